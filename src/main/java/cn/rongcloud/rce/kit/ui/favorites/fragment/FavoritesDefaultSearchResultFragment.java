/*
 * Shows favorites search results as a list. A search start or reset empties the list. Each module
 * that finishes adds its FavoritesInfo results, each wrapped with that module and the keyword, and
 * the whole list is then re-sorted newest first. The empty placeholder and the list swap
 * visibility to match. The list hooks (item count, view type, holder creation and binding) all
 * read the same merged list and pass each row to the module that produced it. Getting a row's view
 * type stores its module under that type for holder creation to read back. A delete event from the
 * event bus removes matching rows by uid; the fragment stays registered from onCreate to
 * onDestroy.
 */
package cn.rongcloud.rce.kit.ui.favorites.fragment;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.FavoritesEvent;
import cn.rongcloud.rce.kit.ui.favorites.ItemValueWrapper;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;
import cn.rongcloud.rce.kit.ui.favorites.adapter.FavoritesSearchResultAdapter;
import cn.rongcloud.rce.kit.ui.favorites.viewholder.BaseSearchViewHolder;
import cn.rongcloud.rce.lib.model.FavoritesInfo;
import cn.rongcloud.searchx.BackStackManager;
import cn.rongcloud.searchx.SearchListener;
import cn.rongcloud.searchx.SearchResultSupportFragment;
import cn.rongcloud.searchx.SearchableModule;

import io.rong.common.RLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavoritesDefaultSearchResultFragment extends Fragment implements SearchResultSupportFragment, SearchListener, View.OnTouchListener {
    private static final String TAG = FavoritesDefaultSearchResultFragment.class.getSimpleName();
    private BackStackManager backStackManager;
    private FavoritesSearchResultAdapter searchResultAdapter;
    private RecyclerView recyclerView;
    private LinearLayout favoritesEmptyLayout;

    /**
     * Rows in display order, each pairing a result with the module that found it; getItemCount,
     * getItemViewType and onBindViewHolder all read it, so any change must be followed by
     * notifyDataSetChanged.
     */
    private List<ItemValueWrapper> mergedSearchResult = new ArrayList<>();
    /**
     * Maps a view type to the module that reported it; only getItemViewType fills it, and a search
     * start or reset empties it.
     */
    private SparseArray<SearchableModule> viewType2Searchable = new SparseArray<>();

    private String keyword;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so a view recreated on the same
        // instance keeps the registration while the instance is kept.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RLog.i(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.rce_favorites_search_result_fragment, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        favoritesEmptyLayout = view.findViewById(R.id.favorites_empty_view);
        searchResultAdapter = new FavoritesSearchResultAdapter(this);
        recyclerView.setAdapter(searchResultAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Touches on the root view go to onTouch, which consumes them.
        view.setOnTouchListener(this);
        return view;
}

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        RLog.i(TAG, "setUserVisibleHint");
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // When the page becomes visible, every row is rebound from the current merged list.
            searchResultAdapter.notifyDataSetChanged();
        }
    }

    public void setBackStackManager(BackStackManager backStackManager) {
        RLog.i(TAG, "setBackStackManager");
        this.backStackManager = backStackManager;
    }

    @Override
    public void onSearchStart(String keyword) {
        RLog.i(TAG, "onSearchStart");
        // Both the rows and the type map are emptied; the map is rebuilt as getItemViewType runs
        // for new rows.
        mergedSearchResult.clear();
        viewType2Searchable.clear();
        searchResultAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResetSearch() {
        RLog.i(TAG, "onResetSearch");
        mergedSearchResult.clear();
        viewType2Searchable.clear();
        searchResultAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSearchComplete(String keyword) {
        RLog.i(TAG, "onSearchComplete");
        // Callbacks can arrive while the fragment is not attached and its views may be absent;
        // such calls do nothing.
        if (!isAdded()) {
            return;
        }
        updateEmptyView(keyword);
    }

    /**
     * Shows the placeholder when the merged list is empty and the list otherwise; the keyword
     * argument plays no part in the choice.
     */
    private void updateEmptyView(String keyword) {
        RLog.i(TAG, "updateEmptyView");
        if (mergedSearchResult.isEmpty()) {
            favoritesEmptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            favoritesEmptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAllModulesSearchComplete(String keyword) {
        RLog.i(TAG, "onAllModulesSearchComplete");
        if (!isAdded()) {
            return;
        }
        // A refresh runs only when there are rows to show; the empty view is updated in both
        // cases.
        if (mergedSearchResult.size() != 0) {
            searchResultAdapter.notifyDataSetChanged();
        }
        updateEmptyView(keyword);
    }

    @Override
    public void onStartSubSearch(SearchableModule parentModule, SearchableModule childModule, String keyword) {
        RLog.i(TAG, "onStartSubSearch");
    }

    @Override
    public void onModuleSearchResultUpdate(SearchableModule module) {
        RLog.i(TAG, "onModuleSearchResultUpdate");
        if (!isAdded()) {
            return;
        }
        searchResultAdapter.notifyDataSetChanged();
    }

    @Override
    public void onModuleSearchResultRemoved(SearchableModule module, Object item) {
        RLog.i(TAG, "onModuleSearchResultRemoved");
        if (!isAdded()) {
            return;
        }
    }

    @Override
    public void onModuleSearchComplete(SearchableModule module, String keyword, List<?> result) {
        RLog.i(TAG, "onModuleSearchComplete");
        if (!isAdded()) {
            return;
        }
        // A module with no results leaves rows from earlier modules in place and only updates the
        // empty view.
        if (result == null || result.size() == 0) {
            updateEmptyView(keyword);
            return;
        }

        int resultSize = result.size();
        int mergedResultSize = mergedSearchResult.size();
        if (mergedResultSize > 0) {
            mergedResultSize = mergedResultSize - 1;
        }
        for (int i = 0; i < resultSize; i++) {
            // Each result must be a FavoritesInfo or the cast throws; the wrapped item is marked
            // to highlight the keyword in its row.
            UIFavoritesInfo obtain = UIFavoritesInfo.obtain((FavoritesInfo) result.get(i));

            obtain.setKeyWordBrightDisplay(true);
            obtain.setKeyWord(keyword);
            ItemValueWrapper item = new ItemValueWrapper(module, obtain);
            mergedSearchResult.add(item);
        }
        //排序
        Collections.sort(mergedSearchResult, new Comparator<ItemValueWrapper>() {
            @Override
            public int compare(ItemValueWrapper la, ItemValueWrapper ra) {
                return (ra.resultItem.getFavoritesInfo().getCreateDate() < la.resultItem.getFavoritesInfo().getCreateDate()) ? -1
                        : (ra.resultItem.getFavoritesInfo().getCreateDate() > la.resultItem.getFavoritesInfo().getCreateDate()) ? 1 : 0;
            }
        });
        searchResultAdapter.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int i) {
        // Besides returning the module's type for this row, records which module owns that type so
        // onCreateViewHolder can find it; RecyclerView asks for a row's type before creating its
        // holder. If two modules give the same type, the later put replaces the earlier one.
        SearchableModule searchableModule = mergedSearchResult.get(i).module;
        int viewType = searchableModule.getItemViewType(mergedSearchResult.get(i).resultItem, 0);
        viewType2Searchable.put(viewType, searchableModule);
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Looks up the module by type in the map that getItemViewType filled.
        SearchableModule searchableModule = viewType2Searchable.get(viewType);
        return searchableModule.onCreateViewHolder(viewGroup, viewType, null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemValueWrapper itemValueWrapper = mergedSearchResult.get(position);
        final SearchableModule module = itemValueWrapper.module;
        // The holder must be a BaseSearchViewHolder, or this cast throws.
        BaseSearchViewHolder baseSearchViewHolder = (BaseSearchViewHolder) viewHolder;
        module.onBindViewHolder(viewHolder, itemValueWrapper.resultItem, false);
        // The listener is set again on every bind because holders are reused across positions; a
        // click passes this row's result to its module with the current activity and back stack
        // manager.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                module.onItemClick(getActivity(), backStackManager, itemValueWrapper.resultItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mergedSearchResult == null ? 0 : mergedSearchResult.size();
    }

    @Override
    public void setKeyword(String keyword) {
        RLog.i(TAG, "setKeyword");
        this.keyword = keyword;
    }

    @Override
    public String getKeyword() {
        RLog.i(TAG, "getKeyword");
        return keyword;
    }

    @Override
    public void onDestroyView() {
        RLog.i(TAG, "onDestroyView");
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread and does nothing when there are no rows. Removes every row whose uid
     * matches the deleted favorite, using the iterator's remove so the list can change while it is
     * walked, then refreshes the list and the empty view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FavoritesEvent.FavoritesSingleDeleteEvent favoritesSingleDeleteEvent) {
        if (mergedSearchResult != null && mergedSearchResult.size() > 0) {
            Iterator<ItemValueWrapper> iterator = mergedSearchResult.iterator();
            while (iterator.hasNext()) {
                ItemValueWrapper next = iterator.next();
                if (favoritesSingleDeleteEvent.getUid().equals(next.resultItem.getFavoritesInfo().getUid())) {
                    iterator.remove();
                }
            }
            searchResultAdapter.notifyDataSetChanged();
            updateEmptyView("");
        }
    }

    /**
     * Returning true marks every touch on the root view as handled.
     */
    @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
}
