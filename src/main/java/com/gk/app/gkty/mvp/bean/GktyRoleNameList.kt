/*
 * Role entry; omitted fields default to empty strings and roleCode -1.
 */
package com.gk.app.gkty.mvp.bean

data class GktyRoleNameList(
    val projectUid: String? = "",
    val roleCode: Int? = -1,
    val roleName: String? = "",
    val icon: String? = ""
){
}
