package io.rongcloud.moment.kit.listener;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 拖动状态选中和退出的事件回调，配合FeedImageItemTouchCallback使用
 */
public interface OnSelectedChangedListener {
    /**
     * 拖動事件全局狀態變化 回調
     * @param viewHolder item
     * @param actionState 拖動狀態 {@link androidx.recyclerview.widget.ItemTouchHelper#ACTION_STATE_DRAG} {@link androidx.recyclerview.widget.ItemTouchHelper#ACTION_STATE_IDLE }
     */
    void onStateChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState);
}
