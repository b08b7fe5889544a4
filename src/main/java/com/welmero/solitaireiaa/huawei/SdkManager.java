/*
 * Persists launch and ad timestamps, a device id and an agreement flag in a private preferences
 * file. getInstance lazily builds one shared object, and every accessor goes through that
 * instance's preferences and editor, so getInstance must run first. Setters write
 * System.currentTimeMillis or a string and call apply, while getters return a default for absent
 * keys.
 */
package com.welmero.solitaireiaa.huawei;

import android.content.Context;
import android.content.SharedPreferences;

public class SdkManager {
    private static SdkManager instance;
    SharedPreferences sharedPreferences = null;
    SharedPreferences.Editor sharedPreferences_edit = null;

    private static final String db_name = "sdk_manager";
    private static final String key_user_agree = "key_user_agree";
    private static final String key_firstPlay = "key_firstPlay";
    private static final String key_DEVICE_ID = "key_DEVICE_ID";
    private static final String key_startGame = "key_startGame";
    private static final String key_watchInterstitial = "key_watchInterstitial";

    public SdkManager(Context context) {
        sharedPreferences = context.getSharedPreferences(db_name, Context.MODE_PRIVATE);
        sharedPreferences_edit = sharedPreferences.edit();
    }

    public static SdkManager getInstance(Context context) {
        // Only the first call builds the object, so the context given then picks the preferences
        // file and later contexts are ignored.
        if (instance == null) {
            instance = new SdkManager(context);
        }
        return instance;
    }

    public void setFirstPlayTime() {
        // Saves only while nothing is stored: a call at t=1000 stores 1000, and a later call at
        // t=5000 keeps 1000.
        if (getFirstPlayTime()==0) {
            instance.sharedPreferences_edit.putLong(key_firstPlay,System.currentTimeMillis());
            instance.sharedPreferences_edit.apply();
        }
    }

    public long getFirstPlayTime() {
        return instance.sharedPreferences.getLong(key_firstPlay,0);
    }

    public void setDeviceId(String id) {
        instance.sharedPreferences_edit.putString(key_DEVICE_ID,id);
        instance.sharedPreferences_edit.apply();
    }

    public String getDeviceId() {
        return instance.sharedPreferences.getString(key_DEVICE_ID,"0000");
    }

    public void setStartGameTime() {
        // Overwritten on every call, unlike the first-play time.
        instance.sharedPreferences_edit.putLong(key_startGame,System.currentTimeMillis());
        instance.sharedPreferences_edit.apply();
    }

    public long getStartGameTime() {
        return instance.sharedPreferences.getLong(key_startGame,0);
    }

    public void setWatchInterstitialTime() {
        instance.sharedPreferences_edit.putLong(key_watchInterstitial,System.currentTimeMillis());
        instance.sharedPreferences_edit.apply();
    }

    public long getWatchInterstitialTime() {
        return instance.sharedPreferences.getLong(key_watchInterstitial,0);
    }

    public boolean isUserAgree(Context context) {
        // Returns false when the flag has never been stored.
        return instance.sharedPreferences.getBoolean(key_user_agree,false);
    }
}
