/*
 * Declares callbacks for a progress report screen. They report adding, updating and deleting a
 * report, deliver a loaded report's detail, and supply the list of risk types.
 */
package com.gk.app.xmgl.mvp.contract

import com.gk.app.xmgl.bean.XmglProgressListData
import com.gk.app.xmgl.bean.XmglRiskTypeResult
import com.dorvarex.lib.config.platform.mvp.IMvpView

class XmglReportProgressContract {
    interface IXmglReportProgressView: IMvpView {
        fun addSuccess()
        fun updateProgress()
        fun deleteSuccess()
        fun getProgressDetail(bean: XmglProgressListData)
        fun getRiskType(bean: ArrayList<XmglRiskTypeResult>)
    }
}
