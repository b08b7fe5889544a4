// Stand-in for HMS Core's push client: no push server here. It keeps the auto-init flag; turning it
// on hands the app's push service (the one that takes MESSAGING_EVENT) a new random token, as HMS
// Core does.
package com.huawei.hms.push;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.util.UUID;

public class HmsMessaging {
    private static final String MESSAGING_EVENT = "com.huawei.push.action.MESSAGING_EVENT";

    private static HmsMessaging instance;
    private Context context;
    private boolean autoInitEnabled;

    public static HmsMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new HmsMessaging();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
        Log.i("HmsMessaging", "auto init " + autoInitEnabled);
        if (!enabled) return;
        Intent event = new Intent(MESSAGING_EVENT).setPackage(context.getPackageName());
        for (ResolveInfo service : context.getPackageManager().queryIntentServices(event, 0)) {
            context.startService(new Intent(event)
                    .setClassName(service.serviceInfo.packageName, service.serviceInfo.name)
                    .putExtra(HmsMessageService.EXTRA_TOKEN, UUID.randomUUID().toString()));
        }
    }
}
