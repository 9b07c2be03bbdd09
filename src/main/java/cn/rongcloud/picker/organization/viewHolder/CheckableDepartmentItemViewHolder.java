/*
 * Binds one department row of an organization picker: update fills the portrait, name and
 * member-count line, and decides whether the next-level link is active. A click on the row
 * container reports a check toggle through the check listener. A click on the link opens the
 * department through the item-click listener. Both click paths and getBindItemId use the item
 * stored by the last update, so they only act once update has run.
 */
package cn.rongcloud.picker.organization.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.OnOrganizationItemClickListener;
import cn.rongcloud.picker.OnCheckDepartItemListener;
import cn.rongcloud.picker.organization.CheckStatus;
import cn.rongcloud.picker.viewHolder.CheckableItemViewHolder;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;

public class CheckableDepartmentItemViewHolder
        extends CheckableItemViewHolder<OrganizationMemberInfo>
        implements View.OnClickListener {

    /**
     * Receives check toggles from container clicks; while it is null those clicks do nothing.
     */
    private OnCheckDepartItemListener onCheckDepartItemListener;
    /**
     * Receives next-level navigation from link clicks; while it is null the link does nothing even
     * when it is active.
     */
    private OnOrganizationItemClickListener onOrganizationItemClickListener;

    private ImageView portrait;
    private TextView name;
    private TextView desc;
    /**
     * Item from the most recent update; it stays null before the first bind, which makes both
     * click paths skip and getBindItemId return an empty id.
     */
    private OrganizationMemberInfo organizationMemberInfo;

    private TextView nextLevel;

    public CheckableDepartmentItemViewHolder(View itemView) {
        super(itemView);
        portrait = itemView.findViewById(R.id.depart_portrait);
        name = itemView.findViewById(R.id.depart_name);
        desc = itemView.findViewById(R.id.depart_desc);
        // The container view, not itemView itself, is the tap target that toggles the check.
        itemView.findViewById(R.id.container).setOnClickListener(this);
        nextLevel = itemView.findViewById(R.id.nextLevelTextView);
    }

    public void setOnCheckDepartItemListener(
            OnCheckDepartItemListener onCheckDepartItemListener) {
        this.onCheckDepartItemListener = onCheckDepartItemListener;
    }

    public void setOnOrganizationItemClickListener(
            OnOrganizationItemClickListener onOrganizationItemClickListener) {
        this.onOrganizationItemClickListener = onOrganizationItemClickListener;
    }

    @Override
    public void update(OrganizationMemberInfo item, CheckStatus checkStatus) {
        super.update(item, checkStatus);
        this.organizationMemberInfo = item;
        RceGlideManager.getInstance().loadPortrait(
                item.getPortraitUrl(), portrait, R.drawable.rce_ic_tab_team);
        name.setText(item.getName());
        // Counts 0 and 1 use the singular format and any larger count uses the plural, e.g. a
        // count of 1 gives rce_member_count with 1, and 7 gives rce_member_count_plural with 7.
        if (item.getMemberCount() == 0 || item.getMemberCount() == 1) {
            desc.setText(String.format(itemView.getContext().getString(R.string.rce_member_count),
                            item.getMemberCount()));
        } else {
            desc.setText(String.format(itemView.getContext().getString(R.string.rce_member_count_plural),
                            item.getMemberCount()));
        }

        // The link is clickable and shown in the primary color only while the department is not
        // already checked. Once it is checked, the listener is removed and the text turns gray, so
        // each bind must pass through here to reset a reused holder.
        if (isToCheck()) {
            nextLevel.setOnClickListener(this);
            nextLevel.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_primary));
        } else {
            nextLevel.setOnClickListener(null);
            nextLevel.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_gray_text));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nextLevelTextView) {
            if (onOrganizationItemClickListener != null && organizationMemberInfo != null) {
                onOrganizationItemClickListener.onDepartItemClick(organizationMemberInfo.getId(), organizationMemberInfo.getName());
            }
        } else if (v.getId() == R.id.container) {
            if (onCheckDepartItemListener != null && organizationMemberInfo != null) {
                // isToCheck is true when the row is not yet checked, so the listener gets the
                // requested new state along with the id and adapter position.
                onCheckDepartItemListener.onCheckDepart(organizationMemberInfo.getId(), isToCheck(), getAdapterPosition());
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

    @Override
    protected boolean isToCheck() {
        //这里不取不能选中的部门
        return checkStatus != CheckStatus.CHECKED;
    }
}
