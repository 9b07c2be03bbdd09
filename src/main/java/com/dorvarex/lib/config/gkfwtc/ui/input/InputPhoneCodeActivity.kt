/*
 * Handles entry of a phone number and an SMS code, then passes the number, prefix and code on to
 * the password route. Each request carries an INPUT_NET_NUM_* tag, and the reply comes back
 * through httpSuccess or httpFail, where that tag picks the branch that runs. currentPhone is
 * filled only when checkPhoneIsUser accepts a number, and the next button will not go on while it
 * is blank. phoneTag follows the prefix label and is used when the number is checked and looked
 * up.
 */
package com.dorvarex.lib.config.gkfwtc.ui.input

import androidx.core.content.ContextCompat
import android.os.Bundle
import android.view.View
import com.gk.lib.country.picker.CountryPickerFragment
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.utils.CountDownTimerUtils
import com.dorvarex.lib.config.gkfwtc.utils.checkInputPhone
import com.dorvarex.lib.config.gkfwtc.utils.checkInputValueCode
import com.dorvarex.lib.config.gkfwtc.utils.checkLawSelectState
import com.dorvarex.lib.config.gkfwtc.utils.handleInputPhoneEditWithValueCodeText
import com.dorvarex.lib.config.gkfwtc.utils.handleInputValueCodeEdit
import com.dorvarex.lib.config.gkfwtc.utils.removeHandleInputTextWatcher
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.ktext.click
import kotlinx.android.synthetic.main.activity_input_phone_code.*
import com.dorvarex.lib.config.gkfwtc.utils.INPUT_NET_NUM_CHECK_PHONE_CODE
import com.dorvarex.lib.config.gkfwtc.utils.INPUT_NET_NUM_CHECK_PHONE_USER
import com.dorvarex.lib.config.gkfwtc.utils.INPUT_NET_NUM_GET_VALUE_CODE

class InputPhoneCodeActivity : BaseInputActivity() {

    /**
     * Created in initData around the get-code label; it is nullable, so the safe calls leave it
     * untouched if it was never built.
     */
    private var countDownTimerUtils: CountDownTimerUtils? = null
    private val lastPageBundle = Bundle()

    private var sourceCode = ""
    private var inputCode = ""   // 用户输入的验证码

    private var currentPhone = ""   // 输入的手机号

    private var phoneTag = ""

    override fun getInputLayoutId(): Int = R.layout.activity_input_phone_code

    override fun httpSuccess(i: Int, result: Any?) {

        when(i){
            INPUT_NET_NUM_GET_VALUE_CODE->{
                // Starts the countdown on the get-code label and shows the sent notice, which
                // initData and httpFail keep hidden.
                countDownTimerUtils?.start()
                MyToastUtil.show("验证码发送成功")
                input_phoneCode_toast_text.visibility = View.VISIBLE
                input_phoneCode_toast_image.visibility = View.VISIBLE
                input_phoneCode_toast_text.text = "验证码已发送，可能会有延后，请耐心等待"
                input_phoneCode_toast_image.setImageResource(R.mipmap.input_law_ok)
            }
            INPUT_NET_NUM_CHECK_PHONE_CODE->{
                // The countdown is stopped before moving to the password route. That route gets
                // the earlier extras plus the number, the prefix and the code stored by
                // goToCheckPhone.
                countDownTimerUtils?.cancel()
                lastPageBundle.putString("input_phone", currentPhone)
                lastPageBundle.putString("input_phone_tag", phoneTag)
                lastPageBundle.putString("input_code", inputCode)
                SkipRouterUtil.skip("/gkfwtc/input/pwd", lastPageBundle)
            }
            INPUT_NET_NUM_CHECK_PHONE_USER->{
                // Any successful reply to the user lookup shows the not-registered dialog. Its
                // confirm action opens the phone input route, and its other action is an empty
                // lambda.
                showMessageDialog(
                    "手机号码未注册，立即注册","立即注册","我在想想",
                    {
                        //注册
                        SkipRouterUtil.skipGreen("/gkfwtc/input/phone")
                    },{}
                )
            }
        }
    }

    override fun httpFail(i: Int) {
        // Only a failed code request hides the notice again; failures for the other tags change
        // nothing here.
        if (i == INPUT_NET_NUM_GET_VALUE_CODE){
            input_phoneCode_toast_text.visibility = View.INVISIBLE
            input_phoneCode_toast_image.visibility = View.INVISIBLE
        }
    }

    override fun getBundleExtras(extras: Bundle) {
        lastPageBundle.putAll(extras)
    }

    override fun initData() {

        //初始化界面
        input_phoneCode_toast_text.visibility = View.INVISIBLE
        input_phoneCode_toast_image.visibility = View.INVISIBLE
        // phoneTag starts as the prefix the label shows, and the watcher helper is handed that
        // value.
        phoneTag = input_phoneCode_phone_tag_code_text.text.toString()
        //电话输入框输入监听
        handleInputPhoneEditWithValueCodeText(this.input_phoneCode_phone_edit,this.input_phoneCode_get_code_text,phoneTag,
            ContextCompat.getColor(this, R.color.common_color_FF4F77FA), ContextCompat.getColor(this, R.color.common_color_80999999))
        //验证码输入框输入监听
        handleInputValueCodeEdit(this.input_phoneCode_code_edit,this.input_phoneCode_next_button)

        this.countDownTimerUtils = CountDownTimerUtils(this, this.input_phoneCode_get_code_text)
        // 获取短信验证码（校验手机号是否存在）
        this.input_phoneCode_get_code_text.click {
            val phone = input_phoneCode_phone_edit.text.toString()
            checkPhoneIsUser(phone)
        }

        // 校验验证码
        this.input_phoneCode_next_button.click {

            // currentPhone stays empty until checkPhoneIsUser accepts a number, so this blocks
            // code checks before any number has been accepted.
            if (currentPhone.isNullOrBlank()){
                MyToastUtil.show("请先获取验证码")
                return@click
            }
            val code = input_phoneCode_code_edit.text.toString()
            goToCheckPhone(code)
        }
        // 切换国区区号
        this.input_phoneCode_phone_tag_code_text.click {
            CountryPickerFragment.newInstance(){ data->
                this.input_phoneCode_phone_tag_code_text.text = "+${data.code}"
                // The helper holds the old prefix, so the field is cleared and the watcher is
                // registered again with the new phoneTag and the same two colours.
                phoneTag = "+${data.code}"

                //清空手机号输入框
                this.input_phoneCode_phone_edit.text.clear()
                //手机号输入框输入监听
                handleInputPhoneEditWithValueCodeText(this.input_phoneCode_phone_edit,this.input_phoneCode_get_code_text,phoneTag,
            ContextCompat.getColor(this, R.color.common_color_FF4F77FA), ContextCompat.getColor(this, R.color.common_color_80999999))
            }.show(supportFragmentManager,"country")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any countdown still running before the text watchers are removed.
        countDownTimerUtils?.cancel()
        removeHandleInputTextWatcher()
    }

    /**
     * 校验验证码
     */
    private fun goToCheckPhone(code:String){

        // inputCode is stored, and the code is sent, only when both checks return true.
        if (checkInputValueCode(code,sourceCode) && checkLawSelectState(getInputLawToggleBt())){
            inputCode = code

            // currentPhone is sent as typed, without the prefix joining used in checkPhoneIsUser.
            mPresenter.getSmsVerificationCodesVerification(currentPhone, code, INPUT_NET_NUM_CHECK_PHONE_CODE)
        }
    }

    /**
     * 校验手机号并查询是否已注册
     */
    private fun checkPhoneIsUser(phone:String){

        if (checkInputPhone(phone,phoneTag) && checkLawSelectState(getInputLawToggleBt())){

            currentPhone = phone
            // +86 sends the bare number; other prefixes are joined with a hyphen, e.g. "+1" and
            // "5550100" give "+1-5550100".
            mPresenter.getUsersCustomerSearch("${if ("+86" == phoneTag){"$phone"}else "${phoneTag}-${phone}"}", "", INPUT_NET_NUM_CHECK_PHONE_USER)
        }
    }

}
