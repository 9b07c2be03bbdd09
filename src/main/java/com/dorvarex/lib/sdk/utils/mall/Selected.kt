/*
 * Serializable line item carried in MallBean.selectedList, holding identity, prices, stock and
 * merchant fields.
 */
package com.dorvarex.lib.sdk.utils.mall

import java.io.Serializable

/**
 * Every field has a default, so Selected() builds an instance with empty id, image and name and
 * zero payPrice and stock.
 */
data class Selected(
    var id: String = "", //活动ID
    var image: String = "", //活动图片
    var name: String = "", //活动标题
    var orderNo: String? = null, //业务产生的订单号
    var payPrice: Double = 0.0, //支付的金额
    var businessType: String? = null, //业务类型（活动，自动房源，自助优惠券）
    var remark: String? = null, //备注
    var stock: Int = 0,
    var price: Double? = null,
    var groupPrice: Double? = null,
    var merName: String? = null,
    var serviceLinkId: String? = null,

    ) : Serializable
