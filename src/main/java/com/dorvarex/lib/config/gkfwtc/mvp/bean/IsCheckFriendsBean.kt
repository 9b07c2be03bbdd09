package com.dorvarex.lib.config.gkfwtc.mvp.bean

import java.io.Serializable

/**
 * Whether the user and another one are friends: [state] 0 no request yet, 1 requested, 2
 * friends; [requestId] the pending friend request, if any; [uid] the other user's IM id.
 */
class IsCheckFriendsBean : Serializable {
    /**
     * requestId matters only at state 1, while a request is pending.
     */
    var state: Int? = null
    var requestId: String? = null
    /** the other user's IM (RCE) id, which the invite and user-detail screens take */
    var uid: String? = null
}
