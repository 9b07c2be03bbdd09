package com.dorvarex.lib.config.platform.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens a screen by its route path (ARouter), with optional extras. skip goes through the route
 * interceptors (e.g. the login check); skipGreen takes the green channel past them.
 */
public final class SkipRouterUtil {

    private SkipRouterUtil() {
    }

    public static void skip(String path) {
        skip(path, null);
    }

    public static void skip(String path, Bundle bundle) {
        build(path, bundle).navigation();
    }

    /**
     * Opens the screen for a result, delivered to onActivityResult of the given activity.
     */
    public static void skip(String path, Bundle bundle, Context context, int requestCode) {
        Postcard postcard = build(path, bundle);
        if (context instanceof Activity) {
            postcard.navigation((Activity) context, requestCode);
        } else {
            postcard.navigation(context);
        }
    }

    public static void skipGreen(String path) {
        skipGreen(path, null);
    }

    public static void skipGreen(String path, Bundle bundle) {
        build(path, bundle).greenChannel().navigation();
    }

    private static Postcard build(String path, Bundle bundle) {
        Postcard postcard = ARouter.getInstance().build(path);
        if (bundle != null) {
            postcard.with(bundle);
        }
        return postcard;
    }
}
