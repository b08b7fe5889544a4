/*
 * Delivers the string in param to the script layer, so param must be set before send. In message
 * mode send dispatches param as "native_event" through JsbBridgeWrapper; otherwise it evaluates
 * window.NativeAPI.jsb_send_msg with it on the game thread.
 */
package com.welmero.solitaireiaa.huawei;

import android.util.Log;

import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.cocos.lib.JsbBridgeWrapper;

public class JsbRunable {
    static JsbBridgeWrapper jbw = null;
    String param = "";

    public synchronized void send() {
        if (BuildConfig.isJsbMsg()) {
            if (jbw == null) jbw = JsbBridgeWrapper.getInstance();
            jbw.dispatchEventToScript("native_event", param);
        } else {
            Log.d("KKK", "JsbRunable callJSMethod:" + param);
            callJSMethod(param);
        }
    }

    /**
     * Escaping keeps the text inside the quoted literal; for example, it's becomes it\'s. The eval
     * runs later on the game thread, and exceptions there are only logged.
     */
    public void callJSMethod(final String msg) {
        // escape the message so it stays inside the single-quoted JS string literal
        final String escaped = msg == null ? null : msg.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                try {
                    //这里是JavaScript的命名空间,可以在CocosCreator中直接执行js代码
                    CocosJavascriptJavaBridge.evalString("window.NativeAPI." + "jsb_send_msg('" + escaped + "')");
                } catch (Exception e) {
                    Log.d("KKK", "JsbRunable callJSMethod exception:" + e.getMessage());
                }
            }
        });
    }
}
