package com.dorvarex.lib.config.gkfwtc.mvp.bean

import java.io.Serializable

/**
 * Whether the user and another one are friends: [state] 0 no request yet, 1 requested, 2
 * friends; [requestId] the pending friend request, if any.
 */
class IsCheckFriendsBean : Serializable {
    var state: Int? = null
    var requestId: String? = null
}
