// Stand-in for HMS Core's push message service: an Android service that HMS Core hands tokens to.
// Started with a token (see HmsMessaging), it hands the token to onNewToken.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class HmsMessageService extends Service {
    static final String EXTRA_TOKEN = "token";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String token = intent == null ? null : intent.getStringExtra(EXTRA_TOKEN);
        if (token != null) onNewToken(token, new Bundle());
        return START_NOT_STICKY;
    }

    public void onNewToken(String token, Bundle bundle) {}
}
