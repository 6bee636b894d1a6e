package com.draronor.tulipphotoframes.core.utils;

import android.content.Context;

public class DisplayUtils {
    /** dp to whole pixels with the screen's density. */
    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 132 dp at density 1.5 gives 198 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
