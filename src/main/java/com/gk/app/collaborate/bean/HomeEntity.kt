/*
 * Carries one terminal's id, expiry date, status and amount, all as strings.
 */
package com.gk.app.collaborate.bean

data class HomeEntity(
    val terminalId: String,
    val expiryDate: String,
    val status:String,
    val amount:String
)
