/*
 * Shows one saved image, whose path arrives in the "filepath" extra, decoded at reduced size, and
 * offers three actions. Add new closes this screen together with the editor, or the album when no
 * editor instance is set. Set wallpaper on KitKat and later finds or inserts a MediaStore row for
 * the file and hands its content URI to the system crop-and-set screen; on earlier versions it
 * sets the decoded bitmap directly. Share sends the file URI with a text that carries a store link
 * built from the package name.
 */
package com.draronor.tulipphotoframes.vq4.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.Toolbar;

import com.draronor.tulipphotoframes.vq4.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class PreviewActivity extends Activity {

    ImageView wallpaperButton,shareButton,addButton;
    private Bitmap bitmap;
    private int screenWidth, screenHeight;
    String imagePath;

    /**
     * Reads only the bounds first, then halves the size while both halves stay at or above
     * minWidth and maxHeight. Example: a 4000x3000 file with 440 and 600 halves to 2000x1500, then
     * to 1000x750, and stops because 375 is below 600, so scale 4 decodes about 1000x750. Returns
     * null on an IOException.
     */
    private Bitmap decodeSampledBitmap(String pathName, int minWidth, int maxHeight) {
        Bitmap b = null;

        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            FileInputStream in = new FileInputStream(pathName);
            BitmapFactory.decodeStream(in, null, o);
            in.close();

            int widthScale = o.outWidth;
            int heightScale = o.outHeight;
            int scale = 1;
            while (true) {
                // The check looks one halving ahead, so the chosen scale never takes either side
                // below its limit.
                if (widthScale / 2 < minWidth || heightScale / 2 < maxHeight) {
                    break;
                }
                widthScale /= 2;
                heightScale /= 2;
                scale *= 2;
            }

            BitmapFactory.Options o2 = new BitmapFactory.Options();
            // inSampleSize makes the decoder read about one pixel in every scale along each side.
            o2.inSampleSize = scale;
            in = new FileInputStream(pathName);
            b = BitmapFactory.decodeStream(in, null, o2);
            in.close();
        }
        catch (IOException e) {
        }

        return b;
    }

    /**
     * Looks up the MediaStore row whose DATA column equals the file's absolute path and builds its
     * content URI from the row id. When no row matches but the file exists, a new row is inserted
     * and its URI returned; otherwise the result is null.
     */
    private Uri getMediaUri(Context c, File image) {
        Uri uri = null;
        String path = image.getAbsolutePath();
        Cursor cursor = c.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[] { path }, null);

        if (cursor != null && cursor.moveToFirst()) {

            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            uri = Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), "" + id);
        }
        else if (image.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            uri = c.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        // The cursor is closed on both the found and the not-found paths.
        if (cursor != null) cursor.close();

        return uri;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        /*Toolbar*/
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setActionBar(toolbar);
        ActionBar actionBar = getActionBar();
        assert actionBar != null;
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Preview Image");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onBackPressed();
            }
        });
        /*Toolbar*/
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        imagePath = getIntent().getStringExtra("filepath");
        // Sampling keeps the preview from decoding the full-size image into memory.
        bitmap = decodeSampledBitmap(imagePath, 440, 600);
        ((ImageView) findViewById(R.id.albumimageview)).setImageBitmap(bitmap);

        addButton = findViewById(R.id.addNewClick);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Both screens are finished, so back navigation returns to whatever screen lies
                // beneath the editor or album.
                PreviewActivity.this.finish();
                if(EditActivity.instance != null) EditActivity.instance.finish();
                else AlbumActivity.activity.finish();
            }
        });

        wallpaperButton = findViewById(R.id.wallpaperClick);
        wallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                setAsWallpaper();
            }
        });

        shareButton = findViewById(R.id.shareClick);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                String shareBody = "Hey! Download this app " + getString(R.string.app_name) + " at\n https://play.google.com/store/apps/details?id=" + getPackageName();

                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.setType("image/jpg");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // The image goes as a file URI while the text carries the app link, so the
                // receiving app gets both.
                sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
                startActivity(Intent.createChooser(sharingIntent, "Share Pic To"));

            }
        });

    }
    private void setAsWallpaper() {
        WallpaperManager manager = WallpaperManager.getInstance(getApplicationContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Uri uri = Uri.parse(imagePath);
            // For a plain absolute path, parsing it as a URI and taking its path yields the same
            // path back.
            File file = new File(uri.getPath());
            Uri imageUri = getMediaUri(getApplicationContext(),file);
            // The system intent is copied into a new Intent before it is started.
            startActivity(new Intent(manager.getCropAndSetWallpaperIntent(imageUri)));
        }
        else {

            try {
                manager.setBitmap(bitmap);
                // Asks the launcher for a wallpaper the size of the screen measured in onCreate.
                manager.suggestDesiredDimensions(screenWidth, screenHeight);
                Toast.makeText(getApplicationContext(), "Wallpaper set successfully", Toast.LENGTH_SHORT).show();
            }
            catch (IOException e) {
                Toast.makeText(getApplicationContext(), "Sorry! An error occurred.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
