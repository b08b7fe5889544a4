// Stand-in for HMS Core's game player.
package com.huawei.hms.jos.games.player;

public class Player {
    private final String displayName;
    private final String openId;

    public Player(String displayName, String openId) {
        this.displayName = displayName;
        this.openId = openId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getOpenId() {
        return openId;
    }
}
