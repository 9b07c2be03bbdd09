/*
 * Wraps an Alipay order string so it can be passed as ISupPayInfo.
 */
package com.gk.lib.pay.alipay

import com.gk.lib.pay.pay.base.ISupPayInfo

data class AlipayInfoImp(var orderInfo : String) : ISupPayInfo
