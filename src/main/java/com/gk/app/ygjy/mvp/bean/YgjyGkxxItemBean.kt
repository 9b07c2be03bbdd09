package com.gk.app.ygjy.mvp.bean

import java.io.Serializable

/**
 * One entry of the public-information (狱务公开) menu: its name and the serviceId that routes the tap.
 */
data class YgjyGkxxItemBean(
    val name: String,
    val serviceId: String
) : Serializable
