package cn.rongcloud.rce.kit.ui.favorites.widget;

import android.view.View;

/**
 * Callback for a long press on a list item, given its adapter position.
 */
public interface OnItemLongClickListener {

    /**
     * 长按事件
     *
     * @param view     长按的View
     * @param position 位置
     */
    void onItemLongClick(View view, int position);

}
