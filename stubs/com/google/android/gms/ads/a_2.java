package com.google.android.gms.ads;

/** Stand-in for the ad SDK's AdListener (shrunk name a_2): each callback does nothing itself. */
public abstract class a_2 {
    /** The ad failed to load. */
    public void a(int errorCode) {
    }

    /** The ad loaded. */
    public void a() {
    }

    /** The ad was closed. */
    public void c() {
    }
}
