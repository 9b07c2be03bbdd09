/*
 * Binds one staff row of a picker. update shows the alias if one is set, otherwise the name, loads
 * the portrait and dims the row when its status is DISABLED. Taps on the whole row and on the
 * check-status icon both go to onClick, which reports the staff user id, isToCheck and the adapter
 * position to the check listener.
 */
package cn.rongcloud.picker.organization.viewHolder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.contact.R;
import cn.rongcloud.picker.OnCheckStaffItemListener;
import cn.rongcloud.picker.organization.CheckStatus;
import cn.rongcloud.picker.viewHolder.CheckableItemViewHolder;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.StaffInfo;

public class CheckableStaffItemViewHolder
        extends CheckableItemViewHolder<StaffInfo>
        implements View.OnClickListener {

    protected ImageView portrait;
    protected TextView name;
    /**
     * Item from the most recent update, read by onClick and getBindItemId.
     */
    private StaffInfo staffInfo;

    private OnCheckStaffItemListener onCheckStaffItemListener;

    public CheckableStaffItemViewHolder(View itemView) {
        super(itemView);
        portrait = itemView.findViewById(R.id.staff_portrait);
        name = itemView.findViewById(R.id.staff_name);
        itemView.setOnClickListener(this);
        // Both views share one handler, so either tap produces the same check report.
        checkStatusImageView.setOnClickListener(this);
    }

    public void setOnCheckStaffItemListener(OnCheckStaffItemListener onCheckStaffItemListener) {
        this.onCheckStaffItemListener = onCheckStaffItemListener;
    }

    @Override
    public void update(StaffInfo item, CheckStatus status) {
        super.update(item, status);
        this.staffInfo = item;
        String portraintUri = item.getPortraitUrl();
        if(TextUtils.isEmpty(item.getAlias())){
            name.setText(item.getName());
        }else {
            name.setText(item.getAlias());
        }

        // With no portrait URL, the user id is passed to the loader instead, with the default
        // portrait as the placeholder.
        if (TextUtils.isEmpty(portraintUri)) {
            RceGlideManager.getInstance()
                    .loadPortrait(item.getUserId(), portrait, R.drawable.rce_default_portrait);
        } else {
            RceGlideManager.getInstance()
                    .loadPortrait(portraintUri, portrait, R.drawable.rce_default_portrait);
        }
        // An alpha of 128 out of 255 and an alpha of 0.5 both halve the opacity. The else branch
        // restores full values, which a reused holder needs.
        if (checkStatus == CheckStatus.DISABLED) {
            portrait.setImageAlpha(128);
            name.setAlpha(0.5f);
        } else {
            portrait.setImageAlpha(255);
            name.setAlpha(1.0f);
        }
    }

    @Override
    public void onClick(View v) {
        if(onCheckStaffItemListener != null) {
            // Subclasses that override onClick fall through to here for ordinary taps.
            onCheckStaffItemListener.onCheckStaff(staffInfo.getUserId(), isToCheck(), getAdapterPosition());
        }
    }

    @Override
    public String getBindItemId() {
        if(staffInfo != null) {
            return staffInfo.getUserId();
        }else {
            return "";
        }
    }
}
