// Stand-in for Banner 1.4's BannerConfig (com.youth.banner).
package com.youth.banner;

/**
 * Values for Banner.setBannerStyle and Banner.setIndicatorGravity.
 */
public class BannerConfig {

    /**
     * The library also defines number and title indicator styles, which this stub lacks.
     */
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;

    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
}
