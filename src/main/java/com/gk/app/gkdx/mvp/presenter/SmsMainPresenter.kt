/*
 * Drives the main SMS screen: it loads the current family's message list, checks the user's login
 * status by phone number, and tests whether the login type counts as bound. The family id is read
 * once at construction from the authenticated user. loadSmsList keeps the last fetched messages in
 * a list that sourceData exposes. Each network call shows loading first and cancels it in both
 * outcomes.
 */
package com.gk.app.gkdx.mvp.presenter

import cn.rongcloud.rce.kit.bean.LoginResponse
import cn.rongcloud.rce.kit.share.utils.UserRouteUtil

import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkdx.mvp.bean.SmsMsgsInfo
import com.gk.app.gkdx.mvp.contract.SmsMainContract
import com.gk.app.gkdx.mvp.model.SmsModel
import com.gk.app.gkdx.ui.utils.skipToBindStatus
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

import io.reactivex.functions.Consumer

/**
 * 心窗主页面 presenter
 */
class SmsMainPresenter : BaseLifecycleMvpPresenter<SmsMainContract.ISmsMainView>() {

    /**
     * -1 means no family is known, and loadSmsList checks for it and skips the request.
     */
    private var familyId = -1L
    private var smsModel: SmsModel? = SmsModel()
    private var mData: ArrayList<SmsMsgsInfo.MsgDetailInfo>? = ArrayList()

    init {
        // If the auth user, its families or their id is null, the id falls back to -1. Nothing
        // here reads it again later, so the value fixed at construction is used for every load.
        familyId = (UserRouteUtil.getAuthUserInfo()?.families?.id ?: -1).toLong()
    }

    /**
     * Returns the same list instance the presenter fills, so callers see its contents change on
     * the next load.
     */
    val sourceData: ArrayList<SmsMsgsInfo.MsgDetailInfo>?
        get() = mData

    fun getFamilyId(): Long {
        return familyId
    }

    fun loadSmsList() {
        mView?.showLoading()
        if (familyId != -1L) {
            // familyId is passed to getFamilyMsgList together with the fixed arguments 1 and 20.
            addDispose(
                smsModel?.getFamilyMsgList(
                    OnSuccessAndFaultObserver<SmsMsgsInfo>(object : OnLoadDataListener<SmsMsgsInfo> {
                        override fun onSuccess(t: SmsMsgsInfo?) {
                            mView?.cancelLoadDialog()
                            // The list is cleared before any check, so an empty or null response
                            // leaves sourceData empty rather than holding earlier messages.
                            mData?.clear()
                            if (t != null && t.messagess != null && t.messagess.size != 0) {
                                mData?.addAll(t.messagess)
                                // mData is initialised to a list and never reassigned, so the
                                // non-null assertion holds. The view gets the filled list here, or
                                // null when there were no messages.
                                mView?.loadSmsResult(mData!!)
                            } else {
                                mView?.loadSmsResult(null)
                            }
                        }

                        override fun onFailure(error: String?, isNetWork: Boolean) {
                            mView?.cancelLoadDialog()
                            mView?.showDataErrorDialog()
                        }
                    }), familyId, 1, 20
                )
            )
        } else {
            // Without a family id no request is made, and the view gets null exactly as for an
            // empty list.
            mView?.cancelLoadDialog()
            mView?.loadSmsResult(null)
        }
    }

    fun getLoginResponse() {
        mView?.showLoading()
        // The phone number is read from MMKV storage gkfwtc under the key user_phone_number.
        var userPhone = MmkvUtil.getString("gkfwtc", "user_phone_number", "")
        addDispose(smsModel?.getLoginResponse(userPhone)
            ?.subscribe(
                Consumer<BaseGkfwtcResponse<LoginResponse>> { response ->
                    mView?.cancelLoadDialog()
                    // Code 200 with a model whose status is DENIED shows the unauth dialog, and
                    // any other status shows the no-data state. A null model or a non-200 code
                    // also shows the unauth dialog, while a null response only closes loading.
                    if (response != null) {
                        if (response.code == 200) {
                            if (response.model != null) {
                                if ("DENIED" == (response.model as LoginResponse).status) {
                                    mView?.showUnAuthDialog()
                                } else {
                                    mView?.showNoData()
                                }
                            } else {
                                mView?.showUnAuthDialog()
                            }
                        } else {
                            mView?.showUnAuthDialog()
                        }
                    }
                },
                Consumer<Throwable> { throwable ->
                    mView?.cancelLoadDialog()
                    mView?.showDataErrorDialog()
                })
        )
    }

    fun bindCheck(): Boolean {
        // Login type 2 counts as bound. Any other type calls skipToBindStatus and returns false,
        // so callers should stop their action on false.
        return if (2 == UserRouteUtil.getLoginType()) {
            true
        } else {
            skipToBindStatus()
            false
        }
    }

    fun getBindState(): Boolean {
        // Same test as bindCheck, but without the skipToBindStatus side effect.
        return 2 == UserRouteUtil.getLoginType()
    }
}
