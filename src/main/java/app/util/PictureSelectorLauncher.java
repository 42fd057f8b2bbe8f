/*
 * Opens the picture selector's gallery, limited to images, from a Fragment, after applying a long
 * chain of fixed options.
 */
package app.util;

import androidx.fragment.app.Fragment;

import com.vallelor.voicechanger.R;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * 图片选择器工具类
 */

public class PictureSelectorLauncher {
    /**
     * Configures the selector with the shared ImageLoader and CachePathProvider instances; code is
     * passed only to the final forResult(...) call.
     */
    public static void openPictureSelector(Fragment fragment, int code) {
        // Every option is a literal, so all callers get the same setup and only the request code
        // varies. The selection comes back to the fragment under that code.
        PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(ImageLoader.getInstance())
                .theme(R.style.picture_white_style)
                .M(false)
                .l(1)
                .L(false)
                .N(false)
                .e(4)
                .J(true)
                .loadCacheResourcesEngine(CachePathProvider.getInstance())
                .x(-1)
                .K(false)
                .G(true)
                .l(true)
                .O(true)
                .q(true)
                .o(true)
                .a(80)
                .X(true)
                .a(100F)
                .a(true)
                .F(false)
                .c(90)
                .j(922)
                .T(true)
                .U(true)
                .forResult(code);
    }
}
