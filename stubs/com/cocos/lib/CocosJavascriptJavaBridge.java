// Stand-in for the Cocos engine's script bridge: no script engine runs here. Each script it is
// given is logged under this class's name; that log is what the script side receives.
package com.cocos.lib;

import android.util.Log;

public class CocosJavascriptJavaBridge {
    public static final String TAG = "CocosJavascriptJavaBridge";

    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
