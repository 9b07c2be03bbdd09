/*
 * Defines a view callback through which the implementing screen receives a single name string to
 * display.
 */
package com.gk.app.ygjy.mvp.contract;

import com.gk.app.ygjy.mvp.base.IBaseCommonMvpView;

/**
 * @desc 我的Contract类
 */
public interface HomeServiceContract {

    interface IHomeServiceView extends IBaseCommonMvpView {

        /**
         * 显示名字
         */
        void showPrisonerName(String name);


    }

}
