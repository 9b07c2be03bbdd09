/*
 * Declares callbacks through which a stage screen receives a fetched stage list and learns that
 * adding or deleting a stage succeeded.
 */
package com.gk.app.xmgl.mvp.contract

import com.gk.app.xmgl.mvp.bean.GetStageListBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class XmglCreateProjectStagesContract {
    interface IXmglCreateProjectStagesView: IMvpView {
        fun getStageListSuccess(bean: GetStageListBean)
        fun addStageSuccess()
        fun deleteStageSuccess()
    }
}
