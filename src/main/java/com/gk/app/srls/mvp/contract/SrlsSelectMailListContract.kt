/*
 * The view receives a mutable SrlsSelectMailListData list, an error, a title and a message. The
 * model interface declares no members.
 */
package com.gk.app.srls.mvp.contract

import com.gk.app.srls.bean.SrlsSelectMailListData
import com.dorvarex.lib.config.platform.mvp.IMvpView


interface SrlsSelectMailListContract {

    interface ISrlsSelectMailListView : IMvpView {
        fun loadDataResult(t: MutableList<SrlsSelectMailListData>)
        fun loadDataError(msg: String)
        fun showTitle(title: String)
        fun showToastMsg(msg: String?)
    }

    interface ISrlsSelectMailListModel
}
