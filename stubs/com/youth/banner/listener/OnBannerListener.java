// Stand-in for Banner 1.4's OnBannerListener (com.youth.banner.listener).
package com.youth.banner.listener;

public interface OnBannerListener {

    /** position counts the images from 0, in the order given to setImages. */
    void OnBannerClick(int position);
}
