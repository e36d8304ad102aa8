package com.valvatro.travel.http;

import android.text.TextUtils;

import com.valvatro.travel.login.LoginUserInfo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the stored login token with every request, in the "satoken" header; a guest sends none.
 */
public class SetHeadInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        String token = LoginUserInfo.getLoginUserToken();
        if (!TextUtils.isEmpty(token)) {
            builder.header("satoken", token);
        }
        return chain.proceed(builder.build());
    }
}
