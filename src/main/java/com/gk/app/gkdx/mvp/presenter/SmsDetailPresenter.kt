/*
 * Presenter for one conversation's message detail screen: it loads the message history page by
 * page, cancels a pending send and sends text, voice, image or video messages. Every request is
 * registered through addDispose, and results go back to the view through mView. The ids read by
 * handleBundleExtras are passed to every request, so that method has to run first. Sending goes
 * check, then upload (media only), then post, and drives a progress bar from 25 to 50 or 75 and on
 * to completion. mPage is shared by the first-page load and load-more, so the next page number
 * depends on which one succeeded last.
 */
package com.gk.app.gkdx.mvp.presenter

import android.os.Bundle
import android.text.TextUtils

import cn.rongcloud.rce.lib.RceErrorCode

import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkdx.mvp.bean.GkdxPayBean
import com.gk.app.gkdx.mvp.bean.GkdxSmsCheck
import com.gk.app.gkdx.mvp.bean.SmsListInfo
import com.gk.app.gkdx.mvp.contract.SmsDetailContract
import com.gk.app.gkdx.mvp.model.SmsModel
import com.gk.app.gkdx.mvp.net.OnLoadDataWithProgressRceListener
import com.gk.app.gkdx.mvp.net.OnResultWithProgressRceObserver
import com.gk.app.gkdx.ui.utils.getCheckApiMsgs
import com.gk.app.gkdx.ui.widget.smscreate.SmsMessageType
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.GkfwtcOssBean
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataWithProgressListener
import com.dorvarex.lib.net.retrofit.observer.OnResultWithProgressObserver
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

import io.reactivex.functions.Consumer

import java.io.File

class SmsDetailPresenter : BaseLifecycleMvpPresenter<SmsDetailContract.ISmsDetailView>() {

    /**
     * Assigned in init and never cleared, so the ?. calls on it below always reach the model.
     */
    private var smsModel: SmsModel? = null
    private var mTitle: String = ""

    /**
     * These ids stay -1 when handleBundleExtras has not run or the bundle lacks the key, and they
     * are then sent to the server unchanged.
     */
    private var mFamilyId: Long = -1
    private var mPrisonerId: Long = -1
    private var mJailId: Long = -1

    /**
     * Number of the last page that loaded. loadSms sets it back to 1 and loanMoreData adds 1 after
     * each non-null reply.
     */
    private var mPage: Long = 1
    /**
     * Used both as the request size and as the test for whether another page may exist.
     */
    private val mPageSize: Long = 15

    init {
        smsModel = SmsModel()
    }

    /**
     * Must run before any load or send, because every request reads the ids stored here.
     */
    fun handleBundleExtras(extras: Bundle) {
        mTitle = extras.getString("title", "")
        mFamilyId = extras.getLong("familyId", -1)
        mPrisonerId = extras.getLong("prisonerId", -1)
        mJailId = extras.getLong("jailId", -1)
    }

    val title: String
        get() = mTitle

    val prisonerId: Long
        get() = mPrisonerId

    val familyIdId: Long
        get() = mFamilyId

    val jailId: Long
        get() = mJailId

    /**
     * Always asks for page 1 explicitly, so it works as a refresh whatever mPage held before. A
     * failure keeps the old mPage and shows an error dialog.
     */
    fun loadSms() {
        mView?.showLoading()
        addDispose(
            smsModel?.getFamilyMsgDetailList(
                OnSuccessAndFaultObserver(
                    object : OnLoadDataListener<SmsListInfo?> {
                        override fun onSuccess(t: SmsListInfo?) {
                            // The page counter is reset even when the reply body is null.
                            mPage = 1
                            mView?.cancelLoadDialog()
                            if (t == null) {
                                mView?.setRefreshEnable(false)
                                return
                            }
                            if (t.messageList != null && t.messageList.size != 0) {
                                // A full page suggests more may follow: with 15 items load-more
                                // stays enabled, while 9 items disables it.
                                mView?.setRefreshEnable(t.messageList.size >= mPageSize)
                                // The server list is reversed in place before the view gets it, so
                                // the view receives the items in the opposite order.
                                t.messageList.reverse()
                                mView?.loadSmsSuccess(t.messageList)
                            } else {
                                mView?.setRefreshEnable(false)
                            }
                        }

                        override fun onFailure(error: String?, isNetWork: Boolean) {
                            mView?.cancelLoadDialog()
                            mView?.showDataErrorDialog()
                        }
                    }
                ),
                mFamilyId,
                mPrisonerId,
                1,
                mPageSize
            )
        )
    }

    /**
     * Requests mPage + 1 without changing mPage first. The counter only moves when a non-null
     * reply arrives, so a failed or null reply makes the next attempt ask for the same page.
     */
    fun loanMoreData() {
        addDispose(
            smsModel?.getFamilyMsgDetailList(
                OnSuccessAndFaultObserver(
                    object : OnLoadDataListener<SmsListInfo?> {
                        override fun onSuccess(t: SmsListInfo?) {
                            if (t == null) {
                                mView?.setRefreshEnable(false)
                                mView?.hideRefresh(false)
                            } else {
                                // After loadSms (mPage = 1) this request asked for page 2, and on
                                // success mPage becomes 2, so the next call asks for page 3.
                                mPage += 1
                                mView?.hideRefresh(true)
                                if (t.messageList != null && t.messageList.size != 0) {
                                    mView?.setRefreshEnable(t.messageList.size >= mPageSize)
                                    t.messageList.reverse()
                                    mView?.loadSmsMoreSuccess(t.messageList)
                                } else {
                                    mView?.setRefreshEnable(false)
                                }
                            }
                        }

                        // mPage is untouched here, so retrying loads the same page again.
                        override fun onFailure(error: String?, isNetWork: Boolean) {
                            mView?.hideRefresh(false)
                            mView?.showToastMsg("加载更多失败，请重试")
                        }
                    }
                ),
                mFamilyId,
                mPrisonerId,
                mPage + 1,
                mPageSize
            )
        )
    }

    /**
     * Fetches the check result used to set up the screen. Only code 200 reaches the view, and any
     * other code or a stream error just dismisses the loading dialog.
     */
    fun getSmsInitInfo() {
        mView?.showLoading()
        addDispose(
            smsModel?.getSmsCheck(mPrisonerId, mFamilyId, mJailId)
                ?.subscribe(
                    Consumer { check: GkdxSmsCheck ->
                        mView?.cancelLoadDialog()
                        if (check.code == 200) {
                            mView?.loadInitInfoSuccess(check)
                        }
                    }, Consumer { mView?.cancelLoadDialog() })
        )
    }

    /**
     * Cancels the message with this id on the server.
     */
    fun cancelSmsSend(id: Int) {
        mView?.showLoading()
        addDispose(
            smsModel?.getFamilyMsgCancel(
                OnSuccessAndFaultObserver<Any>(
                    object : OnLoadDataListener<Any?> {
                        override fun onSuccess(t: Any?) {
                            mView?.cancelLoadDialog()
                            mView?.showToastMsg("取消发送成功")
                            // Reloads from page 1, so the list reflects the cancellation and any
                            // later pages are dropped.
                            loadSms()
                        }

                        override fun onFailure(error: String?, isNetWork: Boolean) {
                            mView?.cancelLoadDialog()
                            MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                        }
                    }
                ),
                id
            )
        )
    }

    /**
     * The four send methods differ only in the type code, the media flag, the MIME string and the
     * duration passed to realSendStep2.
     */
    fun sendSmsTxt(content: String) {
        realSendStep2(content, 1, false, "", 0)
    }

    fun sendSmsVoice(content: String, during: Int) {
        realSendStep2(content, 5, true, "audio/mp3", during.toLong())
    }

    fun sendSmsImg(content: String) {
        realSendStep2(content, 2, true, "image/jpeg", 0)
    }

    fun sendSmsVideo(content: String, during: Long) {
        // Integer division drops the remainder, so a value of 12500 is sent as 12.
        realSendStep2(content, 6, true, "video/mp4", during / 1000)
    }

    /**
     * First step of every send: a server check that has to return code 200 before anything is
     * uploaded or posted.
     */
    private fun realSendStep2(content: String, messageType: Int, hasMedia: Boolean, mediaType: String, mediaDuring: Long) {
        mView?.showProgressLoading()
        addDispose(
            smsModel?.getSmsCheck(
                mPrisonerId.toString(),
                mFamilyId,
                mJailId
            )?.subscribe(Consumer { response: BaseGkfwtcResponse<Any> ->
                if (response.code == 200) {
                    // Media is first uploaded from the local path held in content. Text skips the
                    // upload and goes straight to posting with duration 0.
                    if (hasMedia) {
                        mView?.updateProgress(25f)
                        realSendUpdateMedia(content, messageType, mediaType, mediaDuring)
                    } else {
                        mView?.updateProgress(50f)
                        realSendStep3(content, messageType, 0)
                    }
                } else {
                    // A non-200 check ends the send with a message built from the server's code
                    // and text.
                    mView?.hideProgressLoading()
                    mView?.sendFail(messageType, getCheckApiMsgs(response.code, response.message))
                }
            }, Consumer {
                // Second consumer: a stream error ends the send with a generic retry message
                // instead of reaching the default error handler.
                mView?.hideProgressLoading()
                mView?.sendFail(messageType, "发送失败，请重试")
            })
        )
    }

    /**
     * content is treated as a local file path. The upload result, not the path, becomes the
     * content that realSendStep3 posts.
     */
    fun realSendUpdateMedia(content: String, messageType: Int, mediaType: String, mediaDuring: Long) {
        val file = File(content)
        // Video goes through the RCE-style observer, which returns a plain string. Every other
        // media type returns a bean carrying ossUrl.
        if (messageType == SmsMessageType.TYPE_VIDEO) {
            addDispose(
                smsModel?.updateMediaVideo(
                    OnResultWithProgressRceObserver(
                        object : OnLoadDataWithProgressRceListener<String?> {
                            override fun onFailure(errorCode: RceErrorCode) {
                                mView?.hideProgressLoading()
                                mView?.sendFail(messageType, "发送失败，请重试")
                            }

                            override fun onStart() {}
                            override fun onSuccess(t: String?) {
                                // A null or empty result counts as a failed upload, so nothing is
                                // posted.
                                if (TextUtils.isEmpty(t)) {
                                    mView?.hideProgressLoading()
                                    mView?.sendFail(messageType, "发送失败，请重试")
                                } else {
                                    mView?.updateProgress(75f)
                                    realSendStep3(t!!, messageType, mediaDuring)
                                }
                            }
                            // Upload progress fills the 25%..75% range of the overall send
                            override fun onProgress(progress: Float) {
                                // With progress 60, the bar shows 25 + 30 = 55.
                                mView?.updateProgress(25f + progress / 2)
                            }
                        }
                    ),
                    file,
                    mediaType
                )
            )
        } else {
            addDispose(
                smsModel?.updateMedia(
                    OnResultWithProgressObserver(
                        object : OnLoadDataWithProgressListener<GkfwtcOssBean?> {
                            override fun onSuccess(t: GkfwtcOssBean?) {
                                // A null bean or a missing ossUrl ends in the same failure path as
                                // an empty URL.
                                val url = t?.ossUrl
                                if (TextUtils.isEmpty(url)) {
                                    mView?.hideProgressLoading()
                                    mView?.sendFail(messageType, "发送失败，请重试")
                                } else {
                                    mView?.updateProgress(75f)
                                    realSendStep3(url!!, messageType, mediaDuring)
                                }
                            }

                            override fun onFailure(error: String?, isNetWork: Boolean) {
                                mView?.hideProgressLoading()
                                mView?.sendFail(messageType, "发送失败，请重试")
                            }

                            override fun onProgress(progress: Float) {
                                // Same mapping as the video branch: progress 0 shows 25 and
                                // progress 100 shows 75.
                                mView?.updateProgress(25f + progress / 2)
                            }

                            override fun onStart() {}
                        }
                    ),
                    file,
                    mediaType
                )
            )
        }
    }

    /**
     * Last step: posts the message and ends the progress dialog either way. The two trailing empty
     * strings are sent unchanged.
     */
    private fun realSendStep3(content: String, messageType: Int, mediaDuring: Long) {
        addDispose(
            smsModel?.postSendSms(
                OnSuccessAndFaultObserver(
                    object : OnLoadDataListener<GkdxPayBean?> {
                        override fun onSuccess(pay: GkdxPayBean?) {
                            mView?.hideProgressLoading()
                            // A successful reply with a null body hides progress but calls neither
                            // sendSuccess nor sendFail.
                            if (pay != null) {
                                mView?.sendSuccess(messageType, pay)
                            }
                        }

                        override fun onFailure(error: String?, isNetWork: Boolean) {
                            mView?.hideProgressLoading()
                            // The message is chosen in order: network failure first, then the
                            // server error text if it is not blank, otherwise a generic retry
                            // message.
                            mView?.sendFail(messageType, if (isNetWork) "网络异常，请检查网络" else if (error.isNullOrBlank()) "发送失败，请重试" else error)
                        }
                    },
                ),
                mFamilyId,
                mPrisonerId,
                mJailId,
                content,
                messageType,
                mediaDuring,
                "",
                ""
            )
        )
    }
}
