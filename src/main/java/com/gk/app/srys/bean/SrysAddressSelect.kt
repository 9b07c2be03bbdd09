/*
 * Wraps a list of AddressDetail entries in a single data field.
 */
package com.gk.app.srys.bean

data class SrysAddressSelect(
    val data: List<AddressDetail>
)
