/*
 * Offers organization search results for single-pick selection. Tapping an organization pushes a
 * member list for it into the search fragment container, with this module as that list's staff
 * click listener. A staff tap in that list is then relayed to whichever listener was set from
 * outside, so the chosen staff id reaches the caller without the member fragment knowing about it.
 */
package cn.rongcloud.picker.search;

import android.content.Context;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.OnStaffItemClickListener;
import cn.rongcloud.contactx.organization.OrganizationMemberFragment;
import cn.rongcloud.rce.lib.model.SearchOrganizationInfo;
import cn.rongcloud.searchx.BackStackManager;
import cn.rongcloud.searchx.modules.OrganizationSearchModule;

/**
 *单选的
 */
public class CheckableSinglePickOrganizationSearchModule extends OrganizationSearchModule implements OnStaffItemClickListener {

    /**
     * Outer receiver of the picked staff id; it must be set before a staff row in the pushed
     * member list is tapped.
     */
    private OnStaffItemClickListener onStaffItemClickListener;
    @Override
    public void onItemClick(Context context, BackStackManager backStackManager, SearchOrganizationInfo resultItem) {
        // The false flag goes into the member fragment's factory, and this module becomes the
        // fragment's listener so picks come back through it.
        OrganizationMemberFragment fragment = OrganizationMemberFragment.newFragment(resultItem.getId(),false);
        fragment.setOnStaffItemClickListener(this);
        backStackManager.push(R.id.searchFragmentContainer, fragment, "organizationPick");
    }

    @Override
    public void onStaffItemClick(String staffId) {
        // Forwards the picked staff id unchanged to the externally registered listener.
        onStaffItemClickListener.onStaffItemClick(staffId);
    }

    public void setOnStaffItemClickListener(OnStaffItemClickListener onStaffItemClickListener) {
        this.onStaffItemClickListener = onStaffItemClickListener;
    }
}
