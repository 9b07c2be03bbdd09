/*
 * Declares callbacks that deliver a task list, which may be null, together with a flag for whether
 * task creation is enabled, and that end a refresh.
 */
package com.gk.app.xmgl.mvp.contract

import com.gk.app.xmgl.bean.XmglTaskListBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class XmglTaskListContract {
    interface IXmglTaskListView: IMvpView {
        fun loadDataResult(beans: ArrayList<XmglTaskListBean>?, bCreateEnable: Boolean)
        fun hideRefresh(success: Boolean)
    }
}
