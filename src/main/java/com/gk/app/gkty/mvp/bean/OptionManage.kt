/*
 * Holds three nullable, serializable option flags, and unset ones stay null rather than false.
 */
package com.gk.app.gkty.mvp.bean

import java.io.Serializable

class OptionManage : Serializable {
    var AppletImportantNotice: Boolean? = null
    var UserJoinCommunityReview: Boolean? = null
    var UserJoinSet: Boolean? = null
}
