// A stand-in for Umeng share's music media: the audio URL with its title, thumbnail, description and target link.
package com.umeng.socialize.media;

public class UMusic {
    private final String url;
    private String title;
    private String description;
    private String targetUrl;
    private UMImage thumb;

    public UMusic(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setmTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
