/*
 * A Serializable data class that Java serialization can carry, with phone and gkNumber required,
 * and rceId and id defaulting to empty strings.
 */
package com.gk.app.gkhw.bean

import java.io.Serializable

data class GkhwManagerBean(
    var name: String?,
    val phone: String,
    val gkNumber: String,
    var position: String?,
    var rceId :String = "",
    var id: String = "",
):Serializable
