/*
 * Drives the password flows: setting a new password, changing it with the old one, resetting it
 * with a verification code, and sending and checking that code. Every request goes through one
 * model with an OnGkfwtcWithResponseObserver whose listener receives a Response<Void>, so success
 * carries no body to read. On success a string resource is toasted through the application context
 * and a view callback reports the result. Failures dismiss the dialog and pass the error to
 * handleMineErrorMsg. In the forgot-password path, sendCode starts a countdown on
 * MineResetPswGetCodeActivity, and checkVerify then opens MineResetPswOneActivity with the checked
 * code and closes the code screen.
 */
package com.gk.app.mine.mvp.presenter

import android.content.Intent

import com.gk.app.mine.R
import com.gk.app.mine.mvp.contract.MineResetPswContract
import com.gk.app.mine.mvp.model.MineResetPswModel
import com.gk.app.mine.ui.activity.MineResetPswGetCodeActivity
import com.gk.app.mine.ui.activity.MineResetPswOneActivity
import com.gk.app.mine.utils.handleMineErrorMsg
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.sdk.base.app.BaseApplication

import retrofit2.Response

class MineResetPswPresenter : BaseMvpPresenter<MineResetPswContract.IMineResetPswView>() {

    /**
     * One model instance shared by all five flows.
     */
    private var mineResetPswModel = MineResetPswModel()

    /**
     * 设置新密码
     */
    fun resetPsw(psw: String) {
        mView?.showLoading()
        mineResetPswModel.resetPsw(psw,
            OnGkfwtcWithResponseObserver<Response<Void>>(object : OnLoadDataListener<Response<Void>> {
                override fun onSuccess(t: Response<Void>?) {
                    mView?.cancelLoadDialog()
                    // Uses mine_password_set_success, while the two reset flows below toast
                    // mine_password_reset_success.
                    MyToastUtil.show(BaseApplication.getContext().getString(R.string.mine_password_set_success))
                    mView?.resetPswSuc()
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    handleMineErrorMsg(error)
                }
            }))
    }

    /**
     * 通过原密码来设置新密码
     */
    fun resetPswByOldPassWord(oldPsw: String, newPsw: String) {
        mView?.showLoading()
        mineResetPswModel.resetPswByOldPassWord(oldPsw, newPsw,
            OnGkfwtcWithResponseObserver<Response<Void>>(object : OnLoadDataListener<Response<Void>> {
                override fun onSuccess(t: Response<Void>?) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.show(BaseApplication.getContext().getString(R.string.mine_password_reset_success))
                    mView?.resetPswByOldPassWordSuc()
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    // Passes the extra argument 1 to handleMineErrorMsg, which no other flow in
                    // this class does.
                    handleMineErrorMsg(error, 1)
                }
            }))
    }

    /**
     * 通过验证码来设置新密码
     */
    fun resetPswByVerifyCode(verifyCode: String, psw: String) {
        mView?.showLoading()
        mineResetPswModel.resetPswByVerifyCode(verifyCode, psw,
            OnGkfwtcWithResponseObserver<Response<Void>>(object : OnLoadDataListener<Response<Void>> {
                override fun onSuccess(t: Response<Void>?) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.show(BaseApplication.getContext().getString(R.string.mine_password_reset_success))
                    mView?.resetPswByVerifyCodeSuc()
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    handleMineErrorMsg(error)
                }
            }))
    }

    /**
     * Forwards phoneNumber and result to getVerifyCode. No loading dialog is shown. The 60-second
     * countdown starts before the request, and only when the view is a
     * MineResetPswGetCodeActivity; the safe cast skips it for any other view.
     */
    fun sendCode(phoneNumber: String, result: String) {
        (mView as? MineResetPswGetCodeActivity)?.startCountDown(60)
        mineResetPswModel.getVerifyCode(phoneNumber, result,
            OnGkfwtcWithResponseObserver<Response<Void>>(object : OnLoadDataListener<Response<Void>> {
                override fun onSuccess(t: Response<Void>?) {
                    // Only the success path toasts here; the countdown is left running.
                    MyToastUtil.show(BaseApplication.getContext().getString(R.string.mine_have_send))
                    mView?.sendCodeSuc()
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    (mView as? MineResetPswGetCodeActivity)?.stopCountDown()
                    handleMineErrorMsg(error)
                }
            }))
    }

    /**
     * 忘记密码 验证验证码是否正确
     */
    fun checkVerify(phoneNumber: String, verifyCode: String) {
        mView?.showLoading()
        mineResetPswModel.checkVerify(phoneNumber, verifyCode,
            OnGkfwtcWithResponseObserver<Response<Void>>(object : OnLoadDataListener<Response<Void>> {
                override fun onSuccess(t: Response<Void>?) {
                    mView?.cancelLoadDialog()
                    // If the view is not a MineResetPswGetCodeActivity, success only dismisses the
                    // dialog and nothing else happens.
                    val activity = mView as? MineResetPswGetCodeActivity
                    if (null != activity) {
                        val intent = Intent(activity, MineResetPswOneActivity::class.java)
                        // FLAG_ACTIVITY_NEW_TASK is set on the intent before starting the next
                        // screen.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        // Carries the checked code to the next screen under the key "verifyCode".
                        intent.putExtra("verifyCode", verifyCode)
                        activity.startActivity(intent)
                        // Finishing removes the code entry screen from the back stack once the
                        // next screen has been started.
                        activity.finish()
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    handleMineErrorMsg(error)
                }
            }))
    }


}
