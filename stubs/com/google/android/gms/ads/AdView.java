package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the ad SDK's banner AdView: the same empty slot as NativeExpressAdView. */
public class AdView extends NativeExpressAdView {
    public AdView(Context context) {
        super(context);
    }
}
