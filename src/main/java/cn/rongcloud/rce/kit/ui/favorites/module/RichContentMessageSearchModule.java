/*
 * Supplies the favorites-search category for rich content items tagged "RC:ImgTextMsg". Every item
 * is given one layout, and onCreateViewHolder always builds the rich content holder, so the view
 * type needs no check. The holder's update decodes the favorite's stored content string back into
 * a RichContentMessage and attaches it to the rebuilt Message and to the UIFavoritesInfo. It then
 * loads the message image into the ImageView and shows the title, styled around the search keyword
 * when highlighting is on. The context, typesList, keyword, range and highlight flag used here are
 * inherited fields.
 */
package cn.rongcloud.rce.kit.ui.favorites.module;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.FavoritesUtils;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;
import cn.rongcloud.rce.kit.ui.favorites.viewholder.BaseSearchViewHolder;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.utils.SearchUtils;
import cn.rongcloud.searchx.common.StyledTextView;

import io.rong.imlib.model.Message;
import io.rong.message.RichContentMessage;

import java.util.List;

/**
 * Search module whose paging and count callbacks keep no state of their own. Only the type list,
 * layout, holder and category strings carry behaviour.
 */
public class RichContentMessageSearchModule extends FavoritesSimpleSearchModule {

    @Override
    public int getItemViewType(UIFavoritesInfo resultItem, int type) {
        // The layout id doubles as the view type. Because there is only one, onCreateViewHolder
        // can treat every view as a rich content item.
        return R.layout.rce_favorites_item_rich_content;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view) {
        return new RichContentFavoritesSearchViewHolder(context, view);
    }

    @Override
    public List<String> getSearchType() {
        // typesList is an inherited field that is reused across calls. Clearing it first stops
        // repeated calls from stacking duplicate type tags.
        typesList.clear();
        typesList.add("RC:ImgTextMsg");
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
        return context.getString(R.string.rce_search_hyperlink_category_hint);
    }

    @Override
    public String getCategoryName(Context context) {
        return context.getString(R.string.rce_search_hyperlink_category);
    }

    class RichContentFavoritesSearchViewHolder extends BaseSearchViewHolder {
        private ImageView img;
        private StyledTextView title;

        public RichContentFavoritesSearchViewHolder(Context context, View itemView) {
            super(context, itemView);
            img = itemView.findViewById(R.id.rce_favorites_rich_content_img);
            title = itemView.findViewById(R.id.rce_favorites_rich_content_title);
        }

        @Override
        public void update(UIFavoritesInfo uiFavoritesInfo) {
            super.update(uiFavoritesInfo);
            Message message = renderMessage(uiFavoritesInfo);
            // The content string's bytes are decoded according to the favorite's own type. The
            // cast assumes that type is "RC:ImgTextMsg", the only type this module lists in
            // getSearchType.
            RichContentMessage richContentMessage = (RichContentMessage) FavoritesUtils.renderByteToMessageContent(getContext(), message, uiFavoritesInfo.getFavoritesInfo().getType(), uiFavoritesInfo.getFavoritesInfo().getFavoritesContentInfo().getContent().getBytes());
            message.setContent(richContentMessage);
            // After binding, the item holds the decoded message, so it carries real content rather
            // than only the raw stored string.
            uiFavoritesInfo.setMessage(message);
            RceGlideManager.getInstance().loadPortrait(richContentMessage.getImgUrl(), img);

            if (isKeyWordBrightDisplay) {
                // range is an inherited field and is overwritten on every bind. A null result
                // means the keyword is not in the title.
                range = SearchUtils.rangeOfKeyword(richContentMessage.getTitle(), keyword);
                if (range != null) {
                    // The end bound is passed as the range end plus one. For example, a range of
                    // 2..4 is handed over as start 2, end 5.
                    title.setTextAndStyle(richContentMessage.getTitle(), range.getStart(), range.getEnd() + 1);
                } else
                    title.setText(richContentMessage.getTitle());
            } else
                title.setText(richContentMessage.getTitle());
        }
    }
}
