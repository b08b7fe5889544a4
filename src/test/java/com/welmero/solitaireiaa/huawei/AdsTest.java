/*
 * Checks the ad paths that the script side drives through the bridge, using the harness's launch,
 * script commands and log-captured messages. A granted notification permission is expected to
 * start ads, analytics and push together. A banner lives in a strip that is reached through fixed
 * child positions, and hiding it only changes its visibility. Interstitial and rewarded ads each
 * report load, open and close, then report a fresh load. Ad commands sent before the ads SDK is
 * ready produce nothing.
 */
package com.welmero.solitaireiaa.huawei;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.huawei.hms.ads.banner.BannerView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AdsTest extends AppHarness {
    /**
     * The one permission that requestPermission is expected to ask for, and that the grant below
     * answers.
     */
    private static final String NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS";

    /** The bottom strip of the ad overlay that the game's content holds, or null. */
    private ViewGroup bannerStrip() {
        // Walks fixed positions: the content view, then its first child (the game's view), then
        // that view's first child (the overlay). A change in child order breaks these casts.
        ViewGroup game = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup overlay = (ViewGroup) game.getChildAt(0);
        // getChildAt returns null for an index past the end, so an overlay that does not exist yet
        // yields null here instead of an exception.
        return overlay == null ? null : (ViewGroup) overlay.getChildAt(0);
    }

    @Test
    public void permissionAnswerStartsAdsAnalyticsAndPush() throws Exception {
        script("requestPermission");
        // The request has to be on record before any answer, and the script must not yet hear
        // permission_granted.
        assertArrayEquals(new String[] {NOTIFICATIONS}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertFalse(received().contains("permission_granted|"));

        // Hands the grant straight to the activity, as Android does once the user allows the
        // request, so no dialog has to be driven.
        activity.onRequestPermissionsResult(100, new String[] {NOTIFICATIONS},
                new int[] {PackageManager.PERMISSION_GRANTED});
        idle();
        // The ads SDK starts on a thread of its own, so showBanner could run before the SDK is
        // ready without this wait.
        awaitAdSdk();
        script("showBanner");

        assertTrue(received().contains("permission_granted|"));
        assertTrue(bannerStrip().getChildAt(0) instanceof BannerView);
        // The first push log line shows that auto init was switched on as a result of the grant.
        assertEquals("auto init true", ShadowLog.getLogsForTag("HmsMessaging").get(0).msg);
    }

    @Test
    public void bannerShowsInABottomStripAndHides() throws Exception {
        startSdks();
        script("showBanner");
        ViewGroup strip = bannerStrip();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) strip.getLayoutParams();
        // The strip's height is the value that BridgeTest checks as 70 dp scaled by density, and
        // the strip sits at the bottom of its parent.
        assertEquals(NativeHelper.getBannerParentHeight(), params.height);
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        View banner = strip.getChildAt(0);
        assertEquals(View.VISIBLE, banner.getVisibility());

        // Hiding sets INVISIBLE rather than GONE, so the same view comes back on the next
        // showBanner.
        script("hideBanner");
        assertEquals(View.INVISIBLE, banner.getVisibility());
        script("showBanner");
        assertEquals(View.VISIBLE, banner.getVisibility());
        // A second show reuses the same strip, and the overlay still holds a single child, so
        // shows do not stack strips.
        assertSame(strip, bannerStrip());
        assertEquals(1, ((ViewGroup) strip.getParent()).getChildCount());
    }

    @Test
    public void interstitialLoadsShowsAndLoadsTheNext() throws Exception {
        startSdks();
        script("loadInterstitial", "showInterstitial");
        // The first two messages come from launch and startSdks. After the close, a new load is
        // reported without another load command.
        assertEquals(Arrays.asList("didBecomeActive|", "permission_granted|", "interstitialAdDidLoad|",
                "interstitialAdWillOpen|", "interstitialAdDidClose|", "interstitialAdDidLoad|"), received());
    }

    @Test
    public void rewardedLoadsShowsRewardsAndLoadsTheNext() throws Exception {
        startSdks();
        script("loadReward", "showReward");
        // The reward message falls between open and close, and a reload follows the close as with
        // interstitials.
        assertEquals(Arrays.asList("didBecomeActive|", "permission_granted|", "rewardedAdDidLoad|",
                "rewardedAdWillOpen|", "rewardDidReceive|", "rewardedAdDidClose|", "rewardedAdDidLoad|"), received());
    }

    @Test
    public void adCallsWaitForTheSdkAndLoadOnlyWhenNothingIsReady() throws Exception {
        // Before the SDK is started, these commands add nothing past the launch message.
        script("loadInterstitial", "loadReward", "showBanner");
        assertEquals(Arrays.asList("didBecomeActive|"), received());

        startSdks();
        // Shows with nothing loaded, followed by repeated loads, still end in one load message per
        // ad type. The rewarded load is expected before the interstitial load.
        script("showInterstitial", "showReward", "loadInterstitial", "loadInterstitial", "loadReward");
        assertEquals(Arrays.asList("didBecomeActive|", "permission_granted|", "rewardedAdDidLoad|",
                "interstitialAdDidLoad|"), received());
    }
}
