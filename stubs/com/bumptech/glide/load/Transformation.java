// Stand-in for Glide's Transformation: turns a loaded resource into a new one.
package com.bumptech.glide.load;

import android.content.Context;

public interface Transformation<T> {
    /**
     * Glide's Transformation passes and returns Resource wrappers and also extends Key; this stub
     * works on the bare resource.
     */
    T transform(Context context, T resource, int outWidth, int outHeight);
}
