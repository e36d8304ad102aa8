/*
 * Stand-in for the short-video kit's recorder view: there is no camera here, so it shows a dark
 * preview placeholder under a title bar, with a record control at the bottom. Once started, the
 * record control finishes a recording at once: a small video file in the cache folder (an MP4
 * header and an empty media box, as no frames are captured), reported as a completed result with
 * its path. Back reports a cancel.
 */
package com.tencent.qcloud.ugckit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.component.TitleBarLayout;
import com.tencent.qcloud.ugckit.module.record.ScrollFilterView;
import com.tencent.qcloud.ugckit.module.record.UGCKitRecordConfig;
import com.tencent.qcloud.ugckit.module.record.interfaces.IVideoRecordKit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UGCKitVideoRecord extends FrameLayout implements ScrollFilterView.OnRecordFilterListener {
    private final TitleBarLayout titleBar;
    private final LinearLayout recordBottomLayout;
    private final ScrollFilterView scrollFilterView;
    private UGCKitRecordConfig config = UGCKitRecordConfig.getInstance();
    private IVideoRecordKit.OnRecordListener listener;
    private boolean started;

    public UGCKitVideoRecord(Context context) {
        this(context, null);
    }

    public UGCKitVideoRecord(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollFilterView = new ScrollFilterView(context);
        addView(scrollFilterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleBar = new TitleBarLayout(context, "");
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        recordBottomLayout = new LinearLayout(context);
        recordBottomLayout.setGravity(Gravity.CENTER);
        Button record = new Button(context);
        record.setText("录制");
        record.setOnClickListener(v -> onRecordClick());
        recordBottomLayout.addView(record);
        addView(recordBottomLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setConfig(UGCKitRecordConfig config) {
        this.config = config;
    }

    // The stand-in has none of these controls, so there is nothing to turn off.
    public void disableRecordSpeed() {
    }

    public void disableTakePhoto() {
    }

    public void disableLongPressRecord() {
    }

    public void disableRecordMusic() {
    }

    public void disableRecordSoundEffect() {
    }

    public void disableAspect() {
    }

    public void disableBeauty() {
    }

    /** Called once the camera permissions are granted. */
    public void start() {
        started = true;
    }

    public void release() {
        started = false;
    }

    public void backPressed() {
        if (listener != null) {
            listener.onRecordCanceled();
        }
    }

    public void setOnRecordListener(IVideoRecordKit.OnRecordListener listener) {
        this.listener = listener;
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public View getRecordBottomLayout() {
        return recordBottomLayout;
    }

    public ScrollFilterView getScrollFilterView() {
        return scrollFilterView;
    }

    /**
     * Writes the recording's file and reports it; a file that can't be written is a failed result.
     */
    private void onRecordClick() {
        if (!started || listener == null) {
            return;
        }
        UGCKitResult result = new UGCKitResult();
        File file = new File(getContext().getCacheDir(), "record_" + System.currentTimeMillis() + ".mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // ftyp (brand isom) and an empty mdat
            out.write(new byte[]{0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 0, 0, 0, 8, 'm', 'd', 'a', 't'});
            result.outputPath = file.getPath();
        } catch (IOException e) {
            result.errorCode = -1;
            result.descMsg = "录制失败";
        }
        listener.onRecordCompleted(result);
    }
}
