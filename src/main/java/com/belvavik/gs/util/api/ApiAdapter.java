package com.belvavik.gs.util.api;

import com.belvavik.gs.util.Util;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services. The base URL is a setting: the system property "api.base.url".
 * Calls made while a user is logged in carry his uid in the "memId" header.
 */
public class ApiAdapter {

    public static String getBaseUrl() {
        return System.getProperty("api.base.url", "http://localhost:8080/");
    }

    public static <T> T create(Class<T> service) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                okhttp3.Request request = chain.request();
                if (Util.getCurrentUser() != null) {
                    request = request.newBuilder().header("memId", String.valueOf(Util.getCurrentUser().getUid())).build();
                }
                return chain.proceed(request);
            }
        }).build();
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }
}
