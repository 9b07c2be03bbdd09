/*
 * Sends create, start and status-update requests for a live through a private LivePreviewSetModel
 * and reports results to ILivePreviewSetView.success with an integer code. create reports 1 with
 * the returned LiveCreateData. start reports 2 with the result's string form. updateStatus also
 * reports 1, but with the string form of LiveSuccessBen, so the view can tell it from create only
 * by the payload. Unlike start and updateStatus, create neither shows nor dismisses loading.
 * Failures become toasts: net_broken for network errors, net_server_broken when no message came
 * back, otherwise the server's message.
 */
package com.gk.app.live.mvp.presenter

import com.gk.app.live.R
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.live.mvp.bean.LiveCreateData
import com.gk.app.live.mvp.bean.LiveSuccessBen
import com.gk.app.live.mvp.contract.LivePreviewSetContract
import com.gk.app.live.mvp.model.LivePreviewSetModel
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.sdk.base.app.BaseApplication

class LivePreviewSetPresenter : BaseLifecycleMvpPresenter<LivePreviewSetContract.ILivePreviewSetView>() {

    private val mModel = LivePreviewSetModel()

    /**
     * The thirteen values go to the model unchanged and in the same order. The Int switches and
     * types are passed as given, without any range check.
     */
    fun create(rceUid:String,gkh:String,isTrailer:Int,mobile:String,name:String,portraitUrl:String,portraitBigUrl:String,title:String,startTime:String,commentSwitch:Int,recordSwitch:Int,liveType:Int,liveWay:Int){
        mModel.create(rceUid,gkh , isTrailer , mobile ,  name , portraitUrl , portraitBigUrl, title, startTime, commentSwitch, recordSwitch, liveType,liveWay, OnSuccessAndFaultObserver(object :
            OnLoadDataListener<LiveCreateData?> {

            override fun onSuccess(t: LiveCreateData?) {
                // A null LiveCreateData triggers no view call at all, so the view receives neither
                // success nor a toast.
                t?.let { mView!!.success(1,it) }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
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
     * id is an Int here, while updateStatus takes its id as a String.
     */
    fun start(id:Int){
        mView?.showLoading()
        mModel.start(id, OnSuccessAndFaultObserver(object :
            OnLoadDataListener<Any?> {

            override fun onSuccess(t: Any?) {
                mView?.cancelLoadDialog()
                // The result is passed as text. A null result becomes the string "null", since
                // Kotlin's toString on a null Any? returns that.
                mView!!.success(2,t.toString())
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

    fun updateStatus(id:String,livePassword:String,liveStatus:Int,liveType:Int){
        mView?.showLoading()
        mModel.updateStatus(id,livePassword,liveStatus,liveType, OnSuccessAndFaultObserver(object :
            OnLoadDataListener<LiveSuccessBen?> {

            // Code 1 is the same code create uses, and the payload is the string form of the
            // LiveSuccessBen, or "null" when the body is null.
            override fun onSuccess(t: LiveSuccessBen?) {
                mView?.cancelLoadDialog()
                mView!!.success(1,t.toString())
            }

            // Same mapping as create: a network failure shows net_broken, and a non-network
            // failure with null error shows net_server_broken.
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
