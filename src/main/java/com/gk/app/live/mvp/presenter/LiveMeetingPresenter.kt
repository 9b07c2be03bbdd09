/*
 * Runs the host's actions in a live room for an ILiveMeetingView. These actions are suspending and
 * stopping the broadcast, posting a new notice and starting recording, and each one is a call on
 * mLiveRoomModel. Most request methods follow the same steps. They check the id they take from
 * BaseLivePresenter, show loading, and pass the request, wrapped in OnSuccessAndFaultObserver, to
 * addDispose. On either outcome they dismiss loading and then report success to the view or toast
 * the failure. showStreamerMore opens the more-functions popup, and its item callback leads to the
 * settings route, the notice editor or jumpToData.
 */
package com.gk.app.live.mvp.presenter

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils

import com.gk.app.live.mvp.base.live.BaseLivePresenter
import com.gk.app.live.mvp.contract.LiveMeetingContract
import com.gk.app.live.ui.widget.LiveMoreFunctionPop
import com.gk.app.live.ui.widget.LiveSendAnnouncePop
import com.lxj.xpopup.XPopup
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

class LiveMeetingPresenter : BaseLivePresenter<LiveMeetingContract.ILiveMeetingView>() {

    var configBFullScreen: Boolean = false


    /** 暂停直播 */
    fun getZbSuspendApi() {
        // Suspension is keyed by the room id, not the live id. TextUtils.isEmpty is true for null
        // as well as for "", so both stop here with a toast and the !! below is only reached with
        // a non-empty id.
        if (TextUtils.isEmpty(getRoomId())) {
            mView?.showToastMsg("数据异常")
            return
        }
        mView?.showLoading()
        // The response body is ignored; only which callback fires matters to the view.
        addDispose(mLiveRoomModel.getZbSuspend(getRoomId()!!, OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<Any?>() {
            override fun onSuccess(t: Any?, msg: String?) {
                mView?.cancelLoadDialog()
                mView?.zbSuspendSuccess()
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        })))
    }

    /** 结束直播 */
    fun postZbStopApi() {
        // -1 is the only value treated as a missing integer live id. Any other value, including 0,
        // is sent to the server.
        if (getLiveIdInt() == -1) {
            mView?.showToastMsg("数据异常")
            return
        }
        mView?.showLoading()
        addDispose(mLiveRoomModel.postZbStop(getLiveIdInt(), OnSuccessAndFaultObserver(
                object : OnCommonLoadDataListener<Any?>() {
                    override fun onSuccess(t: Any?, msg: String?) {
                        mView?.cancelLoadDialog()
                        mView?.zbStopSuccess()
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                })))
    }

    /**
     * Any viewType other than 2, 3 or 4 matches no branch of the when, so choosing it does
     * nothing.
     */
    fun showStreamerMore(context: Activity) {
        XPopup.Builder(context)
                .asCustom(LiveMoreFunctionPop(
                        context,
                        1
                ) { viewType, typeName ->
                    // 2: 设置, 3: 公告, 4: 数据
                    when (viewType) {
                        2 -> {
                            // The settings route receives source 4 and the string live id, which
                            // may be null because it is put into the Bundle unchecked.
                            val bunlde: Bundle = Bundle()
                            bunlde.putInt("live_set_source", 4)
                            bunlde.putString("live_set_id", getLiveId())
                            SkipRouterUtil.skipGreen("/live/set", bunlde)
                        }
                        3 -> {
                            // The editor opens prefilled with dataNoticeStr, or empty text when
                            // that is null, and its submit callback hands the typed content to
                            // postLiveNoticeApi.
                            XPopup.Builder(context)
                                    .asCustom(LiveSendAnnouncePop(context, dataNoticeStr ?: "") { content ->
                                        postLiveNoticeApi(content)
                                    }).show()
                        }
                        4 -> {
                            jumpToData(context)
                        }
                    }
                })
                .show()
    }


    /**
     * Only reached from the notice editor. On success the same content string is passed to
     * doNoticeUpdateSuccess, so the view gets exactly the text that was sent.
     */
    private fun postLiveNoticeApi(content: String) {
        if (TextUtils.isEmpty(getLiveId())) {
            mView?.showToastMsg("数据异常")
            return
        }
        mView.showLoading()
        addDispose(mLiveRoomModel.liveUpdateNoticeInfo(getLiveId()!!, content,
                OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<Any?>() {
                    override fun onSuccess(t: Any?, msg: String?) {
                        mView?.cancelLoadDialog()
                        mView?.doNoticeUpdateSuccess(content)
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                })))
    }


    //开始录制
    fun startRecordApi() {
        // An empty live id returns silently, with no toast. Both callbacks below are empty, so the
        // view never learns whether recording started.
        if (TextUtils.isEmpty(getLiveId())) return
        // The == true comparison makes a null result count as not a streamer, so only a confirmed
        // streamer sends the request.
        if (getUserIsStreamer() == true) {
            mLiveRoomModel.startRecord(getLiveIdInt(), OnSuccessAndFaultObserver(object : OnLoadDataListener<Any?> {
                override fun onSuccess(t: Any?) {
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {

                }
            }))
        }
    }

}
