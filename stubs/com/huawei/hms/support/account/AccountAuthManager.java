// Stand-in for HMS Core's account sign-in: no account service is reached here. Nobody is signed in
// until a test, or the user on the start's sign-in screen, signs a player in with setSignedInPlayer.
package com.huawei.hms.support.account;

import android.app.Activity;

import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.request.AccountAuthParams;

public class AccountAuthManager {
    /** Status of a call that needs a signed-in account. */
    public static final int SIGN_IN_REQUIRED = 2001;

    private static Player signedInPlayer;

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService();
    }

    public static void setSignedInPlayer(Player player) {
        signedInPlayer = player;
    }

    public static Player getSignedInPlayer() {
        return signedInPlayer;
    }
}
