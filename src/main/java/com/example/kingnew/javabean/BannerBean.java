/*
 * Plain holder with getters only and no setters or constructor, so its fields are set by whatever
 * parses the reply; the image, link and three share fields are returned as stored.
 */
package com.example.kingnew.javabean;

/**
 * One item from the banner host: start-page ad, banner or activity.
 */
public class BannerBean {

    private String imageUrl;
    private String url;
    private String shareUrl;
    private String shareContent;
    private String shareTitle;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareTitle() {
        return shareTitle;
    }
}
