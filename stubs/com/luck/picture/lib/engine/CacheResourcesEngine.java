// Stand-in for PictureSelector's CacheResourcesEngine: maps a url to the path of its local cached copy.
package com.luck.picture.lib.engine;

import android.content.Context;

public interface CacheResourcesEngine {
    String onCachePath(Context context, String url);
}
