/*
 * Supplies a single-row title block for a vlayout DelegateAdapter page: setData stores the text
 * and notifies the adapter, and each bind copies the stored text into the middle TextView of
 * adapter_tittle_layout. The block always reports one item, laid out by a SingleLayoutHelper.
 */
package com.pridalio.android.gyxx.app.ui.record.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.utils.GlobalTools;

public class LittleTittleDelegateAdapter extends DelegateAdapter.Adapter<LittleTittleDelegateAdapter.TittleAdapterViewHolder> {

    /**
     * Holds the last non-empty text from setData; it is null until one arrives, so the first bind
     * may set null text.
     */
    private String tittle;

    private Context mContext;

    public LittleTittleDelegateAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(String data) {
        // Empty or null text keeps the previous title, but the adapter is notified either way and
        // rebinds with it.
        if (!TextUtils.isEmpty(data)){
            tittle = data;
        }
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @NonNull
    @Override
    public TittleAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TittleAdapterViewHolder(GlobalTools.inflate(mContext,R.layout.adapter_tittle_layout,parent));
    }

    @Override
    public void onBindViewHolder(@NonNull TittleAdapterViewHolder holder, int position) {
        // The view is refreshed from the field on every bind, so whichever title setData last kept
        // is the one shown.
        holder.tittleMiddleView.setText(tittle);
    }

    @Override
    public int getItemCount() {
        // The block is always exactly one row, whether or not a title has been set.
        return 1;
    }

    public class TittleAdapterViewHolder extends RecyclerView.ViewHolder {

        public TextView tittleMiddleView;

        public TittleAdapterViewHolder(View rootView) {
            super(rootView);
            tittleMiddleView = GlobalTools.byId(rootView,R.id.adapter_tittle_middle);
        }
    }
}
