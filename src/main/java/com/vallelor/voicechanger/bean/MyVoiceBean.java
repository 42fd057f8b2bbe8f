/*
 * Holds one saved recording as plain public fields with matching getters and setters. It is
 * Serializable, so a whole bean can be put into an Intent or Bundle as one extra.
 */
package com.vallelor.voicechanger.bean;

import java.io.Serializable;

/**
 * 保存的录音。id 是数据库行号，未入库时为 null；mode 是变声名称；type 是列表播放状态，0 空闲、1 播放中。
 */
public class MyVoiceBean implements Serializable {

    /**
     * A boxed Long, so null can mean "not stored yet". A primitive long would default to 0
     * instead.
     */
    public Long id;
    public String name;
    public String path;
    public String mode;
    public int type;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
