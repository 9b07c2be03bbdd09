// Stand-in for the IM kit (io.rong.imkit.widget.adapter.BaseAdapter), written from the app's calls.
package io.rong.imkit.widget.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A RecyclerView adapter whose rows are made by the item providers of its ProviderManager. */
public class BaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected List<T> mDataList = new ArrayList<>();
    protected ProviderManager<T> mProviderManager = new ProviderManager<>();
    protected IViewProviderListener<T> mListener;

    public BaseAdapter() {}

    public BaseAdapter(IViewProviderListener<T> listener, ProviderManager<T> providerManager) {
        mListener = listener;
        if (providerManager != null) mProviderManager = providerManager;
    }

    public void setDataCollection(List<T> data) {
        mDataList = data == null ? new ArrayList<>() : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public List<T> getData() { return mDataList; }

    public T getItem(int position) { return position >= 0 && position < mDataList.size() ? mDataList.get(position) : null; }

    public int getHeadersCount() { return 0; }

    public int getFootersCount() { return 0; }

    public ProviderManager<T> getProviderManager() { return mProviderManager; }

    public void setProviderManager(ProviderManager<T> manager) { mProviderManager = manager; }

    public void setItemClickListener(IViewProviderListener<T> listener) { mListener = listener; }

    @Override
    public int getItemViewType(int position) {
        T item = getItem(position);
        return item == null ? -1 : mProviderManager.getItemViewType(item);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IViewProvider<T> p = mProviderManager.getProvider(viewType);
        if (p != null) return p.onCreateViewHolder(parent, viewType);
        TextView tv = new TextView(parent.getContext());
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(parent.getContext(), tv);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        T item = getItem(position);
        if (item == null) return;
        IViewProvider<T> p = mProviderManager.getProvider(item);
        if (p != null) {
            p.bindViewHolder(holder, item, position, mDataList, mListener);
        } else if (holder.itemView instanceof TextView) {
            ((TextView) holder.itemView).setText(String.valueOf(item));
        }
    }

    @Override
    public int getItemCount() { return mDataList.size(); }

    protected static View empty(ViewGroup parent) { return new View(parent.getContext()); }
}
