package com.pridalio.android.gyxx.app.ui.base;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of T; subclasses create and bind their own holders from
 * {@link #data}.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final List<T> data = new ArrayList<>();

    /** Replaces the rows with the given list (null clears them). */
    public void replaceData(List<T> list) {
        // Items are copied into the adapter's own list, so later changes to the passed list do not
        // show.
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's live list; changes made through it need a notify call to show.
     */
    public List<T> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
