/*
 * Clips the text view to a capsule shape: a rounded rectangle whose corner radius is half its
 * current height.
 */
package com.vallelor.voicechanger.view.radius;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

/**
 * 圆角文字按钮：背景按半高圆角裁剪(胶囊形)
 */
public class RadiusTextView extends TextView {

    public RadiusTextView(Context context) {
        this(context, null);
    }

    public RadiusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The radius is taken from the live height on every outline build, so a resize
                // keeps the ends round. Example: 120×40 px gives radius 20.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), view.getHeight() / 2f);
            }
        });
        setClipToOutline(true);
    }
}
