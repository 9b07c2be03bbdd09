/*
 * Sends a reply to one progress entry of a complaint. handleBundleExtras reads orderUid and
 * progressUid from the Bundle, and only it can set them. reply puts those two values, the current
 * institution user name from GkLoginUtils and the content into a map and posts it through the
 * model. The loading dialog is closed on every outcome, and the view hears only of an isSuccess
 * reply.
 */
package com.gk.app.gkty.mvp.presenter

import android.os.Bundle

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils

import com.gk.app.gkty.R
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.contract.GktyComplaintsSmallReplyContract
import com.gk.app.gkty.mvp.model.GktyComplaintsSmallReplyModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.sdk.base.app.BaseApplication

class GktyComplaintsSmallReplyPresenter :
    BaseLifecycleMvpPresenter<GktyComplaintsSmallReplyContract.IComplaintsReplyView>() {
    val mModel = GktyComplaintsSmallReplyModel()
    var orderUid: String = ""
        /**
         * The private setters keep these values from changing anywhere but handleBundleExtras.
         */
        private set
    var progressUid: String = ""
        private set

    /**
     * methodDesc：处理Bundle 相关数据
     */
    fun handleBundleExtras(extras: Bundle) {
        // A missing key leaves the value as an empty string, and reply would then send that empty
        // string.
        orderUid = extras.getString("orderUid", "")
        progressUid = extras.getString("progressUid", "")
    }

    fun reply(content: String) {
        mView?.showLoading()
        val map = HashMap<String, String>()
        map["orderUid"] = orderUid
        map["progressUid"] = progressUid
        // Read at each reply, so it follows whichever user is logged in at that moment.
        map["targetUsername"] = GkLoginUtils.getInstitutionUName()
        // The text is sent as given; empty content is not stopped here.
        map["content"] = content
        addDispose(
            mModel.replyComplaintsSmall(
                map,
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<Any>> {
                    override fun onSuccess(t: BaseRceResponse<Any>?) {
                        mView?.cancelLoadDialog()
                        // Failures show the server's message, or the net_server_broken resource
                        // text when the message is null.
                        if (t?.isSuccess == true) {
                            mView!!.replySuccess()
                        } else {
                            MyToastUtil.show(
                                t?.message ?: BaseApplication.getContext().getString(R.string.net_server_broken)
                            )
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                })
            )
        )
    }
}
