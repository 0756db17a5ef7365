package com.belvavik.gs.bean;

public class SignInfo {
    private int uid;
    private String account;
    private String nickName;

    public int getUid() {
        return uid;
    }

    public String getAccount() {
        return account;
    }

    public String getNickName() {
        return nickName;
    }
}
