/*
 * Holds the fields of one listed item, with a default on every property, so a constructor call may
 * leave any of them out.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

/**
 * Only name, otPrice and positiveRatio are non-nullable; the other properties still accept null
 * despite their defaults.
 */
data class GkfwtcSelfstoreResult(
    val activityStyle: String? = "",
    val ficti: Int? = 0,
    val id: Int? = 0,
    val image: String? = "",
    val isSelf: Boolean? = false,
    val name: String = "",
    val otPrice: String = "",
    val positiveRatio: String = "",
    val price: String? = "",
    val replyNum: String? = "",
    val sales: Int? = 0,
    val stock: Int? = 0,
    val unitName: String? = "",
    val merId: String? = ""
)
