/*
 * At process start, records the first launch time once and stamps the current start time.
 */
package com.welmero.solitaireiaa.huawei;

import android.app.Application;

public class SpiderApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SdkManager.getInstance(this).setFirstPlayTime();
        SdkManager.getInstance(this).setStartGameTime();
    }
}
