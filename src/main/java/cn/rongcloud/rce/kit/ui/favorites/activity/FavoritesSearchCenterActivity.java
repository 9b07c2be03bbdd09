/*
 * Hosts the favorites search. The search bar's callbacks feed keywords into one
 * FavoritesSearchCenterFragment, which calls back through updateActionBar to switch between the
 * editable bar and a plain title. The listener reads the fragment field when it fires, and that
 * field is assigned right after the listener is attached in onCreate. The keyboard is shown after
 * a delay in onCreate and hidden again on taps in the results area and in onPause.
 */
package cn.rongcloud.rce.kit.ui.favorites.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.contact.R;
import cn.rongcloud.rce.kit.ui.favorites.fragment.FavoritesSearchCenterFragment;
import cn.rongcloud.search.SearchBarListener;
import cn.rongcloud.search.SearchBarView;
import cn.rongcloud.searchx.SearchSupportActivity;
import cn.rongcloud.util.Utils;
import io.rong.imkit.agk.base.BaseGkRceFragmentActivity;
import io.rong.imkit.utils.language.RongConfigurationManager;

/**
 * Search over the favorites: the search bar on top (or a title while a sub-search shows its own heading) and
 * {@link FavoritesSearchCenterFragment} below, which runs the favorites' search modules. Laid out like the general
 * SearchCenterActivity (same layout); back is offered to the fragment first.
 */
public class FavoritesSearchCenterActivity extends BaseGkRceFragmentActivity implements View.OnClickListener, SearchSupportActivity {
    protected TextView titleTextView;
    protected ImageView backImageView;
    protected SearchBarView searchBarView;
    /**
     * Kept in a field so updateActionBar can detach it and then put the same instance back.
     */
    private SearchBarListener searchBarListener;
    private FavoritesSearchCenterFragment fragment;
    /**
     * Results area. A touch inside it takes focus off the search box.
     */
    private View container;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the incoming context through RongConfigurationManager before the activity uses it,
        // so resources resolve against that configuration.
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
        searchBarListener = new SearchBarListener() {
            @Override
            public void onSearchStart(String searchKey) {
                fragment.search(searchKey);
            }

            @Override
            public void onSoftSearchKeyClick(String keyword) {
                // The keyboard's search key starts over: the fragment is reset before the keyword
                // runs, and then the keyboard closes.
                fragment.resetSearch();
                fragment.search(keyword);
                Utils.closeKeyBoard(FavoritesSearchCenterActivity.this, searchBarView);
            }

            @Override
            public void onClearButtonClick() {
                // Clearing resets the fragment and then runs a search for the empty keyword.
                fragment.resetSearch();
                fragment.search("");
            }
        };
        searchBarView.setSearchBarListener(searchBarListener);
        fragment = new FavoritesSearchCenterFragment();
        // commitAllowingStateLoss lets the add go through even after state has been saved. The tag
        // names the fragment inside the fragment manager.
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, "favoritesSearchFragment").commitAllowingStateLoss();
        // The keyboard is raised 500 ms later. isFinishing stops this when the activity is already
        // closing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    showKeyBoard();
                }
            }
        }, 500);
    }

    @Override
    public void onBackPressed() {
        // The fragment gets back first. The activity closes only when the fragment is missing or
        // its onBackPressed returns false.
        if (fragment == null || !fragment.onBackPressed()) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            // The back arrow always closes the activity, without asking the fragment first as
            // onBackPressed does.
            finish();
        }
    }

    @Override
    public void updateActionBar(boolean showSearchEditText, String searchKeyword, String searchHint, String title) {
        // Without an edit field the bar is hidden and the title shown. For example,
        // updateActionBar(false, null, null, "Files") leaves only the text "Files".
        if (!showSearchEditText) {
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(title);
            searchBarView.setVisibility(View.GONE);
        } else {
            searchBarView.setVisibility(View.VISIBLE);
            String keyword = searchKeyword == null ? "" : searchKeyword;
            // The listener is removed while the text is set and restored afterwards, so any
            // callback the bar fires during the fill-in finds no listener and starts no search.
            searchBarView.setSearchBarListener(null);
            searchBarView.getEditText().setText(keyword);
            searchBarView.getEditText().setHint(searchHint == null ? "" : searchHint);
            // The caret goes to the end of the keyword. A null keyword or null hint shows as
            // empty.
            searchBarView.getEditText().setSelection(keyword.length());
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
        // Hides the keyboard whenever the activity leaves the foreground.
        Utils.closeKeyBoard(this, getWindow().getDecorView());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (container != null) {
            Rect rect = new Rect();
            container.getGlobalVisibleRect(rect);
            // A touch inside the results' visible rect takes focus off the box and hides the
            // keyboard. setFocusableInTouchMode(true) lets a later tap focus it again, and the
            // event is always passed on afterwards, so the tap still reaches the list.
            if (rect.contains((int) ev.getX(), (int) ev.getY())) {
                searchBarView.getEditText().setFocusable(false);
                searchBarView.getEditText().setFocusableInTouchMode(true);
                Utils.closeKeyBoard(this, getWindow().getDecorView());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void showKeyBoard() {
        // Focus comes first so that the keyboard opens for the search box.
        searchBarView.getEditText().requestFocus();
        Utils.showKeyBoard(this, searchBarView.getEditText());
    }
}
