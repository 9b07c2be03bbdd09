/*
 * Drives the screen for composing a text message to a prisoner. It reads the family id and an
 * optional preselected prisoner from the launch bundle, loads the family's bound prisoners, checks
 * the chosen prisoner's messaging permission, and then sends through a pre-check followed by the
 * actual send. Calls need the order handleBundleExtras, loadPrisoners, then checkPrisonerPers (or
 * a preselected prisoner), then sendMsg, because each step reads state the one before it set.
 * familyId feeds every request, mPrisoners backs name lookups, and selectPrison must be non-null
 * before sending.
 */
package com.gk.app.gkdx.mvp.presenter

import com.gk.app.gkdx.ui.widget.smscreate.SmsMessageType
import com.gk.app.gkdx.mvp.bean.GkdxPayBean
import android.os.Bundle
import android.text.TextUtils

import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkdx.mvp.bean.PrisonersInfo
import com.gk.app.gkdx.mvp.contract.SmsCreateContract
import com.gk.app.gkdx.mvp.model.SmsModel
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

import io.reactivex.functions.Consumer

import java.util.ArrayList

class SmsCreatePresenter : BaseLifecycleMvpPresenter<SmsCreateContract.ISmsCreateView>() {

    /**
     * Stays -1 when the bundle has no "familyId", and is still sent unchanged in every request.
     */
    private var familyId: Long = -1
    /**
     * This is the recipient sendMsg uses; it comes from the bundle or is replaced after a
     * permission check returns 200.
     */
    private var selectPrison: PrisonersInfo.Bind? = null
    /**
     * Null until loadPrisoners succeeds, and stays null if the success callback delivers null.
     */
    private var mPrisoners: ArrayList<PrisonersInfo.Bind>? = null

    private var smsModel: SmsModel? = SmsModel()

    fun handleBundleExtras(extras: Bundle) {
        familyId = extras.getLong("familyId", -1)
        selectPrison = extras.getSerializable("prison") as PrisonersInfo.Bind?
    }

    fun getIntentPrisoner(): PrisonersInfo.Bind? = selectPrison

    fun getFamilyIdId(): Long = familyId

    /**
     * Returns null while the list is unloaded; otherwise it returns names in list order with
     * duplicates kept, so two binds with the same name yield two equal entries.
     */
    fun getPrisonerStr(): ArrayList<String>? {
        if (mPrisoners == null) return null
        val strings = ArrayList<String>()
        mPrisoners?.forEach { bind -> strings.add(bind.prisonerName) }
        return strings
    }

    fun loadPrisoners() {
        mView?.showLoading()
        addDispose(
            smsModel?.getPrisoners(
                OnSuccessAndFaultObserver(
                    object : OnLoadDataListener<ArrayList<PrisonersInfo.Bind>> {
                        override fun onSuccess(t: ArrayList<PrisonersInfo.Bind>?) {
                            mView?.cancelLoadDialog()
                            // A failure never reaches here, so the previous list (or null) is
                            // kept.
                            mPrisoners = t
                        }

                        override fun onFailure(error: String?, isNetWork: Boolean) {
                            mView?.cancelLoadDialog()
                            mView?.showDataErrorDialog()
                        }
                    }
                ),
                familyId
            )
        )
    }

    /**
     * 校验所选服刑人员的亲情短信权限
     */
    fun checkPrisonerPers(select: String) {
        // Resolves the chosen name against the loaded list; an unloaded list, an empty name or an
        // unknown name all arrive here as null.
        val prisonerInfo = getPrisonerInfo(select)
        if (prisonerInfo == null) {
            mView?.showToastMsg("数据异常")
            return
        }
        mView?.showLoading()
        addDispose(
            smsModel?.getFamilyMsgCheck(prisonerInfo.prisonerId.toString(), familyId, prisonerInfo.jailId)
                ?.subscribe(
                    Consumer { response ->
                        mView?.cancelLoadDialog()
                        // 200 makes this prisoner the recipient, 4002 offers to open the service,
                        // 4003 and 403 show a single-button dialog, and any other code shows the
                        // server message as a toast.
                        when (response.code) {
                            200 -> {
                                // Only this branch changes selectPrison, so a denied check keeps
                                // the earlier recipient.
                                selectPrison = prisonerInfo
                                mView?.checkPermSuccess(select)
                            }

                            4002 -> {
                                mView?.showServerOpenDialog("您未开通亲情短信服务，立即开通?", prisonerInfo)
                            }

                            4003 -> {
                                mView?.showSingleComfirmDialog("发送短信功能权限受限，请联系监狱进行处理")
                            }

                            403 -> {
                                mView?.showSingleComfirmDialog(response.message)
                            }

                            else -> {
                                // 未知错误
                                mView?.showToastMsg(response.message)
                            }
                        }
                    }, Consumer<Throwable> { e ->
                        mView?.cancelLoadDialog()
                        // Network and parsing errors share this one generic message.
                        mView?.showToastMsg("权限校验失败，请重试")
                    }
                )
        )
    }


    /**
     * 按姓名在已加载的服刑人员列表中查找
     */
    private fun getPrisonerInfo(prisonerName: String?): PrisonersInfo.Bind? {
        if (TextUtils.isEmpty(prisonerName)) return null
        // Returns the first bind whose name matches exactly, so a later bind with the same name
        // can never be chosen.
        mPrisoners?.forEach { bind ->
            if (prisonerName == bind.prisonerName) {
                return bind
            }
        }
        return null
    }

    /**
     * 发送短信
     * 1、发送前校验
     * 2、发短信
     */
    fun sendMsg(select: CharSequence, content: CharSequence) {
        if (TextUtils.isEmpty(select)) {
            mView?.showToastMsg("请选择收件人")
            return
        }

        if (TextUtils.isEmpty(content)) {
            mView?.showToastMsg("请填写短信内容")
            return
        }

        // Only the emptiness of select is checked; the message goes to selectPrison, not to
        // whatever name was passed in. This guard also protects the !! below.
        if (selectPrison == null) {
            mView?.showToastMsg("数据异常")
            return
        }

        // step2 发送前校验，400 时提示支付
        sendMsgStep2(selectPrison!!, content.toString())
    }

    /**
     * First network call of sending. On 200 the loading indicator stays up, and sendMsgStep3's
     * callbacks dismiss it.
     */
    private fun sendMsgStep2(bind: PrisonersInfo.Bind, content: String) {
        mView?.showLoading()
        addDispose(
            smsModel?.postSendSmsPreCheck(familyId, bind.jailId, bind.prisonerId)
                ?.subscribe(Consumer { response ->
                    when (response.code) {
                        200 -> {
                            sendMsgStep3(bind, content)
                        }

                        // The server's message text is shown in the pay dialog, and sending stops
                        // here.
                        400 -> {
                            mView?.cancelLoadDialog()
                            mView?.showPayDialog(response.message)
                        }

                        else -> {
                            mView?.cancelLoadDialog()
                            mView?.showToastMsg(response.message)
                        }
                    }
                }, Consumer<Throwable> { e ->
                    mView?.cancelLoadDialog()
                    mView?.showToastMsg("发送失败，请重试")
                })
        )
    }

    /**
     * Runs no pre-check of its own, so it is reached only through the 200 branch of sendMsgStep2.
     */
    private fun sendMsgStep3(bind: PrisonersInfo.Bind, content: String) {
        addDispose(
            smsModel?.postSendSms(
                OnSuccessAndFaultObserver(object : OnLoadDataListener<GkdxPayBean> {
                    override fun onSuccess(t: GkdxPayBean?) {
                        mView?.cancelLoadDialog()
                        mView?.showToastMsg("发送成功")
                        // The screen closes only after the send is confirmed.
                        mView?.finishPage()
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        // Network failures always get the generic retry text; other failures show
                        // the server error unless it is null or blank.
                        if (isNetWork) {
                            mView?.showToastMsg("发送失败，请重试")
                        } else {
                            if (error.isNullOrBlank()) {
                                mView?.showToastMsg("发送失败，请重试")
                            } else {
                                mView?.showToastMsg(error)
                            }
                        }
                    }
                }), familyId, bind.prisonerId, bind.jailId, content, SmsMessageType.TYPE_TXT, 0L, "", ""
            )
        )
    }


}
