package com.gk.app.srys.bean

/**
 * 医生身份状态: how far the doctor registration has got (doctorOrder) and the user's uid.
 */
data class SrysRoleBean(
    val doctorOrder: Int = -1,
    val uid: String? = null
)
