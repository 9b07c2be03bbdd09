/*
 * A variant of OrganizationMemberActivity that is started with an initial organization id and
 * hides the action bar's option item.
 */
package cn.rongcloud.contactx.organization;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.rongcloud.base.BaseActivity;

public class SearchedOrganizationMemberActivity extends OrganizationMemberActivity {
    private static final String TAG = "SearchedOrganizationMemberActivity";

    /**
     * The id travels in the "organizationId" extra.
     */
    public static void start(Context context, String initialOrganizationId) {
        Intent intent = new Intent(context, SearchedOrganizationMemberActivity.class);
        intent.putExtra("organizationId", initialOrganizationId);
        context.startActivity(intent);
    }

    private BaseActivity.ActionBar actionBar;

    /**
     * Keeps the action bar and hides its option item after the parent activity has set it up.
     */
    @Override
    public void onCreateActionBar(BaseActivity.ActionBar actionBar) {
        super.onCreateActionBar(actionBar);
        this.actionBar = actionBar;
        actionBar.setOptionVisible(View.GONE);
    }
}
