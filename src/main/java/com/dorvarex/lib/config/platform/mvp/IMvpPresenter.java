/*
 * Presenter contract with start and destroy lifecycle callbacks.
 */
package com.dorvarex.lib.config.platform.mvp;

/**
 * 定义顶级的Presenter接口，所有Presenter接口都要继承自IMvpPresenter接口
 *
 *
 */
public interface IMvpPresenter {

    void onStart();


    void onDestroy();
}
