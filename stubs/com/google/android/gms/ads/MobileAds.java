package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the ad SDK's MobileAds: no ad service is reached here. */
public class MobileAds {
    /** Starts the SDK with the app id: nothing to start. */
    public static void initialize(Context context, String appId) {
    }
}
