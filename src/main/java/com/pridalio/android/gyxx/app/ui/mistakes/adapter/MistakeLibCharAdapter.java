/*
 * Supplies one vlayout section for character mistakes: a title from TypeNamecn and TypeNameuy, a
 * "more" link, and a nested horizontal list of the type's entries. setData keeps the ListBean and
 * a copy of its tclist. onBindViewHolder creates the nested list's MistakeLibCharItemAdapter once
 * and then reuses it, feeding it that copy. Its item views come from a pool owned by this adapter.
 * The "more" link opens MistakeWordCharListActivity with TypeNamecn and the type.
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
import com.pridalio.android.gyxx.app.ui.mistakes.MistakeWordCharListActivity;
import com.pridalio.android.gyxx.app.utils.GlobalTools;

import java.util.ArrayList;
import java.util.List;

public class MistakeLibCharAdapter extends DelegateAdapter.Adapter<MistakeLibCharAdapter.MistakeLibCharViewHolder> {
    private Context mContext;
    private MistakeEntity.ListBean listBean;
    private List<MistakeEntity.ListBean.TclistBean> tclist;
    /**
     * Created once in the constructor and attached on every bind, so recycled item views outlive
     * any single nested RecyclerView bound here.
     */
    private RecyclerView.RecycledViewPool viewPool;

    public MistakeLibCharAdapter(Context context) {
        mContext = context;
        viewPool = new RecyclerView.RecycledViewPool();
    }

    public void setData(MistakeEntity.ListBean listBean) {
        if (listBean != null) {
            this.listBean = listBean;
            if (!GlobalTools.listIsEmpty(listBean.getTclist())) {
                // A new list on each call, so adding to or removing from the ListBean's own list
                // later does not change this one; an empty tclist leaves the earlier copy in
                // place.
                tclist = new ArrayList<>();
                tclist.addAll(listBean.getTclist());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public MistakeLibCharViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MistakeLibCharViewHolder(GlobalTools.inflate(mContext, R.layout.adapter_mistake_library_char, parent));
    }

    @Override
    public void onBindViewHolder(MistakeLibCharViewHolder holder, int position) {
        //设置标题和更多
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        // When the outer list prefetches this row, the nested list prepares its first 4 items
        // before they are shown.
        layoutManager.setInitialPrefetchItemCount(4);
        holder.mRecyclerView.setLayoutManager(layoutManager);
        holder.mRecyclerView.setRecycledViewPool(viewPool);
        // The item adapter is created only the first time a holder is bound; later binds reuse it
        // and only swap in the data.
        if (holder.mRecyclerView.getAdapter() == null) {
            holder.mRecyclerView.setAdapter(new MistakeLibCharItemAdapter(mContext, 1));
        }
        MistakeLibCharItemAdapter itemAdapter = (MistakeLibCharItemAdapter) holder.mRecyclerView.getAdapter();
        itemAdapter.setDataList(tclist);
        holder.tittleView.setText(listBean.getTypeNamecn() + "\n" + listBean.getTypeNameuy());
        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads listBean when clicked, so TypeNamecn and the type come from the latest
                // setData.
                MistakeWordCharListActivity.runActivity(mContext, listBean.getTypeNamecn(), listBean.getType());
            }
        });
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public static class MistakeLibCharViewHolder extends RecyclerView.ViewHolder {

        public TextView tittleView;
        public TextView moreView;
        public RecyclerView mRecyclerView;

        public MistakeLibCharViewHolder(View itemView) {
            super(itemView);
            tittleView = GlobalTools.byId(itemView, R.id.adapter_mistake_library_char_tittle);
            moreView = GlobalTools.byId(itemView, R.id.adapter_mistake_library_char_more);
            mRecyclerView = GlobalTools.byId(itemView, R.id.adapter_mistake_library_char_recycle_view);
        }
    }
}
