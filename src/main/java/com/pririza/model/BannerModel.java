/*
 * Holds a banner's URL and position as two unvalidated strings; it matches Banner2Model field for
 * field, so an edit to one does not carry to the other.
 */
package com.pririza.model;

public class BannerModel {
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
