/*
 * Registry that maps JS API event names to module instances and routes calls, Activity results and
 * teardown to them. add reads each module's @JSApi names, calls onCreate once and maps every
 * non-empty name to that same instance, so one module can serve several events. invoke looks up a
 * module by exact name. onActivityResult gives a result to the first module that claims the
 * request code. destroy calls onDestroy for each map entry and then empties the map.
 */
package com.gk.app.mine.webview.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.gk.app.mine.webview.annotation.JSApi;
import com.gk.app.mine.webview.base.AbsModule;
import com.gk.app.mine.webview.base.ApiCallback;
import com.gk.app.mine.webview.iwebInterface.IPageListener;
import com.gk.app.mine.webview.iwebInterface.OnActivityResultListener;
import com.gk.app.mine.webview.module.CustomKtModule;
import com.gk.app.mine.webview.module.CustomModule;
import com.gk.app.mine.webview.module.H5FunctionModule;
import com.gk.app.mine.webview.module.OcrModule;
import com.gk.app.mine.webview.module.PageModule;
import com.gk.app.mine.webview.module.UiStyleModule;
import com.gk.app.mine.webview.module.UserModule;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * JS SDK接口管理
 */
public class SdkApiManager {

    private Map<String, AbsModule> mSdkApis;

    /**
     * Modules are registered in this order, and a name listed by two modules ends up mapped to the
     * one added later.
     */
    public SdkApiManager(Activity activity, Context context, WebView webView, IPageListener iPageListener) {
        mSdkApis = new HashMap<>();

        /*添加扩展模块*/
        add(new UserModule(activity, iPageListener));
        add(new H5FunctionModule(activity, iPageListener));
        add(new PageModule(activity, iPageListener));
        add(new UiStyleModule(activity, iPageListener));
        add(new CustomKtModule(activity, iPageListener));
        add(new CustomModule(activity, iPageListener));
        add(new OcrModule(activity, iPageListener));
    }

    /**
     * Looks up the exact name and returns false, without calling the callback, when no module
     * registered the event.
     */
    public boolean invoke(String event, String paramsJson, ApiCallback callback) {
        AbsModule sdkApi = mSdkApis.get(event);
        boolean isOk = sdkApi != null;
        if (isOk) {
            sdkApi.invoke(event, paramsJson, callback);
        }

        return isOk;
    }

    /**
     * Stops at the first module whose isResultReceiver accepts the code. HashMap order is
     * unspecified, so two modules that claim one code have no fixed winner.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        for (AbsModule absModule : mSdkApis.values()) {
            if (absModule instanceof OnActivityResultListener) {
                OnActivityResultListener listener = (OnActivityResultListener) absModule;
                if (listener.isResultReceiver(requestCode)) {
                    listener.onActivityResult(requestCode, resultCode, data);
                    return true;
                }
            }
        }

        return false;
    }

    public void destroy() {
        Iterator<Map.Entry<String, AbsModule>> it =
                mSdkApis.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, AbsModule> entry = it.next();
            // This runs once per entry, so a module registered under several names receives
            // onDestroy once for each name.
            entry.getValue().onDestroy();
        }
        mSdkApis.clear();
    }

    public void add(AbsModule jsApi) {
        if (jsApi == null) {
            return;
        }

        Class clazz = jsApi.getClass();
        // The annotation is found at runtime because of its RUNTIME retention. JSApi is not
        // @Inherited, so only the concrete class's own annotation counts.
        JSApi jsApiAnnotation = (JSApi) clazz.getAnnotation(JSApi.class);
        if (jsApiAnnotation == null) {
            return;
        }

        String[] names = jsApiAnnotation.names();
        if (names.length == 0) {
            return;
        }

        // onCreate runs before any name is mapped, and only for modules with a non-empty names
        // array, even if every name in it is empty.
        jsApi.onCreate();

        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            if (!TextUtils.isEmpty(name)) {
                mSdkApis.put(name, jsApi);
            }
        }
    }
}
