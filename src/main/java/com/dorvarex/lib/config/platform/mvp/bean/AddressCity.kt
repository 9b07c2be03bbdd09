package com.dorvarex.lib.config.platform.mvp.bean

import java.io.Serializable

/**
 * A city of the address picker.
 */
data class AddressCity(
    val id: Int,
    val name: String? = ""
) : Serializable
