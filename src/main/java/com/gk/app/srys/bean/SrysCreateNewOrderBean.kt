/*
 * Pairs a response code with the result of creating a new order.
 */
package com.gk.app.srys.bean

data class SrysCreateNewOrderBean(
        val code: Int,
        val result: SrysCreateNewOrderResult
)
