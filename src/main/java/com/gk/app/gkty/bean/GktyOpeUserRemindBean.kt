package com.gk.app.gkty.bean

import java.io.Serializable

/**
 * One user a post reminds (@): type 1 is an @-mention shown under the post.
 */
class GktyOpeUserRemindBean : Serializable {
    /**
     * Boxed Int that may be null: compare it with 1 rather than unboxing it.
     */
    var type: Int? = null
    var userUid: String? = null
    var userName: String? = null
}
