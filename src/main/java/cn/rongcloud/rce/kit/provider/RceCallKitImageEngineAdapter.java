/*
 * Loads call-screen portraits with Glide, showing the given default resource as the placeholder
 * while loading and as the image when loading fails; the casts only let the raw request builders
 * chain.
 */
package cn.rongcloud.rce.kit.provider;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import io.rong.callkit.GlideCallKitImageEngine;

public class RceCallKitImageEngineAdapter extends GlideCallKitImageEngine {
    @Override
    public void loadPortrait(Context context, Uri uri, int defaultResource, ImageView view) {
        ((RequestBuilder) ((RequestBuilder) Glide.with(context)
                .load(uri)
                .error(defaultResource))
                .placeholder(defaultResource))
                .into(view);
    }
}
