package com.gk.app.gkty.bean

import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean

/**
 * Plain mutable bean: string fields default to empty, lists to null, so a caller must null-check
 * lists but not strings.
 */
class GktyUkDApiBean {
    var creatorUid: String? = "" //创建者ID

    var projectUid: String? = "" //项目UID

    var projectName: String? = "" //项目NAME

    var portraitUrl: String? = "" //头像Url

    var state: Int = 0 //状态

    var userUid: String? = "" //用户UID

    var userName: String? = "" //用户名称

    var type: Int = 0 //内容类型

    var contentList: ArrayList<RichDetailBean>? = null

    var channelAuths: ArrayList<Int>? = null //权限

    var controller: String? = "" //当前节点

    var nextController: String? = "" //下一个节点

    var opr: String? = "" //是否审批

    var upkeepTypes: ArrayList<String>? = null //维护记录类型
    var updateDt:String?=""//审批页的时间
    /**
     * Element type is nullable, so individual role names may be null inside the list.
     */
    var roleNames:ArrayList<String>? = null //当前用户角色
}
