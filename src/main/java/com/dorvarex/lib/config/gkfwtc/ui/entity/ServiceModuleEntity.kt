/*
 * Holds one service module's display data, including an optional GkfwtcShortListResult. Its state
 * and message-count fields are var and feed the generated equals and hashCode, so changing them
 * changes both equality and hash.
 */
package com.dorvarex.lib.config.gkfwtc.ui.entity

import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcShortListResult

data class ServiceModuleEntity(
    val moduleType: Int,//类型id
    val moduleId: Int,//模块id
    val moduleImageId: Int,//模块图标
    val moduleImageUrl: String,//模块图标
    val moduleName: String = "",//模块名称
    val modulePath: String = "",//模块路径
    var moduleState: Int,//模块显示状态
    var moduleAddState: Int,//新增模块显示状态
    var moduleMsgNum: String = "",//模块未查看消息数
    val moduleSkipType: Int,//模块跳转方式
    val recommend: Int,//推荐排序
    val shortBean: GkfwtcShortListResult? = null//汇聚短信数据列表
) {
    /**
     * Follows the generated data-class format by hand, but wraps the String fields in single
     * quotes.
     */
    override fun toString(): String {
        return "ServiceModuleEntity(moduleType=$moduleType, moduleId=$moduleId, moduleImageId=$moduleImageId, " +
                "moduleImageUrl='$moduleImageUrl', moduleName='$moduleName', modulePath='$modulePath', " +
                "moduleState=$moduleState, moduleAddState=$moduleAddState, moduleMsgNum='$moduleMsgNum', " +
                "moduleSkipType=$moduleSkipType, recommend=$recommend, shortBean=$shortBean)"
    }
}
