package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad SDK's NativeExpressAdView (shrunk name j): no ad is served here, so it stays
 * an empty slot of the size it was given.
 */
public class j extends View {
    private d_2 size = new d_2(0, 0);

    public j(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(d_2 size) {
        this.size = size;
    }

    /** Loads an ad. */
    public void a(c_2 request) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(size.width < 0 ? MeasureSpec.getSize(widthMeasureSpec) : Math.round(size.width * density),
                Math.round(size.height * density));
    }
}
