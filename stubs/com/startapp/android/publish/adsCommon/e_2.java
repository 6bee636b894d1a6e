package com.startapp.android.publish.adsCommon;

import android.app.Activity;

/** Stand-in for the second ad SDK's StartAppSDK (shrunk name e_2): no ad service is reached here. */
public class e_2 {
    /** Starts the SDK with the app id: nothing to start. */
    public static void a(Activity activity, String appId, boolean returnAds) {
    }
}
