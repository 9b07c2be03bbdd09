/*
 * Binds one sub-company row. update sets the portrait, name and a headcount line, and onClick
 * sends the next-level link to the sub-company click listener and the check icon to the check
 * listener, each with the stored item's id. Both listeners are optional and rely on update having
 * stored the item.
 */
package cn.rongcloud.picker.organization.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.OnSubCompanyItemClickListener;
import cn.rongcloud.picker.OnCheckSubCompanyItemListener;
import cn.rongcloud.picker.organization.CheckStatus;
import cn.rongcloud.picker.viewHolder.CheckableItemViewHolder;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;

public class CheckableSubCompanyItemViewHolder
        extends CheckableItemViewHolder<OrganizationMemberInfo>
        implements View.OnClickListener {

    private OnCheckSubCompanyItemListener onCheckOrganizationMemberListener;
    private OnSubCompanyItemClickListener onSubCompanyItemClickListener;

    /**
     * Set by update and read by both click branches and getBindItemId.
     */
    private OrganizationMemberInfo organizationMemberInfo;

    private TextView nextLevel;

    protected ImageView portrait;
    protected TextView name;
    protected TextView desc;

    public CheckableSubCompanyItemViewHolder(View itemView) {
        super(itemView);
        portrait = itemView.findViewById(R.id.company_portrait);
        name = itemView.findViewById(R.id.company_name);
        desc = itemView.findViewById(R.id.company_desc);
        checkStatusImageView.setOnClickListener(this);
        nextLevel = itemView.findViewById(R.id.nextLevelTextView);
        // Unlike the department row, this link listener is attached once here and never removed,
        // so the link stays active whatever the check status.
        nextLevel.setOnClickListener(this);
    }

    public void setOnCheckOrganizationMemberListener(OnCheckSubCompanyItemListener onCheckOrganizationMemberListener) {
        this.onCheckOrganizationMemberListener = onCheckOrganizationMemberListener;
    }

    public void setOnSubCompanyItemClickListener(OnSubCompanyItemClickListener onSubCompanyItemClickListener){
        this.onSubCompanyItemClickListener = onSubCompanyItemClickListener;
    }

    @Override
    public void update(OrganizationMemberInfo item, CheckStatus checkStatus) {
        super.update(item, checkStatus);
        this.organizationMemberInfo = item;
        RceGlideManager.getInstance()
                .loadPortrait(item.getPortraitUrl(), portrait, R.drawable.rce_ic_my_organize);
        name.setText(item.getName());
        // The singular or plural format is chosen from the raw member count, but the number shown
        // excludes executives. For example, memberCount 5 with executiveCount 2 uses the plural
        // format showing 3, and memberCount 1 with 1 executive uses the singular format showing 0.
        if (item.getMemberCount() == 0 || item.getMemberCount() == 1) {
            desc.setText(
                    String.format(
                            itemView.getContext().getString(R.string.rce_member_count),
                            item.getMemberCount() - item.getExecutiveCount()));
        } else {
            desc.setText(
                    String.format(
                            itemView.getContext().getString(R.string.rce_member_count_plural),
                            item.getMemberCount() - item.getExecutiveCount()));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nextLevelTextView) {
            if (onSubCompanyItemClickListener != null) {
                onSubCompanyItemClickListener.onSubCompanyItemClick(organizationMemberInfo.getId(), organizationMemberInfo.getName());
            }
        } else if (v.getId() == R.id.check_iv) {
            if (onCheckOrganizationMemberListener != null) {
                onCheckOrganizationMemberListener.onCheckSubCompany(organizationMemberInfo.getId(), isToCheck(), getAdapterPosition());
            }
        }
    }

    @Override
    public String getBindItemId() {
        if(organizationMemberInfo != null) {
            return organizationMemberInfo.getId();
        }else {
            // Returned before any item is bound.
            return "";
        }
    }
}
