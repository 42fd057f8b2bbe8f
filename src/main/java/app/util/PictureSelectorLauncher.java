package app.util;

import androidx.fragment.app.Fragment;

import com.vallelor.voicechanger.R;

import f.j.a.a.m0;
import f.j.a.a.u0.b_2;

/**
 * 图片选择器工具类
 */

public class PictureSelectorLauncher {
    /**
     * Configures the selector with the shared ImageLoader and CachePathProvider instances; code is
     * passed only to the final d(...) call.
     */
    public static void openPictureSelector(Fragment fragment, int code) {
        m0.a(fragment)
                .b(b_2.g())
                .a(ImageLoader.getInstance())
                .B(R.style.picture_white_style)
                .M(false)
                .l(1)
                .L(false)
                .N(false)
                .e(4)
                .J(true)
                .a(CachePathProvider.getInstance())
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
                .d(code);
    }
}
