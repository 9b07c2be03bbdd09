/*
 * Hosts the search screen: a back icon, a title and a search bar sit above a container holding a
 * search fragment found or created under the tag "searchManagerFragment". Search bar events are
 * turned into search and resetSearch calls on that fragment. The fragment can switch the top bar
 * between a title and the search field through updateActionBar. It reports module picks through
 * onSearchModuleSelected, which brings the keyboard back. Touches inside the container take focus
 * off the search field and hide the keyboard. The keyboard is also hidden when the screen pauses.
 */
package cn.rongcloud.searchx;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.contact.R;
import cn.rongcloud.search.SearchBarListener;
import cn.rongcloud.search.SearchBarView;
import cn.rongcloud.searchx.common.OnSearchModuleSelectListener;
import cn.rongcloud.util.Utils;

import io.rong.imkit.agk.base.BaseGkRceFragmentActivity;
import io.rong.imkit.utils.language.RongConfigurationManager;

/**
 * 通用搜索界面
 */
public class SearchCenterActivity extends BaseGkRceFragmentActivity implements View.OnClickListener, SearchSupportActivity, OnSearchModuleSelectListener {
    protected TextView titleTextView;
    protected ImageView backImageView;
    protected SearchBarView searchBarView;
    private SearchBarListener searchBarListener;
    BaseSearchCenterFragment fragment;
    private View container;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the one RongConfigurationManager supplies, so resources and
        // strings for this screen resolve against that configuration.
        super.attachBaseContext(RongConfigurationManager.getInstance().getConfigurationContext(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_contact_searchx_activity_search_manager);
        backImageView = findViewById(R.id.iv_back);
        backImageView.setOnClickListener(this);
        searchBarView = findViewById(R.id.search_bar);
        searchBarView.setVisibility(View.VISIBLE);
        titleTextView = findViewById(R.id.search_title);
        titleTextView.setVisibility(View.GONE);
        container = findViewById(R.id.container);
        // The listener is kept in a field so updateActionBar can detach it while it sets the text
        // and then attach it again.
        searchBarListener = new SearchBarListener() {
            @Override
            public void onSearchStart(String searchKey) {
                fragment.search(searchKey);
            }

            @Override
            public void onSoftSearchKeyClick(String keyword) {
                // A keyboard submit clears earlier results, searches the keyword, then hides the
                // keyboard.
                fragment.resetSearch();
                fragment.search(keyword);
                Utils.closeKeyBoard(SearchCenterActivity.this, searchBarView);
            }

            @Override
            public void onClearButtonClick() {
                // Clearing the bar resets the fragment and then searches with an empty keyword.
                fragment.resetSearch();
                fragment.search("");
            }
        };
        searchBarView.setSearchBarListener(searchBarListener);
        // After the activity is recreated, the fragment restored by the manager is reused instead
        // of adding a second one to the container.
        fragment = (BaseSearchCenterFragment) getSupportFragmentManager().findFragmentByTag("searchManagerFragment");
        boolean restored = fragment != null;
        if (!restored) {
            fragment = new SearchCenterFragment();
        }
        // Set on restored fragments too, so the fragment reports to this activity instance rather
        // than the one that existed before recreation.
        fragment.setSearchModuleSelectListener(this);
        if (!restored) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, "searchManagerFragment").commitAllowingStateLoss();
        }
        // The Handler is built on the main thread here, so showKeyBoard runs on the UI thread
        // about 500 ms after creation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyBoard();
            }
        }, 500);
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the back press first. The screen closes only when the fragment returns
        // false.
        if (!fragment.onBackPressed()) {
            finish();
        }
    }

    /**
     * Unlike the system back key, the back icon finishes at once without asking the fragment.
     */
    private void onBackClick() {
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackClick();
        }
    }

    @Override
    public void updateActionBar(boolean showSearchEditText, String searchKeyword, String searchHint, String title) {
        boolean isSearchBar = showSearchEditText;
        if (!isSearchBar) {
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(title);
            searchBarView.setVisibility(View.GONE);
        } else {
            searchBarView.setVisibility(View.VISIBLE);
            searchKeyword = searchKeyword == null ? "" : searchKeyword;
            searchBarView.setSearchBarListener(null);
            searchBarView.getEditText().setText(searchKeyword);
            String hintStr = searchHint == null ? "" : searchHint;
            searchBarView.getEditText().setHint(hintStr);
            searchBarView.getEditText().setSelection(searchKeyword.length());
            searchBarView.getEditText().setFocusable(true);
            searchBarView.getEditText().requestFocus();
            searchBarView.getEditText().setFocusableInTouchMode(true);
            searchBarView.setSearchBarListener(searchBarListener);
            titleTextView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides any open keyboard whenever the screen leaves the foreground.
        Utils.closeKeyBoard(SearchCenterActivity.this, getWindow().getDecorView());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Rect rect = new Rect();
        container.getGlobalVisibleRect(rect);
        if (rect.contains((int) ev.getX(), (int) ev.getY())) {
            // Setting focusable to false clears focus from the field. Turning
            // focusable-in-touch-mode back on makes the field focusable again, so the next tap on
            // it can focus it.
            searchBarView.getEditText().setFocusable(false);
            searchBarView.getEditText().setFocusableInTouchMode(true);
            Utils.closeKeyBoard(SearchCenterActivity.this, getWindow().getDecorView());
        }
        return super.dispatchTouchEvent(ev);
    }

    private void showKeyBoard() {
        searchBarView.getEditText().requestFocus();
        Utils.showKeyBoard(SearchCenterActivity.this, searchBarView.getEditText());
    }

    @Override
    public void onSearchModuleSelected(View view, SearchableModule module) {
        showKeyBoard();
    }
}
