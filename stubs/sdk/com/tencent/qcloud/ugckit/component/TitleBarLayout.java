/*
 * Stand-in for the short-video kit's title bar: a back button and a title.
 */
package com.tencent.qcloud.ugckit.component;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBarLayout extends LinearLayout {
    private final Button back;

    public TitleBarLayout(Context context, String title) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        back = new Button(context);
        back.setText("返回");
        addView(back);
        TextView text = new TextView(context);
        text.setText(title);
        text.setTextColor(0xFFFFFFFF);
        text.setTextSize(17);
        addView(text);
    }

    public void setOnBackClickListener(OnClickListener listener) {
        back.setOnClickListener(listener);
    }
}
