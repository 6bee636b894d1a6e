/*
 * Creates and loads AdMob ads through one shared instance, and separately starts the StartApp SDK.
 * Each load method builds a fresh ad view, takes its unit id from string resources, sends a
 * default AdRequest and either attaches the view to the given parent or returns the interstitial
 * to the caller. The mobile ads SDK is initialized with the app id once, when the shared instance
 * is first built.
 */
package com.draronor.tulipphotoframes.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;
import com.draronor.tulipphotoframes.vq4.R;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class AdManager {
    private final Context context;
    private static AdManager instance = null;

    private AdManager(Context context) {
        this.context = context;
        MobileAds.initialize(context, context.getString(R.string.app_id));
    }

    public static AdManager getInstance(Context context) {
        // The first call builds the instance with its context; later calls return that same
        // instance and ignore their context argument.
        return instance != null ? instance : (instance = new AdManager(context));
    }

    public static void initStartApp(Activity activity) {
        StartAppSDK.init( activity, activity.getString(R.string.startapp_application_id), false );
        new StartAppAd(activity);
    }

    public InterstitialAd createInterstitialAd() {
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.admob_interstitial_id));
        final AdRequest request = new AdRequest.Builder().build();
        // Loading starts here and finishes asynchronously, so the returned ad may not be ready to
        // show yet.
        interstitialAd.loadAd(request);
        return interstitialAd;
    }

    public void loadNativeAd(ViewGroup parentView) {
        final NativeExpressAdView nativeAd = new NativeExpressAdView(context);
        nativeAd.setAdUnitId(context.getString(R.string.admob_native_id));
        // MATCH_PARENT is -1, the width AdSize treats as full available width; the height is in
        // dp.
        nativeAd.setAdSize(new AdSize(ViewGroup.LayoutParams.MATCH_PARENT, 132));
        final AdRequest request = new AdRequest.Builder().build();
        nativeAd.loadAd(request);
        // The ad view is attached to the parent right away, before any ad has loaded.
        parentView.addView(nativeAd);
    }

    public void loadBannerAd(AdSize size, RelativeLayout parentView) {
        final AdView bannerAd = new AdView(context);
        bannerAd.setAdSize(size);
        bannerAd.setAdUnitId(context.getString(R.string.admob_banner_id));
        final AdRequest request = new AdRequest.Builder().build();
        bannerAd.loadAd(request);
        // The parent is a RelativeLayout, but the banner gets no layout rules, so it sits at the
        // parent's top-left.
        parentView.addView(bannerAd);
    }

    @Override protected void finalize() throws Throwable {
        super.finalize();
        instance.finalize();
    }
}
