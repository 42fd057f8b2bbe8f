package app.util;

import android.content.Context;

import f.b.a.b_2;

import java.io.File;

/**
 * 获取网络图片资源缓存路径
 */

public class GlideFileLoader {
    /**
     * Any exception from the chain is printed and swallowed; callers get null instead.
     */
    public static File loadFile(Context context, String url) {
        File imageFile = null;
        try {
            imageFile = b_2.e(context)
                    .a(url)
                    .c(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageFile;
    }

    /**
     * Same null-on-failure rule; CachePathProvider turns that null into an empty path.
     */
    public static File downloadFile(Context context,String url){
        File downloadFile = null;
        try {
            downloadFile = b_2.e(context)
                    .g()
                    .a(url)
                    .U()
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return downloadFile;
    }
}
