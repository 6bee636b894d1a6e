package com.b.a;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Stand-in for the image loader's entry point and request manager (Glide, shrunk name g_2): hands
 * each call on to Glide 3.8.0.
 */
public class g_2 {
    private final RequestManager manager;

    private g_2(RequestManager manager) {
        this.manager = manager;
    }

    /** The request manager of that context. */
    public static g_2 a(Context context) {
        return new g_2(Glide.with(context));
    }

    /** Loads a file path. */
    public d<String> a(String path) {
        return new d<>(manager.load(path));
    }

    /** Loads a drawable resource. */
    public d<Integer> a(Integer resourceId) {
        return new d<>(manager.load(resourceId));
    }
}
