package com.valvatro.travel.model.event;

/**
 * Playback in the player started (true) or stopped, so the home feed runs its progress.
 */
public class TCIProgressStatusEvent {
    private boolean start;

    public TCIProgressStatusEvent(boolean start) {
        this.start = start;
    }

    public boolean isStart() {
        return start;
    }
}
