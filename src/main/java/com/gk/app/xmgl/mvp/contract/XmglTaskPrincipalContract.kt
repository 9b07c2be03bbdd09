/*
 * Declares callbacks that give a task principal view fetched member pages, flagged as refresh or
 * not, and end its refresh.
 */
package com.gk.app.xmgl.mvp.contract

import com.gk.app.xmgl.mvp.bean.GetMemberListBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class XmglTaskPrincipalContract {
    interface IXmglTaskPrincipalView: IMvpView {
        fun getMemberListSuccess(refresh: Boolean, bean: GetMemberListBean)
        fun hideRefresh(refresh: Boolean)
    }
}
