/*
 * Holds one ad card: its id, title, colours, icon, an extension string, a link and the list of
 * entries it contains. Fields are public and also have getters and setters, so both routes reach
 * the same state. Java serialization can write a card with its items only if every
 * AdCardProjectBean in the list can be serialized too.
 */
package com.vallelor.voicechanger.bean;

import java.io.Serializable;
import java.util.List;

public class AdCardBean implements Serializable {
    public long cardId;
    public String title;
    public String bgColor;
    public String titleColor;
    public String icon;
    public String ext;
    public String url;
    /**
     * Null until set, and setItems stores the given list itself rather than a copy.
     */
    public List<AdCardProjectBean> items;

    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<AdCardProjectBean> getItems() {
        return items;
    }

    public void setItems(List<AdCardProjectBean> items) {
        this.items = items;
    }
}
