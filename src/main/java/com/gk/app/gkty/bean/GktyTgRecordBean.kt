package com.gk.app.gkty.bean

import java.io.Serializable

/**
 * One record of a post's record list: who did it (name, portrait), what (content) and when
 * (duration, as the server words it).
 */
class GktyTgRecordBean : Serializable {
    var uid: String? = null
    var userName: String? = null
    var portraitUrl: String? = null
    var content: String? = null
    /**
     * Kept as the server's text; nothing here turns it into a time value.
     */
    var duration: String? = null
}
