/*
 * Drives the registration-settings screen: it fetches role join configs for a project and role,
 * then submits an enroll info bean, reporting each outcome back to the view. Both calls show the
 * loading dialog first and close it first in every callback, on success or failure. When the
 * server rejects a call, its message is shown as a toast, falling back to the localized
 * server-broken string when that message is null.
 */
package com.gk.app.gkty.mvp.presenter

import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyEnrollInfoBean
import com.gk.app.gkty.bean.GktyRoleJoinCfgsBean
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.contract.GktyAddUserSetContract
import com.gk.app.gkty.mvp.model.GktyAddUserSetModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.sdk.base.app.BaseApplication

class GktyAddUserSetPresenter : BaseLifecycleMvpPresenter<GktyAddUserSetContract.IGktyAddUserSetView>() {
    private val mModel = GktyAddUserSetModel()

    /**
     * Exposes the model so callers can reach the same instance this presenter's requests go
     * through.
     */
    fun getMModel() = mModel

    /**
     * Either uid may be null; both are passed to the model unchanged.
     */
    fun getRoleJoinCfgs(projectUid: String?, roleUid: String?) {
        mView?.showLoading()
        addDispose(mModel.getRoleJoinCfgs(projectUid, roleUid, OnGkfwtcWithRawResponseObserver(object :
            OnLoadDataListener<BaseRceResponse<GktyRoleJoinCfgsBean>> {
            override fun onSuccess(t: BaseRceResponse<GktyRoleJoinCfgsBean>?) {
                mView?.cancelLoadDialog()
                // Only an explicit isSuccess of true counts, so a null response falls to the else
                // branch and toasts the fallback string.
                if (t?.isSuccess == true) {
                    mView.getRoleJoinCfgsSuccess(t.model)
                } else {
                    MyToastUtil.show(t?.message ?: BaseApplication.getContext()
                        .getString(R.string.net_server_broken))
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        })))
    }

    fun registrationSetting(bean: GktyEnrollInfoBean) {
        mView?.showLoading()
        addDispose(mModel.registrationSetting(bean, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<String>> {
            override fun onSuccess(t: BaseRceResponse<String>?) {
                mView?.cancelLoadDialog()
                if (t?.isSuccess == true) {
                    mView.registrationSettingSuccess()
                    // The fixed success toast comes after the view callback, so the view is
                    // notified first.
                    MyToastUtil.show("设置成功")
                } else {
                    MyToastUtil.show(t?.message ?: BaseApplication.getContext()
                        .getString(R.string.net_server_broken))
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

        })))

    }
}
