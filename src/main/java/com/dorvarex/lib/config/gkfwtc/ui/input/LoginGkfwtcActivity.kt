/*
 * Runs a login screen that signs in by phone number or account number plus a password, and also
 * offers one-tap login and a separate code-login or registration screen. A tap on the next button
 * validates the input and hands it to mPresenter. The presenter's results come back through
 * httpSuccess and httpFail keyed by INPUT_NET_NUM_* request codes, and a chosen user ends in
 * AuthTask.loginAndRegister. The AuthTask observer callbacks then report the outcome. The activity
 * fields currentPhone, currentPhoneTag, currentPwd and lastPageBundle carry state between these
 * steps, and the registrations made in initData are undone in onDestroy.
 */
package com.dorvarex.lib.config.gkfwtc.ui.input

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ToggleButton
import androidx.core.content.ContextCompat
import cn.rongcloud.rce.kit.agk.bean.GkfwtcUserBean
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import cn.rongcloud.rce.kit.lock.manager.LockManager
import cn.rongcloud.rce.kit.lock.manager.PatternLockManager
import cn.rongcloud.rce.kit.provider.ProviderConfig
import cn.rongcloud.rce.kit.ui.login.LoadingDataActivity
import cn.rongcloud.rce.kit.ui.util.Const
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
import com.aries.ui.view.radius.RadiusTextView
import com.geetest.onelogin.OneLoginHelper
import com.gk.lib.country.picker.Country
import com.gk.lib.country.picker.CountryPickerFragment
import com.gk.lib.country.picker.Language
import com.dorvarex.lib.config.event.LoginStateEvent
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.OneLoginBean
import com.dorvarex.lib.config.gkfwtc.ui.activity.LoginAccountActivity
import com.dorvarex.lib.config.gkfwtc.utils.checkInputLoginCode
import com.dorvarex.lib.config.gkfwtc.utils.checkInputPassword
import com.dorvarex.lib.config.gkfwtc.utils.checkInputPhone
import com.dorvarex.lib.config.gkfwtc.utils.checkLawSelectState
import com.dorvarex.lib.config.gkfwtc.utils.cleanData
import com.dorvarex.lib.config.gkfwtc.utils.getGkPhoneNumLast
import com.dorvarex.lib.config.gkfwtc.utils.getGkRceMobileSecret
import com.dorvarex.lib.config.gkfwtc.utils.handleInputGkhEdit
import com.dorvarex.lib.config.gkfwtc.utils.handleInputPhoneEdit
import com.dorvarex.lib.config.gkfwtc.utils.handleToggleButtonClick
import com.dorvarex.lib.config.gkfwtc.utils.loginSuccess
import com.dorvarex.lib.config.gkfwtc.utils.removeHandleInputTextWatcher
import com.dorvarex.lib.config.gkfwtc.utils.updateInstitutionInfo
import com.dorvarex.lib.config.gkfwtc.utils.updateUserInfo
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.GkUtils
import io.rong.common.RLog
import java.io.IOException
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import com.dorvarex.lib.config.gkfwtc.utils.INPUT_NET_NUM_CHECK_PHONE
import com.dorvarex.lib.config.gkfwtc.utils.INPUT_NET_NUM_FAIL_REGISTERED_VALID
import com.dorvarex.lib.config.gkfwtc.utils.INPUT_NET_NUM_GET_USER_INFO
import com.dorvarex.lib.config.gkfwtc.utils.INPUT_NET_NUM_LOGIN_WITH_CODE
import com.dorvarex.lib.config.gkfwtc.utils.INPUT_NET_NUM_LOGIN_WITH_PASSWORD

/**
 * Implements AuthTask.LoginStateObserver so that, once added in initData, the onLogin*,
 * onInactive, onConnectSuccess and onReLogin callbacks receive the outcome of doRealLogin.
 */
class LoginGkfwtcActivity : BaseInputActivity(), AuthTask.LoginStateObserver {

    /**
     * Only when this is non-null and holds text does handleShowPwdMode copy that text into the
     * phone field.
     */
    private var phoneCodeEdit: EditText? = null//获取上一页面输入手机号

    //判断是否是账号登录  非账号登录
    private var gkhLoginMode = false

    //上一页面传递过来的参数
    private val lastPageBundle = Bundle()

    /**
     * Cleared when a new country prefix is picked and forwarded as input_phone to the code screen.
     */
    private var currentPhone = ""//获取输入手机号
    /**
     * Holds the prefix text shown beside the phone field, built as "+" plus the picked country
     * code; goToLoginWithPhone compares it with "+86".
     */
    private var currentPhoneTag = ""//获取输入手机号前缀
    /**
     * Set from the password field when next is tapped, or derived from the phone in the one-tap
     * path; doRealLogin later passes it to AuthTask as the password.
     */
    private var currentPwd = ""//获取输入手机号或者账号登录对应密码

    override fun getInputLayoutId(): Int {
        return R.layout.gkfwtc_login_activity_main
    }

    /**
     * Copies the incoming extras into the activity's own bundle, which the methods below then
     * extend.
     */
    override fun getBundleExtras(bundle: Bundle) {
        lastPageBundle.putAll(bundle)
    }

    /**
     * Load failures of the country data are only printed, so the rest of the view setup still
     * runs.
     */
    override fun initView() {
        super.initView()
        try {
            Country.load(this, Language.SIMPLIFIED_CHINESE);
        } catch (e: IOException) {
            e.printStackTrace();
        } catch (e: JSONException) {
            e.printStackTrace();
        }
        findViewById<RelativeLayout>(R.id.common_title_layout).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_one_login).click {
            mPresenter.oneLogin(this)
        }
        // The title's left image does the same as the one-tap text: it asks the presenter for
        // one-tap login instead of closing the screen.
        findViewById<ImageView>(R.id.common_title_left_image).click {
            mPresenter.oneLogin(this)
        }
        //进入一键登录页面
        mPresenter.oneLogin(this, true)
        findViewById<TextView>(R.id.tv_code_login).click {
            // Type 1 opens the number form in code-login mode; goToRegistered uses type 2 for
            // registration in the same form.
            lastPageBundle.putInt("input_code_type", 1)
            // putExtras copies the bundle at this moment, while input_code_type stays 1 in
            // lastPageBundle for later forwards until goToRegistered overwrites it.
            startActivity(Intent(this, CodeLoginAndRegisterActivity::class.java).putExtras(lastPageBundle))
        }
    }
    //隐藏头布局
    fun hideBack() {
        // Hides the title bar that initView made visible.
        findViewById<RelativeLayout>(R.id.common_title_layout).visibility = View.GONE
    }
    /**
     * Cookies are cleared on every entry. A re-login intent also clears all caches and the
     * registered login-state observers before this activity adds itself, so that it gets the
     * AuthTask callbacks.
     */
    override fun initData() {
        EventBus.getDefault().register(this)
        CacheTask.getInstance().clearCookie()
        val isReLogin = intent.getBooleanExtra(Const.RE_LOGIN, false)
        if (isReLogin) {
            CacheTask.getInstance().clearAllCache()
            AuthTask.getInstance().clearLoginStateObserver()
        }
        AuthTask.getInstance().addLoginStateObserver(this)
        MyEventUtils.register(this)
        // Draws the phone/password tab as selected and builds its inputs, matching the initial
        // gkhLoginMode of false.
        handleLine(true)
        handleShowPwdMode()//初始化密码登录
        findViewById<TextView>(R.id.gkfwtc_pwd_text_rb).click {
            //点击切换登录模式：密码登录
            gkhLoginMode = false
            handleLine(true)
            handleShowPwdMode()
        }
        findViewById<TextView>(R.id.gkfwtc_code_text_rb).click {
            //点击切换登录模式：账号登录
            gkhLoginMode = true
            handleLine(false)
            handleShowPwdMode()
        }
    }
    //刷新密码登录和账号登录UI变化
    private fun handleLine(isPsw: Boolean) {
        // Swaps the two tab text colours and shows only the underline of the selected tab.
        if (isPsw) {//显示密码登录样式
            findViewById<TextView>(R.id.gkfwtc_pwd_text_rb)
                .setTextColor(ContextCompat.getColor(this, R.color.common_color_FF29313D))
            findViewById<TextView>(R.id.gkfwtc_code_text_rb)
                .setTextColor(ContextCompat.getColor(this, R.color.common_color_FF6F7886))
            findViewById<RadiusTextView>(R.id.rtv_psw_line).visibility = View.VISIBLE
            findViewById<RadiusTextView>(R.id.rtv_gkh_line).visibility = View.GONE
        } else {//显示账号登录样式
            findViewById<TextView>(R.id.gkfwtc_pwd_text_rb)
                .setTextColor(ContextCompat.getColor(this, R.color.common_color_FF6F7886))
            findViewById<TextView>(R.id.gkfwtc_code_text_rb)
                .setTextColor(ContextCompat.getColor(this, R.color.common_color_FF29313D))
            findViewById<RadiusTextView>(R.id.rtv_psw_line).visibility = View.GONE
            findViewById<RadiusTextView>(R.id.rtv_gkh_line).visibility = View.VISIBLE
        }
    }

    /**
     * Runs on every tab switch and rebinds the toggle, text watchers and all click handlers each
     * time, so the two modes share one password field and one next button.
     */
    private fun handleShowPwdMode() {
        // Puts a prefix saved earlier back into the view before reading it, so a picked country
        // survives a switch to the account tab and back.
        if (currentPhoneTag.isNotEmpty()) {
            findViewById<TextView>(R.id.input_phonePwd_phone_tag_code_text).text =
                currentPhoneTag
        }
        // On the first call currentPhoneTag is empty, so this takes whatever prefix text the
        // layout shows.
        currentPhoneTag =
            findViewById<TextView>(R.id.input_phonePwd_phone_tag_code_text)?.text.toString()
        //密码显示和隐藏的按钮设置
        val toggleButton =
            findViewById<ToggleButton>(R.id.input_phonePwd_second_show_image)
        val etPassword = findViewById<EditText>(R.id.input_phonePwd_second_edit)
        handleToggleButtonClick(toggleButton, etPassword)
        if (gkhLoginMode) {
            //账号登录输入框设置及密码隐藏和显示设置
            findViewById<EditText>(R.id.input_phonePwd_first_edit)?.visibility = View.VISIBLE
            findViewById<EditText>(R.id.input_phonePwd_phone_edit).visibility = View.GONE
            findViewById<TextView>(R.id.input_phonePwd_phone_tag_code_text).visibility =
                View.GONE
            findViewById<View>(R.id.view_line).visibility = View.GONE
            // In account mode the phone field, prefix and divider are hidden, and the account
            // field and password drive the next button.
            handleInputGkhEdit(
                findViewById<EditText>(R.id.input_phonePwd_first_edit),
                findViewById<EditText>(R.id.input_phonePwd_second_edit),
                findViewById<Button>(R.id.input_phonePwd_next_button)
            )
        } else {
            //手机号登录输入框设置及密码隐藏和显示设置
            findViewById<EditText>(R.id.input_phonePwd_first_edit).visibility = View.GONE
            findViewById<EditText>(R.id.input_phonePwd_phone_edit).visibility =
                View.VISIBLE
            findViewById<TextView>(R.id.input_phonePwd_phone_tag_code_text).visibility =
                View.VISIBLE
            findViewById<View>(R.id.view_line).visibility = View.VISIBLE
            phoneCodeEdit?.text?.length?.let {
                if (it > 0) {
                    findViewById<EditText>(R.id.input_phonePwd_phone_edit).editableText
                        .replace(
                            0,
                            findViewById<EditText>(R.id.input_phonePwd_phone_edit).text.length,
                            phoneCodeEdit?.text
                        )
                }
            }
            findViewById<TextView>(R.id.input_phonePwd_phone_tag_code_text)
                ?.click {
                    // After a pick, for example code 852, the prefix becomes "+852", the typed
                    // phone is cleared, and the phone watcher is rebound so checks use the new
                    // prefix.
                    CountryPickerFragment.newInstance {
                        findViewById<TextView>(R.id.input_phonePwd_phone_tag_code_text).text =
                            "+" + it.code
                        this.currentPhoneTag = "+" + it.code
                        findViewById<EditText>(R.id.input_phonePwd_phone_edit).text?.clear()
                        this.currentPhone = ""
                        handleInputPhoneEdit(
                                findViewById<EditText>(R.id.input_phonePwd_phone_edit),
                                findViewById<EditText>(R.id.input_phonePwd_second_edit),
                                findViewById<Button>(R.id.input_phonePwd_next_button),
                                this.currentPhoneTag
                            )
                    }.show(supportFragmentManager, "country")
                }
            handleInputPhoneEdit(
                findViewById<EditText>(R.id.input_phonePwd_phone_edit),
                findViewById<EditText>(R.id.input_phonePwd_second_edit),
                findViewById<Button>(R.id.input_phonePwd_next_button),
                currentPhoneTag
            )
        }
        //忘记密码
        findViewById<TextView>(R.id.input_phonePwd_forget_pwd_text).click {
            goToForgetPwd()
        }
        //注册按钮
        findViewById<TextView>(R.id.tv_register).click {
            goToRegistered()
        }
        //登录按钮
        findViewById<Button>(R.id.input_phonePwd_next_button).click {
            // The password is read at tap time, not tracked while typing, and kept in currentPwd
            // for doRealLogin.
            currentPwd = findViewById<EditText>(R.id.input_phonePwd_second_edit).text.toString()
            if (gkhLoginMode) {
                //账号登录
                goToLoginWithPassword(
                    findViewById<EditText>(R.id.input_phonePwd_first_edit).text.toString(),
                    currentPwd
                )
            } else {
                //手机号登录
                goToLoginWithPhone(
                    findViewById<EditText>(R.id.input_phonePwd_phone_edit).text.toString(),
                    currentPwd
                )
            }
        }
    }

    /**
     * 处理账号登录
     */
    private fun goToLoginWithPassword(loginCode: String, pwd: String) {
        // The checks run left to right and stop at the first that fails, so the agreement toggle
        // is looked at only after the account and password pass.
        if (checkInputLoginCode(loginCode) && checkInputPassword(pwd) && checkLawSelectState(
                this,
                inputLawToggleBt
            )
        ) {
            mPresenter.loginWithPassword(
                loginCode,
                pwd,
                INPUT_NET_NUM_LOGIN_WITH_PASSWORD
            )
        }
    }

    /**
     * 处理手机号登录
     */
    private fun goToLoginWithPhone(phone: String, pwd: String) {
        if (checkInputPhone(phone, currentPhoneTag)
            && checkInputPassword(pwd)
            && checkLawSelectState(this, inputLawToggleBt)
        ) {
            // Any prefix other than "+86" is joined to the number, so "+852" with "12345678" is
            // sent as "+852-12345678", while "+86" sends the bare number.
            mPresenter.loginWithPassword(
                if ("+86" != currentPhoneTag) currentPhoneTag + "-" + phone else phone,
                pwd,
                INPUT_NET_NUM_LOGIN_WITH_PASSWORD
            )
        }
    }

    /**
     * 处理重置密码
     */
    private fun goToForgetPwd() {
        // Passes the shared bundle as it stands, including any input_code_type left by an earlier
        // tap.
        SkipRouterUtil.skipGreen("/gkfwtc/input/phone_code", lastPageBundle)
    }

    /**
     * 处理用户注册
     */
    private fun goToRegistered() {
        // Writes type 2 into the shared bundle, replacing any type 1 set by the code-login link.
        lastPageBundle.putInt("input_code_type", 2)
        startActivity(Intent(this, CodeLoginAndRegisterActivity::class.java).putExtras(lastPageBundle))
    }

    /**
     * Sends each presenter result to its branch by request code; codes with no branch here, such
     * as the password-login code, are ignored.
     */
    override fun httpSuccess(url: Int, bean: Any?) {
        when (url) {
            // Forwards the phone, its prefix and type 1 to the code-entry route.
            INPUT_NET_NUM_LOGIN_WITH_CODE -> {
                lastPageBundle.putString(
                    "input_phone",
                    currentPhone
                )
                lastPageBundle.putString("input_phone_tag", currentPhoneTag)
                lastPageBundle.putInt("input_code_type", 1)
                SkipRouterUtil.skipGreen("/gkfwtc/input/code", lastPageBundle)
            }
            INPUT_NET_NUM_GET_USER_INFO -> {
                val accounts = (bean as ArrayList<GkfwtcUserBean>)
                // With several accounts a picker is opened for a result that onActivityResult
                // handles; with one account, no institution is stored and that user logs in at
                // once.
                if (accounts.size > 1) {
                    GkLoginUtils.updateAccountMulti(true)
                    LoginAccountActivity
                        .launch(
                            this,
                            accounts,
                            LoginAccountActivity.REQUEST_ACCOUNT_CODE
                        )
                } else {
                    GkLoginUtils.updateAccountMulti(false)
                    updateInstitutionInfo(null)
                    val userBean = accounts[0]
                    updateUserInfo(userBean)
                    doRealLogin(userBean)
                }
            }
            INPUT_NET_NUM_CHECK_PHONE -> {
                val oneLoginBean = bean as OneLoginBean
                // The one-tap UI is closed before logging in. The password is derived from the
                // returned phone, and the login is tagged with the password-login code, so its
                // failure is handled in httpFail like a typed password login.
                OneLoginHelper.with().stopLoading()
                OneLoginHelper.with().dismissAuthActivity()
                currentPwd = getGkPhoneNumLast(oneLoginBean.phone ?: "")
                mPresenter.loginWithOneLogin(
                    oneLoginBean.phone ?: "",
                    oneLoginBean.password ?: "",
                    INPUT_NET_NUM_LOGIN_WITH_PASSWORD
                )
            }
        }
    }

    /**
     * A failed password login or user-info request clears login data; a failed phone check only
     * closes the one-tap UI.
     */
    override fun httpFail(url: Int) {
        when (url) {
            INPUT_NET_NUM_LOGIN_WITH_PASSWORD -> {
                cleanData()
            }
            INPUT_NET_NUM_GET_USER_INFO -> {
                cleanData()
            }
            INPUT_NET_NUM_CHECK_PHONE -> {
                OneLoginHelper.with().stopLoading()
                OneLoginHelper.with().dismissAuthActivity()
            }
            // This failure leads to the same code-entry route with the same extras as a successful
            // code request.
            INPUT_NET_NUM_FAIL_REGISTERED_VALID -> {

                lastPageBundle.putString(
                    "input_phone",
                    currentPhone
                )
                lastPageBundle.putString("input_phone_tag", currentPhoneTag)
                lastPageBundle.putInt("input_code_type", 1)
                SkipRouterUtil.skipGreen("/gkfwtc/input/code", lastPageBundle)
            }
        }
    }

    /**
     * The avatar goes through GkUtils.getAvater only when it is non-empty. phoneNumber is passed
     * in two argument positions, and the third argument comes from
     * getGkRceMobileSecret(phoneNumber). The result arrives later through the observer callbacks.
     */
    private fun doRealLogin(userBean: GkfwtcUserBean) {
        userBean.run {
            val avater = if (!TextUtils.isEmpty(avatar)) {
                GkUtils.getAvater(avatar)
            } else
                avatar
            AuthTask.getInstance().loginAndRegister(
                phoneNumber,
                currentPwd,
                getGkRceMobileSecret(phoneNumber),
                gkNumber,
                username,
                avater,
                phoneNumber,
                nickname,
                LoginStatus.LOGIN_STATUS.online
            )
        }
    }

    /**
     * The picker returns a list in which, when there is more than one entry, entry 1 is stored as
     * institution info and entry 0 is the user. A cancel or a missing result closes the loading
     * dialog and clears data instead.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            LoginAccountActivity.REQUEST_ACCOUNT_CODE -> {
                if (resultCode == android.app.Activity.RESULT_OK && data != null) {
                    val accounts =
                        data.getSerializableExtra("accounts") as ArrayList<GkfwtcUserBean>
                    if (accounts.size > 1) {
                        updateInstitutionInfo(accounts[1])
                        val userBean = accounts[0]
                        updateUserInfo(userBean)
                        doRealLogin(userBean)
                    } else {
                        updateInstitutionInfo(null)
                        val userBean = accounts[0]
                        updateUserInfo(userBean)
                        doRealLogin(userBean)
                    }
                } else {
                    cancelLoadDialog()
                    cleanData()
                }
            }
            else -> {}
        }
    }

    override fun onLoginSuccess() {
        // A successful login also resets the pattern lock: it is allowed again, the error count
        // goes to zero and the lock state is set to 1.
        unlock()
    }

    private fun unlock() {
        PatternLockManager.setIsAllowed(this, true)
        PatternLockManager.setErrorCount(this, 0)
        LockManager.getInstance().setLockState(1)
    }

    /**
     * Turns each login failure code into a toast, and closes the loading dialog first in every
     * case.
     */
    override fun onLoginFailure(errorCode: RceErrorCode?, loginInfo: LoginInfo?) {
        RceLog.d("TAG", "onLoginFailure : $errorCode")
        loadingDialog.dismiss()
        if (RceErrorCode.USER_NOT_FOUND == errorCode || RceErrorCode.STAFF_NOT_FOUND == errorCode) {
            MyToastUtil.show(getString(R.string.rce_account_input_again))
        } else if (RceErrorCode.USER_ACCOUNT_LOCKED == errorCode) {
            val unlockExpiredTime = loginInfo!!.unlockExpiredTime
            // unlockExpiredTime is in milliseconds. For example, 45000 gives 45 and a seconds
            // message, and 300000 gives 300 seconds, shown as 5 minutes; integer division turns
            // 90000 into 1 minute.
            val unlockTime = unlockExpiredTime / 1000
            val errorMsg: String = if (unlockTime < 60L) {
                getString(R.string.rce_pwd_errors) + unlockTime + getString(R.string.rce_pwd_unlock_time_second)
            } else {
                val unlockMinutes = unlockTime / 60
                getString(R.string.rce_pwd_errors) + unlockMinutes + getString(R.string.rce_pwd_unlock_time)
            }
            MyToastUtil.show(errorMsg)
            val lockAccountConfig = FeatureConfigManager.getInstance()
                .getFeature(FeatureConfigManager.ConfigType.CONFIG_LOCK_ACCOUNT)
            // The cleanUp flag lets cleanAppData run only once while it stays true, and only when
            // the account-lock feature is on.
            if (!cleanUp && lockAccountConfig) {
                cleanAppData()
                cleanUp = true
            }
        } else if (RceErrorCode.USER_USERNAME_PASSWORD_NOT_MATCH == errorCode) {
            // A missing retry count becomes -1. The counts 2 and 3 show the remaining tries; 1
            // picks its wording by the lock feature; -1, 0 and anything above 3 give the generic
            // error.
            val retryCount = loginInfo?.retryCount ?: -1L
            if (retryCount in 2..3) {
                MyToastUtil.show(getString(R.string.rce_pwd_locked) + retryCount + getString(R.string.rce_pwd_retry_time))
            } else if (retryCount == 1L) {
                val text = getString(
                    if (FeatureConfigManager.getInstance()
                            .getFeature(FeatureConfigManager.ConfigType.CONFIG_LOCK_ACCOUNT)
                    ) R.string.rce_pwd_1_retry_time else R.string.rce_pwd_retry_time
                )
                MyToastUtil.show(getString(R.string.rce_pwd_locked) + retryCount + text)
            } else {
                MyToastUtil.show(getString(R.string.rce_pwd_account_error))
            }
        } else if (RceErrorCode.DEVICES_LOCKED == errorCode) {
            MyToastUtil.show(R.string.rce_account_is_locked)
        } else if (RceErrorCode.MISC_FAILURE == errorCode) {
            MyToastUtil.show(R.string.rce_network_exception)
        } else {
            MyToastUtil.show(ProviderConfig.getReminderMessage(errorCode, this))
        }
    }

    override fun onInactive() {
        // A disabled account gets the provider's reminder text for USER_DISABLED.
        MyToastUtil.show(
            ProviderConfig.getReminderMessage(
                RceErrorCode.USER_DISABLED,
                this
            )
        )
        loadingDialog.dismiss()
    }

    override fun onConnectSuccess() {
        // After connecting, this sets a static flag on the code-login screen, saves a login record
        // and hands the shared bundle to loginSuccess.
        CodeLoginAndRegisterActivity.isLoginWithCode = true
        CacheTask.getInstance().saveLoginRecord()
        loginSuccess(this, lastPageBundle)
    }

    override fun onDestroy() {
        // Undoes each registration made in initData, so the AuthTask and event buses stop calling
        // this activity once it is destroyed.
        super.onDestroy()
        MyEventUtils.unregister(this)
        EventBus.getDefault().unregister(this)
        AuthTask.getInstance().removeLoginStateObserver(this)
        removeHandleInputTextWatcher()
    }

    fun onEventMainThread(loginStatusEvent: Event.LoginStatusEvent?) {
        // Acts only while no login record is saved. It closes the loading dialog, logs a timestamp
        // and opens the loading-data screen.
        if (!CacheTask.getInstance().isLoginRecord) {
            if (loadingDialog != null && loadingDialog.isShowing) {
                loadingDialog.dismiss()
            }
            System.out.println(
                "time--loading page onCreate: " +
                        DateUtils.getStringToday(
                            "yyyy-MM-dd HH:mm:ss.SSS"
                        )
            )
            RLog.d(
                "diff",
                "time--loading page onCreate: " +
                        DateUtils.getStringToday(
                            "yyyy-MM-dd HH:mm:ss.SSS"
                        )
            )
            startActivity(Intent(this, LoadingDataActivity::class.java))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(baseEvent: LoginStateEvent) {
        // Any login-state event with isLogin set closes this screen; other events are ignored.
        if (baseEvent.isLogin) {
            finish()
        }
    }

    override fun getTitleId(): Int {
        // Returns 0 as the title id.
        return 0
    }

    override fun onReLogin(type: ITask.ReLoginType?) {
    }

    override fun showCommonTitleLayout(): Boolean {
        // Returns false here, even though initView makes the title layout visible by id.
        return false
    }

}
