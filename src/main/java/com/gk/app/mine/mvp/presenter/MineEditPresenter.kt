/*
 * Looks up company names that match the typed text and hands the matches to the view. There is no
 * loading dialog and no addDispose here. Failures and unsuccessful responses leave the view
 * untouched.
 */
package com.gk.app.mine.mvp.presenter

import com.gk.app.mine.bean.CompanyBean
import com.gk.app.mine.mvp.contract.MineEditContract
import com.gk.app.mine.mvp.model.MineEditModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

class MineEditPresenter : BaseMvpPresenter<MineEditContract.IMineEditView>() {
    private val mModel = MineEditModel()

    fun getCompanyNames(name: String) {
        mModel.getCompanyNames(name,
            OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<CompanyBean>> {
                override fun onSuccess(t: BaseRceResponse<CompanyBean>?) {
                    if (t?.isSuccess == true) {
                        // data sits one level below model. Either level may be null, and a null at
                        // either level gives bean as null.
                        val bean = t.model?.data
                        // Null and empty results both become an empty list, so the view can clear
                        // its suggestions.
                        mView?.setCompanyList(if (bean.isNullOrEmpty()) mutableListOf() else bean)
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                }
            })
        )
    }
}
