/*
 * Builds one OkHttp client, Gson instance and Retrofit object, and hands out the ApiService proxy
 * made from them, so every ApiService call goes through this stack. The nested holder class makes
 * construction lazy and thread-safe: INSTANCE is created by the JVM on the first getApiService
 * call.
 */
package com.valvatro.travel.http;

import com.valvatro.base.http.HttpLoggingInterceptor;
import com.valvatro.base.utils.LogBox;
import com.valvatro.travel.BuildConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiManager {

    private final Retrofit retrofit;

    private final ApiService service;

    private OkHttpClient okHttpClient;

    private static class SingletonHolder {
        private static final ApiManager INSTANCE = new ApiManager();
    }

    private ApiManager() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(s -> LogBox.i("Http:" + s));
        // BODY level logs full request and response bodies through LogBox, each line prefixed with
        // "Http:".
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Interceptors run in the order added, so the logger sees each request after
        // SetHeadInterceptor has handled it. Both timeouts use ApiService.DEFAULT_TIMEOUT in
        // milliseconds.
        okHttpClient = new OkHttpClient.Builder()
                .readTimeout(ApiService.DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .connectTimeout(ApiService.DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .addInterceptor(new SetHeadInterceptor())
                .addInterceptor(interceptor)
                .build();

        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new StringTypeAdapterFactory()).create();

        // Retrofit requires the base URL to end with a slash, because the relative ApiService
        // paths are resolved against it.
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(BuildConfig.BASE_URL)
                .build();

        service = retrofit.create(ApiService.class);
    }

    public static ApiService getApiService() {
        return SingletonHolder.INSTANCE.service;
    }
}
