/*
 * Holds one item's listing fields, prices as strings and counts as integers; only select and
 * isMode are mutable, defaulting to false and 1.
 */
package com.gk.app.gkty.bean

/**
 * Equality and hashCode include select and isMode, so toggling them changes equality.
 */
data class GktyShopDetailsBean(

    val activityStyle: Any,
    val brandId: Int,
    val categoryId: Int,
    val discountFee: String,
    val ficti: Int,
    val id: Int,
    val image: String,
    val isOnline: Int,
    val merCategoryId: Int,
    val merId: Int,
    val merName: String,
    val merTypeId: Int,
    val name: String,
    val oldPrice: String,
    val otPrice: String,
    val positiveRatio: String,
    val price: String,
    val replyNum: Int,
    val sales: Int,
    val stock: Int,
    val unitName: String,

    val spreadBrokerage: String,
    val priceType: Int,
    var select:Boolean = false,
    var isMode:Int = 1
)
