// Stand-in for an obfuscated AppGallery Connect class that the analytics set-up calls as
// a_2.b().c(true): just those members, and they do nothing here.
package com.huawei.agconnect.common.network;

public class a_2 {
    private static final a_2 instance = new a_2();

    public static a_2 b() {
        return instance;
    }

    public void c(boolean value) {}
}
