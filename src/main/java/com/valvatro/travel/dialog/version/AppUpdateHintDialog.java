/*
 * Shows an app-update prompt in a transparent dialog that can't be cancelled, built from a version
 * record passed through the fragment arguments under "bean". Pressing update first asks for
 * external-storage write permission. On API 26 and later it then checks whether this app may
 * install packages, and sends the user to the system setting if not. Otherwise it downloads the
 * APK and hands it to the installer. The download listener relays each callback to the main thread
 * through the host activity: it updates the progress bar and label, and restores the update button
 * on failure.
 */
package com.valvatro.travel.dialog.version;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valvatro.base.mvp.BaseDialogFragment;
import com.valvatro.base.mvp.DefaultContacts;
import com.valvatro.base.mvp.DefaultPresenter;
import com.valvatro.travel.app.Constants;
import com.valvatro.travel.databinding.DialogAppUpdateHintBinding;
import com.valvatro.travel.model.response.CheckVersionResponse;
import com.valvatro.travel.utils.CommonUtil;
import com.valvatro.travel.utils.DownloadUtil;
import com.permissionx.guolindev.PermissionX;

import java.io.File;

public class AppUpdateHintDialog extends BaseDialogFragment<DefaultPresenter> implements DefaultContacts.View {

    /**
     * Putting the record in the arguments lets it survive the fragment being recreated; initData
     * reads it back under the same "bean" key.
     */
    public static AppUpdateHintDialog newInstance(CheckVersionResponse.ListDTO bean) {
        Bundle args = new Bundle();
        AppUpdateHintDialog fragment = new AppUpdateHintDialog();
        args.putSerializable("bean", bean);
        fragment.setArguments(args);
        return fragment;
    }

    private CheckVersionResponse.ListDTO bean;

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after the dialog window exists, so the window background can be made
        // transparent here and only the layout's own drawing shows. With setCancelable(false), the
        // back key and outside touches do nothing; only the click listeners in initEvent dismiss.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
    }

    private DialogAppUpdateHintBinding mViewBinding;

    @Override
    protected ViewBinding initChildViewBinding() {
        mViewBinding = DialogAppUpdateHintBinding.inflate(getLayoutInflater());
        return mViewBinding;
    }

    @Override
    protected void initView() {
        // Skipping both memory and disk cache makes each display fetch the background image again
        // from the network.
        Glide.with(this).load("http://images.travel.example/common/trip.jpg")
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mViewBinding.bgIV);

    }

    @Override
    protected void initData() {
        bean = (CheckVersionResponse.ListDTO) getArguments().getSerializable("bean");
        if (bean != null) {
            // A status of 2 hides the close icon; any other value, or a missing record, leaves it
            // shown.
            mViewBinding.closeIV.setVisibility(bean.getStatus() == 2 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void initEvent() {
        mViewBinding.viewLL.setOnClickListener(v -> dismiss());
        // An empty listener makes this view clickable, so taps on it are consumed and go no
        // further.
        mViewBinding.dialogViewRL.setOnClickListener(v -> {
        });
        mViewBinding.closeIV.setOnClickListener(v -> dismiss());
        mViewBinding.homeTV.setOnClickListener(v -> {
        });
        mViewBinding.updateTV.setOnClickListener(v -> {
            onUpdate();
        });
    }

    private void onUpdate() {
        PermissionX.init(getActivity())
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onExplainRequestReason((scope, deniedList, beforeRequest) -> scope.showRequestReasonDialog(deniedList, "需要申请权限", "确定"))
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        //8.0新特性，要装应用时，需要检查是否有安装未知应用的权限
                        if (Build.VERSION.SDK_INT >= 26) {
                            boolean canInstall = getActivity().getPackageManager().canRequestPackageInstalls();
                            if (!canInstall) {
                                showTipMsg("请先打开应用安装权限");
                                // Opens this package's "install unknown apps" settings page and
                                // returns without downloading, so the user has to press update
                                // again after granting it.
                                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getActivity().getPackageName()));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                return;
                            }
                        }
                        // Without the record there is no download URL, so nothing starts.
                        if (bean == null)
                            return;
                        // Disabling the button before the download starts stops repeated taps from
                        // starting a second download of the same file.
                        onStartDownload();
                        // The callbacks come on the download's thread and may come after the
                        // dialog was closed, when it has no activity any more.
                        DownloadUtil.get().download(bean.getUrl(), Constants.APK_DOWNLOAD_DIR, System.currentTimeMillis() + ".apk", new DownloadUtil.OnDownloadListener() {
                            @Override
                            public void onDownloadSuccess(File file) {
                                Activity activity = getActivity();
                                if (activity == null) return;
                                activity.runOnUiThread(() -> {
                                    onDone();
                                    CommonUtil.installApk(activity, file);
                                });
                            }

                            @Override
                            public void onDownloading(int progress) {
                                Activity activity = getActivity();
                                if (activity == null) return;
                                activity.runOnUiThread(() -> {
                                    onChangeProgress(progress);
                                });
                            }

                            @Override
                            public void onDownloadFailed(Exception e) {
                                Log.e("onDownloadFailed", "e:" + e.toString());
                                // the button comes back, so that the user can try again
                                Activity activity = getActivity();
                                if (activity == null) return;
                                activity.runOnUiThread(() -> {
                                    mViewBinding.updateTV.setEnabled(true);
                                    mViewBinding.updateTV.setText("立即更新");
                                    mViewBinding.loadRL.setVisibility(View.GONE);
                                });
                            }
                        });
                    }
                });
    }

    final void onChangeProgress(int progress) {
        mViewBinding.loadPB.setProgress(progress);
        // "%02d" pads to at least two digits, so 5 shows as "05%" and 100 as "100%".
        mViewBinding.loadTV.setText(String.format("%02d", progress) + "%");
    }

    private void onStartDownload() {
        mViewBinding.updateTV.setEnabled(false);
        mViewBinding.updateTV.setText("下载中...");
        mViewBinding.loadRL.setVisibility(View.VISIBLE);
    }

    /**
     * Only the label changes; the button stays disabled from onStartDownload while the installer
     * takes over.
     */
    final void onDone() {
        mViewBinding.updateTV.setText("下载完成");
    }
}
