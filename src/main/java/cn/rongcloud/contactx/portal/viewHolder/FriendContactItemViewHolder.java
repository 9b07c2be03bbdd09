/*
 * Row for one friend contact, optionally topped by a first-character group header. update stores
 * the StaffInfo, uses the alias as the title when it is not empty and the name otherwise, and
 * chooses the avatar. The configured file-transfer robot always gets its fixed icon, whether or
 * not it has a portrait URL; other users get their portrait URL or, when that is empty, their user
 * id with the default portrait. Taps and long presses both report the bound user id to listeners
 * set by the owner.
 */
package cn.rongcloud.contactx.portal.viewHolder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.OnStaffItemClickListener;
import cn.rongcloud.contactx.portal.OnStarContactItemLongClickListener;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.StaffInfo;

public class FriendContactItemViewHolder extends ContactBaseItemViewHolder<StaffInfo> implements View.OnLongClickListener {

    private StaffInfo staffInfo;
    private OnStaffItemClickListener clickListener;
    /**
     * Read once in the constructor from FeatureConfigManager; it may be null, so comparisons test
     * it first.
     */
    private String fileRobotId;

    //item 单个字符 分组显示
    private LinearLayout llFirstChar;
    private TextView tvFirstChar;

    /**
     * Receives the user id on a long press; it is optional, and a long press is consumed even
     * without it.
     */
    private OnStarContactItemLongClickListener onStarContactItemLongClickListener;

    public FriendContactItemViewHolder(@NonNull View itemView) {
        super(itemView);
        tvFirstChar = itemView.findViewById(R.id.tv_contact_firstchar);
        llFirstChar = itemView.findViewById(R.id.ll_contact_firstchar);
        itemView.setOnLongClickListener(this);
        // Each holder keeps the robot id it read here, so a later config change does not reach
        // holders that already exist.
        fileRobotId = FeatureConfigManager.getInstance().getFileTransferRobotId();
    }

    /**
     * When hidden, the whole header layout is gone and its old text is left untouched; the caller
     * decides per position whether this row starts a new letter group.
     */
    public void setTvFirstChar(String firstChar,boolean isVisı) {
        if (isVisı){
            llFirstChar.setVisibility(View.VISIBLE);
            tvFirstChar.setText(firstChar);
        }else{
            llFirstChar.setVisibility(View.GONE);
        }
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
        // TextUtils.isEmpty counts both null and "" as empty, so either falls back to the name.
        if (TextUtils.isEmpty(staffInfo.getAlias())) {
            titleTextView.setText(staffInfo.getName());
        } else {
            titleTextView.setText(staffInfo.getAlias());
        }
        // The outer test picks what to pass to setAvatar; the inner robot test appears in both
        // branches, so the robot icon wins in every case.
        if (TextUtils.isEmpty(portraitUrl)) {
            if (fileRobotId != null && fileRobotId.equals(staffInfo.getUserId())) {
                portraitImageView.setAvatar("", R.drawable.common_file_robot);
            } else {
                // With no URL, the user id is passed in its place, with the default portrait as
                // the placeholder.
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
            // Uses the StaffInfo from the last update, so the row must have been bound before it
            // is tapped.
            clickListener.onStaffItemClick(staffInfo.getUserId());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (onStarContactItemLongClickListener != null) {
            onStarContactItemLongClickListener.onStarContactLongClick(staffInfo.getUserId());
        }
        // Returning true consumes the long press even when no listener is set.
        return true;
    }
}
