/*
 * Base holder for contact list rows, where each subclass binds one value of type T through update.
 * The nested Checkable and Clickable interfaces let a holder bind a whole ItemWrapper instead,
 * optionally together with a check status.
 */
package cn.rongcloud.contactx.common.viewHolder;

import android.view.View;

import cn.rongcloud.picker.organization.CheckStatus;
import cn.rongcloud.searchx.viewHolder.BaseSearchResultViewHolder;

public abstract class BaseItemViewHolder<T> extends BaseSearchResultViewHolder {

    public BaseItemViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void update(T t);

    public String getBindItemId() {
        return "";
    }

    /**
     * 可显示选择状态
     */
    public interface Checkable {

        void update(ItemWrapper t, CheckStatus checkStatus);
    }

    /**
     * 可处理item点击事件
     */
    public interface Clickable {

        void update(ItemWrapper t);
    }

}
