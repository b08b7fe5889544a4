/*
 * Turns on automatic initialisation of HMS push messaging for the app behind the given context.
 */
package com.welmero.solitaireiaa.huawei;

import android.content.Context;

import com.huawei.hms.push.HmsMessaging;

public class PushManagerChannel {

    public static void initPushSdk(Context cx) {
        HmsMessaging instance = HmsMessaging.getInstance(cx);
        instance.setAutoInitEnabled(true);
    }
}
