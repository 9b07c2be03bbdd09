/*
 * Sends two requests for a notice screen through its own LiveNoticeModel: starting a live by id,
 * and following or unfollowing a user. Each method shows loading, dismisses it on either outcome
 * and, on success, calls the matching view callback. On failure the message is turned into a
 * toast.
 */
package com.gk.app.live.mvp.presenter

import com.gk.app.live.R
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.live.mvp.contract.LiveNoticeContract
import com.gk.app.live.mvp.model.LiveNoticeModel
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.sdk.base.app.BaseApplication

class LiveNoticePresenter : BaseLifecycleMvpPresenter<LiveNoticeContract.ILiveNoticeView>() {

    val mModel:LiveNoticeModel = LiveNoticeModel()

    /**
     * id must be a decimal integer string. Otherwise toInt throws after showLoading has already
     * run, and no request is sent.
     */
    fun start(id:String){
        mView?.showLoading()
        mModel.start(id.toInt(), OnSuccessAndFaultObserver(object : OnLoadDataListener<Any?> {


            override fun onSuccess(t: Any?) {
                mView?.cancelLoadDialog()
                mView?.startSuccess()
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                // Message choice: a network failure always shows net_broken, even when the server
                // sent text (error "timeout" with isNetWork true shows net_broken). A non-network
                // failure with null error shows net_server_broken. Any other failure shows the
                // error as received.
                var errorMsg: String? = error
                if (isNetWork) {
                    errorMsg = BaseApplication.getContext().getString(R.string.net_broken)
                } else if (errorMsg == null) {
                    errorMsg = BaseApplication.getContext().getString(R.string.net_server_broken)
                }
                MyToastUtil.show(errorMsg)
            }
        }))
    }

    /**
     * All eight values may be null and are forwarded unchanged in this order. The presenter does
     * not choose between following and unfollowing, and it reports attentionSuccess in both cases.
     */
    fun addOrCancelFans(upUsername:String?,username:String?,rceUid:String?,fansGkh:String?,headUrl:String?,name:String?,isLive:String?,roomid:String?) {
        mView?.showLoading()
        mModel.addOrCancelFans(upUsername,username,rceUid,fansGkh,headUrl,name,isLive,roomid, OnSuccessAndFaultObserver(object : OnLoadDataListener<Any?> {


            override fun onSuccess(t: Any?) {
                mView?.cancelLoadDialog()
                mView?.attentionSuccess()
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                var errorMsg: String? = error
                if (isNetWork) {
                    errorMsg = BaseApplication.getContext().getString(R.string.net_broken)
                } else if (errorMsg == null) {
                    errorMsg = BaseApplication.getContext().getString(R.string.net_server_broken)
                }
                MyToastUtil.show(errorMsg)
            }
        }))
    }
}
