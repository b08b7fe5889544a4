// Stand-in for HMS Ads' SDK entry point: there is no ad service to set up here.
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds {
    public static void init(Context context) {}
}
