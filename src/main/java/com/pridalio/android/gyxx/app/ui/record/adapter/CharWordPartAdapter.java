/*
 * Puts the whole char/word result list inside one vlayout block. The single item holds a nested
 * RecyclerView whose adapter is a CharWordExamAdapter fed with the stored list.
 */
package com.pridalio.android.gyxx.app.ui.record.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.ExamDetailsEntity;
import com.pridalio.android.gyxx.app.utils.GlobalTools;

import java.util.ArrayList;
import java.util.List;

public class CharWordPartAdapter extends DelegateAdapter.Adapter<CharWordPartAdapter.CharWordAdapterHolder> {
    private Context mContext;
    /**
     * Copy made by setData. It is left unchanged when setData gets an empty or null list.
     */
    private List<ExamDetailsEntity.TcvoBean> mListData;

    public CharWordPartAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<ExamDetailsEntity.TcvoBean> list) {
        if (!GlobalTools.listIsEmpty(list)) {
            mListData = new ArrayList<>();
            for (ExamDetailsEntity.TcvoBean bean : list) {
                mListData.add(bean);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public CharWordAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CharWordAdapterHolder(GlobalTools.inflate(mContext, R.layout.item_adapter_recycle_view, parent));
    }

    @Override
    public void onBindViewHolder(CharWordAdapterHolder holder, int position) {
        // Each bind creates a fresh layout manager and inner adapter, so the nested list is
        // rebuilt from mListData every time, with no state kept from an earlier bind.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        holder.mRecyclerView.setLayoutManager(linearLayoutManager);
        CharWordExamAdapter answerAdapter = new CharWordExamAdapter(mContext);
        holder.mRecyclerView.setAdapter(answerAdapter);
        answerAdapter.setDataList(mListData);

    }

    @Override
    public int getItemCount() {
        // One item, so the nested list appears as one block; its rows come from the inner adapter.
        return 1;
    }

    public class CharWordAdapterHolder extends RecyclerView.ViewHolder {
        public RecyclerView mRecyclerView;

        public CharWordAdapterHolder(View itemView) {
            super(itemView);
            mRecyclerView = GlobalTools.byId(itemView, R.id.item_adapter_recycle_view);
        }
    }
}
