package com.gk.app.srys.bean

import java.io.Serializable

/**
 * 医院: one hospital of the search list; handed back to the calling screen as the "result" extra.
 */
data class SrysHospitalDetailBean(
    val uid: String? = null,
    val name: String? = null
) : Serializable
