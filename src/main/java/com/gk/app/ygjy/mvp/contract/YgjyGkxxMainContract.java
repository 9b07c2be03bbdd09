/*
 * Defines a view callback that hands the implementing screen a list of YgjyGkxxItemBean entries
 * once loaded; no other callbacks are added.
 */
package com.gk.app.ygjy.mvp.contract;

import com.gk.app.ygjy.mvp.base.IBaseCommonMvpView;
import com.gk.app.ygjy.mvp.bean.YgjyGkxxItemBean;

import java.util.ArrayList;

/**
 * @desc 狱管局平台的Contract类
 */
public interface YgjyGkxxMainContract {

    interface IYgjyGkxxMainView extends IBaseCommonMvpView {

        /**
         * 加载数据成功
         *
         * @param itemList 条目列表
         */
        void loadDataSuccess(ArrayList<YgjyGkxxItemBean> itemList);

    }

}
