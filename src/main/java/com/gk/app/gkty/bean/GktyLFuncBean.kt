package com.gk.app.gkty.bean

/**
 * String fields start as empty strings but stay nullable, so a parsed null can still replace the
 * default.
 */
class GktyLFuncBean {
    /**
     * Defaults to 0 when the type is absent.
     */
    var type = 0 //类型
    var controller: String? = "" //业务线
    var nextController: String? = "" //业务线跳转信息
    var opr: String? = ""

    var orderUid: String? = "" //流程进度
    var projectUid: String? = "" //流程项目uid
    var projectName: String? = "" //流程项目名称
    var logoUrl: String? = "" //项目logoUrl

    var firstImageUrl: String? = "" //图片首帧URL
    var videoUrl: String? = "" //视频URL
    var videoFrontCover: String? = ""
    var firstText: String? = ""//首帧文本
}
