/*
 * Start screen: a four-page ViewPager of guide images with dot indicators, ads when the device is
 * online, and three ways in: album, camera and gallery. Camera and gallery go through
 * ImageChooserManager; its result comes back via onActivityResult to picker.submit and then
 * onImageChosen, which loads the thumbnail with Glide into the static editBitmap and starts
 * EditActivity. Album opens AlbumActivity, after an interstitial ad when online. chooserType,
 * photoPath and resultReady survive recreation through the saved-state bundle so initPicker can
 * rebuild the picker when a result arrives and the picker is gone.
 */
package com.draronor.tulipphotoframes.vq4.activities;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ChosenImages;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;
import com.draronor.tulipphotoframes.vq4.R;
import com.draronor.tulipphotoframes.ads.AdManager;
import com.draronor.tulipphotoframes.core.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class StepActivity extends Activity implements ImageChooserListener {

    /**
     * Assigned in onCreate before the StepPagerAdapter is built; the adapter constructor inflates
     * with it and would fail if the order were reversed.
     */
    private LayoutInflater inflater;

    /**
     * Set when an image is chosen and carried across recreation under "activity_result_over".
     */
    private boolean resultReady = false;

    /**
     * All four pages are inflated once in the constructor and kept; instantiateItem adds the
     * stored view and returns it as the page key, and isViewFromObject matches by identity.
     */
    public class StepPagerAdapter extends PagerAdapter {

        private List<View> pages = new ArrayList<>();

        public StepPagerAdapter() {
            View view1 = inflater.inflate(R.layout.item_step, null);
            ImageView iv1 = (ImageView) view1.findViewById(R.id.iv_step);
            iv1.setImageResource(R.drawable.a1);

            View view2 = inflater.inflate(R.layout.item_step, null);
            ImageView iv2 = (ImageView) view2.findViewById(R.id.iv_step);
            iv2.setImageResource(R.drawable.a2);

            View view3 = inflater.inflate(R.layout.item_step, null);
            ImageView iv3 = (ImageView) view3.findViewById(R.id.iv_step);
            iv3.setImageResource(R.drawable.a3);

            View view4 = inflater.inflate(R.layout.item_step, null);
            ImageView iv4 = (ImageView) view4.findViewById(R.id.iv_step);
            iv4.setImageResource(R.drawable.a4);


            pages.add(view1);
            pages.add(view2);
            pages.add(view3);
            pages.add(view4);

        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inserts at index 0 of the container; the same View object is reused each time the
            // page comes back.
            container.addView(pages.get(position), 0);
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the stored view without discarding it, so instantiateItem can add it again
            // later.
            container.removeView(pages.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * One dot per page, in page order; onPageSelected indexes it by page position, so its size
     * must equal the adapter count.
     */
    private List<ImageView> pageIndicators;

    /**
     * Static so EditActivity can read the chosen picture after startActivity; written only in
     * loadBitmap.
     */
    public static Bitmap editBitmap;

    private String photoPath;// Path of the chosen photo

    // Chooser type and picker
    private int chooserType;

    /**
     * Recreated by cameraClick and galleryClick, and by initPicker when a result arrives after the
     * activity was recreated.
     */
    private ImageChooserManager picker;

    interface DoneCallback {
        void onReady();
    }

    /**
     * Glide decodes the path asynchronously; editBitmap is assigned before callback.onReady, so
     * the callback always sees the new bitmap.
     */
    private void loadBitmap(String path, final DoneCallback callback) {
        Glide.with(this).load(path).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                editBitmap = Bitmap.createBitmap(resource);
                callback.onReady();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setActionBar(toolbar);

        ActionBar ac = getActionBar();
        assert ac != null;
        ac.setTitle(R.string.app_name);

        // Must come before the StepPagerAdapter below, whose constructor uses inflater.
        inflater = LayoutInflater.from(this);

        ViewPager pager = (ViewPager) findViewById(R.id.vp_step);
        PagerAdapter adapter = new StepPagerAdapter();
        pager.setAdapter(adapter);

        addPageIndicators(adapter.getCount());// 生成底部圆点指示器
        // 设置页面变化监听,根据页面滑动循环设置对应的圆点指示器图片
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every dot is reset to green, then only the selected one turns white; selecting
                // page 2 leaves dots 0, 1 and 3 green and dot 2 white.
                for (ImageView indicator : pageIndicators) {
                    indicator.setImageResource(R.drawable.pager_point_green);
                }
                pageIndicators.get(position).setImageResource(R.drawable.pager_point_white);
            }
        });



        // Asks for camera and storage permissions at launch on API 23 and up; the returned flag is
        // not used here.
        checkPermissions();


        RelativeLayout nativeadContainer = (RelativeLayout) findViewById(R.id.adnative);

        // Native and StartApp ads are set up only when a network is connected or connecting.
        if (isConnected()) {

            AdManager.getInstance(this).loadNativeAd(nativeadContainer);//native ad

            AdManager.initStartApp(this);
        }
    }

    /**
     * The first dot starts white and the rest green, matching page 0 being shown first; each dot
     * is 24dp by 16dp converted with DisplayUtils.
     */
    private void addPageIndicators(int size) {
        LinearLayout poinLayout = (LinearLayout) findViewById(R.id.layout_point);
        // Clearing old dots and the list keeps indicator count equal to size if this runs again.
        poinLayout.removeAllViews();
        pageIndicators = new ArrayList<>();
        int width = DisplayUtils.dpToPx(this, 24.0F);
        int height = DisplayUtils.dpToPx(this, 16.0F);
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            if (i == 0)
                imageView.setImageResource(R.drawable.pager_point_white);
            else
                imageView.setImageResource(R.drawable.pager_point_green);
            poinLayout.addView(imageView, layoutParams);
            pageIndicators.add(imageView);
        }
    }

    /**
     * Check if there is any connectivity
     */
    private boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // No active network gives a null NetworkInfo, which counts as offline.
        return (ni != null && ni.isConnectedOrConnecting());
    }

    /**
     * Rebuilds the picker from the restored chooserType and photoPath so submit can finish a pick
     * started before the activity was recreated.
     */
    private void initPicker() {
        {
            picker = new ImageChooserManager(this, chooserType, true);
            picker.setImageChooserListener(this);
            picker.reinitialize(photoPath);
        }
    }

    @Override
    public void onImageChosen(final ChosenImage image) {
        // The work is posted to the UI thread, where Glide.with(this) and startActivity are
        // called.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                resultReady = true;

                photoPath = image.getFilePathOriginal();

                // The thumbnail, not the original, is what gets decoded, but only when the
                // original path is present.
                if (photoPath != null) {

                    loadBitmap(image.getFileThumbnail(),  new DoneCallback() {
                        @Override
                        public void onReady() {
                            // EditActivity starts only once a bitmap is available.
                            if (editBitmap != null) {
                                startActivity(new Intent(getApplicationContext(), EditActivity.class));
                            }
                        }

                    });
                }
            }
        });
    }

    /**
     * Check if the device is online
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    @Override
    public void onImagesChosen(ChosenImages images) {

    }

    @Override
    public void onError(String e) {
    }

    /**
     * When online, a non-cancelable progress dialog blocks the screen until the ad listener
     * dismisses it; both load failure and ad close open AlbumActivity, and offline goes there
     * directly.
     */
    public void albumClick(View v) {
        if (isOnline()) {
            final ProgressDialog d = ProgressDialog.show(this, "Loading...", "Please wait...", true);
            d.setCancelable(false);

            final InterstitialAd interstitialAd = AdManager.getInstance(this).createInterstitialAd();

            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    d.dismiss();
                    startActivity(new Intent(getApplicationContext(), AlbumActivity.class));
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Show is guarded by isLoaded so it is only called on a loaded ad.
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    d.dismiss();
                    startActivity(new Intent(getApplicationContext(), AlbumActivity.class));
                }
            });

        } else {
            startActivity(new Intent(getApplicationContext(), AlbumActivity.class));
        }

    }

    /**
     * Runs only when both permissions are already granted; otherwise checkPermissions requests
     * them and the user must tap again. chooserType is set first so onSaveInstanceState stores it,
     * and the path from choose is kept in photoPath.
     */
    public void cameraClick(View v) {
        if (checkPermissions()) {
            chooserType = 294;

            picker = new ImageChooserManager(this, 294, true);
            picker.setImageChooserListener(this);
            try {
                photoPath = picker.choose();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void galleryClick(View v) {

        if (checkPermissions()) {
            chooserType = 291;

            picker = new ImageChooserManager(this, 291, true);
            Bundle extras = new Bundle();
            // Asks the gallery picker to allow selecting more than one image.
            extras.putBoolean("android.intent.extra.ALLOW_MULTIPLE", true);

            picker.setExtras(extras);
            picker.setImageChooserListener(this);
            picker.clearOldFiles();

            try {
                photoPath = picker.choose();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Method to check if the permissions are granted
     */
    public boolean checkPermissions() {
        boolean result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (((checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                    || (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED))) {
                requestPermissions(
                        new String[]{
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
                result = false;
            } else {
                result = true;
            }
        } else
            result = true;

        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Canceled or failed results are dropped before reaching the picker.
        if (resultCode != RESULT_OK)// canceled etc
            return;

        // Only the codes used as chooser types in galleryClick (291) and cameraClick (294) go to
        // the picker.
        if (requestCode == 291 || requestCode == 294) {
            // picker is null after the activity was recreated; initPicker rebuilds it from
            // restored state before submit.
            if (picker == null) {
                initPicker();
            }

            picker.submit(requestCode, intent);

        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Keys match those written in onSaveInstanceState; missing keys leave the field defaults.
        if (savedInstanceState.containsKey("chooser_type")) {
            chooserType = savedInstanceState.getInt("chooser_type");
        }

        if (savedInstanceState.containsKey("activity_result_over")) {
            resultReady = savedInstanceState.getBoolean("activity_result_over");
            photoPath = savedInstanceState.getString("orig");
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved so a pick in progress can be finished by initPicker after recreation.
        outState.putBoolean("activity_result_over", resultReady);
        outState.putInt("chooser_type", chooserType);
        outState.putString("orig", photoPath);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Opens this app's store listing by package name with a VIEW intent.
        if (id == R.id.action_rate) {
            startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));

        } else if (id == R.id.action_share) {
            // Share text is the app name plus the store listing for this package, sent as plain
            // text through a chooser.
            String text = "Hey! Download - " + getString(R.string.app_name) + " - app at \nhttps://play.google.com/store/apps/details?id=" + getPackageName();
            Intent intent = new Intent();
            intent.setType("text/plain");
            intent.setAction("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.TEXT", text);
            startActivity(Intent.createChooser(intent, "Share App To"));

        } else if (id == R.id.action_more) {

            startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("https://play.google.com/store/apps/developer?id=SampleDeveloper")));

        } else if (id == R.id.action_exit) {
            // Exit only finishes this activity.
            finish();
        }


        // Returns true for every item, including ids not handled above.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 110 is looked at, and a grant there leads to no action.
        if (requestCode == 110) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // nothing to do
            }
        }
    }

}
