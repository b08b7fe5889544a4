/*
 * Checks the activities that script commands start. openUrl opens its link, and a review opens the
 * store page in the app market, or the web page when checkActivities finds no market. Support and
 * star mails go out through a chooser and carry the given fields together with details stored in
 * game_info.
 */
package com.welmero.solitaireiaa.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import org.junit.Test;

public class IntentsTest extends AppHarness {

    @Test
    public void openUrlAndReviewOpenTheirPages() {
        script("openUrl|https://example.com/rules", "requestReviewFlow");
        Intent review = nextStartedActivity();
        // The review link is pinned to the app market package. The test expects it before the
        // openUrl intent, although openUrl ran first.
        assertEquals("market://details?id=com.example.solitaireiaa.huawei", review.getDataString());
        assertEquals("com.huawei.appmarket", review.getPackage());
        Intent url = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, url.getAction());
        assertEquals("https://example.com/rules", url.getDataString());
    }

    @Test
    public void reviewFallsBackToTheWebPageWithoutAppGallery() {
        // With checkActivities on, starting an intent that nothing handles fails, so the market
        // link fails and the web page below is the only handled target.
        shadowOf(app).checkActivities(true);
        handledByAnApp(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://appgallery.huawei.com/app/com.example.solitaireiaa.huawei")));
        script("requestReviewFlow");
        assertEquals("https://appgallery.huawei.com/app/com.example.solitaireiaa.huawei",
                nextStartedActivity().getDataString());
    }

    /**
     * Installs a chooser handler, runs the command and unwraps the mail offered inside the
     * chooser.
     */
    private Intent mail(String command) {
        handledByAnApp(new Intent(Intent.ACTION_CHOOSER));
        script(command);
        return nextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void supportAndStarMailsCarryTheGivenAndStoredDetails() {
        SharedPreferences info = app.getSharedPreferences("game_info", Context.MODE_PRIVATE);
        // The fields in order are user id, language, level and reason for contact.
        Intent support = mail("sendEmail_Support|u1|en|12|Bug");
        assertEquals(Intent.ACTION_SENDTO, support.getAction());
        assertEquals("service@mail.example", support.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(support.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(" - Support"));
        String body = support.getStringExtra(Intent.EXTRA_TEXT);
        // Install date, device, country and time zone are not sent by the command. They come from
        // game_info, so the expected lines are read back from there.
        for (String line : new String[] {"Reason for Contact:Bug", "User ID: u1",
                "Install Date: " + info.getString("key_install_time", null),
                "Device Information: " + info.getString("key_deviceinfo", null),
                "Country: " + info.getString("key_country", null),
                "Time Zone: " + info.getString("key_zone_time", null), "Language: en", "Game Level: 12"}) {
            // Each detail line is expected to start with a bullet and a space and to end with a
            // newline.
            assertTrue(line, body.contains("• " + line + "\n"));
        }

        // The extra field 5 ends the subject with " - 5 star".
        Intent star = mail("sendEmail_Star|u1|en|12|5|Love it");
        assertTrue(star.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(" - 5 star"));
        assertTrue(star.getStringExtra(Intent.EXTRA_TEXT).contains(
                "• Install Date: " + info.getString("key_install_time", null) + "\n"));
    }
}
