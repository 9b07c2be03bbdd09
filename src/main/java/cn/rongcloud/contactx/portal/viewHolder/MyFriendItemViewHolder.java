/*
 * Fixed entry row for friends and friend requests; the data passed to update is ignored. update
 * fetches the unread friend-request count, shows it as a badge only when positive, and sets the
 * fixed new-friend icon. A tap calls the listener's no-argument callback when one is set.
 */
package cn.rongcloud.contactx.portal.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.portal.OnMyFriendItemClickListener;
import cn.rongcloud.rce.lib.FriendTask;

public class MyFriendItemViewHolder extends ContactBaseItemViewHolder<Object> {
    private OnMyFriendItemClickListener onMyFriendItemClickListener;
    private TextView remindText;

    public MyFriendItemViewHolder(@NonNull View itemView) {
        super(itemView);
        remindText = itemView.findViewById(R.id.tv_friend_request_remind);
    }

    public void setOnMyFriendItemClickListener(OnMyFriendItemClickListener onMyFriendItemClickListener) {
        this.onMyFriendItemClickListener = onMyFriendItemClickListener;
    }

    @Override
    public void onClick(View v) {
        if (onMyFriendItemClickListener != null) {
            onMyFriendItemClickListener.onMyFriendItemClick();
        }
    }

    @Override
    public void update(Object itemData) {
        // The count is read when the row is bound, so the badge changes only when the row is
        // rebound; for example, 3 shows "3", and 0 or less hides the badge.
        int unreadCount = FriendTask.getInstance().getFriendRequestUnreadCount();
        if (unreadCount > 0) {
            remindText.setVisibility(View.VISIBLE);
            remindText.setText(String.valueOf(unreadCount));
        } else {
            remindText.setVisibility(View.GONE);
        }
        // The icon comes only from the drawable resource passed here; nothing from the bound data
        // is used.
        portraitImageView.setAvatar("", R.drawable.rce_ic_new_friend_portrait);
    }


}
