/*
 * Serializable holder of submission fields; every field starts null, so unset values differ from
 * zero or empty.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

import java.io.Serializable

class QuestionSubmitBean :Serializable {
    var feedbackType: Int? = null
    var functionType: Int? = null
    var haveVoice: Int? = null
    var seeType: Int? = null
    var source: Int? = null
    var targetUsername: String? = null
    var textUid: String? = null
}
