/*
 * Centred dialog where the user watches rewarded ads to earn a reward. Each tap on "get" asks the
 * presenter for an ad, and the presenter calls setTimes after every verified ad. When the count
 * reaches 3, the dialog asks the presenter to claim and hides the normal layout. A successful
 * claim shows a tip, notifies the callback at once and closes the dialog two seconds later.
 */
package com.valvatro.travel.dialog.tci;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.viewbinding.ViewBinding;

import com.valvatro.base.mvp.BaseDialogFragment;
import com.valvatro.travel.databinding.DialogTciCreateValueBinding;

public class TCICreateValueDialog extends BaseDialogFragment<TCICreatePresenter> implements TCICreateContacts.View {
    /**
     * Held as a plain field set by newInstance, not stored in the arguments.
     */
    private ReceiveCreateValCallback receiveCreateValCallback;

    public void setReceiveCreateValCallback(ReceiveCreateValCallback receiveCreateValCallback) {
        this.receiveCreateValCallback = receiveCreateValCallback;
    }

    public static TCICreateValueDialog newInstance(ReceiveCreateValCallback receiveCreateValCallback) {
        TCICreateValueDialog dialog = new TCICreateValueDialog();
        dialog.setReceiveCreateValCallback(receiveCreateValCallback);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        DisplayMetrics metric = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(metric);

        //重新set width
        lp.width = (int) (metric.widthPixels * .86);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Back and outside taps do not close the dialog; only the close and cancel buttons or a
        // successful claim do.
        setCancelable(false);
    }

    private DialogTciCreateValueBinding mViewBinding;

    @Override
    protected ViewBinding initChildViewBinding() {
        mViewBinding = DialogTciCreateValueBinding.inflate(getLayoutInflater());
        return mViewBinding;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        mViewBinding.dtClose.setOnClickListener(v -> {
            dismiss();
        });
        mViewBinding.tvCancel.setOnClickListener(v -> {
            dismiss();
        });
        mViewBinding.tvGet.setOnClickListener(v -> {
            // Each tap loads a fresh ad; the count moves only when a verified ad is closed.
            mPresenter.getADJ(getActivity());
        });
    }

    /**
     * Watch count, starting at 0; only setTimes changes it.
     */
    private int currentTimes;

    @Override
    protected void initEvent() {
    }

    //获取当前观看视频的次数
    @Override
    public int getTimes() {
        return currentTimes;
    }

    @Override
    public void setTimes(int currentTimes) {
        this.currentTimes = currentTimes;
        // A count of 2, for example, shows "已观看(2/3)".
        mViewBinding.tvCount.setText(String.format("已观看(%s/3)", currentTimes));
        // The claim is made only when the count equals exactly 3.
        if (this.currentTimes == 3) {
            mPresenter.receiveCreateVal();
            mViewBinding.llNormal.setVisibility(View.GONE);
        }
    }

    @Override
    public void receiveCreateValSuccess() {
        mViewBinding.tvTips.setVisibility(View.VISIBLE);
        // The dialog closes after 2000 ms; dismissAllowingStateLoss lets that delayed close run
        // even if the state is already saved.
        mViewBinding.tvDes.postDelayed(() -> {
            dismissAllowingStateLoss();
        }, 2000);
        if (receiveCreateValCallback != null) {
            receiveCreateValCallback.onReceive();
        }
    }

    public interface ReceiveCreateValCallback {
        /**
         * 领取了试创建币回调
         */
        void onReceive();
    }
}
