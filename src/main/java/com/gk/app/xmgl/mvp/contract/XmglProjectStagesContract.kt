/*
 * Declares callbacks that deliver a project's stage list to a view and end its refresh.
 */
package com.gk.app.xmgl.mvp.contract

import com.gk.app.xmgl.mvp.bean.GetStageListBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class XmglProjectStagesContract {
    interface IXmglProjectStagesView: IMvpView {
        fun getStageListSuccess(bean: GetStageListBean)
        fun hideRefresh()
    }
}
