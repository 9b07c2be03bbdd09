/*
 * Builds a search screen for one module, which the subclass supplies through
 * onResolveSearchableModule. onCreate wires the search bar to a ModuleSearchResultFragment in the
 * container. Starting a search shows the fragment, passes it the keyword and asks the
 * SearchManager singleton to search the module, and the fragment is registered as the manager's
 * listener for results. Clearing the bar hides the fragment and shows the shortcut labels again,
 * and tapping a label posts an EventBus event. The manager is set up in onCreate and shut down in
 * onDestroy.
 */
package cn.rongcloud.searchx;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.contact.R;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.search.SearchBarListener;
import cn.rongcloud.search.SearchBarView;
import cn.rongcloud.util.Utils;

import io.rong.imkit.agk.base.BaseGkRceFragmentActivity;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseSearchActivity extends BaseGkRceFragmentActivity implements View.OnClickListener {

    private ModuleSearchResultFragment fragment;
    private SearchableModule searchableModule;
    private SearchManager searchManager;
    protected ImageView backImageView;
    protected SearchBarView searchBarView;
    protected TextView titleTextView;
    private View container;
    private TextView tvDesc;
    private TextView tvDate;
    private TextView tvFile;
    private TextView tvPic;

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
        tvDesc = findViewById(R.id.tv_desc);

        tvDate = findViewById(R.id.tv_date);
        tvDate.setOnClickListener(this);

        tvFile = findViewById(R.id.tv_file);
        tvFile.setOnClickListener(this);

        tvPic = findViewById(R.id.tv_pic);
        tvPic.setOnClickListener(this);

        SearchBarListener searchBarListener = new SearchBarListener() {
            @Override
            public void onSearchStart(String constraint) {
                // The fragment is told the keyword before the search starts, so it is ready before
                // results reach it as the manager's listener.
                getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
                fragment.onSearchStart(constraint);
                searchManager.searchByModule(searchableModule, constraint);
            }

            @Override
            public void onSoftSearchKeyClick(String keyword) {
                getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
                fragment.onSearchStart(keyword);
                searchManager.searchByModule(searchableModule, keyword);
            }

            @Override
            public void onClearButtonClick() {
                // Passing false makes the four shortcut labels visible again.
                getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
                hideSearchText(false);
            }
        };
        searchBarView.setSearchBarListener(searchBarListener);
        // After the activity is recreated, the fragment already attached under this tag is reused,
        // so a second copy is not added.
        fragment = (ModuleSearchResultFragment) getSupportFragmentManager().findFragmentByTag("moduleSearchResultFragment");
        if (fragment == null) {
            fragment = new ModuleSearchResultFragment();
        }
        // Called during onCreate; the result is used at once for the hint, so it must not be null.
        searchableModule = onResolveSearchableModule();
        searchBarView.getEditText().setHint(searchableModule.getHint(this));
        fragment.setSearchableModule(searchableModule);
        // Lets the fragment hide or show the shortcut labels through the ISearch callback.
        fragment.setSearch(hide -> hideSearchText(hide));
        // setupSearch has to run before the listener is set and any search starts; onDestroy calls
        // shutdownSearch to undo it.
        SearchManager.getInstance().setupSearch(getApplicationContext(), searchableModule);
        searchManager = SearchManager.getInstance();
        searchManager.setSearchListener(fragment);
        container = findViewById(R.id.container);
        // Adds the fragment only when the tag lookup did not find an attached one.
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, "moduleSearchResultFragment").commitAllowingStateLoss();
        }
        // Waits 500 ms before focusing the edit text and opening the keyboard.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        }, 500);
    }


    /**
     * True sets the description and the three shortcut labels to GONE, false sets them to VISIBLE.
     */
    private void hideSearchText(Boolean setGone) {
        tvDesc.setVisibility(setGone ? View.GONE : View.VISIBLE);
        tvDate.setVisibility(setGone ? View.GONE : View.VISIBLE);
        tvFile.setVisibility(setGone ? View.GONE : View.VISIBLE);
        tvPic.setVisibility(setGone ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Closes the keyboard before the activity leaves the foreground.
        Utils.closeKeyBoard(this, getWindow().getDecorView());
        super.onPause();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getGlobalVisibleRect gives the container's bounds in window coordinates, the same as
        // the touch coordinates.
        Rect rect = new Rect();
        container.getGlobalVisibleRect(rect);
        // A touch inside the result container closes the keyboard; the event is still passed on,
        // so the fragment gets it as well.
        if (rect.contains((int) ev.getX(), (int) ev.getY())) {
            Utils.closeKeyBoard(this, getWindow().getDecorView());
        }
        return super.dispatchTouchEvent(ev);
    }

    public abstract SearchableModule onResolveSearchableModule();

    @Override
    public void onClick(View view) {
        // The back icon finishes the activity; each shortcut label posts its own Event type to the
        // default EventBus.
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.tv_date) {

            EventBus.getDefault().post(new Event.DateSearch());

        } else if (view.getId() == R.id.tv_file) {

            EventBus.getDefault().post(new Event.FileSearch());
        } else if (view.getId() == R.id.tv_pic) {

            EventBus.getDefault().post(new Event.PicSearch());
        }
    }

    protected void showKeyboard() {
        searchBarView.getEditText().requestFocus();
        Utils.showKeyBoard(this, searchBarView.getEditText());
    }


    @Override
    protected void onDestroy() {
        if (searchManager != null) {
            searchManager.shutdownSearch();
        }
        super.onDestroy();
    }

    /**
     * Implemented by the lambda in onCreate so the result fragment can call back into
     * hideSearchText.
     */
    public interface ISearch {
        void hideSearch(Boolean hide);
    }
}
