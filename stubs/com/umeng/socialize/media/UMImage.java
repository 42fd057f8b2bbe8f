// A stand-in for Umeng share's image media; it keeps nothing, as nothing is shared.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, String url) {
    }
}
