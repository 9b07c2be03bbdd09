package com.dorvarex.lib.config.gkfwtc.mvp.bean

import java.io.Serializable

/**
 * One work (post) in a list: [fileType] 0 text, 1 pictures, 2 video; [firstUrl] its first picture
 * or cover, [urlPath] its media; [likeFlag] 1 when the user likes it; [friendAvatars] the avatars
 * of friends who liked it, comma-separated; [delFlag] 1 when it was deleted.
 */
class PersonalCenterWorkListRecord : Serializable {
    var id: String? = null
    var content: String? = null
    var fileType: Int? = null
    var firstUrl: String? = null
    var urlPath: String? = null
    var avatar: String? = null
    var nickname: String? = null
    var likeNum: Int? = null
    var likeFlag: Int? = null
    /**
     * For example, "a.jpg,b.jpg" gives two avatars. Splitting an empty text in Kotlin gives one
     * empty item, so check for null or empty first.
     */
    var friendAvatars: String? = null
    var delFlag: Int? = null
}
