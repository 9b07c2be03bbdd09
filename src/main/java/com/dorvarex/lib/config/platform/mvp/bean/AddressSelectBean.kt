/*
 * Wraps a non-null list of address details, each one province with its sub-areas.
 */
package com.dorvarex.lib.config.platform.mvp.bean

import java.io.Serializable

data class AddressSelectBean(
    val data: List<AddressDetail>
) : Serializable
