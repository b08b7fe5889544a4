/*
 * Checks the sign-in path of tapTapLogin. A player already signed in is sent to the script as JSON
 * with name and id. A failed silent sign-in opens the sign-in screen for result, and its answer
 * either shows a toast or fetches the player. A player with no open id gets only a toast.
 */
package com.welmero.solitaireiaa.huawei;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.AccountAuthManager;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppHarness {

    @Test
    public void signedInPlayerIsSentToTheScript() {
        AccountAuthManager.setSignedInPlayer(new Player("Ann", "open-1"));
        script("setUserInfo|old", "tapTapLogin", "getUserInfo");
        // The user info stored before the login comes back empty afterwards, so login clears it.
        assertEquals(Arrays.asList("didBecomeActive|", "tapTapLoginSuccess|{\"name\":\"Ann\",\"id\":\"open-1\"}",
                "getUserInfo|"), received());
    }

    @Test
    public void failedSilentSignInOpensSignInAndItsReturnFetchesThePlayer() {
        script("tapTapLogin");
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        // The sign-in screen is started for a result with the activity's login request code, and
        // nothing is sent yet.
        assertEquals(MainActivity.ACT_HUAWEI_LOGIN, signIn.requestCode);
        assertEquals(Arrays.asList("didBecomeActive|"), received());
        // A canceled result shows the failure toast, and the same screen is then answered again
        // with success.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, new Intent());
        idle();
        assertEquals("获取玩家信息失败，请检查网络再重新进入游戏！", ShadowToast.getTextOfLatestToast());

        // With an empty name, the JSON below carries Player as the name.
        AccountAuthManager.setSignedInPlayer(new Player("", "open-2"));
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        idle();
        // Index 1 follows the launch message, and the cancel added no message.
        assertEquals("tapTapLoginSuccess|{\"name\":\"Player\",\"id\":\"open-2\"}", received().get(1));
    }

    @Test
    public void playerWithoutOpenIdGetsAToastAndNothingIsSent() {
        // An empty open id counts as a failure, even though the name is present.
        AccountAuthManager.setSignedInPlayer(new Player("Ann", ""));
        script("tapTapLogin");
        assertEquals("获取玩家信息失败，请检查网络再重新进入游戏！", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("didBecomeActive|"), received());
    }
}
