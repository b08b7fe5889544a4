// Stand-in for HMS Core's anti-addiction callback; nothing here calls it.
package com.huawei.hms.jos;

public interface AntiAddictionCallback {
    void onExit();
}
