/*
 * Checks, under Robolectric, what the game's start-up and activity life cycle leave behind. It
 * covers the values written to the sdk_manager and game_info preferences on a first start and on a
 * later one, the messages the script side receives on pause and resume, the two-press back exit
 * with its toast, and the process exit asked for by the exitGame script call. Each test works on
 * the app, activity and controller it inherits from AppHarness; the later-start test builds a
 * fresh activity itself after seeding the preferences.
 */
package com.welmero.solitaireiaa.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.Permission;
import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppHarness {

    @Test
    public void startStoresPlayTimesAndInstallInfo() {
        SharedPreferences sdk = app.getSharedPreferences("sdk_manager", Context.MODE_PRIVATE);
        // A stored value of 0 is the default read back here, so a positive value shows the start
        // wrote both times.
        assertTrue(sdk.getLong("key_firstPlay", 0) > 0);
        assertTrue(sdk.getLong("key_startGame", 0) > 0);
        SharedPreferences info = app.getSharedPreferences("game_info", Context.MODE_PRIVATE);
        // The install time must have the shape "2020-01-01 00:00:00": date and time to the second,
        // separated by one space.
        assertTrue(info.getString("key_install_time", "").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // The device string must end with the Android release and API level of the device
        // Robolectric emulates.
        assertTrue(info.getString("key_deviceinfo", "").endsWith("-Android 15-35"));
        assertEquals(Locale.getDefault().getCountry(), info.getString("key_country", null));
        assertEquals(TimeZone.getDefault().getID(), info.getString("key_zone_time", null));
    }

    @Test
    public void laterStartKeepsFirstValuesAndRenewsStartTime() throws Exception {
        SharedPreferences sdk = app.getSharedPreferences("sdk_manager", Context.MODE_PRIVATE);
        SharedPreferences info = app.getSharedPreferences("game_info", Context.MODE_PRIVATE);
        // The value 1 stands for an old start time that no real clock reading can equal, so a
        // renewed value is easy to tell apart.
        sdk.edit().putLong("key_firstPlay", 1).putLong("key_startGame", 1).commit();
        info.edit().putString("key_install_time", "2020-01-01 00:00:00").putString("key_deviceinfo", "dev")
                .putString("key_country", "XX").putString("key_zone_time", "Zone/Test").commit();

        // Statics are reset and the app is created again before a new activity is set up, so the
        // start logic runs once more against the seeded preferences.
        resetStatics();
        app.onCreate();
        Robolectric.buildActivity(MainActivity.class).setup();

        assertEquals(1, sdk.getLong("key_firstPlay", 0));
        assertNotEquals(1, sdk.getLong("key_startGame", 0));
        // Joining the four stored values lets one assertion show that none of them was
        // overwritten.
        assertEquals("2020-01-01 00:00:00|dev|XX|Zone/Test", info.getString("key_install_time", null) + "|"
                + info.getString("key_deviceinfo", null) + "|" + info.getString("key_country", null) + "|"
                + info.getString("key_zone_time", null));
    }

    @Test
    public void pauseAndResumeTellTheScript() {
        script();
        controller.pause();
        controller.resume();
        idle();
        // Three messages are expected in this order: one didBecomeActive from before the pause,
        // then didEnterBackground from the pause, then didBecomeActive from the resume.
        assertEquals(Arrays.asList("didBecomeActive|", "didEnterBackground|", "didBecomeActive|"), received());
    }

    @Test
    public void secondBackPressWithinTwoSecondsLeaves() {
        activity.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A second press within two seconds of the first finishes the activity instead of showing
        // the toast again.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backPressAfterTwoSecondsShowsTheToastAgain() throws Exception {
        activity.onBackPressed();
        // Sleeping 2100 ms puts the second press past the two-second window, so it counts as a
        // first press again and shows a second toast.
        Thread.sleep(2100);
        activity.onBackPressed();
        assertEquals(2, shadowOf(app).getShownToasts().size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void exitGameEndsTheProcess() {
        SecurityManager before = System.getSecurityManager();
        // This manager allows every permission but turns System.exit into a SecurityException that
        // carries the status, so the test JVM keeps running and can check the status. The empty
        // checkPermission also lets the old manager be restored afterwards.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {}

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            SecurityException exit = assertThrows(SecurityException.class, () -> script("exitGame"));
            // exitGame must exit with status 1.
            assertEquals("exit 1", exit.getMessage());
        } finally {
            // The earlier manager is put back even if the assertion fails, so later tests can exit
            // normally.
            System.setSecurityManager(before);
        }
    }
}
