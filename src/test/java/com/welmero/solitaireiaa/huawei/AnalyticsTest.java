/*
 * Checks that analytics events sent as script commands are logged under the analytics tag as the
 * event name followed by its parameters in braces. It also checks that events sent before the SDKs
 * start, or with broken parameter lists, log nothing.
 */
package com.welmero.solitaireiaa.huawei;

import static org.junit.Assert.assertEquals;

import com.huawei.hms.analytics.HiAnalyticsInstance;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AnalyticsTest extends AppHarness {

    /**
     * Collects each logged analytics line in order, one line per event that was recorded.
     */
    private static List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(HiAnalyticsInstance.TAG)) {
            events.add(item.msg);
        }
        return events;
    }

    @Test
    public void eventsReachAnalyticsUnderTheirOwnNames() throws Exception {
        startSdks();
        script("firebaseEvent|game_start", "firebaseEventParam|level_start|stage|3",
                "firebaseEventBundle|level_end|stage|3|mode|hard");
        // The bundle event was sent as stage then mode, but the expected text lists mode first, so
        // this assertion depends on the logged map order rather than the order sent.
        assertEquals(Arrays.asList("game_start {}", "level_start {stage=3}", "level_end {mode=hard, stage=3}"),
                events());
    }

    @Test
    public void malformedOrEarlyEventsAreDropped() throws Exception {
        // Sent before startSdks, while analytics is not set up, so this event is expected to be
        // lost rather than queued.
        script("firebaseEvent|too_early");
        startSdks();
        // In order: a key with no value, a bundle with no value, a param with no value, and an
        // event with no name. Each one is expected to be dropped.
        script("firebaseEventBundle|level_end|stage|3|mode", "firebaseEventBundle|level_end|stage",
                "firebaseEventParam|level_start|stage", "firebaseEvent");
        assertEquals(new ArrayList<String>(), events());
    }
}
