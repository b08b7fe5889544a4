/*
 * Covers the bridge between the script side and NativeHelper. Messages sent before launch are
 * held, then delivered after didBecomeActive, in order, with quotes, backslashes and newlines
 * escaped. Further checks cover stored user info, version, memory, commands that do nothing,
 * commands that are malformed, and the direct static calls the script can make with their
 * callbacks to the script.
 */
package com.welmero.solitaireiaa.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class BridgeTest extends AppHarness {

    @Test
    public void messagesAreHeldUntilLaunchThenDeliveredInOrderAndEscaped() {
        // The input holds an apostrophe, a backslash and a real newline. The expected message
        // shows them escaped as a backslash with an apostrophe, a doubled backslash and a
        // backslash with n.
        NativeHelper.setUserInfo("it's a \\ path\nand line");
        NativeHelper.jsb_received_msg("getUserInfo");
        NativeHelper.jsb_received_msg("getVersion");
        idle();
        // Nothing reaches the script before launch, even after the looper has been run.
        assertTrue(received().isEmpty());

        NativeHelper.onGameLaunched();
        idle();
        // didBecomeActive comes first, then the held answers in the order the commands arrived.
        assertEquals(Arrays.asList("didBecomeActive|", "getUserInfo|it\\'s a \\\\ path\\nand line",
                "getVersion|1.1.5-20250814-241"), received());
    }

    @Test
    public void userInfoIsStoredSentAndDeleted() {
        script("setUserInfo|ann", "getUserInfo", "deleteAccount", "getUserInfo");
        // After deleteAccount, getUserInfo sends an empty value.
        assertEquals(Arrays.asList("didBecomeActive|", "getUserInfo|ann", "getUserInfo|"), received());
        // The whole game_info store is expected to be empty afterwards, not just the user info
        // entry.
        assertTrue(app.getSharedPreferences("game_info", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void getVersionSendsInstalledVersionAndBuild() {
        script("getVersion");
        // Index 1, since index 0 is the launch message.
        assertEquals("getVersion|1.1.5-20250814-241", received().get(1));
    }

    @Test
    public void getMemoryInfoSendsTotalMegabytes() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // 3 GiB plus 5 bytes is reported as 3072, so the bytes left over below a whole megabyte
        // are dropped.
        memoryInfo.totalMem = 3L * 1024 * 1024 * 1024 + 5;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
        script("getMemoryInfo");
        assertEquals("getMemoryInfo|3072", received().get(1));
    }

    @Test
    public void payFailsAndPayOrderAndAgreeDoNothing() {
        script("checkPayOrder", "setUserAgree", "pay|2");
        // Only pay answers the script, and it answers with fail. The other two commands send
        // nothing.
        assertEquals(Arrays.asList("didBecomeActive|", "pay|fail"), received());
    }

    @Test
    public void loginAndLogoutAreLogged() {
        script("login|google", "logout|google");
        // Exactly two entries appear under ad_log, with the login entry first.
        assertEquals(2, ShadowLog.getLogsForTag("ad_log").size());
        assertEquals("login", ShadowLog.getLogsForTag("ad_log").get(0).msg);
        assertEquals("logout", ShadowLog.getLogsForTag("ad_log").get(1).msg);
    }

    @Test
    public void unknownOrIncompleteCommandsChangeNothing() {
        // Covers an unknown name, missing arguments, an empty command, and a support mail with an
        // empty last field. None of them may send, open or toast anything.
        script("noSuchCommand|x", "openUrl", "pay", "", "sendEmail_Support|u|en|3|");
        assertEquals(Arrays.asList("didBecomeActive|"), received());
        assertNull(nextStartedActivity());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void directCallsFromTheScript() {
        assertEquals(115, NativeHelper.getVersionCode());
        assertEquals("1.1.5", NativeHelper.getVersionName());
        assertEquals("iaa", NativeHelper.getChannel());
        assertEquals(Build.MODEL, NativeHelper.getDevice());
        // The memory check reports a low phone under Robolectric's default memory info in this
        // test.
        assertTrue(NativeHelper.isLowPhone());
        assertTrue(NativeHelper.isNetworkConnected());
        float density = app.getResources().getDisplayMetrics().density;
        assertEquals((int) (70 * density), NativeHelper.getBannerParentHeight());
        assertEquals((int) (10 * density), NativeHelper.dp2px(10));
        // The banner height is a fixed 140 here, unlike the parent height, which scales with
        // density.
        assertEquals(140, NativeHelper.getBannerHeight());
        assertEquals("0,0,0,0", NativeHelper.getSafeArea());

        NativeHelper.vibrate(30);
        assertEquals(30, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        NativeHelper.setDeviceId(app, "dev-7");
        assertEquals("dev-7", app.getSharedPreferences("sdk_manager", Context.MODE_PRIVATE).getString("key_DEVICE_ID", null));

        NativeHelper.showToast("hello");
        NativeHelper.share("I won");
        // Without a handler, the market intent would have no activity to resolve to.
        handledByAnApp(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=x")));
        NativeHelper.openStore("market://details?id=x");
        idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        // The store intent is expected to come out before the share chooser, although share was
        // called first.
        assertEquals("market://details?id=x", nextStartedActivity().getDataString());
        Intent share = nextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Share appends a newline and the share link to the text it is given.
        assertEquals("I won\nhttps://share.example", share.getStringExtra(Intent.EXTRA_TEXT));

        // Launches so that the callbacks below are delivered rather than held.
        NativeHelper.onGameLaunched();
        NativeHelper.pay_result("ok");
        NativeHelper.pay_hidePayLoading();
        NativeHelper.checkPayOrderResult("order-1");
        NativeHelper.TapTapComplianceLogin();
        NativeHelper.willOpenURL("https://example.com");
        idle();
        assertEquals(Arrays.asList("didBecomeActive|", "pay|ok", "hidePayLoading|", "checkPayOrderResult|order-1",
                "TapTapComplianceLogin|", "willOpenURL|https://example.com"), received());
        // None of these calls finishes the activity.
        assertFalse(activity.isFinishing());
    }
}
