/*
 * Declares the view for a like details list. It receives work records, like toggles keyed by a
 * nullable work id, and a signal to end refreshing.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.contract

import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalCenterWorkListRecord
import com.dorvarex.lib.config.platform.mvp.IMvpView

class LifeCircleLikeDetailsContract {
    interface LifeCircleLikeDetailsView: IMvpView {
        fun getListSuccess(data: ArrayList<PersonalCenterWorkListRecord>)
        fun addWorksLikeSuccess(isLike: Boolean, wordId: String?)
        fun finishRefresh()
    }
}
