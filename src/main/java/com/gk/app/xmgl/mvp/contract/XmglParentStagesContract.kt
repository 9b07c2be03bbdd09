/*
 * Declares callbacks that deliver a parent stage list to a view and end its pull-down refresh.
 */
package com.gk.app.xmgl.mvp.contract

import com.gk.app.xmgl.mvp.bean.GetStageListBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class XmglParentStagesContract {
    interface IXmglParentStagesView: IMvpView {
        fun getStageListSuccess(bean: GetStageListBean)
        fun hideRefresh()
    }
}
