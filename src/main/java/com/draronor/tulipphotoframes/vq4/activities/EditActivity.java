/*
 * Editing screen for StepActivity.editBitmap, which shows in a touch-handled image view beneath a
 * frame view and a sticker view. The frame and sticker pickers are fragments added over R.id.main;
 * they call back onResult with a drawable resource, which becomes the frame background or a new
 * drawable sticker. The filters fragment reports a chosen view id through onIndexChanged;
 * EffectTask then applies the matching filter to the untouched source bitmap off the main thread,
 * behind a modal progress dialog, so filters never stack. Done writes the sticker view into a new
 * album file and opens it in PreviewActivity. Static fields expose the screen size, the instance,
 * the action bar and the bottom layout.
 */
package com.draronor.tulipphotoframes.vq4.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.Toolbar;

import com.draronor.tulipphotoframes.callback.IndexListener;
import com.draronor.tulipphotoframes.callback.ResultListener;
import com.draronor.tulipphotoframes.core.fragments.FiltersFragment;
import com.draronor.tulipphotoframes.core.fragments.FramesFragment;
import com.draronor.tulipphotoframes.core.fragments.StickerFragment;
import com.draronor.tulipphotoframes.core.utils.StorageUtils;
import com.draronor.tulipphotoframes.vq4.R;
import com.draronor.tulipphotoframes.vq4.ImageFilters;
import com.draronor.tulipphotoframes.vq4.ImageTouchListener;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.File;

public class EditActivity extends Activity implements ResultListener, IndexListener {

    /**
     * Pixel size of the default display, set in each onCreate.
     */
    public static int screenWidth, screenHeight;

    /**
     * PreviewActivity finishes this screen through this field when the user starts a new image.
     */
    public static Activity instance;
    public static ActionBar actionBar;
    public static LinearLayout bottomLayout;

    private FiltersFragment filterFragment;
    private ImageView imageView;
    private ImageFilters imageEffects;
    /**
     * Holds the view id of the chosen filter, which applyEffect matches against R.id values.
     */
    private int effectLevel;
    private ProgressDialog progressDialog;
    private StickerView stickerView;
    private ImageView frameView;

    private File savedFile;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        instance = this;

        // // Toolbar
        final Toolbar toolbar = findViewById( R.id.toolbar );
        setActionBar( toolbar );
        actionBar = getActionBar();
        actionBar.setTitle( getString( R.string.edit_activity_name ) );
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onBackPressed();
            }
        });
        // // // Toolbar

        imageEffects = new ImageFilters();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        bottomLayout = (LinearLayout) findViewById(R.id.btmLayout);
        frameView = findViewById(R.id.imageFrame);
        frameView.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {

                // Touching the frame closes an open filter panel; returning false leaves the touch
                // unconsumed.
                if (filterFragment.isVisible())
                    getFragmentManager().beginTransaction().remove(filterFragment).commit();

                return false;
            }
        });

        filterFragment = new FiltersFragment();

        imageView =  findViewById(R.id.touch_imageview);
        imageView.setOnTouchListener(new ImageTouchListener(this, imageView));
        // StepActivity must set editBitmap before this screen starts, since it is shown here and
        // used as the source for every filter.
        imageView.setImageBitmap(StepActivity.editBitmap);

        stickerView =  findViewById(R.id.sticker_view);
        // Unlocked so the user can move, scale and delete stickers.
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerClicked(Sticker sticker) {
                if (sticker instanceof TextSticker) {
                    // A tapped text sticker is passed back to replace and redrawn; other stickers
                    // are left alone on tap.
                    stickerView.replace(sticker);
                    stickerView.invalidate();
                }
            }

            @Override public void onStickerDeleted(Sticker sticker) { }

            @Override public void onStickerDragFinished(Sticker sticker) { }

            @Override public void onStickerZoomFinished(Sticker sticker) { }

            @Override public void onStickerFlipped(Sticker sticker) { }

            @Override public void onStickerDoubleTapped(Sticker sticker) { }
        });


    }

    public void frameClick(View view) {
        // The previous picker is popped first, so opening the other picker replaces it rather than
        // stacking both.
        getFragmentManager().popBackStack();
        getFragmentManager().beginTransaction().add(R.id.main, new FramesFragment(), null).addToBackStack("fragment").commit();
        actionBar.setTitle("Select Frame");
    }

    public void textClick(View view) {
        getFragmentManager().popBackStack();
        getFragmentManager().beginTransaction().add(R.id.main, new StickerFragment(), null).addToBackStack("fragment").commit();
        actionBar.setTitle("Select Sticker");
    }

    @Override public void onResult(int result, String type) {
        // Only the "Frame" type sets the background; any other type is taken as a sticker
        // resource.
        if (type.equals("Frame")) frameView.setBackgroundResource(result);
        else addSticker(result);
    }

    public void effectClick(View view) {
        // The filter panel is toggled: added when hidden, removed when shown.
        if (!filterFragment.isVisible())
            getFragmentManager().beginTransaction().add(R.id.filter_layout, filterFragment).commit();
        else getFragmentManager().beginTransaction().remove(filterFragment).commit();
    }

    public void doneClick(View view) {
        // Returns null when no file can be made, in which case nothing is saved and a message is
        // shown.
        savedFile = StorageUtils.createImageFile(getString(R.string.app_name));
        if(savedFile!=null) {
            // Writes what the sticker view draws into the file, which is then opened by path in
            // PreviewActivity.
            stickerView.save(savedFile);
            Toast.makeText(getApplicationContext(), "Saved image successfully.", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, PreviewActivity.class).putExtra("filepath", savedFile.getAbsolutePath()));
        }else{
            Toast.makeText(getApplicationContext(), "the file is null", Toast.LENGTH_SHORT).show();
        }
    }

    @Override public void onIndexChanged(int position) {
        // Index changes are ignored while the filter panel is hidden.
        if (filterFragment.isVisible()) {
            imageEffects.setMode(position);
            effectLevel = position;
            // Without a source bitmap no task starts, so no progress dialog opens.
            if (StepActivity.editBitmap != null)
                new EffectTask().execute();
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Request code 1 returns a frame under "image" and 102 returns a sticker under "sticker";
        // a missing extra falls back to image1 or s1.
        if (requestCode == 1) {

            if (resultCode == Activity.RESULT_OK) {

                int selectedImage = intent.getIntExtra("image", R.drawable.image1);
                frameView.setBackgroundResource(selectedImage);

            }
        }
        else if (requestCode == 102) {
            if (resultCode == RESULT_OK) {

                int selectedSticker = intent.getIntExtra("sticker", R.drawable.s1);
                addSticker(selectedSticker);

            }
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override public void onBackPressed() {

        // Back first closes an open filter panel; only a second press leaves the screen.
        if (filterFragment.isVisible())
            getFragmentManager().beginTransaction().remove(filterFragment).commit();
        else
            super.onBackPressed();
    }

    private class EffectTask extends AsyncTask<Void, Void, Bitmap> {

        protected Bitmap processEffect(Void... voids) {

            // Always starts from the unfiltered source, so choosing grayscale after invert gives
            // plain grayscale.
            return applyEffect(StepActivity.editBitmap, effectLevel);
        }
        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            imageView.setImageBitmap(result);
            // Closes the dialog opened in onPreExecute, once the result is shown.
            progressDialog.dismiss();
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            return processEffect(params);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showProgress();
        }
    }

    /**
     * Matches a filter view id to an ImageFilters call; any id not listed leaves the result null.
     */
    private Bitmap applyEffect(Bitmap bitmap, int index) {
        Bitmap editedBitmap = null;
        switch (index) {

            case R.id.original:
                // The source bitmap itself is returned, with no filter applied.
                editedBitmap = StepActivity.editBitmap;
                break;
            case R.id.grayscale:
                editedBitmap = imageEffects.grayscale(bitmap);
                break;
            case R.id.invert:
                editedBitmap = imageEffects.invert(bitmap);
                break;
            case R.id.boost:
                editedBitmap = imageEffects.boost(bitmap, 1, 40.0f);
                break;
            case R.id.brightness:
                editedBitmap = imageEffects.adjustBrightness(bitmap, 128);
                break;
            case R.id.contrast:
                editedBitmap = imageEffects.adjustContrast(bitmap, 70.0);
                break;
            case R.id.sepia:
                editedBitmap = imageEffects.tint(bitmap, 10, 1.5, 0.6, 0.12);
                break;
            case R.id.black:
                editedBitmap = imageEffects.addSpeckles(bitmap);
                break;
            case R.id.flea:
                editedBitmap = imageEffects.addNoise(bitmap);
                break;
            case R.id.tint:
                editedBitmap = imageEffects.adjustHue(bitmap, 100);
                break;

        }

        return editedBitmap;
    }

    private void addSticker(int id) {
        Drawable drawable = getDrawable(id);
        // The drawable is wrapped as a new sticker each time, so choosing the same resource twice
        // adds two stickers.
        stickerView.addSticker(new DrawableSticker(drawable));
    }

    private void showProgress() {

        // Indeterminate and not cancelable, so the user waits until the task's onPostExecute
        // dismisses it.
        progressDialog = ProgressDialog.show(this, "Effect Processing...", "Please wait ...", true);
        progressDialog.setCancelable(false);
    }



}
