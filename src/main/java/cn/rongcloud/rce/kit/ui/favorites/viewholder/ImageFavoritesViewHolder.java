/*
 * Shows an image favorite. After the shared row binding, it decodes the stored content into an
 * ImageMessage and puts a Message carrying it on the item. It then shows the thumbnail unless the
 * isolation check blocks the media.
 */
package cn.rongcloud.rce.kit.ui.favorites.viewholder;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.FavoritesUtils;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;
import cn.rongcloud.rce.kit.ui.favorites.widget.FavAsyncImageView;
import cn.rongcloud.rce.lib.utils.NetIsolationUtil;

import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

/**
 * 图片 ViewHolder
 */
public class ImageFavoritesViewHolder extends BaseFeedViewHolder {
    private FavAsyncImageView imageView;


    public ImageFavoritesViewHolder(Context context, View itemView) {
        super(context, itemView);
        imageView = itemView.findViewById(R.id.rc_img);
    }

    @Override
    public void update(UIFavoritesInfo info) {
        super.update(info);
        Message message = renderMessage(info);
        ImageMessage imageMessage = (ImageMessage) FavoritesUtils.renderByteToMessageContent(getContext(), message, info.getFavoritesInfo().getType(), info.getFavoritesInfo().getFavoritesContentInfo().getContent().getBytes());
        message.setContent(imageMessage);
        info.setMessage(message);

        //检测"网络隔离"信息
        NetIsolationUtil.IsolationResult result = NetIsolationUtil.isIMIsolationDetection(imageMessage.getMediaUrl().toString());
        // Interception is decided on the media URL, but the picture shown is the thumb URI, passed
        // through the same check and loaded from the URL it returns. A blocked media URL shows the
        // grey placeholder even when a thumbnail exists.
        if (result.isIntercept()) {
            imageView.setImageDrawable(ContextCompat.getDrawable(imageView.getContext(), R.drawable.rce_fg_grey_isolation));
        } else {
            imageView.setResource(Uri.parse(NetIsolationUtil.isIMIsolationDetection(imageMessage.getThumUri().toString()).getUrl()));
        }
    }
}
