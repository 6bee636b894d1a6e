package com.startapp.android.publish.adsCommon;

import android.app.Activity;

/** Stand-in for the second ad SDK's StartAppAd: it serves no ad here. */
public class StartAppAd {
    public StartAppAd(Activity activity) {
    }
}
