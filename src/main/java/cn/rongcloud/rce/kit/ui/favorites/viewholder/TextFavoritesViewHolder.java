/*
 * Shows a favorited text item in a list row. The stored content is decoded into a TextMessage,
 * attached to the Message from renderMessage and stored back on the item, and then its text is
 * displayed.
 */
package cn.rongcloud.rce.kit.ui.favorites.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.FavoritesUtils;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;
import cn.rongcloud.searchx.common.StyledTextView;

import io.rong.imkit.conversation.extension.component.emoticon.AndroidEmoji;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class TextFavoritesViewHolder extends BaseFeedViewHolder {

    private StyledTextView textView;

    public TextFavoritesViewHolder(Context context, @NonNull View itemView) {
        super(context, itemView);
        textView = itemView.findViewById(R.id.favorites_item_text_content);
    }

    @Override
    public void update(UIFavoritesInfo favoritesInfo) {
        super.update(favoritesInfo);
        Message message = renderMessage(favoritesInfo);
        // The cast assumes the entry's type decodes to a TextMessage; any other content type
        // throws ClassCastException here.
        TextMessage textMessage = (TextMessage) FavoritesUtils.renderByteToMessageContent(getContext(), message,
                favoritesInfo.getFavoritesInfo().getType(),
                favoritesInfo.getFavoritesInfo().getFavoritesContentInfo().getContent().getBytes());
        message.setContent(textMessage);
        favoritesInfo.setMessage(message);
        // The text is passed through AndroidEmoji.ensure and set as a SPANNABLE buffer, so any
        // spans in the returned CharSequence stay in the view.
        textView.setText(AndroidEmoji.ensure(textMessage.getContent()), TextView.BufferType.SPANNABLE);
    }
}
