package com.pridalio.android.gyxx.app.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pridalio.android.gyxx.app.ui.constant.Config;
import com.pridalio.android.gyxx.app.ui.manager.TokenManager;

/**
 * Image and file addresses of the module's server, and image loading with the user's token.
 */
public class GkxxImageUtils {

    /** Full address of a file: absolute urls stay, relative ones get the file host in front. */
    public static String getGlideUrlReal(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Only lowercase schemes are recognised as absolute.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String host = Config.imageVideoIP();
        // Exactly one slash joins host and path: "h/" with "/a.png" and "h" with "a.png" both give
        // "h/a.png".
        if (host.endsWith("/") && url.startsWith("/")) {
            return host + url.substring(1);
        }
        if (!host.endsWith("/") && !url.startsWith("/")) {
            return host + "/" + url;
        }
        return host + url;
    }

    /**
     * Loads a game/question picture into the view, cropped with rounded corners of radius px;
     * defaultRes is shown while loading and when it fails.
     */
    public static void loadGameUrlAbs(ImageView imageView, String url, int defaultRes, int radius) {
        RequestOptions options = new RequestOptions()
                .placeholder(defaultRes)
                .error(defaultRes)
                .transform(new CenterCrop(), new RoundedCorners(Math.max(1, radius)));
        if (TextUtils.isEmpty(url)) {
            // With no url, the default picture is drawn with the same crop and corners as a loaded
            // one.
            Glide.with(imageView.getContext()).load(defaultRes).apply(options).into(imageView);
            return;
        }
        // Glide's cache key for a GlideUrl is the address alone, so a new token does not reload
        // images already cached.
        String token = TokenManager.getInstance().getAuthModel().getAccessToken();
        GlideUrl glideUrl = new GlideUrl(getGlideUrlReal(url),
                new LazyHeaders.Builder().addHeader("token", token == null ? "" : token).build());
        Glide.with(imageView.getContext()).load(glideUrl).apply(options).into(imageView);
    }

    /** As above, with the corner radius given as a float (rounded to whole px). */
    public static void loadGameUrlAbs(ImageView imageView, String url, int defaultRes, float radius) {
        // Math.round gives 2.5 → 3, and the int overload then raises anything below 1 to 1.
        loadGameUrlAbs(imageView, url, defaultRes, Math.round(radius));
    }
}
