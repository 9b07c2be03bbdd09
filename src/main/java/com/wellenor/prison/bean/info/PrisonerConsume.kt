package com.wellenor.prison.bean.info

/**----------------------------
 * 类功能描述：服刑人员消费实体
 *
 *----------------------------*/
data class PrisonerConsume(
        var address: String? = "",  //监狱地址
        var minBalance: String? = "",  //最低保障额
        var balance: String? = "",  //当前余额
        var month: String? = "",    //年月
        var prisonerNumber: String? = "",   //服刑人员ID
        var consumeAt: Long? = 0,   //消费时间
        var consume: String? = "",  //消费金额
        var id: Int? = 0,   //消费ID
        var consumeType: String? = "",  //消费分类
        var consumeTotal: String? = ""  //当月消费总额
)
