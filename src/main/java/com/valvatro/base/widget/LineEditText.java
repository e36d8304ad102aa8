/*
 * Edit text with a drawn clear button. init widens the right padding to make room, onDraw paints a
 * grey circle with a white cross in that space while the field is enabled and non-empty, and
 * onTouchEvent clears the text when a touch ends over that area. Drawing and touch testing share
 * clearSize, clearRight and the same 6 dp gap, so a change to one must be matched in the other.
 */
package com.valvatro.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * EditText with a clear control at its right end. The control shows while the field is enabled and
 * holds text; tapping it empties the field and then calls the clear callback.
 */
public class LineEditText extends AppCompatEditText {
    private ClearCallback clearCallback;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int clearSize;
    /**
     * Right padding as it was before init widened it; the button is drawn this far in from the
     * right edge.
     */
    private int clearRight;

    public void setClearCallback(ClearCallback clearCallback) {
        this.clearCallback = clearCallback;
    }

    public LineEditText(@NonNull Context context) {
        super(context);
        init();
    }

    public LineEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        clearSize = ConvertUtils.dp2px(18);
        // Read before setPadding so the original padding, from XML or style, is kept as the
        // button's margin.
        clearRight = getPaddingRight();
        //右侧留出清除按钮的位置
        setPadding(getPaddingLeft(), getPaddingTop(), clearRight + clearSize + ConvertUtils.dp2px(6), getPaddingBottom());
    }

    private boolean isClearShown() {
        return isEnabled() && !TextUtils.isEmpty(getText());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isClearShown()) {
            return;
        }
        //灰色圆底白色叉号
        float radius = clearSize / 2f;
        // Scroll offsets are added because the canvas scrolls with the text; they keep the button
        // fixed in the view.
        float cx = getScrollX() + getWidth() - clearRight - radius;
        float cy = getScrollY() + getHeight() / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
        canvas.drawCircle(cx, cy, radius, paint);
        float arm = radius / 2.2f;
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(radius / 4);
        canvas.drawLine(cx - arm, cy - arm, cx + arm, cy + arm, paint);
        canvas.drawLine(cx - arm, cy + arm, cx + arm, cy - arm, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the end of a touch is tested, and only its x: a release anywhere from the 6 dp gap
        // before the button to the right edge clears the field.
        if (event.getAction() == MotionEvent.ACTION_UP && isClearShown()
                && event.getX() >= getWidth() - clearRight - clearSize - ConvertUtils.dp2px(6)) {
            setText("");
            if (clearCallback != null) {
                clearCallback.onClear();
            }
        }
        // The event still goes to the default handling, so focus and cursor behave as for any
        // other tap.
        return super.onTouchEvent(event);
    }

    public interface ClearCallback {
        void onClear();
    }
}
