/*
 * Backs the authority management screen: it keeps the project type from the launch Bundle, inserts
 * a type-specific name into display text, submits a project switch and loads project details
 * through GktyAuthorityManagementModel. Both network calls show a loading indicator first and
 * cancel it in every callback before reporting a result. Their observers are handed to addDispose.
 * handleBundleExtras should run first, because getTranStr reads the project type it stores, and
 * until then that type is -1.
 */
package com.gk.app.gkty.mvp.presenter

import android.os.Bundle

import cn.rongcloud.common.agk.GkTyUitls

import com.gk.app.gkty.R
import com.gk.app.gkty.contans.GktyConstants
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.bean.GktyProjectDetailBean
import com.gk.app.gkty.mvp.contract.GktyAuthorityManagementContract
import com.gk.app.gkty.mvp.model.GktyAuthorityManagementModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.sdk.base.app.BaseApplication

class GktyAuthorityManagementPresenter : BaseLifecycleMvpPresenter<GktyAuthorityManagementContract.IGktyAuthorityManagementView>() {

    private val mModel: GktyAuthorityManagementModel = GktyAuthorityManagementModel()
    private var mProjectType = -1
    val projectType: Int get() = mProjectType


    fun handleBundleExtras(extras: Bundle) {
        // Stays at -1 when the extra is absent.
        mProjectType = extras.getInt(GktyConstants.PARAM_NAME_PROTYPE, -1)
    }


    fun getTranStr(source: String):String{
       // Replaces every occurrence of GktyConstants.TRAN_TXT_TAG in source with the text
       // GkTyUitls.getNameByPType returns for the stored project type.
       return source.replace(GktyConstants.TRAN_TXT_TAG, GkTyUitls.getNameByPType(mProjectType))
    }

    fun postProjectSwitch(map: HashMap<String, Any>) {
        mView?.showLoading()
        addDispose(mModel.postProjectSwitch(map, OnSuccessAndFaultObserver(object: OnCommonLoadDataListener<String>() {
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                // The isNetWork flag is passed on so the toast helper can tell network errors
                // apart from other failures.
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

            override fun onSuccess(t: String?, msg: String?) {
                mView?.cancelLoadDialog()
                // The switch counts as successful only when the returned string is non-empty, and
                // that string becomes the toast. Otherwise the server message is shown if present,
                // and postProjectSwitchSuccess is not called.
                if (!t.isNullOrEmpty()) {
                    mView?.showToast(t)
                    mView?.postProjectSwitchSuccess()
                }else{
                    msg?.apply {
                        mView?.showToast(this)
                    }
                }

            }

        })))


    }

    fun getInfo(uid:String){
        mView?.showLoading()
        addDispose(mModel.detail(uid, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<GktyProjectDetailBean>> {
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

            override fun onSuccess(t: BaseRceResponse<GktyProjectDetailBean>?) {
                mView?.cancelLoadDialog()
                // A null response or a false isSuccess falls through to the toast, which uses the
                // net_server_broken string resource when there is no message.
                if (t?.isSuccess == true) {
                    mView?.setInfo(t.model)
                }else MyToastUtil.show(t?.message?: BaseApplication.getContext().getString(R.string.net_server_broken))
            }

        })))
    }


}
