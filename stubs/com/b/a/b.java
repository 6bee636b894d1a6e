package com.b.a;

import android.graphics.Bitmap;

import com.b.a.h.b.g;
import com.bumptech.glide.BitmapTypeRequest;

/** Stand-in for the image loader's BitmapTypeRequest (shrunk name b), over Glide 3.8.0's. */
public class b<T> {
    private final BitmapTypeRequest<T> request;

    b(BitmapTypeRequest<T> request) {
        this.request = request;
    }

    /** Delivers the decoded Bitmap to the target. */
    public void a(g<Bitmap> target) {
        request.into(target);
    }
}
