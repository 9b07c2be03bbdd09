/*
 * Declares four sets of view callbacks for task screens: creating a task with uploaded
 * attachments, a task's detail page with its annexes and state changes, and paged lists of a
 * task's progress entries and subtasks. The two list views share one shape. Each has a success
 * callback carrying an isRefresh flag and a count, hideRefresh to end a pull-down refresh, and
 * hideLoadMore with setLoadMoreEnable for paging.
 */
package com.gk.app.xmgl.mvp.contract

import com.gk.app.xmgl.bean.XmglAnnexBean
import com.gk.app.xmgl.bean.XmglProgressData
import com.gk.app.xmgl.bean.XmglSonTaskData
import com.gk.app.xmgl.bean.XmglTaskDetailResult
import com.dorvarex.lib.config.platform.mvp.IMvpView

class XmglCreateTaskContract {
    interface IXmglCreateTaskView: IMvpView {
        fun showToastMsg(msg: String)
        fun createTaskSuccess(msg: String)
        fun uploadFileSuccess(list1: List<XmglAnnexBean>,list: List<String>)
    }

    interface IXmglTaskDetailView: IMvpView {
        fun hideRefresh(success: Boolean)
        fun getTaskDetailSuccess(data: XmglTaskDetailResult)
        fun deleteTaskSuccess()
        fun showToastMsg(msg: String)
        fun taskActiveSuccess(type: Int)
        fun getTaskAnnexSuccess(data: List<XmglAnnexBean>)
        fun uploadFileSuccess(list1: List<XmglAnnexBean>)
        fun deleteFileSuccess(position: Int)
        /**
         * Callers that omit type pass 0. A class implementing this interface inherits that default
         * and may not declare a different one.
         */
        fun updateTaskSuccess(msg: String,type: Int? = 0)
    }

    interface IXmglTaskDetailTaskProgressView: IMvpView {
        fun showToastMsg(msg: String)
        /**
         * count is nullable but has no default, so every caller must pass it, even if only as
         * null.
         */
        fun getTaskProgressListSuccess(data: List<XmglProgressData>, isRefresh: Boolean,count: Int?)

        fun hideRefresh(success: Boolean)

        fun hideLoadMore()
        fun setLoadMoreEnable(enable: Boolean)
    }

    interface IXmglTaskDetailSonTaskView: IMvpView {
        fun showToastMsg(msg: String)
        fun hideRefresh(success: Boolean)
        /**
         * Unlike getTaskProgressListSuccess, count here defaults to 0 when a caller omits it. The
         * data list is mutable, so the view may change the list it is handed.
         */
        fun getTaskProgressSonSuccess(data: MutableList<XmglSonTaskData>, isRefresh: Boolean,count: Int? = 0)
        fun hideLoadMore()
        fun setLoadMoreEnable(enable: Boolean)
    }
}
