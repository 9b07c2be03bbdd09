/*
 * Runs the final step of password recovery: the user types a new password twice, and it is
 * submitted with the phone and SMS code forwarded by the first step. getBundleExtras copies those
 * values into fields. initData wires the two fields, their show/hide toggles and the submit
 * button, and goToChangePwd checks the input before calling mPresenter. A success reply for
 * INPUT_NET_NUM_CHANGE_PWD shows a toast and routes to the login screen.
 */
package com.dorvarex.lib.config.gkfwtc.ui.input

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.blankj.utilcode.util.LogUtils
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.utils.checkInputPassword
import com.dorvarex.lib.config.gkfwtc.utils.checkLawSelectState
import com.dorvarex.lib.config.gkfwtc.utils.handleInputTwoPwdEdit
import com.dorvarex.lib.config.gkfwtc.utils.handleToggleButtonClick
import com.dorvarex.lib.config.gkfwtc.utils.removeHandleInputTextWatcher
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.config.gkfwtc.utils.INPUT_NET_NUM_CHANGE_PWD

class ForgetPwdSecondActivity : BaseInputActivity() {
    private val lastPageBundle = Bundle()
    private var currentCode = ""
    private var currentPhone = ""
    private var currentPhoneTag = ""

    override fun getInputLayoutId(): Int {
        return R.layout.activity_input_password
    }

    override fun initData() {
        findViewById<ImageView>(R.id.common_title_left_image).click {
            finish()
        }
        handleInputTwoPwdEdit(
            findViewById(R.id.input_pwd_first_pwd_edit),
            findViewById(R.id.input_pwd_second_pwd_edit),
            findViewById(R.id.input_pwd_next_button)
        )
        // Each toggle is paired with its own field, so the two can be shown or hidden separately.
        handleToggleButtonClick(
            findViewById(R.id.input_pwd_first_pwd_show_image),
            findViewById(R.id.input_pwd_first_pwd_edit)
        )
        handleToggleButtonClick(
            findViewById(R.id.input_pwd_second_pwd_show_image),
            findViewById(R.id.input_pwd_second_pwd_edit)
        )
        findViewById<Button>(R.id.input_pwd_next_button).click {
            val firstPwd = findViewById<EditText>(R.id.input_pwd_first_pwd_edit).text.toString()
            val secondPwd = findViewById<EditText>(R.id.input_pwd_second_pwd_edit).text.toString()
            goToChangePwd(firstPwd, secondPwd)
        }
    }

    private fun goToChangePwd(firstPwd: String, secondPwd: String) {
        // The request goes out only when both passwords pass checkInputPassword and the law toggle
        // check. Only the first password is sent.
        if (checkInputPassword(firstPwd, secondPwd)
            && checkLawSelectState(this, getInputLawToggleBt())
        ) {
            mPresenter.getUsersMePasswordByVerificationCode(
                currentPhone,
                currentCode,
                firstPwd, INPUT_NET_NUM_CHANGE_PWD
            )
        }
    }

    override fun getBundleExtras(extras: Bundle?) {
        lastPageBundle.putAll(extras)
        // A missing key becomes the text "null", not an empty string, because toString on a null
        // String? returns "null"; the request would then carry that text.
        currentPhone = extras?.getString("input_phone").toString()
        currentPhoneTag = extras?.getString("input_phone_tag").toString()
        currentCode = extras?.getString("input_code").toString()
        LogUtils.e("input", "currentCode: " + currentCode)
    }

    override fun httpSuccess(type: Int, data: Any?) {
        when (type) {
            INPUT_NET_NUM_CHANGE_PWD -> {
                MyToastUtil.show("修改密码成功，请重新登录")
                // Routes to login with no bundle, so none of the forwarded values go along.
                SkipRouterUtil.skip("/gkfwtc/login")
            }
        }
    }

    /**
     * Empty, so no failure type changes this screen.
     */
    override fun httpFail(type: Int) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Calls the shared cleanup that goes with the handle* wiring done in initData.
        removeHandleInputTextWatcher()
    }
}
