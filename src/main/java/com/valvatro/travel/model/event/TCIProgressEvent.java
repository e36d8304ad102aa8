package com.valvatro.travel.model.event;

/**
 * The travel value progress to show, handed from the home feed to the player.
 */
public class TCIProgressEvent {
    private int progress;

    public TCIProgressEvent(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
