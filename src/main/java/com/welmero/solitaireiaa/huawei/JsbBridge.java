/*
 * Receives commands from the Cocos script layer and sends strings back to it, in one of two modes
 * chosen by BuildConfig.isJsbMsg. In message mode, init registers eventCallback for "js_event"
 * through JsbBridgeWrapper, and send goes through NativeHelper.JsbSend only after eventCallback
 * has received a non-null argument. Otherwise send returns the result of NativeHelper.jsb_send_msg
 * and init only logs.
 */
package com.welmero.solitaireiaa.huawei;

import android.text.TextUtils;
import android.util.Log;

import com.cocos.lib.JsbBridgeWrapper;

public class JsbBridge {
    static JsbBridgeWrapper jbw = null;
    static boolean jsbInitOk = false;

    JsbBridge() {}

    /**
     * In message mode the wrapper is fetched once and reused; a listener is added on every init
     * call.
     */
    public static void init() {
        if (BuildConfig.isJsbMsg()) {
            if (jbw == null) jbw = JsbBridgeWrapper.getInstance();
            addEventListener();
        }
        Log.d("KKK", "init");
    }

    public static void addEventListener() {
        if (BuildConfig.isJsbMsg()) {

            Log.d("KKK", "addEventListener");
            if (jbw != null)
                jbw.addScriptEventListener("js_event", arg -> eventCallback(arg));
        }
    }

    /**
     * In message mode returns false for an empty message or before the script side has called in,
     * and true otherwise; this method never checks whether delivery succeeded.
     */
    public static boolean send(String msg) {
        if (BuildConfig.isJsbMsg()) {
            if (TextUtils.isEmpty(msg) || !jsbInitOk) return false;
            NativeHelper.JsbSend(msg);
        } else {
            return NativeHelper.jsb_send_msg(msg);
        }
        return true;
    }

    /**
     * The argument is split on "|", with field 0 naming the command and the rest as arguments; for
     * example "pay|3" calls NativeHelper.pay(3). Unknown commands, and commands with fewer fields
     * than they need, are dropped silently.
     */
    public static void eventCallback(String arg) {
        Log.d("KKK", "eventCallback arg:" + arg);
        final String[] sp = arg == null ? null : arg.split("\\|");

        // Any non-null argument sets this, even "" (which splits to one empty field), and it is
        // never reset.
        if (sp != null && sp.length > 0) jsbInitOk = true;

        if (sp == null) return;
        if (sp.length <= 0) return;
        if (sp[0].equals("showBanner")) {
            NativeHelper.showBanner();
        } else if (sp[0].equals("hideBanner")) {
            NativeHelper.hideBanner();
        } else if (sp[0].equals("loadInterstitial")) {
            NativeHelper.loadInterstitial();
        } else if (sp[0].equals("showInterstitial")) {
            NativeHelper.showInterstitial();
        } else if (sp[0].equals("loadReward")) {
            NativeHelper.loadReward();
        } else if (sp[0].equals("showReward")) {
            NativeHelper.showReward();
        } else if (sp[0].equals("setUserAgree")) {
            // no action on this channel
        } else if (sp[0].equals("openUrl")) {
            if (sp.length < 2) return;
            NativeHelper.openUrl(sp[1]);
        } else if (sp[0].equals("pay")) {
            if (sp.length < 2) return;
            // A non-numeric amount makes Integer.parseInt throw NumberFormatException out of this
            // callback.
            NativeHelper.pay(Integer.parseInt(sp[1]));
        } else if (sp[0].equals("checkPayOrder")) {
            NativeHelper.checkPayOrder();
        } else if (sp[0].equals("getVersion")) {
            NativeHelper.getVersion();
        } else if (sp[0].equals("firebaseEvent")) {
            if (sp.length < 2) return;
            NativeHelper.FirebaseCustomEvent(sp[1]);
        } else if (sp[0].equals("firebaseEventParam")) {
            if (sp.length < 4) return;
            NativeHelper.FirebaseCustomEventWithParam(sp[1], sp[2], sp[3]);
        } else if (sp[0].equals("firebaseEventBundle")) {
            if (sp.length < 2) return;
            // The whole original string is passed on, not sp[1], so the receiver can split the
            // key/value pairs itself.
            NativeHelper.FirebaseCustomEventWithBundle(arg);
        } else if (sp[0].equals("requestReviewFlow")) {
            NativeHelper.requestReviewFlow();
        } else if (sp[0].equals("sendEmail_Star")) {
            if (sp.length < 6) return;
            NativeHelper.sendEmail_Star(sp[1], sp[2], sp[3], sp[4], sp[5]);
        } else if (sp[0].equals("sendEmail_Support")) {
            if (sp.length < 5) return;
            NativeHelper.sendEmail_Support(sp[1], sp[2], sp[3], sp[4]);
        } else if (sp[0].equals("login")) {
            if (sp.length < 2) return;
            NativeHelper.login(sp[1]);
        } else if (sp[0].equals("logout")) {
            if (sp.length < 2) return;
            NativeHelper.logout(sp[1]);
        } else if (sp[0].equals("getUserInfo")) {
            NativeHelper.getUserInfo();
        } else if (sp[0].equals("setUserInfo")) {
            // Unlike the other commands, a missing field here is sent on as an empty string
            // instead of being dropped.
            NativeHelper.setUserInfo(sp.length < 2 ? "" : sp[1]);
        } else if (sp[0].equals("deleteAccount")) {
            NativeHelper.deleteAccount();
        } else if (sp[0].equals("requestPermission")) {
            NativeHelper.requestPermission();
        } else if (sp[0].equals("tapTapLogin")) {
            NativeHelper.tapTapLogin();
        } else if (sp[0].equals("exitGame")) {
            NativeHelper.exitGame();
        } else if (sp[0].equals("getMemoryInfo")) {
            NativeHelper.getMemoryInfo();
        }
    }
}
