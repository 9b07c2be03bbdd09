/*
 * Hosts a content fragment and, when the search icon is tapped, a search fragment stacked over it
 * in the same container, switching the top bar between a title with a search icon and an editable
 * search bar. When the activity is recreated and the IM client is not connected, it either sends
 * the user to login (no cached user id) or logs in again from cache before building the screen.
 * Search bar events go to the current search fragment through a listener that is rebuilt whenever
 * that fragment is created or found. Back stack changes pick the bar's mode, and subclasses supply
 * the layout, the content fragment and the search fragment.
 */
package cn.rongcloud.searchx;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.rongcloud.contact.R;
import cn.rongcloud.rce.lib.AuthTask;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.search.SearchBarListener;
import cn.rongcloud.search.SearchBarView;
import cn.rongcloud.searchx.common.OnBackPressedListener;
import cn.rongcloud.util.Utils;

import com.blankj.utilcode.util.ActivityUtils;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.agk.base.BaseGkRceFragmentActivity;
import io.rong.imkit.utils.language.RongConfigurationManager;
import io.rong.imlib.RongIMClient;

import java.util.List;

public abstract class BaseSearchableActivity extends BaseGkRceFragmentActivity
        implements View.OnClickListener, FragmentManager.OnBackStackChangedListener, SearchSupportActivity {
    /**
     * Container for the content fragment; protected so a subclass can point it elsewhere, while
     * the search fragment is always added to R.id.container.
     */
    protected int containerViewId = R.id.container;

    private View container;
    /**
     * Null until the search icon is tapped or a tagged search fragment is found; the bar listener
     * reads this field at call time, so it acts on whichever fragment is stored here then.
     */
    private Fragment searchFragment;
    private FragmentManager fragmentManager;
    protected TextView titleTextView;
    protected SearchBarView searchBarView;
    /**
     * Kept so updateActionBar can detach it while writing the keyword and attach it again
     * afterwards.
     */
    private SearchBarListener searchBarListener;
    protected ImageView searchImageView;

    @Override
    protected void attachBaseContext(final Context newBase) {
        // Wraps the base context with the library's configuration context so that resources
        // resolve with the language configured there.
        super.attachBaseContext(RongConfigurationManager.getInstance().getConfigurationContext(newBase));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onResolveContentLayout());
        // Only a recreated activity checks the connection; a first launch goes straight to
        // building the views.
        if (savedInstanceState != null) {
            if (!RongIM.getInstance()
                    .getCurrentConnectionStatus()
                    .equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
                // With no cached user id a cached login is not possible, so the user is sent to
                // the login screen instead.
                if (TextUtils.isEmpty(CacheTask.getInstance().getUserId())) {
                    try {
                        // Finishes every other activity except the login activity looked up by
                        // name; if that class is missing, the error is only printed and routing
                        // still goes ahead.
                        ActivityUtils.finishOtherActivities(
                                (Class<? extends Activity>)
                                        Class.forName("com.dorvarex.lib.config.gkfwtc.ui.input.LoginGkfwtcActivity"),
                                true);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("reLogin", true);
                    SkipRouterUtil.skipGreen("/gkfwtc/login", bundle);
                    // Returning here skips the view setup, so none of the fields below are set for
                    // this finishing instance.
                    finish();
                    return;
                }
                // A cached user exists, so the connection is restored from cache and setup goes
                // on.
                AuthTask.getInstance().loginWithCache();
            }
        }

        findViewById(R.id.iv_back).setOnClickListener(this);
        titleTextView = findViewById(R.id.search_title);
        searchBarView = findViewById(R.id.search_bar);
        searchImageView = findViewById(R.id.searchImageView);
        searchImageView.setOnClickListener(this);

        fragmentManager = getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(this);
        if (savedInstanceState == null) {
            // On first creation the content fragment is added; after recreation it is replaced so
            // the restored container does not stack a second copy. A restored search fragment is
            // popped first, with its back stack entry, so that nothing refers to it once removed.
            fragmentManager.beginTransaction().add(containerViewId, onResolveContentFragment()).commitAllowingStateLoss();
        } else {
            fragmentManager.popBackStackImmediate("searchFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fragmentManager
                    .beginTransaction()
                    .replace(containerViewId, onResolveContentFragment())
                    .commitAllowingStateLoss();
        }
        container = findViewById(R.id.container);
        // Listener wiring runs only if a search fragment with this tag is still held by the
        // manager after the pop above.
        searchFragment = fragmentManager.findFragmentByTag("searchFragment");
        if (searchFragment != null) {
            initSearchFragmentListener();
        }
        // The screen starts in title mode with the search icon shown.
        updateActionBar(false, null, null, getString(R.string.rce_select_contact));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected abstract Fragment onResolveContentFragment();

    protected int onResolveContentLayout() {
        return R.layout.rce_searchx_searchable_activity;
    }

    /**
     * The bound requires a Fragment that is also a SearchSupportFragment, because the bar listener
     * and onBackStackChanged cast the stored fragment to that interface.
     */
    protected abstract <T extends Fragment & SearchSupportFragment> T onResolveSearchFragment();

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.searchImageView) {
            addSearchFragment();
        } else if (v.getId() == R.id.iv_back) {
            onBackClick();
        }
    }

    /**
     * With no search fragment, or one that is not visible, the activity finishes. A visible search
     * fragment is first asked to handle the click; if it declines, the top entry is popped when
     * the manager holds more than one fragment, otherwise the activity finishes.
     */
    public void onBackClick() {
        if (searchFragment == null) {
            finish();
        } else if (searchFragment.isVisible()) {
            if ((searchFragment instanceof BaseSearchCenterFragment)
                    && (((BaseSearchCenterFragment) searchFragment).onBackClick())) {
                // the search fragment handled the back click itself
            } else {
                // For example, content plus search fragment gives two fragments, so the search
                // entry is popped and the content fragment shows again.
                if (fragmentManager.getFragments().size() > 1) {
                    fragmentManager.popBackStackImmediate();
                } else {
                    finish();
                }
            }
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment found for the container id is the one added last, so while searching this
        // is the search fragment; a listener returning true consumes the press and skips the
        // default handling.
        Fragment fg = getSupportFragmentManager().findFragmentById(R.id.container);
        boolean result = true;
        if (fg instanceof OnBackPressedListener) {
            result = !((OnBackPressedListener) fg).onBackPressed();
        }
        if (result) {
            super.onBackPressed();
        }
    }

    @Override
    public void onBackStackChanged() {
        // The bar mode depends on whether any SearchSupportFragment is present, not on the back
        // stack entry count.
        if (isSearching()) {
            updateActionBar(true, null, ((SearchSupportFragment) searchFragment).searchHint(), null);
        } else {
            updateActionBar(false, null, null, getString(R.string.rce_select_contact));
        }
    }

    @Override
    public void updateActionBar(
            final boolean showSearchEditText, final String searchKeyword, String searchHint, String title) {
        // Title mode shows the title and hides the bar; search mode shows the bar with the given
        // keyword and hint, focuses it and opens the keyboard.
        if (!showSearchEditText) {
            titleTextView.setVisibility(View.VISIBLE);
            // An empty or null title leaves the previous text in place.
            if (!TextUtils.isEmpty(title)) {
                titleTextView.setText(title);
            }
            searchBarView.setVisibility(View.GONE);
            searchImageView.setVisibility(View.VISIBLE);
            // Even in title mode the icon stays hidden while a search fragment is present.
            searchImageView.setVisibility(isSearching() ? View.GONE : View.VISIBLE);
        } else {
            searchBarView.setVisibility(View.VISIBLE);
            titleTextView.setVisibility(View.GONE);
            searchImageView.setVisibility(View.GONE);
            String keyWord = searchKeyword != null ? searchKeyword : "";
            // The listener is detached while the keyword is written so that this programmatic text
            // is not reported as a user search; it is restored at the end.
            searchBarView.setSearchBarListener(null);
            searchBarView.getEditText().setText(keyWord);
            // Puts the cursor after the keyword; a null keyword becomes empty text with the cursor
            // at 0.
            searchBarView.getEditText().setSelection(keyWord.length());
            if (searchHint == null) searchHint = "";
            searchBarView.getEditText().setHint(searchHint);
            searchBarView.getEditText().setFocusable(true);
            searchBarView.getEditText().requestFocus();
            searchBarView.getEditText().setFocusableInTouchMode(true);
            showKeyBoard();
            searchBarView.setSearchBarListener(searchBarListener);
        }
    }

    private void addSearchFragment() {
        // A new search fragment is built on each tap; its tag and back stack name match the pop
        // and lookup in onCreate.
        searchFragment = onResolveSearchFragment();
        initSearchFragmentListener();
        fragmentManager
                .beginTransaction()
                .add(R.id.container, searchFragment, "searchFragment")
                .addToBackStack("searchFragment")
                .commitAllowingStateLoss();
    }

    private void initSearchFragmentListener() {
        // Each callback casts the stored fragment when it runs, so the listener follows later
        // changes to searchFragment.
        searchBarListener = new SearchBarListener() {
            @Override
            public void onSearchStart(final String keyword) {
                ((SearchSupportFragment) searchFragment).search(keyword);
            }

            @Override
            public void onSoftSearchKeyClick(final String keyword) {
                ((SearchSupportFragment) searchFragment).resetSearch();
                ((SearchSupportFragment) searchFragment).search(keyword);
            }

            @Override
            public void onClearButtonClick() {
                ((SearchSupportFragment) searchFragment).resetSearch();
            }
        };
        searchBarView.setSearchBarListener(searchBarListener);
    }

    private boolean isSearching() {
        // Scans every fragment the manager holds; one SearchSupportFragment anywhere counts as
        // searching.
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null) {
            return false;
        }
        for (Fragment fg : fragments) {
            if (fg instanceof SearchSupportFragment) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the activity leaves the foreground.
        Utils.closeKeyBoard(this, getWindow().getDecorView());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Rect rect = new Rect();
        // getGlobalVisibleRect gives the container's bounds in window coordinates, like the touch
        // point.
        container.getGlobalVisibleRect(rect);
        if (rect.contains((int) ev.getX(), (int) ev.getY())) {
            // Making the field unfocusable clears its focus; setting it focusable in touch mode
            // again lets a later tap focus it.
            searchBarView.getEditText().setFocusable(false);
            searchBarView.getEditText().setFocusableInTouchMode(true);
            Utils.closeKeyBoard(this, getWindow().getDecorView());
        }
        return super.dispatchTouchEvent(ev);
    }

    private void showKeyBoard() {
        // Focus is requested first so the keyboard opens for the bar's edit text.
        searchBarView.getEditText().requestFocus();
        Utils.showKeyBoard(this, searchBarView.getEditText());
    }
}
