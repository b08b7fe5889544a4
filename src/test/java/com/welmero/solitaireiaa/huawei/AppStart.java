package com.welmero.solitaireiaa.huawei;

import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: the app as Android starts it, with the engine's part played here. Run it with
 * mvn -q test -Dtest=AppStart -Dcommands="getVersion;setUserInfo|ann;getUserInfo"
 * It prints what the script side receives, and each activity and toast that the app starts.
 */
public class AppStart extends AppHarness {
    private int printedMessages;
    private int printedToasts;

    @Test
    public void start() throws Exception {
        System.out.println("started " + app.getClass().getSimpleName() + " and " + activity.getClass().getSimpleName());
        NativeHelper.onGameLaunched();
        idle();
        printWhatHappened();
        for (String command : System.getProperty("commands", "").split(";")) {
            if (command.isEmpty()) continue;
            System.out.println("script sends:     " + command);
            NativeHelper.jsb_received_msg(command);
            idle();
            if (received().contains("permission_granted|")) {
                awaitAdSdk(); // the ads SDK sets itself up on a thread of its own
            }
            printWhatHappened();
        }
    }

    private void printWhatHappened() {
        List<String> messages = received();
        for (; printedMessages < messages.size(); printedMessages++) {
            System.out.println("script receives:  " + messages.get(printedMessages));
        }
        if (ShadowToast.shownToastCount() > printedToasts) {
            printedToasts = ShadowToast.shownToastCount();
            System.out.println("toast shown:      " + ShadowToast.getTextOfLatestToast());
        }
        for (Intent intent = nextStartedActivity(); intent != null; intent = nextStartedActivity()) {
            System.out.println("activity started: " + intent.toUri(0));
        }
    }
}
