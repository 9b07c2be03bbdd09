/*
 * Serializable province entry with a required integer id and a nullable name that defaults to
 * empty.
 */
package com.dorvarex.lib.config.platform.mvp.bean

import java.io.Serializable

data class AddressProvince(
    val id: Int,
    val name: String? = ""
) : Serializable
