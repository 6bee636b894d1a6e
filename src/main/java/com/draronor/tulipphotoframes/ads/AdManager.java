package com.draronor.tulipphotoframes.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.h;
import com.google.android.gms.ads.i;
import com.google.android.gms.ads.j;
import com.draronor.tulipphotoframes.vq4.R;
import com.startapp.android.publish.adsCommon.d_2;
import com.startapp.android.publish.adsCommon.e_2;

/**
 * Process-wide holder for ad creation; the first caller's Context is kept for every later ad, so
 * later callers get ads built on that same Context.
 */
public class AdManager {
    private final Context context;
    private static AdManager instance = null;

    private AdManager(Context context) {
        this.context = context;
        i.a(context, context.getString(R.string.app_id));
    }

    /**
     * Not synchronized, so two threads calling at once can each construct an instance and run the
     * SDK initialisation twice.
     */
    public static AdManager getInstance(Context context) {
        return instance != null ? instance : (instance = new AdManager(context));
    }

    public static void initStartApp(Activity activity) {
        e_2.a( activity, activity.getString(R.string.startapp_application_id), false );
        new d_2(activity);
    }

    public h createInterstitialAd() {
        final h interstitialAd = new h(context);
        interstitialAd.a(context.getString(R.string.admob_interstitial_id));
        final c_2 request = new c_2.a().a();
        interstitialAd.a(request);
        return interstitialAd;
    }

    /**
     * The ad is added to the parent immediately, before the request completes, so the slot
     * occupies its fixed 132 height even while empty.
     */
    public void loadNativeAd(ViewGroup parentView) {
        final j nativeAd = new j(context);
        nativeAd.setAdUnitId(context.getString(R.string.admob_native_id));
        nativeAd.setAdSize(new com.google.android.gms.ads.d_2(ViewGroup.LayoutParams.MATCH_PARENT, 132));
        final c_2 request = new c_2.a().a();
        nativeAd.a(request);
        parentView.addView(nativeAd);
    }

    /**
     * Each call adds a new banner view; calling twice on the same parent stacks two banners.
     */
    public void loadBannerAd(com.google.android.gms.ads.d_2 size, RelativeLayout parentView) {
        final com.google.android.gms.ads.e_2 bannerAd = new com.google.android.gms.ads.e_2(context);
        bannerAd.setAdSize(size);
        bannerAd.setAdUnitId(context.getString(R.string.admob_banner_id));
        final c_2 request = new c_2.a().a();
        bannerAd.a(request);
        parentView.addView(bannerAd);
    }

    @Override protected void finalize() throws Throwable {
        super.finalize();
        instance.finalize();
    }
}
