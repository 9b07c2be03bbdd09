/*
 * An immutable, serializable user record in which every field is nullable, so readers must handle
 * missing values.
 */
package com.gk.app.gkty.mvp.bean

import java.io.Serializable

data class OpUser(
    val id: String?,
    val name: String?,
    val phone: String?,
    val position: String?,
    val title: String?,
    val projectUid: String?,
    val uid: String?,
    val gkh: String?,
    val userType: String?
): Serializable
