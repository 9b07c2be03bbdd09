/*
 * Holds one product record, with prices kept as strings and two mutable fields, with defaults,
 * that track selection and edit mode.
 */
package com.gk.app.gkty.bean

/**
 * Only select and isMode are var, so they can change per item; every other field must be supplied
 * when constructing.
 */
data class GktyCommodityData(
    val activityStyle: Any,
    val brandId: Int,
    val categoryId: Int,
    val ficti: Int,
    val id: Int,
    val image: String,
    val isOnline: Int,
    val merCategoryId: Int,
    val merId: Int,
    val bringUid: String,
    val merName: String,
    val merTypeId: Int,
    val name: String,
    val otPrice: String, //划线价
    val positiveRatio: String,
    val price: String,
    val replyNum: Int,
    val sales: Int,
    val stock: Int,
    val unitName: String,
    val priceType: Int,
    var select: Boolean = false,
    var isMode: Int = 1 //0 编辑模式  1 普通模式
)
