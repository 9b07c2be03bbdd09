package com.pridalio.android.gyxx.app.data.gyxxinter;

/**
 * Click on a list row, with the row's data.
 */
public interface OnGyxxItemClickListener<T> {
    /**
     * Receives the row's own data object, typed by T.
     */
    void onItemClick(T data);
}
