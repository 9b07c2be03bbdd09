/*
 * Supplies one vlayout section for read mistakes, using the same layout as the char section: a
 * title from TypeNamecn and TypeNameuy, a "more" link, and a nested vertical list. setData keeps
 * the ListBean and a copy of its tclist. Each bind gives that copy to a new
 * MistakeReadItemAdapter. The "more" link opens MistakeReadListActivity for TypeNamecn.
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
import com.pridalio.android.gyxx.app.ui.mistakes.MistakeReadListActivity;
import com.pridalio.android.gyxx.app.utils.GlobalTools;

import java.util.ArrayList;
import java.util.List;

public class MistakeLibReadAdapter extends DelegateAdapter.Adapter<MistakeLibReadAdapter.MistakeLibReadViewHolder> {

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

    public MistakeLibReadAdapter(Context context) {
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
        return new SingleLayoutHelper();
    }

    @Override
    public MistakeLibReadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses adapter_mistake_library_char, so the holder looks up the same view ids as the
        // char section.
        return new MistakeLibReadViewHolder(GlobalTools.inflate(mContext, R.layout.adapter_mistake_library_char, parent));
    }

    @Override
    public void onBindViewHolder(MistakeLibReadViewHolder holder, int position) {
        //设置标题和更多
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // A new vertical LinearLayoutManager and a new item adapter are made on each bind, so
        // nothing from an earlier bind is reused.
        holder.mRecyclerView.setLayoutManager(layoutManager);
        MistakeReadItemAdapter itemAdapter = new MistakeReadItemAdapter(mContext);
        holder.mRecyclerView.setAdapter(itemAdapter);
        itemAdapter.setDataList(tclist);
        holder.tittleView.setText(listBean.getTypeNamecn() + "\n" + listBean.getTypeNameuy());
        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads listBean when clicked, so the activity gets the name from the latest
                // setData.
                MistakeReadListActivity.runActivity(mContext, listBean.getTypeNamecn());
            }
        });
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public static class MistakeLibReadViewHolder extends RecyclerView.ViewHolder {
        public TextView tittleView;
        public TextView moreView;
        public RecyclerView mRecyclerView;

        public MistakeLibReadViewHolder(View itemView) {
            super(itemView);
            tittleView = GlobalTools.byId(itemView, R.id.adapter_mistake_library_char_tittle);
            moreView = GlobalTools.byId(itemView, R.id.adapter_mistake_library_char_more);
            mRecyclerView = GlobalTools.byId(itemView, R.id.adapter_mistake_library_char_recycle_view);
        }
    }

}
