/*
 * Carries one voice entry (free flag, text, voice string and id) plus two UI flags that
 * VoiceDetailsAdapter reads during binding. isShow expands the share bar, and isPlay shows the
 * playing animation.
 */
package com.vallelor.voicechanger.bean;

import java.io.Serializable;

public class FreeVoicesBean implements Serializable {

    /**
     * Both UI flags start false and are not transient, so they are serialized along with the data
     * fields.
     */
    public boolean free;
    public String text;
    public String voice;
    public long voiceId;

    /**
     * ui 是否展开
     */
    public boolean isShow = false;

    /**
     * boolean 是否在播放
     */
    public boolean isPlay = false;

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public long getVoiceId() {
        return voiceId;
    }

    public void setVoiceId(long voiceId) {
        this.voiceId = voiceId;
    }

    public boolean isShow() {
        return isShow;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }
}
