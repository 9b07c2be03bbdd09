package com.gk.app.gkty.mvp.bean

import java.io.Serializable

/**
 * 加入/保存成员信息的结果: the member record the server made or updated.
 */
class GktyConsumerResponse : Serializable {
    /**
     * Both are null when the server omits them.
     */
    var uid: String? = null
    var username: String? = null
}
