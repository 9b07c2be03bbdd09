/*
 * Exposes methods to page JavaScript and passes each call to an IBridgeHandler. The one-argument
 * form parses a JSON envelope for "command" and "callback" and passes the whole original JSON on
 * as the params. The deprecated three-argument form forwards its arguments as given. Both post the
 * dispatch to the main thread, so handleInvoke never runs on the thread that delivered the
 * JavaScript call.
 */
package com.gk.app.mine.webview.manager;

import static com.gk.app.mine.webview.config.GkWebConst.Gk_WEB_TAG;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.blankj.utilcode.util.LogUtils;
import com.gk.app.mine.webview.iwebInterface.IBridgeHandler;
import com.dorvarex.lib.sdk.utils.GkUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSInterface
 */
public class JSInterface {

    /**
     * This handler is bound to the main Looper, so every posted Runnable runs on the UI thread
     * whichever thread calls in.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    // 事件处理对象
    private IBridgeHandler mBridgeHandler;

    public JSInterface(IBridgeHandler bridgeHandler) {
        mBridgeHandler = bridgeHandler;
    }

    /**
     * js调用native的接口
     * <p>
     * 需要回调时，callback为调用的接口名字
     *
     * @param json 格式{"command":"xxx","callback":"xxx","params":"xxx"}
     */
    @JavascriptInterface
    public void NativeFunction(final String json) {
        // Null or empty input is dropped silently, and no callback is ever answered for it.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            // Malformed JSON throws here and is only logged below, so nothing is dispatched.
            JSONObject jsonObject = new JSONObject(json);

            final String command = GkUtils.gkOptString(jsonObject, "command");
            final String callback = GkUtils.gkOptString(jsonObject, "callback");

            LogUtils.d(Gk_WEB_TAG,
                    String.format("NativeFunction is called! command=%s, params=%s, callback=%s",
                            command,
                            json,
                            callback));

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mBridgeHandler != null) {
                        // The full envelope goes on as params, not its "params" field:
                        // {"command":"a","callback":"b","params":"c"} becomes handleInvoke("a",
                        // that whole string, "b").
                        mBridgeHandler.handleInvoke(command, json, callback);
                    }
                }
            });
        } catch (JSONException e) {
            LogUtils.d(Gk_WEB_TAG, String.format("Error format Json"));
        }
    }


    /**
     * js调用native的接口
     * <p>
     * 需要回调时，callback为调用的接口名字
     *
     * @param command    客户端功能标识
     * @param paramsJson 客户端识别的json
     * @param callback   回调的名称
     */
    @Deprecated
    @JavascriptInterface
    public void NativeFunction(final String command, final String paramsJson, final String callback) {
        LogUtils.d(Gk_WEB_TAG,
                String.format("NativeFunction2 is called! command=%s, paramsJson=%s, callback=%s",
                        command,
                        paramsJson,
                        callback));

        // No checks are made here, so null or empty values reach the bridge handler as they are.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mBridgeHandler != null) {
                    mBridgeHandler.handleInvoke(command, paramsJson, callback);
                }
            }
        });

    }
}
