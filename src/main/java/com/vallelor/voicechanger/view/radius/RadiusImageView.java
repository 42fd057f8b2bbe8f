/*
 * Clips the image to a rounded rectangle covering the whole view, using an outline provider and
 * clip-to-outline. The provider reads radius each time the outline is built.
 */
package com.vallelor.voicechanger.view.radius;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import app.core.ScreenAdapter;

/**
 * 圆角图片：按圆角矩形裁剪
 */
public class RadiusImageView extends ImageView {

    /**
     * A new radius shows only when the outline is rebuilt, for example after invalidateOutline or
     * a size change.
     */
    public float radius = ScreenAdapter.dpToPx(8);

    public RadiusImageView(Context context) {
        this(context, null);
    }

    public RadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
