package com.gk.lib.pay.pay.annotation

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

//支付类型
@StringDef(TYPE_WX, TYPE_ALI_PAY)
@Retention(AnnotationRetention.SOURCE)
annotation class PayType

//微信
const val TYPE_WX = "WECHAT"

//支付宝
const val TYPE_ALI_PAY = "ALIPAY"
