/*
 * Serializable data class with four mutable non-null properties, one of type PersonalFxDataData.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

import java.io.Serializable

data class PersonalFxDataBean(
    var code: Int,
    var data: PersonalFxDataData,
    var msg: String,
    var timestamp: Long
) : Serializable
