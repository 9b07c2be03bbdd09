/*
 * Loads the admission count for one convention and shows it in the view. countAdmission checks the
 * id, shows the loading dialog, and asks GkhwAdmissionModel for the count. The listener always
 * closes the dialog first, then either passes the bean to countData or shows a toast.
 */
package com.gk.app.gkhw.mvp.presenter

import com.gk.app.gkhw.bean.GkhwAdmissionCountBean
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkhw.mvp.contract.GkhwAdmissionContract
import com.gk.app.gkhw.mvp.model.GkhwAdmissionModel
import com.gk.app.gkhw.utils.GkhwErrorHandler
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

class GkhwAdmissionPresenter : BaseLifecycleMvpPresenter<GkhwAdmissionContract.IGkhwAdmissionView>() {

    private val model: GkhwAdmissionModel = GkhwAdmissionModel()

    fun countAdmission(
        conventionId: String
    ){
        // An empty id stops here with a toast, before showLoading, so no loading dialog is opened
        // that would need closing.
        if(conventionId.isEmpty()){
            MyToastUtil.show("数据异常")
            return
        }

        mView?.showLoading()

        addDispose(model.conventionAdmissionCount(OnSuccessAndFaultObserver(object :
            OnCommonLoadDataListener<GkhwAdmissionCountBean>(){

                override fun onSuccess(bean: GkhwAdmissionCountBean?, msg: String?) {
                    mView?.cancelLoadDialog()
                    // A success reply with a null bean shows msg, or the fallback text when msg is
                    // null.
                    if(bean == null){
                        MyToastUtil.show(msg?: "数据异常")
                    }else{
                        mView?.countData(bean)
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    // Network failures get a fixed retry toast; any other error goes to
                    // GkhwErrorHandler.
                    if (isNetWork){
                        MyToastUtil.show("网络异常，请重试")
                    }else{
                        GkhwErrorHandler.handleGkhwErrorMsg(error)
                    }
                }
            }
        ), conventionId))
    }

}
