/*
 * Acts as the picture selector's cache engine: for a URL it returns the absolute path of the file
 * Glide downloads, or an empty string when the download yields nothing. One lazily created
 * instance is shared through getInstance().
 */
package app.util;

import android.content.Context;

import com.luck.picture.lib.engine.CacheResourcesEngine;

import java.io.File;

public class CachePathProvider implements CacheResourcesEngine {
    public static final int DEFAULT_LIMIT = 4;

    public static CachePathProvider instance;

    @Override
    public String onCachePath(Context context, String url) {
        // Blocks until Glide finishes, and downloadFile returns null on any exception.
        File cacheFile = GlideFileLoader.downloadFile(context, url);
        return cacheFile != null ? cacheFile.getAbsolutePath() : "";
    }

    public static CachePathProvider getInstance() {
        if (instance == null) {
            synchronized (CachePathProvider.class) {
                if (instance == null) {
                    instance = new CachePathProvider();
                }
            }
        }
        return instance;
    }
}
