/*
 * Receives HMS push callbacks; when a new push token arrives, it keeps the base class handling and
 * then logs the token.
 */
package com.welmero.solitaireiaa.huawei;

import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.push.HmsMessageService;

public class PushService  extends HmsMessageService {

    public PushService(){

    }

    @Override
    public void onNewToken(String token, Bundle bundle) {
        // 调用父类的 onNewToken() 方法
        super.onNewToken(token, bundle);
        Log.d("onNewToken", token);
    }

}
