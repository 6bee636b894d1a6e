package com.startapp.android.publish.adsCommon;

import android.app.Activity;

/** Stand-in for the second ad SDK's StartAppSDK: no ad service is reached here. */
public class StartAppSDK {
    /** Starts the SDK with the app id: nothing to start. */
    public static void init(Activity activity, String appId, boolean returnAds) {
    }
}
