package com.gk.app.gkty.bean

/**
 * The replies ("comments") of one complaint node as the server sends them: the page of replies
 * shown under the node and the total number of replies (more than the shown ones asks for "展开更多").
 */
class GktyCtLReplyApiBean {
    /**
     * count may exceed data's size; data is null when the server sends none.
     */
    var count: Int = 0
    var data: ArrayList<GktyCtLReplyBean>? = null
}
