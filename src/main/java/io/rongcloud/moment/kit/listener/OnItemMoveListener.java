package io.rongcloud.moment.kit.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ItemTouchHelper处理拖动事件回调，配合FeedImageItemTouchCallback使用
 */
public interface OnItemMoveListener {
    /**
     * 拖动item到新位置后，在回调此方法通知做数据位置交换
     * @param srcViewHolder 数据源
     * @param targetViewHolder 目标位置ViewHolder
     */
    boolean onItemMove(RecyclerView.ViewHolder srcViewHolder, RecyclerView.ViewHolder targetViewHolder);

    /**
     * 拖动事件完成后回调
     */
    void onClearView();
}
