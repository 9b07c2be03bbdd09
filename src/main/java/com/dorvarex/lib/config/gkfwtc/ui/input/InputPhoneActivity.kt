/*
 * Collects a phone number and country prefix, checks it together with the agreement toggle, and
 * asks the presenter for an SMS code. The prefix is kept in phoneTag and the accepted number in
 * currentPhone. When the INPUT_NET_NUM_GET_VALUE_CODE request succeeds, the extras from the
 * previous page are sent on to the code route, with the number, prefix and code type added.
 */
package com.dorvarex.lib.config.gkfwtc.ui.input

import android.os.Bundle
import com.gk.lib.country.picker.CountryPickerFragment
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.utils.checkInputPhone
import com.dorvarex.lib.config.gkfwtc.utils.checkLawSelectState
import com.dorvarex.lib.config.gkfwtc.utils.handleInputPhoneEditWithNextButton
import com.dorvarex.lib.config.gkfwtc.utils.removeHandleInputTextWatcher
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.ktext.click
import kotlinx.android.synthetic.main.activity_input_phone.*
import com.dorvarex.lib.config.gkfwtc.utils.INPUT_NET_NUM_GET_VALUE_CODE

class InputPhoneActivity : BaseInputActivity() {

    var currentPhone = ""
    var phoneTag = ""
    private val lastPageBundle = Bundle()

    override fun getInputLayoutId(): Int = R.layout.activity_input_phone

    override fun getLawDefaultCheckState(): Boolean = false

    override fun initData() {
        //处理按钮点击交互及事件
        phoneTag = input_phone_tag_code_text.text.toString()
        handleInputPhoneEditWithNextButton(this.input_phone_edit,this.input_phone_next_button,phoneTag)
        // 去获取手机验证码
        this.input_phone_next_button.click {
            val phone = input_phone_edit.text.toString()
            goToGetCode(phone)
        }

        // 去登录
        this.input_phone_tologin_text.click {
            //跳转登录
            SkipRouterUtil.skipGreen("/gkfwtc/login")
        }
        // 切换国区区号
        this.input_phone_tag_code_text.click {
            CountryPickerFragment.newInstance(){ data->
                this.input_phone_tag_code_text.text = "+${data.code}"
                // The watcher helper was given the old prefix as an argument. So after phoneTag
                // changes, the field is cleared and the watcher is registered again with the new
                // prefix.
                phoneTag = "+${data.code}"

                //清空手机号输入框
                this.input_phone_edit.text.clear()
                //手机号输入框输入监听
                handleInputPhoneEditWithNextButton(this.input_phone_edit,this.input_phone_next_button,phoneTag)
            }.show(supportFragmentManager,"country")
        }
    }

    override fun getBundleExtras(extras: Bundle) {
        // Keeps every incoming extra so that it travels on with the values added in httpSuccess.
        lastPageBundle.putAll(extras)
    }

    /**
     * 校验手机号，获取手机验证码
     */
    private fun goToGetCode(phone:String){

        // currentPhone is set only when both checks return true, so httpSuccess forwards the
        // number that was actually requested.
        if (checkInputPhone(phone,phoneTag) && checkLawSelectState(getInputLawToggleBt())){
            currentPhone = phone
            // +86 sends the bare number; other prefixes are joined with a hyphen, e.g. "+44" and
            // "7700900" give "+44-7700900".
            mPresenter.getSmsVerificationCodes("${if ("+86" == phoneTag){ "${phone}" } else  "${phoneTag}-${phone}"}", INPUT_NET_NUM_GET_VALUE_CODE)
        }
    }

    override fun httpSuccess(tag: Int, result: Any?) {

        when(tag){
            INPUT_NET_NUM_GET_VALUE_CODE->{

                lastPageBundle.putString("input_phone", currentPhone)
                lastPageBundle.putString("input_phone_tag", phoneTag)
                lastPageBundle.putInt("input_code_type", 2)
                SkipRouterUtil.skip("/gkfwtc/input/code", lastPageBundle)
            }
        }
    }

    override fun httpFail(tag: Int) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the text watcher once the screen is gone.
        removeHandleInputTextWatcher()
    }

}
