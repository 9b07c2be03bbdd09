/*
 * Shows history message entries in a RecyclerView, with an optional trailing footer row that is
 * itself a HistoryMsgData flagged as a foot view. init has to run first, because it creates the
 * backing list and stores the context, watermark flag and layout manager that later calls rely on.
 * The list changes through the set, add, remove, clear and footer methods, and each one notifies
 * the RecyclerView. getItemViewType reads each entry's footer flag to pick the message row or the
 * "more" row, and only message rows are bound and given the two listeners.
 */
package io.rongcloud.moment.kit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.rongcloud.moment.R;
import io.rongcloud.moment.kit.adapter.viewholder.HistoryMsgMoreViewHolder;
import io.rongcloud.moment.kit.adapter.viewholder.HistoryMsgViewHolder;
import io.rongcloud.moment.kit.views.NpaLinearLayoutManager;
import io.rongcloud.moment.lib.model.HistoryMsgData;
import io.rongcloud.moment.lib.model.repo.FeedRepo;
import io.rongcloud.moment.lib.model.repo.HistoryMsgRepo;

import java.util.ArrayList;
import java.util.List;

public class HistoryMsgAdapter extends RecyclerView.Adapter {
    /**
     * View type codes: getItemViewType returns them and onCreateViewHolder switches on them, with
     * 0 for a normal entry and 1 for a footer entry.
     */
    private static final int MESSAGE_TYPE = 0,FOOT_VIEW = 1;
    private Context context;
    private boolean isOpenWaterMark;
    private NpaLinearLayoutManager linearLayoutManager;
    private List<HistoryMsgData> data;
    private HistoryMsgAdapter.OnItemClickListener itemClickListener;
    private HistoryMsgAdapter.OnItemLongClickListener itemLongClickListener;

    /**
     * Must be called before any other method, because it replaces data with a new empty list, so
     * calling it again drops every entry held so far.
     */
    public void init(Context context,boolean isOpenWaterMark,NpaLinearLayoutManager linearLayoutManager) {
        this.context = context;
        this.data = new ArrayList<>();
        this.isOpenWaterMark = isOpenWaterMark;
        this.linearLayoutManager = linearLayoutManager;
    }

    public void setData(List<HistoryMsgData> msg) {
        data.clear();
        data.addAll(msg);
        notifyDataSetChanged();
    }

    public void addData(List<HistoryMsgData> msg) {
        data.addAll(msg);
        notifyDataSetChanged();
    }

    public void removeData(int position) {
        // Out-of-range positions are ignored. With 3 entries, -1 and 3 return with no change,
        // while 2 removes the last entry and animates only that row.
        if (position < 0 || position > data.size() - 1) return;
        data.remove(position);
        notifyItemRemoved(position);
    }

    public void clearData() {
        if (data != null) {
            data.clear();
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == MESSAGE_TYPE){
            final View view = LayoutInflater.from(context).inflate(R.layout.rcm_item_layout_history_msg, parent, false);
            holder = new HistoryMsgViewHolder(view);
        }else if(viewType == FOOT_VIEW){
            final View view = LayoutInflater.from(context).inflate(R.layout.rcm_item_layout_history_more, parent, false);
            holder = new HistoryMsgMoreViewHolder(view);
        }
        // When the watermark is on, only message rows get the transparent selector background, and
        // footer rows keep their layout's own background.
        if (isOpenWaterMark && holder instanceof HistoryMsgViewHolder){
            holder.itemView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rcm_transparent_bg_selector_item));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer holders are not bound here, and listeners set after a row is bound reach it only
        // when it is bound again.
        if (holder instanceof HistoryMsgViewHolder){
            HistoryMsgViewHolder msgHolder = (HistoryMsgViewHolder) holder;
            msgHolder.bindView(data.get(position));
            msgHolder.setItemClickListener(itemClickListener);
            msgHolder.setItemLongClickListener(itemLongClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public HistoryMsgData getData(int position) {
        return data.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Any entry with the foot view flag set renders as the footer row, whether addFootView
        // added it or it came in through setData or addData.
        if(!data.get(position).isFootView())return MESSAGE_TYPE;
        else return FOOT_VIEW;
    }

    /**
     * 添加页脚数据
     */
    public void addFootView(){
        HistoryMsgData footData = new HistoryMsgData();
        footData.setFootView(true);
        data.add(footData);
        notifyDataSetChanged();
        // Aligns the new footer, now at the last index, to the start of the list area. With 10
        // messages the footer sits at index 10.
        linearLayoutManager.scrollToPositionWithOffset(data.size() - 1, 0);
    }

    /**
     * 移除页脚数据
     */
    public void removeFootView(){
        if (getItemCount() == 0){
            return;
        }
        boolean isRemove = false;
        // Removes every footer entry and every null entry, not just the last one. i is stepped
        // back after each removal so the element that shifts into index i is checked next.
        for (int i = 0; i < data.size(); i++) {
            HistoryMsgData historyMsgData = data.get(i);
            if (historyMsgData==null || historyMsgData.isFootView()){
                data.remove(historyMsgData);
                i--;
                isRemove = true;
            }
        }
        // Refreshes only when something was removed, so calling this with no footer present causes
        // no redraw.
        if (isRemove){
            notifyDataSetChanged();
        }
    }

    /*--------------item的点击事件---------------*/

    /**
     * item点击事件
     */
    public void setItemClickListener(HistoryMsgAdapter.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClicked(FeedRepo feedData);
    }

    /**
     * item长按事件
     */
    public void setItemLongClickListener(HistoryMsgAdapter.OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }


    public interface OnItemLongClickListener {
        void onItemLongClicked(FeedRepo feedData, HistoryMsgRepo msgData, int position);
    }
}
