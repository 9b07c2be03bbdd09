package com.dorvarex.lib.config.gkfwtc.utils.comment

import java.io.Serializable

/**
 * One comment on a work (an answer, or a reply under it): who wrote it and where, the text, its
 * likes ([likeStatus] 0 when the user has not liked it), the reply's target ([arguedNickname],
 * [parentId]) and the replies under it ([children]; [page] is the last page of them loaded).
 */
class GkfwtcWorksBean : Serializable {
    var id: String? = null
    var parentId: String? = null
    var username: String? = null
    var nickname: String? = null
    var avatar: String? = null
    var address: String? = null
    var content: String? = null
    var createTime: String? = null
    var likeNum: Int? = 0
    var likeStatus: Int? = 0
    var arguedNickname: String? = null
    var children: GkfwtcChildren? = null
    var page: Int = 0
}
