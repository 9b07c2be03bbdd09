/*
 * Activity for picking several contacts. On top of the starting pick fragment it stacks pick
 * screens for an organization, for other companies and for friends. The starting fragment is built
 * from the int extra stored under FROM. Each navigation method adds its fragment to
 * containerViewId under its own back-stack name, so Back returns to the screen below. On confirm,
 * the checked ids go into the result intent under "pickedIds" with RESULT_OK.
 */
package cn.rongcloud.picker.portal;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.OnOrganizationItemClickListener;
import cn.rongcloud.contactx.portal.FriendSearchFragment;
import cn.rongcloud.contactx.portal.OtherCompanyFragment;
import cn.rongcloud.picker.BasePickActivity;
import cn.rongcloud.picker.organization.OrganizationMemberPickFragment;
import cn.rongcloud.searchx.SearchSupportFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择通讯录Activity中，对下级组织，好友 fragment 的跳转操作。
 */
public class ContactMultiPickActivity extends BasePickActivity {

    /**
     * Intent extra key for the int that picks the starting fragment's mode.
     */
    public static final String FROM = "from";

    @Override
    protected Fragment onResolvePickFragment() {
        // A missing extra gives 0.
        return ContactMultiPickFragment.newInstance(getIntent().getIntExtra(FROM, 0));
    }

    // 企业
    public void onOrganizationItemClick(String organizationId) {
        Fragment fragment = OrganizationMemberPickFragment.newFragment(organizationId, true);
        // The fragment is added rather than replaced, so the screen below keeps its views and
        // state. The named back-stack entry lets Back pop it. Committing with state loss allowed
        // avoids an exception when the activity has already saved its state, but this transaction
        // is then not restored.
        getSupportFragmentManager()
                .beginTransaction()
                .add(containerViewId, fragment)
                .addToBackStack("organizationMemberPick")
                .commitAllowingStateLoss();
    }

    // 其他组织
    public void onOtherCompanyItemClick() {
        // A department chosen inside the other-company screen opens through
        // onOrganizationItemClick, which stacks one more level on top.
        Fragment fragment = OtherCompanyFragment.newInstance(true);
        ((OtherCompanyFragment) fragment).setOnOrganizationItemClickListener(new OnOrganizationItemClickListener() {
            @Override
            public void onDepartItemClick(String departId, String departName) {
                onOrganizationItemClick(departId);
            }
        });
        getSupportFragmentManager()
                .beginTransaction()
                .add(containerViewId, fragment)
                .addToBackStack("otherCompanyFragment")
                .commitAllowingStateLoss();
    }

    // 我的好友
    public void onMyFriendItemClick() {
        Fragment fragment = new FriendListMultiPickFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .add(containerViewId, fragment)
                .addToBackStack("friendListMultiPickFragment")
                .commitAllowingStateLoss();
    }

    @Override
    protected <T extends Fragment & SearchSupportFragment> T onResolveSearchFragment() {
        // The unchecked cast relies on FriendSearchFragment being both a Fragment and a
        // SearchSupportFragment.
        return (T) new FriendSearchFragment();
    }

    @Override
    protected void onClickConfirmButton(List<String> checkedStaffIds) {
        Intent intent = new Intent();
        // The cast needs the list passed in to be an ArrayList, or it throws ClassCastException.
        intent.putStringArrayListExtra("pickedIds", (ArrayList<String>) checkedStaffIds);
        setResult(Activity.RESULT_OK, intent);
    }

    private Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.container);
    }

}
