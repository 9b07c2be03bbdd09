/*
 * Keeps the rows in mDataList and tells RecyclerView which rows changed. setDataList and clear
 * send whole-list notifications, while addAll, remove and setIndexData send range or single-row
 * ones. Every row is inflated from getLayoutId into a SuperViewHolder, and subclasses fill it in
 * onBindItemHolder by position.
 */
package com.pridalio.android.gyxx.app.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Adapter for the module's lists: every row uses the layout of getLayoutId and is bound in
 * onBindItemHolder from {@link #mDataList}.
 */
public abstract class ListBaseAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {

    protected Context mContext;

    protected LayoutInflater mInflater;

    protected List<T> mDataList = new ArrayList<>();

    public ListBaseAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public abstract int getLayoutId();

    public abstract void onBindItemHolder(SuperViewHolder holder, int position);

    @NonNull
    @Override
    public SuperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params but
        // leaves adding the view to RecyclerView.
        View itemView = mInflater.inflate(getLayoutId(), parent, false);
        return new SuperViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SuperViewHolder holder, int position) {
        onBindItemHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public List<T> getDataList() {
        return mDataList;
    }

    public void setDataList(Collection<T> list) {
        mDataList.clear();
        if (list != null) {
            mDataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addAll(Collection<T> list) {
        if (list == null) {
            return;
        }
        // The old size is where the new rows begin: 5 rows plus 3 notifies 3 rows inserted at 5.
        // An empty collection makes addAll return false, so no notification is sent.
        int lastIndex = mDataList.size();
        if (mDataList.addAll(list)) {
            notifyItemRangeInserted(lastIndex, list.size());
        }
    }

    /**
     * position must lie within the list, or List.remove throws.
     */
    public void remove(int position) {
        mDataList.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one shift up while their holders still carry old positions, so
        // they are rebound. Removing row 2 of 6 leaves 5 and marks rows 2 to 4 changed; removing
        // the last row needs no rebind.
        if (position != mDataList.size()) {
            notifyItemRangeChanged(position, mDataList.size() - position);
        }
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    /** Puts the item at the position in place of the one shown there and redraws that row. */
    public void setIndexData(T item, int position) {
        // Out-of-range positions change nothing and send no notification.
        if (position < 0 || position >= mDataList.size()) {
            return;
        }
        mDataList.set(position, item);
        notifyItemChanged(position);
    }
}
