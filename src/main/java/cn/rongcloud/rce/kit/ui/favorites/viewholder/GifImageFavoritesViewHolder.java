/*
 * Shows a GIF favorite. After the shared row binding, it decodes the stored content into a
 * GIFMessage and replaces the item's Message with one carrying it. It then loads the media URL
 * with Glide unless the isolation check intercepts it.
 */
package cn.rongcloud.rce.kit.ui.favorites.viewholder;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.FavoritesUtils;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;
import cn.rongcloud.rce.kit.ui.favorites.widget.FavAsyncImageView;
import cn.rongcloud.rce.lib.utils.NetIsolationUtil;

import com.bumptech.glide.Glide;

import io.rong.imlib.model.Message;
import io.rong.message.GIFMessage;

/**
 * GIF 图片 ViewHolder
 */
public class GifImageFavoritesViewHolder extends BaseFeedViewHolder {
    private FavAsyncImageView imageView;


    public GifImageFavoritesViewHolder(Context context, View itemView) {
        super(context, itemView);
        imageView = itemView.findViewById(R.id.rc_img);
    }

    @Override
    public void update(UIFavoritesInfo info) {
        super.update(info);
        // A second Message is built here because the one stored by super.update has no content.
        Message message = renderMessage(info);
        GIFMessage gifMessage = (GIFMessage) FavoritesUtils.renderByteToMessageContent(getContext(), message, info.getFavoritesInfo().getType(), info.getFavoritesInfo().getFavoritesContentInfo().getContent().getBytes());
        message.setContent(gifMessage);
        info.setMessage(message);

        //检测"网络隔离"信息 GIF无缩略图
        NetIsolationUtil.IsolationResult result = NetIsolationUtil.isIMIsolationDetection(gifMessage.getMediaUrl().toString());
        // An intercepted URL shows a grey placeholder drawable. Otherwise Glide loads the URL the
        // check returns, not the raw media URL.
        if (result.isIntercept()) {
            imageView.setImageDrawable(ContextCompat.getDrawable(imageView.getContext(), R.drawable.rce_fg_grey_isolation));
        } else {
            Glide.with(imageView.getContext())
                    .load(result.getUrl())
                    .into(imageView);
        }
    }
}
