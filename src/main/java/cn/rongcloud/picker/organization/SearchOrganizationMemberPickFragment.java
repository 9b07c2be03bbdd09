/*
 * Organization-member pick fragment for search. newFragment packs the department id and the back
 * behaviour into arguments, and onResolveAdapter swaps in SearchOrganizationMemberPickAdapter.
 * Company-id setup is skipped.
 */
package cn.rongcloud.picker.organization;

import android.os.Bundle;

import cn.rongcloud.contactx.organization.BaseOrganizationMemberAdapter;

public class SearchOrganizationMemberPickFragment extends OrganizationMemberPickFragment {

    /**
     * Returns the base fragment type and stores both values under the literal keys "departId" and
     * "showParentOnBackPressed".
     */
    public static OrganizationMemberPickFragment newFragment(String departId, boolean showParentOnBackPressed) {
        SearchOrganizationMemberPickFragment fragment = new SearchOrganizationMemberPickFragment();
        Bundle bundle = new Bundle();
        bundle.putString("departId", departId);
        bundle.putBoolean("showParentOnBackPressed", showParentOnBackPressed);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseOrganizationMemberAdapter onResolveAdapter() {
        SearchOrganizationMemberPickAdapter adapter = new SearchOrganizationMemberPickAdapter(this);
        // initAdapter runs before the adapter is returned, so the base fragment receives it
        // already configured.
        initAdapter(adapter);
        return adapter;
    }

    @Override
    public void initCompanyIds(String rootCompanyId) {

    }

    @Override
    public String getTitle() {
        return super.getTitle();
    }
}
