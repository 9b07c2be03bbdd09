/*
 * Callbacks for a SrlsMemorandumListResult list that may arrive null, a refresh stop, and a delete
 * result with no data.
 */
package com.gk.app.srls.mvp.contract

import com.gk.app.srls.bean.SrlsMemorandumListResult
import com.gk.app.srls.mvp.base.IBaseCommonMvpView


/**
 * 备忘录列表
 */
class SrlsMemorandumContract {

    interface ISrlsMemorandumView : IBaseCommonMvpView {

        fun getMemorandumListSuccess(list: List<SrlsMemorandumListResult>?)
        fun finishRefresh()

        fun deleteBwlSuccess()
    }

}
