/*
 * Backs the SMS order screen in two steps: it loads recommended postcard templates, and it sends
 * an SMS through a check-then-send sequence. postSendSms shows the loading dialog and runs the
 * check from getSmsCheck. Only when that check returns code 200 does it call postSendSmsReal,
 * which posts the order. The dialog is closed on every failure or result path of either request,
 * and each subscription is handed to addDispose so the base presenter can release it. smsModel
 * serves template lookups, while smsCommonModel serves the check and the send.
 */
package com.gk.app.gkdx.mvp.presenter

import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkdx.mvp.bean.GkdxMxprecomAll
import com.gk.app.gkdx.mvp.bean.GkdxPayBean
import com.gk.app.gkdx.mvp.contract.SmsOrderContract
import com.gk.app.gkdx.mvp.model.SmsDxmbModel
import com.gk.app.gkdx.mvp.model.SmsModel
import com.gk.app.gkdx.ui.utils.getCheckApiMsgs
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

class SmsOrderPresenter : BaseLifecycleMvpPresenter<SmsOrderContract.ISmsOrderView>() {
    /**
     * Model used only for the recommended-template request.
     */
    private var smsModel: SmsDxmbModel? = SmsDxmbModel()

    /**
     * Model used for both the pre-send check and the actual send request.
     */
    private var smsCommonModel: SmsModel? = SmsModel()

    //推荐的明信片模板
    fun getRecommendedPostcardTemplates(jailsId: String, subjectId: String) {
        mView?.showLoading()
        addDispose(
            smsModel?.getRecommendedPostcardTemplates(
                jailsId, subjectId,
                OnSuccessAndFaultObserver(object :
                    OnCommonLoadDataListener<GkdxMxprecomAll>() {
                    override fun onSuccess(t: GkdxMxprecomAll?, msg: String?) {
                        mView?.cancelLoadDialog()
                        // When the response or its template list is null, the dialog still closes
                        // but the view gets no callback.
                        t?.recommendedPostcardTemplates?.let { mView?.getTemplateSuccess(it) }

                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        // isNetWork separates transport failures, which get a fixed retry message,
                        // from server-side errors, which show their own text or a generic
                        // data-error fallback when it is null.
                        if (isNetWork) {
                            MyToastUtil.show("网络异常，请重试")
                        } else {
                            MyToastUtil.show(error?:"数据异常")
                        }
                    }
                })
            )
        )
    }

    /**
     * 短信发送
     */
    fun postSendSms(
        familyId: Long,
        prisonerId: Long,
        jailId: Long,
        messageType: Int,
        msgTemplate: String,
        postcardTemplate: String
    ) {
        mView?.showLoading()
        addDispose(
            smsCommonModel?.getSmsCheck(
                "${prisonerId}",
                familyId,
                jailId
            )?.subscribe({
                // Any code other than 200 stops the flow here, and getCheckApiMsgs turns the code
                // and message into the text shown to the user.
                if (it.code == 200) {
                    // The loading dialog is left open on purpose, because postSendSmsReal's
                    // callbacks close it.
                    postSendSmsReal(
                        familyId,
                        prisonerId,
                        jailId,
                        messageType,
                        msgTemplate,
                        postcardTemplate
                    )
                } else {
                    mView?.cancelLoadDialog()
                    MyToastUtil.show(getCheckApiMsgs(it.code, it.message))
                }
            }, {
                // An error in the check stream itself, as opposed to a non-200 code, is reported
                // as a network failure.
                mView?.cancelLoadDialog()
                MyToastUtil.show("网络异常，请重新发送！")
            })
        )
    }

    /**
     * 短信发送
     */
    fun postSendSmsReal(
        familyId: Long,
        prisonerId: Long,
        jailId: Long,
        messageType: Int,
        msgTemplate: String,
        postcardTemplate: String
    ) {
        // Does not open the loading dialog itself; it relies on postSendSms having done so, but it
        // still closes the dialog on every outcome.
        addDispose(
            smsCommonModel?.postSendSms(
                OnSuccessAndFaultObserver(object : OnLoadDataListener<GkdxPayBean> {
                    override fun onSuccess(t: GkdxPayBean?) {
                        mView?.cancelLoadDialog()
                        // A successful call with a null body is treated as a data error instead of
                        // being passed to the view.
                        if (t != null) {
                            mView?.sendSuccess(t)
                        } else {
                            MyToastUtil.show("数据异常")
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        if (isNetWork) {
                            MyToastUtil.show("网络异常，请重新发送！")
                        } else {
                            MyToastUtil.show(error?:"发送失败")
                        }
                    }

                }),
                familyId,
                prisonerId,
                jailId,
                "",
                messageType,
                0,
                msgTemplate,
                postcardTemplate
            )
        )
    }


}
