/*
 * Pick screen opened on one organization. It shows a SearchOrganizationMemberPickFragment rooted
 * at the id from the ORGANIZATION_ID extra, with a SearchCenterFragment for search. It does no
 * PickManager setup, confirm or shutdown work of its own, so picks here act on whatever state
 * PickManager already holds.
 */
package cn.rongcloud.picker.organization;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.rongcloud.contact.R;
import cn.rongcloud.picker.BasePickActivity;
import cn.rongcloud.searchx.SearchCenterFragment;
import cn.rongcloud.searchx.SearchSupportFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchOrganizationMemberPickActivity extends BasePickActivity implements View.OnClickListener {

    public static String ORGANIZATION_ID = "organizationId";

    private String defaultOrganizationId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the id is already set when onResolvePickFragment runs,
        // even if base setup calls it. A missing extra leaves it null.
        defaultOrganizationId = getIntent().getStringExtra(ORGANIZATION_ID);
        super.onCreate(savedInstanceState);
        // Looked up only after super.onCreate has run.
        findViewById(R.id.searchImageView).setVisibility(View.GONE);
    }

    /**
     * Uses startActivity, so no result comes back to the caller.
     */
    public static void startSubPickActivity(Context context, String defaultOrganizationId) {
        Intent intent = new Intent(context, SearchOrganizationMemberPickActivity.class);
        intent.putExtra(SearchOrganizationMemberPickActivity.ORGANIZATION_ID, defaultOrganizationId);
        context.startActivity(intent);
    }

    @Override
    protected <T extends Fragment & SearchSupportFragment> T onResolveSearchFragment() {
        // Unchecked cast: SearchCenterFragment is returned as whatever T the base class asks for.
        return (T) new SearchCenterFragment();
    }


    @Override
    protected void onClickConfirmButton(List<String> list) {

    }

    @Override
    protected void onPickManagerShutDown() {

    }

    @Override
    public void onBackClick() {
        // Back finishes the activity at once.
        finish();
    }

    @Override
    protected void initPickManager(ArrayList<String> initialCheckedIds, List<String> uncheckableIds, int limit) {

    }

    @Override
    protected Fragment onResolvePickFragment() {
        // Passes true as showParentOnBackPressed.
        return SearchOrganizationMemberPickFragment.newFragment(defaultOrganizationId, true);
    }
}
