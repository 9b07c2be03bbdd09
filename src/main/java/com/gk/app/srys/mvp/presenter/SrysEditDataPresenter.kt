/*
 * Drives a doctor profile edit screen: it submits the edited fields, loads specialty options for a
 * parent id and fetches the current doctor record to fill the form. Each call shows the loading
 * state first and closes it in every callback. Each subscription goes through addDispose, which
 * ties it to the presenter's lifecycle. The update subscribes plain Consumers to the model's
 * observable and reads the response code itself, while the other two calls use the library's
 * observer wrappers.
 */
package com.gk.app.srys.mvp.presenter

import com.gk.app.srys.R
import com.gk.app.srys.bean.SrysCaseAreaResult
import com.gk.app.srys.bean.SrysEnterOneBean
import com.gk.app.srys.bean.SrysUserMyLsResult
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.srys.mvp.contract.SrysEnterOneContract
import com.gk.app.srys.mvp.model.SrysEnterOneModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.sdk.base.app.BaseApplication

import io.reactivex.functions.Consumer

import java.util.ArrayList
import java.util.HashMap

class SrysEditDataPresenter: BaseLifecycleMvpPresenter<SrysEnterOneContract.ISrysEditDataView>() {
    val mModel = SrysEnterOneModel()
    /**
     * Only a response with code 10000 counts as success, and any other code shows the server's
     * message. A thrown error shows the generic network-error string resource instead, never the
     * server text.
     */
    fun postUpdateDoctorEnter(map: HashMap<String, Any>) {
        mView?.showLoading()
        addDispose(
            mModel.postUpdateDoctorEnter(map)
                .subscribe(object : Consumer<BaseRceResponse<SrysEnterOneBean>> {
                    override fun accept(response: BaseRceResponse<SrysEnterOneBean>?) {
                        mView?.cancelLoadDialog()
                        if (response != null && response.code == 10000) {
                            mView.upDataEnterSuccess()
                        } else {
                            mView.showToastMsg(response!!.message)
                        }

                    }
                }, object : Consumer<Throwable> {
                    override fun accept(e: Throwable) {
                        mView?.cancelLoadDialog()
                        mView.showToastMsg(BaseApplication.getContext().getString(R.string.net_system_error))
                    }
                })
        )
    }
    /**
     * 请求专长
     */
    fun getCaseAreaInfo(parentId: Int) {
        // parentId is handed back with the result so the view can match the list to the request
        // that produced it; a null list shows a retry toast instead.
        mView?.showLoading()
        addDispose(
            mModel?.getDoctorCaseArea(
                parentId,
                OnSuccessAndFaultObserver(object :
                    OnCommonLoadDataListener<ArrayList<SrysCaseAreaResult>>() {
                    override fun onSuccess(t: ArrayList<SrysCaseAreaResult>?, msg: String) {
                        mView?.cancelLoadDialog()
                        if (t != null) {
                            mView?.loadCaseAreaSuccess(t, parentId)
                        } else {
                            mView?.showToastMsg("数据异常，请重试")
                        }
                    }

                    override fun onFailure(error: String, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkMsg(error, isNetWork)
                    }
                })
            )
        )
    }

    /**
     * 获取用户信息
     */
    fun getDoctorInformation() {
        // This call uses a raw-response observer, so onSuccess receives the whole BaseRceResponse
        // and the model field is checked here. A failure only closes the loading dialog and shows
        // no message.
        mView?.showLoading()
        addDispose(
            mModel.getDoctorInformation(
                "",
                OnGkfwtcWithRawResponseObserver<BaseRceResponse<SrysUserMyLsResult>>(object: OnLoadDataListener<BaseRceResponse<SrysUserMyLsResult>>{
                    override fun onFailure(error: String, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                    }

                    override fun onSuccess(t: BaseRceResponse<SrysUserMyLsResult>) {
                        mView?.cancelLoadDialog()
                        if (t?.model != null) {
                            mView?.getDoctorInformationSuccess(t.model)
                        } else {
                            mView.showToastMsg("数据加载失败，请重试")
                        }
                    }
                })
            )
        )
    }
}
