/*
 * Row for one department in the contact portal. The owner must bind it through the two-argument
 * update, which stores the item, shows its display name and hides the bottom divider on the last
 * row; the one-argument update throws. A tap reports the stored item's id and display name.
 */
package cn.rongcloud.contactx.portal.viewHolder;

import android.view.View;

import androidx.annotation.NonNull;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.OnOrganizationItemClickListener;
import cn.rongcloud.contactx.portal.ContactDepartItemInfo;

public class OrganizationItemViewHolder extends ContactBaseItemViewHolder<ContactDepartItemInfo> {
    private OnOrganizationItemClickListener onOrganizationItemClickListener;
    private ContactDepartItemInfo info;
    private View divider;//分割线

    public void setOnOrganizationItemClickListener(OnOrganizationItemClickListener onOrganizationItemClickListener) {
        this.onOrganizationItemClickListener = onOrganizationItemClickListener;
    }

    public OrganizationItemViewHolder(@NonNull View itemView) {
        super(itemView);
        divider = itemView.findViewById(R.id.rce_divider);
    }

    /**
     * isLastItem must be worked out by the caller from the position and the list size.
     */
    public void update(ContactDepartItemInfo itemInfo, boolean isLastItem) {
        this.info = itemInfo;
        titleTextView.setText(info.getDisplayName());
        // For three departments, rows 0 and 1 show the divider and row 2 does not.
        divider.setVisibility(isLastItem ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (onOrganizationItemClickListener != null) {
            // Uses the item stored by the last update, so the row must be bound before a click.
            onOrganizationItemClickListener.onDepartItemClick(info.getId(), info.getDisplayName());
        }
    }

    @Override
    public void update(ContactDepartItemInfo itemData) {
        // Binding needs the last-row flag, which this form cannot supply.
        throw new IllegalStateException("pls call the other one");
    }
}
