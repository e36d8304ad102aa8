/*
 * Shows the VIP purchase screen: initView configures the WebView, initData asks the presenter for
 * the offer, and the presenter's call to getVIPBuyInfo fills the page, the name:price label and
 * the buy button. A tap creates an order through the presenter, whose call to createOrder opens
 * the payment dialog; when that dialog calls back, a tip is shown and the screen closes. price is
 * stored from the offer and travels through the order request back to the dialog.
 */
package com.valvatro.travel.vip;

import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;

import androidx.viewbinding.ViewBinding;

import com.valvatro.base.mvp.BaseActivity;
import com.valvatro.travel.databinding.ActivityVipBuyBinding;
import com.valvatro.travel.dialog.pay.PayDialog;
import com.valvatro.travel.model.response.CreateOrderResponse;
import com.valvatro.travel.model.response.VIPBuyInfoResponse;

public class BuyVIPActivity extends BaseActivity<VIPBuyPresenter> implements VIPBuyContacts.View {
    private ActivityVipBuyBinding mViewBinding;
    private String price;
    @Override
    protected ViewBinding initChildViewBinding() {
        mViewBinding = ActivityVipBuyBinding.inflate(getLayoutInflater());
        return mViewBinding;
    }

    @Override
    protected void initView() {
        setTitle("会员中心");
        WebSettings webSettings = mViewBinding.webView.getSettings();
         webSettings.setUseWideViewPort(true); //将图片调整到适合webView的大小
         webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");//设置中文编码
        webSettings.setDomStorageEnabled(true);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
         webSettings.setDatabasePath(appCachePath);
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setAllowFileAccess(true);
        // On API 21 and above the later NEVER_ALLOW call replaces this value, so mixed content is
        // blocked there.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setSupportZoom(false);//不支持缩放
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) {//android5.0之后 webView禁止混合内容
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mViewBinding.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mViewBinding.webView.setHorizontalScrollBarEnabled(false);
        mViewBinding.webView.setVerticalScrollBarEnabled(false);
        // Replaces the software layer set above, so the WebView ends up hardware-layered.
        mViewBinding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

    }

    /**
     * 消息内容
     */
    private final String htmlContent = "<!DOCTYPE html><html lang=\"en\">" +
            "  <head>" +
            "    <meta charset=\"UTF-8\" />" +
            "    <meta content=\"IE=edge\" http-equiv=\"X-UA-Compatible\" />" +
            "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\" />" +
            "    <title>222</title>" +
            "  </head>" +
            "  <body>" +
            "    %s" +
            "  </body>" +
            "</html>";

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        mPresenter.getVIPBuyInfo();
    }

    @Override
    public void getVIPBuyInfo(VIPBuyInfoResponse vipBuyInfoResponse) {
        // Text autosizing exists only from API 19; older devices fall back to the normal layout.
        if (Build.VERSION.SDK_INT >= 19) {
            mViewBinding.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            mViewBinding.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        mViewBinding.webView.getSettings().setDefaultTextEncodingName("UTF-8");
        mViewBinding.webView.loadData(vipBuyInfoResponse.getContent(), "text/html; charset=UTF-8", null);
        // With name "Gold" and price 30 the label reads "Gold:30".
        mViewBinding.tvPrice.setText(String.format("%s:%s", vipBuyInfoResponse.getName(), vipBuyInfoResponse.getPrice()));
        price = String.valueOf(vipBuyInfoResponse.getPrice());
        // The listener is set only after the offer arrives, so a tap before that does nothing
        // here, and each new offer replaces it with one bound to that offer's product id.
        mViewBinding.btnBuy.setOnClickListener(view -> {
            mPresenter.createOrder(vipBuyInfoResponse.getProductId(), price);
        });
    }

    @Override
    public void createOrder(CreateOrderResponse createOrderResponse, String price) {
        // The price handed to the dialog is the one the presenter passes back, not a value read
        // from the order response.
        PayDialog.newInstance(createOrderResponse.getOrderNo(),1, price, () -> {
            showTipMsg("购买成功");
            finish();
        }).show(getSupportFragmentManager(),"showPay");
    }
}
