package android.support.v4.b;

import android.app.Activity;

/** Stand-in for the support library's ActivityCompat (shrunk name a). */
public class a {
    /** Asks for the permissions. */
    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
