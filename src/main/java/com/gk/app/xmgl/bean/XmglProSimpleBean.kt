/*
 * Holds a project summary with IDs, names, manager details and start and end times as strings.
 */
package com.gk.app.xmgl.bean

class XmglProSimpleBean {
    /**
     * Integer fields default to 0 until assigned.
     */
    var currentUserType: Int = 0
    var isActive: Int = 0
    var managerUserType: Int = 0
    var planStatus: Int = 0
    var userCount: Int = 0
    /**
     * String fields start empty but have nullable types, so null is still possible.
     */
    var projectUid: String? = ""//项目UID
    var projectNum: String? = ""//项目编号
    var projectName: String? = ""//项目名称
    var projectDesc: String? = ""//项目描述
    var currentUserUid: String? = ""//当前登录用户UID
    var managerUid: String? = ""//项目负责人UID
    var managerName: String? = ""//项目负责人名字
    var managerPortraitUrl: String? = ""//项目负责人头像
    var startTime: String? = ""//开始时间
    var endTime: String? = ""//结束时间
}
