package com.valvatro.travel;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.valvatro.travel";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "product";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  public static final String BASE_URL = "http://api.app.example/travel-app/";
  public static final String H5_DOMAIN = "http://h5.app.example/";
  public static final String QINIU_UPLOAD_URL = "https://upload-z2.qiniup.com";
  public static final String IM_KEY = "YOUR_IM_KEY";
}
