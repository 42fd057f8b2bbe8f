// Stand-in for PictureSelector's PictureSelectionModel: the selector's options; forResult opens the system picker.
package com.luck.picture.lib;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.CacheResourcesEngine;
import com.luck.picture.lib.engine.ImageEngine;

public class PictureSelectionModel {
    private final Fragment fragment;
    private final int chooseMode;

    PictureSelectionModel(Fragment fragment, int chooseMode) {
        this.fragment = fragment;
        this.chooseMode = chooseMode;
    }

    /** Starts the system picker for the fragment; the result comes back to its onActivityResult. */
    public void forResult(int requestCode) {
        // Sets no EXTRA_ALLOW_MULTIPLE, so the picker may give back only one item, where the
        // library's own album screen lets the caller choose many.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType(chooseMode == PictureMimeType.ofImage() ? "image/*" : "*/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        fragment.startActivityForResult(intent, requestCode);
    }

    // The options below tune the library's own album screen (its theme, the engines that load and
    // cache its thumbnails, and options named as the caller writes them). This stand-in replaces that
    // screen with the system picker, so they are taken and have no effect.

    public PictureSelectionModel imageEngine(ImageEngine engine) { return this; }

    public PictureSelectionModel loadCacheResourcesEngine(CacheResourcesEngine engine) { return this; }

    public PictureSelectionModel theme(int themeStyleId) { return this; }

    public PictureSelectionModel a(int value) { return this; }

    public PictureSelectionModel a(float value) { return this; }

    public PictureSelectionModel a(boolean value) { return this; }

    public PictureSelectionModel c(int value) { return this; }

    public PictureSelectionModel e(int value) { return this; }

    public PictureSelectionModel j(int value) { return this; }

    public PictureSelectionModel l(int value) { return this; }

    public PictureSelectionModel l(boolean value) { return this; }

    public PictureSelectionModel o(boolean value) { return this; }

    public PictureSelectionModel q(boolean value) { return this; }

    public PictureSelectionModel x(int value) { return this; }

    public PictureSelectionModel F(boolean value) { return this; }

    public PictureSelectionModel G(boolean value) { return this; }

    public PictureSelectionModel J(boolean value) { return this; }

    public PictureSelectionModel K(boolean value) { return this; }

    public PictureSelectionModel L(boolean value) { return this; }

    public PictureSelectionModel M(boolean value) { return this; }

    public PictureSelectionModel N(boolean value) { return this; }

    public PictureSelectionModel O(boolean value) { return this; }

    public PictureSelectionModel T(boolean value) { return this; }

    public PictureSelectionModel U(boolean value) { return this; }

    public PictureSelectionModel X(boolean value) { return this; }
}
