/*
 * Holds one module record: ids, image, name, path, state values and display and permission
 * settings. moduleName, modulePath and moduleMsgNum default to an empty string and shortBean to
 * null; every other value must be passed in.
 */
package com.gk.app.gkty.bean

import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcShortListResult

/**
 * Equality, hashCode and copy are built from every constructor property, including the var ones
 * and the contents of the power list, so changing moduleState, position or power after storing an
 * instance in a hash-based set or map changes its hash.
 */
data class GktyServiceModuleEntity(val moduleType:Int,
                              val moduleId:Int,
                              val moduleImageId:Int,
                              val moduleImageUrl:String,
                              val moduleName:String="",
                              val modulePath:String="",
                              var moduleState:Int,
                              var moduleAddState:Int,
                              var moduleMsgNum:String="",
                              val moduleSkipType:Int,
                              val recommend:Int,
                              val shortBean: GkfwtcShortListResult? = null,
                              val moduleDesc:String?,
                              var position:Int,
                              var serviceType: Int,
                              var contentDisplayStyle: Int,
                              var releasePower: Int,
                              var contentType: Int,
                              var showChatRoom: Int, // 聊天群状态
                              var yellowBarPrompt: String, // 黄条提示
                              var topLabel: String, // 顶部标签
                              var productCategoryId: String,
                              var power: ArrayList<String>,
                              var userType: Int
                              ) {
    /**
     * Replaces the generated string form and prints only the first twelve properties, up to
     * shortBean, so moduleDesc and all later fields never appear; string values are wrapped in
     * single quotes.
     */
    override fun toString(): String {
        return "GktyServiceModuleEntity(moduleType=$moduleType, moduleId=$moduleId, moduleImageId=$moduleImageId, moduleImageUrl='$moduleImageUrl', moduleName='$moduleName', modulePath='$modulePath', moduleState=$moduleState, moduleAddState=$moduleAddState, moduleMsgNum='$moduleMsgNum', moduleSkipType=$moduleSkipType, recommend=$recommend, shortBean=$shortBean)"
    }
}
