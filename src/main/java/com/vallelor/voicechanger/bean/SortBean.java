/*
 * One home-screen category, kept in plain fields with getters and setters. catId is a primitive
 * long, so an unset id reads as 0.
 */
package com.vallelor.voicechanger.bean;

import java.io.Serializable;

/**
 * 首页分类：每个分类一页，catName 为标题。
 */
public class SortBean implements Serializable {

    public long catId;
    public String catName;

    public long getCatId() {
        return catId;
    }

    public void setCatId(long catId) {
        this.catId = catId;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }
}
