/*
 * Serializable item holding an address, id, name and uid, plus a selection flag that starts false.
 */
package com.gk.app.srls.bean

import java.io.Serializable

data class SrlsHjzxData(
        var address: String,
        val id: Int,
        var name: String,
        var uid: String,
        var isSelected: Boolean = false) : Serializable
