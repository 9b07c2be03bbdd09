/*
 * ItemTouchHelper callback for dragging items in an image list and dropping them into a delete
 * strip at the bottom of the RecyclerView. ItemTouchHelper drives the overridden methods while the
 * user drags. Moves go to an OnItemMoveListener, state changes to an OnSelectedChangedListener,
 * and delete-area tracking to an OnChildDrawListener. The actionUp flag links three steps: it is
 * set on release in getAnimationDuration, used by the next onChildDraw frame, and cleared in
 * clearView.
 */
package io.rongcloud.moment.kit.listener;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import io.rongcloud.moment.R;

/**
 * 用来处理图片拖动效果回调
 */
public class FeedImageItemTouchCallback extends ItemTouchHelper.Callback {
    private final String TAG = FeedImageItemTouchCallback.class.getSimpleName();

    /**
     * 位置移动动作
     * */
    private OnItemMoveListener itemMoveListener;
    /**
     * 选中状态变化动作
     * */
    private OnSelectedChangedListener selectedChangedListener;
    /**
     * 绘制动作
     * */
    private OnChildDrawListener childDrawListener;

    /**
     * 操作完成
     * */
    private boolean actionUp;


    /**
     * Swipe flags are zero, so items can only be dragged, never swiped. Draggable items may move
     * in all four directions, which lets them be reordered in a grid.
     */
    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // 类型 101 的 item 不可拖动
        int dragFlags = viewHolder.getItemViewType() == 101 ?
                0 :
                ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder srcViewHolder,
                          @NonNull RecyclerView.ViewHolder targetViewHolder) {
        // ItemTouchHelper treats true as "the adapter moved the item". With no listener set, false
        // is returned and the item stays where it was.
        if (itemMoveListener != null) {
            return itemMoveListener.onItemMove(srcViewHolder, targetViewHolder);
        }
        return false;
    }

    /**
     * 是否支持长按item 触发拖拽效果
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    /**
     * 绑定在item上的view当item选中状态变化的时候调用
     * 最常用的使用方式是在状态改变的时候对View进行动画处理
     * actionState 状态定义：
     * ItemTouchHelper.Callback.ACTION_STATE_IDLE
     * ItemTouchHelper.Callback.ACTION_STATE_SWIPE
     * ItemTouchHelper.Callback.ACTION_STATE_DRAG
     * */
    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // viewHolder may be null here, for example when the state returns to idle after a drag.
        if (selectedChangedListener != null) {
            selectedChangedListener.onStateChanged(viewHolder, actionState);
        }
    }

    /**
     * 当item拖动效果执行时，可以配合使用Canvas在item背后绘制背景，或者其他效果
     */
    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {

        // The item's bottom edge, shifted by dY, must reach the strip of dimen height above the
        // RecyclerView's bottom. For example, with height 1000, a dimen of 150 px and item bottom
        // 400, the threshold is 450, so dY 460 is inside and dY 440 is not.
        boolean isInDeleteArea = (dY >= recyclerView.getHeight()
                - viewHolder.itemView.getResources().getDimensionPixelSize(R.dimen.moment_dimens_size_63)
                - viewHolder.itemView.getBottom());

        // Called on every drawn frame, so the listener can update its delete-zone UI continuously.
        if (childDrawListener != null) {
            childDrawListener.onChildDeleteState(isInDeleteArea);
            // actionUp is only true after release, and it is reset here, so onChildDeleted fires
            // at most once per release even though the recover animation draws many frames.
            if (actionUp && isInDeleteArea) {
                actionUp = false;
                childDrawListener.onChildDeleted(viewHolder);
            }
        }

        // The default drawing applies the dX/dY translation; without it the dragged item would not
        // follow the finger.
        super.onChildDraw(c,recyclerView,viewHolder,dX,dY,actionState,isCurrentlyActive);
    }

    /**
     * 当item被侧滑操作后执行
     */
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    /**
     * 拖动释放后开始回位动画时，标记操作完成
     */
    @Override
    public long getAnimationDuration(RecyclerView recyclerView, int animationType,
                                     float animateDx, float animateDy) {
        // ItemTouchHelper asks for the duration when the finger lifts and the item starts
        // animating back. That makes this method the release signal used by onChildDraw.
        actionUp = true;
        return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
    }

    /**
     * 操作完成后的动作处理
     */
    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Cleared when the interaction ends, so a release that never reached the delete area
        // cannot trigger a deletion during a later drag.
        actionUp = false;
        if (itemMoveListener != null) {
            itemMoveListener.onClearView();
        }
    }

    public void setItemMoveListener(OnItemMoveListener listener) {
        this.itemMoveListener = listener;
    }

    public void setSelectedChangedListener(OnSelectedChangedListener listener) {
        this.selectedChangedListener = listener;
    }

    public void setChildDrawListener(OnChildDrawListener listener) {
        this.childDrawListener = listener;
    }


}
