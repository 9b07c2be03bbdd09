/*
 * Fixed entry row for the user's groups. update ignores its data and only sets the group icon. A
 * tap calls the listener's no-argument callback, and is ignored when no listener is set.
 */
package cn.rongcloud.contactx.portal.viewHolder;

import android.view.View;

import androidx.annotation.NonNull;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.portal.OnMyGroupItemClickListener;

public class MyGroupItemViewHolder extends ContactBaseItemViewHolder<Object> {
    private OnMyGroupItemClickListener onMyGroupItemClickListener;

    public MyGroupItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void setOnMyGroupItemClickListener(OnMyGroupItemClickListener onMyGroupItemClickListener) {
        this.onMyGroupItemClickListener = onMyGroupItemClickListener;
    }

    @Override
    public void onClick(View v) {
        if (onMyGroupItemClickListener != null) {
            onMyGroupItemClickListener.onMyGroupItemClick();
        }
    }

    @Override
    public void update(Object itemData) {
        portraitImageView.setAvatar("", R.drawable.rce_ic_group_portrait);
    }
}
