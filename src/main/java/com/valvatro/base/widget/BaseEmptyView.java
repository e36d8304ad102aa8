package com.valvatro.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * Empty view for lists: an image with a line of text below it, centred.
 */
public class BaseEmptyView extends LinearLayout {

    public BaseEmptyView(@NonNull Context context, @DrawableRes int drawableRes, String text) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = ConvertUtils.dp2px(40);
        setPadding(padding, padding, padding, padding);

        ImageView ivEmpty = new ImageView(context);
        ivEmpty.setImageResource(drawableRes);
        addView(ivEmpty, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.GRAY);
        tv.setTextSize(14);
        tv.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = ConvertUtils.dp2px(10);
        addView(tv, params);
    }
}
