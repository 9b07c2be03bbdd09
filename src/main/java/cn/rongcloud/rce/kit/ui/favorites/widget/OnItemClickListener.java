package cn.rongcloud.rce.kit.ui.favorites.widget;

import android.view.View;

/**
 * Callback for a tap on a list item, given its adapter position.
 */
public interface OnItemClickListener {

    /**
     * 点击事件
     *
     * @param view     点击的View
     * @param position 点击的位置
     */
    void onItemClick(View view, int position);
}
