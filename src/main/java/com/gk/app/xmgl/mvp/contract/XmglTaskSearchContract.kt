/*
 * Declares callbacks that deliver a task list, which may be null, to a search view and end its
 * refresh.
 */
package com.gk.app.xmgl.mvp.contract

import com.gk.app.xmgl.bean.XmglTaskListBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class XmglTaskSearchContract {
    interface IXmglTaskSearchView: IMvpView {
        fun loadDataResult(beans: ArrayList<XmglTaskListBean>?)
        fun hideRefresh(success: Boolean)
    }
}
