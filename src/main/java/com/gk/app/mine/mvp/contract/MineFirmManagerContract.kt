/*
 * Two view contracts for company lists. One manages companies and reports an audit outcome, and
 * the other shows companies and reports removal of a company relation. Both also get data,
 * refresh-stop and toast callbacks.
 */
package com.gk.app.mine.mvp.contract

import com.gk.app.mine.bean.MineFirmManagerListBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class MineFirmManagerContract{
    interface IMineFirmManagerView: IMvpView{
        fun auditCompanySuccess()

        fun provideData(data: List<MineFirmManagerListBean>)

        fun finishRefresh()

        fun showToast(msg: String)
    }

    interface IMineFirmShowView: IMvpView{
        fun provideData(data: List<MineFirmManagerListBean>)

        fun finishRefresh()

        fun delCompanyRelationSuccess()

        fun showToast(msg: String)
    }
}
