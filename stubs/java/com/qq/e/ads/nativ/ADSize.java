/*
 * Stand-in for the Tencent GDT ad SDK (not served by any registry; the ad service is not rebuilt): its ads are plain
 * views, enough for the app's ad code to run.
 */
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;
    private final int width;
    private final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
