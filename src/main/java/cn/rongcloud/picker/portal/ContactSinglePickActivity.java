/*
 * Hosts a single-selection staff picker. The content fragment, the drill-down fragments and the
 * search fragment all send staff taps back to onStaffItemClick. Organization, other-company and
 * friend views are added on top of the container with a back-stack entry, so Back returns to the
 * previous level. commitAllowingStateLoss lets a transaction go through even after the activity
 * state has been saved. A tapped staff id is returned only when isStartForResult is set.
 */
package cn.rongcloud.picker.portal;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import cn.rongcloud.contactx.common.OnOrganizationItemClickListener;
import cn.rongcloud.contactx.common.OnStaffItemClickListener;
import cn.rongcloud.contactx.organization.OrganizationMemberFragment;
import cn.rongcloud.contactx.portal.OtherCompanyFragment;
import cn.rongcloud.picker.SearchAndSinglePickFragment;
import cn.rongcloud.searchx.BaseSearchableActivity;
import cn.rongcloud.searchx.SearchSupportFragment;

public class ContactSinglePickActivity extends BaseSearchableActivity implements OnStaffItemClickListener {


    private ContactSinglePickFragment contactFragment;
    private boolean isStartForResult = false;

    @Override
    protected Fragment onResolveContentFragment() {
        // The listener must be set before the fragment builds its adapter, because
        // ContactSinglePickFragment copies it into the adapter in onResolveAdapter.
        contactFragment = new ContactSinglePickFragment();
        contactFragment.setOnStaffItemClickListener(this);
        return contactFragment;
    }

    public void onOrganizationItemClick(String organizationId) {
        // The member view gets this activity as its staff listener, so a tap inside a department
        // also ends up in onStaffItemClick.
        OrganizationMemberFragment fragment = OrganizationMemberFragment.newFragment(organizationId, true);
        fragment.setOnStaffItemClickListener(this);
        getSupportFragmentManager().beginTransaction().add(containerViewId, fragment)
                .addToBackStack("organizationMemberPick")
                .commitAllowingStateLoss();
    }

    public void onOtherCompanyItemClick() {
        OtherCompanyFragment fragment = OtherCompanyFragment.newInstance(true);
        // Departments listed under another company lead into the same organization drill-down as
        // the main list.
        fragment.setOnOrganizationItemClickListener(new OnOrganizationItemClickListener() {
            @Override
            public void onDepartItemClick(String departId, String departName) {
                ContactSinglePickActivity.this.onOrganizationItemClick(departId);
            }
        });
        // The fragment is added rather than replaced, so the view beneath stays alive under it on
        // the back stack.
        getSupportFragmentManager().beginTransaction().add(containerViewId, fragment)
                .addToBackStack("otherCompanyFragment")
                .commitAllowingStateLoss();
    }

    public void onMyFriendItemClick() {
        FriendListSinglePickFragment friendListFragment = new FriendListSinglePickFragment();
        friendListFragment.setOnStaffItemClickListener(this);
        getSupportFragmentManager().beginTransaction().add(containerViewId, friendListFragment)
                .addToBackStack("friendPickFragment").commitAllowingStateLoss();
    }

    @Override
    protected <T extends Fragment & SearchSupportFragment> T onResolveSearchFragment() {
        SearchAndSinglePickFragment searchFragment = new SearchAndSinglePickFragment();
        searchFragment.setOnStaffItemClickListener(this);
        // The unchecked cast depends on SearchAndSinglePickFragment being both a Fragment and a
        // SearchSupportFragment.
        return (T) searchFragment;
    }

    @Override
    public void onStaffItemClick(String staffId) {
        // When isStartForResult is true, the tapped id is sent back as "pickedStaffId" with
        // RESULT_OK and the activity closes. Otherwise the tap has no effect here.
        if (isStartForResult) {
            Intent intent = new Intent();
            intent.putExtra("pickedStaffId", staffId);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
