/*
 * View for list screens, which must end refresh and load-more animations.
 */
package com.dorvarex.lib.config.platform.mvp;

/**
 * 定义IMvpListView实现列表刷新
 *
 */
public interface IMvpListView extends IMvpView {
    void hideRefresh();

    void hideLoadMore();
}
