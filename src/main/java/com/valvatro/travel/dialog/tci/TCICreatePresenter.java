/*
 * Shows a rewarded video ad and, when a verified ad is closed, adds one to the view's watch count
 * through getTimes and setTimes. The count lives only in the view; the presenter reads and writes
 * it back each time. The view decides when to call receiveCreateVal, which posts a claim request
 * and calls receiveCreateValSuccess on success. Each getADJ call loads and shows one new ad in the
 * given activity.
 */
package com.valvatro.travel.dialog.tci;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.valvatro.base.http.ErrorBean;
import com.valvatro.base.http.RxUtils;
import com.valvatro.base.mvp.BasePresenter;
import com.valvatro.travel.app.MyApplication;
import com.valvatro.travel.http.ApiManager;
import com.valvatro.travel.http.BaseObserver;
import com.valvatro.travel.model.request.ReceiveCreateTCIRequest;

public class TCICreatePresenter extends BasePresenter<TCICreateContacts.View> implements TCICreateContacts.Presenter {
    /**
     * Created once from the application context and reused for every later ad load.
     */
    private TTAdNative mTTAdNative;
    private final String TAG = "TCICreatePresenter";

    @Override
    public void getADJ(final Activity context) {
        if (mTTAdNative == null) {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(MyApplication.getInstance().getApplicationContext());
        }
        //step3:创建广告请求参数AdSlot
        TTAdSdk.getAdManager().requestPermissionIfNecessary(context);
        // Slot for a vertical rewarded video, loaded on demand with LOAD.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_AD_CODE_ID")
                .setOrientation(TTAdConstant.VERTICAL)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        //step4:请求广告，调用激励视频广告异步请求接口
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "Callback --> onError: " + code + ", " + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                // A null ad shows nothing and leaves the count unchanged.
                if (ttRewardVideoAd != null) {
                    //step6:在获取到广告后展示
                    ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                        // Each load creates a new listener, so this flag starts false for every
                        // ad.
                        boolean isRewardVerify = false;

                        @Override
                        public void onAdShow() {

                        }

                        @Override
                        public void onAdVideoBarClick() {

                        }

                        @Override
                        public void onAdClose() {
                            // Only a verified reward counts when the ad closes; a count of 2
                            // becomes 3, while a skipped or unverified ad leaves it at 2.
                            if (isRewardVerify) {
                                mView.setTimes(mView.getTimes() + 1);
                            }
                        }

                        @Override
                        public void onVideoComplete() {

                        }

                        @Override
                        public void onVideoError() {

                        }

                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                            // Keeps the latest verification result, which onAdClose reads.
                            isRewardVerify = rewardVerify;
                        }

                        @Override
                        public void onSkippedVideo() {

                        }

                        @Override
                        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {

                        }
                    });
                    //step7:传入Activity展示广告，一般为当前页面
                    ttRewardVideoAd.showRewardVideoAd(context, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                }
            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
            }
        });
    }

    @Override
    public void receiveCreateVal() {
        // The claim request is built with the fixed value 100.
        ReceiveCreateTCIRequest request = new ReceiveCreateTCIRequest(100);
        ApiManager.getApiService()
                .receiveCreateTCI(request)
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    protected void onSuccess(Object s) {
                        // Success goes straight to the view, which shows the tip and closes
                        // itself.
                        mView.receiveCreateValSuccess();
                    }

                    // A failure has already been shown as a tip; the dialog stays open.
                    @Override
                    protected void onFailed(ErrorBean t) {

                    }
                });
    }
}
