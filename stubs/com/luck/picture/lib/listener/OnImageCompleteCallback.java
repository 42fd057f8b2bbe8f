// Stand-in for PictureSelector's OnImageCompleteCallback: told when an image load starts and ends.
package com.luck.picture.lib.listener;

public interface OnImageCompleteCallback {
    void onShowLoading();

    void onHideLoading();
}
