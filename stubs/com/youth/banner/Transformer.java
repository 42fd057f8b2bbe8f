// Stand-in for Banner 1.4's Transformer (com.youth.banner).
package com.youth.banner;

import android.view.View;

/**
 * How a banner page comes in: Default slides in from the right, Accordion unfolds from the left
 * edge.
 */
public class Transformer {

    public static final Transformer Default = new Transformer(false);
    public static final Transformer Accordion = new Transformer(true);

    private final boolean unfold;

    private Transformer(boolean unfold) {
        this.unfold = unfold;
    }

    /**
     * Runs once when a page is shown, while the library's transformers are ViewPager page
     * transformers that follow the drag as it happens.
     */
    void animateIn(View page) {
        if (unfold) {
            page.setPivotX(0);
            page.setScaleX(0f);
            page.animate().scaleX(1f).start();
        } else {
            page.setTranslationX(page.getWidth());
            page.animate().translationX(0f).start();
        }
    }
}
