/*
 * Presents the privacy consent dialog as a DialogFragment that cannot be dismissed by back press
 * or outside touch. onCreateView reads the agreement text from the layout, makes two bracketed
 * titles in it clickable, each opening its own web page, and wires the buttons. Declining exits
 * the whole app through ActivityManager, while agreeing runs the optional callback and closes the
 * dialog. onStart then sizes the window and makes its background transparent.
 */
package com.valvatro.travel.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.valvatro.base.manager.ActivityManager;
import com.valvatro.travel.R;
import com.valvatro.travel.utils.CommonUtil;

public class PrivacyDialog extends DialogFragment {

    private AgreePrivacyCallback agreePrivacyCallback;

    /**
     * The framework recreates fragments through this no-argument constructor, and then the
     * callback stays null, so agreeing only closes the dialog.
     */
    public PrivacyDialog() {
    }

    public PrivacyDialog(AgreePrivacyCallback agreePrivacyCallback) {
        this.agreePrivacyCallback = agreePrivacyCallback;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                // 90% of the screen width; a 1080-pixel screen gives 972 pixels.
                params.width = (int) (metrics.widthPixels * 0.9);
                window.setAttributes(params);
            }
            //必须要设置这一行否则背景颜色是白色的
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Not cancelable, so the user must choose one of the two buttons.
            setCancelable(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_privacy_layout, container, false);
        TextView textView = v.findViewById(R.id.tv_content);
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The clickable ranges are located in the text that the layout itself supplies, so the
        // link positions follow that string resource.
        String content = textView.getText().toString();
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(content);
        //自定义触发事件
        ClickableSpan buyProtocol = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                CommonUtil.showWebView(getActivity(), "/#/agreement");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.c_main_color));//设置文本颜色
                ds.setUnderlineText(false);//去掉下划线
            }
        };

        // The first link starts at the first 《 and spans six characters; if it is at index 10, the
        // span covers 10 to 15 with end 16 exclusive.
        int indexSuggest = content.indexOf("《");
        spannableString.setSpan(buyProtocol,
                indexSuggest,
                indexSuggest + 6,
                0);


        //自定义触发事件
        ClickableSpan priProtocol = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                CommonUtil.showWebView(getActivity(), "/#/policy");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.c_main_color));//设置文本颜色
                ds.setUnderlineText(false);//去掉下划线
            }
        };
        // The second link starts at the last 《; with only one such bracket in the text, both spans
        // cover the same range.
        indexSuggest = content.lastIndexOf("《");
        spannableString.setSpan(priProtocol,
                indexSuggest,
                indexSuggest + 6,
                0);
        // LinkMovementMethod is what routes touches to the ClickableSpans; without it the links
        // would not react.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);

        // Declining the policy ends the app rather than just closing the dialog.
        v.findViewById(R.id.btn_cancel).setOnClickListener(view -> ActivityManager.getInstance().AppExit(getActivity()));

        v.findViewById(R.id.btn_agree).setOnClickListener(view -> {
            if (agreePrivacyCallback != null) {
                agreePrivacyCallback.onAgree();
            }
            dismiss();
        });
        return v;
    }

    public interface AgreePrivacyCallback {
        void onAgree();
    }
}
