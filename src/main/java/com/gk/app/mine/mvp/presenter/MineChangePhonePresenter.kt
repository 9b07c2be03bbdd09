/*
 * Presenter for changing the account's phone number through MineChangePhoneModel. sendCode starts
 * a 60-second countdown and requests a verification code. getToken4UpdatePhone checks a number and
 * code, and on success moves the activity to step 2. updatePhoneNumber then submits the new
 * number, choosing the personal or institution endpoint. Activity-only calls such as
 * startCountDown and showType go through a safe cast to MineChangePhoneActivity, so other view
 * types skip them. A successful change shows a toast and logs out with loginOut(false), and
 * request failures go to handleMineErrorMsg.
 */
package com.gk.app.mine.mvp.presenter

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils

import com.gk.app.mine.R
import com.gk.app.mine.mvp.contract.MineChangePhoneContract
import com.gk.app.mine.mvp.model.MineChangePhoneModel
import com.gk.app.mine.ui.activity.MineChangePhoneActivity
import com.gk.app.mine.utils.handleMineErrorMsg
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.bean.ErrorResponseBean
import com.dorvarex.lib.config.gkfwtc.utils.loginOut
import com.dorvarex.lib.config.platform.extension.getErrorMsg
import com.dorvarex.lib.config.platform.extension.isPhoneNumber
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.getConfirmPopupView
import com.dorvarex.lib.config.platform.utils.showBlueConfirmDialog
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.sdk.base.app.BaseApplication

class MineChangePhonePresenter : BaseMvpPresenter<MineChangePhoneContract.IMineChangePhoneView>() {

    private var mineChangePhoneModel: MineChangePhoneModel = MineChangePhoneModel()

    /**
     * 描述:获取验证码
     */
    fun sendCode(phoneNumber: String, result: String) {
        (mView as? MineChangePhoneActivity)?.startCountDown(60)
        // The countdown starts before the request is sent, so resending is blocked immediately;
        // onFailure stops it so the user can ask again at once. The result argument is passed to
        // the model unchanged.
        mineChangePhoneModel.getVerifyCode(
            phoneNumber,
            result,
            OnGkfwtcWithResponseObserver(object : OnLoadDataListener<Void> {
                override fun onSuccess(t: Void?) {
                    // The sent toast is shown only while a view is still attached.
                    if (mView != null) {
                        MyToastUtil.show("已发送")
                    }
                }

                override fun onFailure(error: String, isNetWork: Boolean) {
                    handleMineErrorMsg(error)
                    (mView as? MineChangePhoneActivity)?.stopCountDown()
                }
            })
        )
    }

    /**
     * 描述:校验本机号码
     */
    fun getToken4UpdatePhone(phoneNumber: String, verifyCode: String) {
        mView?.showLoading()
        mineChangePhoneModel.checkMessage(
            phoneNumber,
            verifyCode,
            OnGkfwtcWithResponseObserver(object : OnLoadDataListener<Void> {
                override fun onSuccess(t: Void?) {
                    // The dialog is closed before showType(2), so the next step appears without
                    // the loading overlay.
                    mView?.cancelLoadDialog()
                    (mView as? MineChangePhoneActivity)?.showType(2)
                }

                override fun onFailure(error: String, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    handleMineErrorMsg(error)
                }
            })
        )
    }

    /**
     * 描述: 修改手机号码
     * 区分个人用户和机构用户
     */
    fun updatePhoneNumber(phoneNumber: String, verifyCode: String) {
        // Only the phone format is checked here, before showLoading, so an invalid number never
        // opens the dialog; the message mentions the code although the code itself is not
        // validated locally.
        if (!isPhoneNumber(phoneNumber)) {
            MyToastUtil.show("手机号码或验证码错误")
            return
        }
        mView?.showLoading()

        // Personal users and institution users use different endpoints; both branches share the
        // same success and failure handling.
        if (GkLoginUtils.getCheckPersonUser()) {
            mineChangePhoneModel.updatePhoneNumber(
                phoneNumber,
                verifyCode,
                OnGkfwtcWithResponseObserver(object : OnLoadDataListener<Void> {
                    // The loading dialog is not closed on success; the toast is shown and logout
                    // follows directly.
                    override fun onSuccess(t: Void?) {
                        MyToastUtil.show(BaseApplication.getContext().getString(R.string.mine_change_number_success))
                        loginOut(false)
                    }

                    override fun onFailure(error: String, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        handleMineErrorMsg(error)
                    }
                })
            )
        } else {
            mineChangePhoneModel.updateInstitutionPhoneNumber(phoneNumber, verifyCode,
                OnGkfwtcWithResponseObserver(object : OnLoadDataListener<Void> {
                    override fun onSuccess(t: Void?) {
                        MyToastUtil.show(BaseApplication.getContext().getString(R.string.mine_change_number_success))
                        loginOut(false)
                    }

                    override fun onFailure(error: String, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        handleMineErrorMsg(error)
                    }
                }))
        }
    }

    /**
     * 描述: 修改手机号码
     * 成功后弹窗提示, 确认后退出登录
     */
    private fun updateNewPhone(newPhone: String) {
        // The sync request is fired first and not awaited, and its outcome is ignored, so
        // updatePhone runs whether or not the sync succeeds.
        updateGyxxPhone(newPhone)
        mineChangePhoneModel.updatePhone(
            newPhone,
            OnGkfwtcWithResponseObserver(object : OnLoadDataListener<ErrorResponseBean> {
                override fun onSuccess(t: ErrorResponseBean?) {
                    mView?.cancelLoadDialog()
                    // Success is judged by the body's code string equal to "200", not by the HTTP
                    // result; any other code toasts msg through getErrorMsg with the
                    // commit-failure text as its default.
                    if (t?.code == "200") {
                        showBlueConfirmDialog(
                            getConfirmPopupView("", BaseApplication.getContext()
                                .getString(R.string.mine_change_number_success),
                                BaseApplication.getContext()
                                    .getString(R.string.mine_confirm),
                                "", {
                                    // Logout happens only when the user taps confirm in the
                                    // dialog, not as soon as the response arrives.
                                    loginOut(false)
                                }, null)
                        )
                    } else {
                        MyToastUtil.show(t?.msg?.getErrorMsg(BaseApplication.getContext().getString(R.string.mine_commit_failure)))
                    }
                }

                override fun onFailure(error: String, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    handleMineErrorMsg(error)
                }
            })
        )
    }

    /**
     * 描述:用本地保存的原手机号码同步修改为新手机号码
     */
    fun updateGyxxPhone(newPhone: String) {
        // The stored original number is read from the "gkfwtc" MMKV space under
        // "user_phone_number" and sent with the new number. Both callbacks are empty, so neither
        // success nor failure reaches the user.
        mineChangePhoneModel.updateGyxxPhone(MmkvUtil.getString(
            "gkfwtc", "user_phone_number", ""
        ), newPhone, OnSuccessAndFaultObserver(object : OnLoadDataListener<Any> {
            override fun onSuccess(t: Any?) {
            }

            override fun onFailure(error: String, isNetWork: Boolean) {
            }
        }))
    }
}
