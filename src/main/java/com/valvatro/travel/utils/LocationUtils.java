/*
 * Asks for location and phone-state permissions through PermissionX and, only when all four are
 * granted, runs a one-shot AMap location fix and reports its province and city to the caller. The
 * two public entry points differ only in their dialogs: getLocation also offers to send the user
 * to the app settings, and getLocationNoSetting does not. If any permission is denied, the
 * callback is never called.
 */
package com.valvatro.travel.utils;

import android.Manifest;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.valvatro.travel.app.MyApplication;
import com.permissionx.guolindev.PermissionX;

public class LocationUtils {

    public static void getLocation(FragmentActivity context, GetLocationCallback callback) {
        // The reason dialog appears for denied permissions that can still be explained; the
        // settings dialog covers those denied permanently.
        PermissionX.init(context)
                .permissions(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.READ_PHONE_STATE)
                .onExplainRequestReason((scope, deniedList, beforeRequest) ->
                        scope.showRequestReasonDialog(deniedList, "获取位置信息需要申请权限", "确定"))
                .onForwardToSettings((scope, deniedList) ->
                        scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "确定", "取消"))
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        getLocationValue(callback);
                    }
                });
    }

    /**
     * Without onForwardToSettings, permanently denied permissions end the request with no settings
     * dialog and no callback.
     */
    public static void getLocationNoSetting(FragmentActivity context, GetLocationCallback callback) {
        PermissionX.init(context)
                .permissions(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.READ_PHONE_STATE)
                .onExplainRequestReason((scope, deniedList, beforeRequest) ->
                        scope.showRequestReasonDialog(deniedList, "需要申请权限", "确定"))
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        getLocationValue(callback);
                    }
                });
    }

    private static void getLocationValue(GetLocationCallback callback) {
        try {
            // Each call makes a new client, bound to the application context and not to the
            // activity.
            AMapLocationClient locationClient = new AMapLocationClient(MyApplication.getInstance().getApplicationContext());
            // Only a successful fix reaches the callback, and the client is then stopped; error
            // results are only logged, and null results are ignored.
            locationClient.setLocationListener(aMapLocation -> {
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                        Log.e("location", aMapLocation.getLatitude() + "," + aMapLocation.getLongitude());
                        if (callback != null) {
                            // Only the province and city are passed on; latitude and longitude go
                            // only to the log.
                            callback.onGetAddress(aMapLocation.getProvince(), aMapLocation.getCity());
                        }
                        locationClient.stopLocation();
                    } else {
                        Log.e("AmapError", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                    }
                }
            });


            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            // The SignIn purpose is set and applied on its own, before the mode and one-shot flags
            // below.
            mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
            locationClient.setLocationOption(mLocationOption);

            locationClient.stopLocation();

            // 高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            mLocationOption.setOnceLocation(true); // 是否获取一次定位结果
            mLocationOption.setOnceLocationLatest(true); // 是否返回最近3s内精度最高的定位结果

            // The option object is set again so the client gets the mode and one-shot flags before
            // startLocation.
            locationClient.setLocationOption(mLocationOption);

            // 开始定位
            locationClient.startLocation();

        } catch (Exception e) {
            // Any exception while building or starting the client is printed, and the callback is
            // not called.
            e.printStackTrace();
        }
    }

    /**
     * onGetAddress receives the province and city of a successful fix.
     */
    public interface GetLocationCallback {
        void onGetAddress(String procinceName, String cityName);

        void onFailed();
    }

    public interface UploadLocationCallBack {
        void onUploadSuccess();

        void onUploadFailed();
    }
}
