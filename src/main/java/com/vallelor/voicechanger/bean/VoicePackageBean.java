/*
 * One home-screen voice package. Most fields are read-only through getters, but icon, unlock and
 * unlockType also have setters, so these three can change after the bean is filled.
 */
package com.vallelor.voicechanger.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页语音包。unlock 为当前用户是否已解锁，unlockType 2 为看广告解锁、3 为会员解锁；sortId 是分页游标；
 * freeVoices 是解锁前可试听的语音。
 */
public class VoicePackageBean implements Serializable {

    public long pkgId;
    /**
     * A String, so the cursor is passed along as received and never parsed here.
     */
    public String sortId;
    public String title;
    public String icon;
    /**
     * playCount is text, so it is displayed as received and not treated as a number.
     */
    public String playCount;
    public boolean unlock;
    public int unlockType;
    /**
     * Never created here, so it stays null until set. It is not an empty list by default.
     */
    public List<FreeVoicesBean> freeVoices;

    public long getPkgId() {
        return pkgId;
    }

    public String getSortId() {
        return sortId;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPlayCount() {
        return playCount;
    }

    public boolean isUnlock() {
        return unlock;
    }

    public void setUnlock(boolean unlock) {
        this.unlock = unlock;
    }

    public int getUnlockType() {
        return unlockType;
    }

    public void setUnlockType(int unlockType) {
        this.unlockType = unlockType;
    }

    public List<FreeVoicesBean> getFreeVoices() {
        return freeVoices;
    }
}
