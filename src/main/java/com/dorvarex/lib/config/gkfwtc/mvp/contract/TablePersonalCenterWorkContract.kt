/*
 * Declares the work tab view. It receives a work list bean with refresh and just-watched details,
 * a permission result, a refresh-end signal, like toggles, and a separate ArrayList of
 * PersonalFxDataRecord.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.contract

import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalCenterWorkListBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord
import com.dorvarex.lib.config.platform.mvp.IMvpView

class TablePersonalCenterWorkContract {
    interface TablePersonalCenterWorkView: IMvpView {
        fun getListSuccess(data: PersonalCenterWorkListBean, isRefresh: Boolean, justWatchedPosition: Int, isJustWatched: Boolean)
        fun permissionCheckSuccess(b: Boolean, type :Int)
        fun finishRefresh()
        fun addWorksLikeSuccess(isLike: Boolean, wordId: String?)
        /**
         * This signature matches getWorkListSuccess in PersonalVideoContract, including the isFrsh
         * parameter name.
         */
        fun getWorkListSuccess(data: java.util.ArrayList<PersonalFxDataRecord>, isFrsh: Boolean)
    }
}
