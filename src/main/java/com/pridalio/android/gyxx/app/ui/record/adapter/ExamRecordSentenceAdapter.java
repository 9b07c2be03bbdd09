/*
 * Supplies one block of a vlayout DelegateAdapter page: a horizontal CustomRecyclerView from
 * adapter_exam_record_layout that lists the record's sentence-building answers through
 * RecordSentenceItemAdapter. setData keeps the latest non-empty list and notifies the adapter.
 * Each bind creates a fresh horizontal layout manager and item adapter and hands them the stored
 * list. The block always reports one item, laid out by a SingleLayoutHelper.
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
import com.pridalio.android.gyxx.app.widget.CustomRecyclerView;

import java.util.List;

public class ExamRecordSentenceAdapter extends DelegateAdapter.Adapter<ExamRecordSentenceAdapter.ReadAdapterHolder> {
    private Context mContext;

    /**
     * Holds the latest non-empty list passed to setData; it remains null until one is received.
     */
    private List<ExamRecordDetailsBean.BuildStatementListBean> buildStatementList;

    public ExamRecordSentenceAdapter(Context mContext) {
        this.mContext = mContext;
    }


    public void setData(List<ExamRecordDetailsBean.BuildStatementListBean> data) {
        // When the list is empty, the earlier list is kept, but notifyDataSetChanged still
        // triggers a rebind with it.
        if (!GlobalTools.listIsEmpty(data)){
            buildStatementList = data;
        }
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @NonNull
    @Override
    public ReadAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ReadAdapterHolder(GlobalTools.inflate(mContext, R.layout.adapter_exam_record_layout,parent));
    }

    @Override
    public void onBindViewHolder(@NonNull ReadAdapterHolder holder, int position) {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // The orientation is set before the manager is attached, so the answer rows of the nested
        // list run side by side rather than stacked.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.mRecyclerView.setLayoutManager(linearLayoutManager);
        // A new item adapter replaces the one from the previous bind instead of being reused.
        RecordSentenceItemAdapter itemAdapter = new RecordSentenceItemAdapter(mContext);
        holder.mRecyclerView.setAdapter(itemAdapter);

        itemAdapter.setDataList(buildStatementList);

    }

    @Override
    public int getItemCount() {
        // The single row is the horizontal strip; each answer is a row inside the nested list.
        return 1;
    }

    /**
     * An inner, non-static holder, so each instance keeps a reference to this adapter; it only
     * looks up the nested CustomRecyclerView.
     */
    public class ReadAdapterHolder extends RecyclerView.ViewHolder{

        public CustomRecyclerView mRecyclerView;

        public ReadAdapterHolder(View rootView) {
            super(rootView);
            mRecyclerView =  GlobalTools.byId(rootView,R.id.exam_record_recycle_view);
        }
    }
}
