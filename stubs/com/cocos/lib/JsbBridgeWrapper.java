// Stand-in for the Cocos engine's message bridge, used only in message mode, which this build
// never turns on: no script engine runs here, so it only logs what it is handed.
package com.cocos.lib;

import android.util.Log;

public class JsbBridgeWrapper {
    public interface OnScriptEventListener {
        void onScriptEvent(String arg);
    }

    private static JsbBridgeWrapper instance;

    public static JsbBridgeWrapper getInstance() {
        if (instance == null) {
            instance = new JsbBridgeWrapper();
        }
        return instance;
    }

    public void addScriptEventListener(String eventName, OnScriptEventListener listener) {
        Log.i("JsbBridgeWrapper", "listener for " + eventName);
    }

    public void dispatchEventToScript(String eventName, String arg) {
        Log.i("JsbBridgeWrapper", eventName + ": " + arg);
    }
}
