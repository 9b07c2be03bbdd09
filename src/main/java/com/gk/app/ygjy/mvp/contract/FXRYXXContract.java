/*
 * Defines the view side of a contract: one callback that hands a loaded list of PrisonerItemBean
 * entries to the screen that implements it.
 */
package com.gk.app.ygjy.mvp.contract;

import com.gk.app.ygjy.mvp.base.IBaseCommonMvpView;
import com.gk.app.ygjy.mvp.bean.PrisonerItemBean;

import java.util.ArrayList;

/**
 * @desc 服刑人员信息Contract类
 */
public interface FXRYXXContract {

    interface IFXRYXXView extends IBaseCommonMvpView {
        /**
         * 加载数据成功
         *
         * @param prisonerList 服刑人员列表
         */
        void loadDataSuccess(ArrayList<PrisonerItemBean> prisonerList);
    }

}
