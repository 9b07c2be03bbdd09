/*
 * Shows one vlayout section for a single mistake-library group: a title, a "more" link and a
 * horizontal strip of character items. setData stores the group, copies its tclist and calls
 * notifyDataSetChanged so the single row is bound again. Each bind gives the nested RecyclerView a
 * new horizontal layout manager and a new MistakeLibCharItemAdapter, and all binds share the one
 * RecycledViewPool made in the constructor. Tapping "more" opens MistakeWordCharListActivity with
 * the group's getTypeNamecn and getType values.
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

public class MistakeLibWordAdapter extends DelegateAdapter.Adapter<MistakeLibWordAdapter.MistakeLibWordViewHolder> {
    private Context mContext;
    /**
     * Shared by the nested list on every bind, so child item views can be reused instead of
     * inflated again.
     */
    private RecyclerView.RecycledViewPool viewPool;
    private MistakeEntity.ListBean listBean;
    /**
     * Copy of the group's tclist. It stays null until a group with a non-empty tclist arrives, and
     * a later group with an empty list does not replace it.
     */
    private List<MistakeEntity.ListBean.TclistBean> tclist;

    public MistakeLibWordAdapter(Context context) {
        this.mContext = context;
        viewPool = new RecyclerView.RecycledViewPool();
    }

    /**
     * A null argument keeps the current group and list but still triggers a rebind.
     */
    public void setData(MistakeEntity.ListBean mistakeEntity) {
        if (mistakeEntity != null) {
            this.listBean = mistakeEntity;
            if (!GlobalTools.listIsEmpty(listBean.getTclist())) {
                tclist = new ArrayList<>();
                tclist.addAll(listBean.getTclist());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Lays out exactly one item, matching the fixed count of 1 from getItemCount.
        return new SingleLayoutHelper();
    }

    @Override
    public MistakeLibWordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MistakeLibWordViewHolder(GlobalTools.inflate(mContext, R.layout.adapter_mistake_library_char, parent));
    }

    @Override
    public void onBindViewHolder(MistakeLibWordViewHolder holder, int position) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Lets the nested list lay out its first 4 items ahead of time while the outer list
        // scrolls toward this row.
        layoutManager.setInitialPrefetchItemCount(4);
        holder.mRecyclerView.setLayoutManager(layoutManager);
        holder.mRecyclerView.setRecycledViewPool(viewPool);
        MistakeLibCharItemAdapter itemAdapter = new MistakeLibCharItemAdapter(mContext, 2);
        holder.mRecyclerView.setAdapter(itemAdapter);
        itemAdapter.setDataList(tclist);

        // getTypeNamecn goes on the first line and getTypeNameuy on the second.
        holder.tittleView.setText(listBean.getTypeNamecn() + "\n" + listBean.getTypeNameuy());
        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MistakeWordCharListActivity.runActivity(mContext, listBean.getTypeNamecn(), listBean.getType());
            }
        });
    }


    @Override
    public int getItemCount() {
        // The section is always one row; what it shows comes entirely from the group passed to
        // setData.
        return 1;
    }

    /**
     * Holds the title, "more" and nested list views, looked up once by id when the row is
     * inflated.
     */
    public static class MistakeLibWordViewHolder extends RecyclerView.ViewHolder {

        public TextView tittleView;
        public TextView moreView;
        public RecyclerView mRecyclerView;

        public MistakeLibWordViewHolder(View itemView) {
            super(itemView);

            tittleView = GlobalTools.byId(itemView, R.id.adapter_mistake_library_char_tittle);
            moreView = GlobalTools.byId(itemView, R.id.adapter_mistake_library_char_more);
            mRecyclerView = GlobalTools.byId(itemView, R.id.adapter_mistake_library_char_recycle_view);
        }
    }
}
