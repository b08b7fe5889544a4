// Stand-in for HMS Ads' banner size, in dp.
package com.huawei.hms.ads;

public class BannerAdSize {
    /**
     * Only size here; HMS Ads has more.
     */
    public static final BannerAdSize BANNER_SIZE_320_50 = new BannerAdSize(320, 50);

    private final int width;
    private final int height;

    public BannerAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
