/*
 * Drives the personal-center work-title screen by sending four requests through
 * PersonalCenterWorkTitleModel and handing each result to the attached view. Three of them wrap an
 * OnLoadDataListener in OnGkfwtcWithRawResponseObserver, so the listener gets the whole
 * BaseGkfwtcResponse and checks isSuccess or getModel itself; getH5Token uses
 * OnSuccessAndFaultObserver and receives the model directly. getLoginMall and getH5Token both
 * write h5_token and h5_id into the gkfwtc MMKV store, so whichever finishes last decides the
 * stored pair. Network failures end in a toast rather than a view callback.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.presenter

import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcLoginMallData
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcMerchantData
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PrivacyDetailBean
import com.dorvarex.lib.config.gkfwtc.mvp.contract.TablePersonalCenterWorkTitleContract
import com.dorvarex.lib.config.gkfwtc.mvp.model.PersonalCenterWorkTitleModel
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

class TablePersonalCenterWorkTitlePresenter : BaseMvpPresenter<TablePersonalCenterWorkTitleContract.TablePersonalCenterWorkTitleView>() {

    /**
     * Public and reassignable, so another model instance can be set before a request; each method
     * reads it at call time.
     */
    var model = PersonalCenterWorkTitleModel()

    fun getPrivacyDetail(username: String) {
        model.getPrivacyDetail(username, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<PrivacyDetailBean>> {
            override fun onSuccess(t: BaseGkfwtcResponse<PrivacyDetailBean>?) {
                // A response that is not successful is dropped silently here, with no toast and no
                // view callback.
                if (t?.isSuccess() == true) {
                    if(t.getModel()!=null) {
                        // The cast only narrows the type, since a null model has already been
                        // routed to the toast branch.
                        mView?.getPrivacyDetailSuccess(t.getModel() as PrivacyDetailBean)
                    }else {
                        MyToastUtil.show("数据异常，请重试")
                    }
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        }))
    }

    fun getLoginMall(map: HashMap<String, String>) {
        model.getLoginMall(map, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<GkfwtcLoginMallData>> {
            override fun onSuccess(t: BaseGkfwtcResponse<GkfwtcLoginMallData>?) {

                // Stored only when the response carries a model; a response with no model leaves
                // the saved token untouched.
                if (t?.getModel() != null) {
                    MmkvUtil.putString("gkfwtc","h5_token",t?.getModel()?.token)
                    // toString on a null id yields the text "null", so a model without an id
                    // stores that string rather than clearing the key.
                    MmkvUtil.putString("gkfwtc","h5_id",t?.getModel()?.id.toString())
                }

                // Reached even when the response is null or has no model, so the view receives a
                // null argument in those cases.
                getView().getLoginMall(t?.getModel())
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        }))
    }

    fun getMerchant(gkId: String) {
        model.getMerchant(gkId, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<GkfwtcMerchantData>> {
            override fun onSuccess(t: BaseGkfwtcResponse<GkfwtcMerchantData>?) {
                if (t?.isSuccess() == true) {
                    // Called with a possibly null model whenever isSuccess is true; an
                    // unsuccessful response shows nothing.
                    getView().getMerchant(t?.getModel())
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        }))
    }

    fun getH5Token() {
        // The loading dialog opened here is closed in both callbacks, so each path needs its
        // cancelLoadDialog call.
        mView?.showLoading()
        model.getH5Token(OnSuccessAndFaultObserver(object : OnLoadDataListener<GkfwtcLoginMallData>{
            override fun onSuccess(t: GkfwtcLoginMallData?) {
                mView?.cancelLoadDialog()

                // There is no null check here, unlike getLoginMall: a null result passes a null
                // token to MmkvUtil and stores the text "null" as the id.
                MmkvUtil.putString("gkfwtc","h5_token",t?.token)
                MmkvUtil.putString("gkfwtc","h5_id",t?.id.toString())

                // The view is told only after both keys are written, so it can read them back at
                // once.
                mView?.h5GetTokenSuccess()
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                // Shows the raw error text, whereas the other requests go through
                // showNetWorkDefaultMsg.
                MyToastUtil.show(error)
            }

        }))
    }
}
