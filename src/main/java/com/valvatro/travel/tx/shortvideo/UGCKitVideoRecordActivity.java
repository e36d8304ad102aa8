/*
 * Records a short video with UGCKit and sends the output file to the release screen; a second tab
 * swaps the recorder controls for a live-settings fragment. initView configures the recorder and
 * adds the fragment, initData requests permissions and starts recording only when all are granted,
 * and initEvent wires completion, back handling, the picker and tab switching. A video reaches the
 * release screen either from a finished recording or through the picker, whose RESULT_OK makes
 * this screen finish. onDestroy releases the record layout.
 */
package com.valvatro.travel.tx.shortvideo;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.viewbinding.ViewBinding;

import com.valvatro.base.mvp.BaseActivity;
import com.valvatro.base.mvp.DefaultContacts;
import com.valvatro.base.mvp.DefaultPresenter;
import com.valvatro.travel.R;
import com.valvatro.travel.databinding.ActivityVideoRecordBinding;
import com.valvatro.travel.main.release.ReleaseVideoActivity;
import com.valvatro.travel.tx.live.pusher.setting.LiveSettingFragment;
import com.google.gson.Gson;
import com.permissionx.guolindev.PermissionX;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.module.record.UGCKitRecordConfig;
import com.tencent.qcloud.ugckit.module.record.interfaces.IVideoRecordKit;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

public class UGCKitVideoRecordActivity extends BaseActivity<DefaultPresenter> implements DefaultContacts.View {

    private ActivityVideoRecordBinding mViewBinding;

    @Override
    protected ViewBinding initChildViewBinding() {
        return mViewBinding = ActivityVideoRecordBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {

        UltimateBarX.statusBarOnly(this)
                .fitWindow(true)
                .color(Color.BLACK)
                .light(false)
                .apply();

        hideTitle();

        // Durations are in milliseconds: 15 * 1000 = 15000 minimum and 60 * 1000 = 60000 maximum,
        // written to the object from getInstance before setConfig passes it to the layout.
        UGCKitRecordConfig config = UGCKitRecordConfig.getInstance();
        config.mMinDuration = 15 * 1000;//15s
        config.mMaxDuration = 60 * 1000;//60s
        mViewBinding.videoRecordLayout.setConfig(config);
        // Turns off speed, photo, long-press, music, sound effect, aspect and beauty controls,
        // leaving plain tap-to-record.
        mViewBinding.videoRecordLayout.disableRecordSpeed();
        mViewBinding.videoRecordLayout.disableTakePhoto();
        mViewBinding.videoRecordLayout.disableLongPressRecord();
        mViewBinding.videoRecordLayout.disableRecordMusic();
        mViewBinding.videoRecordLayout.disableRecordSoundEffect();
        mViewBinding.videoRecordLayout.disableAspect();
        mViewBinding.videoRecordLayout.disableBeauty();

        // The settings fragment goes into the content container, which the tab listener keeps
        // hidden while tab 0 is selected.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, LiveSettingFragment.newInstance())
                .commit();
    }

    @Override
    protected void initData() {

        PermissionX.init(this)
                .permissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onExplainRequestReason((scope, deniedList, beforeRequest) -> scope.showRequestReasonDialog(deniedList, "需要申请权限", "确定"))
                .onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "确定", "取消"))
                .request((allGranted, grantedList, deniedList) -> {
                    // If any of the three permissions is denied, start() is never called and the
                    // recorder is not started.
                    if (allGranted) {
                        mViewBinding.videoRecordLayout.start();
                    }
                });
    }

    @Override
    protected void initEvent() {

        mViewBinding.videoRecordLayout.setOnRecordListener(new IVideoRecordKit.OnRecordListener() {
            @Override
            public void onRecordCanceled() {
                // Cancelling closes the screen without producing any output.
                finish();
            }

            @Override
            public void onRecordCompleted(UGCKitResult result) {

                Log.e("onRecordCompleted", new Gson().toJson(result));
                // errorCode 0 means success; a success with an empty outputPath does nothing and
                // the screen stays open, while any other code shows descMsg.
                if (result.errorCode == 0) {
                    // 录制成功
                    if (!TextUtils.isEmpty(result.outputPath)) {
                        // 录制的视频文件地址
                        Intent intent = new Intent(UGCKitVideoRecordActivity.this, ReleaseVideoActivity.class);
                        intent.putExtra("intent_release_video_path", result.outputPath);
                        startActivity(intent);
                        // Closing here means backing out of the release screen does not return to
                        // the recorder.
                        finish();
                    }

                } else {
                    // 录制失败
                    showTipMsg(result.descMsg);
                }
            }
        });

        // Back is routed through onBackPressed so the record layout's backPressed handles it
        // instead of the screen closing directly.
        mViewBinding.videoRecordLayout.getTitleBar().setOnBackClickListener(v -> onBackPressed());
        // The request code 0x111 must match the check in onActivityResult for the picker's success
        // to close this screen.
        mViewBinding.btnSelectVideo.setOnClickListener(v -> startActivityForResult(new Intent(UGCKitVideoRecordActivity.this, UGCKitVideoPickerActivity.class), 0x111));
        // Position 0 is the record tab: it shows the select button and record controls, hides the
        // settings container and attaches the filter listener. Any other position inverts this and
        // passes null, so filter swipes no longer reach the record layout. The soft input mode is
        // set again on every switch.
        mViewBinding.bottomTab.setOnPageSelectListener(position -> {
            Log.e("onPageSelect", "position=" + position);
            mViewBinding.btnSelectVideo.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            mViewBinding.videoRecordLayout.getRecordBottomLayout().setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            mViewBinding.content.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            mViewBinding.videoRecordLayout.getScrollFilterView().setOnRecordFilterListener(position == 0 ? mViewBinding.videoRecordLayout : null);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker sets RESULT_OK only after starting the release screen; backing out of the
        // picker gives another result, and this screen stays.
        if (requestCode == 0x111 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The record layout is released before super.onDestroy so it is torn down while the
        // activity is still alive.
        mViewBinding.videoRecordLayout.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the activity never closes by default; the record layout's
        // backPressed decides what a back press does.
        mViewBinding.videoRecordLayout.backPressed();
    }

}
