/*
 * Row callbacks for a results fragment (view holder creation and binding, view type, item count)
 * plus keyword access, implemented by SearchResultSummaryFragment.
 */
package cn.rongcloud.searchx;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface SearchResultSupportFragment {
    
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

    int getItemViewType(int position);

    int getItemCount();

    void setKeyword(String keyword);

    String getKeyword();
}
