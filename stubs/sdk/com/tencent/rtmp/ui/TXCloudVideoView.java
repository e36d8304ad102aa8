/*
 * Stand-in for the Tencent player SDK's video view: there is no decoder or renderer here, so it is
 * a plain dark placeholder.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF1B1B1F);
    }

    /**
     * Nothing to release: no surface is rendered.
     */
    public void onDestroy() {
    }
}
