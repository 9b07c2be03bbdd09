/*
 * Declares callbacks that deliver a list of parent task entries, which may be null, to a selection
 * view and end its refresh.
 */
package com.gk.app.xmgl.mvp.contract

import com.gk.app.xmgl.bean.XmglTaskParentBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class XmglTaskSelectContract {
    interface IXmglTaskSelectView: IMvpView {
        fun loadDataResult(beans: ArrayList<XmglTaskParentBean>?)
        fun hideRefresh(success: Boolean)
    }
}
