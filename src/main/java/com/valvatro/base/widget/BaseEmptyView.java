/*
 * Centred vertical empty-state view for lists, built in code: an image and one line of text, both
 * taken from the constructor's arguments.
 */
package com.valvatro.base.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.valvatro.base.databinding.EmptyLayoutBinding;

/**
 * Empty view for lists: the empty_layout image with a line of text below it, centred.
 */
public class BaseEmptyView extends LinearLayout {

    public BaseEmptyView(@NonNull Context context, @DrawableRes int drawableRes, String text) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The two-argument binding inflate places the layout's views directly under this view.
        EmptyLayoutBinding binding = EmptyLayoutBinding.inflate(LayoutInflater.from(context), this);
        binding.ivEmpty.setImageResource(drawableRes);
        binding.tv1.setText(text);
    }
}
