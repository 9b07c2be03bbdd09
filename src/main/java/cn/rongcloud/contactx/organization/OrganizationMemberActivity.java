/*
 * Screen that hosts OrganizationMemberFragment for one organization id and sets the action bar
 * title from that organization's info. The id comes from the start intent, or from the signed-in
 * staff member's company when the intent has none. The fragment is given back-to-parent behaviour,
 * and the action bar's option button opens staff search.
 */
package cn.rongcloud.contactx.organization;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.rongcloud.base.BaseActivity;
import cn.rongcloud.contact.R;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.CompanyType;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;
import cn.rongcloud.rce.lib.model.OrganizationPathInfo;
import cn.rongcloud.searchx.SimpleSearchActivity;
import cn.rongcloud.searchx.modules.StaffSearchModule;

public class OrganizationMemberActivity extends BaseActivity {

    private static final String FRAGMENT_TAG = "organizationMember";

    private ActionBar actionBar;

    /**
     * The organization id is passed under the same extra key that onCreate reads back.
     */
    public static void start(Context context, String organizationId) {
        Intent intent = new Intent(context, OrganizationMemberActivity.class);
        intent.putExtra("organizationId", organizationId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String organizationId = getIntent().getStringExtra("organizationId");
        // An empty or missing id falls back to the signed-in staff member's company, so the screen
        // always has a root to show.
        if (TextUtils.isEmpty(organizationId)) {
            organizationId = CacheTask.getInstance().getMyStaffInfo().getCompanyId();
        }
        // The fragment is created with back-to-parent enabled, so back walks up the path before
        // the activity closes. The tag lets the fragment be found again later.
        getSupportFragmentManager().beginTransaction().replace(R.id.ll_content, OrganizationMemberFragment.newFragment(organizationId, true), FRAGMENT_TAG).commitAllowingStateLoss();

        init(organizationId);
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        super.onCreateActionBar(actionBar);
        // Kept so the async title callback in init can set the title later.
        this.actionBar = actionBar;
        // The search icon is assigned but the option button starts hidden.
        actionBar.setOptionVisible(View.GONE);
        actionBar.setOptionDrawable(ContextCompat.getDrawable(this, R.drawable.rce_ic_nav_option_search));
    }

    @Override
    public void onOptionClick() {
        // Opens the shared search screen limited to staff results.
        SimpleSearchActivity.startSearchActivity(this, StaffSearchModule.class);
    }


    private void init(String organizationId) {

        SimpleResultCallback<OrganizationMemberInfo> callback = new SimpleResultCallback<OrganizationMemberInfo>() {
            @Override
            public void onSuccessOnUiThread(OrganizationMemberInfo organizationMemberInfo) {
                // A null info or null path leaves the title unchanged.
                if (organizationMemberInfo == null
                        || organizationMemberInfo.getPath() == null) {
                    return;
                }
                // The same title rule as the fragment's getTitle: a root or independent company
                // shows its own name, otherwise the first path entry's name is shown.
                if (organizationMemberInfo.getPath().isEmpty()
                        || organizationMemberInfo.getCompanyType() == CompanyType.INDEPENDENT) {
                    actionBar.setTitle(organizationMemberInfo.getName());
                } else {
                    actionBar.setTitle(organizationMemberInfo.getPath().get(0).getName());
                }
            }
        };
        OrganizationTask.getInstance().getOrganizationInfo(organizationId, callback);
    }
}
