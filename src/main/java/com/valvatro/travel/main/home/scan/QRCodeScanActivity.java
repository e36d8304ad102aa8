package com.valvatro.travel.main.home.scan;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import androidx.viewbinding.ViewBinding;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.permissionx.guolindev.PermissionX;
import com.valvatro.base.mvp.BaseActivity;
import com.valvatro.base.mvp.DefaultContacts;
import com.valvatro.base.mvp.DefaultPresenter;
import com.valvatro.travel.databinding.SuperplayerActivityQrcodeBinding;
import com.valvatro.travel.web.WebViewActivity;

import java.io.IOException;

/**
 * The scan page opened from the home page's more menu: its own title bar with a back button over
 * the camera preview. Preview frames are read as QR codes, and a web address found in one opens
 * in the web page.
 */
public class QRCodeScanActivity extends BaseActivity<DefaultPresenter> implements DefaultContacts.View,
        SurfaceHolder.Callback, Camera.PreviewCallback {

    private SuperplayerActivityQrcodeBinding mViewBinding;

    private Camera camera;

    @Override
    protected ViewBinding initChildViewBinding() {
        mViewBinding = SuperplayerActivityQrcodeBinding.inflate(getLayoutInflater());
        return mViewBinding;
    }

    @Override
    protected void initView() {
        hideTitle();
    }

    @Override
    protected void initData() {
        // The preview surface, and with it the camera, comes up under the title bar only once the
        // camera is allowed.
        PermissionX.init(this)
                .permissions(Manifest.permission.CAMERA)
                .onExplainRequestReason((scope, deniedList, beforeRequest) -> scope.showRequestReasonDialog(deniedList, "需要申请权限", "确定"))
                .onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "确定", "取消"))
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        SurfaceView preview = new SurfaceView(this);
                        preview.getHolder().addCallback(this);
                        mViewBinding.getRoot().addView(preview, 0, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                });
    }

    @Override
    protected void initEvent() {
        mViewBinding.superplayerIbtnBack.setOnClickListener(v -> finish());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        camera = Camera.open();
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.setDisplayOrientation(90);
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // A preview frame is NV21: its first width * height bytes are the luminance the reader needs.
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            if (URLUtil.isNetworkUrl(text)) {
                camera.setPreviewCallback(null);
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", text);
                startActivity(intent);
                finish();
            }
        } catch (ReaderException e) {
            // no code in this frame: the next one is read
        }
    }
}
