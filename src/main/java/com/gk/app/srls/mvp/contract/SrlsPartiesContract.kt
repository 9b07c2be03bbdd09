/*
 * Callbacks for one SrlsCasePartyList record: loading its detail, bare add and update signals, and
 * a nullable toast message.
 */
package com.gk.app.srls.mvp.contract

import com.gk.app.srls.bean.SrlsCasePartyList
import com.dorvarex.lib.config.platform.mvp.IMvpView

/**
 * 添加/修改当事人
 */
class SrlsPartiesContract {

    interface ISrlsPartiesView : IMvpView {

        fun showToast(t: String?)

        fun addParties()
        fun updateParties()
        fun getCasePartyDetailSuccess(casePartyDetail: SrlsCasePartyList)
    }

}
