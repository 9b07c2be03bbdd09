package io.rongcloud.moment.kit.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 用于ItemTouchHelper.Callback#onChildDraw()结束调用后的回调，如果item被拖动到删除区域回调
 */
public interface OnChildDrawListener {

    /**
     * 拖动 item 到删除区时回调
     * @param deleteState true 删除状态有效, false 删除状态无效
     */
    void onChildDeleteState(boolean deleteState);

    /**
     * 拖动 item 到删除区释放手指是回调
     * @param viewHolder 被拖动的ViewHolder
     */
    void onChildDeleted(RecyclerView.ViewHolder viewHolder);

}
