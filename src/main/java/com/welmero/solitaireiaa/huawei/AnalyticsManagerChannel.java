package com.welmero.solitaireiaa.huawei;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.huawei.agconnect.common.network.a_2;
import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsInstance;

/**
 * Forwards game events to HiAnalytics. Every send is skipped while hiAnalytics is null, that is,
 * before initAnalyticsSdk has run.
 */
public class AnalyticsManagerChannel {
    private static HiAnalyticsInstance hiAnalytics;

    public static void initAnalyticsSdk(Context context) {
        a_2.b().c(true);
        hiAnalytics = HiAnalytics.getInstance(context);
    }

    public void customEvent(final String msg) {
        Log.d("AnalyticsManagerChannel", "customEvent msg: " + msg);
        if (MainActivity.context == null) return;
        try {
            if (hiAnalytics != null) hiAnalytics.onEvent(msg, new Bundle());
        } catch (Exception ex) {
            Log.e("AnalyticsManagerChannel", "记录事件失败: " + ex.getMessage());
        }
    }

    public void customEventWithParam(final String eventName, final String param, final String msg) {
        if (MainActivity.context == null) return;
        try {
            Log.d("AnalyticsManagerChannel", "customEventWithParam msg: " + eventName);
            Bundle params = new Bundle();
            params.putString(param, msg); // 事件参数
            if (hiAnalytics != null) hiAnalytics.onEvent(eventName, params);
        } catch (Exception ex) {
            Log.e("AnalyticsManagerChannel", "记录事件失败: " + ex.getMessage());
        }
    }

    /**
     * Format is command|eventKey|k1|v1|k2|v2..., and field 0, the command name, is not read.
     * Example: "firebaseEventBundle|lvl|stage|3|mode|hard" gives 6 fields, so num=4 and there are
     * 2 pairs, stage=3 and mode=hard. An odd pair count drops the event. String.split removes trailing empty fields, so
     * an empty last value can make the count odd.
     */
    public void customEventWithBundle(final String msg) {
        if (MainActivity.context == null) return;
        String[] params = msg.split("\\|");
        Log.d("KKK", "customEventWithBundle msg: " + msg);
        if (params == null || params.length < 4) return;
        String eventKey = params[1];
        Log.d("KKK", "customEventWithBundle eventKey: " + eventKey);

        int num = params.length - 2;
        if (num % 2 != 0) return;

        Bundle firebase_bundle = new Bundle();
        int pn = num / 2;
        for (int i = 0; i < pn; i++) {
            String key = params[2 + i * 2];
            String value = params[3 + i * 2];
            firebase_bundle.putString(key, value); // 事件参数
        }

        if (hiAnalytics != null) hiAnalytics.onEvent(eventKey, firebase_bundle);
    }
}
