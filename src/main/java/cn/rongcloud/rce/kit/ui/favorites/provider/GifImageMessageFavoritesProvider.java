/*
 * Renders a favorited GIF message on the favorites detail screen by inflating the shared image
 * layout and loading the GIF's remote URI into its image view with Glide. Clicks and long clicks
 * do nothing.
 */
package cn.rongcloud.rce.kit.ui.favorites.provider;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;

import com.bumptech.glide.Glide;

import io.rong.message.GIFMessage;

public class GifImageMessageFavoritesProvider extends SimpleFavoritesDetailProvider {

    public GifImageMessageFavoritesProvider(Context context) {

    }

    @Override
    public View newView(Context context, ViewGroup group) {
        return LayoutInflater.from(context).inflate(R.layout.rc_favorites_detail_image_message, null);
    }

    @Override
    public void bindView(final View v, final UIFavoritesInfo data) {
        ImageView rceImageITem = v.findViewById(R.id.rce_image);
        // The cast assumes this provider is bound only to favorites whose content is a GIFMessage;
        // any other content throws ClassCastException.
        GIFMessage imageMessage = (GIFMessage) data.getMessage().getContent();
        loadImage(rceImageITem, imageMessage.getRemoteUri());
    }

    private void loadImage(final ImageView imageView, final Uri showUri) {
        // Glide ties the request to the view's context and decodes GIF data as an animated
        // drawable.
        Glide.with(imageView.getContext()).load(showUri).into(imageView);
    }

    @Override
    public void onItemClick(View view, UIFavoritesInfo data) {
    }

    @Override
    public void onItemLongClick(View view, UIFavoritesInfo data) {

    }

}
