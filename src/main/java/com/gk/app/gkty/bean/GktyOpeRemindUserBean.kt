package com.gk.app.gkty.bean

import java.io.Serializable

/**
 * One user who reminded (@) the viewer in a project's operation area.
 */
class GktyOpeRemindUserBean : Serializable {
    /**
     * Both fields stay null when the response omits them.
     */
    var uid: String? = null
    var username: String? = null
}
