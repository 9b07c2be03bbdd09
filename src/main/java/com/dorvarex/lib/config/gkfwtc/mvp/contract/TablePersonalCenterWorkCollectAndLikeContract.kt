/*
 * Declares the view for collected and liked works. It receives a PersonalCenterWorkListBean with a
 * refresh flag, a refresh-end signal, and like toggles keyed by a nullable work id.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.contract

import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalCenterWorkListBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class TablePersonalCenterWorkCollectAndLikeContract {
    interface TablePersonalCenterWorkCollectAndLikeView: IMvpView {
        fun getListSuccess(data: PersonalCenterWorkListBean, isRefresh: Boolean)
        fun finishRefresh()
        fun addWorksLikeSuccess(isLike: Boolean, wordId: String?)
    }
}
