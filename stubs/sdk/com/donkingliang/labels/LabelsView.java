/*
 * Stand-in for LabelsView: only the members this app calls. It lays out one text label per data
 * item in rows that wrap. Labels can be selected (several at a time) once a select-change
 * listener is set; until then they ignore taps, which reach this view's own click listener.
 * With maxSelect (attribute app:maxSelect, 0 for none) labels selected, a tap on another is ignored.
 * A selected label is filled, an unselected one is outlined.
 */
package com.donkingliang.labels;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvatro.travel.R;

import java.util.ArrayList;
import java.util.List;

public class LabelsView extends ViewGroup {
    private static final int SELECTED_COLOR = 0xFFFF5A5F;
    private static final int UNSELECTED_COLOR = 0xFF999999;

    private final List<Object> labels = new ArrayList<>();
    private final List<Integer> selected = new ArrayList<>();
    private OnLabelSelectChangeListener onLabelSelectChangeListener;
    private final int maxSelect;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only maxSelect is read here. Text size, padding, colours and the 8dp gaps are fixed,
        // while the library takes them from attributes such as labelTextSize, wordMargin and
        // lineMargin.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LabelsView);
        maxSelect = a.getInt(R.styleable.LabelsView_maxSelect, 0);
        a.recycle();
    }

    public <T> void setLabels(List<T> data, LabelTextProvider<T> provider) {
        removeAllViews();
        labels.clear();
        selected.clear();
        if (data == null) {
            return;
        }
        labels.addAll(data);
        for (int i = 0; i < data.size(); i++) {
            TextView label = new TextView(getContext());
            label.setText(provider.getLabelText(label, i, data.get(i)));
            label.setTextSize(13);
            label.setPadding(dp(12), dp(5), dp(12), dp(5));
            addView(label);
            bindLabel(label, i);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getLabels() {
        return new ArrayList<>((List<T>) labels);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getSelectLabelDatas() {
        List<T> result = new ArrayList<>();
        for (int i = 0; i < labels.size(); i++) {
            if (selected.contains(i)) {
                result.add((T) labels.get(i));
            }
        }
        return result;
    }

    /**
     * Selection turns on here as soon as a listener is set. In the library it follows the
     * selectType setting instead, whether or not this listener is set.
     */
    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        onLabelSelectChangeListener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            bindLabel((TextView) getChildAt(i), i);
        }
    }

    private void bindLabel(TextView label, int position) {
        showState(label, selected.contains(position));
        if (onLabelSelectChangeListener == null) {
            label.setOnClickListener(null);
            label.setClickable(false);
            return;
        }
        label.setOnClickListener(v -> {
            boolean isSelect = !selected.contains(position);
            if (isSelect && maxSelect > 0 && selected.size() >= maxSelect) {
                return;
            }
            if (isSelect) {
                selected.add(position);
            } else {
                selected.remove(Integer.valueOf(position));
            }
            showState(label, isSelect);
            if (onLabelSelectChangeListener != null) {
                onLabelSelectChangeListener.onLabelSelectChange(label, labels.get(position), isSelect, position);
            }
        });
    }

    private void showState(TextView label, boolean isSelect) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(14));
        background.setStroke(dp(1), isSelect ? SELECTED_COLOR : UNSELECTED_COLOR);
        background.setColor(isSelect ? SELECTED_COLOR : Color.TRANSPARENT);
        label.setBackground(background);
        label.setTextColor(isSelect ? Color.WHITE : 0xFF333333);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int available = maxWidth - getPaddingLeft() - getPaddingRight();
        int gap = dp(8);
        int x = 0;
        int rowsHeight = 0;
        int rowHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (x > 0 && x + child.getMeasuredWidth() > available) {
                rowsHeight += rowHeight + gap;
                x = 0;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + gap;
            widest = Math.max(widest, x - gap);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int width = widest + getPaddingLeft() + getPaddingRight();
        int height = rowsHeight + rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int gap = dp(8);
        int x = 0;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > available) {
                y += rowHeight + gap;
                x = 0;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, y, getPaddingLeft() + x + w, y + h);
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }
}
