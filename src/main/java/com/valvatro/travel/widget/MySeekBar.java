/*
 * Keeps the framework's change-listener slot for itself. init installs one internal listener
 * through super, and the overridden setter only stores the caller's listener. The internal
 * listener forwards every callback to that stored listener, and on drag start and release first
 * tells the time-progress listener to show or hide. Either listener may be null or replaced at any
 * time, since each call checks it.
 */
package com.valvatro.travel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * 拖动进度条时通知显示时间进度：开始拖动为 true，松手为 false。
 * The change listener set from outside still gets every call.
 */
public class MySeekBar extends AppCompatSeekBar {
    private OnSeekBarChangeListener changeListener;
    private TimeProgressShowListener timeProgressShowListener;

    public void setTimeProgressShowListener(TimeProgressShowListener timeProgressShowListener) {
        this.timeProgressShowListener = timeProgressShowListener;
    }

    public MySeekBar(@NonNull Context context) {
        super(context);
        init();
    }

    public MySeekBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MySeekBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // This has to go through super: the overridden setter below would only store the listener
        // as a forwarding target and install nothing.
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (changeListener != null) {
                    changeListener.onProgressChanged(seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (timeProgressShowListener != null) {
                    // The time display is told first, so it is already showing when the outer
                    // listener's onStartTrackingTouch runs.
                    timeProgressShowListener.onShow(true);
                }
                if (changeListener != null) {
                    changeListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (timeProgressShowListener != null) {
                    timeProgressShowListener.onShow(false);
                }
                if (changeListener != null) {
                    changeListener.onStopTrackingTouch(seekBar);
                }
            }
        });
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        // Only the forwarding target changes; the internal listener stays installed, so passing
        // null just stops forwarding.
        changeListener = l;
    }

    public interface TimeProgressShowListener {
        void onShow(boolean isShow);
    }
}
