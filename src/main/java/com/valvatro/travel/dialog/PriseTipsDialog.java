/*
 * Shows a centred tips dialog whose description is the string given to the constructor. The window
 * is made transparent and sized to a share of the display width, with height following the
 * content. Its cancel view just dismisses it.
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
import android.widget.TextView;

import com.valvatro.travel.R;

public class PriseTipsDialog extends Dialog {

    private TextView tv;

    public PriseTipsDialog(Context context, String tips) {
        super(context);
        setContentView(R.layout.dialog_prise_tips);
        Window window = getWindow();
        // A transparent window background lets the layout's own shape show rather than the default
        // dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        DisplayMetrics outMetrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        // 86% of the display width, truncated to an int; for 720 pixels this gives 619.
        attributes.width = (int) (width * 0.86);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        tv = findViewById(R.id.tv_des);
        // The tips argument is shown as the description text exactly as passed.
        tv.setText(tips);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }
}
