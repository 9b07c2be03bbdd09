// Stand-in for the IM kit (io.rong.imkit.GlideKitImageEngine), written from the app's calls.
package io.rong.imkit;

import android.content.Context;
import android.widget.ImageView;

import io.rong.imkit.widget.AsyncImageView;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/** Loads portraits for the kit with Glide. */
public class GlideKitImageEngine {
    public void loadConversationPortrait(Context context, String url, ImageView imageView, Message message) { AsyncImageView.load(imageView, url); }

    public void loadConversationListPortrait(Context context, String url, ImageView imageView, Conversation conversation) {
        AsyncImageView.load(imageView, url);
    }
}
