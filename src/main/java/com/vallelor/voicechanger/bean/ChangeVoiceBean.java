/*
 * Describes one entry in the voice-change list: an image resource id, a name, a row type, a mode
 * and a selection flag. Through MultiItemEntity the type chooses the row layout in
 * ChangeVoiceAdapter. Type 0 binds only the name as a title, and type 1 binds the name, the image
 * and the selection overlay.
 */
package com.vallelor.voicechanger.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class ChangeVoiceBean implements MultiItemEntity, Serializable {

    /**
     * 图片
     */
    public int img;

    /**
     * 条目名称
     */
    public String name;

    /**
     * 条目类型
     */
    public int type;

    /**
     * 变声模式
     */
    public int mode;

    /**
     * 是否选中
     */
    public boolean isSelect;


    /**
     * Leaves img, type and mode at 0, name null and isSelect false, so the item is a type 0 row
     * until setType changes it.
     */
    public ChangeVoiceBean() {
    }

    public ChangeVoiceBean(int img, String name, int type, int mode) {
        this.img = img;
        this.name = name;
        this.type = type;
        this.mode = mode;
    }

    public int getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public int getMode() {
        return mode;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int getItemType() {
        return type;
    }


    public int getType() {
        return type;
    }
}
