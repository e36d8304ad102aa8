/*
 * Bottom-sheet dialog that shows an order's price, lets the user pick a payment method and starts
 * the payment. newInstance stores the order number, type and price in the arguments, and initData
 * builds the request from them. The pay button passes that request to the presenter, which calls
 * back getWxOrder or getZFBOrder with the server's order data. getWxOrder sends a PayReq through
 * the application's WeChat API. getZFBOrder runs Alipay's PayTask on a worker thread and posts the
 * result to mHandler. Success is reported to payCallback, and isPaySuccess makes the dialog close
 * itself when it resumes after a successful payment.
 */
package com.valvatro.travel.dialog.pay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.viewbinding.ViewBinding;

import com.alipay.sdk.app.PayTask;
import com.valvatro.base.mvp.BaseBottomDialogFragment;
import com.valvatro.base.utils.ToastUtils;
import com.valvatro.travel.app.MyApplication;
import com.valvatro.travel.databinding.DialogFragmentPayBinding;
import com.valvatro.travel.model.request.CreatePayOrderRequest;
import com.valvatro.travel.model.response.WXPayInfoResponse;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayDialog extends BaseBottomDialogFragment<PayPresenter> implements
        PayContacts.View {
    /**
     * Kept only on the instance, not in the arguments, so a dialog the framework recreates has it
     * null; every use checks for null first.
     */
    private PayCallback payCallback;

    public void setPayCallback(PayCallback payCallback) {
        this.payCallback = payCallback;
    }

    /**
     * Puts orderNo, orderType and price into the argument bundle that initView and initData read
     * back; the callback is set directly on the instance.
     */
    public static PayDialog newInstance(String orderNo, int orderType, String price, PayCallback payCallback) {
        PayDialog payDialog = new PayDialog();
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        bundle.putString("price", price);
        bundle.putInt("orderType", orderType);
        payDialog.setArguments(bundle);
        payDialog.setPayCallback(payCallback);
        return payDialog;
    }

    /**
     * Built once in initData and reused for every press of the pay button.
     */
    private  CreatePayOrderRequest createPayOrderRequest;
    private DialogFragmentPayBinding mViewBinding;


    @Override
    public void onResume() {
        super.onResume();
        // The Alipay path sets isPaySuccess without dismissing, so the dialog closes here the next
        // time it resumes.
        if(isPaySuccess){
            dismiss();
        }
    }

    @Override
    protected ViewBinding initChildViewBinding() {
        mViewBinding = DialogFragmentPayBinding.inflate(getLayoutInflater());
        return mViewBinding;
    }

    @Override
    protected void initView() {
        String price = getArguments().getString("price");
        // The price string is shown as received, after the currency sign, with no formatting
        // applied.
        mViewBinding.tvPrice.setText("¥ " + price);
    }

    @Override
    protected void initData() {
        createPayOrderRequest = new CreatePayOrderRequest();
        createPayOrderRequest.setOrderNo(getArguments().getString("orderNo"));
        createPayOrderRequest.setOrderType(getArguments().getInt("orderType"));
    }

    @Override
    protected void initEvent() {
        // Turns on EventBus delivery so the PayResp subscriber onEvent can receive WeChat payment
        // results.
        setOpenEventBus(true);
        mViewBinding.rg.setOnCheckedChangeListener((radioGroup, checkId) -> {
            if(mViewBinding.rbYue.getId() == checkId){

            }else if(mViewBinding.rbWx.getId() == checkId){

            }else if(mViewBinding.rbZfb.getId() == checkId){

            }
        });

        mViewBinding.btnClose.setOnClickListener(view -> {
            dismiss();
        });

        mViewBinding.btnPay.setOnClickListener(view -> {
            // getCheckedRadioButtonId returns -1 when no button in the group is checked, which is
            // what the guard below tests.
            int checkId = mViewBinding.rg.getCheckedRadioButtonId();

            Log.e("checkId", "checkId=" + checkId);

            if(checkId == -1){
                showTipMsg("请先选择支付方式");
                return;
            }

            if(mViewBinding.rbYue.getId() == checkId){

            }else if(mViewBinding.rbWx.getId() == checkId){
                mPresenter.getWxOrder(createPayOrderRequest);
            }else if(mViewBinding.rbZfb.getId() == checkId){
                mPresenter.getZFBOrder(createPayOrderRequest);
            }
        });
    }

    @Override
    public void getWxOrder(WXPayInfoResponse wxPayResponse) {
        // Copies each field of the server-issued WeChat payment info into a PayReq unchanged,
        // including the signature, so nothing is computed on the device; the outcome arrives later
        // as a PayResp handled in onEvent.
        PayReq request = new PayReq();
        //应用ID
        request.appId = wxPayResponse.getAppId();
        //商户号
        request.partnerId = wxPayResponse.getPartnerId();
        //预支付码
        request.prepayId = wxPayResponse.getPrepayId();
        //Package固定名称
        request.packageValue = wxPayResponse.getPackageValue();
        //随机串
        request.nonceStr = wxPayResponse.getNonceStr();
        //时间戳
        request.timeStamp = wxPayResponse.getTimeStamp();
        //签名
        request.sign = wxPayResponse.getSign();
        //将请求发送到微信
        MyApplication.mWxApi.sendReq(request);
    }

    /**
     * Set to true once either WeChat or Alipay reports success; read by onResume.
     */
    private  boolean isPaySuccess;
    /**
     * Runs on the main thread. On success it notifies payCallback and then dismisses; on a failure
     * or a user cancel it only dismisses; any other error code leaves the dialog open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayResp payResp) {
        switch (payResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if(payCallback!=null){
                    payCallback.paySuccess();
                }
                isPaySuccess = true;
                dismiss();
                break;
            case BaseResp.ErrCode.ERR_COMM:
                dismiss();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                dismiss();
                break;
        }
    }

    /**
     * The message codes that mHandler switches on, keeping Alipay pay results apart from auth
     * results.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the dialog; this lets the worker thread's result be handled where UI calls are
     * allowed.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the dialog shows a toast, notifies the callback and sets the
                        // flag, but it does not dismiss here; onResume does that.
                        ToastUtils.showToast(getActivity(),"支付成功");
                        if(payCallback!=null){
                            payCallback.paySuccess();
                        }
                        isPaySuccess = true;
                    } else {
                        // Any other status shows an alert with the SDK memo and leaves the dialog
                        // open for another try.
                        showAlert(getActivity(), "支付失败：" + payResult.getMemo());
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        showAlert(getActivity(), "授权成功：" + authResult);
                    } else {
                        // 其他状态值则为授权失败
                        showAlert(getActivity(), "授权失败" + authResult);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void getZFBOrder(String sing) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread, and the result map
        // goes back through mHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                // sing is the order string the server returned; the second argument asks the SDK
                // to show its loading indicator.
                Map<String, String> result = alipay.payV2(sing, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Shorthand for an alert with no dismiss listener.
     */
    private static void showAlert(Context ctx, String info) {
        showAlert(ctx, info, null);
    }

    /**
     * Message alert with one confirm button that only closes it; onDismiss may be null.
     */
    private static void showAlert(Context ctx, String info, DialogInterface.OnDismissListener onDismiss) {
        new AlertDialog.Builder(ctx)
                .setMessage(info)
                .setPositiveButton("确定", null)
                .setOnDismissListener(onDismiss)
                .show();
    }

    /**
     * Implemented by the caller to learn of a successful payment, whether from the WeChat path in
     * onEvent or the Alipay path in mHandler.
     */
    public interface PayCallback{
        void paySuccess();
    }
}
