/*
 * Backs the extended personal-info screen with three requests: city lookup, user lookup by
 * username, and saving the extra profile fields. Each method calls showLoading on the view, asks
 * mModel for the data, and closes the loading dialog on both the success and the failure path.
 * getCityInfo subscribes to a reactive stream, registers it through addDispose, and checks for
 * code 10000 itself. The other two methods pass an OnGkfwtcWithRawResponseObserver callback and
 * rely on isSuccess(). Every view call goes through mView?, so nothing is called on the view while
 * it is null.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.presenter

import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.bean.ByUsernameBean
import com.dorvarex.lib.config.gkfwtc.mvp.contract.PersonalCenterPersonaliseMoreContract
import com.dorvarex.lib.config.gkfwtc.mvp.model.PersonalCenterPersonaliseMoreModel
import com.dorvarex.lib.config.platform.mvp.bean.AddressSelectBean
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

class PersonalCenterPersonaliseMorePresenter : BaseLifecycleMvpPresenter<PersonalCenterPersonaliseMoreContract.IPersonalCenterPersonaliseMoreView>() {
    /**
     * Model that issues all three requests; it is created together with the presenter.
     */
    var mModel = PersonalCenterPersonaliseMoreModel()

    /*
     * 城市信息
     */
    fun getCityInfo(pid: Int?, type: Int) {
        // type plays no part in the request and is only handed back to loadAddressSuccelss with
        // the result.
        mView?.showLoading()
        // The subscription takes a success lambda and an error lambda, and the resulting
        // disposable is handed to addDispose.
        addDispose(mModel.getLawyerCity(pid).subscribe({ response: BaseRceResponse<*> ->
            mView?.cancelLoadDialog()
            // Only code 10000 counts as success; any other code, or code 10000 with a null model,
            // gives the same "地区信息获取失败" toast.
            if (response.code == 10000) {
                if (response.model != null) {
                    mView?.loadAddressSuccelss(response.model as AddressSelectBean, type)
                } else {
                    MyToastUtil.show("地区信息获取失败")
                }
            } else {
                MyToastUtil.show("地区信息获取失败")
            }
        }, {
            // Any error raised in the stream ends up here, and it always shows the generic
            // network-retry toast whatever the cause.
            mView?.cancelLoadDialog()
            MyToastUtil.show("网络异常，请重试")
        }))
    }

    /**
     * 根据用户名查询用户信息
     */
    fun byUsername(username: String) {
        mView?.showLoading()
        mModel.byUsername(username,
            OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<ByUsernameBean>> {
                override fun onSuccess(t: BaseGkfwtcResponse<ByUsernameBean>?) {
                    // The dialog is closed before the body is checked, so it closes even when
                    // nothing reaches the view.
                    mView?.cancelLoadDialog()
                    // A null response, a failed isSuccess() or a null model gives no toast and no
                    // view callback, only the dialog dismissal.
                    if (t != null && t.isSuccess()) {
                        t.model?.let {
                            mView?.byUsername(it)
                        }
                    }
                }

                override fun onFailure(error: String, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            }))
    }

    /**
     * All seven values are nullable and are passed to the model unchanged, in this order.
     */
    fun userInfoMore(id: String?, address: String?, birthday: String?, gender: Int?, height: String?, weight: String?, signature: String?) {
        mView?.showLoading()

        mModel.userInfoMore(id, address, birthday, gender, height, weight, signature,
            OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<Any>> {
                override fun onSuccess(t: BaseGkfwtcResponse<Any>?) {
                    // The body type is Any and is never read; the view only gets a no-argument
                    // userInfoMore() signal, and only after isSuccess() passes.
                    if (t != null && t.isSuccess()) {
                        mView?.userInfoMore()
                    }
                    mView?.cancelLoadDialog()
                }

                override fun onFailure(error: String, isNetWork: Boolean) {
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    mView?.cancelLoadDialog()
                }
            }))
    }
}
