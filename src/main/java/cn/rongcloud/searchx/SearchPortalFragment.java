/*
 * Shows up to four search-category tabs above a nested history fragment. Tab i stands for
 * primarySearchModules.get(i). init must be called before the view is created; otherwise initView
 * returns early and no tab listeners or history fragment are set up. Tapping a tab underlines only
 * that tab, makes its module the default on the search center fragment and notifies the
 * module-select listener. For visitors the category row is hidden. The root view takes every
 * touch, so nothing falls through to views beneath it.
 */
package cn.rongcloud.searchx;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.rongcloud.contact.R;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.searchx.common.OnSearchModuleSelectListener;
import cn.rongcloud.widget.UnderlineTextView;

import java.util.List;

/**
 * 展示搜索类型 及 Tabs History
 */
public class SearchPortalFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {
    private SearchHistoryFragment historyFragment;

    private View categoryContainer;

    private BaseSearchCenterFragment searchManagerFragment;
    private OnSearchModuleSelectListener searchModuleSelectListener;
    private SearchHistoryFragment.OnSearchHistoryClickListener onSearchHistoryClickListener;

    private List<SearchableModule> primarySearchModules;
    private SearchableModule defaultSearchModule;
    private UnderlineTextView contactUnderlineTextView;
    private UnderlineTextView positionUnderlineTextView;
    private UnderlineTextView organizationUnderlineTextView;
    private UnderlineTextView appUnderlineTextView;

    private StaffInfo staffInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here and used in onCreateView to decide whether the category row is shown.
        staffInfo = CacheTask.getInstance().getMyStaffInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.rce_searchx_fragment_portal, container, false);
        contentView.setOnTouchListener(this);
        // The contact tab gets this click listener whether or not modules were supplied. initView
        // sets it again when at least one module exists.
        contentView.findViewById(R.id.utv_contact).setOnClickListener(this);
        contentView.findViewById(R.id.ll_search_category_container);


        View ll_search_category_container = contentView.findViewById(R.id.ll_search_category_container);
        if (staffInfo.getUserType() == UserType.VISITOR) {
            ll_search_category_container.setVisibility(View.GONE);
        } else {
            ll_search_category_container.setVisibility(View.VISIBLE);
        }
        initView(contentView);
        return contentView;
    }

    /**
     * Must be called before onCreateView, because initView reads both values when the view is
     * built.
     */
    public void init(List<SearchableModule> primarySearchModules, BaseSearchCenterFragment searchManagerFragment) {
        this.searchManagerFragment = searchManagerFragment;
        this.primarySearchModules = primarySearchModules;
    }

    public void setDefaultSearchModule(SearchableModule defaultSearchModule) {
        this.defaultSearchModule = defaultSearchModule;
    }

    public void setSearchModuleSelectListener(OnSearchModuleSelectListener listener) {
        this.searchModuleSelectListener = listener;
    }

    /**
     * Each tab picks a fixed index: contact 0, position 1, organization 2, app 3. A tap on
     * position sets index 1 as the default module and underlines only that tab. The default is
     * then pushed to the search center fragment whenever it is non-null.
     */
    @Override
    public void onClick(View v) {
        setAllUnderlineVisibilityGone();
        if (v.getId() == R.id.utv_contact) {
            contactUnderlineTextView.setUnderlineVisibility(View.VISIBLE);
            this.defaultSearchModule = primarySearchModules.get(0);
            onSelectModuleClick(v);
        } else if (v.getId() == R.id.utv_position) {
            positionUnderlineTextView.setUnderlineVisibility(View.VISIBLE);
            this.defaultSearchModule = primarySearchModules.get(1);
            onSelectModuleClick(v);
        } else if (v.getId() == R.id.utv_organization) {
            organizationUnderlineTextView.setUnderlineVisibility(View.VISIBLE);
            this.defaultSearchModule = primarySearchModules.get(2);
            onSelectModuleClick(v);
        } else if (v.getId() == R.id.utv_app) {
            appUnderlineTextView.setUnderlineVisibility(View.VISIBLE);
            this.defaultSearchModule = primarySearchModules.get(3);
            onSelectModuleClick(v);
        }

        if (defaultSearchModule != null) {
            searchManagerFragment.setDefaultSearchModule(defaultSearchModule);
        }
    }

    private void onSelectModuleClick(View view) {
        if (searchModuleSelectListener != null) {
            searchModuleSelectListener.onSearchModuleSelected(view, defaultSearchModule);
        }
    }

    /**
     * Passed on so the history list reloads when the portal becomes visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (historyFragment != null) {
            historyFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    /**
     * Read when initView builds the history fragment, so it must be set before the view is created
     * to reach that fragment.
     */
    public void setOnSearchHistoryClickListener(SearchHistoryFragment.OnSearchHistoryClickListener onSearchHistoryClickListener) {
        this.onSearchHistoryClickListener = onSearchHistoryClickListener;
    }

    private void initView(View contentView) {
        if (primarySearchModules == null) {
            return;
        }
        // Tabs are wired only as far as the module list reaches. With two modules, contact and
        // position are wired and the organization field stays null. A tab starts underlined when
        // its module is the current default, compared by reference.
        if (primarySearchModules.size() > 0) {
            contactUnderlineTextView = contentView.findViewById(R.id.utv_contact);
            if (defaultSearchModule == primarySearchModules.get(0)) {
                contactUnderlineTextView.setUnderlineVisibility(View.VISIBLE);
            }
            contactUnderlineTextView.setOnClickListener(this);
        }

        if (primarySearchModules.size() > 1) {
            positionUnderlineTextView = contentView.findViewById(R.id.utv_position);
            if (defaultSearchModule == primarySearchModules.get(1)) {
                positionUnderlineTextView.setUnderlineVisibility(View.VISIBLE);
            }
            positionUnderlineTextView.setOnClickListener(this);
        }

        if (primarySearchModules.size() > 2) {
            organizationUnderlineTextView = contentView.findViewById(R.id.utv_organization);
            if (defaultSearchModule == primarySearchModules.get(2)) {
                organizationUnderlineTextView.setUnderlineVisibility(View.VISIBLE);
            }
            organizationUnderlineTextView.setOnClickListener(this);
        }

        // The app tab is always looked up. With fewer than four modules it is hidden together with
        // its divider, and it gets no click listener.
        appUnderlineTextView = contentView.findViewById(R.id.utv_app);
        if (primarySearchModules.size() > 3) {
            if (defaultSearchModule == primarySearchModules.get(3)) {
                appUnderlineTextView.setUnderlineVisibility(View.VISIBLE);
            }
            appUnderlineTextView.setOnClickListener(this);
        } else {
            appUnderlineTextView.setVisibility(View.GONE);
            contentView.findViewById(R.id.app_divider).setVisibility(View.GONE);
        }

        // A new history fragment is added through the child fragment manager each time the view is
        // built. It receives the listener stored at this moment.
        historyFragment = new SearchHistoryFragment();
        historyFragment.setOnSearchHistoryClickListener(onSearchHistoryClickListener);
        getChildFragmentManager().beginTransaction().add(R.id.container, historyFragment).commitAllowingStateLoss();
    }

    /**
     * Tab views that were not found in initView are null and are skipped; with fewer modules some
     * of these fields are null.
     */
    private void setAllUnderlineVisibilityGone() {
        if (contactUnderlineTextView != null) contactUnderlineTextView.setUnderlineVisibility(View.GONE);
        if (positionUnderlineTextView != null) positionUnderlineTextView.setUnderlineVisibility(View.GONE);
        if (organizationUnderlineTextView != null) organizationUnderlineTextView.setUnderlineVisibility(View.GONE);
        if (appUnderlineTextView != null) appUnderlineTextView.setUnderlineVisibility(View.GONE);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch on the root.
        return true;
    }

}
