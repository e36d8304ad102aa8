/*
 * A bubble popup menu laid out from custom_bubble_attach_popup, whose four entries close it when
 * tapped. The scan entry opens QRCodeScanActivity without a login check. The other three first run
 * LoginUserInfo.noLoginCheck, and when that returns true the tap stops there and the popup stays
 * open.
 */
package com.valvatro.travel.widget;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.valvatro.travel.R;
import com.valvatro.travel.login.LoginUserInfo;
import com.valvatro.travel.main.home.scan.QRCodeScanActivity;
import com.valvatro.travel.main.mine.qrcode.QrCodeActivity;
import com.lxj.xpopup.core.BubbleAttachPopupView;

public class CustomBubbleAttachPopup extends BubbleAttachPopupView {
    /**
     * Kept from the constructor and passed to noLoginCheck, while activities are started from
     * getContext().
     */
    private Context context;

    public CustomBubbleAttachPopup(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // This entry and the next only check login and close the popup; they start nothing.
        findViewById(R.id.dt_take_everyday).setOnClickListener(v -> {
            if (LoginUserInfo.noLoginCheck(context)) return;
            dismiss();
        });
        findViewById(R.id.dt_take_img).setOnClickListener(v -> {
            if (LoginUserInfo.noLoginCheck(context)) return;
            dismiss();
        });
        findViewById(R.id.dt_scan).setOnClickListener(v -> {
            getContext().startActivity(new Intent(getContext(), QRCodeScanActivity.class));
            dismiss();
        });

        findViewById(R.id.dt_my_qr_code).setOnClickListener(v -> {
            if (LoginUserInfo.noLoginCheck(context)) return;
            getContext().startActivity(new Intent(getContext(), QrCodeActivity.class));
            dismiss();
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_bubble_attach_popup;
    }
}
