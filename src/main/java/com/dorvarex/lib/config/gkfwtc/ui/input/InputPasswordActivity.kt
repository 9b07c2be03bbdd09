/*
 * Sets a new password for the phone number and verification code passed in by the previous screen.
 * initData links the two password fields to the button and to their show/hide toggles. The button
 * checks both entries and the law toggle, then asks mPresenter to change the password under
 * INPUT_NET_NUM_CHANGE_PWD. httpSuccess answers that tag with a toast and a jump to the login
 * route.
 */
package com.dorvarex.lib.config.gkfwtc.ui.input

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ToggleButton

import com.blankj.utilcode.util.LogUtils
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.utils.handleInputTwoPwdEdit
import com.dorvarex.lib.config.gkfwtc.utils.removeHandleInputTextWatcher
import com.dorvarex.lib.config.gkfwtc.utils.handleToggleButtonClick
import com.dorvarex.lib.config.gkfwtc.utils.checkInputPassword
import com.dorvarex.lib.config.gkfwtc.utils.checkLawSelectState
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.config.gkfwtc.utils.INPUT_NET_NUM_CHANGE_PWD

class InputPasswordActivity : BaseInputActivity() {

    private val lastPageBundle = Bundle()
    private var currentPhone = ""
    private var currentPhoneTag = ""
    private var currentCode = ""

    override fun getInputLayoutId(): Int {
        return R.layout.activity_input_password
    }

    override fun initData() {
        val inputFirstEdit = findViewById<EditText>(R.id.input_pwd_first_pwd_edit)
        val inputSecondEdit = findViewById<EditText>(R.id.input_pwd_second_pwd_edit)
        val inputButton = findViewById<Button>(R.id.input_pwd_next_button)
        // Ties the second field and the button to the first field's input handling.
        inputFirstEdit.handleInputTwoPwdEdit(inputSecondEdit, inputButton)
        findViewById<ToggleButton>(R.id.input_pwd_first_pwd_show_image).handleToggleButtonClick(inputFirstEdit)
        findViewById<ToggleButton>(R.id.input_pwd_second_pwd_show_image).handleToggleButtonClick(inputSecondEdit)
        inputButton.click {
            goToChangePwd(inputFirstEdit.text.toString(), inputSecondEdit.text.toString())
        }
    }

    private fun goToChangePwd(firstPwd: String, secondPwd: String) {
        if (checkInputPassword(firstPwd, secondPwd) && checkLawSelectState(inputLawToggleBt)) {
            // Unlike the code screen, the phone is sent without its country tag, together with the
            // code received in the extras.
            mPresenter.getUsersMePasswordByVerificationCode(
                currentPhone,
                currentCode,
                firstPwd, INPUT_NET_NUM_CHANGE_PWD
            )
        }
    }

    override fun getBundleExtras(extras: Bundle?) {
        // The incoming extras are copied into lastPageBundle; the phone, tag and code are then
        // read from them.
        lastPageBundle.putAll(extras)
        this.currentPhone = extras?.getString("input_phone").toString()
        this.currentPhoneTag = extras?.getString("input_phone_tag").toString()
        this.currentCode = extras?.getString("input_code").toString()
        LogUtils.e("input", "currentCode received")
    }

    override fun httpSuccess(num: Int, obj: Any?) {
        when (num) {
            INPUT_NET_NUM_CHANGE_PWD -> {
                MyToastUtil.show("修改密码成功，请重新登录")
                // After a successful change, the user is sent to the login route to sign in with
                // the new password.
                SkipRouterUtil.skip("/gkfwtc/login")
            }
        }
    }

    override fun httpFail(num: Int) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the input watcher that handleInputTwoPwdEdit set up in initData.
        removeHandleInputTextWatcher()
    }

}
