/*
 * Fetches a URL's image through Glide and returns the cached File, blocking the caller until the
 * fetch finishes. Both methods catch any exception, print its stack trace and return null.
 */
package app.util;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 获取网络图片资源缓存路径
 */

public class GlideFileLoader {
    public static File loadFile(Context context, String url) {
        File imageFile = null;
        try {
            // Integer.MIN_VALUE equals Glide's Target.SIZE_ORIGINAL, so the file is fetched at its
            // original size; get() waits for it.
            imageFile = Glide.with(context)
                    .load(url)
                    .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageFile;
    }

    public static File downloadFile(Context context,String url){
        File downloadFile = null;
        try {
            // submit().get() waits for the download, which Glide refuses on the main thread; that
            // exception is caught below and null comes back.
            downloadFile = Glide.with(context)
                    .downloadOnly()
                    .load(url)
                    .submit()
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return downloadFile;
    }
}
