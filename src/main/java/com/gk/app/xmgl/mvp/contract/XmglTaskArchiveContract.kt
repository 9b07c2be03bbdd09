/*
 * Declares callbacks that deliver a list of archive entries to a view and end its refresh.
 */
package com.gk.app.xmgl.mvp.contract

import com.gk.app.xmgl.mvp.bean.GetArchiveListBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class XmglTaskArchiveContract {
    interface IXmglTaskArchiveView: IMvpView {
        fun getArchiveListSuccess(bean: ArrayList<GetArchiveListBean>)
        fun hideRefresh()
    }
}
