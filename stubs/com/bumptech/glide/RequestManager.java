// Stand-in for Glide's RequestManager: starts a RequestBuilder for the wanted resource type.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;

public class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    /** Shows the first frame of the GIF; animation is not rebuilt. */
    public RequestBuilder<Drawable> asGif() {
        // Glide's asGif gives a RequestBuilder of GifDrawable; this stub gives a plain Drawable
        // builder.
        return new RequestBuilder<>(context, RequestBuilder.DRAWABLE);
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<>(context, RequestBuilder.BITMAP);
    }

    public RequestBuilder<File> downloadOnly() {
        return new RequestBuilder<>(context, RequestBuilder.FILE);
    }

    /** model: a resource id (Integer), a File, a Uri, or a String path, content/file uri or http(s) URL. */
    public RequestBuilder<Drawable> load(Object model) {
        return new RequestBuilder<Drawable>(context, RequestBuilder.DRAWABLE).load(model);
    }
}
