/*
 * Shows a favorited rich-content item in a list row. update lets the base holder bind first, then
 * decodes the stored content string's bytes into a RichContentMessage for the entry's type. It
 * attaches that message to the Message from renderMessage and stores the Message back on the item.
 * Last, it loads the message's image URL into the image view and puts its title in the text view.
 */
package cn.rongcloud.rce.kit.ui.favorites.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.FavoritesUtils;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.searchx.common.StyledTextView;

import io.rong.imlib.model.Message;
import io.rong.message.RichContentMessage;

public class RichContentFavoritesViewHolder extends BaseFeedViewHolder {

    private ImageView img;
    private StyledTextView title;

    public RichContentFavoritesViewHolder(Context context, @NonNull View itemView) {
        super(context, itemView);
        // Both views are looked up once here and reused each time the holder is bound to another
        // item.
        img = itemView.findViewById(R.id.rce_favorites_rich_content_img);
        title = itemView.findViewById(R.id.rce_favorites_rich_content_title);
    }

    @Override
    public void update(UIFavoritesInfo favoritesInfo) {
        super.update(favoritesInfo);
        Message message = renderMessage(favoritesInfo);
        // The result is cast to RichContentMessage, so an entry whose type decodes to anything
        // else throws ClassCastException here; the content string is turned into bytes with the
        // platform default charset.
        RichContentMessage richContentMessage = (RichContentMessage) FavoritesUtils.renderByteToMessageContent(getContext(), message,
                favoritesInfo.getFavoritesInfo().getType(),
                favoritesInfo.getFavoritesInfo().getFavoritesContentInfo().getContent().getBytes());
        message.setContent(richContentMessage);
        // Storing the rebuilt Message on the item lets later users of the item read the decoded
        // content without decoding it again.
        favoritesInfo.setMessage(message);
        RceGlideManager.getInstance().loadPortrait(richContentMessage.getImgUrl(),img);
        title.setText(richContentMessage.getTitle());
    }
}
