/*
 * Holds a banner's URL and position as two unvalidated strings; BannerModel has the same fields,
 * and the two classes must be kept in step by hand.
 */
package com.pririza.model;

public class Banner2Model {
    private String bannerurl;
    private String position;

    public String getBannerurl() {
        return this.bannerurl;
    }

    public String getPosition() {
        return this.position;
    }

    public void setBannerurl(String bannerurl) {
        this.bannerurl = bannerurl;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
