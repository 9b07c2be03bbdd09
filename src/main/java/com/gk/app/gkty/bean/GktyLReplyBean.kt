/*
 * Mutable reply model where four boolean flags default to false and five nullable strings default
 * to empty.
 */
package com.gk.app.gkty.bean

class GktyLReplyBean {
    var bShowMore = false
    var bFirst = false
    var bLast = false
    var bUkUser = false
    var creator: String? = ""
    var content: String? = ""
    var creatorUid: String? = ""
    var portraitUrl: String? = ""
    var duration: String? = ""//时长
}
