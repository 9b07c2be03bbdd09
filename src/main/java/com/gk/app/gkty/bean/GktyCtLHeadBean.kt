package com.gk.app.gkty.bean

/**
 * Header row of one node of the list (type and state of the node, when it changed, and who
 * handled it).
 */
class GktyCtLHeadBean {
    /**
     * type and state stay 0 when the server leaves them out.
     */
    var type: Int = 0
    var state: Int = 0
    var createDt: String? = ""
    var userUid: String? = ""
    var username: String? = ""
    var portraitUrl: String? = ""
}
