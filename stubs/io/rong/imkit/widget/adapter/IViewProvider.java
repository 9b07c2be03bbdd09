// Stand-in for the IM kit (io.rong.imkit.widget.adapter.IViewProvider), written from the app's calls.
package io.rong.imkit.widget.adapter;

import android.view.ViewGroup;

import java.util.List;

/** Makes and binds the rows of one kind of item in a list. */
public interface IViewProvider<T> {
    boolean isItemViewType(T item);

    ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void bindViewHolder(ViewHolder holder, T item, int position, List<T> list, IViewProviderListener<T> listener);
}
