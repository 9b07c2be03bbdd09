/*
 * Hosts the favorites search flow in a child fragment container. A BackStackManager stacks a
 * portal fragment, a default result fragment and a module result fragment. init sets up the shared
 * SearchManager with the modules a subclass supplies, then pushes the portal. Whenever the back
 * stack changes, the top fragment becomes the target for forwarded search callbacks if it is a
 * SearchListener. search chooses or pushes a result fragment and posts the real search to the
 * handler; SearchManager callbacks are also posted and relayed to the current target. Back presses
 * clear the chosen module and pop one fragment.
 */
package cn.rongcloud.rce.kit.ui.favorites.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.searchx.BackStackManager;
import cn.rongcloud.searchx.SearchListener;
import cn.rongcloud.searchx.SearchManager;
import cn.rongcloud.searchx.SearchResultSupportFragment;
import cn.rongcloud.searchx.SearchSupportActivity;
import cn.rongcloud.searchx.SearchSupportFragment;
import cn.rongcloud.searchx.SearchableModule;
import cn.rongcloud.searchx.common.OnBackPressedListener;

import io.rong.common.RLog;

import java.util.List;

public abstract class FavoritesBaseSearchCenterFragment extends Fragment implements SearchListener, OnBackPressedListener, SearchSupportFragment, View.OnTouchListener {
    private static final String TAG = "FavoritesBaseSearchCenterFragment";
    /**
     * Bound to the Looper of the thread that constructs the fragment; every forwarded callback and
     * the search call itself run there.
     */
    private Handler handler = new Handler();
    private BackStackManager rceFragmentManager;
    private SearchManager searchManager;
    private FavoritesSearchPortalFragment searchPortalFragment;
    private FavoritesModuleSearchResultFragment moduleSearchResultFragment;
    private FavoritesDefaultSearchResultFragment defaultSearchResultFragment;
    private SearchableModule userCheckedSearchModule;
    private SearchableModule currentSearchableModule;
    /**
     * Assigned only by the back stack listener in init, from the fragment at the top of the stack.
     */
    private SearchListener searchListener;
    private int containerViewId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RLog.i(TAG, "onCreateView");
        View layout = inflater.inflate(R.layout.rce_favorites_fragment_search_manager, container, false);
        // Runs on every onCreateView, so a recreated view gets a new BackStackManager and portal
        // and registers with SearchManager again.
        init();
        layout.setOnTouchListener(this);
        return layout;
    }

    @Override
    public void onDestroyView() {
        RLog.i(TAG, "onDestroyView");
        super.onDestroyView();
        // Paired with setupSearch in init.
        searchManager.shutdownSearch();
    }

    protected void init() {
        RLog.i(TAG, "init");
        containerViewId = R.id.searchFragmentContainer;

        FragmentManager fragmentManager = getChildFragmentManager();
        rceFragmentManager = new BackStackManager(fragmentManager);
        searchManager = SearchManager.getInstance();

        // Registered before the portal is pushed at the end of init; it also refreshes the action
        // bar hint for the new top fragment.
        rceFragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                Fragment fragment = rceFragmentManager.top();
                if (fragment instanceof SearchListener) {
                    searchListener = (SearchListener) fragment;
                }
                updateActionBar();
            }
        });

        List<SearchableModule> searchableModules = onResolveSearchableModules();
        searchManager.setupSearch(getActivity(), searchableModules);
        searchManager.setSearchListener(this);

        searchPortalFragment = new FavoritesSearchPortalFragment();
        // The portal receives the six highest-priority modules and this fragment as its callback.
        searchPortalFragment.init(searchManager.getTopPriorityModules(6), this);

        userCheckedSearchModule = onResolveDefaultSearchModule();
        searchPortalFragment.setDefaultSearchModule(userCheckedSearchModule);

        rceFragmentManager.push(containerViewId, searchPortalFragment, "favoritesPortal");
    }

    @Override
    public void search(final String keyword) {
        RLog.i(TAG, "search");
        // The branch depends on what is on top now: from the portal, the user's chosen module
        // (null means all modules) is used, and the default result fragment is reused across
        // searches and pushed. The instanceof test below still sees the earlier top, so it applies
        // only when a result fragment was already showing.
        Fragment fragment = rceFragmentManager.top();
        if (fragment == searchPortalFragment) {
            currentSearchableModule = userCheckedSearchModule;
            if (defaultSearchResultFragment == null) {
                defaultSearchResultFragment = new FavoritesDefaultSearchResultFragment();
                defaultSearchResultFragment.setBackStackManager(rceFragmentManager);
            }
            defaultSearchResultFragment.setKeyword(keyword);
            rceFragmentManager.push(containerViewId, defaultSearchResultFragment, "summarySearchResultFragment");
        }

        if (fragment instanceof SearchResultSupportFragment) {
            ((SearchResultSupportFragment) fragment).setKeyword(keyword);
        }

        // The search is posted and onSearchStart posts its own runnable afterwards, so on the
        // handler the search call runs first and then the listener's onSearchStart.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (currentSearchableModule != null) {
                    searchManager.searchByModule(currentSearchableModule, keyword);
                } else {
                    searchManager.search(keyword);
                }
            }
        });
        // With a module chosen, the action bar shows the keyword together with that module's hint
        // and category name.
        if (currentSearchableModule != null) {
            FragmentActivity activity = getActivity();
            ((SearchSupportActivity) activity).updateActionBar(true, keyword, currentSearchableModule.getHint(activity), currentSearchableModule.getCategoryName(activity));
        }
        onSearchStart(keyword);
    }

    /**
     * Called from the portal when a module is picked. Both module fields are set, then the reused
     * module result fragment is pushed and given the module after the push.
     */
    void setCheckedtSearchModule(SearchableModule module) {
        RLog.i(TAG, "setCheckedtSearchModule选择的module类型：" + module.getClass().getSimpleName());
        userCheckedSearchModule = module;
        currentSearchableModule = userCheckedSearchModule;
        if (moduleSearchResultFragment == null) {
            moduleSearchResultFragment = new FavoritesModuleSearchResultFragment();
            moduleSearchResultFragment.setBackStackManager(rceFragmentManager);
        }
        rceFragmentManager.push(containerViewId, moduleSearchResultFragment, "moduleSearchResultFragment");
        moduleSearchResultFragment.setSearchableModule(currentSearchableModule);
    }

    /**
     * Null by default, so searches started from the portal use searchManager.search across all
     * modules.
     */
    protected SearchableModule onResolveDefaultSearchModule() {
        return null;
    }

    protected abstract List<SearchableModule> onResolveSearchableModules();

    @Override
    public void resetSearch() {
        RLog.i(TAG, "resetSearch");
        // Forwards to whichever top fragment the back stack listener last recorded.
        searchListener.onResetSearch();
    }

    @Override
    public void onModuleSearchComplete(final SearchableModule resultSource, final String keyword, final List<?> result) {
        RLog.i(TAG, "onModuleSearchComplete");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (null != searchListener) {
                    searchListener.onModuleSearchComplete(resultSource, keyword, result);
                }
            }
        });
    }

    @Override
    public void onSearchComplete(final String keyword) {
        RLog.i(TAG, "onSearchComplete");
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Completion callbacks arrive after the post, so a finishing or detached activity
                // drops them.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                if (null != searchListener) {
                    searchListener.onSearchComplete(keyword);
                }
            }
        });
    }

    @Override
    public void onAllModulesSearchComplete(final String keyword) {
        RLog.i(TAG, "onAllModulesSearchComplete");
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Same detached or finishing check as onSearchComplete.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                if (null != searchListener) {
                    searchListener.onAllModulesSearchComplete(keyword);
                }
            }
        });
    }

    @Override
    public void onStartSubSearch(SearchableModule parentSearchableModule, SearchableModule subSearchableModule, String keyword) {
        // Only logged; not relayed to the current target.
        RLog.i(TAG, "onStartSubSearch");
    }

    @Override
    public void onSearchStart(final String keyword) {
        RLog.i(TAG, "onSearchStart");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (null != searchListener) {
                    searchListener.onSearchStart(keyword);
                }
            }
        });
    }

    @Override
    public void onResetSearch() {
        RLog.i(TAG, "onResetSearch");
    }

    @Override
    public void onModuleSearchResultUpdate(final SearchableModule searchableModule) {
        RLog.i(TAG, "onModuleSearchResultUpdate");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (null != searchListener) {
                    searchListener.onModuleSearchResultUpdate(searchableModule);
                }
            }
        });
    }

    @Override
    public void onModuleSearchResultRemoved(final SearchableModule searchableModule, final Object itemToRemove) {
        RLog.i(TAG, "onModuleSearchResultRemoved");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (null != searchListener) {
                    searchListener.onModuleSearchResultRemoved(searchableModule, itemToRemove);
                }
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        RLog.i(TAG, "onBackPressed");
        // Both module fields are cleared before the pop, so a back stack change from the pop falls
        // back to the generic search hint. The pop result tells the caller whether back was
        // consumed.
        resetSearchState();
        return rceFragmentManager.pop();
    }

    @Override
    public boolean onBackClick() {
        RLog.i(TAG, "onBackClick");
        resetSearchState();
        return rceFragmentManager.pop();
    }

    private void resetSearchState() {
        currentSearchableModule = null;
        userCheckedSearchModule = null;
    }

    /**
     * The hint comes from the current module or R.string.rce_search; the keyword and category are
     * passed as null.
     */
    private void updateActionBar() {
        RLog.i(TAG, "updateActionBar");
        String hint = null;
        if (currentSearchableModule != null) {
            hint = currentSearchableModule.getHint(getActivity());
        } else {
            hint = getString(R.string.rce_search);
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof SearchSupportActivity) {
            ((SearchSupportActivity) activity).updateActionBar(true, null, hint, null);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch on the root layout, so touches are not passed on to
        // views behind this fragment.
        return true;
    }

    @Override
    public String searchHint() {
        // No hint of its own is provided.
        return null;
    }
}
