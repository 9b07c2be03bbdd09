/*
 * Turns an error string into exactly one toast. The string is first parsed as JSON into
 * ErrorResponseBean, and known code values map to fixed messages. An unknown code falls through to
 * substring checks on the raw text, then to the raw text itself. When the text is null or empty,
 * the generic server-broken string resource is shown instead.
 */
package com.wellenor.prison.utils

import com.blankj.utilcode.util.GsonUtils
import com.wellenor.prison.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.ErrorResponseBean
import com.dorvarex.lib.config.platform.utils.MyToastUtil

fun handleErrorMsg(error: String?) {
    try {
        val fromJson = GsonUtils.fromJson(
            error,
            ErrorResponseBean::class.java
        )
        // Codes match as exact strings, so any code not listed, including null, goes to the else
        // branch.
        when (fromJson.code) {
            "user.PasswordNotMatched" -> MyToastUtil.show("国科号/手机号码或密码错误，请重新输入")
            "user.SmsVerificationCodeNotMatched" -> MyToastUtil.show("验证码错误，请重新输入")
            "user.BalanceNotZero" -> MyToastUtil.show("账户还有余额")
            "user.PhoneNumberExisted" -> MyToastUtil.show("手机号码已注册，请使用其他手机号码")
            "sms.verification-code.NotMatched" -> MyToastUtil.show("验证码输入错误")
            "user.UsernameExisted" -> MyToastUtil.show("账号已经存在")
            "user.MeetingNotFinish" -> MyToastUtil.show("还有会见未完成") //还有会见未完成
            else -> {
                // The substring checks run in order, so text containing both "mobile limit" and an
                // exception name shows only the limit message.
                if (error?.contains("mobile limit") == true)
                    MyToastUtil.show("获取手机验证码数量超过当天限制")
                else {
                    if(error?.contains("UserBalanceNotZeroDuplicatedException") == true)
                        MyToastUtil.show("您当前账户存在账户余额，暂不支持进行账户注销")
                    else if(error?.contains("MeetingNotFinishDuplicatedException") == true)
                        MyToastUtil.show("您当前账户有未完成的服务，暂不支持进行账户注销")
                    else if (!error.isNullOrEmpty())
                        MyToastUtil.show(error)
                    else
                        MyToastUtil.show(R.string.net_server_broken)
                }
            }
        }
    } catch (e: Exception) {
        // Any exception in the try, for example from parsing a plain non-JSON body, lands here and
        // shows the raw text, or the generic resource when the text is null or empty.
        if (!error.isNullOrEmpty())
            MyToastUtil.show(error)
        else
            MyToastUtil.show(R.string.net_server_broken)
    }
}
