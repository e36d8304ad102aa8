/*
 * Draws a ring progress indicator: a faint full-circle track with a rounded orange arc on top. The
 * arc sweeps clockwise from twelve o'clock in proportion to progress out of 100. setProgress
 * clamps the value, redraws, and calls the listener's onComplete when the new value is lower than
 * the old one. All three constructors share init, which sets up both paints once.
 */
package com.valvatro.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * Ring progress from 0 to 100, drawn clockwise from the top. Callers wrap the value at 100, so when
 * a new progress is lower than the current one the ring has completed a round and the progress
 * listener is called.
 */
public class CircularProgressView extends View {
    private static final int MAX = 100;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private ProgressListener progressListener;

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public CircularProgressView(@NonNull Context context) {
        super(context);
        init();
    }

    public CircularProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircularProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Both strokes are 3 dp wide; the track's 0x66 alpha keeps it faint white.
        float stroke = ConvertUtils.dp2px(3);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0x66FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.rgb(0xFF, 0xB3, 0x00));
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        int old = this.progress;
        // Clamped to 0..100; e.g. 130 stores 100 and -5 stores 0. The comparison below uses the
        // clamped value.
        this.progress = Math.max(0, Math.min(progress, MAX));
        invalidate();
        //转完一圈
        if (this.progress < old && progressListener != null) {
            progressListener.onComplete();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the path, so the oval is inset by half the stroke width on each
        // side to keep the ring inside the padding.
        float half = progressPaint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // Starts at -90 degrees, the top; the sweep is progress as a share of 360, e.g. 25 gives
        // 90 degrees.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, progressPaint);
    }

    public interface ProgressListener {
        void onComplete();
    }
}
