/*
 * Defines a view callback that hands the implementing screen a list of HomeServiceBean items once
 * loaded; the contract holds only that interface.
 */
package com.gk.app.ygjy.mvp.contract;

import com.gk.app.ygjy.mvp.base.IBaseCommonMvpView;
import com.gk.app.ygjy.mvp.bean.HomeServiceBean;

import java.util.ArrayList;

/**
 * @desc 服务的Contract类
 */
public interface ServiceMainContract {

    interface IServiceMainView extends IBaseCommonMvpView {

        /**
         * 加载数据成功
         *
         * @param itemList 条目列表
         */
        void loadDataSuccess(ArrayList<HomeServiceBean> itemList);

    }

}
