// Stand-in for the AndroidX class androidx.core.graphics.drawable.RoundedBitmapDrawableFactory.
package androidx.core.graphics.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;

public final class RoundedBitmapDrawableFactory {

    private RoundedBitmapDrawableFactory() {
    }

    public static RoundedBitmapDrawable create(Resources res, Bitmap bitmap) {
        // Unlike AndroidX, no API-21 subclass with outline support is returned.
        return new RoundedBitmapDrawable(res, bitmap);
    }
}
