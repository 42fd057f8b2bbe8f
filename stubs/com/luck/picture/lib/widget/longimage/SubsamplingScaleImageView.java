// Stand-in for PictureSelector's SubsamplingScaleImageView: a plain ImageView showing the whole bitmap (no tiling or gestures).
package com.luck.picture.lib.widget.longimage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SubsamplingScaleImageView extends ImageView {
    public static final int ORIENTATION_0 = 0;
    public static final int SCALE_TYPE_CENTER_CROP = 2;
    public static final int ZOOM_FOCUS_CENTER = 2;

    // Kept for the zoom and pan gestures, which this stand-in does not rebuild.
    private boolean quickScaleEnabled = true;
    private boolean zoomEnabled = true;
    private boolean panEnabled = true;
    private int doubleTapZoomDuration = 500;
    private int doubleTapZoomDpi = 160;

    public SubsamplingScaleImageView(Context context) {
        super(context);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setQuickScaleEnabled(boolean quickScaleEnabled) {
        this.quickScaleEnabled = quickScaleEnabled;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public void setPanEnabled(boolean panEnabled) {
        this.panEnabled = panEnabled;
    }

    public void setDoubleTapZoomDuration(int durationMs) {
        doubleTapZoomDuration = durationMs;
    }

    public void setDoubleTapZoomDpi(int dpi) {
        doubleTapZoomDpi = dpi;
    }

    public void setMinimumScaleType(int scaleType) {
        // Any other value gives FIT_CENTER here, where the library's view rejects scale types it
        // does not know.
        setScaleType(scaleType == SCALE_TYPE_CENTER_CROP ? ScaleType.CENTER_CROP : ScaleType.FIT_CENTER);
    }

    public void setImage(ImageSource source, ImageViewState state) {
        setImageBitmap(source.getBitmap());
        // Rotates the whole view rather than the bitmap inside it, so with a 90 or 270 orientation
        // the view's own bounds turn too.
        setRotation(state != null ? state.getOrientation() : 0);
    }
}
