package com.b.a;

import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;

/** Stand-in for the image loader's DrawableTypeRequest (shrunk name d), over Glide 3.8.0's. */
public class d<T> {
    private final DrawableTypeRequest<T> request;

    d(DrawableTypeRequest<T> request) {
        this.request = request;
    }

    /** Asks for a Bitmap. */
    public b<T> h() {
        return new b<>(request.asBitmap());
    }

    /** Crops to the centre. */
    public d<T> a() {
        request.centerCrop();
        return this;
    }

    /** Shows that drawable while loading. */
    public d<T> a(int placeholder) {
        request.placeholder(placeholder);
        return this;
    }

    /** Fades in. */
    public d<T> c() {
        request.crossFade();
        return this;
    }

    /** Loads into the view. */
    public void a(ImageView view) {
        request.into(view);
    }
}
