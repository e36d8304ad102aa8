/*
 * Maps an animation fraction t to a point on a cubic Bezier curve. The two middle control points
 * are fixed when the object is built, and the animator supplies the start and end points.
 */
package com.valvatro.base.widget.lovelayout;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BasEvaluator implements TypeEvaluator<PointF> {
    private PointF pointF1, pointF2;

    public BasEvaluator(PointF pointF1, PointF pointF2) {
        this.pointF1 = pointF1;
        this.pointF2 = pointF2;
    }

    @Override
    public PointF evaluate(float t, PointF startValue, PointF endValue) { // t ∈[0, 1]
        // 三阶贝塞尔方程
        PointF pointF = new PointF();
        // At t = 0.5 the four weights are 1/8, 3/8, 3/8 and 1/8. At t = 0 the result equals
        // startValue, and at t = 1 it equals endValue.
        pointF.x = startValue.x * (1 - t) * (1 - t) * (1 - t) + 3 * pointF1.x * t * (1 - t) * (1 - t) + 3 * pointF2.x * (1 - t) * t * t + endValue.x * t * t * t;
        pointF.y = startValue.y * (1 - t) * (1 - t) * (1 - t) + 3 * pointF1.y * t * (1 - t) * (1 - t) + 3 * pointF2.y * (1 - t) * t * t + endValue.y * t * t * t;
        return pointF;
    }
}
