// Stand-in for the call kit (io.rong.callkit.GlideCallKitImageEngine), written from the app's calls.
package io.rong.callkit;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads portraits on the call screens with Glide. */
public class GlideCallKitImageEngine {
    public void loadPortrait(Context context, Uri uri, int defaultResource, ImageView view) {
        Glide.with(context).load(uri).placeholder(defaultResource).error(defaultResource).into(view);
    }
}
