/*
 * Screen that puts a FriendListFragment in its content area and uses the action bar option button
 * to open friend search.
 */
package cn.rongcloud.contactx.portal;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.rongcloud.base.BaseActivity;
import cn.rongcloud.contact.R;
import cn.rongcloud.search.SearchFriendActivity;

public class FriendActivity extends BaseActivity {
    private String FRAGMENT_TAG = "friendFrgament";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment fragment = new FriendListFragment();
        // replace swaps out whatever fragment already sits in R.id.ll_content, and
        // commitAllowingStateLoss lets the commit go through even after state has been saved.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.ll_content, fragment, FRAGMENT_TAG)
                .commitAllowingStateLoss();
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        super.onCreateActionBar(actionBar);
        // The option button gets the add-friend icon, and tapping it triggers onOptionClick.
        actionBar.setOptionDrawable(getResources().getDrawable(R.drawable.rce_ic_nav_option_addfriend));
        actionBar.setTitle(R.string.rce_contact_my_friends);
    }

    @Override
    public void onOptionClick() {
        startActivity(new Intent(this, SearchFriendActivity.class));
    }
}
