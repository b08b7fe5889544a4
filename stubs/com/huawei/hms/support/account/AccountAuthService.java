// Stand-in for HMS Core's account service: silent sign-in succeeds only while a player is signed
// in; the sign-in intent names HMS Core's sign-in screen, which is not here.
package com.huawei.hms.support.account;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.result.AuthAccount;

public class AccountAuthService {
    public static final String ACTION_SIGN_IN = "com.huawei.hms.account.SIGN_IN";

    public Task<AuthAccount> silentSignIn() {
        return AccountAuthManager.getSignedInPlayer() == null
                ? new Task<>(null, new ApiException(AccountAuthManager.SIGN_IN_REQUIRED))
                : new Task<>(new AuthAccount(), null);
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    public Task<Void> signOut() {
        AccountAuthManager.setSignedInPlayer(null);
        return new Task<>(null, null);
    }
}
