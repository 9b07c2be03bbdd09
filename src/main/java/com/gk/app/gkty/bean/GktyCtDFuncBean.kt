/*
 * Function-part data for a detail row, holding handler names, a reply count, order and project
 * identifiers and first-media fields, all starting as empty strings or zero.
 */
package com.gk.app.gkty.bean

class GktyCtDFuncBean {

    var type: Int = 0

    var controller: String = ""
    var nextController: String = ""

    var opr: String = ""

    var replyCount: Int = 0

    var orderUid: String = ""

    var projectUid: String = ""
    var projectName: String = ""
    var logoUrl: String = ""

    var firstImageUrl: String = ""
    var videoUrl: String = ""
    var videoFrontCover: String = ""//视频封面
    var firstText: String = ""
}
