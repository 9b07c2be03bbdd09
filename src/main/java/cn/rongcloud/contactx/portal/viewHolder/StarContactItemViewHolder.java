/*
 * Row for one starred staff member. update stores the StaffInfo, uses the alias as the title when
 * it is not empty and the name otherwise, and picks the avatar. The configured file-transfer robot
 * always gets its fixed icon, whether or not it has a portrait URL. Taps report the user id to the
 * click listener, which StaffListAdapter sets at creation, and long presses report it to the
 * long-press listener when one is set.
 */
package cn.rongcloud.contactx.portal.viewHolder;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.OnStaffItemClickListener;
import cn.rongcloud.contactx.portal.OnStarContactItemLongClickListener;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.StaffInfo;

public class StarContactItemViewHolder extends ContactBaseItemViewHolder<StaffInfo> implements View.OnLongClickListener {

    private StaffInfo staffInfo;
    private OnStaffItemClickListener clickListener;
    /**
     * Read once in the constructor and kept for the life of the holder; may be null when no robot
     * id is configured.
     */
    private String fileRobotId;

    /**
     * Optional; a long press is consumed whether or not this is set.
     */
    private OnStarContactItemLongClickListener onStarContactItemLongClickListener;

    public StarContactItemViewHolder(@NonNull View itemView) {
        super(itemView);
        itemView.setOnLongClickListener(this);
        // The config is read once per holder, so a changed robot id reaches only holders created
        // afterwards.
        fileRobotId = FeatureConfigManager.getInstance().getFileTransferRobotId();
    }

    public void setClickListener(OnStaffItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnStarContactItemLongClickListener(OnStarContactItemLongClickListener onStarContactItemLongClickListener) {
        this.onStarContactItemLongClickListener = onStarContactItemLongClickListener;
    }

    @Override
    public void update(@Nullable StaffInfo itemData) {
        this.staffInfo = itemData;
        String portraitUrl = staffInfo.getPortraitUrl();
        // TextUtils.isEmpty treats a null alias and "" the same, so both show the name.
        if (TextUtils.isEmpty(staffInfo.getAlias())) {
            titleTextView.setText(staffInfo.getName());
        } else {
            titleTextView.setText(staffInfo.getAlias());
        }
        // For a normal user, an empty URL leads to the user id plus the default portrait, and a
        // non-empty URL is passed as is. For the robot, the fixed icon is used in either branch.
        if (TextUtils.isEmpty(portraitUrl)) {
            // fileRobotId is tested for null before equals, so an unset robot id never matches any
            // user.
            if (fileRobotId != null && fileRobotId.equals(staffInfo.getUserId())) {
                portraitImageView.setAvatar("", R.drawable.common_file_robot);
            } else {
                portraitImageView.setAvatar(staffInfo.getUserId(), R.drawable.rce_default_portrait);
            }
        } else {
            if (fileRobotId != null && fileRobotId.equals(staffInfo.getUserId())) {
                portraitImageView.setAvatar("", R.drawable.common_file_robot);
            } else {
                portraitImageView.setAvatar(portraitUrl, R.drawable.rce_default_portrait);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // staffInfo comes from the last update, so a click before the first bind finds no
            // user.
            clickListener.onStaffItemClick(staffInfo.getUserId());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (onStarContactItemLongClickListener != null) {
            onStarContactItemLongClickListener.onStarContactLongClick(staffInfo.getUserId());
        }
        // true consumes the long press, so it does not also count as a click.
        return true;
    }
}
