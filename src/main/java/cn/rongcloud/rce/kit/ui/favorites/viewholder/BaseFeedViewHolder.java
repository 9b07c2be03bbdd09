/*
 * Binds the shared part of a favorites list row: checkbox state from the item, the formatted
 * update date, and the source name limited to 16 characters. It ends by storing a content-less
 * Message from renderMessage on the item. Content-specific subclasses call this first and then
 * replace that Message with one carrying decoded content.
 */
package cn.rongcloud.rce.kit.ui.favorites.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.FavoritesUtils;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;
import cn.rongcloud.searchx.common.StyledTextView;

import io.rong.imlib.model.Message;

/**
 * 列表数据
 */
public class BaseFeedViewHolder extends BaseViewHolder {

    private static final int NAME_MAX_LENGTH = 16;
    public CheckBox favoritesCheck;
    protected TextView favoritesTime;
    protected StyledTextView favoritesName;

    public BaseFeedViewHolder(Context context, View itemView) {
        super(context, itemView);
        favoritesCheck = itemView.findViewById(R.id.favorites_list_item_checkbox);
        favoritesTime = itemView.findViewById(R.id.favorites_list_item_time);
        favoritesName = itemView.findViewById(R.id.favorites_list_item_name);
    }

    @Override
    public void update(UIFavoritesInfo info) {
        //选择框
        favoritesCheck.setChecked(info.isChecked());
        //日期
        String dateTime = FavoritesUtils.getFormattingDate(info.getFavoritesInfo().getUpdateDate(), favoritesTime.getContext());
        favoritesTime.setText(dateTime);
        //名称
        String name = getName(info);
        // A 20-character name shows its first 16 characters plus "...", 19 in all. A name of
        // exactly 16 characters is shown whole.
        if (name.length() > NAME_MAX_LENGTH) {
            //截取一定长度
            favoritesName.setText(name.substring(0, NAME_MAX_LENGTH) + "...");
        } else {
            favoritesName.setText(name);
        }
        //构造Message对象
        Message message = renderMessage(info);
        info.setMessage(message);
    }

}
