/*
 * Shows a favorited image message. newView inflates the image layout, bindView loads the image's
 * remote URI through the shared Glide manager, and a click opens a full-screen picture pager that
 * carries the whole message. Long clicks are ignored.
 */
package cn.rongcloud.rce.kit.ui.favorites.provider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.rongcloud.common.manager.GlideLoadInfo;
import cn.rongcloud.common.manager.GlideManager;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;
import cn.rongcloud.rce.kit.ui.favorites.activity.FavoritesPicturePagerActivity;

import io.rong.message.ImageMessage;

public class ImageMessageFavoritesProvider extends SimpleFavoritesDetailProvider {

    public ImageMessageFavoritesProvider(Context context) {

    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // With a null parent, the root's layout parameters are not applied until the view is added
        // to a container.
        return LayoutInflater.from(context).inflate(R.layout.rc_favorites_detail_image_message, null);
    }

    @Override
    public void bindView(final View v, final UIFavoritesInfo data) {
        ImageView rceImageITem = v.findViewById(R.id.rce_image);
        ImageMessage imageMessage = (ImageMessage) data.getMessage().getContent();
        loadImage(rceImageITem, imageMessage.getRemoteUri());

    }

    @Override
    public void onItemClick(View view, UIFavoritesInfo data) {

        // The cast assumes ImageMessage content; the null check guards only against missing
        // content, not against a different type.
        ImageMessage imageMessage = (ImageMessage) data.getMessage().getContent();

        if (imageMessage != null) {
            // 打开预览的显示的Activity
            Intent intent = new Intent(view.getContext(), FavoritesPicturePagerActivity.class);
            intent.putExtra("message", data.getMessage());
            view.getContext().startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick(View view, UIFavoritesInfo data) {

    }

    private void loadImage(final ImageView imageView, final Uri showUri) {
        // The remote URI is converted with toString, so a null URI throws here before any load
        // starts.
        GlideLoadInfo info = new GlideLoadInfo(showUri.toString());
        GlideManager.getInstance().loadImgBase(info, imageView, 0, 0, null);
    }
}
