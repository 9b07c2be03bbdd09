/*
 * Asks for a convention's sign-in data so that the view can show a count. requestCount checks the
 * id, shows loading and sends a fixed query through GkhwSignDetailModel, registered with
 * addDispose. The reply comes wrapped in BaseGkfwtcResponse. Code 200 passes its model to
 * provideCount; other codes show a toast. Failures close the dialog and show either a network
 * toast or GkhwErrorHandler's message.
 */
package com.gk.app.gkhw.mvp.presenter

import com.gk.app.gkhw.bean.GkhwSignBean
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkhw.mvp.contract.GkhwSignDetailContract
import com.gk.app.gkhw.mvp.model.GkhwSignDetailModel
import com.gk.app.gkhw.utils.GkhwErrorHandler
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

class GkhwSignDetailPresenter : BaseLifecycleMvpPresenter<GkhwSignDetailContract.IGkhwSignDetailView>() {

    private val model = GkhwSignDetailModel()

    /**
     * Page number and page size sent with every request. Nothing in this class changes them, so
     * each call asks for page 1 with 10 rows.
     */
    private var page = 1

    private var rows = 10

    fun requestCount(conventionId: String) {
        if (conventionId.isEmpty()) {
            MyToastUtil.show("数据异常！")
            return
        }

        mView?.showLoading()

        // The "0" and the two empty strings are fixed filters, so only the convention id differs
        // between calls.
        addDispose(model.conventionPersonInfo(conventionId, "0", "", "", page, rows, OnGkfwtcWithResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<GkhwSignBean>> {
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                if (isNetWork) {
                    MyToastUtil.show("网络异常，请重试")
                } else {
                    GkhwErrorHandler.handleGkhwErrorMsg(error)
                }
            }

            override fun onSuccess(t: BaseGkfwtcResponse<GkhwSignBean>?) {
                mView?.cancelLoadDialog()
                // After this check t is non-null, but t.model may still be null when it is passed
                // to provideCount.
                if (t?.code == 200) {
                    val bean = t.model
                    mView?.provideCount(bean)
                } else {
                    MyToastUtil.show(t?.message ?: "服务器错误")
                }
            }
        })))


    }


}
