/*
 * Screen for finding a user to add as a friend: a search bar above a SearchFriendsFragment. The
 * keyboard search key shows the fragment and passes it the keyword, the clear action resets the
 * fragment, and debounced typing is ignored. The field takes focus at once and the keyboard opens
 * after a 500 ms delay.
 */
package cn.rongcloud.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.contact.R;
import cn.rongcloud.util.Utils;

import io.rong.imkit.agk.base.BaseGkRceFragmentActivity;
import io.rong.imkit.utils.language.RongConfigurationManager;

public class SearchFriendActivity extends BaseGkRceFragmentActivity implements View.OnClickListener {
    protected ImageView backImageView;
    protected TextView titleTextView;
    protected SearchBarView searchBarView;
    private SearchFriendsFragment fragment;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through RongConfigurationManager so this screen's resources use
        // the configuration it supplies.
        super.attachBaseContext(RongConfigurationManager.getInstance().getConfigurationContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_contact_searchx_activity_module_search);
        backImageView = findViewById(R.id.iv_back);
        backImageView.setOnClickListener(this);
        searchBarView = findViewById(R.id.search_bar);
        searchBarView.setVisibility(View.VISIBLE);
        titleTextView = findViewById(R.id.search_title);
        titleTextView.setVisibility(View.GONE);
        findViewById(R.id.tv_desc).setVisibility(View.GONE);
        findViewById(R.id.ll_history).setVisibility(View.GONE);
        // The callbacks read the fragment field only when they run, so it just has to be set
        // before the first search or clear; that happens a few lines below, before any input can
        // arrive.
        SearchBarListener searchBarListener = new SearchBarListener() {
            @Override
            public void onSoftSearchKeyClick(String keyword) {
                getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
                fragment.doSearch(keyword);
            }
            @Override
            public void onClearButtonClick() {
                fragment.onClearButtonClick();
            }

            @Override
            public void onSearchStart(String content) {

            }
        };
        searchBarView.setSearchBarListener(searchBarListener);
        fragment = new SearchFriendsFragment();
        searchBarView.getEditText().setHint(getString(R.string.rce_hint_search_friends));
        // Added under a fixed tag with commitAllowingStateLoss, so the transaction is not rejected
        // if the activity state was already saved.
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, "moduleSearchResultFragment").commitAllowingStateLoss();


        searchBarView.getEditText().requestFocus();
        // Opens the keyboard 500 ms after creation; showKeyboard requests focus again first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        }, 500);
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void showKeyboard(){
        searchBarView.getEditText().requestFocus();
        Utils.showKeyBoard(this, searchBarView.getEditText());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back arrow: hides the keyboard before finishing.
        if (id == R.id.iv_back) {
            Utils.closeKeyBoard(this, searchBarView.getEditText());
            finish();
        }
    }

}
