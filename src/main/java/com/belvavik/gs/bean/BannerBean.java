package com.belvavik.gs.bean;

public class BannerBean {
    private int id;
    private String logo;
    private int agentId;
    private int linkType;
    private String linkId;

    public int getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public int getAgentId() {
        return agentId;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getLinkId() {
        return linkId;
    }
}
