/*
 * Drives the phone and password login screens. Each public request shows the view's loading dialog
 * and calls one model method. It answers the view through httpSuccess or httpFail, tagged with the
 * caller's netNum so one view callback can tell the requests apart. Some requests chain: a
 * non-empty user search goes on to send an SMS code, and each successful token login stores the
 * token with updateAuthToken and then fetches the user list under INPUT_NET_NUM_GET_USER_INFO,
 * leaving the dialog up between the two calls. Server failures go through handleLoginErrorMsg,
 * which turns a JSON error code into a toast, a dialog or an extra httpFail with a dedicated
 * number. oneLogin runs the OneLogin SDK token request and, on status 200, feeds the returned ids
 * into checkPhone.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import cn.rongcloud.rce.kit.agk.bean.GkfwtcUserBean
import cn.rongcloud.rce.kit.agk.bean.OauthTokenBean

import com.blankj.utilcode.util.GsonUtils
import com.geetest.onelogin.OneLoginHelper
import com.geetest.onelogin.listener.AbstractOneLoginListener
import com.geetest.onelogin.view.GTContainerWithLifecycle
import com.geetest.onelogin.view.GTGifView
import com.geetest.onelogin.view.GTVideoView
import com.geetest.onelogin.view.LoadingImageView
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.bean.ErrorResponseBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcUserSearchBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.OneLoginBean
import com.dorvarex.lib.config.gkfwtc.mvp.contract.BaseInputContract
import com.dorvarex.lib.config.gkfwtc.mvp.model.BaseInputModel
import com.dorvarex.lib.config.gkfwtc.ui.input.LoginGkfwtcActivity
import com.dorvarex.lib.config.gkfwtc.utils.showLoginErrorDialog
import com.dorvarex.lib.config.gkfwtc.utils.updateAuthToken
import com.dorvarex.lib.config.gkfwtc.utils.OneLoginError
import com.dorvarex.lib.config.gkfwtc.utils.OneLoginUtil
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

import org.json.JSONException
import org.json.JSONObject
import com.dorvarex.lib.config.gkfwtc.utils.INPUT_NET_NUM_CHECK_PHONE
import com.dorvarex.lib.config.gkfwtc.utils.INPUT_NET_NUM_FAIL_REGISTERED_EXISTED
import com.dorvarex.lib.config.gkfwtc.utils.INPUT_NET_NUM_FAIL_REGISTERED_NOT
import com.dorvarex.lib.config.gkfwtc.utils.INPUT_NET_NUM_FAIL_REGISTERED_VALID
import com.dorvarex.lib.config.gkfwtc.utils.INPUT_NET_NUM_GET_USER_INFO
import com.dorvarex.lib.config.gkfwtc.utils.INPUT_NET_NUM_GET_VALUE_CODE

/**
 * Holds no state besides the model; results reach the view only through its callbacks, and every
 * callback reaches the view through a safe call, so a view that is gone by the time a response
 * arrives is simply skipped.
 */
class BaseInputPresenter: BaseMvpPresenter<BaseInputContract.IBaseInputView>() {
    /**
     * One model instance serves every request; the presenter only wraps each call in an observer
     * that routes success and failure back to the view.
     */
    private val iBaseInputModel: BaseInputContract.IBaseInputModel = BaseInputModel()


    /**
     * 获取用户列表
     * @param phone String
     * @param code String
     * @param netNum Int
     */
    fun getUsersOfMobile(
        phone: String,
        code: String,
        netNum: Int
    ) {
        // Both callbacks below cancel this dialog before reporting to the view.
        view?.loadDialog?.show()
        iBaseInputModel.getUsersOfMobile(phone,code,
            OnGkfwtcWithResponseObserver(
                object : OnLoadDataListener<String> {
                    override fun onSuccess(t: String?) {
                        view?.cancelLoadDialog()
                        view?.httpSuccess(netNum, t)
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        view?.cancelLoadDialog()
                        view?.httpFail(netNum)
                        // Passing "user.PhoneNumberExisted" as the auto-handled code makes an
                        // already-registered number reach the view as a second failure instead of
                        // a go-to-login dialog; e.g. an error body
                        // {"code":"user.PhoneNumberExisted"} yields httpFail(netNum) and then
                        // httpFail(INPUT_NET_NUM_FAIL_REGISTERED_EXISTED).
                        error?.let { handleLoginErrorMsg(it,"user.PhoneNumberExisted") }
                    }

                }
            )
        )
    }

    /**
     * 用户列表查询
     * @param phone String
     * @param result String
     * @param netNum Int
     */
    fun getUsersCustomerSearch(
        phone: String,
        result: String,
        netNum: Int
    ) {
        view?.loadDialog?.show()
        iBaseInputModel.getUsersCustomerSearch(phone,0,0,"",
            OnGkfwtcWithResponseObserver(
                object : OnLoadDataListener<GkfwtcUserSearchBean> {
                    override fun onSuccess(gkfwtcUserSearchBean: GkfwtcUserSearchBean?) {
                        // A non-empty content list sends the flow straight on to sending an SMS
                        // code with the captured result; the loading dialog stays up, and the
                        // view's success then arrives under INPUT_NET_NUM_GET_VALUE_CODE rather
                        // than netNum.
                        if(gkfwtcUserSearchBean?.content?.isNotEmpty() == true) {
                            getSmsVerificationCodes(phone, result, INPUT_NET_NUM_GET_VALUE_CODE)
                        }else{
                            view?.cancelLoadDialog()
                            // Null or empty content is reported as success under netNum with the
                            // search bean itself, so the view decides what an empty match means.
                            view?.httpSuccess(netNum, gkfwtcUserSearchBean)
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        view?.cancelLoadDialog()
                        view?.httpFail(netNum)
                        error?.let { handleLoginErrorMsg(it) }
                    }

                }
            )
        )
    }


    /**
     * 发送验证码（无图形验证结果时，如重新发送）
     */
    fun getSmsVerificationCodes(phone: String, netNum: Int) {
        // Delegates with an empty result string, so both overloads share one request path and one
        // set of callbacks.
        getSmsVerificationCodes(phone, "", netNum)
    }

    /**
     * 发送验证码
     * @param phone String
     * @param result String
     * @param netNum Int
     */
    fun getSmsVerificationCodes(
        phone: String,
        result: String,
        netNum: Int
    ) {
        // When reached from getUsersCustomerSearch the dialog is already visible and is just shown
        // again; either callback below then cancels it.
        view?.loadDialog?.show()
        iBaseInputModel.getSmsVerificationCodes(phone,result,
            OnGkfwtcWithResponseObserver(
                object : OnLoadDataListener<ErrorResponseBean> {
                    override fun onSuccess(t: ErrorResponseBean?) {
                        view?.cancelLoadDialog()
                        // The response bean goes to the view as is, possibly null.
                        view?.httpSuccess(netNum, t)
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        view?.cancelLoadDialog()
                        view?.httpFail(netNum)
                        error?.let { handleLoginErrorMsg(it) }
                    }

                }
            )
        )
    }


    /**
     * 忘记密码
     * @param code String
     * @param pwd String
     * @param netNum Int
     */
    fun getUsersMePasswordByVerificationCode(
        phone: String,
        code: String,
        pwd: String,
        netNum: Int
    ) {
        view?.loadDialog?.show()
        iBaseInputModel.getUsersMePasswordByVerificationCode(
            phone,
            code,
            pwd,
            OnGkfwtcWithResponseObserver(
                object : OnLoadDataListener<ErrorResponseBean> {
                    override fun onSuccess(t: ErrorResponseBean?) {
                        view?.cancelLoadDialog()
                        view?.httpSuccess(netNum, t)
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        view?.cancelLoadDialog()
                        error?.let { handleLoginErrorMsg(it) }
                    }

                }
            )
        )
    }

    /**
     * 验证短信验证码验证
     * @param code String
     * @param netNum Int
     */
    fun getSmsVerificationCodesVerification(
        phone: String,
        code: String,
        netNum: Int
    ) {
        view?.loadDialog?.show()
        // Only checks the SMS code for the phone; no token is stored here, unlike
        // loginWithPhoneCode.
        iBaseInputModel.getSmsVerificationCodesVerification(
            phone,
            code,
            OnGkfwtcWithResponseObserver(
                object : OnLoadDataListener<ErrorResponseBean> {
                    override fun onSuccess(t: ErrorResponseBean?) {
                        view?.cancelLoadDialog()
                        view?.httpSuccess(netNum, t)
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        view?.cancelLoadDialog()
                        view?.httpFail(netNum)
                        error?.let { handleLoginErrorMsg(it) }
                    }

                }
            )
        )
    }



    /**
     * 短信登录
     * @param phone String
     * @param code String
     * @param netNum Int
     */
    fun loginWithPhoneCode(
        phone: String,
        code: String,
        netNum: Int
    ) {
        view?.loadDialog?.show()
        iBaseInputModel.loginWithPhoneCode(phone,code,
            OnGkfwtcWithResponseObserver(
                object : OnLoadDataListener<OauthTokenBean> {
                    override fun onSuccess(OauthTokenBean: OauthTokenBean?) {
                        // The token is saved first, then the view is told of success, and only
                        // after that does the user-list request go out.
                        updateAuthToken(OauthTokenBean)
                        view?.httpSuccess(netNum, OauthTokenBean)

                        // The loading dialog is not cancelled here; getUserInfo's failure paths
                        // cancel it, and its success hands the user list to the view under
                        // INPUT_NET_NUM_GET_USER_INFO.
                        getUserInfo(INPUT_NET_NUM_GET_USER_INFO)
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        view?.cancelLoadDialog()
                        view?.httpFail(netNum)
                        // With "user.NotFound" auto-handled, an unknown phone is reported as a
                        // further httpFail with INPUT_NET_NUM_FAIL_REGISTERED_NOT instead of the
                        // wrong-credentials toast.
                        error?.let { handleLoginErrorMsg(it,"user.NotFound") }
                    }

                }
            )
        )
    }

    /**
     * 账号登录
     * @param account String
     * @param pwd String
     * @param netNum Int
     */
    fun loginWithPassword(
        account: String,
        pwd: String,
        netNum: Int
    ) {
        view?.loadDialog?.show()
        iBaseInputModel.loginWithPassword(account,pwd,
            OnGkfwtcWithResponseObserver(
                object : OnLoadDataListener<OauthTokenBean> {
                    override fun onSuccess(OauthTokenBean: OauthTokenBean?) {
                        // Same token-then-user-list sequence as loginWithPhoneCode, but no code is
                        // auto-handled, so "user.NotFound" shows a toast here.
                        updateAuthToken(OauthTokenBean)
                        view?.httpSuccess(netNum, OauthTokenBean)

                        getUserInfo(INPUT_NET_NUM_GET_USER_INFO)
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        view?.cancelLoadDialog()
                        view?.httpFail(netNum)
                        error?.let { handleLoginErrorMsg(it) }
                    }

                }
            )
        )
    }

    /**
     * 一键登录
     * @param account String
     * @param pwd String
     * @param netNum Int
     */
    fun loginWithOneLogin(
        account: String,
        pwd: String,
        netNum: Int
    ) {
        view?.loadDialog?.show()
        iBaseInputModel.loginWithOneLogin(account,pwd,
            OnGkfwtcWithResponseObserver(
                object : OnLoadDataListener<OauthTokenBean> {
                    override fun onSuccess(OauthTokenBean: OauthTokenBean?) {
                        // Shares the sequence with the other two logins; any error code gets the
                        // default handling.
                        updateAuthToken(OauthTokenBean)
                        view?.httpSuccess(netNum, OauthTokenBean)

                        getUserInfo(INPUT_NET_NUM_GET_USER_INFO)
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        view?.cancelLoadDialog()
                        view?.httpFail(netNum)
                        error?.let { handleLoginErrorMsg(it) }
                    }

                }
            )
        )
    }

    /**
     * 获取用户信息
     */
    private fun getUserInfo(netNum: Int) {
        // Uses OnSuccessAndFaultObserver, while every other request in this presenter uses
        // OnGkfwtcWithResponseObserver.
        iBaseInputModel.getUsersAll(
            OnSuccessAndFaultObserver(
                object : OnLoadDataListener<ArrayList<GkfwtcUserBean>> {
                    override fun onSuccess(gkfwtcUserBeans: ArrayList<GkfwtcUserBean>?) {
                        // Only a list with at least one user counts as success; null or empty ends
                        // the login with a system-error toast and httpFail, so a token can already
                        // be saved while the view still sees failure.
                        if (gkfwtcUserBeans != null && gkfwtcUserBeans.size>0) {
                            view?.httpSuccess(netNum, gkfwtcUserBeans)
                        } else {
                            view?.cancelLoadDialog()
                            view?.httpFail(netNum)
                            MyToastUtil.show("系统异常")
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        view?.cancelLoadDialog()
                        view?.httpFail(netNum)
                        error?.let { handleLoginErrorMsg(it) }
                    }

                }
            )
        )
    }

    /**
     * 登录错误信息解析
     * @param error String
     */
    fun handleLoginErrorMsg(error: String?){
        // An empty autoHandleCode never equals either auto-handled code, so every known code gets
        // its toast or dialog.
        handleLoginErrorMsg(error,"")
    }
    /**
     * Expects the server's error body as JSON with a code field; autoHandleCode names the one code
     * that should come back to the view as a dedicated httpFail instead of a message for the user.
     */
    fun handleLoginErrorMsg(error: String?, autoHandleCode:String){
        try {
            // Any exception while parsing or reading the code, such as plain text that is not
            // JSON, drops into the catch block below.
            val errorResponseBean =
                GsonUtils.fromJson(
                    error,
                    ErrorResponseBean::class.java
                )

            // Known codes map to fixed toasts; the two codes that can be auto-handled compare
            // against autoHandleCode first.
            when(errorResponseBean.code){
                "user.PasswordNotMatched" ->{
                    MyToastUtil.show( "国科号/手机号码或密码错误，请重新输入")
                }
                "sms.verification-code.NotMatched" ->{
                    MyToastUtil.show( "验证码错误，请重新输入")
                }
                "user.SmsVerificationCodeNotMatched" ->{
                    MyToastUtil.show( "验证码错误，请重新输入")
                }
                "user.GroupNotMatched" ->{
                    MyToastUtil.show( "账号不属于该群组")
                }
                "user.PhoneNumberExisted" ->{
                    if (errorResponseBean.code == autoHandleCode) {
                        mView?.httpFail(INPUT_NET_NUM_FAIL_REGISTERED_EXISTED)
                    } else {
                        // Otherwise a dialog offers to open the login route; the second button
                        // does nothing.
                        showMessageDialog("手机号码已注册，是否现在去登录", "是", "否",
                            { SkipRouterUtil.skipGreen("/gkfwtc/login") }, {})
                    }
                }
                "user.NotFound" ->{
                    if (errorResponseBean.code == autoHandleCode) {
                        mView?.httpFail(INPUT_NET_NUM_FAIL_REGISTERED_NOT)
                    } else {
                        MyToastUtil.show( "用户名或密码错误")
                    }
                }
                "user.Disabled" ->{
                    MyToastUtil.show( "账号已禁用")
                }
                else ->{
                    when{
                        // Unknown codes fall back to the raw error text: a body containing "mobile
                        // limit" shows the daily SMS limit toast, and anything else that is
                        // non-empty goes into the login error dialog verbatim.
                        error?.contains("mobile limit") == true -> MyToastUtil.show( "获取手机验证码数量超过当天限制")
                        !error.isNullOrEmpty() -> showLoginErrorDialog(error)
                        else -> showLoginErrorDialog("")
                    }
                }
            }
        }catch (e: Exception){
            // Non-JSON text containing "有效期内" is toasted as is and also reported as
            // INPUT_NET_NUM_FAIL_REGISTERED_VALID, so the view can react to that case.
            if (error?.contains("有效期内") == true) {
                MyToastUtil.show(error)
                mView?.httpFail(INPUT_NET_NUM_FAIL_REGISTERED_VALID)
            } else {
                // Any other unparsable error, including null, opens the error dialog with the text
                // or an empty string.
                showLoginErrorDialog(error ?: "")
            }
        }
    }


    /**
     * 一键认证核验
     */
    fun checkPhone(processId: String,token: String,authcode: String,netNum: Int) {
        // Does not show the loading dialog itself; on the one-login path the indicator is
        // cancelled before this runs, and both callbacks cancel it again.
        iBaseInputModel.checkPhone(processId,token,authcode,
            OnGkfwtcWithResponseObserver(
                object :
                    OnLoadDataListener<BaseGkfwtcResponse<OneLoginBean>> {
                    override fun onSuccess(result: BaseGkfwtcResponse<OneLoginBean>?) {
                        view?.cancelLoadDialog()

                        // Success needs both the isSuccess flag and a non-null model; the model
                        // goes to the view under netNum, otherwise the server message or a
                        // fallback authorization-failed toast is shown along with httpFail.
                        if (result?.isSuccess == true && result.model != null) {
                            view?.httpSuccess(netNum, result.model ?: "")
                        } else {
                            MyToastUtil.show(result?.message ?: "授权失败")
                            view?.httpFail(netNum)
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        view?.cancelLoadDialog()
                        view?.httpFail(netNum)
                        error?.let { handleLoginErrorMsg(it) }
                    }
                }
            )
        )
    }

    /**
     * autoInit switches the failure feedback: when true, a failed token request hides the back
     * control if the view is a LoginGkfwtcActivity, instead of showing a toast.
     */
    fun oneLogin(activity: Activity,autoInit: Boolean = false) {
        // The loading indicator is shown only when the SDK holds no valid pre-fetched token
        // result.
        if (!OneLoginHelper.with().isPreGetTokenResultValidate){
            mView?.showLoading()
        }
        // Init runs first, then the UI config is built from the same activity and passed to
        // requestToken.
        OneLoginUtil.initThirdLogin(activity)

        val optRequiredField =  OneLoginUtil.generateUiConfig(activity)
        OneLoginHelper.with().requestToken(optRequiredField, object : AbstractOneLoginListener() {
            override fun onResult(jsonObject: JSONObject?) {
                Log.i("OnLoginConfig", "取号结果为：$jsonObject")
                // Every result, success or not, first removes the loading indicator.
                mView?.cancelLoadDialog()
                try {
                    // getInt and getString throw JSONException when a key is missing or has the
                    // wrong type, which the catch below turns into a failure; authcode uses
                    // optString, so a missing value is not an error.
                    val status = jsonObject!!.getInt("status")
                    if (status == 200) {
                        //...登录成功的处理
                        val processId =
                            jsonObject.getString("process_id")
                        val accessToken =
                            jsonObject.getString("token")
                        val authCode =
                            jsonObject.optString("authcode")

                        // A 200 status hands the three values to checkPhone under
                        // INPUT_NET_NUM_CHECK_PHONE; the auth page is not dismissed on this path.
                        verify(processId, accessToken, authCode)
                    } else {
                        // A non-200 result carries an errorCode string that decides between a
                        // quiet exit and a failure message.
                        val errorCode = jsonObject.getString("errorCode")
                        // For these two codes the method returns after cancelling the indicator,
                        // skipping both the failure message and dismissAuthActivity; the log
                        // describes this as the user closing the page with the back key.
                        if (errorCode == "-20301" || errorCode == "-20302") {
                            onVerifyEnd()
                            Log.d("OnLoginConfig", "用户点击返回键关闭了授权页面")
                            return
                        } else {
                            // This code is only logged and then handled like any other failure
                            // code.
                            if (errorCode == "-20303") {
                                Log.d("OnLoginConfig", "用户点击切换账号")
                            }
                            // OneLoginError turns the code into the description shown after the
                            // "取号失败:" prefix in the toast.
                            val descInfo =
                                OneLoginError.getMessage(errorCode)

                            if (autoInit) {
                                (mView as? LoginGkfwtcActivity)?.hideBack()
                            } else {
                                MyToastUtil.show("取号失败:$descInfo")
                            }
                        }
                        // Every failure that does not return early ends the same way: cancel the
                        // indicator and close the SDK's auth page.
                        onVerifyEnd()
                        OneLoginHelper.with().dismissAuthActivity()
                    }
                } catch (e: JSONException) {
                    // A malformed result gets the same handling as a failure code, except the
                    // toast shows the raw JSON instead of a mapped description.
                    if (autoInit) {
                        (mView as? LoginGkfwtcActivity)?.hideBack()
                    } else {
                        MyToastUtil.show("取号失败:$jsonObject")
                    }

                    onVerifyEnd()
                    OneLoginHelper.with().dismissAuthActivity()
                }
            }

            // Privacy-link, login-button and checkbox clicks are only logged here.
            override fun onPrivacyClick(name: String, url: String) {
                Log.d(
                    "OnLoginConfig",
                    "当前点击了隐私条款名为：" + name + "---地址为:" + url
                )
            }

            override fun onLoginButtonClick() {
                Log.d("OnLoginConfig", "当前点击了登录按钮")
            }

            private fun toastUnChecked(appContext: Context) {
                Toast.makeText(appContext, "请同意服务条款", Toast.LENGTH_SHORT).show()
            }

            // These overrides pass straight to the base listener and add no behaviour.
            override fun onRequestTokenSecurityPhone(phone: String?) {
                super.onRequestTokenSecurityPhone(phone)
            }

            override fun onSwitchButtonClick() {
                super.onSwitchButtonClick()
            }

            override fun onBackButtonClick() {
                super.onBackButtonClick()
            }

            override fun onLoginLoading() {
                Log.d("OnLoginConfig", "开始加载 loading")
            }

            override fun onAuthActivityCreate(activity: Activity) {
                Log.d(
                    "OnLoginConfig",
                    "当前弹起授权页面:" + activity.javaClass.simpleName
                )
                // Once the auth page is on screen the presenter's loading indicator is no longer
                // needed.
                mView?.cancelLoadDialog()
            }

            override fun onAuthActivityResult(
                requestCode: Int,
                resultCode: Int,
                data: Intent?
            ) {
                super.onAuthActivityResult(requestCode, resultCode, data)
            }

            override fun onAuthWebActivityCreate(activity: Activity) {
                Log.d(
                    "OnLoginConfig",
                    "当前弹起授权Web页面:" + activity.javaClass.simpleName
                )
            }

            override fun onPrivacyCheckBoxClick(isChecked: Boolean) {
                Log.d("OnLoginConfig", "当前点击了CheckBox, CheckBox 选择状态:$isChecked")
            }

            /**
             * 获取到authCode后校验。
             *
             * @param processId
             * @param token
             * @param authCode
             */
            private fun verify(processId: String, token: String, authCode: String) {
                // Runs the server-side check with the SDK's process id, token and auth code; the
                // view later gets the OneLoginBean or httpFail under INPUT_NET_NUM_CHECK_PHONE.
                checkPhone(processId, token, authCode, INPUT_NET_NUM_CHECK_PHONE)
            }

            private fun onVerifyEnd() {
                mView?.cancelLoadDialog()
            }

            // Receives the auth page's views for customization; the body is empty, so no view is
            // changed here.
            override fun onAuthActivityViewInit(
                tvTitle: TextView?,
                tvNumber: TextView?,
                tvSwitchAccount: TextView?,
                tvLogin: TextView?,
                tvSlogan: TextView?,
                tvPrivacy: TextView?,
                checkBox: CheckBox?,
                rvCheckBox: RelativeLayout,
                rvTitle: RelativeLayout?,
                rvSecondRoot: RelativeLayout?,
                rvMainLayout: RelativeLayout?,
                lvPrivacy: LinearLayout?,
                rvLogin: RelativeLayout?,
                rvSwitchAccount: RelativeLayout?,
                ivBack: ImageView?,
                ivLogo: ImageView?,
                ivLoading: LoadingImageView?,
                gifLoading: GTGifView?,
                bgContainer: GTContainerWithLifecycle?,
                vdoViBackground: GTVideoView?,
                imageBackground: ImageView?,
                flRoot: FrameLayout?
            ) {
            }

        })

    }

}
