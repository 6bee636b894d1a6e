package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the ad SDK's MobileAds (shrunk name i): no ad service is reached here. */
public class i {
    /** Starts the SDK with the app id: nothing to start. */
    public static void a(Context context, String appId) {
    }
}
