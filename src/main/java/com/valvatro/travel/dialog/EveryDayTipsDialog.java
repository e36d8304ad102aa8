/*
 * Shows a daily notice dialog pinned to the bottom of the screen with a transparent window
 * background. The constructor sizes the window from the display width, wires a close button and a
 * link that opens the notice page in a web view. Each time it is shown, it stores the current date
 * under the "show_time" preference key.
 */
package com.valvatro.travel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.SPStaticUtils;
import com.valvatro.base.utils.DateUtil;
import com.valvatro.travel.R;
import com.valvatro.travel.utils.CommonUtil;

public class EveryDayTipsDialog extends Dialog {
    public EveryDayTipsDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_every_day_tips);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        DisplayMetrics outMetrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
       // Width is 86% of the display width, truncated; on a 1080-pixel display that is 928 pixels.
       attributes.width = (int) (width * 0.86);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        findViewById(R.id.btn).setOnClickListener(v -> dismiss());
        findViewById(R.id.dt).setOnClickListener(v -> CommonUtil.showWebView(context, "/#/notice"));
    }

    @Override
    public void show() {
        // The date is written before super.show(), so it is recorded on every call to show, even
        // if showing later fails.
        SPStaticUtils.put("show_time", DateUtil.ToYMD_bySymbolDivide(System.currentTimeMillis()));
        super.show();
    }
}
