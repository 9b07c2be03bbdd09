/*
 * A serializable goods group with cycle settings; by default the cycle lasts 7 days and capacity
 * is 200, while the time strings start empty.
 */
package com.dorvarex.lib.config.gkfwtc.widget.rich.bean

import java.io.Serializable

class RichGoodBean : Serializable {
    var goodsList: ArrayList<RichGoodListBean>? = null
    var loopStatus = 0// 周期状态
    var groupContinueDay = 7// 周期持续天数
    var groupStartTime = ""// 周期开始时间
    var groupEndTime = ""// 周期结束时间
    var groupSize: Int? = 200//容量大小
    var loopEndTime = ""// 有效截至时间
}
