package com.google.android.gms.ads;

/** Stand-in for the ad SDK's AdSize (shrunk name d_2), in dp; a negative width is the full width. */
public class d_2 {
    /** The full-width banner size. */
    public static final d_2 g = new d_2(-1, 50);

    final int width;
    final int height;

    public d_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
