/*
 * Shows one searchable module's results in a paged list, adding each page as it arrives and asking
 * for the next when the list comes to rest at its end. The module creates and binds the rows and
 * reports the item count and view types, while the fragment owns the growing results list the
 * module reads from. Search callbacks clear, fill or trim that list and switch between the
 * category header, the list and the empty message. Back actions cancel the search and reset the
 * module's paging offset, and pick check changes refresh the rows.
 */
package cn.rongcloud.searchx;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contact.R;
import cn.rongcloud.picker.PickManager;
import cn.rongcloud.searchx.common.OnBackPressedListener;
import cn.rongcloud.searchx.common.StyledTextView;
import cn.rongcloud.searchx.viewHolder.BaseSearchResultViewHolder;
import cn.rongcloud.searchx.viewHolder.FootViewHolder;
import cn.rongcloud.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class ModuleSearchResultFragment extends Fragment
        implements SearchResultSupportFragment,
                SearchListener,
                View.OnTouchListener,
                PickManager.OnCheckStatusUpdateListener,
                OnBackPressedListener {
    private SearchableModule searchableModule;
    private TextView categoryTextView;
    private View emptyLayout;
    private StyledTextView textViewEmpty;
    private RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;
    /**
     * Grows by one page per completed search; cleared on a new search, a reset, a back action or a
     * change of module.
     */
    private List results = new ArrayList<>();
    private String categoryName = null;
    private BackStackManager backStackManager;
    /**
     * Updated on every scroll and used both for load-more and for check-status refreshes.
     */
    private int lastVisibleItem = 0;
    private SearchResultAdapter searchResultAdapter;
    /**
     * Passed to the module as the kind of a result row; footType marks the last position as the
     * footer.
     */
    private int normalType = 0;
    private int footType = 1;
    /**
     * Recomputed after every page by comparing the gathered results with the module's total.
     */
    private boolean hasMore = true;
    // 是否是有更多的样式
    private boolean fadeTips = false;
    private LoadingDialog mDialog = null;
    // 是否正在加载数据
    private boolean mIsLoading = false;
    /**
     * Set when a check update refreshes the list while the footer is visible, so the next footer
     * bind is skipped once and fadeTips is left as it was.
     */
    private boolean isNotifyByCheck = false;
    private BaseSearchActivity.ISearch iSearch;

    public ModuleSearchResultFragment() {}

    /**
     * Results are dropped only when a different module is set; setting the same module again keeps
     * the loaded pages.
     */
    public void setSearchableModule(SearchableModule searchableModule) {
        if (this.searchableModule != searchableModule) {
            results.clear();
        }
        this.searchableModule = searchableModule;
    }

    public SearchableModule getSearchableModule() {
        return searchableModule;
    }

    public void setSearch(BaseSearchActivity.ISearch iSearch) {
        this.iSearch = iSearch;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        PickManager.getInstance().unRegisterOnCheckStatusUpdateListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(
            final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View view =
                inflater.inflate(R.layout.rce_contact_searchx_fragment_module_search_result, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        categoryTextView = view.findViewById(R.id.tv_title);
        emptyLayout = view.findViewById(R.id.emptyLayout);
        textViewEmpty = view.findViewById(R.id.text_empty);

        searchResultAdapter = new SearchResultAdapter(this);
        recyclerView.setAdapter(searchResultAdapter);
        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //滚动状态改变，分别对应停止（静止），手指滑动列表，列表滑动时松开手指
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (hasMore && !mIsLoading && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 到达底部，或者fadeTips为true && lastVisibleItem+2==itemcount
                    if (lastVisibleItem + 1 == getItemCount()
                            || fadeTips && lastVisibleItem + 2 == getItemCount()) {
                        // Advances the module's offset and repeats the same word; mIsLoading
                        // blocks further requests until onModuleSearchComplete clears it.
                        searchableModule.changeOffset();
                        searchableModule.search(searchableModule.getSearchWord());
                        mIsLoading = true;
                    }
                }
            }

            //滚动发生变化 ，x,y 轴的滚动距离
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });
        // 根布局消费触摸事件
        view.setOnTouchListener(this);
        PickManager.getInstance().registerOnCheckStatusUpdateListener(this);
        return view;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // The module builds the holder and also gets the results list.
        return searchableModule.onCreateViewHolder(parent, viewType, results);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The footer is bound with a null item and the current hasMore flag.
        if (holder instanceof FootViewHolder) {
            if (isNotifyByCheck) {
                isNotifyByCheck = false;
                return;
            }
            fadeTips = ((FootViewHolder) holder).isFadeTips();
            searchableModule.onBindViewHolder(holder, null, hasMore);
        } else {
            final BaseSearchResultViewHolder baseSearchResultViewHolder = (BaseSearchResultViewHolder) holder;
            searchableModule.onBindViewHolder(holder, results.get(position), hasMore);

            // Rows the module does not mark as clickable return here, before listeners are set.
            if (!searchableModule.enableItemClick(results.get(position))) return;
            // The item is captured at bind time, so the listeners report the object shown when the
            // row was bound.
            final Object object = results.get(position);
            baseSearchResultViewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    searchableModule.onItemClick(getActivity(), backStackManager, object);
                }
            });
            baseSearchResultViewHolder.getItemView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(final View v) {
                    searchableModule.onItemLongClick(getActivity(), object);
                    // Returning true consumes the long press so no click follows.
                    return true;
                }
            });
        }
    }

    public void setBackStackManager(BackStackManager backStackManager) {
        this.backStackManager = backStackManager;
    }

    @Override
    public int getItemViewType(final int position) {
        // The last position is sent as a null item with footType, every other position as its
        // result with normalType; the module turns these into the real view type.
        return searchableModule.getItemViewType(
                position == getItemCount() - 1 ? null : results.get(position),
                position == getItemCount() - 1 ? footType : normalType);
    }

    @Override
    public int getItemCount() {
        return searchableModule.getItemCount(results);
    }

    private String keyword;

    @Override
    public void setKeyword(final String keyword) {
        this.keyword = keyword;
    }

    @Override
    public String getKeyword() {
        return keyword;
    }

    @Override
    public void onSearchStart(String keyword) {
        // The loading dialog, if there is one, is shown only when it is not already showing.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
        // An empty keyword also hides the category header.
        if ("".equals(keyword)) {
            categoryTextView.setVisibility(View.GONE);
        }
        // Views and results are cleared before the first page arrives, so old rows are not mixed
        // with new ones.
        recyclerView.removeAllViews();
        results.clear();
        searchResultAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResetSearch() {
        recyclerView.removeAllViews();
        results.clear();
        searchResultAdapter.notifyDataSetChanged();
        updateCategory(null);
        // Resetting the offset makes the next search start from the first page.
        searchableModule.resetOffset();
    }

    @Override
    public void onModuleSearchComplete(SearchableModule module, String keyword, List results) {
        // The loading flag is cleared before the checks below, so later load-more requests are not
        // blocked even when this result is ignored.
        mIsLoading = false;
        if (null != mDialog) {
            mDialog.dismiss();
        }
        if (!isAdded()) {
            return;
        }
        // Results from another module are ignored.
        if (searchableModule != module) {
            return;
        }
        if (results != null) this.results.addAll(results);
        // For example, 20 gathered rows against a total of 45 leave hasMore true, while 45 of 45
        // sets it false.
        hasMore = this.results.size() != module.getTotalSearchResultCount(results);

        categoryName = module.getCategoryName(getActivity());
        updateCategory(categoryName);
        updateEmptyView(keyword);

        // A non-empty page passes true to the host's hideSearch, an empty one passes false.
        if (results != null && results.size() > 0) {
            if (iSearch != null) {
                iSearch.hideSearch(true);
            }
            // For example, 20 rows then a page of 10 give 30, so rows 20 to 29 are inserted; the
            // last page instead refreshes everything so the footer is bound again with hasMore
            // false.
            if (hasMore) {
                // The new page is announced as inserted after the rows that were already shown.
                searchResultAdapter.notifyItemRangeInserted(this.results.size() - results.size(), results.size());
            } else {
                searchResultAdapter.notifyDataSetChanged();
            }
        } else {
            // 显示暂无搜索记录
            if (iSearch != null) {
                iSearch.hideSearch(false);
            }
            updateEmptyView(keyword);
        }
    }

    @Override
    public void onAllModulesSearchComplete(String keyword) {
        if (!isAdded()) {
            return;
        }
        if (null != mDialog) {
            mDialog.dismiss();
        }
    }

    private void updateCategory(String categoryName) {
        // The total comes from the module for the current list and fills the header label.
        final int total = searchableModule.getTotalSearchResultCount(results);
        // The header is hidden when there is no category name or no result.
        if (TextUtils.isEmpty(categoryName) || results == null || results.size() == 0) {
            categoryTextView.setVisibility(View.GONE);
        } else {
            categoryTextView.setVisibility(View.VISIBLE);
            categoryTextView.setText(getString(R.string.rce_search_category_label, categoryName, total));
        }
    }

    private void updateEmptyView(String keyword) {
        // An empty list shows the message built from the keyword, with the keyword's span in it
        // styled, and hides the list and header.
        if (results != null && results.isEmpty()) {
            String pre = getString(R.string.rce_search_no_result_previous_empty);
            final String msg = String.format(pre, keyword);
            int start = msg.indexOf(keyword);
            // 着色
            textViewEmpty.setTextAndStyle(msg, start, start + keyword.length());
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            categoryTextView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // With results, the list shows and the header is refreshed with the stored category
            // name.
            updateCategory(categoryName);
        }
    }

    @Override
    public void onStartSubSearch(final SearchableModule parentModule, final SearchableModule childModule, final String keyword) {
    }

    @Override
    public void onModuleSearchResultUpdate(SearchableModule module) {
        if (!isAdded()) {
            return;
        }
        searchResultAdapter.notifyDataSetChanged();
    }

    @Override
    public void onModuleSearchResultRemoved(
            final SearchableModule module, final Object removedResultItem) {
        if (!isAdded()) {
            return;
        }
        // Finds the first result equal to the removed item; no match leaves the list unchanged.
        int p = -1;
        // Walks only the result rows, never the footer.
        for (int i = 0; i < results.size(); i++) {
            if (removedResultItem.equals(results.get(i))) {
                p = i;
                break;
            }
        }
        if (p != -1) {
            results.remove(p);
            // A single removal notice keeps the footer and the other rows in place.
            searchResultAdapter.notifyItemRemoved(p);
        }
    }

    @Override
    public void onSearchComplete(String keyword) {
        if (!isAdded()) {
            return;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes when the page becomes visible so changes made while hidden show up.
        if (isVisibleToUser) {
            searchResultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCheckStatusUpdate(String id) {
        // The refresh is only queued here, so the flag set below is already in place when the
        // footer is bound again.
        searchResultAdapter.notifyDataSetChanged();
        if (lastVisibleItem + 1 == getItemCount()) {
            isNotifyByCheck = true;
        }
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        return true;
    }

    @Override
    public boolean onBackPressed() {
        // Cancels the running search and clears everything; returning false lets the activity go
        // on with its default back handling.
        SearchManager.getInstance().cancelSearch();
        searchableModule.resetOffset();
        recyclerView.removeAllViews();
        results.clear();
        searchResultAdapter.notifyDataSetChanged();
        if (null != mDialog) {
            mDialog.dismiss();
        }
        return false;
    }

    @Override
    public boolean onBackClick() {
        // Same clearing as onBackPressed; returning false makes the activity pop the back stack or
        // finish.
        SearchManager.getInstance().cancelSearch();
        searchableModule.resetOffset();
        recyclerView.removeAllViews();
        results.clear();
        searchResultAdapter.notifyDataSetChanged();
        if (null != mDialog) {
            mDialog.dismiss();
        }
        return false;
    }
}
