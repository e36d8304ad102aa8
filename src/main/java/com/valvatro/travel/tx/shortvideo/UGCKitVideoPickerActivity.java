/*
 * Lets the user choose one existing video and hands its file path to the release screen. initView
 * styles the status bar and limits the picker to a single choice. initData's listener forwards the
 * first picked file as the "intent_release_video_path" extra, reports RESULT_OK and closes, which
 * tells the launching record screen to close as well. The title-bar back button closes the screen
 * with no result.
 */
package com.valvatro.travel.tx.shortvideo;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.viewbinding.ViewBinding;

import com.valvatro.base.mvp.BaseActivity;
import com.valvatro.base.mvp.DefaultContacts;
import com.valvatro.base.mvp.DefaultPresenter;
import com.valvatro.travel.databinding.ActivityVideoPickerBinding;
import com.valvatro.travel.main.release.ReleaseVideoActivity;
import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

public class UGCKitVideoPickerActivity extends BaseActivity<DefaultPresenter> implements DefaultContacts.View {

    private ActivityVideoPickerBinding mViewBinding;

    @Override
    protected ViewBinding initChildViewBinding() {
        return mViewBinding = ActivityVideoPickerBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {

        UltimateBarX.statusBarOnly(this)
                .fitWindow(true)
                .color(Color.parseColor("#1F2531"))
                .light(false)
                .apply();

        hideTitle();

        mViewBinding.videoPicker.setSingle(true);
    }

    @Override
    protected void initData() {

        mViewBinding.videoPicker.setOnPickerListener(list -> {

            // An empty list or a file with no path does nothing, and the picker stays open.
            if (list != null && list.size() > 0) {
                TCVideoFileInfo fileInfo = list.get(0);
                if (fileInfo != null && !TextUtils.isEmpty(fileInfo.getFilePath())) {
                    Intent intent = new Intent(UGCKitVideoPickerActivity.this, ReleaseVideoActivity.class);
                    intent.putExtra("intent_release_video_path", fileInfo.getFilePath());
                    startActivity(intent);
                    // The result is set before finish so the caller's onActivityResult for request
                    // 0x111 sees RESULT_OK and closes itself, leaving the release screen on top.
                    setResult(RESULT_OK);
                    finish();
                }
            }

        });

    }

    @Override
    protected void initEvent() {

        mViewBinding.videoPicker.getTitleBar().setOnBackClickListener(v -> finish());
    }

}
