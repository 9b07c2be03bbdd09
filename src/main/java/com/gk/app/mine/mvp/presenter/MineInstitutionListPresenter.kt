/*
 * Loads the institution list for a screen with pull-to-refresh and load-more. It reuses
 * MineInstitutionEnterModel and the list view from MineInstitutionEnterContract. Each call shows
 * loading and registers the request with addDispose. On success it clears the loading, refresh and
 * load-more indicators before handing over the list or toasting the server message.
 */
package com.gk.app.mine.mvp.presenter

import com.gk.app.mine.bean.MineInstitutionData
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.mine.mvp.contract.MineInstitutionEnterContract
import com.gk.app.mine.mvp.model.MineInstitutionEnterModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

class MineInstitutionListPresenter : BaseLifecycleMvpPresenter<MineInstitutionEnterContract.IMineInstitutionListView>() {

    private var page = 0

    private val mModel = MineInstitutionEnterModel()

    val rows = 10

    fun getInstitutionList() {
        mView?.showLoading()
        addDispose(
            mModel.getInstitutionList(
                OnGkfwtcWithRawResponseObserver(object :
                    OnLoadDataListener<BaseGkfwtcResponse<List<MineInstitutionData>>?> {
                    override fun onSuccess(t: BaseGkfwtcResponse<List<MineInstitutionData>>?) {
                        mView?.cancelLoadDialog()
                        mView?.hideRefresh()
                        mView?.hideLoadMore()
                        // Success means code equals 200 exactly. Otherwise the server message is
                        // toasted, or an empty string when the response is null.
                        if (t?.code == 200) {
                            // t.model goes to the view as it is and may be null.
                            mView.getInstitutionListSuccess(t.model)
                        } else {
                            MyToastUtil.show(t?.message ?: "")
                        }
                    }

                    // On failure only the loading dialog and the refresh indicator are cleared;
                    // the load-more indicator is left as it was, then a network message is shown.
                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        mView?.hideRefresh()
                        MyToastUtil.showNetWorkMsg(error, isNetWork)
                    }
                })
            )
        )
    }

}
