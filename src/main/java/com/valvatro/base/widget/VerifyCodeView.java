/*
 * Limits an edit text to a six-digit code: every constructor calls init, which sets a number input
 * type and installs a digit filter followed by a length cap of six.
 */
package com.valvatro.base.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText for a 6-digit code: digits only, at most 6 of them.
 */
public class VerifyCodeView extends AppCompatEditText {
    private static final int CODE_LENGTH = 6;

    public VerifyCodeView(@NonNull Context context) {
        super(context);
        init();
    }

    public VerifyCodeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerifyCodeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        //布局给出的数字类输入方式（如 numberPassword）保留
        if ((getInputType() & InputType.TYPE_MASK_CLASS) != InputType.TYPE_CLASS_NUMBER) {
            setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // Keeps only the digits of the inserted text; returning null accepts it unchanged. Pasting
        // "12a3" inserts "123".
        InputFilter digitsOnly = (source, start, end, dest, dstart, dend) -> {
            StringBuilder digits = new StringBuilder();
            for (int i = start; i < end; i++) {
                if (Character.isDigit(source.charAt(i))) {
                    digits.append(source.charAt(i));
                }
            }
            return digits.length() == end - start ? null : digits;
        };
        // Filters run in array order, so the length cap counts only the digits that survive the
        // first filter.
        setFilters(new InputFilter[]{digitsOnly, new InputFilter.LengthFilter(CODE_LENGTH)});
    }
}
