package com.b.a.h.b;

import com.b.a.h.a.c;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/** Stand-in for the image loader's SimpleTarget (shrunk name g), over Glide 3.8.0's. */
public abstract class g<T> extends SimpleTarget<T> {

    /** Receives the loaded resource. */
    public abstract void a(T resource, c<? super T> animation);

    @Override
    public void onResourceReady(T resource, GlideAnimation<? super T> animation) {
        a(resource, animation::animate);
    }
}
