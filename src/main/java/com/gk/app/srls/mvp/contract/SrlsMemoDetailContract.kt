/*
 * Callbacks for one SrlsCaseDeatilResult record: loading, adding and updating it. A message is the
 * only way to report failure.
 */
package com.gk.app.srls.mvp.contract

import com.gk.app.srls.bean.SrlsCaseDeatilResult
import com.dorvarex.lib.config.platform.mvp.IMvpView

/**
 * 备忘录详情
 */
class SrlsMemoDetailContract {

    interface ISrlsMemoDetailView : IMvpView {

        fun showToast(msg: String)

        fun memoAddSuccess()

        fun getMemoDetailSuccess(bwlDetail: SrlsCaseDeatilResult)

        fun updateMemoSuccess()
    }

}
