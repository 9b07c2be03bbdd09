/*
 * Copies the resultStatus, result and memo entries of an Alipay result map into fields. Absent
 * keys leave the field as an empty string, and other keys are ignored.
 */
package com.gk.lib.pay.alipay

import android.text.TextUtils

class AliPayResultBean(private val rawResult : Map<String, String>) {

    var resultStatus : String? = ""

    var result: String? = ""

    var memo : String? = ""

    init {
        for (key in rawResult.keys) {
            when {
                TextUtils.equals(key, "resultStatus") -> {
                    resultStatus = rawResult[key]
                }
                TextUtils.equals(key, "result") -> {
                    result = rawResult[key]
                }
                TextUtils.equals(key, "memo") -> {
                    memo = rawResult[key]
                }
            }
        }
    }
}
