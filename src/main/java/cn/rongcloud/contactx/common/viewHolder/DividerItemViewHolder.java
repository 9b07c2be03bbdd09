/*
 * Row holder for a divider row; it carries no data, so update does nothing.
 */
package cn.rongcloud.contactx.common.viewHolder;

import android.view.View;

public class DividerItemViewHolder extends BaseItemViewHolder<Object> {

    public DividerItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void update(Object data) {
    }
}
