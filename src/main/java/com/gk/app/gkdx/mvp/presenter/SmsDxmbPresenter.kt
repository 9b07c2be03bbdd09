/*
 * Loads three kinds of template data and reports each result to the view through one success
 * callback, tagged with an integer that tells the view which payload arrived. Each request shows
 * loading first, dismisses it on either outcome, and passes the model's subscription to
 * addDispose. Failures never reach the view and become toasts instead.
 */
package com.gk.app.gkdx.mvp.presenter

import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkdx.mvp.bean.GkdxDxmb
import com.gk.app.gkdx.mvp.bean.GkdxMxpDateAll
import com.gk.app.gkdx.mvp.bean.GkdxMxpItemData
import com.gk.app.gkdx.mvp.contract.SmsDxmbContract
import com.gk.app.gkdx.mvp.model.SmsDxmbModel
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

class SmsDxmbPresenter : BaseLifecycleMvpPresenter<SmsDxmbContract.ISmsDxmbView>() {

    private var smsModel: SmsDxmbModel? = SmsDxmbModel()

    fun getMsgTemplateList(jailsId: String, page: Int) {
        mView?.showLoading()
        addDispose(smsModel?.getMsgTemplateList(jailsId, page, OnSuccessAndFaultObserver<GkdxDxmb>(
            object : OnLoadDataListener<GkdxDxmb> {
                override fun onSuccess(t: GkdxDxmb) {
                    mView?.cancelLoadDialog()
                    // Tag 2 marks the GkdxDxmb payload. The view branches on this number, so
                    // changing it here needs a matching change where success is handled.
                    mView?.success(2, t)
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    // isNetWork separates transport failures, which get a fixed message, from
                    // server-side errors, which show the supplied text, with a fixed fallback when
                    // it is null.
                    if (isNetWork) {
                        MyToastUtil.show("网络异常，请重试")
                    } else {
                        MyToastUtil.show(error ?: "数据异常")
                    }
                }
            }
        )))
    }

    fun getAllPostcardTemplateList(jailsId: String) {
        mView?.showLoading()
        addDispose(smsModel?.getAllPostcardTemplateList(jailsId, OnSuccessAndFaultObserver<GkdxMxpDateAll>(object :
            OnCommonLoadDataListener<GkdxMxpDateAll>() {
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                if (isNetWork) {
                    MyToastUtil.show("网络异常，请重试")
                } else {
                    MyToastUtil.show(error ?: "数据异常")
                }
            }

            override fun onSuccess(t: GkdxMxpDateAll?, msg: String?) {
                mView?.cancelLoadDialog()
                // Only the category list is forwarded, tagged 1. If the body or its list is null,
                // the dialog closes and the view receives nothing.
                t?.postcardTemplateCategoryList?.let { mView?.success(1, it) }
            }
        })))
    }

    fun getPostcardTemplateList(jailsId: String,subjectId: String,page: Int) {
        mView?.showLoading()
        addDispose(smsModel?.getPostcardTemplateList(jailsId,subjectId,page, OnSuccessAndFaultObserver<GkdxMxpItemData>(
            object : OnLoadDataListener<GkdxMxpItemData> {
                override fun onSuccess(t: GkdxMxpItemData) {
                    mView?.cancelLoadDialog()
                    // Tag 3 carries the GkdxMxpItemData for the given subjectId and page.
                    mView?.success(3, t)
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    if (isNetWork) {
                        MyToastUtil.show("网络异常，请重试")
                    } else {
                        MyToastUtil.show(error ?: "数据异常")
                    }
                }
            }
        )))
    }
}
