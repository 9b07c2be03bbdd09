/*
 * Favorites search module for location messages: it queries type "RC:LBSMsg" and shows each result
 * in the location layout. Its holder decodes the stored content into a LocationMessage, writes it
 * back onto the item for click handling, and shows the point-of-interest text with the keyword
 * highlighted.
 */
package cn.rongcloud.rce.kit.ui.favorites.module;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.FavoritesUtils;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;
import cn.rongcloud.rce.kit.ui.favorites.viewholder.BaseSearchViewHolder;
import cn.rongcloud.rce.lib.utils.SearchUtils;
import cn.rongcloud.searchx.common.StyledTextView;

import io.rong.imlib.location.message.LocationMessage;
import io.rong.imlib.model.Message;

import java.util.List;

public class LocationMessageSearchModule extends FavoritesSimpleSearchModule {

    @Override
    public List<String> getSearchType() {
        // Refills the inherited shared list so it holds exactly one type per call.
        typesList.clear();
        typesList.add("RC:LBSMsg");
        return typesList;
    }

    @Override
    public String getCategoryName(Context context) {
        return context.getString(R.string.rce_search_location_category);
    }

    @Override
    public String getSearchWord() {
        return null;
    }

    @Override
    public int getItemViewType(UIFavoritesInfo item, int position) {
        // One layout for every row, passed on as the base onCreateViewHolder's layoutRes.
        return R.layout.rce_favorites_item_location;
    }

    @Override
    public int getItemCount(List<UIFavoritesInfo> results) {
        return 0;
    }

    @Override
    public int getTotalSearchResultCount(List<UIFavoritesInfo> results) {
        return 0;
    }

    @Override
    public int getPageOffset() {
        return 0;
    }

    @Override
    public void changeOffset() {

    }

    @Override
    public void resetOffset() {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View itemView) {
        return new LocationFavoritesSearchViewHolder(context, itemView);
    }

    @Override
    public String getHint(Context context) {
        return context.getString(R.string.rce_search_location_category_hint);
    }

    @Override
    public void setAttachTag(long i) {

    }

    class LocationFavoritesSearchViewHolder extends BaseSearchViewHolder {

        private StyledTextView textView;

        public LocationFavoritesSearchViewHolder(Context context, View itemView) {
            super(context, itemView);
            textView = itemView.findViewById(R.id.rce_favorites_item_nearby_name);
        }

        @Override
        public void update(UIFavoritesInfo item) {
            // The base update runs first; keyword, isKeyWordBrightDisplay and range come from the
            // base holder.
            super.update(item);

            Message message = renderMessage(item);
            // Decodes the content string's bytes (default charset) by favorites type and casts the
            // result to LocationMessage.
            LocationMessage locationMessage = (LocationMessage) FavoritesUtils.renderByteToMessageContent(
                    getContext(),
                    message,
                    item.getFavoritesInfo()
                            .getType(),
                    item.getFavoritesInfo()
                            .getFavoritesContentInfo()
                            .getContent()
                            .getBytes());
            // Storing the decoded content lets the base onItemClick pass it to the location page.
            message.setContent(locationMessage);
            item.setMessage(message);
            if (isKeyWordBrightDisplay) {
                // The keyword is matched against the POI text only, and the +1 makes the range's
                // end index the end bound for styling.
                range = SearchUtils.rangeOfKeyword(locationMessage.getPoi(), keyword);
                if (range != null) {
                    textView.setTextAndStyle(locationMessage.getPoi(), range.getStart(), range.getEnd() + 1);
                } else {
                    textView.setText(locationMessage.getPoi());
                }

            } else {
                textView.setText(locationMessage.getPoi());
            }
        }
    }

}
