/*
 * Shows a web page in a WebView and links it to the app's own screens and payments. The URL comes
 * from the "url" intent extra. When a page from BuildConfig.H5_DOMAIN finishes loading, the
 * logged-in user's token and id are written into its localStorage. Page scripts call the object
 * registered as "app" to close the screen, open other screens or start a purchase. WeChat payment
 * results come back as PayResp events, while Alipay runs on a worker thread whose result goes to
 * mHandler on the main thread.
 */
package com.valvatro.travel.web;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.viewbinding.ViewBinding;

import com.alipay.sdk.app.PayTask;
import com.valvatro.base.mvp.BaseActivity;
import com.valvatro.travel.BuildConfig;
import com.valvatro.travel.app.MyApplication;
import com.valvatro.travel.databinding.ActivityWebViewBinding;
import com.valvatro.travel.dialog.pay.AuthResult;
import com.valvatro.travel.dialog.pay.PayDialog;
import com.valvatro.travel.dialog.pay.PayResult;
import com.valvatro.travel.login.LoginUserInfo;
import com.valvatro.travel.main.mine.qrcode.InviteQrCodeActivity;
import com.valvatro.travel.main.mine.setting.account.deal.SetPaymentPasswordActivity;
import com.valvatro.travel.model.request.CreatePayOrderRequest;
import com.valvatro.travel.model.response.CreateOrderResponse;
import com.valvatro.travel.model.response.VIPBuyInfoResponse;
import com.valvatro.travel.model.response.WXPayInfoResponse;
import com.valvatro.travel.utils.CommonUtil;
import com.valvatro.travel.vip.VIPBuyContacts;
import com.valvatro.travel.vip.VIPBuyPresenter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the VIPBuyContacts.View for its VIPBuyPresenter: requests go out through mPresenter,
 * and the overridden getVIPBuyInfo, createOrder, getWxOrder and getZFBOrder are the contract's
 * callbacks.
 */
public class WebViewActivity extends BaseActivity<VIPBuyPresenter> implements VIPBuyContacts.View {

    private ActivityWebViewBinding mViewBinding;


    @Override
    protected ViewBinding initChildViewBinding() {
        mViewBinding = ActivityWebViewBinding.inflate(getLayoutInflater());
        return mViewBinding;
    }

    @Override
    protected void initView() {
        hideTitle();
        WebSettings webSettings = mViewBinding.webView.getSettings();
        String dir = this.getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(dir);//设置  Application Caches 缓存目录
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);//设置 Application Caches 缓存大小
        webSettings.setAllowFileAccess(true);  //可以读取文件缓存(manifest生效)
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabasePath(dir);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        // The NEVER_ALLOW call further down replaces this value on API 21 and above, so
        // ALWAYS_ALLOW stays in effect only on older versions.
        webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webSettings.setAppCacheEnabled(true);//是否使用缓存
        webSettings.setCacheMode(android.webkit.WebSettings.LOAD_DEFAULT);
        webSettings.setSupportZoom(false);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptEnabled(true);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mViewBinding.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        mViewBinding.webView.setHorizontalScrollBarEnabled(false);//水平不显示小方块
        mViewBinding.webView.setVerticalScrollBarEnabled(false); //垂直不显示小方块

        // This replaces the software layer set above, so the view ends up with a hardware layer.
        mViewBinding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        mViewBinding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Only the app's own pages get the login: another site's page never sees the token.
                if (s != null && s.startsWith(BuildConfig.H5_DOMAIN)) {
                    setLocalStorage();
                }
                // Ends the loading indicator that onPageStarted shows for the same page.
                stopLoading();
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                showLoading("");
            }
        });
        // Page script reaches AndroidAndJSInterface through the global name app, and can call only
        // its @JavascriptInterface methods.
        mViewBinding.webView.addJavascriptInterface(new AndroidAndJSInterface(), "app");
    }

    /**
     * Writes three keys into the current page's localStorage: token, userId and v, which is fixed
     * at 1.0.0. The user values are spliced between single quotes in JavaScript source. KitKat and
     * later run each script with evaluateJavascript and ignore the result; older versions load
     * each script as a javascript: URL and then reload the page.
     */
    private void setLocalStorage() {
        // 安卓4.4以上版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String token = "window.localStorage.setItem('token','" + LoginUserInfo.getLoginUserToken() + "');";
            mViewBinding.webView.evaluateJavascript(token, null);

            String loginId = "window.localStorage.setItem('userId','" + LoginUserInfo.getLoginUserId() + "');";
            mViewBinding.webView.evaluateJavascript(loginId, null);

            String versionName = "window.localStorage.setItem('v','1.0.0');";
            mViewBinding.webView.evaluateJavascript(versionName, null);

        } else {
            String token = "javascript:(function(){var localStorage = window.localStorage;"
                    + "localStorage.setItem('token','"
                    + LoginUserInfo.getLoginUserToken() + "') })()";
            mViewBinding.webView.loadUrl(token);

            String userId = "javascript:(function(){var localStorage = window.localStorage;"
                    + "localStorage.setItem('userId','"
                    + LoginUserInfo.getLoginUserId() + "') })()";
            mViewBinding.webView.loadUrl(userId);

            String versionName = "javascript:(function(){var localStorage = window.localStorage;"
                    + "localStorage.setItem('v','1.0.0') })()";
            mViewBinding.webView.loadUrl(versionName);

            mViewBinding.webView.reload();
        }
    }

    @Override
    protected void initData() {
        // A null or empty extra closes the activity at once, and the return keeps loadUrl from
        // running on a finishing activity.
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            showTipMsg("路径错误");
            finish();
            return;
        }
        mViewBinding.webView.loadUrl(url);
    }


    /**
     * Each method runs when page script calls app.<method>(...), with its arguments converted from
     * JavaScript.
     */
    private class AndroidAndJSInterface {
        @JavascriptInterface
        public void backAction() {
            finish();
        }

        @JavascriptInterface
        public void openVIPAction() {
            CommonUtil.showWebView(WebViewActivity.this, "/#/vip");
        }

        @JavascriptInterface
        public void inviteFriendAction() {
            startActivity(new Intent(WebViewActivity.this, InviteQrCodeActivity.class));
        }

        @JavascriptInterface
        public void setPaymentAction() {
            startActivity(new Intent(WebViewActivity.this, SetPaymentPasswordActivity.class));
        }

        @JavascriptInterface
        public void buyVIP(Object data) {
            Log.e("buyVIP", "data=" + data);
            mPresenter.getVIPBuyInfo();
        }

        @JavascriptInterface
        public void payAction(String orderNo, int type, int payType, String cost) {
            Log.e("payAction", "orderNo=" + orderNo);
            CreatePayOrderRequest request = new CreatePayOrderRequest();
            request.setOrderNo(orderNo);
            request.setOrderType(type);
            if (payType == 1) {
                mPresenter.getWxOrder(request);
            } else if (payType == 2) {
                mPresenter.getZFBOrder(request);
            }
        }

        @JavascriptInterface
        public void userIndexAction(String userId) {
            CommonUtil.showPersonalPage(WebViewActivity.this, userId);

        }
    }


    @Override
    protected void initEvent() {
        // onEvent is an EventBus subscriber, so it receives PayResp only while this activity is
        // registered with EventBus.
        setOpenEventBus(true);

    }

    @Override
    public void getVIPBuyInfo(VIPBuyInfoResponse data) {
        mPresenter.createOrder(data.getProductId(), String.valueOf(data.getPrice()));
    }

    @Override
    public void createOrder(CreateOrderResponse data, String cost) {
        PayDialog dialog = PayDialog.newInstance(data.getOrderNo(), 1, cost, () -> {
            showTipMsg("购买成功");
            finish();
        });
        dialog.show(getSupportFragmentManager(), "showPay");
    }

    @Override
    public void getWxOrder(WXPayInfoResponse data) {
        IWXAPI msgApi = MyApplication.mWxApi;
        PayReq request = new PayReq();
        request.appId = data.getAppId();
        request.partnerId = data.getPartnerId();
        request.prepayId = data.getPrepayId();
        request.packageValue = data.getPackageValue();
        request.nonceStr = data.getNonceStr();
        request.timeStamp = data.getTimeStamp();
        request.sign = data.getSign();
        msgApi.sendReq(request);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayResp resp) {
        if (resp.errCode == 0) {
            showTipMsg("支付成功");
            finish();
        }
    }

    /**
     * Message what-codes for mHandler; getZFBOrder sends SDK_PAY_FLAG.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * The activity is built on the main thread, so this no-argument Handler posts to the main
     * looper. That lets the Alipay worker thread hand its result here for dialogs and tips.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Success only shows a tip; unlike the WeChat route, the page is not
                        // closed.
                        showTipMsg("支付成功");
                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        showAlert(WebViewActivity.this, "支付失败：" + payResult.getMemo());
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
                        showAlert(WebViewActivity.this, "授权成功：" + authResult);
                    } else {
                        // 其他状态值则为授权失败
                        showAlert(WebViewActivity.this, "授权失败" + authResult);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void getZFBOrder(String data) {
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(WebViewActivity.this);
            Map<String, String> result = alipay.payV2(data, true);
            Log.i("msp", result.toString());
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Shows a dialog whose single button just closes it.
     */
    private static void showAlert(Context ctx, String info) {
        showAlert(ctx, info, null);
    }

    /**
     * onDismiss may be null, in which case closing the dialog does nothing more.
     */
    private static void showAlert(Context ctx, String info, DialogInterface.OnDismissListener onDismiss) {
        new AlertDialog.Builder(ctx)
                .setMessage(info)
                .setPositiveButton("确定", null)
                .setOnDismissListener(onDismiss)
                .show();
    }

}
