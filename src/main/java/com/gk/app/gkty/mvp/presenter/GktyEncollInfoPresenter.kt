/*
 * Saves and fetches enrollment settings for the view. Each call shows loading, wraps its listener
 * in OnGkfwtcWithRawResponseObserver and registers the resulting disposable. In onSuccess, a
 * response whose isSuccess() is not true is treated as a server-side failure and toasted, while
 * onFailure handles transport errors. As a LifecycleObserver, it releases all disposables on
 * ON_DESTROY once it has been added to a lifecycle.
 */
package com.gk.app.gkty.mvp.presenter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyEnrollInfoBean
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.contract.GktyEnrollInfoContract
import com.gk.app.gkty.mvp.model.GktyEnrollInfoModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.sdk.base.app.BaseApplication


import java.util.ArrayList

class GktyEncollInfoPresenter : BaseLifecycleMvpPresenter<GktyEnrollInfoContract.GktyEnrollInfoView>(), LifecycleObserver {
    /**
     * Created with the presenter and used for both requests; it holds no per-call state here.
     */
    private val mModel = GktyEnrollInfoModel()

    /** 登记设置  */
    fun registrationSetting(bean: GktyEnrollInfoBean) {
        mView?.showLoading()
        // The model receives the whole bean and the wrapped listener, and its returned disposable
        // is kept so it can be registered below.
        val disposable = mModel.registrationSetting(bean,
            OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<String>> {
                /**
                 * 成功
                 */
                public override fun onSuccess(response: BaseRceResponse<String>?) {
                    mView?.cancelLoadDialog()
                    // A null response fails this check too, and the toast then falls back to the
                    // net_server_broken string resource.
                    if (response?.isSuccess() == true) {
                        //成功
                        mView!!.registrationSettingSuccess()
                        MyToastUtil.show("设置成功")
                    } else {
                        //失败
                        MyToastUtil.show(response?.message ?: BaseApplication.getContext().getString(R.string.net_server_broken))
                    }
                }

                /**
                 * 失败
                 */
                public override fun onFailure(error: String, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            }))
        // Registered after the model call returns, so releaseDispose in onDestroy can cancel a
        // pending request.
        addDispose(disposable)
    }

    /**
     * 获取已有的登记信息列表
     */
    fun getRegistrationSetting(uid: String) {
        mView?.showLoading()
        val disposable = mModel.getRegistrationSetting(uid,
            OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<ArrayList<GktyEnrollInfoBean.EnrollInfoData>>> {
                /**
                 * 成功
                 */
                public override fun onSuccess(response: BaseRceResponse<ArrayList<GktyEnrollInfoBean.EnrollInfoData>>?) {
                    mView?.cancelLoadDialog()
                    if (response?.isSuccess() == true) {
                        //成功
                        mView!!.getRegistrationSettingSuccess(response.model)
                    } else {
                        //失败
                        MyToastUtil.show(response?.message ?: BaseApplication.getContext().getString(R.string.net_server_broken))
                    }
                }

                /**
                 * 失败
                 */
                public override fun onFailure(error: String, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            }))
        addDispose(disposable)
    }

    /**
     * This annotation only fires if the presenter is added as an observer to a lifecycle; then
     * ON_DESTROY releases every disposable registered through addDispose.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        releaseDispose()
    }
}
