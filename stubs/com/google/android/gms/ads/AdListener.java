package com.google.android.gms.ads;

/** Stand-in for the ad SDK's AdListener: each callback does nothing itself. */
public abstract class AdListener {
    /** The ad failed to load. */
    public void onAdFailedToLoad(int errorCode) {
    }

    /** The ad loaded. */
    public void onAdLoaded() {
    }

    /** The ad was closed. */
    public void onAdClosed() {
    }
}
