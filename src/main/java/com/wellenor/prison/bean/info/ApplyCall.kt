/*
 * Wraps a single non-null UnionPay value and has no other fields.
 */
package com.wellenor.prison.bean.info

data class ApplyCall(
        val unionPay: UnionPay
)
