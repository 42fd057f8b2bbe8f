// Stand-in for PictureSelector's long-image ImageViewState: scale, center and orientation to show an image with.
package com.luck.picture.lib.widget.longimage;

import android.graphics.PointF;

public class ImageViewState {
    private final int orientation;

    /** Scale and center are taken as the app gives them; the plain image view uses only the orientation. */
    public ImageViewState(float scale, PointF center, int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }
}
