/*
 * Immutable audit record whose six fields all default to null, so any may be omitted.
 */
package com.gk.app.gkty.bean

data class GktyUserManagerAuditRecord(
    val name:String? = null,
    val phone:String? = null,
    val uid:String? = null,
    val remarks:String? = null,
    val portraitUrl:String? = null,
    val roles:ArrayList<String>? = null,
)
