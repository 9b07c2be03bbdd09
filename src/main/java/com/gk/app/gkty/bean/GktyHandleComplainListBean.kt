package com.gk.app.gkty.bean

import java.util.ArrayList

/**
 * 异常订单状态返回数据
 */
data class GktyHandleComplainListBean(
    //列表数据；total_count 未传入时默认为0
    val data: ArrayList<GktyOpeHandleComplainItemBean>,
    var total_count: Int = 0
)
