/*
 * Runs the app from a command list given as a system property and prints a transcript of what the
 * script side receives and what a user would notice. Each command is either an Android lifecycle
 * action, a reflective call to a public static NativeHelper method, or a message to the bridge.
 * After each command, answerAndPrint loops: it prints new messages, toasts, started activities,
 * vibration and finishing, then answers a pending permission request or sign-in screen. It repeats
 * until a pass answers nothing, so answers that trigger further requests are handled too.
 */
package com.welmero.solitaireiaa.huawei;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Vibrator;
import android.view.KeyEvent;

import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.AccountAuthService;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

/**
 * The start: the app as Android starts it, with the engine's part played here. Run it with
 * mvn -q test -Dtest=AppStart -Dcommands="getVersion;setUserInfo|ann;getUserInfo"
 * Each command is a message to jsb_received_msg, a direct call name(arg,arg) of NativeHelper, or
 * android:pause|resume|back. It answers as Android, HMS Core and the user would (the permission is
 * allowed; the sign-in screen signs in -Dplayer="name|openId", or is closed without it), and prints
 * what the script side receives and what a user would notice.
 */
public class AppStart extends AppHarness {
    /**
     * Count of received messages already printed, kept across passes so each message is printed
     * once.
     */
    private int printedMessages;
    /**
     * Toast count at the last print, used to spot new toasts.
     */
    private int printedToasts;
    /**
     * The last permission request answered, compared by identity so that the same request is not
     * answered twice.
     */
    private ShadowActivity.PermissionsRequest answeredPermission;
    /**
     * Keeps the finishing line from printing on every pass after the activity starts finishing.
     */
    private boolean printedFinishing;

    /**
     * Launches the bridge and settles the start-up requests before any user command runs, so the
     * transcript starts with what launch alone causes.
     */
    @Test
    public void start() throws Exception {
        equipThePhone();
        System.out.println("started " + app.getClass().getSimpleName() + " and " + activity.getClass().getSimpleName());
        NativeHelper.onGameLaunched();
        idle();
        answerAndPrint();
        // With no commands property, split yields one empty string, which is skipped, so only the
        // launch is printed.
        for (String command : System.getProperty("commands", "").split(";")) {
            if (command.isEmpty()) continue;
            if (command.startsWith("android:")) {
                System.out.println("android:          " + command.substring(8));
                android(command.substring(8));
            } else if (command.matches("\\w+\\(.*\\)")) {
                System.out.println("script calls:     " + command);
                call(command);
            } else {
                System.out.println("script sends:     " + command);
                NativeHelper.jsb_received_msg(command);
            }
            idle();
            answerAndPrint();
        }
    }

    /** What every phone has: Android's chooser, AppGallery for market links, a browser, and RAM. */
    private void equipThePhone() {
        // Installs handlers for the chooser, market links and web links, so intents the app starts
        // resolve to a package in the printout.
        handles("android", "com.android.internal.app.ChooserActivity", Intent.ACTION_CHOOSER);
        handles("com.huawei.appmarket", "com.huawei.appmarket.MainActivity", Intent.ACTION_VIEW, "market");
        handles("com.android.browser", "com.android.browser.BrowserActivity", Intent.ACTION_VIEW, "http", "https");
        ActivityManager.MemoryInfo ram = new ActivityManager.MemoryInfo();
        // 4 shifted left by 30 gives 4 GiB of total memory, and the next line gives 2 GiB
        // available.
        ram.totalMem = 4L << 30;
        ram.availMem = 2L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(ram);
    }

    private void handles(String packageName, String activityName, String action, String... schemes) {
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        ComponentName component = new ComponentName(packageName, activityName);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        for (String scheme : schemes) filter.addDataScheme(scheme);
        // The component has to exist before the filter can be attached to it.
        packages.addActivityIfNotPresent(component);
        packages.addIntentFilterForActivity(component, filter);
    }

    /** Android's own actions: the user leaves the app, comes back, or presses back. */
    private void android(String action) {
        switch (action) {
            // Pauses and then stops, as leaving the app does. Resume restarts first, because a
            // stopped activity has to restart before it resumes.
            case "pause": controller.pause().stop(); break;
            case "resume": controller.restart().resume(); break;
            case "back":
                // Sends the key down and then the key up, since back handling can act on either
                // event.
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            default: System.out.println("no such action:   " + action);
        }
    }

    /** The script's direct call: NativeHelper's public static method of that name and that many parameters. */
    private void call(String command) throws Exception {
        // For setDeviceId(ctx,dev-7), name is setDeviceId and inside is ctx,dev-7. With a limit of
        // -1, trailing empty arguments are kept, so f(a,) gives two arguments.
        String name = command.substring(0, command.indexOf('('));
        String inside = command.substring(name.length() + 1, command.length() - 1);
        String[] args = inside.isEmpty() ? new String[0] : inside.split(",", -1);
        // getMethods lists only public methods, and the checks below also require a static method
        // with the same number of parameters. The first such method wins.
        for (Method method : NativeHelper.class.getMethods()) {
            if (!method.getName().equals(name) || method.getParameterCount() != args.length
                    || !Modifier.isStatic(method.getModifiers())) continue;
            Class<?>[] types = method.getParameterTypes();
            Object[] values = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                // Converts by parameter type: int and float are parsed after trimming, a Context
                // parameter receives the application whatever the text was, and any other type
                // gets the raw text. A bad number throws and ends the run.
                values[i] = types[i] == int.class ? Integer.parseInt(args[i].trim())
                        : types[i] == float.class ? Float.parseFloat(args[i].trim())
                        : types[i] == Context.class ? app : args[i];
            }
            Object result = method.invoke(null, values);
            // Only methods that return something print a result line.
            if (method.getReturnType() != void.class) System.out.println("script gets:      " + result);
            return;
        }
        System.out.println("no such call:     NativeHelper." + name + " with " + args.length + " parameters");
    }

    /** Prints what happened, and answers as the user, Android and HMS Core would, until nothing is left. */
    private void answerAndPrint() throws Exception {
        boolean answered;
        do {
            printWhatHappened();
            // The non-short-circuit | runs both answers in one pass even when the permission was
            // answered.
            answered = answerPermission() | answerSignIn();
            for (Service service : startServices()) {
                System.out.println("service started:  " + service.getClass().getName());
            }
            // Idles only after an answer, so callbacks posted by that answer run before the next
            // print.
            if (answered) idle();
            // Once the grant has reached the script, each pass waits for the ads SDK thread, so
            // later ad commands find it ready.
            if (received().contains("permission_granted|")) {
                awaitAdSdk(); // the ads SDK sets itself up on a thread of its own
            }
        } while (answered);
    }

    /** The user taps Allow on the permission request, and Android hands the answer to the activity. */
    private boolean answerPermission() {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // A null request means nothing has been asked yet. A request already answered stays on
        // record, so the identity check stops a second answer.
        if (request == null || request == answeredPermission) return false;
        answeredPermission = request;
        System.out.println("permission asked: " + String.join(", ", request.requestedPermissions) + " (the user allows it)");
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        return true;
    }

    /** HMS Core's sign-in screen: the -Dplayer user signs in there, or without one the user closes it. */
    private boolean answerSignIn() {
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        // Drains activities started for result until a sign-in screen turns up, so other
        // activities of that kind are discarded here.
        while (screen != null && !AccountAuthService.ACTION_SIGN_IN.equals(screen.intent.getAction())) {
            screen = shadowOf(activity).getNextStartedActivityForResult();
        }
        if (screen == null) return false;
        // The limit of 2 keeps any later pipes in the id, so name|a|b gives name and a|b. Without
        // a pipe, the screen is treated as closed.
        String[] player = System.getProperty("player", "").split("\\|", 2);
        if (player.length == 2) {
            System.out.println("sign-in screen:   " + player[0] + " (" + player[1] + ") signs in");
            AccountAuthManager.setSignedInPlayer(new Player(player[0], player[1]));
            // A sign-in returns RESULT_OK with an empty intent, while closing the screen returns
            // RESULT_CANCELED with no data.
            shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, new Intent());
        } else {
            System.out.println("sign-in screen:   the user closes it");
            shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_CANCELED, null);
        }
        return true;
    }

    private void printWhatHappened() {
        List<String> messages = received();
        // Prints only the messages added since the last pass, using the field as a cursor.
        for (; printedMessages < messages.size(); printedMessages++) {
            System.out.println("script receives:  " + messages.get(printedMessages));
        }
        // When several toasts appear between passes, only the latest toast's text is printed.
        if (ShadowToast.shownToastCount() > printedToasts) {
            printedToasts = ShadowToast.shownToastCount();
            System.out.println("toast shown:      " + ShadowToast.getTextOfLatestToast());
        }
        for (Intent intent = nextStartedActivity(); intent != null; intent = nextStartedActivity()) {
            // resolveActivity gives null when no installed app handles the intent, and then no
            // package is printed.
            ResolveInfo handler = app.getPackageManager().resolveActivity(intent, 0);
            System.out.println("activity started: " + intent.toUri(0)
                    + (handler == null ? "" : "  (in " + handler.activityInfo.packageName + ")"));
            // Chooser intents carry the offered intent, such as a mail, as an extra, and its
            // address, subject and text are printed.
            Intent offered = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            if (Intent.ACTION_CHOOSER.equals(intent.getAction()) && offered != null) {
                System.out.println("chooser offers:   " + offered.getAction());
                System.out.println("  to:             " + Arrays.toString(offered.getStringArrayExtra(Intent.EXTRA_EMAIL)));
                System.out.println("  subject:        " + offered.getStringExtra(Intent.EXTRA_SUBJECT));
                System.out.println("  text:           " + offered.getStringExtra(Intent.EXTRA_TEXT));
            }
        }
        ShadowVibrator vibrator = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
        if (vibrator.getMilliseconds() > 0) {
            System.out.println("phone vibrates:   " + vibrator.getMilliseconds() + " ms");
            // Clears the recorded vibration so the same buzz is not printed again on the next
            // pass.
            ShadowVibrator.reset();
        }
        if (activity.isFinishing() && !printedFinishing) {
            printedFinishing = true;
            System.out.println("activity finishing: " + activity.getClass().getSimpleName());
        }
    }
}
