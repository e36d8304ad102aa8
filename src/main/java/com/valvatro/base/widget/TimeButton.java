/*
 * Counts down on a button: start() and the tick runnable share originalText and remaining. start()
 * saves the text once, disables the button and runs the first tick, and each tick reposts itself a
 * second later on the main looper.
 */
package com.valvatro.base.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import java.util.Locale;

/**
 * Verify-code button: start() disables it and counts down 60 seconds in its text on the main
 * looper, then restores the original text and enables it again.
 */
public class TimeButton extends AppCompatButton {
    private static final int COUNT_SECONDS = 60;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CharSequence originalText;
    private int remaining;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // At zero the saved text comes back and originalText is cleared, so the next start()
            // captures the button's text afresh.
            if (remaining <= 0) {
                setText(originalText);
                setEnabled(true);
                originalText = null;
                return;
            }
            setText(String.format(Locale.CHINA, "%ds", remaining));
            // The number is shown before it drops, so a start shows 60s first and 1s last; the
            // tick after that finds 0 and restores.
            remaining--;
            handler.postDelayed(this, 1000);
        }
    };

    public TimeButton(@NonNull Context context) {
        super(context);
    }

    public TimeButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start() {
        // A pending tick is dropped first, so a restart mid-count keeps a single chain of ticks
        // rather than two.
        handler.removeCallbacks(tick);
        //倒计时中再次开始时保留最初的文字
        if (originalText == null) {
            originalText = getText();
        }
        setEnabled(false);
        remaining = COUNT_SECONDS;
        // Runs the first tick at once, so "60s" appears now, not a second later.
        tick.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
