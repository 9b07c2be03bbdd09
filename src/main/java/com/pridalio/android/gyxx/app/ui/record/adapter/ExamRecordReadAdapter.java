/*
 * Supplies one block of a vlayout DelegateAdapter page that holds a nested vertical RecyclerView,
 * which shows the record's read entries through RecordReadItemAdapter. setData keeps the latest
 * non-empty list and notifies the adapter. Each bind builds a new LinearLayoutManager and item
 * adapter and passes them that list. The block always has exactly one item, laid out by a
 * SingleLayoutHelper.
 */
package com.pridalio.android.gyxx.app.ui.record.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.ExamRecordDetailsBean;
import com.pridalio.android.gyxx.app.utils.GlobalTools;

import java.util.List;

public class ExamRecordReadAdapter extends DelegateAdapter.Adapter<ExamRecordReadAdapter.ExamRecordReadViewHolder> {
    private Context mContext;

    /**
     * Holds the latest non-empty list from setData; it is null until setData receives one.
     */
    private List<ExamRecordDetailsBean.ReadListBean> readList;

    public ExamRecordReadAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<ExamRecordDetailsBean.ReadListBean> data) {
        // An empty list keeps the earlier data, yet the adapter is still notified and rebinds with
        // it.
        if (!GlobalTools.listIsEmpty(data)){
            readList = data;
        }
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @NonNull
    @Override
    public ExamRecordReadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ExamRecordReadViewHolder(GlobalTools.inflate(mContext, R.layout.adapter_content_list_layout,parent));
    }

    @Override
    public void onBindViewHolder(@NonNull ExamRecordReadViewHolder holder, int position) {

        // The layout manager and RecordReadItemAdapter are recreated on each bind and replace
        // those set by the previous bind.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        holder.mRecyclerView.setLayoutManager(linearLayoutManager);
        RecordReadItemAdapter itemAdapter = new RecordReadItemAdapter(mContext);
        holder.mRecyclerView.setAdapter(itemAdapter);

        itemAdapter.setDataList(readList);

    }

    @Override
    public int getItemCount() {
        // One row holds the whole read list; its entries are rows of the nested RecyclerView.
        return 1;
    }

    public static class ExamRecordReadViewHolder extends RecyclerView.ViewHolder{

        public RecyclerView mRecyclerView;

        public ExamRecordReadViewHolder(View rootView) {
            super(rootView);
            mRecyclerView = GlobalTools.byId(rootView,R.id.adapter_content_list_recycle_view);
        }
    }
}
