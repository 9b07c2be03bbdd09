/*
 * Wraps a list of AddressDetail entries under one data property.
 */
package com.gk.app.srls.bean

data class SrlsAddressSelect(
    val data: List<AddressDetail>
)
