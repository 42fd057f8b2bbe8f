/*
 * Describes one entry of an ad card: ids, several image fields, text, media, a link, tracking data
 * and tags. Tracking data is held twice, as the single countShow/countClick strings and as the
 * countShows/countClicks lists. Nothing here keeps the two forms in step, so a reader must know
 * which form its source fills.
 */
package com.vallelor.voicechanger.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdCardProjectBean implements Serializable {

    public long cardId;
    public long itemId;

    public String ext;
    public String pic;
    public String pic2;
    public String smallPic;

    public String title;
    public String linkText;
    public String overview;
    public String media;
    public String url;

    /**
     * These single-value forms are null unless set and are independent of the lists below.
     */
    public String countShow;
    public String countClick;

    /**
     * The lists start empty, so the getters return an empty list rather than null until a setter
     * stores another list, which may itself be null. The getters hand out the live list, so adding
     * to it changes this bean.
     */
    public ArrayList<String> countShows = new ArrayList<>();
    public ArrayList<String> countClicks = new ArrayList<>();

    /**
     * Unlike the count lists, tags has no default and stays null until set.
     */
    public List<AdTagBean> tags;

    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPic2() {
        return pic2;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLinkText() {
        return linkText;
    }

    public void setLinkText(String linkText) {
        this.linkText = linkText;
    }

    public String getOverview() {
        return overview;
    }

    public void setOverview(String overview) {
        this.overview = overview;
    }

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCountShow() {
        return countShow;
    }

    public void setCountShow(String countShow) {
        this.countShow = countShow;
    }

    public ArrayList<String> getCountShows() {
        return countShows;
    }

    /**
     * Replaces the list reference, after which getCountShows no longer sees the previous list.
     */
    public void setCountShows(ArrayList<String> countShows) {
        this.countShows = countShows;
    }

    public String getCountClick() {
        return countClick;
    }

    public void setCountClick(String countClick) {
        this.countClick = countClick;
    }

    public ArrayList<String> getCountClicks() {
        return countClicks;
    }

    public void setCountClicks(ArrayList<String> countClicks) {
        this.countClicks = countClicks;
    }

    public List<AdTagBean> getTags() {
        return tags;
    }

    public void setTags(List<AdTagBean> tags) {
        this.tags = tags;
    }
}
