/*
 * Shows the child tasks of one task inside the task detail screen, loading them only when the
 * fragment first becomes visible. The task uid comes from the fragment arguments. The host pushes
 * in the project name, project uid and task name through setters, and these are used only when
 * opening the create-child-task screen. The presenter fetches the list and calls back into the
 * view methods, which fill the adapter, switch the empty view and set load-more. Results from the
 * create and detail screens trigger a reload and flag the host activity to refresh as well.
 */
package com.gk.app.xmgl.ui.fragment

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.gk.app.xmgl.R
import com.gk.app.xmgl.bean.XmglSonTaskData
import com.gk.app.xmgl.mvp.contract.XmglCreateTaskContract.IXmglTaskDetailSonTaskView
import com.gk.app.xmgl.mvp.presenter.XmglTaskDetailSonTaskPresenter
import com.gk.app.xmgl.ui.activity.XmglCreateTaskActivity
import com.gk.app.xmgl.ui.activity.XmglTaskDetailActivity
import com.gk.app.xmgl.ui.adapter.XmglTaskSonAdapter
import com.dorvarex.lib.config.platform.base.BaseLazyMvpFragment
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.ktext.click
import kotlinx.android.synthetic.main.xmgl_fragment_task_son.*

class XmglTaskSonFragment :
    BaseLazyMvpFragment<IXmglTaskDetailSonTaskView, XmglTaskDetailSonTaskPresenter>(),
    IXmglTaskDetailSonTaskView {
    // 适配器
    private val adapter: XmglTaskSonAdapter by lazy { XmglTaskSonAdapter() }
    // Read once on first access; a missing bundle or key gives an empty uid, which is still passed
    // to the presenter.
    private val taskUid: String by lazy { arguments?.getString(TASK_UID, "") ?: "" }
    private var taskName: String = ""
    private var projectUid = ""
    private var projectName = ""
    // Request codes tell the two child screens apart in onActivityResult.
    private val REQUEST_CREATE_TASK_CODE = 10011
    private val REQUEST_TASK_DETAIL_CODE = 10015
    companion object {
        private const val TASK_UID = "taskUid"
        private const val TASK_NAME = "taskName"
        private const val PROJECT_UID = "projectUid"
        private const val PROJECT_NAME = "projectName"
        fun newInstance(uid: String = ""): XmglTaskSonFragment = XmglTaskSonFragment().apply {
            arguments = bundleOf(
                TASK_UID to uid,
                TASK_NAME to taskName,
                PROJECT_UID to projectUid,
                PROJECT_NAME to projectName
            )
        }
    }

    override fun createPresenter(): XmglTaskDetailSonTaskPresenter = XmglTaskDetailSonTaskPresenter()

    override fun getContentLayoutId(): Int = R.layout.xmgl_fragment_task_son

    // The list is fetched on first visibility rather than at creation, so hidden pages make no
    // request.
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        refreshData()
    }
    private var mActivity: XmglTaskDetailActivity? = null
    override fun initView(rootView: View) {
        // The host must be XmglTaskDetailActivity; under any other host this cast throws.
        activity?.let { mActivity = it as XmglTaskDetailActivity }

        rv_list.layoutManager = LinearLayoutManager(context)
        rv_list.adapter = adapter
        adapter.setOnItemClickListener { _, bean ->
            activity?.let {
                XmglTaskDetailActivity.launch(it, this, bean.uid, REQUEST_TASK_DETAIL_CODE)
            }
        }

        // Pull-to-refresh is off here because the host owns refreshing, which is why hideRefresh
        // forwards to the activity.
        gkfwtc_refreshLayout.setEnableAutoLoadMore(false)
        gkfwtc_refreshLayout.setEnableRefresh(false)
        tv_add_son_task.click {
            activity?.let {
                // Passes whatever the setters stored; if they were not called first, empty strings
                // go to the create screen.
                XmglCreateTaskActivity.launchCreateSonTask(it, this, projectName, projectUid, taskUid, taskName, REQUEST_CREATE_TASK_CODE)
            }
        }
    }
    /**
     * 刷新数据
     */
    fun refreshData() {
        // Load-more stays off until a full first page arrives in getTaskProgressSonSuccess.
        gkfwtc_refreshLayout.setEnableLoadMore(false)
        mPresenter.getTaskSonList( true, taskUid)
    }

    fun setProjectName(projectName1: String) {
        projectName = projectName1
    }

    fun setTaskName(taskName1: String) {
        taskName = taskName1
    }

    fun setProjectUid(projectUid1: String) {
        projectUid = projectUid1
    }

    override fun showToastMsg(msg: String) {
        MyToastUtil.show(msg)
    }

    override fun setLoadMoreEnable(enable: Boolean) {
        gkfwtc_refreshLayout.setEnableLoadMore(enable)
    }

    override fun hideLoadMore() {
        gkfwtc_refreshLayout.finishLoadMore()
    }

    override fun hideRefresh(success: Boolean) {
        if (activity != null && activity is XmglTaskDetailActivity) (activity as XmglTaskDetailActivity).hideRefresh(
            success
        )
    }

    override fun getTaskProgressSonSuccess(data: MutableList<XmglSonTaskData>, isRefresh: Boolean, count: Int?) {
        tv_count.text = "$count 条子任务"
        if (isRefresh) {
            adapter.setList(data.toMutableList())
            if (data.isNotEmpty()) {
                // A page as large as the presenter's page size means more rows may exist. With
                // rows 10, a page of 10 items enables load-more and a page of 7 disables it.
                if (data.size >= mPresenter.rows)
                    gkfwtc_refreshLayout.setEnableLoadMore(true)
                else
                    gkfwtc_refreshLayout.setEnableLoadMore(false)
                rv_list?.visibility = View.VISIBLE
                cltNoData?.visibility = View.GONE
            } else {
                cltNoData.visibility = View.VISIBLE
                rv_list.visibility = View.GONE
            }
        } else {
            // A later page is appended, while the count text above is still replaced with the
            // total.
            adapter.addData(data.toMutableList())

            if (data.size >= mPresenter.rows)
                gkfwtc_refreshLayout.setEnableLoadMore(true)
            else
                gkfwtc_refreshLayout.setEnableLoadMore(false)
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed child screen never triggers a reload here.
        if (resultCode == RESULT_OK) {
            if (requestCode==REQUEST_CREATE_TASK_CODE) {
                // A new child task changes the parent, so the host is marked to refresh too.
                mActivity?.mustRefresh = true
                refreshData()
            } else if (requestCode==REQUEST_TASK_DETAIL_CODE) {
                if (data != null) {
                    // The detail screen reports changes through this extra; when it is absent, it
                    // counts as false and nothing reloads.
                    val mustRefresh = data.getBooleanExtra("mustRefresh", false)
                    if (mustRefresh) {
                        mActivity?.mustRefresh = true
                        refreshData()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Releases the presenter's subscriptions before the fragment itself is torn down.
        mPresenter.releaseDispose()
        super.onDestroy()
    }
}
