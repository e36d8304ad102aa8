/*
 * Bottom-sheet dialog that passes its constructor arguments straight to the material
 * BottomSheetDialog and applies the app's custom bottom-sheet theme when created.
 */
package com.valvatro.base.mvp;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvatro.base.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class BaseBottomSheetDialog extends BottomSheetDialog {

    public BaseBottomSheetDialog(@NonNull Context context) {
        super(context);
    }

    public BaseBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    protected BaseBottomSheetDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegate's theme is set after super.onCreate, whichever constructor or theme
        // argument built the dialog.
        getDelegate().setTheme(R.style.CustomBottomSheetDialogTheme);
    }
}
