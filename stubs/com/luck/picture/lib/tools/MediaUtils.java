// Stand-in for PictureSelector's MediaUtils: tells a long image (far taller than wide) from a plain one.
package com.luck.picture.lib.tools;

public final class MediaUtils {

    private MediaUtils() {
    }

    public static boolean isLongImg(int width, int height) {
        return width > 0 && height > width * 3;
    }
}
