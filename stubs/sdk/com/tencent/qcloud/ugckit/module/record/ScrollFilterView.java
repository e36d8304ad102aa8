/*
 * Stand-in for the short-video kit's camera preview with filter swipes: there is no camera or
 * filter engine here, so it is a dark placeholder that only keeps its listener.
 */
package com.tencent.qcloud.ugckit.module.record;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ScrollFilterView extends FrameLayout {
    private OnRecordFilterListener listener;

    public ScrollFilterView(Context context) {
        super(context);
        setBackgroundColor(0xFF1B1B1F);
        TextView text = new TextView(context);
        text.setText("无相机预览");
        text.setTextColor(0xFFBBBBBB);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * null stops filter swipes reaching the recorder.
     */
    public void setOnRecordFilterListener(OnRecordFilterListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the recorder; no filters exist here, so it has no callbacks.
     */
    public interface OnRecordFilterListener {
    }
}
