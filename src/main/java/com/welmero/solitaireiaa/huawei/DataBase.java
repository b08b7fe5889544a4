/*
 * Keeps six string values in the private SharedPreferences file "game_info". One shared instance
 * comes from getInstance, getters return an empty string for a key never set, and every setter
 * writes through the single Editor created in the constructor and calls apply.
 */
package com.welmero.solitaireiaa.huawei;

import android.content.Context;
import android.content.SharedPreferences;

public class DataBase {
    /**
     * Set on the first getInstance call; the Context passed to later calls is ignored.
     */
    public static DataBase instance;
    SharedPreferences sharedPreferences = null;
    SharedPreferences.Editor sharedPreferences_edit = null;

    private static final String db_name = "game_info";
    private static final String key_country = "key_country";
    private static final String key_deviceinfo = "key_deviceinfo";
    private static final String key_uri_info = "key_uri_info";
    private static final String key_user_info = "key_user_info";
    private static final String key_install_time = "key_install_time";
    private static final String key_zone_time = "key_zone_time";

    public DataBase(Context context) {
        // MODE_PRIVATE limits the file to this app.
        sharedPreferences = context.getSharedPreferences(db_name, Context.MODE_PRIVATE);
        sharedPreferences_edit = sharedPreferences.edit();
    }

    public static DataBase getInstance(Context context) {
        if (instance == null) {
            instance = new DataBase(context);
        }
        return instance;
    }

    /**
     * Removes every key in "game_info", including any not listed above.
     */
    public void clear(){
        sharedPreferences_edit.clear();
        sharedPreferences_edit.apply();
    }

    public String getCountry() {
        return sharedPreferences.getString(key_country, "");
    }

    public String getDevice() {
        return sharedPreferences.getString(key_deviceinfo, "");
    }

    public String getInstallDataTime() {
        return sharedPreferences.getString(key_install_time, "");
    }

    public String getUserInfo() {
        return sharedPreferences.getString(key_user_info, "");
    }

    public String getUri() {
        return sharedPreferences.getString(key_uri_info, "");
    }

    public String getZoneTime() {
        return sharedPreferences.getString(key_zone_time, "");
    }

    public void setCountry(String country) {
        // apply writes to disk asynchronously, but getters on the same SharedPreferences see the
        // new value at once.
        sharedPreferences_edit.putString(key_country, country);
        sharedPreferences_edit.apply();
    }

    public void setDevice(String device) {
        sharedPreferences_edit.putString(key_deviceinfo, device);
        sharedPreferences_edit.apply();
    }

    public void setInstallDataTime(String installTime) {
        sharedPreferences_edit.putString(key_install_time, installTime);
        sharedPreferences_edit.apply();
    }

    public void setUri(String uri) {
        sharedPreferences_edit.putString(key_uri_info, uri);
        sharedPreferences_edit.apply();
    }

    public void setUserInfo(String user_info) {
        sharedPreferences_edit.putString(key_user_info, user_info);
        sharedPreferences_edit.apply();
    }

    public void setZoneTime(String zone_time) {
        sharedPreferences_edit.putString(key_zone_time, zone_time);
        sharedPreferences_edit.apply();
    }
}
