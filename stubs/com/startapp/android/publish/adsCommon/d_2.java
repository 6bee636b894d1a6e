package com.startapp.android.publish.adsCommon;

import android.app.Activity;

/** Stand-in for the second ad SDK's StartAppAd (shrunk name d_2): it serves no ad here. */
public class d_2 {
    public d_2(Activity activity) {
    }
}
