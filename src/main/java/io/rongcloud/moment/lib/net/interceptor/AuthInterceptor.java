/*
 * Adds sign-in headers to each OkHttp request that passes through it: the authorization stored for
 * the current user id, the cookie and the user id, each added only when non-empty. The fields are
 * volatile, so a call to setCookieAndUserid on one thread is seen by requests running on OkHttp's
 * threads.
 */
package io.rongcloud.moment.lib.net.interceptor;

import android.text.TextUtils;

import io.rongcloud.moment.lib.RongMomentClient;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs every moments request: the moments server's authorization kept for the user (once
 * signed in), the app server's token as cookie, and the user id.
 */
public class AuthInterceptor implements Interceptor {
    private volatile String cookie;
    private volatile String userId;

    public AuthInterceptor(String cookie, String userId) {
        this.cookie = cookie;
        this.userId = userId;
    }

    public void setCookieAndUserid(String cookie, String userId) {
        this.cookie = cookie;
        this.userId = userId;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // Read on every request rather than cached, so the header follows whatever is stored for
        // the current userId at that moment.
        String authorization = RongMomentClient.getInstance().getAuthorizationFromLocal(userId);
        if (!TextUtils.isEmpty(authorization)) {
            builder.header("Authorization", authorization);
        }
        if (!TextUtils.isEmpty(cookie)) {
            builder.header("Cookie", cookie);
        }
        if (!TextUtils.isEmpty(userId)) {
            builder.header("UserId", userId);
        }
        return chain.proceed(builder.build());
    }
}
