/*
 * Shows the favorites of one type: first the full list for the assigned module's search type, then
 * the keyword matches the search framework delivers once a search starts. It is the data source
 * for FavoritesSearchResultAdapter, so item count, view types, view creation, binding and clicks
 * all go through the assigned SearchableModule over the shared results list. results is cleared on
 * a module change, a search start or a reset, filled by loadData or onModuleSearchComplete, and
 * pruned when a single-delete event arrives over EventBus. setSearchableModule must be called
 * before onCreateView, because loadData reads the module's search type.
 */
package cn.rongcloud.rce.kit.ui.favorites.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.FavoritesEvent;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;
import cn.rongcloud.rce.kit.ui.favorites.adapter.FavoritesSearchResultAdapter;
import cn.rongcloud.rce.kit.ui.favorites.module.FavoritesSimpleSearchModule;
import cn.rongcloud.rce.kit.ui.favorites.viewholder.BaseSearchViewHolder;
import cn.rongcloud.rce.lib.FavoritesTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.FavoritesInfo;
import cn.rongcloud.searchx.BackStackManager;
import cn.rongcloud.searchx.SearchListener;
import cn.rongcloud.searchx.SearchResultSupportFragment;
import cn.rongcloud.searchx.SearchableModule;

import io.rong.common.RLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavoritesModuleSearchResultFragment extends Fragment implements SearchResultSupportFragment, SearchListener, View.OnTouchListener {

    private RecyclerView recyclerView;

    private FavoritesSearchResultAdapter searchResultAdapter;
    /**
     * Backing list for the adapter: onCreateView replaces it, and every other method changes it in
     * place.
     */
    private List<UIFavoritesInfo> results;

    private LinearLayout favoritesEmptyLayout;
    private String keyword;
    /**
     * True between onSearchStart and onResetSearch; the loadData callback checks it so the full
     * list is not mixed into keyword results.
     */
    private boolean searchStarted;
    private BackStackManager backStackManager;
    private SearchableModule searchableModule;
    private static final String TAG= FavoritesModuleSearchResultFragment.class.getSimpleName();

    /**
     * Clears existing results only when a different module instance is assigned; assigning the
     * same instance keeps its list. It creates the list if none exists, so results is non-null
     * after this call.
     */
    public void setSearchableModule(SearchableModule searchableModule) {
        RLog.i(TAG,"setSearchableModule");
        if (this.searchableModule != searchableModule) {
            if (results == null) {
                results = new ArrayList<>();
            } else {
                results.clear();
            }
        }
        this.searchableModule = searchableModule;

    }

    public SearchableModule getSearchableModule() {
        return searchableModule;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so delete events are received for as long as
        // the fragment exists, not only while its view does.
        EventBus.getDefault().register(this);
    }

    public FavoritesModuleSearchResultFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RLog.i(TAG,"onCreateView");

        View view = inflater.inflate(R.layout.rce_favorites_search_result_fragment, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        favoritesEmptyLayout=view.findViewById(R.id.favorites_empty_view);
        // Replaces any list created in setSearchableModule, so each newly created view starts with
        // no items.
        results = new ArrayList<>();
        searchStarted = false;
        searchResultAdapter = new FavoritesSearchResultAdapter(this);
        recyclerView.setAdapter(searchResultAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        view.setOnTouchListener(this);

        // Requests the full list before the view is returned; the callback fills results later on
        // the UI thread.
        loadData();
        return view;
    }

    //根据type获取列表数据
    private void loadData() {
        // The cast requires the module to be a FavoritesSimpleSearchModule; any other module
        // throws ClassCastException here.
        FavoritesTask.getInstance().getFavoriteListByType(((FavoritesSimpleSearchModule) searchableModule).getSearchType(), new SimpleResultCallback<List<FavoritesInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<FavoritesInfo> favoritesInfos) {
                // Once a keyword search has started, the full list is not added to its results.
                if (searchStarted) {
                    return;
                }
                // Wraps each FavoritesInfo without keyword highlighting, unlike the items added in
                // onModuleSearchComplete.
                for (int i = 0; i < favoritesInfos.size(); i++) {
                    UIFavoritesInfo uiFavoritesInfo = UIFavoritesInfo.obtain(favoritesInfos.get(i));
                    results.add(uiFavoritesInfo);
                }

                // Toggles between the empty layout and the list based only on whether results is
                // empty; the key argument is not read.
                updateEmptyView(keyword);
                if (results != null) {
                    searchResultAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Removes every entry whose favorites uid equals the event's uid. It removes through the
     * iterator, so it can delete while traversing without a ConcurrentModificationException. It
     * does nothing when results is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FavoritesEvent.FavoritesSingleDeleteEvent favoritesDeleteEvent) {

        if (results != null && results.size() > 0) {
            for (Iterator<UIFavoritesInfo> iterator = results.iterator(); iterator.hasNext(); ) {
                UIFavoritesInfo uiFavoritesInfo = iterator.next();
                if (favoritesDeleteEvent.getUid().equals(uiFavoritesInfo.getFavoritesInfo().getUid())) {
                    iterator.remove();
                }
            }

            searchResultAdapter.notifyDataSetChanged();
            updateEmptyView("");
        }
    }

    @Override
    public void onModuleSearchComplete(SearchableModule module, String keyword, List<?> list) {
        RLog.i(TAG,"onModuleSearchComplete");

        if (!isAdded()) {
            return;
        }

        for (int i = 0;i<list.size();i++) {
            UIFavoritesInfo uiFavoritesInfo=UIFavoritesInfo.obtain((FavoritesInfo) list.get(i));
            uiFavoritesInfo.setKeyWordBrightDisplay(true);
            uiFavoritesInfo.setKeyWord(keyword);
            results.add(uiFavoritesInfo);
        }
        updateEmptyView(keyword);
        if (results != null) {
            searchResultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Delegates view creation to the current module, passing null as the third argument.
        return searchableModule.onCreateViewHolder(parent, viewType,null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast requires the module to create BaseSearchViewHolder instances.
        BaseSearchViewHolder holder1 = (BaseSearchViewHolder) holder;
        searchableModule.onBindViewHolder(holder, results.get(position), false);

        Object object = results.get(position);
        // The listener reads the backStackManager field when the click happens, so a manager set
        // after binding is still used.
        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchableModule.onItemClick(getActivity(), backStackManager, object);
            }
        });
    }

    public void setBackStackManager(BackStackManager backStackManager) {
        RLog.i(TAG,"setBackStackManager");

        this.backStackManager = backStackManager;
    }



    @Override
    public int getItemViewType(int position) {
        // The view type comes from the module for the item at this position, with 0 as the second
        // argument.
        return this.searchableModule.getItemViewType(this.results.get(position), 0);
    }


    @Override
    public int getItemCount() {
        // Reports 0 rows while results is null.
        return this.results == null ? 0 : this.results.size();
    }

    @Override
    public void setKeyword(String keyword) {
        RLog.i(TAG,"setKeyword");

        this.keyword = keyword;
    }

    @Override
    public String getKeyword() {
        RLog.i(TAG,"getKeyword");

        return keyword;
    }

    @Override
    public void onSearchStart(String keyword) {
        RLog.i(TAG,"onSearchStart");

        // Set before clearing so a full-list callback still pending returns without adding, and
        // the list holds only this keyword's matches.
        searchStarted = true;
        results.clear();
        searchResultAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResetSearch() {
        RLog.i(TAG,"onResetSearch");

        // Lets a still-pending loadData callback fill the list again; this method does not request
        // the full list itself.
        searchStarted = false;
        results.clear();
        searchResultAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAllModulesSearchComplete(String keyword) {
        RLog.i(TAG,"onAllModulesSearchComplete");

        if (!isAdded()) {
            return;
        }
    }

    /**
     * Shows favoritesEmptyLayout and hides the list when results is empty, otherwise the reverse.
     */
    private void updateEmptyView(String key) {
        RLog.i(TAG,"updateEmptyView");
        if (results.isEmpty()) {
            favoritesEmptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            favoritesEmptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStartSubSearch(SearchableModule searchableModule, SearchableModule searchableModule1, String s) {
        RLog.i(TAG,"onStartSubSearch");

    }

    @Override
    public void onModuleSearchResultUpdate(SearchableModule module) {
        RLog.i(TAG,"onModuleSearchResultUpdate");

        if (!isAdded()) {
            return;
        }

        searchResultAdapter.notifyDataSetChanged();
    }

    @Override
    public void onModuleSearchResultRemoved(SearchableModule module, Object removeItem) {
        RLog.i(TAG,"onModuleSearchResultRemoved");

        if (!isAdded()) {
            return;
        }

    }

    @Override
    public void onSearchComplete(String keyword) {
        RLog.i(TAG,"onSearchComplete");

        if (!isAdded()) {
            return;
        }

        updateEmptyView(keyword);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        RLog.i(TAG,"setUserVisibleHint");

        super.setUserVisibleHint(isVisibleToUser);
        // The adapter is null until onCreateView runs, so a visibility change before then
        // refreshes nothing.
        if (isVisibleToUser && searchResultAdapter != null) {
            searchResultAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onDestroy() {
        RLog.i(TAG,"onDestroy");

        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

}
