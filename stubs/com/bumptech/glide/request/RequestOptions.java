// Stand-in for Glide's RequestOptions: the placeholder and the bitmap transformation of a request.
package com.bumptech.glide.request;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

public class RequestOptions {
    private int placeholderId;
    private Transformation<Bitmap> transformation;

    public static RequestOptions bitmapTransform(Transformation<Bitmap> transformation) {
        RequestOptions options = new RequestOptions();
        options.transformation = transformation;
        return options;
    }

    public RequestOptions placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public int getPlaceholderId() {
        return placeholderId;
    }

    /**
     * Glide keeps transformations in a map keyed by resource class; this stub keeps a single
     * Bitmap transformation.
     */
    public Transformation<Bitmap> getTransformation() {
        return transformation;
    }
}
