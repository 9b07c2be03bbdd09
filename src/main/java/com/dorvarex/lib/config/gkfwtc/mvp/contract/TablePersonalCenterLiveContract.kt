/*
 * Declares the live list view. It receives a nullable PersonalCenterLiveListBean together with a
 * refresh flag and a just-watched position and flag, plus a permission result and a signal to end
 * refreshing.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.contract

import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalCenterLiveListBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class TablePersonalCenterLiveContract {
    interface TablePersonalCenterLiveView: IMvpView {
        fun getLiveListSuccess(data: PersonalCenterLiveListBean?, isRefresh: Boolean, justWatchedPosition: Int, isJustWatched: Boolean)
        fun permissionCheckSuccess(data: Boolean, type: Int)
        fun finishRefresh()
    }
}
