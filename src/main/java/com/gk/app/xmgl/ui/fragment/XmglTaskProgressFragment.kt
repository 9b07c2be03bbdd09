/*
 * Shows the progress entries of one task, whose uid comes from the fragment arguments set by
 * newInstance. The list loads the first time the page becomes visible: refreshData asks the
 * presenter for the first page, and the presenter answers through the view callbacks.
 * getTaskProgressListSuccess either replaces or appends the rows, and it turns load-more on only
 * when a full page came back. The add button opens the report screen only when isTaskManager is
 * set. The list reloads after the report screen or the detail screen returns RESULT_OK.
 */
package com.gk.app.xmgl.ui.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.gk.app.xmgl.R
import com.gk.app.xmgl.bean.XmglProgressData
import com.gk.app.xmgl.mvp.contract.XmglCreateTaskContract.IXmglTaskDetailTaskProgressView
import com.gk.app.xmgl.mvp.presenter.XmglTaskProgressPresenter
import com.gk.app.xmgl.ui.activity.XmglProgressDetailActivity
import com.gk.app.xmgl.ui.activity.XmglReportProgressActivity
import com.gk.app.xmgl.ui.activity.XmglTaskDetailActivity
import com.gk.app.xmgl.ui.adapter.XmglTaskProgressAdapter
import com.dorvarex.lib.config.platform.base.BaseLazyMvpFragment
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.ktext.click
import kotlinx.android.synthetic.main.xmgl_fragment_task_progress.*

/**
 * 任务进度
 */
class XmglTaskProgressFragment : BaseLazyMvpFragment<IXmglTaskDetailTaskProgressView, XmglTaskProgressPresenter>(),
    IXmglTaskDetailTaskProgressView {

    // Created on first use and shared by initView, which attaches it, and the success callback,
    // which fills it.
    private val adapter by lazy { XmglTaskProgressAdapter() }

    /**
     * 任务Uid
     */
    internal val taskUid by lazy {
        // Falls back to an empty string when the arguments or the key are absent.
        arguments?.getString(TASK_UID, "") ?: ""
    }

    override fun getContentLayoutId(): Int = R.layout.xmgl_fragment_task_progress

    // Request codes that onActivityResult matches against to tell which launched screen returned.
    internal val REQUEST_ADD_PROGRESS_CODE: Int = 10010
    private val REQUEST_DETAIL_PROGRESS_CODE : Int = 10011

    // Kept until this page's views exist: the task's detail can arrive before the pager has made them.
    private var isTaskManager = false

     // The flag is read only at click time, so it may be set at any point before the user taps.
     fun setIsTaskManager(isTaskManager: Boolean) {
        this.isTaskManager = isTaskManager
    }

    private fun bindAddProgress() {
        tv_add_progress.click {
            //判断是否是任务负责人
            if (isTaskManager) {
                // If the fragment has no activity, the click does nothing.
                XmglReportProgressActivity.launch(activity ?: return@click, this, 1, taskUid, "", REQUEST_ADD_PROGRESS_CODE)
            } else {
                showToastMsg("只有任务负责人有操作权限")
            }
        }
    }

    // Relies on initView having already run, because refreshData touches the refresh layout.
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        refreshData()
    }

    /**
     * 初始化view
     */
    override fun initView(rootView: View) {
        bindAddProgress()
        rv_list.layoutManager = LinearLayoutManager(context)
        rv_list.adapter = adapter
        adapter.setOnItemClickListener { _, bean ->
            XmglProgressDetailActivity.lunch(activity?: return@setOnItemClickListener, this, bean.uid, REQUEST_DETAIL_PROGRESS_CODE)
        }
        // Both the pull-to-refresh and the automatic load-more are off here; hideRefresh passes
        // the refresh result on to the host activity.
        gkfwtc_refreshLayout.setEnableAutoLoadMore(false)
        gkfwtc_refreshLayout.setEnableRefresh(false)
        // 加载更多暂不处理
        gkfwtc_refreshLayout.setOnLoadMoreListener {
        }
    }

    /**
     * 刷新数据
     */
    fun refreshData(){
        // Load-more stays off while the request runs and is switched back on only by the success
        // callback.
        gkfwtc_refreshLayout.setEnableLoadMore(false)
        mPresenter.getTaskProgressList(true, taskUid)
    }

    override fun createPresenter(): XmglTaskProgressPresenter = XmglTaskProgressPresenter()

    /**
     * 展示toast
     */
    override fun showToastMsg(msg: String) {
        MyToastUtil.show(msg)
    }

    /**
     * 设置是否可以加载更多
     */
    override fun setLoadMoreEnable(enable: Boolean) {
        gkfwtc_refreshLayout.setEnableLoadMore(enable)
    }

    /**
     * 隐藏加载更多ui
     */
    override fun hideLoadMore() {
        gkfwtc_refreshLayout.finishLoadMore()
    }

    /**
     * 隐藏刷新ui
     */
    override fun hideRefresh(success: Boolean) {
        (activity as? XmglTaskDetailActivity)?.hideRefresh(success)
    }

    /**
     * 获取任务进度列表成功
     */
    override fun getTaskProgressListSuccess(data: List<XmglProgressData>, isRefresh: Boolean, count: Int?) {
        // The count comes from the presenter and may differ from the number of rows in data.
        tv_count.text = "${count} 条进度信息"
        if (isRefresh) {
            adapter.setList(data.toMutableList())
            if (data.isNotEmpty()) {
                // A full page suggests more rows exist: with rows = 10, a result of 10 items
                // enables load-more, while 7 items disables it.
                if (data.size >= mPresenter.rows) {
                    gkfwtc_refreshLayout.setEnableLoadMore(true)
                } else {
                    gkfwtc_refreshLayout.setEnableLoadMore(false)
                }
                rv_list?.visibility = View.VISIBLE
                cltNoData?.visibility = View.GONE
            } else {
                // An empty first page shows the no-data view in place of the list.
                cltNoData.visibility = View.VISIBLE
                rv_list.visibility = View.GONE
            }
        } else {
            // Not a refresh, so the rows are appended after the existing ones.
            adapter.addData(data.toMutableList())
            if (data.size >= mPresenter.rows) {
                gkfwtc_refreshLayout.setEnableLoadMore(true)
            } else {
                gkfwtc_refreshLayout.setEnableLoadMore(false)
            }
        }
    }

    companion object {

        /**
         * 任务Uid
         */
        private const val TASK_UID = "taskUid"

        /**
         * 当前角色
         */
        private const val CURRENT_ROLE = "currentRole"

        /**
         * @param taskUid 任务Uid
         */
        fun newInstance(taskUid: String = ""): XmglTaskProgressFragment {
            val fragment = XmglTaskProgressFragment()
            fragment.arguments = bundleOf(
                TASK_UID to taskUid
            )
            return fragment
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both request codes lead to the same full reload; any other result code changes nothing.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == REQUEST_ADD_PROGRESS_CODE){
                mPresenter.getTaskProgressList(true, taskUid)
            }else if(requestCode == REQUEST_DETAIL_PROGRESS_CODE){
                mPresenter.getTaskProgressList(true, taskUid)
            }
        }
    }

    override fun onDestroy() {
        // Releases the presenter's pending work before the base class tears the fragment down.
        mPresenter.releaseDispose()
        super.onDestroy()
    }
}
