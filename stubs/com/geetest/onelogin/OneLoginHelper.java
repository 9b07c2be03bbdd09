// Stand-in for the Geetest OneLogin SDK (com.geetest.onelogin), written from the app's calls: the one-tap (carrier number) login client.
// The carrier sign-in service can't be had here: no pre-fetched token is ever valid and
// requestToken answers (on the main thread) with a failed status, so the user is not signed in;
// no auth page is shown.
package com.geetest.onelogin;

import android.os.Handler;
import android.os.Looper;

import com.geetest.onelogin.config.AuthRegisterViewConfig;
import com.geetest.onelogin.config.OneLoginThemeConfig;
import com.geetest.onelogin.listener.AbstractOneLoginListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class OneLoginHelper {
    /** errorCode of the answer when the service can't be reached. */
    public static final String ERROR_SERVICE_UNAVAILABLE = "-20200";

    private static final OneLoginHelper INSTANCE = new OneLoginHelper();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, AuthRegisterViewConfig> registerViews = new LinkedHashMap<>();
    private boolean protocolChecked;

    private OneLoginHelper() {
    }

    public static OneLoginHelper with() {
        return INSTANCE;
    }

    public boolean isPreGetTokenResultValidate() {
        return false;
    }

    public OneLoginHelper addOneLoginRegisterViewConfig(String viewId, AuthRegisterViewConfig config) {
        registerViews.put(viewId, config);
        return this;
    }

    public OneLoginHelper setProtocolCheckState(boolean checked) {
        this.protocolChecked = checked;
        return this;
    }

    public boolean isProtocolChecked() {
        return protocolChecked;
    }

    public void requestToken(OneLoginThemeConfig config, final AbstractOneLoginListener listener) {
        registerViews.clear();
        if (listener == null) {
            return;
        }
        final JSONObject answer = new JSONObject();
        try {
            answer.put("status", 500);
            answer.put("errorCode", ERROR_SERVICE_UNAVAILABLE);
            answer.put("msg", "one-tap login service not available");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        mainHandler.post(() -> listener.onResult(answer));
    }

    /**
     * Empty here, as is dismissAuthActivity, since no auth page exists; the SDK stops the login
     * button's spinner and closes that page.
     */
    public void stopLoading() {
    }

    public void dismissAuthActivity() {
    }
}
