/*
 * Shows one staff row. update records the member id, looks up full staff details through UserTask,
 * and sets the displayed name and portrait on the UI thread. Holders are recycled, so both the
 * lookup reply and the asynchronous default-avatar reply check that the holder still shows the
 * same id before touching any view. The id field is shared by update, both callbacks and onClick.
 * A click therefore reports whichever id was bound last, even before its details have arrived.
 */
package cn.rongcloud.contactx.organization.viewHolder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.OnStaffItemClickListener;
import cn.rongcloud.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.BaseOrgMemberInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;

/**
 * 员工item
 */
public class StaffItemViewHolder extends BaseItemViewHolder<BaseOrgMemberInfo> implements View.OnClickListener {
    protected ImageView portrait;
    protected TextView name;

    private OnStaffItemClickListener onStaffItemClickListener;
    /**
     * Id of the member currently bound. It is compared with TextUtils.equals, so two nulls also
     * count as a match.
     */
    private String staffId;

    public StaffItemViewHolder(View itemView) {
        super(itemView);
        portrait = itemView.findViewById(R.id.staff_portrait);
        name = itemView.findViewById(R.id.staff_name);
        itemView.setOnClickListener(this);
    }

    public void setOnStaffItemClickListener(OnStaffItemClickListener onStaffItemClickListener) {
        this.onStaffItemClickListener = onStaffItemClickListener;
    }

    @Override
    public void update(BaseOrgMemberInfo organizationMemberInfo) {
        staffId = organizationMemberInfo.getId();
        // Copy of the id for this request. staffId may change if the holder is rebound before the
        // reply returns.
        final String requestId = staffId;
        UserTask.getInstance().getStaffInfo(staffId, new SimpleResultCallback<StaffInfo>() {
            @Override
            public void onSuccessOnUiThread(StaffInfo staffInfo) {
                // A reply for an id other than the one now bound belongs to an earlier binding and
                // is dropped.
                if (!TextUtils.equals(requestId, staffId)) {
                    return;
                }
                String portraitUrl = staffInfo.getPortraitUrl();
                // A non-empty alias is shown in place of the real name. An empty or null alias
                // falls back to getName.
                if (TextUtils.isEmpty(staffInfo.getAlias())) {
                    name.setText(staffInfo.getName());
                } else {
                    name.setText(staffInfo.getAlias());
                }

                // With no portrait URL, an avatar is generated from the name and user id. A reused
                // holder ignores a generated avatar for a staff member it no longer shows.
                if (TextUtils.isEmpty(portraitUrl)) {
                    // The generated avatar is built from the real name, even when the row displays
                    // the alias.
                    DefaultPortraitGenerate.generateDefaultAvatarAsync(staffInfo.getName(), staffInfo.getUserId(), new DefaultPortraitGenerate.PortraitResultCallback() {
                        @Override
                        public void onPortraitUriOnUiThread(String uri) {
                            if (!TextUtils.equals(requestId, staffId)) {
                                return;
                            }
                            RceGlideManager.getInstance().loadPortrait(uri, portrait, R.drawable.rce_default_portrait);
                        }
                    });
                } else {
                    RceGlideManager.getInstance().loadPortrait(portraitUrl, portrait, R.drawable.rce_default_portrait);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Empty ids are skipped, so a row bound to a member with no id never reports a click.
        if (onStaffItemClickListener != null && !TextUtils.isEmpty(staffId)) {
            onStaffItemClickListener.onStaffItemClick(staffId);
        }
    }
}
