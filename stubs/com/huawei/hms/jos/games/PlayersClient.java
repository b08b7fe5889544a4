// Stand-in for HMS Core's players client: it answers with the signed-in player, and fails with
// ApiException while nobody is signed in.
package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.AccountAuthManager;

public class PlayersClient {
    public Task<Player> getGamePlayer() {
        Player player = AccountAuthManager.getSignedInPlayer();
        return player == null
                ? new Task<>(null, new ApiException(AccountAuthManager.SIGN_IN_REQUIRED))
                : new Task<>(player, null);
    }
}
