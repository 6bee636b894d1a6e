/*
 * Builds paths under external storage by making sure a named album folder exists, then forming a
 * timestamped JPEG path inside it.
 */
package com.draronor.tulipphotoframes.core.utils;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StorageUtils {
    public static File getAlbumDir(String name) {

        File file = new File(Environment.getExternalStorageDirectory().toString() + "/" + name);
        // exists() short-circuits mkdirs(); null means the folder is absent and could not be made.
        if (file.exists() || file.mkdirs()) {
            return file;
        }
        return null;
    }

    public static File createImageFile(String name) {
        // Second resolution, so calls within one second give the same path.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.UK).format(new Date());
        // No album directory gives no file.
        File dir = getAlbumDir(name);
        if (dir == null) return null;
        String imageFileName = dir + File.separator
                + timeStamp + ".jpg";
        return new File(imageFileName);
    }
}
