// Stand-in for Glide's Target: receives the placeholder, the failure and the loaded resource.
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public interface Target<R> {
    /** Passed as width and height: keep the original size. */
    int SIZE_ORIGINAL = Integer.MIN_VALUE;

    void onLoadStarted(@Nullable Drawable placeholder);

    void onLoadFailed(@Nullable Drawable errorDrawable);

    /**
     * Glide's Target passes a Transition here too and also has size, request and clear callbacks,
     * which this stub lacks.
     */
    void onResourceReady(R resource);
}
