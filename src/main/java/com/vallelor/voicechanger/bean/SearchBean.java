/*
 * Holds one search hit: package and voice ids, a sort id, title, voice, text, icon, free and
 * unlock flags, an unlock type, and two UI flags for expansion and playback. SearchAdapter uses
 * title, text, unlock and unlockType. Its label depends only on unlock and unlockType, so the free
 * flag does not affect it. This class does not implement Serializable.
 */
package com.vallelor.voicechanger.bean;

public class SearchBean {

    public long pkgId;
    public long voiceId;
    public String sortId;
    public String title;
    public String voice;
    public String text;
    public String icon;
    /**
     * free is stored separately from unlock, and neither is derived from the other here.
     */
    public boolean free;

    /**
     * 是否解锁
     */
    public boolean unlock;

    /**
     * 解锁方式
     */
    public int unlockType;

    /**
     * 语音展开视图
     */
    public boolean isShow = false;
    /**
     * 语音播放动画
     */
    public boolean isPlay = false;

    public long getPkgId() {
        return pkgId;
    }

    public void setPkgId(long pkgId) {
        this.pkgId = pkgId;
    }

    public long getVoiceId() {
        return voiceId;
    }

    public void setVoiceId(long voiceId) {
        this.voiceId = voiceId;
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

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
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

    /**
     * Values 2 and 3 get their own labels in SearchAdapter, and any other value gets the default
     * label. The type matters only when unlock is false.
     */
    public void setUnlockType(int unlockType) {
        this.unlockType = unlockType;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }
}
