package com.dorvarex.lib.config.platform.mvp.bean

import java.io.Serializable

/**
 * A county (district) of the address picker.
 */
data class AddressCountry(
    val id: Int,
    val name: String? = ""
) : Serializable
