// Stand-in for PictureSelector's long-image ImageSource: the bitmap to show.
package com.luck.picture.lib.widget.longimage;

import android.graphics.Bitmap;

public final class ImageSource {
    private final Bitmap bitmap;

    private ImageSource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * A null bitmap is kept here; the library's cachedBitmap throws.
     */
    public static ImageSource cachedBitmap(Bitmap bitmap) {
        return new ImageSource(bitmap);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
