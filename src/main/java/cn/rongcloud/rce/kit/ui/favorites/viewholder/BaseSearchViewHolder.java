/*
 * Binds a favorites search result row: the formatted update date, and the source name with the
 * search keyword styled when the item asks for highlighting. The name, keyword, flag and match
 * range stay in fields after each bind. As in the feed row, a Message without content from
 * renderMessage is stored on the item.
 */
package cn.rongcloud.rce.kit.ui.favorites.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.FavoritesUtils;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;
import cn.rongcloud.rce.lib.utils.SearchUtils;
import cn.rongcloud.searchx.common.StyledTextView;

import io.rong.imlib.model.Message;

/**
 * 搜索结果数据
 */
public class BaseSearchViewHolder extends BaseViewHolder {

    protected TextView favoritesTime;
    protected StyledTextView favoritesName;
    protected boolean isKeyWordBrightDisplay;
    protected SearchUtils.Range range;
    protected String keyword;
    protected String name;

    public BaseSearchViewHolder(Context context, View itemView) {
        super(context, itemView);
        favoritesTime = itemView.findViewById(R.id.favorites_list_item_time);
        favoritesName = itemView.findViewById(R.id.favorites_list_item_name);
    }

    @Override
    public void update(UIFavoritesInfo info) {
        //日期
        String dateTime = FavoritesUtils.getFormattingDate(info.getFavoritesInfo().getUpdateDate(), favoritesTime.getContext());
        favoritesTime.setText(dateTime);
        //名称
        name = getName(info);
        keyword = info.getKeyWord();
        isKeyWordBrightDisplay = info.isKeyWordBrightDisplay();
        if (isKeyWordBrightDisplay) {
            range = SearchUtils.rangeOfKeyword(name, keyword);
            if (range != null) {
                // The range end is passed plus one, so a range of 2 to 4 is passed as 2 and 5. A
                // null range means no match, and the name is shown unstyled.
                favoritesName.setTextAndStyle(name, range.getStart(), range.getEnd() + 1);
            } else {
                favoritesName.setText(name);
            }
        } else {
            favoritesName.setText(name);
        }
        //构造Message对象
        Message message = renderMessage(info);
        info.setMessage(message);
    }

}
