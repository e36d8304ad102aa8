/*
 * Collects what is needed to publish a recorded video and hands it to ReleasePresenter. initData
 * reads the local video path from the intent, shows the first frame as the default cover and
 * writes it to cover.jpg on a background thread. The user may swap the cover, pick a location and
 * a collection through activities started for result, choose a display type from a popup and enter
 * a description. Release checks cover and description, waits for the cover write, then uploads; on
 * success it posts a refresh for tab 0 and closes.
 */
package com.valvatro.travel.main.release;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.valvatro.base.mvp.BaseActivity;
import com.valvatro.base.utils.ImageLoaderUtil;
import com.valvatro.travel.databinding.ActivityReleaseVideoBinding;
import com.valvatro.travel.dialog.SetPhotoDialog;
import com.valvatro.travel.main.mine.edit.address.SelectAddressActivity;
import com.valvatro.travel.main.release.colloection.MyCollectionListActivity;
import com.valvatro.travel.model.event.PersonalVideRefreshEvent;
import com.valvatro.travel.model.request.ReleaseVideoRequest;
import com.valvatro.travel.utils.CommonUtil;
import com.lxj.xpopup.XPopup;
import com.tencent.ugc.TXVideoInfoReader;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频发布页面
 */
public class ReleaseVideoActivity extends BaseActivity<ReleasePresenter> implements ReleaseContacts.View {

    private ActivityReleaseVideoBinding mViewBinding;

    private String localVideoPath;
    /**
     * Cover to upload: the default cover.jpg, or the photo chosen in the dialog. It stays null
     * when the external files directory is unavailable, until a photo is chosen.
     */
    private String localCovertPath;
    private Thread coverWriter;

    /**
     * Request codes that tell the two results apart in onActivityResult.
     */
    private final int REQUEST_EDIT_ADDRESS = 275;

    private final int REQUEST_SELECT_TEAM = 276;

    /**
     * Filled step by step by the pickers and the description, then passed to the presenter, which
     * adds the two URLs.
     */
    private ReleaseVideoRequest request = new ReleaseVideoRequest();


    @Override
    protected ViewBinding initChildViewBinding() {
        return mViewBinding = ActivityReleaseVideoBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        setTitle("发布");
        setTitleLeftTxt("返回编辑");
    }

    @Override
    protected void initData() {
        localVideoPath = getIntent().getStringExtra("intent_release_video_path");
        if (TextUtils.isEmpty(localVideoPath)) {
            showTipMsg("视频数据错误");
            // finish only schedules closing; initData keeps running after it.
            finish();
        }

        File file = getExternalFilesDir(null);
        if (file != null) {
            // A fixed file name, so each new default cover overwrites the last one.
            localCovertPath = file.getAbsolutePath() + "/cover.jpg";
        }

        // Frame at time 0, the start of the video.
        Bitmap bitmap = TXVideoInfoReader.getInstance(this).getSampleImage(0L, localVideoPath);
        if (bitmap != null) {
            mViewBinding.ivCovert.setImageBitmap(bitmap);
            // The frame is written to disk off the main thread. The path field is set before the
            // write starts, and release waits for the write to end.
            coverWriter = new Thread(() -> CommonUtil.saveBitmap(bitmap, localCovertPath));
            coverWriter.start();
        }
    }

    @Override
    protected void initEvent() {
        mViewBinding.ivCovert.setOnClickListener(view -> {
            showSetCovertDialog();
        });

        mViewBinding.btnRelease.setOnClickListener(view -> {
            if (TextUtils.isEmpty(localCovertPath)) {
                showTipMsg("请先选择封面");
                return;
            }
            String videoDes = mViewBinding.etDes.getText().toString().trim();
            if (TextUtils.isEmpty(videoDes)) {
                showTipMsg("请先添加作品描述～");
                return;
            }
            request.setVideoDesc(videoDes);
            try {
                // Blocks the UI thread until the default cover file is complete, also when a
                // chosen photo has replaced it. An interrupt ends the wait and release goes on.
                if (coverWriter != null) coverWriter.join();
            } catch (InterruptedException ignored) {
            }
            mPresenter.releaseVideo(localVideoPath, localCovertPath, request);
        });

        mViewBinding.dtLocation.setOnClickListener(view -> {
            Intent addressIntent = new Intent(this, SelectAddressActivity.class);
            startActivityForResult(addressIntent, REQUEST_EDIT_ADDRESS);
        });

        mViewBinding.dtAddCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent collectionIntent = new Intent(ReleaseVideoActivity.this, MyCollectionListActivity.class);
                startActivityForResult(collectionIntent, REQUEST_SELECT_TEAM);
            }
        });

        mViewBinding.dtAddShowMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new XPopup.Builder(ReleaseVideoActivity.this)
                        .hasShadowBg(false) // 去掉半透明背景
                        .isViewMode(true)
                        .isClickThrough(true)
                        .offsetY(30)
                        .offsetX(-80)
                        .atView(mViewBinding.tvShowMode)
                        .asAttachList(new String[]{"探导游", "探景区", "探好玩"},
                                new int[]{}, (position, text) -> {
                                    // Menu positions start at 0, so the second entry sets video
                                    // type 2.
                                    request.setVideoType(position + 1);
                                    mViewBinding.tvShowMode.setText(text);
                                }, 0, 0, 5)
                        .show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results leave the request and the labels unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_EDIT_ADDRESS:
                String userProvince = data.getStringExtra("intent_user_province");
                String userCity = data.getStringExtra("intent_user_city");
                request.setProvince(userProvince);
                request.setCity(userCity);
                // The city doubles as the address tag; the label shows province and city joined
                // with no separator.
                request.setAddressTag(userCity);
                mViewBinding.tvLocation.setText(userProvince + userCity);
                break;
            case REQUEST_SELECT_TEAM:
                long teamId = data.getLongExtra("teamId", -1L);
                // -1 means the result had no teamId, so an earlier chosen collection is kept.
                if (teamId != -1L) {
                    request.setTeamId(teamId);
                }
                break;
        }
    }

    /**
     * 封面选择
     */
    private void showSetCovertDialog() {
        SetPhotoDialog setPhotoDialog = new SetPhotoDialog(this, new SetPhotoDialog.PhotoListener() {
            @Override
            public void selectPhoto(String filePath) {
                // Either path replaces the default frame as the cover to upload.
                localCovertPath = filePath;
                ImageLoaderUtil.loadImage(ReleaseVideoActivity.this, filePath, mViewBinding.ivCovert);
            }

            @Override
            public void takePhoto(String filePath) {
                localCovertPath = filePath;
                ImageLoaderUtil.loadImage(ReleaseVideoActivity.this, filePath, mViewBinding.ivCovert);
            }
        });
        setPhotoDialog.show();
    }

    @Override
    public void releaseVideoSuccess() {
        // Video list fragments created for tab 0 reload; those for other tabs ignore the event.
        EventBus.getDefault().post(new PersonalVideRefreshEvent(0));
        showTipMsg("发布成功");
        ReleaseVideoActivity.this.finish();
    }
}
