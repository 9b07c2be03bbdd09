/*
 * Gathers top-level helpers for the login flow: input checks that toast and return false on the
 * first failing rule, post-login routing, account and config persistence, and builders for
 * agreement text with clickable spans. Account and token updates pass through to GkLoginUtils,
 * while jail settings, the face key and the user-type flags share the "gkfwtc_prison" MMKV
 * namespace. Text builders join fixed phrases with spans from three private factories: two route
 * by an integer type code to an agreement page, and the third dials a number. The extension
 * functions forward to the plain ones and carry JvmName to keep their JVM signatures distinct.
 */
package com.dorvarex.lib.config.gkfwtc.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.ToggleButton

import cn.rongcloud.rce.kit.agk.bean.GkfwtcUserBean
import cn.rongcloud.rce.kit.agk.bean.OauthTokenBean
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import cn.rongcloud.rce.kit.ui.RceWebActivity

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RegexUtils
import com.geetest.onelogin.OneLoginHelper
import com.dorvarex.lib.config.event.LoginStateEvent
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.config.GkfwtcCommonConfig
import com.dorvarex.lib.config.gkfwtc.core.RcExt
import com.dorvarex.lib.config.gkfwtc.mvp.bean.Setting
import com.dorvarex.lib.config.gkfwtc.widget.LoginMsgPopupView
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.config.platform.utils.showCustomPopupViewDialog
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.sdk.utils.GkUtils

/**
 * Delegates to GkLoginUtils on each call; nothing here caches the answer.
 */
fun isAppLogin(): Boolean {
    return GkLoginUtils.isAppLogin()
}

/*登录成功后跳转目标页面*/
fun loginSuccess(activity: Activity, lastPageBundle: Bundle) {
    // Missing keys fall back to defaults: a bundle without any keys routes to "/gkfwtc/main/rce"
    // and logs "/gkfwtc/login" as the source.
    val sourcePath = lastPageBundle.getString(
        "sourcePathKey",
        "/gkfwtc/login"
    )
    var targetPath = lastPageBundle.getString(
        "targetPathKey",
        "/gkfwtc/main/rce"
    )
    // A target equal to the login route is replaced by the main route, so a successful login never
    // reopens the login screen.
    if (targetPath == "/gkfwtc/login") {
        targetPath = "/gkfwtc/main/rce"
    }
    // paramsKey may be absent, in which case an empty Bundle is passed so the router always
    // receives a non-null bundle.
    val paramsBundle = lastPageBundle.getBundle("paramsKey")
    LogUtils.e("login", "sourcePath : $sourcePath,targetPath : $targetPath")
    SkipRouterUtil.skipGreen(targetPath, paramsBundle ?: Bundle())
    // Posted through postSticky with true as the logged-in flag, after navigation has been
    // requested.
    MyEventUtils.postSticky(LoginStateEvent("LoginStateEvent", true))
    // The login activity is finished last, so it closes only after the target route and the state
    // event have been issued.
    activity.finish()
}

//退出账号
fun loginOut(isUnRegister: Boolean) {
    // The RcExt config flag is reset to false before GkLoginUtils logs out, and isUnRegister is
    // passed through unchanged.
    RcExt.setConfigInit(false)
    GkLoginUtils.loginOut(isUnRegister)
}

/*清除缓存*/
fun cleanData() {
    GkLoginUtils.cleanData()
}

/*退出应用*/
fun exitApp(context: Context) {
    // Caches are cleared before AppUtils.exitApp closes the app.
    cleanData()
    AppUtils.exitApp()
}

/**
 * 显示法律规范弹窗
 */
fun checkLawSelectState(context: Activity, toggleButton: ToggleButton): Boolean {
    // The return value is the state at call time. When the box is unchecked, the popup is only
    // shown and false comes back at once. The confirm callback ticks the button later, so the user
    // must repeat the action after agreeing.
    if (!toggleButton.isChecked) {
        val loginMsgPopupView = LoginMsgPopupView(context, R.layout.gkfwtc_privacy_pop)
        // Confirm ticks the toggle button; the cancel lambda does nothing, so the button stays
        // unchecked.
        loginMsgPopupView.setListener({//确定
            toggleButton.isChecked = true
        }, {//取消

        })
        // The body is the agreement text from initLoginMsg with its two clickable names, and the
        // third argument is passed as an empty string.
        loginMsgPopupView.setTitleContent("同意隐私条款", initLoginMsg(context), "")
        showCustomPopupViewDialog(
            context,
            loginMsgPopupView
        )
    }
    return toggleButton.isChecked
}

/**
 * The same check, called from inside an input screen with the screen as receiver.
 */
@JvmName("checkLawSelectStateOf")
fun Activity.checkLawSelectState(toggleButton: ToggleButton): Boolean =
    checkLawSelectState(this, toggleButton)

/**
 * 显示法律规范弹窗
 */
fun checkLawSelectState(context: Context) {
    // Variant for the OneLogin flow with no toggle button: confirming sets OneLogin's own protocol
    // check state to true, cancel leaves that state alone, and nothing is returned.
    val loginMsgPopupView = LoginMsgPopupView(context, R.layout.gkfwtc_privacy_pop)
    loginMsgPopupView.setListener({//确定
        OneLoginHelper.with().setProtocolCheckState(true)
    }, {//取消

    })
    loginMsgPopupView.setTitleContent("同意隐私条款", initLoginMsg(context), "")
    showCustomPopupViewDialog(
        context,
        loginMsgPopupView
    )
}

/**
 * 验证码是否已输入
 */
fun checkInputValueCode(inputCode: String, sourceCode: String) = when {
    // Only the blankness of inputCode decides the result, and whitespace-only input counts as
    // empty.
    inputCode.isBlank() -> {
        MyToastUtil.show("验证码不能为空")
        false
    }
    else -> true
}

/**
 * 验证密码是否输入正确
 */
fun checkInputPassword(pwd: String) = when {
    // Rules run top to bottom, and only the first failing one shows its toast.
    pwd.isBlank() -> {//密码不能为空
        MyToastUtil.show("密码不能为空")
        false
    }
    // Length is counted in UTF-16 chars with an inclusive range: "abcdefg" (7) fails and
    // "abcdefgh" (8) passes.
    pwd.length < 8 || pwd.length > 16 -> {//密码长度8-16位
        MyToastUtil.show("密码长度8-16位")
        false
    }
    else -> true
}

/**
 * Checks a new password and its confirmation. Both blank checks come before both length checks, so
 * an empty confirmation is reported even when the first entry is too short.
 */
fun checkInputPassword(firstPwd: String, secondPwd: String) = when {
    firstPwd.isBlank() -> {//输入密码不能为空
        MyToastUtil.show("输入密码不能为空")
        false
    }
    secondPwd.isBlank() -> {//确认密码不能为空
        MyToastUtil.show("确认密码不能为空")
        false
    }
    firstPwd.length < 8 || firstPwd.length > 16 -> {//输入密码长度8-16位
        MyToastUtil.show("输入密码长度8-16位")
        false
    }
    secondPwd.length < 8 || secondPwd.length > 16 -> {//确认密码长度8-16位
        MyToastUtil.show("确认密码长度8-16位")
        false
    }
    // Equality is checked before the pattern, so only firstPwd needs to be matched against it.
    firstPwd != secondPwd -> {//输入密码和确认密码不相同
        MyToastUtil.show("输入密码和确认密码不相同")
        false
    }
    // The lookaheads reject strings made only of digits, only of letters or only of non-word
    // characters. The class allows digits, ASCII letters and \W characters, 8 to 16 long.
    // "12345678" and "abcdefgh" fail, while "abcd1234" and "1234!@#$" pass. Because "_" is a word
    // character outside [0-9A-Za-z], any underscore makes the match fail.
    !RegexUtils.isMatch(
        "^(?![0-9]+\$)(?![a-zA-Z]+\$)(?![\\W]+\$)[0-9A-Za-z\\W]{8,16}\$",
        firstPwd
    ) -> {//密码须包含数字、字母、符号至少2种或以上元素
        MyToastUtil.show("密码须包含数字、字母、符号至少2种或以上元素")
        false
    }
    else -> true
}

/**
 * 验证国科号码或手机号码是否正确
 */
fun checkInputLoginCode(loginCode: String) = when {
    // Only emptiness is checked and no format rule applies, so any non-blank identifier passes.
    loginCode.isBlank() -> {
        MyToastUtil.show("国科号或者手机号不能为空")
        false
    }
    else -> true
}

/**
 * 验证手机号是否输入正确
 */
fun checkInputPhone(phone: String, phoneTag: String) = when {
    phone.isBlank() -> {
        MyToastUtil.show("手机号不能为空")
        false
    }
    // Only the "+86" tag adds a rule, a leading "1", so "21234567890" fails under it. For any
    // other tag every non-blank string passes, and length is not checked for either tag.
    phoneTag == "+86" && !phone.startsWith("1") -> {
        MyToastUtil.show("手机号输入不正确")
        false
    }
    else -> true
}

/**
 * ToggleButton 密码暗文，明文显示
 */
fun handleToggleButtonClick(toggleButton: ToggleButton, editText: EditText) {
    // Only changes fire the listener, so the EditText keeps its current transformation until the
    // first toggle. After that, checked shows plain text and unchecked masks it.
    toggleButton.setOnCheckedChangeListener { _, isChecked ->
        if (isChecked) {
            editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            editText.transformationMethod = PasswordTransformationMethod.getInstance()
        }
    }
}

fun callPhone(activity: Activity, phone: String) {
    // Hands the raw number to GkUtils.doCallAidl. This is also the confirm action behind the
    // "联系我们" link.
    GkUtils.doCallAidl(activity, phone)
}

fun updateLoginUser(gkfwtcUserBeans: ArrayList<GkfwtcUserBean>?) {
    // A null list changes nothing. Otherwise the multi-account flag is set first, and it is true
    // only when more than one bean arrives.
    gkfwtcUserBeans?.let {
        GkLoginUtils.updateAccountMulti(it.size > 1)
        var gkfwtcInstitution = false
        val institutionUName = GkLoginUtils.getInstitutionUName()
        // An empty stored institution name means a main-account login. Institution info is
        // cleared, and the first non-institution bean becomes the user. Because forEach is inline,
        // return then leaves updateLoginUser entirely. With no such bean, user info is left as it
        // was.
        if (TextUtils.isEmpty(institutionUName)) {//主账号
            updateInstitutionInfo(null)
            it.forEach { bean ->
                if (!bean.institution) {
                    updateUserInfo(bean)
                    return
                }
            }
        } else {//亲属子账号
            // For a relative sub-account every bean is visited. An institution bean whose username
            // equals the stored name becomes the institution info, and each non-institution bean
            // overwrites the user info, so the last one wins. Example: stored name "x" with
            // [institution "x", user B] stores both.
            it.forEach { bean ->
                if (bean.institution) {//主账号
                    if (institutionUName == bean.username) {
                        gkfwtcInstitution = true
                        updateInstitutionInfo(bean)
                    }
                } else {
                    updateUserInfo(bean)
                }
            }
            // Cleared when no institution bean matched, so institution info from an earlier login
            // does not remain.
            if (!gkfwtcInstitution) {
                updateInstitutionInfo(null)
            }
        }
    }
}

fun updateUserInfo(gkfwtcUserBean: GkfwtcUserBean?) {
    GkLoginUtils.updateUserInfo(gkfwtcUserBean)
}

fun updateInstitutionInfo(gkfwtcUserBean: GkfwtcUserBean?) {
    GkLoginUtils.updateInstitutionInfo(gkfwtcUserBean)
}

fun updateAuthToken(oauthTokenBean: OauthTokenBean?) {
    GkLoginUtils.updateAuthToken(oauthTokenBean)
}

/**
 * A null string or a parse that yields null stores nothing. Otherwise all four settings are
 * written under "gkfwtc_prison", with defaults "0.4", "1500", "0" and "0" for fields missing from
 * the JSON.
 */
fun updateJailConfig(jsonString: String?) {
    jsonString?.also {
        val fromJson = GsonUtils.fromJson(it, Setting::class.java) ?: return
        val afr_android_setValue = fromJson.afr_Android_setValue
        MmkvUtil.putString("gkfwtc_prison", "afrAndroidSetValue", afr_android_setValue ?: "0.4")
        val afr_interval = fromJson.afr_interval
        MmkvUtil.putString("gkfwtc_prison", "afrInterval", afr_interval ?: "1500")
        val meeting_cancel_switch = fromJson.meeting_cancel_switch
        MmkvUtil.putString("gkfwtc_prison", "meeting_cancel_switch", meeting_cancel_switch ?: "0")
        val doctor_meet_switch = fromJson.doctor_meet_switch
        MmkvUtil.putString("gkfwtc_prison", "doctor_meet_switch", doctor_meet_switch ?: "0")
    }
}

fun updateFaceKey(apiKey: String?) {
    // A null key is stored as an empty string, overwriting any earlier key.
    MmkvUtil.putString("gkfwtc_prison", "face_api_key", apiKey ?: "")
}

/**
 * Picks the characters at indexes 2, 4, 7 and 9, so a non-empty code needs at least 10 characters;
 * for example "abcdefghij" gives "cehj". An empty code returns "" before any indexing.
 */
fun getGkRceMobileSecret(code: String): String {
    if (code.isEmpty()){
        return ""
    }
    val charArray1 = code.toCharArray()
    return "" + charArray1[2] + charArray1[4] + charArray1[7] + charArray1[9]
}
/*获取国科手机尾号*/
fun getGkPhoneNumLast(phone: String): String {
    if (phone.isEmpty()){
        return ""
    }
    // Both branches return the last six characters. For "13812345678" the 11-character branch
    // takes indexes 5 to 10 and yields "345678". A non-empty input needs at least 6 characters for
    // the else branch.
    return if (phone.length == 11) {
        phone.subSequence(5, 11).toString()
    } else {
        phone.subSequence(phone.length - 6, phone.length).toString()
    }
}

/*登录隐私协议*/
fun initLoginPrivacy(context1: Activity, textView: TextView) {

    // The spans keep a reference to the application context rather than the activity.
    val applicationContext = context1.applicationContext

    //设置部分文字点击事件
    val ss = SpannableStringBuilder()
    ss.append("我已阅读并同意《")
    // Type 2 is the registration agreement and type 1 the privacy policy, so the agreement is
    // listed first. Type 3 adds the contact link after the "|" separator.
    ss.append(addPrivacySpannable(applicationContext, 2))
    ss.append("》和《")
    ss.append(addPrivacySpannable(applicationContext, 1))
    ss.append("》|")
    ss.append(addPrivacySpannable(applicationContext, 3))
    // LinkMovementMethod lets taps on the ClickableSpans reach their onClick; without it the links
    // do not respond.
    textView.movementMethod = LinkMovementMethod.getInstance()
    textView.highlightColor =
        applicationContext.resources.getColor(R.color.common_color_00000000)
    // Each span sets its own color in updateDrawState after super, which overrides this link color
    // for the spans built here.
    textView.setLinkTextColor(applicationContext.resources.getColor(R.color.common_color_FF127BF3))
    textView.text = ss
}

/*刷脸隐私协议*/
fun initFacePrivacy(context: Activity, textView: TextView) {
    //设置部分文字点击事件
    val ss = SpannableStringBuilder()
    ss.append("我已阅读并同意《")
    // Type 4 is the face image collection agreement link, with its span covering all eight
    // characters.
    ss.append(addPrivacySpannable(context, 4))
    ss.append("》")
    textView.movementMethod = LinkMovementMethod.getInstance()
    textView.highlightColor = context.resources.getColor(R.color.common_color_00000000)
    textView.setLinkTextColor(context.resources.getColor(R.color.common_color_FF127BF3))
    textView.text = ss
}

/*黑名单*/
fun initBlackPrivacy(context: Context, startStr: String, endStr: String, num: String, textView: TextView) {
    //设置部分文字点击事件
    val ss = SpannableStringBuilder()
    ss.append(startStr)
    // Only the num part is clickable, and tapping it opens the dialer with that number; startStr
    // and endStr stay plain text.
    ss.append(addSpannable(context, num))
    ss.append(endStr)
    textView.movementMethod = LinkMovementMethod.getInstance()
    textView.highlightColor = context.resources.getColor(R.color.common_color_00000000)
    textView.setLinkTextColor(context.resources.getColor(R.color.common_color_FF127BF3))
    textView.text = ss
}

/*律师咨询隐私协议*/
fun initLawyerConsulting(context: Activity, textView: TextView) {
    //设置部分文字点击事件
    val ss = SpannableStringBuilder()
    ss.append("我已阅读并同意《")
    // Type 5 is the lawyer consulting agreement link.
    ss.append(addPrivacySpannable(context, 5))
    ss.append("》")
    textView.movementMethod = LinkMovementMethod.getInstance()
    textView.highlightColor = context.resources.getColor(R.color.common_color_00000000)
    textView.setLinkTextColor(context.resources.getColor(R.color.common_color_FF127BF3))
    textView.text = ss
}

/*律师咨询隐私协议*/
fun initLawyerConsulting1(context: Activity, textView: TextView) {
    //设置部分文字点击事件
    val ss = SpannableStringBuilder()
    ss.append("我已阅读并同意《")
    ss.append(addPrivacySpannable(context, 5))
    ss.append("》")
    textView.movementMethod = LinkMovementMethod.getInstance()
    textView.highlightColor = context.resources.getColor(R.color.common_color_00000000)
    // Differs from initLawyerConsulting only in this link color resource.
    textView.setLinkTextColor(context.resources.getColor(R.color.common_color_FFF3F5F8))
    textView.text = ss
}

/*医生咨询隐私协议*/
fun initDoctorConsulting(context: Activity, textView: TextView) {
    //设置部分文字点击事件
    val ss = SpannableStringBuilder()

    ss.append("我已阅读并同意《")
    // Types 6 and 7 add the private doctor consulting agreement and the user payment agreement, in
    // that order.
    ss.append(addPrivacySpannable(context, 6))
    ss.append("》和《")
    ss.append(addPrivacySpannable(context, 7))
    ss.append("》")
    textView.movementMethod = LinkMovementMethod.getInstance()
    textView.highlightColor = context.resources.getColor(R.color.common_color_00000000)
    textView.setLinkTextColor(context.resources.getColor(R.color.common_color_FF127BF3))
    textView.text = ss
}

/*启动页隐私条款*/
fun initSplashPrivacy(context: Activity): SpannableStringBuilder {
    val ssb = SpannableStringBuilder()
    // The builder is returned rather than set on a view, so the caller must apply it and enable
    // LinkMovementMethod for its links to respond.
    ssb.append("亲爱的用户，我们深知个人信息对您的重要性，我们将按照法律法规的规定，保护您的个人信息及隐私安全。您可以查看完整版《")
    // Uses the splash factory, which starts RceWebActivity directly instead of going through the
    // router. Here the privacy policy comes before the registration agreement.
    ssb.append(addSplashPrivacySpannable(context, 1))
    ssb.append("》和《")
    ssb.append(addSplashPrivacySpannable(context, 2))
    ssb.append("》以便了解我们收集、使用、共享、存储信息的情况，以及对信息的保护措施。")

    return ssb
}

/*登录隐私条款*/
fun initLoginMsg(context: Context): SpannableStringBuilder {
    //设置部分文字点击事件
    val ss = SpannableStringBuilder()

    // Shared body of both checkLawSelectState popups; it lists the registration agreement before
    // the privacy policy.
    ss.append("登录注册需您阅读并同意我们的《")
    ss.append(addSplashPrivacySpannable(context, 2))
    ss.append("》和《")
    ss.append(addSplashPrivacySpannable(context, 1))
    ss.append("》")
    return ss
}

/**
 * 构造ClickableSpan
 */
private fun addSplashPrivacySpannable(context: Context, type: Int): SpannableString? {
    // Types 1 and 2 build four-character labels whose span covers 0 to 4, and any other type
    // returns null. A click opens RceWebActivity with "url" and "title" extras, started from the
    // context passed in.
    when (type) {
        1 -> {
            val privacySpannable = SpannableString("隐私政策")
            privacySpannable.setSpan(object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Color and underline are set after super.updateDrawState, so they override
                    // the default link color and underline applied by ClickableSpan.
                    ds.color = context.resources.getColor(R.color.common_color_FF127BF3)// 设置文字颜色
                    ds.isUnderlineText = false// 去掉下划线
                }

                override fun onClick(widget: View) {
                    val intent = Intent(context, RceWebActivity::class.java)
                    intent.putExtra("url", GkfwtcCommonConfig.URL_PRIVATE_PROTOCOL)
                    intent.putExtra("title", "隐私政策")
                    context.startActivity(intent)
                }
            }, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            return privacySpannable
        }
        2 -> {
            val serviceSpannable = SpannableString("注册协议")
            serviceSpannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(context, RceWebActivity::class.java)
                    intent.putExtra("url", GkfwtcCommonConfig.URL_SERVICE_PROTOCOL)
                    intent.putExtra("title", "注册协议")
                    context.startActivity(intent)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = context.resources.getColor(R.color.common_color_FF127BF3)// 设置文字颜色
                    ds.isUnderlineText = false// 去掉下划线
                }
            }, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            return serviceSpannable
        }
        else -> {

        }
    }
    return null
}

/**
 * 构造ClickableSpan
 */
private fun addSpannable(context: Context, phone: String): SpannableString? {
    // The span covers the whole string, from 0 to phone.length, so an empty string gives an empty
    // span.
    val privacySpannable = SpannableString(phone)
    privacySpannable.setSpan(object : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = context.resources.getColor(R.color.common_color_FF127BF3)// 设置文字颜色
            ds.isUnderlineText = false// 去掉下划线
        }

        override fun onClick(widget: View) {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:$phone")
            context.startActivity(intent)
        }
    }, 0, phone.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    return privacySpannable
}

/**
 * 构造ClickableSpan
 */
private fun addPrivacySpannable(context: Context, type: Int): SpannableString? {
    // Routes by type code 1 to 7, and unknown types return null. Each span's end index equals its
    // label's length (4, 4, 4, 8, 8, 10 and 6), so renaming a label means changing that index too.
    // An end past the text length makes setSpan throw.
    when (type) {
        1 -> {
            val privacySpannable = SpannableString("隐私政策")
            privacySpannable.setSpan(object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = context.resources.getColor(R.color.common_color_FF127BF3)// 设置文字颜色
                    ds.isUnderlineText = false// 去掉下划线
                }

                override fun onClick(widget: View) {
                    // Agreement links go through the router to "/mine/web/main", passing "web_url"
                    // and a string resource id under "web_title" rather than a literal title.
                    val bundle = Bundle()
                    bundle.apply {
                        putString("web_url", GkfwtcCommonConfig.URL_PRIVATE_PROTOCOL)
                        putInt("web_title", R.string.gkfwtc_input_law_zhengce_title)
                    }
                    SkipRouterUtil.skipGreen("/mine/web/main", bundle)
                }
            }, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            return privacySpannable
        }
        2 -> {
            val serviceSpannable = SpannableString("注册协议")
            serviceSpannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val bundle = Bundle()
                    bundle.apply {
                        putString("web_url", GkfwtcCommonConfig.URL_SERVICE_PROTOCOL)
                        putInt("web_title", R.string.gkfwtc_input_law_xieyi_title)
                    }
                    SkipRouterUtil.skipGreen("/mine/web/main", bundle)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = context.resources.getColor(R.color.common_color_FF127BF3)// 设置文字颜色
                    ds.isUnderlineText = false// 去掉下划线
                }
            }, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            return serviceSpannable
        }
        3 -> {
            val serviceSpannable = SpannableString("联系我们")
            serviceSpannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // A confirmation dialog comes first, and only its confirm action calls
                    // callPhone. That call uses whichever activity is on top at that moment.
                    showMessageDialog(
                        "确定要拨打客服电话：400-555-0100",
                        "拨打", "取消", {
                            callPhone(
                                ActivityUtils.getTopActivity(),
                                "4005550100"
                            )
                        }, {
                        })
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = context.resources.getColor(R.color.common_color_FF127BF3)// 设置文字颜色
                    ds.isUnderlineText = false// 去掉下划线
                }
            }, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            return serviceSpannable
        }
        4 -> {
            val serviceSpannable = SpannableString("脸部图像采集协议")
            serviceSpannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val bundle = Bundle()
                    bundle.apply {
                        putString("web_url", GkfwtcCommonConfig.URL_FACE_PROTOCOL)
                        putInt("web_title", R.string.gkfwtc_input_law_face_title)
                    }
                    SkipRouterUtil.skipGreen("/mine/web/main", bundle)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = context.resources.getColor(R.color.common_color_FF127BF3)// 设置文字颜色
                    ds.isUnderlineText = false// 去掉下划线
                }
            }, 0, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            return serviceSpannable
        }
        5 -> {
            val serviceSpannable = SpannableString("律师咨询服务协议")
            serviceSpannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val bundle = Bundle()
                    bundle.apply {
                        putString("web_url", GkfwtcCommonConfig.URL_consulting_PROTOCOL)
                        putInt("web_title", R.string.gkfwtc_input_law_consulting_title)
                    }
                    SkipRouterUtil.skipGreen("/mine/web/main", bundle)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Type 5 colors its label with a different color resource from the other
                    // types.
                    ds.color = context.resources.getColor(R.color.common_color_FF666666)// 设置文字颜色
                    ds.isUnderlineText = false// 去掉下划线
                }
            }, 0, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            return serviceSpannable
        }
        6 -> {
            val serviceSpannable = SpannableString("私人医生咨询服务协议")
            serviceSpannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val bundle = Bundle()
                    bundle.apply {
                        putString("web_url", GkfwtcCommonConfig.URL_CONSULTING_DOCTOR)
                        putInt("web_title", R.string.gkfwtc_input_doctor_consulting_title)
                    }
                    SkipRouterUtil.skipGreen("/mine/web/main", bundle)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = context.resources.getColor(R.color.common_color_FF127BF3)// 设置文字颜色
                    ds.isUnderlineText = false// 去掉下划线
                }
            }, 0, 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            return serviceSpannable
        }
        7 -> {
            val serviceSpannable = SpannableString("用户支付协议")
            serviceSpannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val bundle = Bundle()
                    bundle.apply {
                        putString("web_url", GkfwtcCommonConfig.URL_PAY_DOCTOR)
                        putInt("web_title", R.string.gkfwtc_input_doctor_pay_title)
                    }
                    SkipRouterUtil.skipGreen("/mine/web/main", bundle)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = context.resources.getColor(R.color.common_color_FF127BF3)// 设置文字颜色
                    ds.isUnderlineText = false// 去掉下划线
                }
            }, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            return serviceSpannable
        }
        else -> {

        }
    }
    return null
}

fun isPrisonUser(): Boolean {
    // Defaults to false when the flag was never stored, and reads from the same "gkfwtc_prison"
    // namespace used by the setters above.
    return MmkvUtil.getBoolean("gkfwtc_prison", "prisoner_user", false)
}

fun isPrisonOrFamilyAuthUser(): Boolean {
    // Separate flag in the same namespace, also false until stored.
    return MmkvUtil.getBoolean("gkfwtc_prison", "prisoner_family_auth_user", false)
}

/*
 * The same checks, called on the value or the view they check.
 */

@JvmName("checkValueCode")
fun String.checkInputValueCode(sourceCode: String) = checkInputValueCode(this, sourceCode)

/**
 * Receiver forms of checkInputPhone and checkInputValueCode. JvmName keeps their (String, String)
 * JVM signatures distinct from the two-argument functions they forward to.
 */
@JvmName("checkPhone")
fun String.checkInputPhone(phoneTag: String) = checkInputPhone(this, phoneTag)

/**
 * Forwards with the button as receiver. Calling it again replaces the earlier checked-change
 * listener on that button.
 */
@JvmName("togglePasswordShown")
fun ToggleButton.handleToggleButtonClick(editText: EditText) = handleToggleButtonClick(this, editText)
