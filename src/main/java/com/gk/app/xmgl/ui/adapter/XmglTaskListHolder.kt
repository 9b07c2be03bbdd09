/*
 * Holds the views of one task card for XmglTaskListAdapter, which reads and styles each field
 * while binding. The constructor looks up all nine views by id once, so rebinding a reused holder
 * does not search the layout again.
 */
package com.gk.app.xmgl.ui.adapter

import android.view.ViewGroup
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gk.app.xmgl.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class XmglTaskListHolder : BaseHolder {
    var itemLayoutTask: View
    var itemTvTaskName: TextView
    var itemTvTaskState: TextView
    var itemIvSTime: ImageView
    var itemTvSTime: TextView
    var itemIvETime: ImageView
    var itemTvETime: TextView
    var itemIvUserHead: ImageView
    var itemTvUserName: TextView

    /**
     * resId must be a layout that contains every id looked up here; XmglTaskListAdapter passes
     * xmgl_item_task_list.
     */
    constructor(parent: ViewGroup, resId: Int) : super(parent, resId) {
        itemLayoutTask = getView(R.id.layout_task)
        itemTvTaskName = getView(R.id.tv_task_name)
        itemTvTaskState = getView(R.id.tv_task_state)
        itemIvSTime = getView(R.id.iv_start_time)
        itemTvSTime = getView(R.id.tv_start_time)
        itemIvETime = getView(R.id.iv_end_time)
        itemTvETime = getView(R.id.tv_end_time)
        itemIvUserHead = getView(R.id.iv_user_head)
        itemTvUserName = getView(R.id.tv_user_name)
    }
}
