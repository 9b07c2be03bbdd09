/*
 * Serializable order payload: one activity's identity, payment, business type and remark, plus a
 * list of Selected items, a source code and merchant fields.
 */
package com.dorvarex.lib.sdk.utils.mall

import java.io.Serializable

/**
 * Only selectedList and source lack defaults, so every construction must pass them; other fields
 * may be omitted.
 */
data class MallBean(
    var id: String? = null, //活动ID
    var image: String? = null, //活动图片
    var name: String? = null, //活动标题
    var orderNo: String? = null, //业务产生的订单号
    var payPrice: Double? = null, //支付的金额
    var businessType: String? = null, //业务类型（活动，自动房源，自助优惠券）
    var remark: String? = null, //备注
    val selectedList: List<Selected>,
    val source: Int,

    //预约来源:1-会员家园房源预约，2-直接下单电商，3-主持人群商品下单
    var communityCreator: Int = 1,
    var merId: String? = null,
) : Serializable
