/*
 * Read-only details of one voice package, exposed through getters only. voices uses
 * FreeVoicesBean, the same item type as a package's free preview list.
 */
package com.vallelor.voicechanger.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 语音包详情：包的信息、全部语音，以及当前用户是否已点赞（nice）、已收藏（fav）。
 */
public class VoiceDetailsBean implements Serializable {

    public String title;
    public String icon;
    public String overview;
    /**
     * Nothing here keeps voiceCount equal to voices.size(). The two are set independently.
     */
    public int voiceCount;
    public boolean nice;
    public boolean fav;
    /**
     * Never initialized here, so it stays null until it is set.
     */
    public List<FreeVoicesBean> voices;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getOverview() {
        return overview;
    }

    public int getVoiceCount() {
        return voiceCount;
    }

    public boolean isNice() {
        return nice;
    }

    public boolean isFav() {
        return fav;
    }

    public List<FreeVoicesBean> getVoices() {
        return voices;
    }
}
