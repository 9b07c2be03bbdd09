package com.gk.app.gkty.bean

/**
 * One reply under a node's detail: who wrote it (bUkUser when it is the node's own creator), what
 * and when.
 */
class GktyCtDReplyBean {
    var creator: String? = ""
    var creatorUid: String? = ""
    var portraitUrl: String? = ""
    var content: String? = ""
    var duration: String? = ""
    /**
     * false unless the server marks the reply as the creator's.
     */
    var bUkUser = false
}
