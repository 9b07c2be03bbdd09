/*
 * Declares user detail callbacks: column data that may be null, a load error, and success notices
 * for auditing a user, deleting a user and deleting a manager.
 */
package com.gk.app.gkty.mvp.contract

import com.gk.app.gkty.bean.GktyUserColumnCommonBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

/**
 * description: 用户详情
 */
class GktyUserDetailContract {
    interface IGktyUserDetailView : IMvpView {
        fun loadDataResult(data: ArrayList<GktyUserColumnCommonBean>?)
        fun loadDataError(msg: String)
        fun auditUserSuc(emplId: Int)
        fun deleteUserSuc()
        fun deleteManagerSuc()
    }
}
