/*
 * Supplies the favorites-search category for voice favorites tagged "RC:VcMsg". Every item gets
 * one layout and one holder. Unlike the text and rich content modules, nothing here is highlighted
 * by keyword. The holder decodes the stored content into a VoiceMessage, attaches it to the
 * rebuilt Message and to the item, and shows only the recording's duration through a localized
 * format string.
 */
package cn.rongcloud.rce.kit.ui.favorites.module;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.FavoritesUtils;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;
import cn.rongcloud.rce.kit.ui.favorites.viewholder.BaseSearchViewHolder;

import io.rong.imlib.model.Message;
import io.rong.message.VoiceMessage;

import java.util.List;

public class VoiceMessageSearchModule extends FavoritesSimpleSearchModule {

    @Override
    public int getItemViewType(UIFavoritesInfo resultItem, int type) {
        // A single layout means onCreateViewHolder can build the voice holder for every view
        // without checking it.
        return R.layout.rce_favorites_item_voice;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view) {
        return new VoiceFavoritesSearchViewHolder(context, view);
    }

    @Override
    public List<String> getSearchType() {
        // The inherited typesList is cleared before filling, so repeated calls return only this
        // one tag.
        typesList.clear();
        typesList.add("RC:VcMsg");
        return typesList;
    }

    @Override
    public int getTotalSearchResultCount(List<UIFavoritesInfo> results) {
        return 0;
    }

    @Override
    public int getItemCount(List<UIFavoritesInfo> results) {
        return 0;
    }

    @Override
    public String getSearchWord() {
        return null;
    }

    @Override
    public void changeOffset() {

    }

    @Override
    public void setAttachTag(long tag) {

    }

    @Override
    public void resetOffset() {

    }

    @Override
    public int getPageOffset() {
        return 0;
    }

    @Override
    public String getHint(Context context) {
        return context.getString(R.string.rce_search_voice_category_hint);
    }

    @Override
    public String getCategoryName(Context context) {
        return context.getString(R.string.rce_search_voice_category);
    }

    class VoiceFavoritesSearchViewHolder extends BaseSearchViewHolder {
        private TextView textView;

        public VoiceFavoritesSearchViewHolder(Context context, View itemView) {
            super(context, itemView);
            textView = itemView.findViewById(R.id.favorites_item_voice_time);
        }

        @Override
        public void update(UIFavoritesInfo uiFavoritesInfo) {
            super.update(uiFavoritesInfo);
            Message message = renderMessage(uiFavoritesInfo);
            // The cast assumes the favorite's type is "RC:VcMsg", the only type this module lists
            // in getSearchType.
            VoiceMessage voiceMessage = (VoiceMessage) FavoritesUtils.renderByteToMessageContent(getContext(), message, uiFavoritesInfo.getFavoritesInfo().getType(), uiFavoritesInfo.getFavoritesInfo().getFavoritesContentInfo().getContent().getBytes());
            message.setContent(voiceMessage);
            // Storing the message on the item means it carries the decoded content once binding is
            // done.
            uiFavoritesInfo.setMessage(message);
            // The duration is passed to the format string as a raw integer. It is not turned into
            // a clock string the way sight durations are, so the string resource decides how it
            // reads.
            textView.setText(String.format(getContext().getString(R.string.rce_favorites_voice_time), voiceMessage.getDuration()));
        }
    }
}
