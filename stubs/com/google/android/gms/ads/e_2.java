package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the ad SDK's banner AdView (shrunk name e_2): the same empty slot as j. */
public class e_2 extends j {
    public e_2(Context context) {
        super(context);
    }
}
