/*
 * Image helpers. loadImg loads a URL into an ImageView through Glide, centre-cropped with
 * automatic disk caching, using rc_image_error as both placeholder and error image. getUriFromPath
 * turns a web address or a local file path into a Uri.
 */
package com.gk.app.srls.ui.widget.XRichText;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gk.app.srls.R;

import java.io.File;

public class ImageUtils {

    public static void loadImg(Context mContext, String url, ImageView imageView) {

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .error(R.drawable.rc_image_error);

        ((RequestBuilder) ((RequestBuilder) Glide.with(mContext)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .placeholder(R.drawable.rc_image_error))
                .apply(options)
                .into(imageView);
    }

    /**
     * 从网络地址或本地图片路径获取uri
     */
    public static Uri getUriFromPath(String path) {
        if (!TextUtils.isEmpty(path)) {
            // Any string starting with http, https included, is parsed as it stands. Other strings
            // are treated as file paths and give null when the file does not exist; an empty path
            // also gives null.
            if (path.startsWith("http")) {
                return Uri.parse(path);
            } else {
                File file = new File(path);
                if (file.exists()) {
                    return Uri.fromFile(file);
                }
            }
        }
        return null;
    }
}
