package com.pridalio.android.gyxx.app.data.intercepter;

import com.pridalio.android.gyxx.app.ui.manager.TokenManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Forgets the stored token when the server answers that it is no longer valid (HTTP 401), so the
 * next screen asks the user to log in again.
 */
public class TokenExpiredInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // Only 401 clears the token. The response is still returned unchanged, so the caller sees
        // the failure as well.
        if (response.code() == 401) {
            TokenManager.getInstance().clear();
        }
        return response;
    }
}
