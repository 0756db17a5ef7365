/*
 * Banner entry: logo, an int linkType and linkId, exposed through getters only.
 */
package com.belvavik.gs.bean;

public class BannerBean {
    private String logo;
    private int linkType;
    private String linkId;

    public String getLogo() {
        return logo;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getLinkId() {
        return linkId;
    }
}
