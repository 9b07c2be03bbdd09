/*
 * Supplies the favorites-search category for text favorites tagged "RC:TxtMsg", mapping all of
 * them to one layout and one holder. The holder's update decodes the stored content string into a
 * TextMessage and attaches it to the rebuilt Message and to the item. It then shows the text one
 * of two ways: styled around the search keyword when highlighting is on and the keyword is found,
 * or run through AndroidEmoji as a spannable in every other case.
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
import cn.rongcloud.rce.lib.utils.SearchUtils;
import cn.rongcloud.searchx.common.StyledTextView;

import io.rong.imkit.conversation.extension.component.emoticon.AndroidEmoji;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.List;

public class TextMessageSearchModule extends FavoritesSimpleSearchModule {

    @Override
    public int getItemViewType(UIFavoritesInfo resultItem, int type) {
        // There is only one layout, so onCreateViewHolder can always build the text holder without
        // checking the view.
        return R.layout.rce_favorites_item_text;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view) {
        return new TextFavoritesSearchViewHolder(context, view);
    }

    @Override
    public List<String> getSearchType() {
        // The inherited typesList is cleared first so repeated calls do not pile up duplicate
        // tags.
        typesList.clear();
        typesList.add("RC:TxtMsg");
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
        return context.getString(R.string.rce_search_text_category_hint);
    }

    @Override
    public String getCategoryName(Context context) {
        return context.getString(R.string.rce_search_text_category);
    }

    class TextFavoritesSearchViewHolder extends BaseSearchViewHolder {
        private StyledTextView textView;

        public TextFavoritesSearchViewHolder(Context context, View itemView) {
            super(context, itemView);
            textView = itemView.findViewById(R.id.favorites_item_text_content);
        }

        @Override
        public void update(UIFavoritesInfo uiFavoritesInfo) {
            super.update(uiFavoritesInfo);
            Message message = renderMessage(uiFavoritesInfo);
            // The cast assumes the favorite's type is "RC:TxtMsg", the only type this module
            // lists.
            TextMessage textMessage = (TextMessage) FavoritesUtils.renderByteToMessageContent(getContext(), message, uiFavoritesInfo.getFavoritesInfo().getType(), uiFavoritesInfo.getFavoritesInfo().getFavoritesContentInfo().getContent().getBytes());
            message.setContent(textMessage);
            uiFavoritesInfo.setMessage(message);

            // The range is computed before the highlight flag is checked. The inherited range
            // field is therefore refreshed on every bind, even when highlighting is off.
            range = SearchUtils.rangeOfKeyword(textMessage.getContent(), keyword);

            if (isKeyWordBrightDisplay) {
                if (range != null) {
                    // The styled path passes the raw content without AndroidEmoji.ensure. Emoji
                    // span conversion happens only in the two plain-text branches.
                    textView.setTextAndStyle(textMessage.getContent(), range.getStart(), range.getEnd() + 1);
                } else {
                    // AndroidEmoji.ensure returns the text with emoji handling applied. The
                    // SPANNABLE buffer type lets the view keep any spans in it.
                    textView.setText(AndroidEmoji.ensure(textMessage.getContent()), TextView.BufferType.SPANNABLE);
                }
            } else {
                textView.setText(AndroidEmoji.ensure(textMessage.getContent()), TextView.BufferType.SPANNABLE);
            }
        }
    }
}
