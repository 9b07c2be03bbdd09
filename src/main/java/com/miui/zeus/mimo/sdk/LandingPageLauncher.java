/*
 * Opens ad web pages by building an intent for WebViewActivity and starting it from the given
 * context. Both public methods check their input, log, and hand off to startWebViewActivity. They
 * catch any exception it throws and return false. openLandingPage also stores the ad in
 * AdInfoCache and the listener in DownloadListenerRegistry, under string keys that travel in the
 * intent.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.base.BaseMimoDownloadListener;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import mimo_1011.xor.XorCipher;

public final class LandingPageLauncher {
    private static final String logTag = XorCipher.decrypt(new byte[]{}, "");

    public static boolean openUrl(Context context, String url) {
        try {
            if (context == null || TextUtils.isEmpty(url)) {
                return false;
            }
            Logger.d(logTag, XorCipher.decrypt(new byte[]{}, ""));
            // A plain URL has no ad or listener, so only the URL extra and the fixed final extra
            // are set.
            startWebViewActivity(context, url, null, null, null, null);
            return true;
        } catch (Exception e) {
            Logger.error(logTag, XorCipher.decrypt(new byte[]{}, ""), e);
        }
        return false;
    }

    public static boolean openLandingPage(Context androidContext, String baseUrl, BaseAdInfo baseInfo, String assetConfig, BaseMimoDownloadListener callback) {
        if (androidContext == null) {
            return false;
        }

        if (baseInfo == null) {
            return false;
        }

        try {
            String landingPageUrl = baseInfo.getLandingPageUrl();
            // The landing page URL is only checked here and is not itself passed on.
            if (TextUtils.isEmpty(landingPageUrl)) {
                return false;
            }
            Logger.d(logTag, XorCipher.decrypt(new byte[]{}, ""));
            // Arguments are matched by position. The second parameter gets null, so no URL extra
            // is set. baseUrl fills the third parameter and becomes the cache key for baseInfo.
            // assetConfig fills the fifth and becomes the registry key for the listener.
            startWebViewActivity(androidContext, null, baseUrl, baseInfo, assetConfig, callback);
            return true;
        } catch (Exception e) {
            Logger.error(logTag, XorCipher.decrypt(new byte[]{}, ""), e);
        }

        return false;
    }

    private static void startWebViewActivity(Context androidContext, String baseUrl, String assetConfig, BaseAdInfo baseInfo, String callback, BaseMimoDownloadListener adInfoKey) {
        if (androidContext == null) {
            return;
        }

        Intent intent = new Intent(androidContext, WebViewActivity.class);
        if (!TextUtils.isEmpty(baseUrl)) {
            intent.putExtra(XorCipher.decrypt(new byte[]{}, ""), baseUrl);
        }
        if (!TextUtils.isEmpty(assetConfig) && baseInfo != null) {
            AdInfoCache.put(assetConfig, baseInfo);
            intent.putExtra(XorCipher.decrypt(new byte[]{}, ""), assetConfig);
        }
        if (!TextUtils.isEmpty(callback) && adInfoKey != null) {
            DownloadListenerRegistry.getInstance().register(callback, adInfoKey);
            intent.putExtra(XorCipher.decrypt(new byte[]{}, ""), callback);
        }
        intent.putExtra(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));


        // Starting an activity from a non-Activity context, such as an Application, requires
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(androidContext instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        androidContext.startActivity(intent);

    }

}
