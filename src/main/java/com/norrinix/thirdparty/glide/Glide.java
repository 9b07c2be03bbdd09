/*
 * Forwards each with overload to com.bumptech.glide.Glide.with and returns its RequestManager
 * unchanged, so images load through the app's own Glide. The overload chosen ties the request to
 * that context, activity, fragment or view.
 */
package com.norrinix.thirdparty.glide;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.RequestManager;

/**
 * The ad SDK's bundled image loader, served by the app's Glide.
 */
public final class Glide {

    private Glide() {
    }

    public static RequestManager with(Context context) {
        return com.bumptech.glide.Glide.with(context);
    }

    public static RequestManager with(Activity activity) {
        return com.bumptech.glide.Glide.with(activity);
    }

    public static RequestManager with(Fragment fragment) {
        return com.bumptech.glide.Glide.with(fragment);
    }

    public static RequestManager with(View view) {
        return com.bumptech.glide.Glide.with(view);
    }
}
