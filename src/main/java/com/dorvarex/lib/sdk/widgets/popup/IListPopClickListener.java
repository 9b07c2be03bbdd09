/*
 * Callback interface that receives the index of the clicked entry in a list popup.
 */
package com.dorvarex.lib.sdk.widgets.popup;

/**
 * 列表pop点击事件
 *
 */
public interface IListPopClickListener {
    void onPopClick(int index);
}
