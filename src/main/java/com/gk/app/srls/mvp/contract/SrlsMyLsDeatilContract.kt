/*
 * Callbacks for one SrlsUserMyLsResult detail that may be null. They also cover deleteUserMyLs,
 * addMyLawyerSuccess, and reading or saving-or-deleting follow state.
 */
package com.gk.app.srls.mvp.contract

import com.gk.app.srls.bean.SrlsUserMyLsResult
import com.gk.app.srls.mvp.base.IBaseCommonMvpView

/**
 * 律师详情：我的律师、律师列表
 */
interface SrlsMyLsDeatilContract {

    interface ISrlsMyLsDeatilView : IBaseCommonMvpView {

        fun loadSuccess(dataSource: SrlsUserMyLsResult?)

        fun deleteUserMyLs(model: String?)

        fun addMyLawyerSuccess()

        fun getFollowedSuccess(hasFollowed: Boolean)

        fun postFollowSaveOrDelSuccess(delAttention: Boolean)
    }

}
