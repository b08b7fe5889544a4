// Replacement for HMS Core's analytics: no analytics server here, so each event is recorded in
// the log under this class's name, as "name {key=value, ...}" with the keys sorted.
package com.huawei.hms.analytics;

import android.os.Bundle;
import android.util.Log;

import java.util.TreeMap;

public class HiAnalyticsInstance {
    public static final String TAG = "HiAnalytics";

    public void onEvent(String eventName, Bundle params) {
        TreeMap<String, Object> sorted = new TreeMap<>();
        for (String key : params.keySet()) {
            sorted.put(key, params.get(key));
        }
        Log.i(TAG, eventName + " " + sorted);
    }
}
