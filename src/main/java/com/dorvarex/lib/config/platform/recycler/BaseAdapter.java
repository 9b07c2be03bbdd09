package com.dorvarex.lib.config.platform.recycler;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of items: subclasses make their holders and bind them; the list is
 * replaced with reSetList and grown with appendList.
 */
public abstract class BaseAdapter<T, VH extends BaseHolder> extends RecyclerView.Adapter<VH> {

    protected Context context;

    /**
     * Owned by the adapter: reSetList and appendList copy items in, so later changes to a caller's
     * list do not show here.
     */
    private final List<T> dataList = new ArrayList<>();

    public BaseAdapter(Context context) {
        this.context = context;
    }

    /**
     * The live list: changing it directly needs a notify call, or the list view and the item count
     * drift apart.
     */
    public List<T> getDataList() {
        return dataList;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public T getItem(int position) {
        return dataList.get(position);
    }

    /**
     * Replaces the items with the given ones (null leaves the list empty) and redraws.
     */
    public void reSetList(List<T> list) {
        // Clearing comes first, so passing getDataList() itself leaves the list empty.
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        // A full redraw, with no per-item animation.
        notifyDataSetChanged();
    }

    /**
     * Adds the given items after the present ones.
     */
    public void appendList(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // With 10 items and 5 appended, rows 10 to 14 are announced as inserted.
        int start = dataList.size();
        dataList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    /**
     * Same as reSetList: the list becomes the given items (null leaves it empty).
     */
    public void fillList(List<T> list) {
        reSetList(list);
    }

    /**
     * Empties the list and redraws.
     */
    public void clearList() {
        dataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes the item at position; a position outside the list changes nothing.
     */
    public void removeItem(int position) {
        if (position < 0 || position >= dataList.size()) {
            return;
        }
        dataList.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one move up, so they are rebound to show their new positions:
        // removing 2 of 6 rebinds rows 2 to 4.
        notifyItemRangeChanged(position, dataList.size() - position);
    }

    public abstract VH createCustomViewHolder(ViewGroup parent, int viewType);

    public abstract void bindCustomViewHolder(VH holder, int position);

    /**
     * One view type, 0, unless a subclass says otherwise.
     */
    public int getCustomViewType(int position) {
        return 0;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createCustomViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        bindCustomViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return getCustomViewType(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
