package com.kbeanie.imagechooser.api;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the picture chooser's ImageChooserManager: 291 picks a picture from
 * the gallery, 294 takes one with the camera. Pictures are kept in its own folder on external
 * storage.
 */
public class ImageChooserManager {
    private static final int LONG_SIDE = 1000;

    private final Activity activity;
    private final int type;
    private final boolean thumbnails;
    private ImageChooserListener listener;
    private Bundle extras;
    private String path;

    public ImageChooserManager(Activity activity, int type, boolean thumbnails) {
        this.activity = activity;
        this.type = type;
        this.thumbnails = thumbnails;
    }

    public void setImageChooserListener(ImageChooserListener listener) {
        this.listener = listener;
    }

    /** Adds extras to the intent it starts. */
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    /** Sets the camera's file path again after the activity was recreated. */
    public void reinitialize(String path) {
        this.path = path;
    }

    /** Deletes the chooser's earlier files. */
    public void clearOldFiles() {
        File[] files = folder().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** Starts the intent and returns the file path the camera's picture will be in. */
    public String choose() throws IOException {
        Intent intent;
        if (type == 294) {
            File file = newFile();
            path = file.getAbsolutePath();
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivityForResult(intent, type);
        return path;
    }

    /** Takes the result of the intent and tells the listener. */
    public void submit(int requestCode, Intent data) {
        // Calls the listener at once on the caller's thread, unlike the library, which processes
        // the result on a background thread and calls the listener from there.
        try {
            if (requestCode == 294) {
                listener.onImageChosen(chosen(new File(path)));
                return;
            }
            Uri uri = data == null ? null : data.getData();
            ClipData clip = data == null ? null : data.getClipData();
            if (uri != null) {
                listener.onImageChosen(chosen(copy(uri)));
            } else if (clip != null) {
                ChosenImages images = new ChosenImages();
                for (int i = 0; i < clip.getItemCount(); i++) {
                    images.add(chosen(copy(clip.getItemAt(i).getUri())));
                }
                listener.onImagesChosen(images);
            } else {
                listener.onError("No picture was chosen");
            }
        } catch (IOException e) {
            listener.onError(e.getMessage());
        }
    }

    private File folder() {
        return new File(Environment.getExternalStorageDirectory(), "imagechooser");
    }

    private File newFile() throws IOException {
        folder().mkdirs();
        return File.createTempFile("image", ".jpg", folder());
    }

    /** Copies the picked content into a file of the chooser's folder. */
    private File copy(Uri uri) throws IOException {
        File file = newFile();
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("Cannot read " + uri);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    /** The chosen image of that file, with its smaller copy when thumbnails are on. */
    private ChosenImage chosen(File file) throws IOException {
        if (file.length() == 0) {
            throw new IOException("No picture in " + file);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Not a picture: " + file);
        }
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        if (!thumbnails || longSide <= LONG_SIDE) {
            return new ChosenImage(file.getPath(), file.getPath());
        }
        float scale = (float) LONG_SIDE / longSide;
        Bitmap small = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(file.getPath()),
                Math.round(bounds.outWidth * scale), Math.round(bounds.outHeight * scale), true);
        File thumbnail = new File(file.getParent(), "thumbnail_" + file.getName());
        try (OutputStream out = new FileOutputStream(thumbnail)) {
            small.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return new ChosenImage(file.getPath(), thumbnail.getPath());
    }
}
