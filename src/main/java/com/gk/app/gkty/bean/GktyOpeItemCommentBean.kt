/*
 * Holds one comment on an item and implements Serializable, so it can go through Java
 * serialization.
 */
package com.gk.app.gkty.bean

import java.io.Serializable

class GktyOpeItemCommentBean: Serializable {

    var uid: String? = ""
    var requestUid: String? = ""
    var name: String? = ""
    var creatorUid: String? = ""
    var projectUid: String? = ""
    var duration: String? = ""
    var portraitUrl: String? = ""
    var pictureList: String? = ""
    var thumbnailList: String? = ""
    var content: String? = ""
    /**
     * Its element type also implements Serializable, which Java serialization of this object needs
     * when the list is non-empty.
     */
    var commentRemindList : List<GktyOpeItemRemindBean>? = null
    var isOptimum = 0
    /**
     * A nullable Double that defaults to 0.0.
     */
    var avgScore : Double? = 0.0
    var userType = 0
}
