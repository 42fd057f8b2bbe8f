// Stand-in for PictureSelector's ImageEngine: the image loading calls the selector's screens make (names as the implementer writes them).
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

public interface ImageEngine {
    void a(Context context, String url, ImageView imageView);

    void b(Context context, String url, ImageView imageView);

    void c(Context context, String url, ImageView imageView);

    void d(Context context, String url, ImageView imageView);

    void a(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView);

    void a(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView,
           OnImageCompleteCallback callback);
}
