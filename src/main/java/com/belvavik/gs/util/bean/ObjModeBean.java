package com.belvavik.gs.util.bean;

/**
 * The backend's answer: code 200 is a success, any other code comes with its message.
 */
public class ObjModeBean<T> {
    public static final int SUCCESS = 200;

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
