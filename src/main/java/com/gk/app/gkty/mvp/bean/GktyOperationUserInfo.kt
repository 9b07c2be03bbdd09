/*
 * Groups six user fields, all nullable, so callers must handle null for each one.
 */
package com.gk.app.gkty.mvp.bean

data class GktyOperationUserInfo(
    val gkh: String?,
    val phone: String?,
    val projectUid: String?,
    val uid: String?,
    val userType: String?,
    val name: String?
)
