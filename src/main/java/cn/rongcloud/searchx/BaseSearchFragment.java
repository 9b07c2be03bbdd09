/*
 * Embeds search in one container. onCreate chooses the result fragment: a summary when there are
 * several modules, or a module result list when there is exactly one. That fragment becomes
 * SearchManager's listener, and history is shown until the first search. search() swaps the result
 * fragment in and starts the matching SearchManager search; resetSearch swaps history back in.
 * Subclasses supply the modules and can turn history off through isShowHistory.
 */
package cn.rongcloud.searchx;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.rongcloud.contact.R;

import java.util.List;

public abstract class BaseSearchFragment extends Fragment implements SearchSupportFragment, SearchHistoryFragment.OnSearchHistoryClickListener {
    private SearchManager searchManager;
    private SearchHistoryFragment searchHistoryFragment;
    private SearchHistoryFragment.OnSearchHistoryClickListener listener;
    private Fragment fragment;
    private SearchListener searchListener;
    private List<SearchableModule> searchableModules;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchableModules = onResolveSearchableModules();
        // A null or empty list throws IllegalStateException, so every method below can rely on at
        // least one module.
        if (searchableModules == null || searchableModules.isEmpty()) {
            throw new IllegalStateException("onResolveSearchableModules should not return null");
        }
        // Two or more modules need the summary view; a single module goes straight to its own
        // list.
        if (searchableModules.size() > 1) {
            fragment = SearchResultSummaryFragment.newInstance(1);
        } else {
            fragment = new ModuleSearchResultFragment();
            ((ModuleSearchResultFragment)fragment).setSearchableModule(searchableModules.get(0));
        }
        // Whichever fragment was chosen, it receives SearchManager callbacks directly, with no
        // handler hop in between.
        searchListener = (SearchListener)fragment;
        SearchManager.getInstance().setupSearch(getActivity(), searchableModules);
        searchManager = SearchManager.getInstance();
        searchManager.setSearchListener(searchListener);
        searchHistoryFragment = new SearchHistoryFragment();
        searchHistoryFragment.setOnSearchHistoryClickListener(this);
        // The result fragment is added first and then replaced by history, so history is the first
        // screen. If isShowHistory returns false, the result fragment stays in place.
        addFragment(fragment);
        switchToHistoryFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rce_searchx_search_fragment_container, container, false);
    }

    @Override
    public void search(String key) {
        switchToFragment(fragment);
        searchListener.onSearchStart(key);
        // Uses the same module-count rule as onCreate, so the search matches the result fragment
        // in place.
        if (searchableModules.size() > 1) {
            searchManager.search(key);
        } else {
            searchManager.searchByModule(searchableModules.get(0), key);
        }
    }

    @Override
    public void resetSearch() {
        switchToHistoryFragment();
        searchListener.onResetSearch();

    }

    @Override
    public void onClickSearchHistory(String keyword) {
        if (listener != null) {
            listener.onClickSearchHistory(keyword);
        }
        // Notifies the outside listener and pops the child back stack before searching the clicked
        // keyword.
        getChildFragmentManager().popBackStack();
        search(keyword);
    }

    private void switchToFragment(Fragment fragment) {
        getChildFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    private void switchToHistoryFragment() {
        if (!isShowHistory()) {
            return;
        }
        switchToFragment(searchHistoryFragment);
    }

    private void addFragment(Fragment fragment) {
        getChildFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }

    public void setOnSearchHistoryClickListener(SearchHistoryFragment.OnSearchHistoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        searchManager.shutdownSearch();
    }

    /**
     * Subclasses return false to keep the result fragment showing on start and on reset instead of
     * history.
     */
    protected boolean isShowHistory() {
        return true;
    }

    public abstract List<SearchableModule> onResolveSearchableModules();
}
