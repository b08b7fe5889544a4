/*
 * Connects the game's script side to Android. Static methods read device and build facts, pass ad,
 * login, analytics and payment requests to their managers, and send results back through JsbBridge
 * as strings shaped name|payload. Many entry points return quietly when MainActivity.context is
 * null, and ad and UI work is posted through MainActivity.runUIThread. Script messages from
 * jsb_send_msg wait in jsbRunableVec and are sent one at a time by a main-looper Handler, which
 * stays shut until onGameLaunched marks the engine as launched. While entries remain, the Handler
 * re-arms itself every 100 ms.
 */
package com.welmero.solitaireiaa.huawei;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.util.Vector;

public class NativeHelper {
    /**
     * Banner area height in dp; getBannerParentHeight turns it into plain pixels and
     * getBannerHeight rescales that result.
     */
    private static final float heightDp = 70;
    /**
     * One ad channel shared by every ad method below; init and initAd set it up on the caller's
     * thread, and the load, show and hide calls reach it only through the UI thread.
     */
    private static final AdManagerChannel adManagerChannel = new AdManagerChannel();
    private static final AnalyticsManagerChannel analyticsManagerChannel = new AnalyticsManagerChannel();
    /**
     * Set to true by onGameLaunched and never reset in this class; until then the Handler swallows
     * every message it receives.
     */
    private static boolean engineLaunched = false;
    /**
     * FIFO queue of pending script messages: jsb_send_msg appends at the end and runJsbScript
     * sends and removes from the front. Vector is synchronized, so other threads can append while
     * the main looper drains it.
     */
    static Vector jsbRunableVec  = new Vector();
    /**
     * Messages are swallowed by this callback, which returns true, until onGameLaunched sets
     * engineLaunched. Anything queued before launch stays in jsbRunableVec until onGameLaunched
     * posts a what==1 message. Once launched, returning false lets the Handler fall through to its
     * default handleMessage.
     */
    static Handler handlerScript = new Handler(Looper.getMainLooper(), msg->{
        if (msg != null && engineLaunched) {
            if (msg.what == 1) {
                runJsbScript();
            }
            return false;
        }
        return true;
    });
    /**
     * Holds the entry most recently taken from the queue head by runJsbScript.
     */
    static JsbRunable jsbRun = null;

    public static int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }
    public static String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    /**
     * Treats the device as low-end when total RAM is below 6,000,000,000 bytes. For example, a
     * phone reporting 4,000,000,000 bytes gives true, and so does a missing context or
     * ActivityManager.
     */
    public static boolean isLowPhone() {
        if (MainActivity.context == null) return true;

        ActivityManager am = (ActivityManager) MainActivity.context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        if (am == null) {
            return true;
        }
        am.getMemoryInfo(mi);
        long lowMem = 6000000000L;
        return (mi.totalMem < lowMem);
    }

    /**
     * Looks only at the active network: getActiveNetworkInfo returns null when there is none,
     * which gives false, as does a missing context.
     */
    public static boolean isNetworkConnected() {
        if (MainActivity.context == null) return false;
        ConnectivityManager manager = (ConnectivityManager) MainActivity.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null) {
            return info.isAvailable();
        }
        return false;
    }

    /**
     * Returns the 70 dp banner height in pixels, rescaled by 2/density, so the result stays near
     * 140 on any screen. At density 2.75, dp2px gives 192 (192.5 truncated) and 192 × 0.7273
     * truncates to 139.
     */
    public static int getBannerHeight() {
        if (MainActivity.context == null) return 0;
        DisplayMetrics metric = MainActivity.context.getResources().getDisplayMetrics();
        // Maps a pixel count back to density-2 pixels, e.g. 2 / 3.0 = 0.667 on a density-3 screen.
        float scale = 2 / metric.density;
        return (int) (dp2px(heightDp) * scale);
    }

    /**
     * Converts dp to pixels through TypedValue (value × density) and truncates toward zero, so 70
     * dp at density 2.75 is 192.5 and comes back as 192. Returns 0 without a context.
     */
    public static int dp2px(float dpValue) {
        if (MainActivity.context == null) return 0;
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpValue, MainActivity.context.getResources().getDisplayMetrics());
    }

    /**
     * Unscaled pixel height of the 70 dp banner area, e.g. 210 at density 3.
     */
    public static int getBannerParentHeight() {
        return dp2px(heightDp);
    }

    /**
     * Fixed channel tag that depends on neither build nor device.
     */
    public static String getChannel() {
        return "iaa";
    }

    /**
     * Answers through JsbBridge instead of returning a value, as getVersion|<versionName>-<build
     * date>.
     */
    public static void getVersion() {
        // The build suffix is appended to the installed package versionName, which can differ from
        // getVersionName().
        String version = getVersionName(MainActivity.context) + "-" + BuildConfig.BUILD_DATE;
        JsbBridge.send("getVersion|" + version);
    }

    /**
     * Falls back to unknow-android when the package manager cannot find this package; the context
     * passed in must not be null.
     */
    public static String getVersionName(Context context) {
        String versionName = "unknow-android";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info      = manager.getPackageInfo(context.getPackageName(),0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
    public static String getDevice() {
        return android.os.Build.MODEL;
    }

    public static void removeSplash() {
    }

    /**
     * Delegates to the LoginController singleton and logs the raw parameter afterwards.
     */
    public static void login(String param){
        LoginController.getInstance().login(param);
        Log.d("KKK", "login: "+param);
    }

    public static void logout(String param){
        LoginController.getInstance().logout(param);
        Log.d("KKK", "logout: "+param);
    }

    /**
     * Runs on the caller's thread, while the load, show and hide methods below post their work to
     * the UI thread.
     */
    public static void init(FrameLayout layout){
        adManagerChannel.initAdView(layout);
        Log.d("KKK", "init: ");
    }

    public static void initAd(Context context){
        adManagerChannel.initAdSdk(context);
        Log.d("KKK", "initAd: ");
    }

    /**
     * Hands the request to MainActivity.runUIThread; without a context nothing is posted or
     * logged. The other ad methods below follow the same pattern.
     */
    public static void loadInterstitial() {
        if (MainActivity.context == null) return;
        MainActivity.runUIThread(()->{
            adManagerChannel.loadInterstitial();
        });
        Log.d("KKK", "loadInterstitial: ");
    }

    public static void showInterstitial() {
        if (MainActivity.context == null) return;
        MainActivity.runUIThread(()->{
            adManagerChannel.showInterstitial();
        });
        Log.d("KKK", "showInterstitial: ");
    }

    public static void loadReward() {
        if (MainActivity.context == null) return;
        MainActivity.runUIThread(()->{
            adManagerChannel.loadRewardedVideo();
        });
        Log.d("KKK", "loadReward: ");
    }

    public static void showReward() {
        if (MainActivity.context == null) return;
        MainActivity.runUIThread(()->{
            adManagerChannel.showRewardedVideo();
        });
        Log.d("KKK", "showReward: ");
    }

    public static void showBanner() {
        if (MainActivity.context == null) return;
        MainActivity.runUIThread(()->{
            adManagerChannel.showBanner();
        });
        Log.d("KKK", "showBanner: ");
    }

    public static void hideBanner() {
        if (MainActivity.context == null) return;
        MainActivity.runUIThread(()->{
            adManagerChannel.hideBanner();
        });
        Log.d("KKK", "hideBanner: ");
    }

    public static void onPause() {
        if (MainActivity.context == null) return;
        Log.d("KKK", "NativeHelper onPause: ");
    }

    public static void onResume() {
        if (MainActivity.context == null) return;
        Log.d("KKK", "NativeHelper onResume: ");
    }

    /**
     * Analytics calls go straight to the shared channel on the caller's thread, with no context
     * check.
     */
    public static void FirebaseCustomEvent(String param){
        analyticsManagerChannel.customEvent(param);
    }

    public static void FirebaseCustomEventWithParam(String event ,String key, String value){
        analyticsManagerChannel.customEventWithParam(event,key,value);
    }

    public static void FirebaseCustomEventWithBundle(String param){
        analyticsManagerChannel.customEventWithBundle(param);
    }

    public static void checkPayOrder(){

    }

    public static void callJs(String func, String...params){

    }

    /**
     * Sends orderInfo unchanged after the bar and, unlike the event senders below, does no context
     * check.
     */
    public static void checkPayOrderResult(String orderInfo) {
        JsbBridge.send("checkPayOrderResult|"+orderInfo);
    }

    public static void TapTapComplianceLogin(){
        if (MainActivity.context == null) return;
        JsbBridge.send("TapTapComplianceLogin|");
    }
    public static void didEnterBackground(){
        if (MainActivity.context == null) return;
        JsbBridge.send("didEnterBackground|");
    }

    public static void didBecomeActive(){
        if (MainActivity.context == null) return;
        JsbBridge.send("didBecomeActive|");
    }

    /**
     * Like the other event senders below, sends its name followed by a bar and an empty payload,
     * and is dropped when no context is set.
     */
    public static void rewardDidReceive() {
        if (MainActivity.context == null) return;
        JsbBridge.send("rewardDidReceive|");
        Log.d("KKK", "rewardDidReceive: ");
    }

    /**
     * Appends the URL unchanged after the bar.
     */
    public static void willOpenURL(String url) {
        if (MainActivity.context == null) return;
        JsbBridge.send("willOpenURL|"+url);
    }

    public static void rewardedAdWillOpen() {
        if (MainActivity.context == null) return;
        JsbBridge.send("rewardedAdWillOpen|");
        Log.d("KKK", "rewardedAdWillOpen: ");
    }

    public static void rewardedAdDidClose() {
        if (MainActivity.context == null) return;
        JsbBridge.send("rewardedAdDidClose|");
        Log.d("KKK", "rewardedAdDidClose: ");
    }

    public static void rewardedAdDidLoad() {
        if (MainActivity.context == null) return;
        JsbBridge.send("rewardedAdDidLoad|");
        Log.d("KKK", "rewardedAdDidLoad: ");
    }

    public static void rewardedAdDidFailToLoad() {
        if (MainActivity.context == null) return;
        JsbBridge.send("rewardedAdDidFailToLoad|");
        Log.d("KKK", "rewardedAdDidFailToLoad: ");
    }

    public static void interstitialAdWillOpen() {
        if (MainActivity.context == null) return;
        JsbBridge.send("interstitialAdWillOpen|");
        Log.d("KKK", "interstitialAdWillOpen: ");
    }

    public static void interstitialAdDidClose() {
        if (MainActivity.context == null) return;
        JsbBridge.send("interstitialAdDidClose|");
        Log.d("KKK", "interstitialAdDidClose: ");
    }

    public static void interstitialAdDidLoad() {
        if (MainActivity.context == null) return;
        JsbBridge.send("interstitialAdDidLoad|");
        Log.d("KKK", "interstitialAdDidLoad: ");
    }

    public static void interstitialAdDidFailToLoad() {
        if (MainActivity.context == null) return;
        JsbBridge.send("interstitialAdDidFailToLoad|");
        Log.d("KKK", "interstitialAdDidFailToLoad: ");
    }

    /**
     * Sends one message on the UI thread without the queue and without waiting for engineLaunched.
     * It can therefore arrive before or between queued jsb_send_msg messages.
     */
    public static void JsbSend(String message) {
        JsbRunable run = new JsbRunable();
        run.param = message;
        MainActivity.runUIThread(()->{
            run.send();
        });
    }

    /**
     * Called by the Handler for each what==1 message once the engine is launched. Each call sends
     * at most one entry from the queue head and, if any remain, schedules another message in 100
     * ms, so three queued entries go out at roughly 0, 100 and 200 ms. Each extra what==1 message
     * from jsb_send_msg sends one more entry, which drains the queue faster.
     */
    public static void runJsbScript(){
        if (!jsbRunableVec.isEmpty()) {
            jsbRun = (JsbRunable) jsbRunableVec.elementAt(0);
            if (jsbRun != null) {
                jsbRun.send();
                // The entry is removed only after send returns, so if send throws it stays at the
                // head for the next attempt.
                jsbRunableVec.removeElementAt(0);
            }
        }
        if (!jsbRunableVec.isEmpty()) {
            handlerScript.sendEmptyMessageDelayed(1, 100);
        }
    }

    /**
     * Always queues the message. Before launch it posts a delayed wake-up that the Handler
     * swallows and returns false, and the entry waits for onGameLaunched. After launch it triggers
     * an immediate send and returns true, but what gets sent is the queue head, not necessarily
     * this message.
     */
    public static boolean jsb_send_msg(String message) {
        Log.d("KKK", "NativeHelper jsb_send_msg:"+message);
        Log.d("KKK", "NativeHelper engineLaunched:"+engineLaunched);
        JsbRunable run =  new JsbRunable();
        run.param = message;
        jsbRunableVec.addElement(run);
        if (!engineLaunched){
            handlerScript.sendEmptyMessageDelayed(1, 100);
            return false;
        }
        handlerScript.sendEmptyMessage(1);
        return true;
    }

    /**
     * Opens the Handler gate and posts one immediate message, which starts the 100 ms chain in
     * runJsbScript that empties the backlog.
     */
    public static void onGameLaunched() {
        engineLaunched = true;
        handlerScript.sendEmptyMessage(1);
    }

    /**
     * Passes the incoming message to JsbBridge.eventCallback unchanged, bypassing both the queue
     * and the launch check.
     */
    public static void jsb_received_msg(String message) {
        JsbBridge.eventCallback(message);
    }

    /**
     * Shows a long toast from the UI thread, since the caller may be on another thread.
     */
    public static void showToast(String message) {
        if (MainActivity.context == null) return;
        MainActivity.runUIThread(()->{
            Toast.makeText(MainActivity.context,message,Toast.LENGTH_LONG).show();
        });
    }

    /**
     * Appends a newline and a fixed link to the text, then opens the system chooser from the UI
     * thread.
     */
    public static void share(String message) {
        if (MainActivity.context == null) return;
        MainActivity.runUIThread(()-> {
            Intent intent=new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, message+"\nhttps://share.example");
            intent.setType("text/plain");
            Intent shareIntent = Intent.createChooser(intent, "分享到");
            MainActivity.context.startActivity(shareIntent);
        });
    }
    /**
     * Reads the id from the SdkManager instance for the given context.
     */
    private static String getDeviceId(Context context) {
        SdkManager manager = SdkManager.getInstance(context);
        return manager.getDeviceId();
    }

    /**
     * 保存DeviceID
     *
     * @param context
     * @param deviceId
     */
    public static void setDeviceId(Context context, String deviceId) {
        SdkManager manager = SdkManager.getInstance(context);
        manager.setDeviceId(deviceId);
    }

    /**
     * Returns the cutout safe insets in pixels, ordered top,left,bottom,right, e.g. 80,0,0,0 for a
     * top notch. Below API 28, or with no cutout, the answer is 0,0,0,0. Reads
     * MainActivity.context without a null check.
     */
    public static String getSafeArea() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            DisplayCutout cutout = MainActivity.context.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
            if (cutout != null) {
                return cutout.getSafeInsetTop() + ","+ cutout.getSafeInsetLeft()+ ","+ cutout.getSafeInsetBottom() + ","+ cutout.getSafeInsetRight();
            }
        }
        return "0,0,0,0";
    }

    /**
     * Answers through JsbBridge; a null or empty stored value becomes an empty payload, so the
     * script sees getUserInfo| and not getUserInfo|null.
     */
    public static void getUserInfo() {
        Log.d("KKK", "getUserInfo ===== ");
        Log.d("KKK", "getUserInfo ===== Build.VERSION.SDK_INT = "+Build.VERSION.SDK_INT);
        String userInfo = DataBase.getInstance(MainActivity.context).getUserInfo();
        if (TextUtils.isEmpty(userInfo)){
            userInfo = "";
        }
        JsbBridge.send("getUserInfo|"+userInfo);
    }

    public static void setUserInfo(String userInfo) {
        Log.d("KKK", "setUserInfo ===== userInfo = "+userInfo);
        Log.d("KKK", "setUserInfo ===== Build.VERSION.SDK_INT = "+Build.VERSION.SDK_INT);
        DataBase.getInstance(MainActivity.context).setUserInfo(userInfo);
    }

    public static void deleteAccount() {
        Log.d("KKK", "setUserInfo ===== deleteAccount ====");
        DataBase.getInstance(MainActivity.context).clear();
    }

    /**
     * Vibrates for the given time when the device has a vibrator. Any failure, such as a
     * SecurityException when the vibrate permission is missing, is caught and only logged.
     */
    public static void vibrate(int milliseconds) {
        Context context = MainActivity.context;
        if (context == null) return;
        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator == null || !vibrator.hasVibrator()) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A duration of zero or less makes createOneShot throw; the catch below only
                // logs it.
                vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                // Below API 26 the plain duration overload is used, with the int widened to long.
                vibrator.vibrate(milliseconds);
            }
        } catch (Exception e) {
            Log.d("KKK", "vibrate ExecutionException:"+e.getMessage());
        }
    }

    /**
     * Builds a support mail from values stored in DataBase plus the arguments, then opens a
     * chooser for mail apps. The subject reads Subject: Feedback - <app
     * name>(<versionCode>(<versionName>)-<build date>) - Support.
     */
    public static void sendEmail_Support(String uid, String lang, String gameLevel, String type){
        String installDate = DataBase.getInstance(MainActivity.context).getInstallDataTime();
        String deviceInfo = DataBase.getInstance(MainActivity.context).getDevice();
        String country = DataBase.getInstance(MainActivity.context).getCountry();
        String zoneTime = DataBase.getInstance(MainActivity.context).getZoneTime();
        Log.d("KKK", "installDate = "+installDate);
        Log.d("KKK", "deviceInfo = "+deviceInfo);
        Log.d("KKK", "country = "+country);
        Log.d("KKK", "zoneTime = "+zoneTime);
        Log.d("KKK", "userId = "+uid);
        Log.d("KKK", "lang = "+lang);
        Log.d("KKK", "gamelevel = "+gameLevel);
        Log.d("KKK", "contentTxt = "+type);
        String mailContent = "\n" +
                "Hello,\n" +
                "Thank you for reaching out to us. We're here to help ensure your experience is smooth and enjoyable. To assist you more efficiently, could you please provide the following details:\n" +
                "\n• Reason for Contact:"+type+
                "\n• Screenshots or Videos: If applicable, attach a screenshot or video to illustrate the issue. This can help us understand and resolve your query faster.\n"+
                "\n• User ID: "+uid+
                "\n"+"• Install Date: "+installDate+
                "\n• Device Information: "+deviceInfo+
                "\n• Country: "+country+
                "\n• Time Zone: "+zoneTime+
                "\n• Language: "+lang+
                "\n• Game Level: "+gameLevel+
                "\n"+
                "\nYour feedback and details are invaluable to us, and we appreciate your patience as we work to resolve your issue.\n" +
                "\n"+
                "Note: Please do not delete the information provided above as it will help us in diagnosing the issue more accurately.\n" +
                "\n"+
                "Best regards,\n"+
                "Support Team\n\n";
        String[] sendTo = new String[]{"service@mail.example"};
        String subjectString = "Subject: Feedback - " + "Kitty Solitaire"+"("+BuildConfig.VERSION_CODE
                +"("+BuildConfig.VERSION_NAME+")-" +BuildConfig.BUILD_DATE+")"+" - Support";

        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setType("message/rfc822");
        emailIntent.setType("text/plain");
        // The mailto: data is what makes ACTION_SENDTO resolve to mail apps; the recipient comes
        // from EXTRA_EMAIL.
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, sendTo);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subjectString);
        emailIntent.putExtra(Intent.EXTRA_TEXT, mailContent );
        Intent selector = Intent.createChooser(emailIntent, null);
        // If no activity resolves the chooser, nothing starts and the failure is only logged.
        if (selector != null && selector.resolveActivity(MainActivity.context.getPackageManager()) != null){
            MainActivity.context.startActivity(selector);
        }else{
            Log.d("KKK", "error: no email server!");
        }
    }

    /**
     * Sends the same mail as sendEmail_Support; the star argument appears only in the subject and
     * the log, never in the body.
     */
    public static void sendEmail_Star(String uid, String lang, String gameLevel, String star,String type){
        String installDate = DataBase.getInstance(MainActivity.context).getInstallDataTime();
        String deviceInfo = DataBase.getInstance(MainActivity.context).getDevice();
        String country = DataBase.getInstance(MainActivity.context).getCountry();
        String zoneTime = DataBase.getInstance(MainActivity.context).getZoneTime();
        Log.d("KKK", "installDate = "+installDate);
        Log.d("KKK", "deviceInfo = "+deviceInfo);
        Log.d("KKK", "country = "+country);
        Log.d("KKK", "zoneTime = "+zoneTime);
        Log.d("KKK", "userId = "+uid);
        Log.d("KKK", "lang = "+lang);
        Log.d("KKK", "gamelevel = "+gameLevel);
        Log.d("KKK", "starNum = "+star);
        Log.d("KKK", "contentTxt = "+type);
        String mailContent = "\n" +
                "Hello,\n" +
                "Thank you for reaching out to us. We're here to help ensure your experience is smooth and enjoyable. To assist you more efficiently, could you please provide the following details:\n" +
                "\n• Reason for Contact:"+type+
                "\n• Screenshots or Videos: If applicable, attach a screenshot or video to illustrate the issue. This can help us understand and resolve your query faster.\n"+
                "\n• User ID: "+uid+
                "\n"+"• Install Date: "+installDate+
                "\n• Device Information: "+deviceInfo+
                "\n• Country: "+country+
                "\n• Time Zone: "+zoneTime+
                "\n• Language: "+lang+
                "\n• Game Level: "+gameLevel+
                "\n"+
                "\nYour feedback and details are invaluable to us, and we appreciate your patience as we work to resolve your issue.\n" +
                "\n"+
                "Note: Please do not delete the information provided above as it will help us in diagnosing the issue more accurately.\n" +
                "\n"+
                "Best regards,\n"+
                "Support Team\n\n";
        String[] sendTo = new String[]{"service@mail.example"};
        // The star count goes at the end of the subject.
        String subjectString = "Subject: Feedback - " + "Kitty Solitaire"+"("+BuildConfig.VERSION_CODE
                +"("+BuildConfig.VERSION_NAME+")-" +BuildConfig.BUILD_DATE+")"+ " - "+ star+" star";

        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setType("message/rfc822");
        emailIntent.setType("text/plain");
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, sendTo);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subjectString);
        emailIntent.putExtra(Intent.EXTRA_TEXT, mailContent );
        Intent selector = Intent.createChooser(emailIntent, null);
        if (selector != null && selector.resolveActivity(MainActivity.context.getPackageManager()) != null){
            MainActivity.context.startActivity(selector);
        }else{
            Log.d("KKK", "error: no email server!");
        }
    }

    //控制权限申请
    public static void requestPermission() {
        // Calls MainActivity.context without a null check, so the context must already be set;
        // tapTapLogin below has the same precondition.
        Log.d("KKK", "requestPermission =");
        MainActivity.context.askAllPermission();
    }

    public static void tapTapLogin() {
        Log.d("KKK", "tapTapLogin =======");
        MainActivity.context.tapTapLogin();
    }

    /**
     * Runs on the UI thread and starts the view intent only when some app resolves it, otherwise
     * it returns silently. A parse or start failure shows a short Error toast.
     */
    public static void openStore(String theUrl) {
        if (MainActivity.context == null) return;
        MainActivity.runUIThread(()->{
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(theUrl));
                if(intent.resolveActivity(MainActivity.context.getPackageManager()) != null){
                    MainActivity.context.startActivity(intent);
                }
            } catch (Exception e) {
                Toast.makeText(MainActivity.context,"Error", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        });
    }

    /**
     * 打开url链接
     * @param theUrl
     */
    public static void openUrl(String theUrl) {
        // Unlike openStore, starts the intent on the caller's thread without resolving it first; a
        // missing handler throws and is caught, showing an Error toast.
        if (MainActivity.context == null) return;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(theUrl));
            MainActivity.context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(MainActivity.context,"Error", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * pay回调
     * @param result
     */
    public static void pay_result(String result) {
        // Wraps the result as pay|<result>; pay below always passes fail.
        JsbBridge.send("pay|"+result);
    }

    public static void pay_hidePayLoading() {
        JsbBridge.send("hidePayLoading|");
    }

    public static void exitGame(){
        if (MainActivity.context == null) return;
        MainActivity.context.exitGame();
    }

    /**
     * Sends total RAM in whole megabytes by integer division: 8,053,063,680 bytes / 1,048,576 =
     * 7680 gives getMemoryInfo|7680. An exception sends getMemoryInfo|0, and a null
     * ActivityManager returns with no reply.
     */
    public static void getMemoryInfo() {
        try {
            ActivityManager activityManager = (ActivityManager) MainActivity.context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            if (activityManager == null) return;
            activityManager.getMemoryInfo(memoryInfo);
            long totalMemory = memoryInfo.totalMem;
            long availableMemory = memoryInfo.availMem;
            long totalMemoryMB = totalMemory / (1024 * 1024);
            long availableMemoryMB = availableMemory / (1024 * 1024);
            Log.d("KKK", "MemoryInfo totalMemory: " + totalMemory+" bytes");
            Log.d("KKK", "MemoryInfo Total Memory: " + totalMemoryMB + " MB");
            Log.d("KKK", "MemoryInfo Available Memory: " + availableMemoryMB + " MB");
            JsbBridge.send("getMemoryInfo|" + totalMemoryMB);

        } catch (Exception e) {
            Log.d("KKK", "getMemoryInfo exception:" + e.getMessage());
            JsbBridge.send("getMemoryInfo|0");
        }
    }

    public static void networkConnectionDidChanged(String network) {
        callJs("onNetworkChanged", network);
    }

    /**
     * Opens this package's market details page, limited to the Huawei app market package. If that
     * start throws, for instance because the market is absent, it tries the web page for the same
     * package id, and a second failure is only logged.
     */
    public static void requestReviewFlow() {
        Log.d("KKK", "requestReviewFlow ");
        try {
            // 尝试直接跳转到华为AppGallery的评价页面
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + MainActivity.context.getPackageName()));
            intent.setPackage("com.huawei.appmarket");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            MainActivity.context.startActivity(intent);
            Log.d("KKK", "Launched Huawei AppGallery rating page");
        } catch (Exception e) {
            Log.e("KKK", "Failed to launch Huawei AppGallery rating page: " + e.getMessage());

            // 备用方案：尝试打开网页版应用商店
            try {
                Intent webIntent = new Intent(Intent.ACTION_VIEW);
                webIntent.setData(Uri.parse("https://appgallery.huawei.com/app/" + MainActivity.context.getPackageName()));
                MainActivity.context.startActivity(webIntent);
            } catch (Exception webE) {
                Log.e("KKK", "Failed to open web AppGallery: " + webE.getMessage());
            }
        }
    }
    /**
     * Reports every purchase as failed through pay_result, so the script side receives pay|fail
     * whatever the index.
     */
    public static void pay(int index) {
        pay_result("fail");
    }
}
