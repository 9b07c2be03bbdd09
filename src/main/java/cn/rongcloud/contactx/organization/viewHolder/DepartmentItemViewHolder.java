/*
 * Shows one department row of an organization list. update stores the bound member and asks
 * OrganizationTask for the department's details by the member id. When the reply arrives on the UI
 * thread, it fills the portrait, name and member-count text. The reply is kept in a field that
 * onClick reads, so a click reports the department id and name from the lookup rather than from
 * the bound member. Clicks are ignored until the adapter sets a listener.
 */
package cn.rongcloud.contactx.organization.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.OnOrganizationItemClickListener;
import cn.rongcloud.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.BaseOrgMemberInfo;
import cn.rongcloud.rce.lib.model.DepartmentInfo;

/**
 * 部门item
 */
public class DepartmentItemViewHolder extends BaseItemViewHolder<BaseOrgMemberInfo> implements View.OnClickListener {
    protected ImageView portrait;
    protected TextView name;
    protected TextView desc;

    private OnOrganizationItemClickListener onOrganizationItemClickListener;
    /**
     * Set only by a lookup reply that matches the current binding. onClick needs it to be non-null
     * before it reports anything.
     */
    private DepartmentInfo department;
    /**
     * Marks the latest update call. Replies compare against it by reference, not by id, so if the
     * same object is bound twice, either reply is accepted.
     */
    private BaseOrgMemberInfo boundInfo;

    public DepartmentItemViewHolder(View itemView) {
        super(itemView);
        portrait = itemView.findViewById(R.id.depart_portrait);
        name = itemView.findViewById(R.id.depart_name);
        desc = itemView.findViewById(R.id.depart_desc);
        itemView.setOnClickListener(this);
    }

    public void setOnOrganizationItemClickListener(OnOrganizationItemClickListener onOrganizationItemClickListener) {
        this.onOrganizationItemClickListener = onOrganizationItemClickListener;
    }

    @Override
    public void update(BaseOrgMemberInfo organizationMemberInfo) {
        boundInfo = organizationMemberInfo;
        final BaseOrgMemberInfo requested = organizationMemberInfo;
        OrganizationTask.getInstance().getDepartmentInfo(organizationMemberInfo.getId(), new SimpleResultCallback<DepartmentInfo>() {
            @Override
            public void onSuccessOnUiThread(DepartmentInfo departmentInfo) {
                // Clicks use this field, so a click before the lookup returns does nothing. If the
                // holder is reused, a late reply for the old id is ignored.
                if (boundInfo != requested) {
                    return;
                }
                department = departmentInfo;
                // The team drawable is passed to the portrait loader as the fallback image for
                // this row.
                RceGlideManager.getInstance().loadPortrait(departmentInfo.getPortraitUrl(), portrait, R.drawable.rce_ic_tab_team);
                name.setText(departmentInfo.getName());
                // Counts of 0 and 1 use the singular format string and every other count uses the
                // plural one. For example, 1 gives rce_member_count and 5 gives
                // rce_member_count_plural, each filled with the count.
                if (departmentInfo.getMemberCount() == 0 || departmentInfo.getMemberCount() == 1) {
                    desc.setText(String.format(itemView.getContext().getString(R.string.rce_member_count), departmentInfo.getMemberCount()));
                } else {
                    desc.setText(String.format(itemView.getContext().getString(R.string.rce_member_count_plural), departmentInfo.getMemberCount()));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (onOrganizationItemClickListener != null && department != null) {
            onOrganizationItemClickListener.onDepartItemClick(department.getId(), department.getName());
        }
    }
}
