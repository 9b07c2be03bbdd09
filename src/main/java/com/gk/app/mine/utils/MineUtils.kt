/*
 * Shared helpers for the mine screens. One ties a commit button's enabled state and text colour to
 * an input field. The other turns a server error string into a toast. The error helper parses the
 * JSON first and matches known error codes. If no code matches, it searches the raw string for
 * known fragments. It falls back to showing the raw text or a generic resource message.
 */
package com.gk.app.mine.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.GsonUtils
import com.gk.app.mine.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.ErrorResponseBean
import com.dorvarex.lib.config.platform.utils.MyToastUtil

/**
 * Pass this as handleMineErrorMsg's type to get the old-password wording for a password mismatch.
 */
const val TYPE_RESET_PASSWORD = 1

/**
 * edit长度大于3按钮可用
 */
fun setCommitBtnEnable(textView: TextView, edit: EditText) {
    // The state updates only on later edits, so the button keeps whatever state it had before the
    // listener was attached.
    edit.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // It reads the field's current text, not s, and trims it. "abc" or " abc " disables
            // the button, while "abcd" enables it.
            textView.isEnabled = edit.text.toString().trim().length > 3

            if (textView.isEnabled) {
                textView.setTextColor(ContextCompat.getColor(textView.context, R.color.common_color_FF4F77FA))
            } else {
                textView.setTextColor(ContextCompat.getColor(textView.context, R.color.common_color_FFFFFFFF))
            }
        }

        override fun afterTextChanged(s: Editable?) {

        }
    })
}

fun handleMineErrorMsg(error: String?, type: Int = 0) {
    try {
        // A parse failure, or any exception while reading the code, lands in the catch block. That
        // block shows the raw string or the generic message.
        val errorBean = GsonUtils.fromJson(error, ErrorResponseBean::class.java)
        // Each known code shows its own toast and returns, so the substring checks below run only
        // for unmatched codes.
        when(errorBean.code) {
            "sms.verification-code.NotMatched" -> {
                MyToastUtil.show("验证码输入错误")
                return
            }
            "user.UsernameExisted" -> {
                MyToastUtil.show("账号已经存在")
                return
            }
            "user.PasswordNotMatched" -> {
                // With the default type 0, a password mismatch gets the login-style message
                // instead of the old-password one.
                if (type == TYPE_RESET_PASSWORD) {
                    MyToastUtil.show("旧密码输入错误，请重新输入")
                } else {
                    MyToastUtil.show("云帆号/手机号码或密码错误，请重新输入")
                }
                return
            }
            "user.PhoneNumberExisted" -> {
                MyToastUtil.show("手机号码已注册，请使用其他手机号码")
                return
            }
            "user.SmsVerificationCodeNotMatched" -> {
                MyToastUtil.show("验证码错误，请重新输入")
                return
            }
            "user.BalanceNotZero" -> {
                MyToastUtil.show("账户还有余额")
                return
            }
            "user.MeetingNotFinish" -> {
                MyToastUtil.show("还有会见未完成")
                return
            }
        }

        when {
            error?.contains("mobile limit") == true -> {
                MyToastUtil.show("获取手机验证码数量超过当天限制")
            }
            error?.contains("UserBalanceNotZeroDuplicatedException") == true -> {
                MyToastUtil.show("您当前账户存在账户余额，暂不支持进行账户注销")
            }
            error?.contains("MeetingNotFinishDuplicatedException") == true -> {
                MyToastUtil.show("您当前账户有未完成的服务，暂不支持进行账户注销")
            }
            (error?.length ?: 0) > 0 -> {
                MyToastUtil.show(error)
            }
            else -> {
                MyToastUtil.show(R.string.net_server_broken)
            }
        }
    } catch (e: Exception) {
        if ((error?.length ?: 0) > 0) {
            MyToastUtil.show(error)
        } else {
            MyToastUtil.show(R.string.net_server_broken)
        }
    }
}
