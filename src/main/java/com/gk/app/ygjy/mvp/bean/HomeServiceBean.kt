package com.gk.app.ygjy.mvp.bean

import java.io.Serializable

/**
 * One service entry of the home grid: its icon (localId), name, the serviceId that routes the tap
 * and, for article lists, the apiType the server knows them by ("" where none).
 */
data class HomeServiceBean(
    val localId: Int,
    val name: String,
    val serviceId: String,
    val apiType: String = ""
) : Serializable
