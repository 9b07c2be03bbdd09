/*
 * Sends a reply to one order progress entry and reports the outcome to the view.
 * handleBundleExtras has to run first, because reply reads the orderUid and progressUid it stores.
 * reply builds a request map from those ids, the institution username and the typed content, then
 * passes it to the model and registers the subscription through addDispose. The view's loading
 * state ends in both callbacks. A successful response calls replySuccess, and any other response
 * shows a toast.
 */
package com.gk.app.gkty.mvp.presenter

import android.os.Bundle
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import com.gk.app.gkty.R
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.contract.GktySmallReplyContract
import com.gk.app.gkty.mvp.model.GktySmallReplyModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.sdk.base.app.BaseApplication
import java.util.HashMap

class GktySmallReplyPresenter : BaseLifecycleMvpPresenter<GktySmallReplyContract.IGktySmallReplyView>() {


    val mModel = GktySmallReplyModel()

    var orderUid: String = ""
        private set

    var progressUid: String = ""
        private set


    fun handleBundleExtras(extras: Bundle) {
        // A missing key gives an empty string, so reply still runs but sends empty ids.
        orderUid = extras.getString("orderUid", "")
        progressUid = extras.getString("progressUid", "")
    }

    fun reply(content: String) {
        mView?.showLoading()
        val map = HashMap<String, String>()
        map["orderUid"] = orderUid
        map["progressUid"] = progressUid
        map["targetUsername"] = GkLoginUtils.getInstitutionUName()
        map["content"] = content
        addDispose(mModel.replySmall(map, OnGkfwtcWithRawResponseObserver(object :
            OnLoadDataListener<BaseRceResponse<Any>> {
            override fun onSuccess(t: BaseRceResponse<Any>?) {
                mView?.cancelLoadDialog()
                if (t?.isSuccess == true) {
                    mView.replySuccess()
                } else {
                    // The server message is used when there is one, otherwise the app's generic
                    // server-error string.
                    MyToastUtil.show(t?.message ?: BaseApplication.getContext().getString(R.string.net_server_broken))
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        })))
    }

}
