/*
 * Drives the verification-code step of phone sign-in or sign-up, with codeType from the incoming
 * extras choosing between logging in with the code (1) and registering the phone first (2). Each
 * request goes through mPresenter tagged with an INPUT_NET_NUM_* number, and httpSuccess and
 * httpFail branch on that number. A successful registration and an already-registered failure both
 * lead on to loginWithPhoneCode. A fetched user list is handed to AuthTask.loginAndRegister, whose
 * result comes back through the LoginStateObserver callbacks and the LoginStatusEvent handler.
 * initData registers with EventBus and AuthTask, and onDestroy removes both.
 */
package com.dorvarex.lib.config.gkfwtc.ui.input

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import cn.rongcloud.rce.kit.agk.bean.GkfwtcUserBean
import cn.rongcloud.rce.kit.lock.manager.LockManager
import cn.rongcloud.rce.kit.lock.manager.PatternLockManager
import cn.rongcloud.rce.kit.provider.ProviderConfig
import cn.rongcloud.rce.kit.ui.login.LoadingDataActivity
import cn.rongcloud.rce.lib.AuthTask
import cn.rongcloud.rce.lib.CacheTask
import cn.rongcloud.rce.lib.ITask
import cn.rongcloud.rce.lib.RceErrorCode
import cn.rongcloud.rce.lib.config.FeatureConfigManager
import cn.rongcloud.rce.lib.log.RceLog
import cn.rongcloud.rce.lib.model.Event
import cn.rongcloud.rce.lib.model.LoginInfo
import cn.rongcloud.rce.lib.model.LoginStatus
import cn.rongcloud.rce.lib.utils.DateUtils

import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.utils.CountDownTimerUtils
import com.dorvarex.lib.config.gkfwtc.utils.handleInputValueCodeEdit
import com.dorvarex.lib.config.gkfwtc.utils.removeHandleInputTextWatcher
import com.dorvarex.lib.config.gkfwtc.utils.checkInputValueCode
import com.dorvarex.lib.config.gkfwtc.utils.checkLawSelectState
import com.dorvarex.lib.config.gkfwtc.utils.loginSuccess
import com.dorvarex.lib.config.gkfwtc.utils.getGkPhoneNumLast
import com.dorvarex.lib.config.gkfwtc.utils.getGkRceMobileSecret
import com.dorvarex.lib.config.gkfwtc.utils.cleanData
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.ktext.click

import io.rong.common.RLog
import io.rong.eventbus.EventBus
import com.dorvarex.lib.config.gkfwtc.utils.INPUT_NET_NUM_FAIL_REGISTERED_EXISTED
import com.dorvarex.lib.config.gkfwtc.utils.INPUT_NET_NUM_FAIL_REGISTERED_NOT
import com.dorvarex.lib.config.gkfwtc.utils.INPUT_NET_NUM_GET_USER_INFO
import com.dorvarex.lib.config.gkfwtc.utils.INPUT_NET_NUM_GET_VALUE_CODE
import com.dorvarex.lib.config.gkfwtc.utils.INPUT_NET_NUM_LOGIN_WITH_PHONE_CODE
import com.dorvarex.lib.config.gkfwtc.utils.INPUT_NET_NUM_REGISTERED_PHONE

class InputCodeActivity : BaseInputActivity(), AuthTask.LoginStateObserver {

    /**
     * 1 means log in with the code and 2 means register first; any other value leaves the button
     * label unchanged and makes its click do nothing.
     */
    private var codeType = 0
    /**
     * Stays null until initData builds it, which is why the callbacks and onDestroy use safe
     * calls.
     */
    private var countDownTimerUtils: CountDownTimerUtils? = null
    /**
     * Holds every incoming extra so they can be passed on unchanged to loginSuccess once the
     * connection succeeds.
     */
    private val lastPageBundle = Bundle()
    private var currentPhone = ""
    /**
     * Country prefix; "+86" is the one value sent without it, and every other tag is joined to the
     * number with a dash.
     */
    private var currentPhoneTag = ""

    override fun getInputLayoutId(): Int {
        return R.layout.activity_input_code
    }

    override fun initData() {
        // Registration happens before the phone check, so the early-finish path is still undone by
        // the unregister calls in onDestroy.
        EventBus.getDefault().register(this)
        AuthTask.getInstance().addLoginStateObserver(this)
        // Relies on getBundleExtras having already filled currentPhone; a blank number ends the
        // screen before any view is wired.
        if (currentPhone.isBlank()) {
            MyToastUtil.show("手机号码错误，请重试")
            finish()
            return
        }
        findViewById<TextView>(R.id.input_code_phone_text).text =
            "验证码已发送至：$currentPhoneTag-$currentPhone"

        val edit = findViewById<EditText>(R.id.input_code_edit)
        val inputButton = findViewById<Button>(R.id.input_code_next_bt)
        edit.handleInputValueCodeEdit(inputButton)
        countDownTimerUtils = CountDownTimerUtils(this, findViewById<TextView>(R.id.input_get_code_text))
        // The countdown starts at once, matching the label that says the code was already sent;
        // httpSuccess restarts it after each confirmed resend.
        countDownTimerUtils?.start()
        if (codeType == 1) {
            inputButton.text = "登录"
        } else if (codeType == 2) {
            inputButton.text = "注册"
        }
        inputButton.click {
            if (codeType == 1) {
                goToLoginWithCode(edit.text.toString())
            } else if (codeType == 2) {
                goToGetUser(edit.text.toString())
            }
        }
        findViewById<TextView>(R.id.input_get_code_text).click {
            goToGetValueCode()
        }
    }

    private fun goToGetUser(inputCode: String) {
        // Both checks must pass before a request is made; checkLawSelectState reads
        // inputLawToggleBt from the base class.
        if (checkInputValueCode(inputCode, "") && checkLawSelectState(inputLawToggleBt)) {
            // Phone format, for example: tag "+86" sends just the number, while tag "+1" with
            // "5550100" sends "+1-5550100".
            mPresenter.getUsersOfMobile(
                if ("+86" == currentPhoneTag) currentPhone else "$currentPhoneTag-$currentPhone",
                inputCode, INPUT_NET_NUM_REGISTERED_PHONE
            )
        }
    }


    /**
     * Resending needs only the law toggle, not a valid code in the field.
     */
    private fun goToGetValueCode() {
        if (checkLawSelectState(inputLawToggleBt)) {
            mPresenter.getSmsVerificationCodes(
                if ("+86" == currentPhoneTag) currentPhone else "$currentPhoneTag-$currentPhone",
                INPUT_NET_NUM_GET_VALUE_CODE
            )
        }
    }

    private fun goToLoginWithCode(inputCode: String) {
        if (checkInputValueCode(inputCode, "") && checkLawSelectState(inputLawToggleBt)) {
            mPresenter.loginWithPhoneCode(
                if ("+86" == currentPhoneTag) currentPhone else "$currentPhoneTag-$currentPhone",
                inputCode, INPUT_NET_NUM_LOGIN_WITH_PHONE_CODE
            )
        }
    }

    override fun getBundleExtras(extras: Bundle?) {
        // Copies all extras, including ones this screen never reads, so later screens receive them
        // through loginSuccess.
        lastPageBundle.putAll(extras)
        this.currentPhone = extras?.getString("input_phone").toString()
        this.currentPhoneTag = extras?.getString("input_phone_tag").toString()
        // extras must be non-null here, because the !! throws otherwise.
        this.codeType = extras?.getInt("input_code_type")!!
    }

    override fun httpSuccess(num: Int, obj: Any?) {
        when (num) {
            INPUT_NET_NUM_GET_VALUE_CODE -> {
                countDownTimerUtils?.start()
                MyToastUtil.show("验证码发送成功")
            }

            INPUT_NET_NUM_REGISTERED_PHONE -> {
                // Registration succeeded, so the timer stops and the same code from the field is
                // used at once to log in.
                countDownTimerUtils?.cancel()
                mPresenter.loginWithPhoneCode(
                    if ("+86" == currentPhoneTag) currentPhone else "$currentPhoneTag-$currentPhone",
                    findViewById<EditText>(R.id.input_code_edit).text.toString(), INPUT_NET_NUM_LOGIN_WITH_PHONE_CODE
                )
            }

            INPUT_NET_NUM_GET_USER_INFO -> {
                // The presenter hands 2008 the user list (getUserInfo), as the other sign-in
                // screens read it; the first user signs in.
                (obj as ArrayList<GkfwtcUserBean>)[0].let {
                    var avatar = it.avatar
                    // A non-empty avatar is prefixed with the file host path, while an empty or
                    // null avatar passes through unchanged.
                    avatar = if (!TextUtils.isEmpty(avatar)) {
                        "https://auth-api.app-host.example/files/".plus(avatar)
                    } else {
                        avatar
                    }
                    // The phone number is passed as is and also through getGkPhoneNumLast and
                    // getGkRceMobileSecret; the result arrives later through onLoginSuccess,
                    // onLoginFailure or onConnectSuccess.
                    AuthTask.getInstance().loginAndRegister(
                        it.phoneNumber, getGkPhoneNumLast(it.phoneNumber),getGkRceMobileSecret(it.phoneNumber),
                        it.gkNumber, it.username, avatar,
                        it.phoneNumber, it.nickname, LoginStatus.LOGIN_STATUS.online
                    )
                }
            }
        }
    }

    override fun httpFail(num: Int) {
        when (num) {
            INPUT_NET_NUM_LOGIN_WITH_PHONE_CODE -> {
                // Failed code login and failed user lookup both end in cleanData.
                cleanData()
            }

            INPUT_NET_NUM_FAIL_REGISTERED_NOT -> {
                // The server says the phone is not registered, so the register path runs again
                // with the current field value.
                goToGetUser(findViewById<EditText>(R.id.input_code_edit).text.toString())
            }

            INPUT_NET_NUM_FAIL_REGISTERED_EXISTED -> {
                // The phone already exists, so the same code is used to log in instead.
                goToLoginWithCode(findViewById<EditText>(R.id.input_code_edit).text.toString())
            }

            INPUT_NET_NUM_GET_USER_INFO -> {
                cleanData()
            }
        }
    }

    /**
     *  登录成功
     * 重置状态
     */
    override fun onLoginSuccess() {
        unlock()
    }

    /**
     * Re-enables the pattern lock, sets its error count back to 0 and sets the lock manager state
     * to 1.
     */
    private fun unlock() {
        val context: Context = this
        PatternLockManager.setIsAllowed(context, true)
        PatternLockManager.setErrorCount(context, 0)
        LockManager.getInstance().lockState = 1
    }


    override fun onLoginFailure(errorCode: RceErrorCode?, info: LoginInfo?) {
        RceLog.d("TAG", "onLoginFailure : $errorCode")
        // The loading dialog is closed first, so every branch below shows its message without the
        // dialog in front.
        loadingDialog.dismiss()
        if (errorCode === RceErrorCode.USER_NOT_FOUND || errorCode === RceErrorCode.STAFF_NOT_FOUND) {
            MyToastUtil.show(getString(R.string.rce_account_input_again))
        } else if (errorCode === RceErrorCode.USER_ACCOUNT_LOCKED ) {
            //Account lockout time (unit of time is in seconds)
            val lockOutTime = info!!.getUnlockExpiredTime() / 1000
            val lockedTime: String?
            val second = 60
            // Under a minute is shown in seconds, otherwise in whole minutes; for example, 45000
            // ms gives 45 seconds, and 150000 ms gives 150 s, which shows as 2 minutes.
            if (lockOutTime < second) {
                lockedTime = getString(R.string.rce_pwd_errors) + lockOutTime + getString(R.string.rce_pwd_unlock_time_second)
            } else {
                lockedTime = (getString(R.string.rce_pwd_errors) + lockOutTime / 60
                    + getString(R.string.rce_pwd_unlock_time))
            }
            MyToastUtil.show(lockedTime)
            val lockAccount = FeatureConfigManager.getInstance().getFeature(
                FeatureConfigManager.ConfigType.CONFIG_LOCK_ACCOUNT)
            // App data is wiped only when the lock-account feature is on, and cleanUp keeps it to
            // one wipe.
            if (!cleanUp && lockAccount) {
                cleanAppData()
                cleanUp = true
            }
        } else if (errorCode === RceErrorCode.USER_USERNAME_PASSWORD_NOT_MATCH) {
            // -1 stands for "no info", so a null info falls through to the generic account-error
            // message.
            var retryCount = -1L
            if (info != null) {
                retryCount = info.retryCount
            }
            // Two or three retries left shows the count; exactly one picks its message suffix by
            // the lock-account feature; zero, negative or more than three shows the generic error.
            if (retryCount in 2L..3L) {
                MyToastUtil.show(getString(R.string.rce_pwd_locked) + retryCount + getString(R.string.rce_pwd_retry_time))
            } else if (retryCount == 1L) {
                val isLockAccount = FeatureConfigManager.getInstance().getFeature(
                    FeatureConfigManager.ConfigType.CONFIG_LOCK_ACCOUNT)
                val resId = if (isLockAccount) R.string.rce_pwd_1_retry_time else R.string.rce_pwd_retry_time
                MyToastUtil.show(getString(R.string.rce_pwd_locked) + retryCount + getString(resId))
            } else {
                MyToastUtil.show(getString(R.string.rce_pwd_account_error))
            }
        } else if (errorCode === RceErrorCode.DEVICES_LOCKED) {
            MyToastUtil.show(R.string.rce_account_is_locked)
        } else if (errorCode === RceErrorCode.MISC_FAILURE) {
            MyToastUtil.show(R.string.rce_network_exception)
        } else {
            // Any other code, null included, gets its text from ProviderConfig.
            MyToastUtil.show(ProviderConfig.getReminderMessage(errorCode, this))
        }
    }

    override fun onReLogin(type: ITask.ReLoginType?) {
    }

    override fun onInactive() {
        MyToastUtil.show(
            ProviderConfig.getReminderMessage(
                RceErrorCode.USER_DISABLED,
                this
            )
        )
        loadingDialog.dismiss()
    }

    override fun onConnectSuccess() {
        val cacheTask = CacheTask.getInstance()
        // Saving the login record before loginSuccess means later LoginStatusEvents see
        // isLoginRecord as true and do not open the loading page.
        cacheTask.saveLoginRecord()
        loginSuccess(this, lastPageBundle)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timer is cancelled so it does not keep updating the text view after the screen is
        // gone.
        countDownTimerUtils?.cancel()
        EventBus.getDefault().unregister(this)
        AuthTask.getInstance().removeLoginStateObserver(this)
        removeHandleInputTextWatcher()
    }

    fun onEventMainThread(event: Event.LoginStatusEvent) {

        val cacheTask = CacheTask.getInstance()
        // The loading page opens only while no login record has been saved yet, and any open
        // dialog is closed first.
        if (!cacheTask.isLoginRecord) {
            if (null != loadingDialog && loadingDialog!!.isShowing) {
                loadingDialog!!.dismiss()
            }
            val start = "time--loading page onCreate: " + DateUtils.getStringToday("yyyy-MM-dd HH:mm:ss.SSS")
            println(start)
            RLog.d("diff", "time--loading page onCreate: " + DateUtils.getStringToday("yyyy-MM-dd HH:mm:ss.SSS"))
            startActivity(Intent(this, LoadingDataActivity::class.java))
        }
    }


}
