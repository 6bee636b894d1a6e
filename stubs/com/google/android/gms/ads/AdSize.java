package com.google.android.gms.ads;

/** Stand-in for the ad SDK's AdSize, in dp; a negative width is the full width. */
public class AdSize {
    /** The full-width banner size. */
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
