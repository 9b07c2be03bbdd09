package com.gk.app.mine.bean

/**
 * 代表委托订单数据类
 */
data class LawyerOrder(
    /**
     * 服务费用
     */
    val cost : String? ,
    /**
     * 创建时间
     */
    val createDt : Long? ,
    /**
     * 律师姓名
     */
    val lawyerName :String?,

    /**
     * 服务状态
     */
    val state : String? ,
    val uid : String?,
    /**
     * 开始服务时间
     */
    val startTime : Long?
) : BaseOrderBean{

}
