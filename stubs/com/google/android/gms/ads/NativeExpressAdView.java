package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad SDK's NativeExpressAdView: no ad is served here, so it stays
 * an empty slot of the size it was given.
 */
public class NativeExpressAdView extends View {
    private AdSize size = new AdSize(0, 0);

    public NativeExpressAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Unlike the real view, a second call does not throw.
     */
    public void setAdSize(AdSize size) {
        this.size = size;
    }

    /** Loads an ad. */
    public void loadAd(AdRequest request) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(size.width < 0 ? MeasureSpec.getSize(widthMeasureSpec) : Math.round(size.width * density),
                Math.round(size.height * density));
    }
}
