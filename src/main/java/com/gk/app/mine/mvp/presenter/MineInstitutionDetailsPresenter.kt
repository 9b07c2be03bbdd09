/*
 * Loads one institution's details for a detail screen. handleDate must run first to copy the "id"
 * extra into mId, or get() sends an empty id. get() shows loading and asks the model for the
 * record. The subscription is registered through addDispose so it follows the presenter's
 * lifecycle. The listener then dismisses the dialog and either hands the model to the view or
 * shows an error dialog.
 */
package com.gk.app.mine.mvp.presenter

import android.os.Bundle

import com.gk.app.mine.bean.MineInstitutionData
import com.gk.app.mine.mvp.contract.MineInstitutionDetailsContract
import com.gk.app.mine.mvp.model.MineInstitutionDetailsModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

class MineInstitutionDetailsPresenter : BaseLifecycleMvpPresenter<MineInstitutionDetailsContract.IMineInstitutionDetailsView>() {

    val mModel = MineInstitutionDetailsModel()

    var mId: String = ""

    fun handleDate(extras: Bundle?) {
        // A null Bundle and a missing key both give "", so mId is never null.
        mId = extras?.getString("id", "") ?: ""
    }

    fun get() {
        mView?.showLoading()
        addDispose(
            mModel.institution(
                mId,
                OnGkfwtcWithRawResponseObserver(
                    object : OnLoadDataListener<BaseGkfwtcResponse<MineInstitutionData>> {
                        override fun onSuccess(t: BaseGkfwtcResponse<MineInstitutionData>?) {
                            mView?.cancelLoadDialog()
                            // A response counts only when it is non-null and isSuccess() holds. A
                            // successful response with a null model shows nothing, and no error
                            // dialog appears either.
                            if (t != null && t.isSuccess()) {
                                t.model?.let { mView?.setData(it) }
                            } else {
                                mView?.showDataErrorDialog(t?.message)
                            }
                        }

                        // A failure also hides the pull-to-refresh indicator and shows a fixed
                        // message. The error text from the library is not displayed.
                        override fun onFailure(error: String?, isNetWork: Boolean) {
                            mView?.cancelLoadDialog()
                            mView?.hideRefresh()
                            mView?.showDataErrorDialog("初始化数据失败，请检查网络后重试")
                        }
                    }
                )
            )
        )
    }
}
