/*
 * Empties three cache directories by deleting each of their children. The directories themselves
 * stay in place.
 */
package modules.voice.core.util;

import android.content.Context;

import java.io.File;

import app.util.AppUtils;
import app.util.FileUtils;

/**
 * 清除缓存：应用内外缓存目录和调音缓存目录(录音和混音素材保留)
 */
public class CacheUtils {

    public static void clearCache(Context context) {
        clearDir(context.getCacheDir());
        clearDir(context.getExternalCacheDir());
        clearDir(new File(AppUtils.tuningCacheDir));
    }

    public static void clearDir(File dir) {
        // getExternalCacheDir can return null when external storage is unavailable, so a null dir
        // is skipped.
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        // listFiles returns null for a missing or unreadable directory.
        if (children != null) {
            for (File child : children) {
                FileUtils.deleteFile(child);
            }
        }
    }
}
