/*
 * Function-part data for a list row; it has the same fields as GktyCtDFuncBean except the reply
 * count.
 */
package com.gk.app.gkty.bean

class GktyCtLFuncBean {

    var type: Int = 0

    var controller: String = ""
    var nextController: String = ""
    var opr: String = ""

    var orderUid: String = ""

    var projectUid: String = ""
    var projectName: String = ""
    var logoUrl: String = ""

    var firstImageUrl: String = ""
    var videoUrl: String = ""
    var videoFrontCover: String = ""//视频封面
    var firstText: String = ""
}
