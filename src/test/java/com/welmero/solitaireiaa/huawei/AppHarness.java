package com.welmero.solitaireiaa.huawei;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.cocos.lib.CocosJavascriptJavaBridge;
import com.huawei.hms.support.account.AccountAuthManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android does (SpiderApplication from the manifest, then MainActivity) and plays
 * the script side. The app keeps its state in statics, which outlive a test in Robolectric's class
 * loader: they are put back to their first values after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    static final String SCRIPT_CALL = "window.NativeAPI.jsb_send_msg('";

    protected Application app;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startApp() {
        app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void resetStatics() throws Exception {
        setStatic(NativeHelper.class, "engineLaunched", false);
        NativeHelper.jsbRunableVec.clear();
        Object adManagerChannel = adManagerChannel();
        for (Field field : AdManagerChannel.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) continue;
            field.setAccessible(true);
            field.set(adManagerChannel, field.getType() == boolean.class ? false : null);
        }
        setStatic(AnalyticsManagerChannel.class, "hiAnalytics", null);
        setStatic(SdkManager.class, "instance", null);
        DataBase.instance = null;
        MainActivity.context = null;
        AccountAuthManager.setSignedInPlayer(null);
    }

    static Object adManagerChannel() throws Exception {
        Field channel = NativeHelper.class.getDeclaredField("adManagerChannel");
        channel.setAccessible(true);
        return channel.get(null);
    }

    static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs what the main looper holds, delays included, as the given time passes. */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void idle() {
        idle(5000);
    }

    /** The script side as the engine runs it: launched, then handed commands. */
    static void script(String... commands) {
        NativeHelper.onGameLaunched();
        for (String command : commands) {
            NativeHelper.jsb_received_msg(command);
            idle();
        }
        idle();
    }

    /** Each message that the script side has received, in order, as the script evaluates it. */
    static List<String> received() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(CocosJavascriptJavaBridge.TAG)) {
            String script = item.msg;
            messages.add(script.startsWith(SCRIPT_CALL)
                    ? script.substring(SCRIPT_CALL.length(), script.length() - 2) : script);
        }
        return messages;
    }

    /** Grants the notification permission, asks for it as the script does, waits for the ads SDK. */
    void startSdks() throws Exception {
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        script("requestPermission");
        awaitAdSdk();
    }

    /** HwAds.init runs on a thread of its own; the ad calls wait for it in the app too. */
    static void awaitAdSdk() throws Exception {
        Field init = AdManagerChannel.class.getDeclaredField("isAdSdkInit");
        init.setAccessible(true);
        for (int i = 0; i < 500 && !init.getBoolean(adManagerChannel()); i++) {
            Thread.sleep(10);
        }
    }

    /** Creates and starts each service that the app has started, as Android does. */
    List<Service> startServices() throws Exception {
        List<Service> services = new ArrayList<>();
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null;
                intent = shadowOf(app).getNextStartedService()) {
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            services.add(Robolectric.buildService(type, intent).create().startCommand(0, 1).get());
        }
        return services;
    }

    Intent nextStartedActivity() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Installs an app that can handle intents like this one. */
    void handledByAnApp(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.handler";
        info.activityInfo.name = "com.example.handler.Handler";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }
}
