/*
 * Submits a GktyApplyingBean through GktyApplyingModel. It tells the view to go on only when the
 * response reports success. Otherwise it shows the server message or the error text as a toast.
 */
package com.gk.app.gkty.mvp.presenter

import android.os.Bundle
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.bean.GktyApplyingBean
import com.gk.app.gkty.mvp.contract.GktyApplyingContract
import com.gk.app.gkty.mvp.model.GktyApplyingModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

class GktyApplyingPresenter : BaseLifecycleMvpPresenter<GktyApplyingContract.IApplyingView>() {
    val mModel = GktyApplyingModel()
    var projectType: Int? = null
        private set

    fun handleExtras(extras: Bundle?) {
        // projectType stays null when extras is null and becomes 0 when the key is absent.
        projectType = extras?.getInt("projectType", 0)
    }

    fun apply(bean: GktyApplyingBean) {
        // This method shows no loading itself, but both outcomes call cancelLoadDialog on the
        // view.
        addDispose(mModel.applying(bean, OnGkfwtcWithRawResponseObserver(object :
            OnLoadDataListener<BaseRceResponse<Any>> {
            override fun onSuccess(t: BaseRceResponse<Any>?) {
                mView?.cancelLoadDialog()
                // A null response counts as a failure, so its toast gets a null message.
                if (t?.isSuccess == true) {
                    mView?.applying()
                } else
                    MyToastUtil.show(t?.message)
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.show(error)
            }
        })
        ))
    }
}
