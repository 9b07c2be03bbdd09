/*
 * Shows a favorited text message with emoji rendered and tappable links. A tapped link goes first
 * to the app's conversation click listener from RongConfigCenter. When that listener is absent or
 * does not handle the link, the built-in web page route opens it. Item clicks do nothing.
 */
package cn.rongcloud.rce.kit.ui.favorites.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;

import io.rong.imkit.config.ConversationClickListener;
import io.rong.imkit.config.ConversationListBehaviorListener;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.extension.component.emoticon.AndroidEmoji;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imkit.widget.ILinkClickListener;
import io.rong.imkit.widget.LinkTextViewMovementMethod;
import io.rong.message.TextMessage;

public class TextMessageFavoritesProvider extends SimpleFavoritesDetailProvider {

    public TextMessageFavoritesProvider(Context context) {
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        return LayoutInflater.from(context).inflate(R.layout.rc_favorites_detail_texet_message, null);
    }

    @Override
    public void bindView(final View v, final UIFavoritesInfo data) {

        TextMessage textMessage = (TextMessage) data.getMessage().getContent();
        TextView contentText = v.findViewById(R.id.tv_favorites_detail_content);
        // The text passes through AndroidEmoji.ensure so that emoji are displayed by the kit's
        // emoji handling.
        contentText.setText(AndroidEmoji.ensure(textMessage.getContent()));
        // LinkTextViewMovementMethod makes links in the text tappable and passes each tapped link
        // string to this listener.
        contentText.setMovementMethod(new LinkTextViewMovementMethod(new ILinkClickListener() {
            @Override
            public boolean onLinkClick(String link) {
                boolean isDealt = false;
                ConversationListBehaviorListener listener =
                        RongConfigCenter.conversationListConfig().getListener();
                ConversationClickListener clickListener =
                        RongConfigCenter.conversationConfig().getConversationClickListener();

                isDealt = (clickListener != null) && clickListener.onMessageLinkClick(v.getContext(), link, data.getMessage());
                // The fallback runs whenever isDealt is false, which covers a missing
                // clickListener as well as one that returns false. The conversation-list listener
                // does not change the outcome.
                if ((listener == null && clickListener == null) || !isDealt) {
                    link.toLowerCase();
                    RouteUtils.routeToWebActivity(v.getContext(), link);
                    isDealt = true;
                }

                // This is true on both paths, so every tap is reported as consumed.
                return isDealt;
            }
        }));

    }

    @Override
    public void onItemClick(View view, UIFavoritesInfo data) {

    }

    @Override
    public void onItemLongClick(View view, UIFavoritesInfo data) {

    }

}
