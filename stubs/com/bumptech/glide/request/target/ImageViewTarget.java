// Stand-in for Glide's ImageViewTarget: shows placeholder, failure drawable and the loaded resource in an ImageView.
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public abstract class ImageViewTarget<Z> implements Target<Z> {
    protected final ImageView view;

    public ImageViewTarget(ImageView view) {
        this.view = view;
    }

    public ImageView getView() {
        return view;
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        view.setImageDrawable(placeholder);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        view.setImageDrawable(errorDrawable);
    }

    /**
     * Glide's onResourceReady also takes a Transition that may animate the change; this stub sets
     * the resource at once.
     */
    @Override
    public void onResourceReady(Z resource) {
        setResource(resource);
    }

    protected abstract void setResource(@Nullable Z resource);
}
