/*
 * Mutable holder of two strings, a count and optional detail, answer and comment objects; strings
 * start empty, the count zero and the objects null.
 */
package com.gk.app.gkty.bean

class GktyOpeDOtherBean {
    var coachContent: String = ""
    var locationName: String = ""
    var coachCount: Int = 0
    var detailInfo: GktyOpeDetailInfo?=null
    var answerInfo: GktyOpeDetailAnswerInfo?=null
    var commentInfo: GktyOpeDetailCommentInfo?=null
}
