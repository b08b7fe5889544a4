// Stand-in for HMS Core's floating game window: there is none here, so both calls do nothing.
package com.huawei.hms.jos.games;

public class BuoyClient {
    public void showFloatWindow() {}

    public void hideFloatWindow() {}
}
