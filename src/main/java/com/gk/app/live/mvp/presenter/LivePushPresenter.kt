/*
 * Runs the live-push screen's actions: it holds the room's LiveSettingBean taken from the launch
 * Bundle, plus a cached notice string, a stop flag and a bCloseDm flag, and sends follow,
 * notice-update, stop, suspend and record requests through LiveRoomModel. Every request except
 * startRecord first shows loading on the view and registers its subscription with addDispose. When
 * the reply arrives, the handler dismisses the loading dialog, then either calls a view callback
 * or shows a toast. Successful follow and notice calls also write back into mAllBean, so
 * handleBundleExtras must run first for those writes to take effect.
 */
package com.gk.app.live.mvp.presenter

import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import cn.rongcloud.rce.lib.CacheTask
import cn.rongcloud.rce.lib.LiveSettingBean

import com.gk.app.live.R
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.live.mvp.contract.LiveRoomContract
import com.gk.app.live.mvp.model.LiveRoomModel
import com.gk.app.live.ui.widget.LiveNoticePortraitPop
import com.lxj.xpopup.XPopup
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.sdk.base.app.BaseApplication

class LivePushPresenter : BaseLifecycleMvpPresenter<LiveRoomContract.ILiveRoomView>() {

    /**
     * Builds and issues each network request for this presenter; the presenter only wraps the
     * replies in observers.
     */
    private val mModel = LiveRoomModel()

    //配置
    var mAllBean: LiveSettingBean? = null
    /**
     * Becomes true as soon as postZbStopApi passes its id check. Only a failed stop request or
     * setStopLiveFlag sets it back to false, so it stays true after a successful stop.
     */
    private var isStopLiveFlag=false

    /**
     * Notice text that the server last accepted, or that setDataNoticeStr stored; it starts empty.
     */
    private var dataNoticeStr=""
    /**
     * Stored here only so the view can read and write it through the getter and setter; nothing in
     * this class reads it.
     */
    private var bCloseDm=false

    /**
     * If the "data" extra is missing or is not a LiveSettingBean, mAllBean keeps its previous
     * value, which is null on the first call.
     */
    fun handleBundleExtras(extras: Bundle) {
        val liveSettingBean = extras.getSerializable("data")
        if(liveSettingBean != null && liveSettingBean is LiveSettingBean){
            mAllBean = liveSettingBean
        }
    }

    fun getAllDataBean(): LiveSettingBean? {
       return mAllBean
    }

    val stopLiveFlag: Boolean
        get() = isStopLiveFlag

    fun setStopLiveFlag(flag: Boolean) {
        isStopLiveFlag = flag
    }

    fun getAddAttentionInfo(rceUid: String, fansGkh: String, roomid: String, upUsername: String, isLive: Int) {
        if(roomid.isEmpty()){
            MyToastUtil.show("数据异常！")
            return
        }
        // If staff info or its portrait URL is null, the portrait falls back to an empty string;
        // the nickname is read from the MMKV store with an empty default.
        val portraitUrl= CacheTask.getInstance().myStaffInfo?.portraitUrl ?:""
        val nickName= MmkvUtil.getString("gkfwtc","user_nick_name","")
        mView.showLoading()
        addDispose(
            mModel.getAddAttentionInfo(rceUid,fansGkh,roomid,upUsername,isLive,portraitUrl,nickName,OnSuccessAndFaultObserver(object :
                OnCommonLoadDataListener<String>(){
                override fun onSuccess(result: String, msg: String) {
                    mView?.apply {
                        cancelLoadDialog()
                        cancelLoadDialog()
                    }
                    // A result of "0" reports success and marks the bean as a fan; any other value
                    // marks it not-fan and reports false.
                    if("0" == result){
                        mView?.addAttentionSuccess(true)
                        updateLiveFansed(true)
                    }else{
                        updateLiveFansed(false)
                        mView?.addAttentionSuccess(false)
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.apply {
                        cancelLoadDialog()
                    }
                    var msg = error
                    // Picks the toast text in this order: net_broken for a network failure,
                    // otherwise the server's error text, otherwise net_server_broken when that
                    // text is null.
                    if (isNetWork) msg = BaseApplication.getContext().getString(R.string.net_broken)
                    else if (msg == null) msg = BaseApplication.getContext().getString(R.string.net_server_broken)
                    MyToastUtil.show(msg)
                }

            })))
    }

    fun liveUpdateNoticeInfo(id: String, notice: String) {
        if(id.isEmpty()){
            MyToastUtil.show("数据异常！")
            return
        }
        mView.showLoading()
        addDispose(
            mModel.liveUpdateNoticeInfo(id,notice, OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<Any>() {
                override fun onSuccess(result: Any?, msg: String?) {
                    mView?.apply {
                        cancelLoadDialog()
                    }
                    // The new notice is cached locally and in mAllBean only after the server
                    // accepts it. A failure leaves both unchanged, so they always match the last
                    // accepted notice.
                    dataNoticeStr=notice
                    if(null!=mAllBean){
                        mAllBean!!.notice=notice
                    }
                    mView?.updateNoticeSuccess()
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.apply {
                        cancelLoadDialog()
                    }
                    var msg = error
                    if (isNetWork) msg = BaseApplication.getContext().getString(R.string.net_broken)
                    else if (msg == null) msg = BaseApplication.getContext().getString(R.string.net_server_broken)
                    MyToastUtil.show(msg)
                }

            })))
    }

    fun showPortraitNotice(context: Context, noticeStr: String?) {
        val popupView= LiveNoticePortraitPop(context,noticeStr)
        XPopup.Builder(context)
            .asCustom(popupView)
            .show()
    }
    fun getDataNoticeStr(): String {
        if(!TextUtils.isEmpty(dataNoticeStr)){
            return dataNoticeStr
        }
        return ""
    }
    fun setDataNoticeStr(notice: String) {
        dataNoticeStr=notice
    }

    /**
     * Only an empty id is caught here; a non-numeric liveId makes Integer.parseInt throw
     * NumberFormatException before any request starts.
     */
    fun postZbStopApi(liveId: String) {
        if(TextUtils.isEmpty(liveId)){
            mView?.showToastMsg("数据异常")
            return
        }
        // The flag is set before the request so it already reads true while the stop is pending.
        isStopLiveFlag=true
        mView?.showLoading()
        addDispose(
            mModel.postZbStop(Integer.parseInt(liveId), OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<Any>() {
                override fun onSuccess(result: Any?, msg: String?) {
                    mView?.apply {
                        cancelLoadDialog()
                    }
                    mView?.zbStopSuccess()
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    // Rolls the flag back so a failed stop does not leave the presenter marked as
                    // stopped.
                    isStopLiveFlag=false
                    mView?.apply {
                        cancelLoadDialog()
                    }
                    MyToastUtil.showNetWorkDefaultMsg(error,isNetWork)
                }
            })))
    }

    fun getZbSuspendApi(roomid: String) {
        if(TextUtils.isEmpty(roomid)){
            mView?.showToastMsg("数据异常")
            return
        }
        mView?.showLoading()
        addDispose(
            mModel.getZbSuspend(roomid, OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<Any>() {
                override fun onSuccess(result: Any?, msg: String?) {
                    mView?.apply {
                        cancelLoadDialog()
                    }
                    mView?.zbSuspendSuccess()
                }
                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.apply {
                        cancelLoadDialog()
                    }
                    MyToastUtil.showNetWorkDefaultMsg(error,isNetWork)
                }
            })))
    }



    fun startRecord(id: Int) {
        // Both callbacks are empty, so the reply changes neither the view nor the presenter's
        // state.
        mModel.startRecord(id, OnSuccessAndFaultObserver(object : OnLoadDataListener<Any>{
            override fun onSuccess(result: Any?) {
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
            }

        }))
    }

    fun getConfigBCloseDm(): Boolean {
        return bCloseDm
    }

    fun setConfigBCloseDm(state: Boolean) {
        bCloseDm = state
    }

    fun getLiveFansed(): Boolean {
       // Returns false when no bean has been loaded yet.
       return mAllBean?.isFans ?:false
    }
    fun updateLiveFansed(state: Boolean) {
        // Does nothing while mAllBean is null, so a follow result is not remembered until a bean
        // has been loaded.
        mAllBean?.setFansState(state)
    }


}
