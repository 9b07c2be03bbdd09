/*
 * Supplies one vlayout section for audition mistakes: a title built from TypeNamecn and
 * TypeNameuy, a "more" link, and a nested vertical list of the type's entries. setData stores the
 * ListBean and a copy of its tclist. onBindViewHolder then gives that copy to a new
 * MistakeAuditionItemAdapter on every bind. The "more" link opens MistakeAuditionListActivity for
 * the TypeNamecn value.
 */
package com.pridalio.android.gyxx.app.ui.mistakes.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.MistakeEntity;
import com.pridalio.android.gyxx.app.ui.mistakes.MistakeAuditionListActivity;
import com.pridalio.android.gyxx.app.utils.GlobalTools;

import java.util.ArrayList;
import java.util.List;

public class MistakeLibAuditionAdapter extends DelegateAdapter.Adapter<MistakeLibAuditionAdapter.MistakeLibAuditionViewHolder> {

    private Context mContext;
    /**
     * Must be set through setData before the row binds, because onBindViewHolder reads its names
     * without a null check.
     */
    private MistakeEntity.ListBean listBean;
    /**
     * Stays null until a ListBean with a non-empty tclist arrives; a later ListBean whose tclist
     * is empty keeps the earlier copy.
     */
    private List<MistakeEntity.ListBean.TclistBean> tclist;

    public MistakeLibAuditionAdapter(Context context) {
        mContext = context;
    }

    public void setData(MistakeEntity.ListBean listBean) {
        // A null argument changes nothing here but still triggers a refresh.
        if (listBean != null) {
            this.listBean = listBean;
            if (!GlobalTools.listIsEmpty(listBean.getTclist())) {
                tclist = new ArrayList<>();
                tclist.addAll(listBean.getTclist());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // SingleLayoutHelper lays out exactly one item, which matches getItemCount.
        return new SingleLayoutHelper();
    }

    @Override
    public MistakeLibAuditionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MistakeLibAuditionViewHolder(GlobalTools.inflate(mContext, R.layout.adapter_mistake_library_char, parent));
    }

    @Override
    public void onBindViewHolder(MistakeLibAuditionViewHolder holder, int position) {
        //设置标题和更多
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // A new vertical LinearLayoutManager and a new item adapter are made on each bind, so
        // nothing from an earlier bind is reused.
        holder.mRecyclerView.setLayoutManager(layoutManager);
        MistakeAuditionItemAdapter itemAdapter = new MistakeAuditionItemAdapter(mContext);
        holder.mRecyclerView.setAdapter(itemAdapter);
        itemAdapter.setDataList(tclist);
        // Both names share one view, separated by a line break.
        holder.tittleView.setText(listBean.getTypeNamecn() + "\n" + listBean.getTypeNameuy());
        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MistakeAuditionListActivity.runActivity(mContext, listBean.getTypeNamecn());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The section is always one item, whatever the size of tclist; the entries live in the
        // nested list.
        return 1;
    }

    public static class MistakeLibAuditionViewHolder extends RecyclerView.ViewHolder {

        public TextView tittleView;
        public TextView moreView;
        public RecyclerView mRecyclerView;

        public MistakeLibAuditionViewHolder(View itemView) {
            super(itemView);
            tittleView = GlobalTools.byId(itemView, R.id.adapter_mistake_library_char_tittle);
            moreView = GlobalTools.byId(itemView, R.id.adapter_mistake_library_char_more);
            mRecyclerView = GlobalTools.byId(itemView, R.id.adapter_mistake_library_char_recycle_view);
        }
    }
}
