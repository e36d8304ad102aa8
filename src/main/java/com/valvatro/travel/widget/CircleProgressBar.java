/*
 * Draws a ring progress indicator: a light grey full circle as the track and a blue round-capped
 * arc over it. setProgress clamps the value and invalidates, and onDraw fits both circles inside
 * the padded bounds.
 */
package com.valvatro.travel.widget;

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
 * 圆环进度条，进度 0~100，从顶部顺时针绘制。
 */
public class CircleProgressBar extends View {
    private static final int MAX = 100;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircleProgressBar(@NonNull Context context) {
        super(context);
        init();
    }

    public CircleProgressBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleProgressBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Both paints share a 4dp stroke, converted to pixels once at construction.
        float stroke = ConvertUtils.dp2px(4);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.rgb(0xE0, 0xE0, 0xE0));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.rgb(0x21, 0x96, 0xF3));
    }

    public void setProgress(int progress) {
        // Out-of-range input is clamped, e.g. 150 becomes 100 and -5 becomes 0, so the sweep never
        // exceeds a full turn or goes negative.
        this.progress = Math.max(0, Math.min(progress, MAX));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting the oval by half the stroke keeps the stroke's outer edge inside the padding
        // instead of clipped at the view's edge.
        float half = progressPaint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // Start angle -90 is twelve o'clock, and the sweep is proportional: progress 25 gives
        // 360*25/100 = 90 degrees, a quarter ring ending at three o'clock.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, progressPaint);
    }
}
