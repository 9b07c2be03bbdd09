/*
 * Shows the results of several searchable modules in one list and merges each module's results as
 * they arrive. The SearchListener calls drive the list: a new search or reset clears it, and each
 * module completion inserts that module's rows into mergedSearchResult at a place set by priority.
 * The all-complete call refreshes the rows and chooses between the list and the empty message. The
 * fragment implements the row callbacks of SearchResultSupportFragment and passes itself to its
 * SearchResultAdapter. For module rows getItemViewType must run before onCreateViewHolder, because
 * it records which module builds each view type.
 */
package cn.rongcloud.searchx;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contact.R;
import cn.rongcloud.picker.PickManager;
import cn.rongcloud.searchx.common.OnBackPressedListener;
import cn.rongcloud.searchx.common.StyledTextView;
import cn.rongcloud.searchx.modules.StaffSearchModule;
import cn.rongcloud.searchx.viewHolder.BaseSearchResultViewHolder;
import cn.rongcloud.searchx.viewHolder.CategoryItemViewHolder;
import cn.rongcloud.searchx.viewHolder.DividerItemViewHolder;
import cn.rongcloud.searchx.viewHolder.ShowMoreItemViewHolder;
import cn.rongcloud.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 搜索 汇总 fragment
 */
public class SearchResultSummaryFragment extends Fragment
    implements SearchListener,
    SearchResultSupportFragment,
    OnBackPressedListener,
    View.OnTouchListener,
    PickManager.OnCheckStatusUpdateListener {
    private static final String TAG = "SearchResultSummaryFrag";

    /**
     * MODE_SUMMARY shows each module as a label, at most three results, a show-more row when there
     * are more, and a divider; MODE_APPEND lists every result with no label, show-more or divider
     * rows.
     */
    public static final int MODE_SUMMARY = 0;
    public static final int MODE_APPEND = 1;

    /**
     * Cap on result rows per module in MODE_SUMMARY; further results are reached through the
     * show-more row.
     */
    private static final int MAX_ITEM_COUNT_PER_MODULE = 3;

    private RecyclerView recyclerView;
    private SearchResultAdapter searchResultAdapter;
    private LinearLayoutManager linearLayoutManager;
    private View emptyLayout;
    private StyledTextView mEmptyText;
    private String keyword;

    /**
     * Flat row list behind the adapter. It holds result rows and, in MODE_SUMMARY, label,
     * show-more and divider rows, grouped per module and ordered by descending module priority.
     */
    private List<ItemValueWrapper> mergedSearchResult = new ArrayList<>();
    /**
     * Filled by getItemViewType for module rows so that onCreateViewHolder can find the module
     * that builds a given view type; cleared whenever a search starts or is reset.
     */
    private SparseArray<SearchableModule> viewType2Searchable = new SparseArray<>();

    private OnShowMoreItemClickListener onShowMoreItemClickListener;
    private BackStackManager backStackManager;

    /**
     * Overwritten from the arguments in onCreateView, where a missing value falls back to
     * MODE_SUMMARY.
     */
    private int mode = MODE_APPEND;

    /**
     * Rejects any mode other than the two constants and stores it in the fragment arguments, so it
     * is kept when the fragment is re-created.
     */
    public static SearchResultSummaryFragment newInstance(int mode) {

        if(mode != MODE_SUMMARY && mode != MODE_APPEND){
            throw new IllegalArgumentException("mode invalid");
        }

        Bundle args = new Bundle();
        args.putInt("mode", mode);
        SearchResultSummaryFragment f = new SearchResultSummaryFragment();
        f.setArguments(args);
        return f;
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(
        @androidx.annotation.NonNull LayoutInflater inflater,
        @androidx.annotation.Nullable ViewGroup container,
        @androidx.annotation.Nullable Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.rce_contact_searchx_fragment_summary, container, false);

        Bundle args = getArguments();
        mode = args.getInt("mode", MODE_SUMMARY);

        recyclerView = root.findViewById(R.id.recyclerView);
        emptyLayout = root.findViewById(R.id.emptyLayout);
        mEmptyText = root.findViewById(R.id.text_empty);

        searchResultAdapter = new SearchResultAdapter(this);
        recyclerView.setAdapter(searchResultAdapter);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        // onTouch always returns true, so the root consumes touches on empty areas and they don't
        // fall through to views behind the fragment.
        root.setOnTouchListener(this);

        // Registered here and removed in onDestroyView, so check-status changes only rebind rows
        // while this view exists.
        PickManager.getInstance().registerOnCheckStatusUpdateListener(this);
        return root;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        PickManager.getInstance().unRegisterOnCheckStatusUpdateListener(this);
    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Rebinds every row when the fragment becomes visible, so rows show state that changed
        // while it was hidden.
        if (isVisibleToUser) {
            searchResultAdapter.notifyDataSetChanged();
        }
    }

    public void setOnShowMoreItemClickListener(OnShowMoreItemClickListener onShowMoreItemClickListener) {
        this.onShowMoreItemClickListener = onShowMoreItemClickListener;
    }

    public void setBackStackManager(BackStackManager manager) {
        backStackManager = manager;
    }

    @Override
    public void onSearchStart(String keyword) {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
        // Old rows and the view type map are dropped together, so rows from the previous keyword
        // never mix with new results.
        mergedSearchResult.clear();
        viewType2Searchable.clear();
        searchResultAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResetSearch() {
        mergedSearchResult.clear();
        viewType2Searchable.clear();
        searchResultAdapter.notifyDataSetChanged();
    }

    /**
     * An empty or null result only updates visibility and returns. A result whose keyword differs
     * from the current keyword is stale and is dropped. Otherwise rows are built for the current
     * mode, inserted as one block, and only that range is announced to the adapter.
     */
    @Override public void onModuleSearchComplete(SearchableModule module, String searchKeyword, List<?> searchResult) {
        if (!isAdded()) return;

        int searchResultCount = searchResult == null ? 0 : searchResult.size();
        if (searchResultCount < 1) {
            updateEmptyView(searchKeyword, false);
            return;
        }

        if (!searchKeyword.equals(keyword)) {
            return;
        }

        try {
            // 移除此前已展示的同一分类（分类标签及其下的结果），避免重复展示
            if (mergedSearchResult.size() > 0 && module instanceof StaffSearchModule) {
                boolean isCategoryLabel;
                boolean isFound = false;
                // Labels are matched when their text contains the module's category name. After a
                // match, rows are removed up to the next label, so the old group goes with its
                // results, show-more and divider rows.
                Iterator iterator = mergedSearchResult.iterator();
                while (iterator.hasNext()) {
                    ItemValueWrapper next = (ItemValueWrapper)iterator.next();

                    if (next == null) {
                        continue;
                    }

                    isCategoryLabel = next.isCategoryLabel;

                    if (isCategoryLabel && !TextUtils.isEmpty(next.categoryText)) {
                        if (next.categoryText.contains(module.getCategoryName(getActivity()))) {
                            iterator.remove();
                            isFound = true;
                        } else if (isFound) { // 命中分类之后遇到下一个分类，就没有必要遍历后面的结果了
                            break;
                        }
                    } else if (isFound) {// 将属于命中分类的数据一起删除掉
                        iterator.remove();
                    }
                }
            }
        } catch (Exception e) {
            // A failure while filtering is logged and ignored, and merging goes on with the list
            // as it stands.
            Log.e(TAG, "onModuleSearchComplete filter result data error , error content:" + e);
            e.printStackTrace();
        }

        // The new group goes right after a row whose priority is higher than the module's, when
        // the next row's priority is lower or the list ends; with no such row it goes to the top.
        // Example: with priorities [5, 5, 3] and a new module of 4, the loop stops at i = 1 (5 >
        // 4, next 3 < 4), so the insert starts at 2.
        int previousPosition = 0;
        int itemCount = 0;
        for (int i = 0; i < mergedSearchResult.size(); i++) {
            if (mergedSearchResult.get(i).module.getPriority() > module.getPriority()) {
                if (i == mergedSearchResult.size() - 1
                    || mergedSearchResult.get(i + 1).module.getPriority() < module.getPriority()) {
                    previousPosition = i + 1;
                    break;
                }
            }
        }

        // The label shows the module's own total, which can exceed the number of rows received
        // here.
        int totalResultCount = module.getTotalSearchResultCount(searchResult);

        // Each insert moves previousPosition forward, so it ends just past the new block. Example:
        // 5 results in MODE_SUMMARY give a label, 3 results, a show-more row and a divider, so
        // itemCount is 6.
        switch (mode) {
            case MODE_SUMMARY:
                // 分类
                ItemValueWrapper category = new ItemValueWrapper(module, null);
                category.isCategoryLabel = true;
                category.categoryText = getString(
                    R.string.rce_search_category_label,
                    module.getCategoryName(getActivity()),
                    totalResultCount);
                mergedSearchResult.add(previousPosition, category);
                previousPosition++;
                itemCount++;
                for (int j = 0; j < searchResultCount && j < MAX_ITEM_COUNT_PER_MODULE; j++, previousPosition++) {
                    ItemValueWrapper result = new ItemValueWrapper(module, searchResult.get(j));
                    mergedSearchResult.add(previousPosition, result);
                    itemCount++;
                }

                if (searchResultCount > MAX_ITEM_COUNT_PER_MODULE) {
                    ItemValueWrapper showMore = new ItemValueWrapper(module, null);
                    showMore.isShowMore = true;
                    showMore.showMoreText = getString(R.string.rce_search_show_more, module.getCategoryName(getActivity()));
                    mergedSearchResult.add(previousPosition, showMore);
                    previousPosition++;
                    itemCount++;
                }

                ItemValueWrapper divider = new ItemValueWrapper(module, null);
                divider.isDivider = true;
                mergedSearchResult.add(previousPosition, divider);
                previousPosition++;
                itemCount++;
                break;
            default:

                for (int j = 0; j < searchResultCount; j++, previousPosition++) {
                    ItemValueWrapper result = new ItemValueWrapper(module, searchResult.get(j));
                    mergedSearchResult.add(previousPosition, result);
                    itemCount++;
                }

                break;
        }

        // The block starts itemCount rows before previousPosition; in the examples above,
        // inserting 6 rows at 2 announces positions 2 to 7.
        searchResultAdapter.notifyItemRangeInserted(previousPosition - itemCount, itemCount);

        updateEmptyView(searchKeyword, false);
    }

    @Override public void onSearchComplete(String keyword) {
        if (!isAdded()) return;
        updateEmptyView(keyword, false);
    }

    /**
     * With isAll false it can only reveal the list once rows exist and never shows the empty view,
     * since other modules may still deliver. With isAll true it chooses between the two, and the
     * keyword span inside the empty message is found with indexOf and styled.
     */
    private void updateEmptyView(String keyword, boolean isAll) {
        if (!mergedSearchResult.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
        if (isAll) {
            if (mergedSearchResult.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                String previousStr = getString(R.string.rce_search_no_result_previous_empty);
                String text = String.format(previousStr, keyword);
                int indexStart = text.indexOf(keyword);
                int indexEnd = indexStart + keyword.length();
                mEmptyText.setTextAndStyle(text, indexStart, indexEnd);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override public void onAllModulesSearchComplete(String keyword) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (!isAdded()) return;
        // Rebinds every row and scrolls to the top only when rows exist, then lets updateEmptyView
        // choose between the list and the empty message.
        if (mergedSearchResult.size() != 0) {
            searchResultAdapter.notifyDataSetChanged();
            linearLayoutManager.scrollToPositionWithOffset(0, 0);
        }
        updateEmptyView(keyword, true);
    }

    @Override public void onModuleSearchResultUpdate(SearchableModule module) {
        if (!isAdded()) return;
        searchResultAdapter.notifyDataSetChanged();
    }

    @Override public void onModuleSearchResultRemoved(SearchableModule module, Object removedResultItem) {
        if (!isAdded()) return;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type is used as a layout id and inflated before the branch, so module view
        // types must also be valid layout ids. That view is used only by the three fixed row
        // kinds; any other type is built by the module that getItemViewType recorded.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == R.layout.rce_item_divider_20) {
            return new DividerItemViewHolder(view);
        } else if (viewType == R.layout.rce_searchx_item_label) {
            return new CategoryItemViewHolder(view);
        } else if (viewType == R.layout.rce_searchx_item_show_more) {
            return new ShowMoreItemViewHolder(view);
        } else {
            return viewType2Searchable.get(viewType).onCreateViewHolder(parent, viewType, null);
        }
    }

    @Override public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ItemValueWrapper itemValueWrapper = mergedSearchResult.get(position);
        final SearchableModule module = itemValueWrapper.module;

        if (holder instanceof ShowMoreItemViewHolder) {
            ShowMoreItemViewHolder showMoreItemViewHolder = (ShowMoreItemViewHolder) holder;
            showMoreItemViewHolder.setOnShowMoreItemClickListener(onShowMoreItemClickListener);
            showMoreItemViewHolder.update(module, itemValueWrapper.showMoreText);
        } else if (holder instanceof CategoryItemViewHolder) {
            ((CategoryItemViewHolder) holder).update(module, itemValueWrapper.categoryText);
        } else if (holder instanceof DividerItemViewHolder) {
            // empty
        } else {
            // Module rows are bound by their own module. A click listener is set only when the
            // module enables clicks for that item, and it passes the back stack manager to the
            // module's click handler.
            final BaseSearchResultViewHolder baseSearchResultViewHolder = (BaseSearchResultViewHolder) holder;
            module.onBindViewHolder(holder, itemValueWrapper.resultItem, false);
            if (!module.enableItemClick(itemValueWrapper.resultItem)) {
                return;
            }
            baseSearchResultViewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    module.onItemClick(getActivity(), backStackManager, itemValueWrapper.resultItem);
                }
            });
        }
    }

    @Override public int getItemViewType(int position) {
        ItemValueWrapper item = mergedSearchResult.get(position);
        int viewType;
        if (item.isDivider) {
            viewType = R.layout.rce_item_divider_20;
        } else if (item.isShowMore) {
            viewType = R.layout.rce_searchx_item_show_more;
        } else if (item.isCategoryLabel) {
            viewType = R.layout.rce_searchx_item_label;
        } else {
            SearchableModule module = item.module;
            // The module chooses the type for its item, with 0 passed as the second argument, and
            // is recorded under that type for onCreateViewHolder.
            viewType = module.getItemViewType(mergedSearchResult.get(position).resultItem, 0);
            viewType2Searchable.put(viewType, module);
        }
        return viewType;
    }

    @Override public int getItemCount() {
        if (mode != MODE_SUMMARY) {
            return mergedSearchResult.size();
        }
        // In MODE_SUMMARY the last row, the trailing divider of the bottom group, is left out. For
        // example, 6 rows give a count of 5, and a single row gives 0.
        return mergedSearchResult.size() - 1 > 0 ? mergedSearchResult.size() - 1 : 0;
    }

    @Override public void onStartSubSearch(SearchableModule parentModule, SearchableModule childModule, String subKeyword) {
    }

    /**
     * This is the keyword that onModuleSearchComplete compares against to drop stale results.
     */
    @Override public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override public String getKeyword() {
        return keyword;
    }

    private LoadingDialog mDialog = null;
    @Override public boolean onBackPressed() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        return false;
    }

    @Override
    public void onCheckStatusUpdate(String id) {
        // Rebinds every row so that each row shows the check status PickManager now reports.
        searchResultAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onBackClick() {
        return false;
    }

    @Override public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
