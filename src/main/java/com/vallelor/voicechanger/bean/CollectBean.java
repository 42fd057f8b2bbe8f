/*
 * Holds one collected entry: category and package ids, an icon, a category name, a voice count, a
 * string sort id and a title. CollectAdapter reads only title, voiceCount and icon.
 */
package com.vallelor.voicechanger.bean;

import java.io.Serializable;

/**
 * 收藏实体类
 */
public class CollectBean implements Serializable {
    public long catId;
    public long pkgId;
    public String icon;
    public String catName;
    /**
     * A plain int that stays 0 until set, which CollectAdapter prints followed by a fixed suffix.
     */
    public int voiceCount;
    public String sortId;
    /**
     * Separate from catName; the row title comes from this field.
     */
    public String title;

    public long getCatId() {
        return catId;
    }

    public void setCatId(long catId) {
        this.catId = catId;
    }

    public long getPkgId() {
        return pkgId;
    }

    public void setPkgId(long pkgId) {
        this.pkgId = pkgId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public int getVoiceCount() {
        return voiceCount;
    }

    public void setVoiceCount(int voiceCount) {
        this.voiceCount = voiceCount;
    }

    public String getSortId() {
        return sortId;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
