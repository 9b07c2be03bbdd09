/*
 * Runs a phone-number flow that either logs in or registers with an SMS code, picked by codeType
 * (1 for login, 2 for register) from the launching extras. The user types a number and passes the
 * check in ImageVerificationActivity, and that screen's result is sent with the number to request
 * a code. Once the code is sent, the phone panel is swapped for the code panel and a countdown
 * starts. Presenter replies return through httpSuccess and httpFail, keyed by INPUT_NET_NUM_*
 * values, and chain registration into code login, then into account choice and
 * AuthTask.loginAndRegister. AuthTask reports the outcome through LoginStateObserver callbacks and
 * an EventBus event, which initData registers and onDestroy removes.
 */
package com.dorvarex.lib.config.gkfwtc.ui.input

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts

import cn.rongcloud.rce.kit.agk.bean.GkfwtcUserBean
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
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

import com.aries.ui.view.radius.RadiusLinearLayout
import com.gk.lib.country.picker.CountryPickerFragment
import com.gk.lib.country.picker.Country
import com.gk.lib.country.picker.Language
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.config.GkfwtcCommonConfig
import com.dorvarex.lib.config.gkfwtc.ui.activity.ImageVerificationActivity
import com.dorvarex.lib.config.gkfwtc.ui.activity.LoginAccountActivity
import com.dorvarex.lib.config.gkfwtc.utils.CountDownTimerUtils
import com.dorvarex.lib.config.gkfwtc.utils.handleInputPhoneEditWithNextButton
import com.dorvarex.lib.config.gkfwtc.utils.handleInputValueCodeEdit
import com.dorvarex.lib.config.gkfwtc.utils.removeHandleInputTextWatcher
import com.dorvarex.lib.config.gkfwtc.utils.checkInputPhone
import com.dorvarex.lib.config.gkfwtc.utils.checkLawSelectState
import com.dorvarex.lib.config.gkfwtc.utils.checkInputValueCode
import com.dorvarex.lib.config.gkfwtc.utils.cleanData
import com.dorvarex.lib.config.gkfwtc.utils.updateInstitutionInfo
import com.dorvarex.lib.config.gkfwtc.utils.updateUserInfo
import com.dorvarex.lib.config.gkfwtc.utils.getGkPhoneNumLast
import com.dorvarex.lib.config.gkfwtc.utils.getGkRceMobileSecret
import com.dorvarex.lib.config.gkfwtc.utils.loginSuccess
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
import com.dorvarex.lib.config.gkfwtc.utils.INPUT_NET_NUM_FAIL_REGISTERED_EXISTED
import com.dorvarex.lib.config.gkfwtc.utils.INPUT_NET_NUM_FAIL_REGISTERED_NOT
import com.dorvarex.lib.config.gkfwtc.utils.INPUT_NET_NUM_FAIL_REGISTERED_VALID
import com.dorvarex.lib.config.gkfwtc.utils.INPUT_NET_NUM_GET_USER_INFO
import com.dorvarex.lib.config.gkfwtc.utils.INPUT_NET_NUM_GET_VALUE_CODE
import com.dorvarex.lib.config.gkfwtc.utils.INPUT_NET_NUM_LOGIN_WITH_PHONE_CODE
import com.dorvarex.lib.config.gkfwtc.utils.INPUT_NET_NUM_REGISTERED_PHONE

class CodeLoginAndRegisterActivity : BaseInputActivity(), AuthTask.LoginStateObserver {
    companion object {
        /**
         * Process-wide flag on the companion. It is set true in onConnectSuccess and in
         * onEventMainThread, and nothing in this class sets it back to false.
         */
        var isLoginWithCode: Boolean = false
    }

    /**
     * Drives the tv_second text. It is started when a code has been sent and cancelled on
     * registration success and in onDestroy. It is created in initData, so it must exist before
     * either of those runs.
     */
    private lateinit var countDownTimerUtils: CountDownTimerUtils

    /**
     * Copy of the extras this screen was opened with. It is handed unchanged to loginSuccess after
     * the connection succeeds.
     */
    private val lastPageBundle: Bundle = Bundle()

    /**
     * Trimmed phone digits without the area code. They are captured when a code is requested, and
     * the same value is reused for every later request and for the on-screen text.
     */
    private var currentPhone: String = ""

    /**
     * Area code text such as "+86". It is first read from the label and replaced by the country
     * picker, and it decides how the number is sent. "+86" sends the bare digits, while "+852"
     * with "91234567" sends "+852-91234567".
     */
    private var currentPhoneTag: String = ""

    /**
     * 1 selects code login and 2 selects registration. A missing key gives 0, which leaves the
     * default titles and gives the next button no action.
     */
    private var codeType: Int = 0

    override fun getInputLayoutId(): Int {
        return R.layout.activity_code_login_and_register
    }

    override fun initData() {
        // The label must be read before the phone watcher is attached below, because the watcher
        // is given this tag.
        currentPhoneTag = findViewById<TextView>(R.id.input_phonePwd_phone_tag_code_text).text.toString().trim()
        findViewById<EditText>(R.id.input_phonePwd_first_edit).handleInputPhoneEditWithNextButton(findViewById<Button>(R.id.input_get_code_text), currentPhoneTag);

        try {
            Country.load(this, Language.SIMPLIFIED_CHINESE);
        } catch (e: IOException) {
            e.printStackTrace();
        } catch (e: JSONException) {
            e.printStackTrace();
        }
        EventBus.getDefault().register(this)
        AuthTask.getInstance().addLoginStateObserver(this)

        findViewById<EditText>(R.id.input_code_edit).handleInputValueCodeEdit(findViewById<Button>(R.id.input_code_next_bt))
        val tvSecond = findViewById<TextView>(R.id.tv_second)
        countDownTimerUtils = CountDownTimerUtils(this, tvSecond)
        // Mode-specific labels are set here, so codeType must already be filled by
        // getBundleExtras. In login mode the register and login links are hidden.
        if (codeType == 1){
            findViewById<TextView>(R.id.tv_code_login).text = "验证码登录"
            findViewById<Button>(R.id.input_code_next_bt).text = "登录"
            findViewById<TextView>(R.id.tv_register).visibility = View.GONE
            findViewById<TextView>(R.id.tv_login).visibility = View.GONE
        } else if (codeType == 2){
            findViewById<TextView>(R.id.tv_code_login).text = "手机号码注册"
            findViewById<Button>(R.id.input_code_next_bt).text = "注册"
        }

        findViewById<ImageView>(R.id.common_title_left_image).click {
            this.finish()
        }

        // The entered code goes either straight to code login or first through the registration
        // lookup. httpSuccess then continues the registration path into code login.
        findViewById<Button>(R.id.input_code_next_bt).click {
            val inputCode: String = findViewById<EditText>(R.id.input_code_edit).text.toString()
            if (codeType == 1) {
                goToLoginWithCode(inputCode)
            } else if (codeType == 2) {
                goToGetUser(inputCode)
            }
        }

        findViewById<TextView>(R.id.input_phonePwd_phone_tag_code_text).click {
            val countryPickerFragment =
                CountryPickerFragment.newInstance { code ->
                    findViewById<TextView>(R.id.input_phonePwd_phone_tag_code_text).text = "+" + code.code;
                    // 改变了区号，需要情况输入框，重置按钮状态
                    currentPhoneTag = "+" + code.code
                    findViewById<EditText>(R.id.input_phonePwd_first_edit).text?.clear()
                    currentPhone = ""
                    // The watcher is attached again with the new tag so that phone validation and
                    // the enabled state of the get-code button follow the newly chosen area code.
                    findViewById<EditText>(R.id.input_phonePwd_first_edit).handleInputPhoneEditWithNextButton(findViewById<Button>(R.id.input_get_code_text), currentPhoneTag);
                }
            countryPickerFragment.show(supportFragmentManager, "country");
        }
        // A code is requested only after the phone and the law-toggle checks pass. The SMS request
        // itself waits for the image-verification result handled by mImageVerificationLauncher.
        findViewById<Button>(R.id.input_get_code_text).click {
            currentPhone = findViewById<EditText>(R.id.input_phonePwd_first_edit).text.toString().trim()
            if (checkInputPhone(currentPhone, currentPhoneTag)) {
                if (checkLawSelectState(this, inputLawToggleBt)){
                    val intent = Intent(this, ImageVerificationActivity::class.java)
                    mImageVerificationLauncher.launch(intent)
                }
            }
        }
        // Opens the in-app web page for SMS code help through the router, passing the URL and a
        // string resource id as the title.
        findViewById<TextView>(R.id.tv_code_tips).click {
            val params = Bundle()
            params.putString("web_url", GkfwtcCommonConfig.URL_GK_SMS_CODE)
            params.putInt("web_title", R.string.gkfwtc_code_tips)
            SkipRouterUtil.skipGreen("/mine/web/main", params)
        }
        findViewById<TextView>(R.id.tv_register).click {
            finish()
        }
        findViewById<TextView>(R.id.tv_login).click {
            finish()
        }
        // Tapping the countdown text resends the code. It repeats the same phone check, law check
        // and image verification as the get-code button.
        findViewById<TextView>(R.id.tv_second).click {
            currentPhone = findViewById<EditText>(R.id.input_phonePwd_first_edit).text.toString().trim()
            if (checkInputPhone(currentPhone, currentPhoneTag)) {
                if (checkLawSelectState(this, inputLawToggleBt)){
                    val intent = Intent(this, ImageVerificationActivity::class.java)
                    mImageVerificationLauncher.launch(intent)
                }
            }
        }
    }
    /**
     * Registered as a property initializer, so the registration happens while the activity is
     * being constructed, which is before it is started, as the Activity Result API requires. Only
     * RESULT_OK continues. A missing extra becomes an empty string and is still sent.
     */
    private val mImageVerificationLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            val returnValue: String =
                result.data?.getStringExtra(ImageVerificationActivity.EXTRA_RESULT) ?: ""
            goToGetValueCode(returnValue)
        }
    }

    /**
     * Registration step. After it succeeds, httpSuccess under INPUT_NET_NUM_REGISTERED_PHONE
     * cancels the countdown and continues into code login with the same code.
     */
    private fun goToGetUser(inputCode: String) {
        if (checkInputValueCode(inputCode, "") && checkLawSelectState(this, inputLawToggleBt)) {
            mPresenter.getUsersOfMobile(
                if ("+86" == currentPhoneTag) currentPhone else "$currentPhoneTag-$currentPhone",
                inputCode,
                INPUT_NET_NUM_REGISTERED_PHONE
            )
        }
    }

    /**
     * Sends the image-verification result together with the formatted number. Success under
     * INPUT_NET_NUM_GET_VALUE_CODE switches the screen to the code panel.
     */
    private fun goToGetValueCode(result: String) {
        if (checkLawSelectState(this, inputLawToggleBt)){
            mPresenter.getSmsVerificationCodes(
                if ("+86" == currentPhoneTag) currentPhone else "$currentPhoneTag-$currentPhone",
                result,
                INPUT_NET_NUM_GET_VALUE_CODE
            )
        }
    }

    /**
     * Code login request. Its failure goes to cleanData in httpFail. The account list that follows
     * is handled under INPUT_NET_NUM_GET_USER_INFO in httpSuccess.
     */
    private fun goToLoginWithCode(inputCode: String) {
        if (checkInputValueCode(inputCode, "") && checkLawSelectState(this, inputLawToggleBt)){
            mPresenter.loginWithPhoneCode(
                if ("+86" == currentPhoneTag) currentPhone else "$currentPhoneTag-$currentPhone",
                inputCode,
                INPUT_NET_NUM_LOGIN_WITH_PHONE_CODE
            )
        }
    }

    override fun getBundleExtras(extras: Bundle?) {
        lastPageBundle.putAll(extras)
        // getInt returns 0 when the key is absent, so the !! only throws when extras itself is
        // null.
        codeType = extras?.getInt("input_code_type")!!
    }

    /**
     * Switches from the phone-entry state to the code-entry state. The title is made INVISIBLE
     * rather than GONE, so it still takes up its space in the layout.
     */
    private fun setLoginLayout() {
        findViewById<TextView>(R.id.tv_code_login).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.input_code_phone_text).visibility = View.VISIBLE
        findViewById<RadiusLinearLayout>(R.id.cls_phone).visibility = View.GONE
        findViewById<RadiusLinearLayout>(R.id.cls_code).visibility = View.VISIBLE
        findViewById<Button>(R.id.input_get_code_text).visibility = View.GONE
        findViewById<Button>(R.id.input_code_next_bt).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_duration).visibility = View.VISIBLE
    }

    /**
     * Some failure numbers reroute the flow instead of reporting an error. A number that is not
     * registered goes to registration, and one that already exists goes to code login, both using
     * the code currently in the edit box.
     */
    override fun httpFail(num: Int) {
        when (num) {
            INPUT_NET_NUM_LOGIN_WITH_PHONE_CODE,
            INPUT_NET_NUM_GET_USER_INFO -> cleanData()
            INPUT_NET_NUM_FAIL_REGISTERED_NOT ->
                goToGetUser(findViewById<EditText>(R.id.input_code_edit).text.toString())
            INPUT_NET_NUM_FAIL_REGISTERED_EXISTED ->
                goToLoginWithCode(findViewById<EditText>(R.id.input_code_edit).text.toString())
            // This failure number is handled exactly like a successful code send in httpSuccess,
            // so the user still moves on to the code panel.
            INPUT_NET_NUM_FAIL_REGISTERED_VALID -> {
                findViewById<TextView>(R.id.input_code_phone_text).text =
                    "验证码已发送至：$currentPhoneTag-$currentPhone"
                countDownTimerUtils.start()
                MyToastUtil.show("验证码发送成功")
                setLoginLayout()
            }
        }
    }

    /**
     * Each success number moves the flow one step forward: code sent, then registered, then
     * account list received.
     */
    override fun httpSuccess(num: Int, success: Any?) {
        when (num) {
            INPUT_NET_NUM_GET_VALUE_CODE -> {
                findViewById<TextView>(R.id.input_code_phone_text).text =
                    "验证码已发送至：$currentPhoneTag-$currentPhone"
                countDownTimerUtils.start()
                MyToastUtil.show("验证码发送成功")
                setLoginLayout()
            }
            INPUT_NET_NUM_REGISTERED_PHONE -> {
                countDownTimerUtils.cancel()
                val inputCode: String = findViewById<EditText>(R.id.input_code_edit).text.toString()
                mPresenter.loginWithPhoneCode(
                    if ("+86" == currentPhoneTag) currentPhone else "$currentPhoneTag-$currentPhone",
                    inputCode,
                    INPUT_NET_NUM_LOGIN_WITH_PHONE_CODE
                )
            }
            INPUT_NET_NUM_GET_USER_INFO -> {
                // The presenter is expected to supply an ArrayList of users here. Any other type
                // makes this cast throw.
                val userBeans = success as ArrayList<GkfwtcUserBean>
                // More than one account sends the user to LoginAccountActivity, whose reply comes
                // back in onActivityResult under REQUEST_ACCOUNT_CODE. A single account logs in
                // directly.
                if (userBeans.size > 1) {
                    // 多个账号登录
                    GkLoginUtils.updateAccountMulti(true)
                    LoginAccountActivity.launch(
                        this,
                        userBeans,
                        LoginAccountActivity.REQUEST_ACCOUNT_CODE
                    )
                } else {
                    GkLoginUtils.updateAccountMulti(false)
                    // 清空机构号
                    updateInstitutionInfo(null)
                    val userBean = userBeans[0]
                    updateUserInfo(userBean)
                    doRealLogin(userBean)
                }
            }
        }
    }

    /**
     * Starts the real login. The result does not come back from this call; it arrives later in the
     * LoginStateObserver callbacks below. The avatar is passed through GkUtils.getAvater only when
     * it is non-empty, and an empty avatar is passed as it is.
     */
    private fun doRealLogin(userBean: GkfwtcUserBean) {
        var userHead = userBean.avatar
        if (!TextUtils.isEmpty(userHead)) {
            userHead = GkUtils.getAvater(userHead)
        }
        // The phone number supplies three arguments: the number itself, the value from
        // getGkPhoneNumLast, and the value from getGkRceMobileSecret.
        val phoneNumLast = getGkPhoneNumLast(userBean.phoneNumber)
        AuthTask.getInstance().loginAndRegister(
            userBean.phoneNumber,
            phoneNumLast,
            getGkRceMobileSecret(userBean.phoneNumber),
            userBean.gkNumber,
            userBean.username,
            userHead,
            userBean.phoneNumber,
            userBean.nickname,
            LoginStatus.LOGIN_STATUS.online
        )
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == LoginAccountActivity.REQUEST_ACCOUNT_CODE){
            if (resultCode == RESULT_OK && data != null){
                // The returned list is read by position. Element 0 is the user, and element 1,
                // when present, is the institution stored through updateInstitutionInfo.
                val userBeans = data.getSerializableExtra("accounts") as java.util.ArrayList<GkfwtcUserBean>
                if (userBeans.size > 1){
                    val institutionBean: GkfwtcUserBean = userBeans[1]
                    updateInstitutionInfo(institutionBean)
                    val userBean = userBeans[0]
                    updateUserInfo(userBean)
                    doRealLogin(userBean)
                } else {
                    // 清空机构号
                    updateInstitutionInfo(null)
                    val userBean = userBeans[0]
                    updateUserInfo(userBean)
                    doRealLogin(userBean)
                }
            } else {
                // A cancelled or empty reply closes the loading dialog and hands off to cleanData,
                // so the user stays on this screen.
                cancelLoadDialog()
                cleanData()
            }
        }
    }

    override fun onLoginSuccess() {
        unlock()
    }

    /**
     * After a successful login, the pattern lock is allowed again, its error count goes back to 0,
     * and the lock state is set to 1.
     */
    private fun unlock() {
        PatternLockManager.setIsAllowed(this, true)
        PatternLockManager.setErrorCount(this, 0)
        LockManager.getInstance().setLockState(1)
    }

    override fun onLoginFailure(errorCode: RceErrorCode?, loginInfo: LoginInfo?) {
        RceLog.d("TAG", "onLoginFailure : $errorCode")

        // The loading dialog is dismissed for every error code before the message is chosen.
        loadingDialog.dismiss()
        if (errorCode == RceErrorCode.USER_NOT_FOUND || errorCode == RceErrorCode.STAFF_NOT_FOUND) {
            MyToastUtil.show(getString(R.string.rce_account_input_again))
        } else if (errorCode == RceErrorCode.USER_ACCOUNT_LOCKED) {
            // unlockExpiredTime is treated as milliseconds. For example, 45000 becomes 45 and is
            // shown in seconds, while 120000 becomes 120, which is 60 or more, so it is divided
            // again and shown as 2 minutes.
            var responseSecond = loginInfo!!.unlockExpiredTime
            responseSecond /= 1000
            var errorMsg: String
            if (responseSecond < 60) {
                errorMsg =
                    getString(R.string.rce_pwd_errors) + responseSecond + getString(R.string.rce_pwd_unlock_time_second)
            } else {
                responseSecond /= 60
                errorMsg =
                    getString(R.string.rce_pwd_errors) + responseSecond + getString(R.string.rce_pwd_unlock_time)
            }
            MyToastUtil.show(errorMsg)
            val featureIsOpen = FeatureConfigManager.getInstance().getFeature(
                FeatureConfigManager.ConfigType.CONFIG_LOCK_ACCOUNT
            )
            // cleanUp makes cleanAppData run at most once while the flag stays true, and only when
            // the account-lock feature is on.
            if (!cleanUp && featureIsOpen) {
                cleanAppData()
                cleanUp = true
            }
        } else if (errorCode == RceErrorCode.USER_USERNAME_PASSWORD_NOT_MATCH) {
            // A null retryCount becomes -1, which falls through to the generic account error.
            // Counts of 2 or 3 show the remaining tries, and for 1 the suffix depends on whether
            // account locking is enabled.
            val retryCount = if (loginInfo?.retryCount != null) loginInfo.retryCount else -1L
            if (retryCount in 2L..3L) {
                MyToastUtil.show(getString(R.string.rce_pwd_locked) + retryCount + getString(R.string.rce_pwd_retry_time))
            } else if (retryCount == 1L) {
                var tmp: String
                tmp =
                    if (FeatureConfigManager.getInstance()
                            .getFeature(FeatureConfigManager.ConfigType.CONFIG_LOCK_ACCOUNT)
                    ) {
                        getString(R.string.rce_pwd_1_retry_time)
                    } else {
                        getString(R.string.rce_pwd_retry_time)
                    }
                MyToastUtil.show(getString(R.string.rce_pwd_locked) + retryCount + tmp)
            } else {
                MyToastUtil.show(getString(R.string.rce_pwd_account_error))
            }
        } else if (errorCode == RceErrorCode.DEVICES_LOCKED) {
            MyToastUtil.show(R.string.rce_account_is_locked)
        } else if (errorCode == RceErrorCode.MISC_FAILURE) {
            MyToastUtil.show(R.string.rce_network_exception)
        } else {
            // Any error code not handled above is turned into text by
            // ProviderConfig.getReminderMessage.
            MyToastUtil.show(
                ProviderConfig.getReminderMessage(
                    errorCode,
                    this
                )
            )
        }
    }

    /**
     * Called for an inactive account. It shows the same message as USER_DISABLED and closes the
     * loading dialog.
     */
    override fun onInactive() {
        MyToastUtil.show(
            ProviderConfig.getReminderMessage(
                RceErrorCode.USER_DISABLED,
                this
            )
        )
        loadingDialog.dismiss()
    }

    /**
     * The final step of a successful login. The login record saved here is what onEventMainThread
     * checks before it opens LoadingDataActivity.
     */
    override fun onConnectSuccess() {
        isLoginWithCode = true
        CacheTask.getInstance().saveLoginRecord()
        loginSuccess(this, lastPageBundle)
    }

    override fun onReLogin(type: ITask.ReLoginType?) {
    }

    /**
     * Undoes the registrations made in initData, so this activity receives no login callbacks or
     * events after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimerUtils.cancel()
        EventBus.getDefault().unregister(this)
        AuthTask.getInstance().removeLoginStateObserver(this)
        removeHandleInputTextWatcher()
    }

    /**
     * Runs on the main thread and acts only while CacheTask reports no saved login record. In that
     * case it closes the dialog, sets the companion flag, logs a timestamp, and opens
     * LoadingDataActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: Event.LoginStatusEvent) {
        if (!CacheTask.getInstance().isLoginRecord()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss()
            }
            val loginWithCode2: Boolean = true
            CodeLoginAndRegisterActivity.isLoginWithCode = loginWithCode2;
            println("time--loading page onCreate: " + DateUtils.getStringToday("yyyy-MM-dd HH:mm:ss.SSS"));
            RLog.d(
                "diff", "time--loading page onCreate: " + DateUtils
                    .getStringToday("yyyy-MM-dd HH:mm:ss.SSS")
            );
            startActivity(
                Intent(
                    this,
                    LoadingDataActivity::class.java
                )
            );
        }
    }
}
