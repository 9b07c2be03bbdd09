/*
 * Staff row for search results that adds a right icon opening the user's detail screen. update
 * stores the user id as the icon's tag, and onClick reads it back to start the detail activity
 * with the selection flag set. Any other tap falls back to the parent's staff check report.
 */
package cn.rongcloud.picker.organization.viewHolder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.rongcloud.common.Const;
import cn.rongcloud.contact.R;
import cn.rongcloud.contact.UserDetailActivity;
import cn.rongcloud.picker.organization.CheckStatus;
import cn.rongcloud.rce.lib.model.StaffInfo;

public class SearchCheckStaffItemViewHolder extends CheckableStaffItemViewHolder{

    private ImageView rightIcon;

    public SearchCheckStaffItemViewHolder(View itemView) {
        super(itemView);
        rightIcon = itemView.findViewById(R.id.rce_right_icon);
        rightIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The tag is read before the id test, but only the right icon's tag is used.
        String tag = (String)v.getTag();
        if (v.getId() == R.id.rce_right_icon) {
            Intent intent = new Intent(v.getContext(), UserDetailActivity.class);
            intent.putExtra(Const.IS_SELECT, true);
            intent.putExtra(Const.USER_ID, tag);
            v.getContext().startActivity(intent);
        }else {
            super.onClick(v);
        }
    }

    @Override
    public void update(StaffInfo item, CheckStatus checkStatus) {
        super.update(item, checkStatus);
        // Runs after the parent bind, so on each reuse the icon's tag matches the row's current
        // user.
        rightIcon.setTag(item.getUserId());
    }
}
