package com.belvavik.gs.util.bean;

import android.content.Context;

/**
 * The JSON body of each backend call: the data given, under "data".
 */
public class Request {
    private Object data;

    public Request(Context context, String key, Object data) {
        this.data = data;
    }

    public Request(Context context, String key, Object data, boolean flag) {
        this(context, key, data);
    }
}
