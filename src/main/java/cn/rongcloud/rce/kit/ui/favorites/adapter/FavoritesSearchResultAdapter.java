/*
 * Forwards view-holder creation, binding, view types and item count to the
 * SearchResultSupportFragment passed in, so that fragment owns both the result data and the row
 * views.
 */
package cn.rongcloud.rce.kit.ui.favorites.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.searchx.SearchResultSupportFragment;

public class FavoritesSearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private SearchResultSupportFragment searchResultSupportFragment;

    public FavoritesSearchResultAdapter(SearchResultSupportFragment SearchResultSupportFragment) {
        searchResultSupportFragment = SearchResultSupportFragment;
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
        // Only the count checks for a null fragment, and it reports an empty list in that case.
        if (searchResultSupportFragment == null) {
            return 0;
        } else {
            return searchResultSupportFragment.getItemCount();
        }
    }


}
