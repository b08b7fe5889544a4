/*
 * Keeps one lazily created instance whose initSdk, login and logout calls each write a single info
 * line under the ad_log tag, while onActivityResult does nothing.
 */
package com.welmero.solitaireiaa.huawei;

import android.content.Intent;
import android.util.Log;

public class LoginController {
    static private String TAG = "ad_log";
    static private LoginController mInstance;

    public static LoginController getInstance() {
        // Creates the instance on the first call only and returns that same object on every later
        // call.
        if (mInstance == null) {
            mInstance = new LoginController();
        }
        return mInstance;
    }

    public void initSdk() {
        Log.i(TAG, "initSdk");
    }

    public void login(String tag) {
        Log.i(TAG, "login");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void logout(String tag){
        Log.i(TAG, "logout");
    }
}
