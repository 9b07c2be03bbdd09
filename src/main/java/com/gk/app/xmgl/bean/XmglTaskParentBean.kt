package com.gk.app.xmgl.bean

import java.io.Serializable

/**
 * 父任务: a task that can be picked as the parent of another; handed back as the "selectBean" extra.
 */
class XmglTaskParentBean : Serializable {
    /**
     * Serializable lets the picked parent travel back as the selectBean extra.
     */
    var uid: String? = null
    var title: String? = null
    /** Name of the parent when a sub-task is created from it */
    var taskName: String? = null
}
