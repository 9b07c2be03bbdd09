/*
 * Submits a feedback question. questionSubmit shows loading and passes the bean to the model with
 * a listener wrapped in OnGkfwtcWithRawResponseObserver. It then stores the returned disposable
 * through addDispose. The listener cancels loading on both outcomes and notifies the view only
 * when isSuccess() is true. It toasts the server message, falling back to fixed text or a string
 * resource when that message is null.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.presenter

import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.bean.QuestionSubmitBean
import com.dorvarex.lib.config.gkfwtc.mvp.contract.GkFeedBackContentContract
import com.dorvarex.lib.config.gkfwtc.mvp.model.GkFeedBackContentModel
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.sdk.base.app.BaseApplication

/**
 * 描述： 提交问题
 */
class GkFeedBackContentPresenter : BaseLifecycleMvpPresenter<GkFeedBackContentContract.IGkFeedBackContentView>() {
    var mModel = GkFeedBackContentModel()
    fun questionSubmit(bean: QuestionSubmitBean) {
        mView?.showLoading()
        val d = mModel.questionSubmit(bean, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<String>> {
            override fun onSuccess(t: BaseRceResponse<String>?) {
                mView?.cancelLoadDialog()
                if (t?.isSuccess() == true) {
                    mView?.questionSubmitSuccess()
                        // The server message is preferred, and the fixed success text appears only
                        // when message is null.
                        MyToastUtil.show(t?.message ?: "提交成功")
                } else {
                    // A non-success reply with no message falls back to the net_server_broken
                    // resource, read through the application context.
                    MyToastUtil.show(t?.message ?: BaseApplication.getContext().getString(R.string.net_server_broken))
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                // Transport failures pass the raw error and the isNetWork flag to
                // showNetWorkDefaultMsg, which picks the text to show.
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        }))
        addDispose(d)
    }
}
