/*
 * Shows a favorited voice item in a list row. The stored content is decoded into a VoiceMessage,
 * attached to the Message from renderMessage and stored back on the item. Only the voice duration
 * is displayed.
 */
package cn.rongcloud.rce.kit.ui.favorites.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.FavoritesUtils;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;

import io.rong.imlib.model.Message;
import io.rong.message.VoiceMessage;

public class VoiceFavoritesViewHolder extends BaseFeedViewHolder {
    
    private TextView textView;

    public VoiceFavoritesViewHolder(Context context, @NonNull View itemView) {
        super(context, itemView);
        textView = itemView.findViewById(R.id.favorites_item_voice_time);
    }

    @Override
    public void update(UIFavoritesInfo favoritesInfo) {
        super.update(favoritesInfo);
        Message message = renderMessage(favoritesInfo);
        // The cast assumes the entry's type decodes to a VoiceMessage; any other content type
        // throws ClassCastException here.
        VoiceMessage voiceMessage = (VoiceMessage) FavoritesUtils.renderByteToMessageContent(getContext(), message,
                favoritesInfo.getFavoritesInfo().getType(),
                favoritesInfo.getFavoritesInfo().getFavoritesContentInfo().getContent().getBytes());
        message.setContent(voiceMessage);
        favoritesInfo.setMessage(message);
        // The integer duration is the format argument for the rce_favorites_voice_time string
        // resource, so that resource's format specifier must accept an int.
        textView.setText(String.format(getContext().getString(R.string.rce_favorites_voice_time), voiceMessage.getDuration()));
    }
}
