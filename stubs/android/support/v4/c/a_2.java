package android.support.v4.c;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Stand-in for the support library's ContextCompat (shrunk name a_2). */
public class a_2 {
    /** The drawable of that resource. */
    public static Drawable a(Context context, int id) {
        return context.getDrawable(id);
    }
}
