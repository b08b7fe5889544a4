// Stand-in for HMS Core's push client: no push server here; it keeps the auto-init flag, which
// tells HMS Core to hand the app's push service a token.
package com.huawei.hms.push;

import android.content.Context;
import android.util.Log;

public class HmsMessaging {
    private static HmsMessaging instance;
    private boolean autoInitEnabled;

    public static HmsMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new HmsMessaging();
        }
        return instance;
    }

    public void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
        Log.i("HmsMessaging", "auto init " + autoInitEnabled);
    }
}
