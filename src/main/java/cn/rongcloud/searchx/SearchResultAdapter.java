/*
 * Serves search results to a RecyclerView without holding any data itself. View holder creation,
 * binding, view type and item count are all passed to the SearchResultSupportFragment given to the
 * constructor. A null fragment gives a count of 0, so with no items the RecyclerView never asks it
 * to create or bind holders.
 */
package cn.rongcloud.searchx;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 搜索结果Adapter
 */
public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Source of every view holder, view type and item count this adapter reports.
     */
    private SearchResultSupportFragment searchResultSupportFragment;


    public SearchResultAdapter(SearchResultSupportFragment searchResultSupportFragment) {
        this.searchResultSupportFragment = searchResultSupportFragment;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return searchResultSupportFragment.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        searchResultSupportFragment.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return searchResultSupportFragment.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        if (searchResultSupportFragment == null) {
            return 0;
        }
        return searchResultSupportFragment.getItemCount();
    }
}
