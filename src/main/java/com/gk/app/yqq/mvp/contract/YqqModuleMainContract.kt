/*
 * Declares the view callbacks for the subject tab screen: one receives the loaded tab list and the
 * other reports that loading failed.
 */
package com.gk.app.yqq.mvp.contract

import com.gk.app.yqq.mvp.bean.YqqModuleTabBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

import java.util.ArrayList

/**
 * @Description: 选项首页功能接口
 */
class YqqModuleMainContract {

    interface IYqqModuleMainView : IMvpView {

        /**
         * 加载科目选项成功
         */
        fun loadTabSuccess(list: ArrayList<YqqModuleTabBean>)

        /**
         * 加载数据失败
         */
        fun loadDataError()

    }

}
