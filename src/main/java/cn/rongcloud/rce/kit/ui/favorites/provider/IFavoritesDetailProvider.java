/*
 * Contract for creating and filling a favorites detail view for data of type T and for handling
 * clicks on it.
 */
package cn.rongcloud.rce.kit.ui.favorites.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 收藏消息详情的View生产工厂
 */
public interface IFavoritesDetailProvider<T> {
    View newView(Context context, ViewGroup parent);
    void bindView(View v, T data);
    void onItemClick(View view, T data);
    void onItemLongClick(final View view, final T data);
}
