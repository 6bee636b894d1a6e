package com.b.a.h.a;

import com.bumptech.glide.request.animation.GlideAnimation;

/** Stand-in for the image loader's GlideAnimation (shrunk name c): Glide 3.8.0's own. */
public interface c<T> extends GlideAnimation<T> {
}
