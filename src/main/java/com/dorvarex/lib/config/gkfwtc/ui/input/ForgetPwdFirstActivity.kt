/*
 * Runs the first step of password recovery: the user picks a country code, enters a phone number,
 * passes an image check, then submits an SMS code. Clicks check the input locally and pass work to
 * mPresenter along with a request-type constant. Results come back through httpSuccess and
 * httpFail, which switch on that same constant to start the countdown, forward to the password
 * route, or offer registration. currentPhone, phoneTag and inputCode are filled in along the way
 * and copied into lastPageBundle. Extras from getBundleExtras land in the same bundle, so they
 * travel with the forwarded values.
 */
package com.dorvarex.lib.config.gkfwtc.ui.input

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.gk.lib.country.picker.CountryPickerFragment
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.config.GkfwtcCommonConfig
import com.dorvarex.lib.config.gkfwtc.ui.activity.ImageVerificationActivity
import com.dorvarex.lib.config.gkfwtc.utils.CountDownTimerUtils
import com.dorvarex.lib.config.gkfwtc.utils.checkInputPhone
import com.dorvarex.lib.config.gkfwtc.utils.checkInputValueCode
import com.dorvarex.lib.config.gkfwtc.utils.checkLawSelectState
import com.dorvarex.lib.config.gkfwtc.utils.handleInputPhoneEditWithValueCodeText
import com.dorvarex.lib.config.gkfwtc.utils.handleInputValueCodeEdit
import com.dorvarex.lib.config.gkfwtc.utils.removeHandleInputTextWatcher
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.config.gkfwtc.utils.INPUT_NET_NUM_CHECK_PHONE_CODE
import com.dorvarex.lib.config.gkfwtc.utils.INPUT_NET_NUM_CHECK_PHONE_USER
import com.dorvarex.lib.config.gkfwtc.utils.INPUT_NET_NUM_GET_VALUE_CODE

class ForgetPwdFirstActivity : BaseInputActivity() {
    private var countDownTimerUtils: CountDownTimerUtils? = null
    /**
     * Holds the previous screen's extras plus the values gathered here. The same bundle is reused,
     * so a key put for one route stays in it for any later route.
     */
    private val lastPageBundle = Bundle()
    private var sourceCode = ""
    private var inputCode = ""
    /**
     * Holds the bare number without the country tag. It is set as soon as the phone passes local
     * checks, even if the image check is then cancelled. Blank means no number has been accepted
     * yet.
     */
    private var currentPhone = ""
    /**
     * Starts as the label's initial text and is replaced when a country is picked; after a pick it
     * is always "+" followed by the country code.
     */
    private var phoneTag = ""

    // After a successful image verification, looks up whether the phone belongs to a user
    private val mImageVerificationLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                // A missing intent or extra gives an empty string instead of null.
                val result = it?.data?.getStringExtra("extra_result") ?: ""
                // +86 numbers are sent bare and others as tag-dash-number: tag +1 with 5551234
                // sends "+1-5551234".
                mPresenter.getUsersCustomerSearch(
                    if ("+86" == phoneTag) currentPhone else "$phoneTag-$currentPhone",
                    result, INPUT_NET_NUM_CHECK_PHONE_USER
                )
            }
        }

    override fun getInputLayoutId(): Int {
        return R.layout.activity_forget_pwd_first
    }

    override fun initData() {
        findViewById<ImageView>(R.id.common_title_left_image).click {
            finish()
        }
        phoneTag = findViewById<TextView>(R.id.input_phoneCode_phone_tag_code_text).text.toString()
        // Wires the phone field to the get-code text using the current tag and the two colours.
        // The tag is passed as an immutable string, so a country change has to call this again.
        handleInputPhoneEditWithValueCodeText(
            findViewById(R.id.input_phoneCode_phone_edit),
            findViewById(R.id.input_phoneCode_get_code_text),
            phoneTag,
            ContextCompat.getColor(this, R.color.common_color_FF4F77FA),
            ContextCompat.getColor(this, R.color.common_color_80999999)
        )
        handleInputValueCodeEdit(
            findViewById(R.id.input_phoneCode_code_edit),
            findViewById(R.id.input_phoneCode_next_button)
        )
        // Built with this activity and the get-code view. It is started when a code is sent, and
        // cancelled when the code is accepted and in onDestroy.
        countDownTimerUtils =
            CountDownTimerUtils(this, findViewById(R.id.input_phoneCode_get_code_text))
        findViewById<TextView>(R.id.input_phoneCode_get_code_text).click {
            val phoneText = findViewById<EditText>(R.id.input_phoneCode_phone_edit).text.toString()
            checkPhoneIsUser(phoneText)
        }
        findViewById<Button>(R.id.input_phoneCode_next_button).click {
            // Stops a code from being submitted before any phone was accepted, because the
            // verification request is keyed by currentPhone.
            if (currentPhone.isBlank()) {
                MyToastUtil.show("请先获取验证码")
                return@click
            }
            val code = findViewById<EditText>(R.id.input_phoneCode_code_edit).text.toString()
            goToCheckPhone(code)
        }
        findViewById<TextView>(R.id.input_phoneCode_phone_tag_code_text).click {
            CountryPickerFragment.newInstance { country ->
                findViewById<TextView>(R.id.input_phoneCode_phone_tag_code_text).text =
                    "+" + country.code
                phoneTag = "+" + country.code
                // The typed number is cleared because it was entered under the previous tag.
                findViewById<EditText>(R.id.input_phoneCode_phone_edit).text.clear()
                handleInputPhoneEditWithValueCodeText(
                    findViewById(R.id.input_phoneCode_phone_edit),
                    findViewById(R.id.input_phoneCode_get_code_text),
                    phoneTag,
                    ContextCompat.getColor(this, R.color.common_color_FF4F77FA),
                    ContextCompat.getColor(this, R.color.common_color_80999999)
                )
            }.show(supportFragmentManager, "country")
        }
        // Opens the SMS-code help page through the web route, passing the URL and a title string
        // resource.
        findViewById<TextView>(R.id.tv_code_tips).click {
            val bundle = Bundle()
            bundle.putString("web_url", GkfwtcCommonConfig.URL_GK_SMS_CODE)
            bundle.putInt("web_title", R.string.gkfwtc_code_tips)
            SkipRouterUtil.skipGreen("/mine/web/main", bundle)
        }
    }

    private fun goToCheckPhone(code: String) {
        // With && short-circuiting, the law toggle check runs only after the code check passes;
        // the request goes out only when both pass.
        if (code.checkInputValueCode(sourceCode)
            && checkLawSelectState(this, getInputLawToggleBt())
        ) {
            // Kept so the accepted code can be forwarded to the password screen. This request
            // sends the bare currentPhone, without the tag.
            inputCode = code
            mPresenter.getSmsVerificationCodesVerification(currentPhone, code, INPUT_NET_NUM_CHECK_PHONE_CODE)
        }
    }

    private fun checkPhoneIsUser(phone: String) {
        if (phone.checkInputPhone(phoneTag) && checkLawSelectState(this, getInputLawToggleBt())) {
            currentPhone = phone
            val intent = Intent(
                this, ImageVerificationActivity::class.java
            )
            mImageVerificationLauncher.launch(intent)
        }
    }

    override fun getBundleExtras(extras: Bundle?) {
        // Merges into the existing bundle instead of replacing it, so keys already there are kept.
        lastPageBundle.putAll(extras)
    }

    override fun httpSuccess(type: Int, data: Any?) {
        when (type) {
            // verification code sent
            INPUT_NET_NUM_GET_VALUE_CODE -> {
                countDownTimerUtils?.start()
                MyToastUtil.show("验证码发送成功")
                findViewById<TextView>(R.id.tv_forget_pwd).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.input_phoneCode_toast_text).visibility = View.VISIBLE
                findViewById<TextView>(R.id.input_phoneCode_toast_text).setText("验证码已发送，可能会有延后，请耐心等待")
            }

            // verification code accepted
            INPUT_NET_NUM_CHECK_PHONE_CODE -> {
                countDownTimerUtils?.cancel()
                // ForgetPwdSecondActivity reads these three keys back in its getBundleExtras.
                lastPageBundle.putString("input_phone", currentPhone)
                lastPageBundle.putString("input_phone_tag", phoneTag)
                lastPageBundle.putString("input_code", inputCode)
                SkipRouterUtil.skip("/gkfwtc/input/pwd", lastPageBundle)
            }

            // phone is not registered
            INPUT_NET_NUM_CHECK_PHONE_USER -> {
                showMessageDialog(
                    "手机号码未注册，立即注册",
                    "立即注册", "我在想想", {
                        // The value 2 stays in lastPageBundle after this, so it is also carried if
                        // the user later forwards to the password route.
                        lastPageBundle.putInt("input_code_type", 2)
                        SkipRouterUtil.skip("/gkfwtc/input/code", lastPageBundle)
                    }, { }
                )
            }
        }
    }

    override fun httpFail(type: Int) {
        when (type) {
            // Shows the prompt again that a successful send hides, restoring the original layout
            // after a failed send.
            INPUT_NET_NUM_GET_VALUE_CODE -> {
                findViewById<TextView>(R.id.tv_forget_pwd).visibility = View.VISIBLE
                findViewById<TextView>(R.id.input_phoneCode_toast_text).visibility =
                    View.INVISIBLE
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the countdown, which was built with this activity and its view, so it does not
        // keep running after the screen is gone.
        countDownTimerUtils?.cancel()
        removeHandleInputTextWatcher()
    }
}
