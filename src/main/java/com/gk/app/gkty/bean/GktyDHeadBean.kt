package com.gk.app.gkty.bean

import java.util.ArrayList

/**
 * Order header; state and type default to 0, which is not a listed value.
 */
class GktyDHeadBean {
    //可暂无
    var roleNames: ArrayList<String>? = null
    // （1，待服务；2，待确认；5，服务中；3，待评价；4，已完成）
    var state: Int = 0
    //（订单类型（1 赛事，2 活动，3 训练，4 培训，5 甄选，6 教学，7 单位预约，8 场地预约，9，陪同）
    var type: Int = 0
    //可暂无
    var upkeepTypes: ArrayList<String>? =null
    /**
     * Starts empty.
     */
    var createDt: String = ""
    var userUid: String = ""
    var username: String = ""
    var portraitUrl: String = ""
}
