/*
 * Serializable bean whose avatar list starts null and whose unread count starts at zero.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

import java.io.Serializable

class QueryFriendLikeNoticesBean: Serializable {
    var avatarList: ArrayList<String>? = null //点赞头像地址
    var unReadNum = 0 //未读点赞条数
}
