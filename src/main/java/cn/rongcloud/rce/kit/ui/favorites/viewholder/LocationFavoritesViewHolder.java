/*
 * Shows a location favorite. After the shared row binding, it decodes the stored content into a
 * LocationMessage and replaces the item's Message with one carrying it. The row then shows the
 * text from getPoi.
 */
package cn.rongcloud.rce.kit.ui.favorites.viewholder;

import android.content.Context;
import android.view.View;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.FavoritesUtils;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;
import cn.rongcloud.searchx.common.StyledTextView;

import io.rong.imlib.location.message.LocationMessage;
import io.rong.imlib.model.Message;

/**
 * 位置 ViewHolder
 */
public class LocationFavoritesViewHolder extends BaseFeedViewHolder {
    private StyledTextView textView;


    public LocationFavoritesViewHolder(Context context, View itemView) {
        super(context, itemView);
        textView = itemView.findViewById(R.id.rce_favorites_item_nearby_name);
    }

    @Override
    public void update(UIFavoritesInfo info) {
        super.update(info);
        Message message = renderMessage(info);
        // The cast requires that the favorite's type decodes to a LocationMessage. The content
        // string is converted to bytes with the default charset.
        LocationMessage locationMessage = (LocationMessage) FavoritesUtils.renderByteToMessageContent(getContext(), message, info.getFavoritesInfo().getType(), info.getFavoritesInfo().getFavoritesContentInfo().getContent().getBytes());
        message.setContent(locationMessage);
        info.setMessage(message);
        textView.setText(locationMessage.getPoi());
    }
}
