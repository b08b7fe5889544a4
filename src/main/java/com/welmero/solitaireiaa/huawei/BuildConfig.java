package com.welmero.solitaireiaa.huawei;

public class BuildConfig {
    private static int jsb_to_native_type;
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.example.solitaireiaa.huawei";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "iaa";
    public static final int VERSION_CODE = 115;
    public static final String VERSION_NAME = "1.1.5";
    public static final String BUILD_DATE = "20250814-241";
    public static final boolean UMP_RESET = false;
    public static final boolean TEST_INTERSTITIAL = false;
    public static final int JSB_MODE_STATIC_METHOD = 0;
    public static final int JSB_MODE_STATIC_MSG = 1;
    public static boolean isJsbMsg() {
        return jsb_to_native_type == BuildConfig.JSB_MODE_STATIC_MSG;
    }
    public static boolean isJsbStaticMethod() {
        return jsb_to_native_type == BuildConfig.JSB_MODE_STATIC_METHOD;
    }
}
