// Stand-in for PictureSelector's LocalMedia: one picked item with its file path.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private String path;
    private boolean checked;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** Whether the item was selected (every item of a result is). */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** Whether a cropped copy exists; the system picker crops nothing. */
    public boolean isCut() {
        return false;
    }

    public String getCutPath() {
        // Always null here; the library's LocalMedia returns the cropped file's path it stores.
        return null;
    }
}
