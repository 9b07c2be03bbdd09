package com.gk.app.xmgl.bean

/**
 * A project's milestone page: code 200 when both the project and its milestones loaded (-1
 * otherwise), whether the viewer manages the project, and the rows (header first).
 */
class XmglMsAllBean {
    var code: Int = -1
    var msg: String? = null
    var bManager = false
    /**
     * This is null until set. Read code before the rows.
     */
    var mList: ArrayList<XmglMsBean>? = null
}
