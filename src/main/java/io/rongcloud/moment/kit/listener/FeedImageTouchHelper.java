/*
 * Thin ItemTouchHelper subclass that keeps its callback as a FeedImageItemTouchCallback and
 * forwards listener setters to it. Callers attach move, selection and delete-area listeners
 * through this helper instead of holding the callback themselves.
 */
package io.rongcloud.moment.kit.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ItemTouchHelper 用来简化 RecyclerView.ItemTouchListener继承类，处理拖动，删除等动作
 */
public class FeedImageTouchHelper extends ItemTouchHelper {
    FeedImageItemTouchCallback mCallback;

    public FeedImageTouchHelper(Callback callback) {
        super(callback);
        // The constructor only accepts a FeedImageItemTouchCallback; any other Callback type
        // throws ClassCastException here.
        mCallback = (FeedImageItemTouchCallback) callback;
    }

    /**
     * 配置ViewHolder数据位置移动时回调事件
     */
    public void setOnItemMoveListener(OnItemMoveListener listener) {
        mCallback.setItemMoveListener(listener);
    }

    /**
     * 配置拖动item绘制时，选中状态的事件监听
     */
    public void setOnSelectedChangedListener(OnSelectedChangedListener listener) {
        mCallback.setSelectedChangedListener(listener);
    }

    /**
     * 配置拖动Draw状态渲染结束后的动作
     */
    public void setOnDrawChildListener(OnChildDrawListener listener) {
        mCallback.setChildDrawListener(listener);
    }

    @Override
    public void startDrag(@NonNull RecyclerView.ViewHolder viewHolder) {
        super.startDrag(viewHolder);
    }
}
