/*
 * Holds mutable fields for one detail or list entry: type is 1 for detail or 2 for list, and the
 * nullable project and media fields default to empty strings.
 */
package com.gk.app.gkty.bean

class GktyDFuncBean {
    //1,详情;2,列表
    var type: Int = 0
    var controller: String = ""
    var nextController: String = ""
    var opr: String = ""

    //反馈数量，未读消息数
    var replyCount: Int = 0

    //订单唯一码
    var orderUid: String = ""

    //项目唯一码
    var projectUid: String = ""

    //项目名称
    var projectName: String? = ""

    //项目logo地址
    var logoUrl: String? = ""

    //发布图片
    var firstImageUrl: String? = ""

    //视频
    var videoUrl: String? = ""

    //视频封面地址
    var videoFrontCover: String? = ""

    //场馆反馈内容
    var firstText: String? = ""
}
