/*
 * Holds one user mentioned in a comment, linked to that comment by commentUid.
 */
package com.gk.app.gkty.bean

import java.io.Serializable

class GktyOpeItemRemindBean: Serializable {

    var userUid: String? = ""
    var userNickname : String? = ""
    var commentUid : String? = ""
}
