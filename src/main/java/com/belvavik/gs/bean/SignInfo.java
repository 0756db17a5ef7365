/*
 * Login result holding an int uid; SplashActivity hands it to Util.setCurrentUser.
 */
package com.belvavik.gs.bean;

public class SignInfo {
    private int uid;

    public int getUid() {
        return uid;
    }
}
