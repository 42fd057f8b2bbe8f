// Stand-in for EasyFloat's OnInvokeView (com.lzf.easyfloat.interfaces).
package com.lzf.easyfloat.interfaces;

import android.view.View;

/**
 * Receives the float's inflated view once, to set it up.
 */
public interface OnInvokeView {

    void invoke(View view);
}
