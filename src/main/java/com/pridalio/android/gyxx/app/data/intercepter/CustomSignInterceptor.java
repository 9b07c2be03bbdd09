package com.pridalio.android.gyxx.app.data.intercepter;

import android.text.TextUtils;

import com.pridalio.android.gyxx.app.data.entity.AuthModel;
import com.pridalio.android.gyxx.app.ui.manager.TokenManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs every request with the logged-in user's token (header "token") and the time of the call,
 * unless the request already carries a token.
 */
public class CustomSignInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        AuthModel authModel = TokenManager.getInstance().getAuthModel();
        // A token set by the caller wins over the stored one. With no stored access token, the
        // header is left off.
        if (request.header("token") == null && !TextUtils.isEmpty(authModel.getAccessToken())) {
            builder.header("token", authModel.getAccessToken());
        }
        // Set on every request. header() replaces any timestamp the caller already put there.
        builder.header("timestamp", String.valueOf(System.currentTimeMillis()));
        return chain.proceed(builder.build());
    }
}
