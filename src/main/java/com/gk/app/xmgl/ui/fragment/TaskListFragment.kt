/*
 * Wires a pull-to-refresh layout and a RecyclerView to XmglTaskListPresenter. The arguments set by
 * newInstance reach the presenter through getBundleExtras. initData, a pull, resetTaskType and a
 * changed task coming back from the detail screen all call loadData. The presenter answers through
 * loadDataResult, which refills the adapter, and hideRefresh, which ends the pull.
 */
package com.gk.app.xmgl.ui.fragment

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gk.app.xmgl.R
import com.gk.app.xmgl.bean.XmglTaskListBean
import com.gk.app.xmgl.mvp.contract.XmglTaskListContract
import com.gk.app.xmgl.mvp.presenter.XmglTaskListPresenter
import com.gk.app.xmgl.ui.activity.XmglTaskDetailActivity
import com.gk.app.xmgl.ui.adapter.XmglTaskListAdapter
import com.dorvarex.lib.config.platform.base.BaseFragment
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 项目任务列表: the tasks of one project, filtered by the task type the project screen picks.
 */
class TaskListFragment : BaseFragment<XmglTaskListContract.IXmglTaskListView, XmglTaskListPresenter>(),
  XmglTaskListContract.IXmglTaskListView {

  companion object {
    /**
     * Argument keys; getBundleExtras hands them on to the presenter together with the rest of the
     * bundle.
     */
    const val PROJECT_ID = "projectId"
    const val TASK_TYPE = "taskType"

    /**
     * projectId may be null; bundleOf then stores a null value under its key.
     */
    fun newInstance(projectId: String?, taskType: Int): TaskListFragment {
      val fragment = TaskListFragment()
      fragment.arguments = bundleOf(
        PROJECT_ID to projectId,
        TASK_TYPE to taskType,
      )
      return fragment
    }
  }

  /**
   * The detail screen finishes with "mustRefresh" when the task changed.
   */
  private val REQUEST_CODE_DETAIL = 2001

  var mAdapter: XmglTaskListAdapter? = null

  override fun getTitleId(): Int {
    return 0
  }

  override fun getContentLayoutId(): Int {
    return R.layout.xmgl_fragment_task_list
  }

  override fun createPresenter(): XmglTaskListPresenter {
    return XmglTaskListPresenter()
  }

  override fun showCommonTitleLayout(): Boolean {
    return false
  }

  override fun getBundleExtras(extras: Bundle?) {
    if (extras != null) {
      // Without arguments, nothing is handed to the presenter.
      mPresenter.handleBundleExtras(extras)
    }
  }

  override fun initView(rootView: View) {
    val refreshLayout = rootView.findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout)
    // The whole list comes in one answer, so only pull to refresh is offered.
    refreshLayout.setEnableAutoLoadMore(false)
    refreshLayout.setEnableLoadMore(false)
    refreshLayout.setEnableRefresh(true)
    refreshLayout.setOnRefreshListener {
      mPresenter.loadData()
    }
    val recyclerView = rootView.findViewById<RecyclerView>(R.id.gkfwtc_recyclerview)
    recyclerView.layoutManager = LinearLayoutManager(activity)
    mAdapter = XmglTaskListAdapter(requireContext(), false, false)
    mAdapter?.setOnItemClickListener(object : XmglTaskListAdapter.OnTaskItemClick {
      override fun onTaskDetail(bean: XmglTaskListBean) {
        actionDebounceHandle {
          // The fragment is passed so the result comes back to its onActivityResult under
          // REQUEST_CODE_DETAIL; without a context the launch is skipped.
          XmglTaskDetailActivity.launch(
            context ?: return@actionDebounceHandle, this@TaskListFragment, bean.uid, REQUEST_CODE_DETAIL
          )
        }
      }
    })
    recyclerView.adapter = mAdapter
  }

  override fun initData(savedInstanceState: Bundle?) {
    mPresenter.loadData()
  }

  /**
   * The filter of the project screen picked another task type: the list is loaded again for it.
   */
  fun resetTaskType(taskType: Int) {
    // The type is set before loadData so the new load uses it.
    mPresenter.mTaskType = taskType
    mPresenter.loadData()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // A cancelled detail screen, or one that did not set mustRefresh, leaves the list as it is.
    if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_DETAIL &&
      data?.getBooleanExtra("mustRefresh", false) == true
    ) {
      mPresenter.loadData()
    }
  }

  override fun onDestroyView() {
    mPresenter?.releaseDispose()
    super.onDestroyView()
  }

  /*------------------XmglTaskListContract.IXmglTaskListView-------------------------*/
  override fun loadDataResult(beans: ArrayList<XmglTaskListBean>?, bCreateEnable: Boolean) {
    // Generics are erased, so the cast only widens the element type to nullable for resetAll and
    // checks nothing at run time.
    @Suppress("UNCHECKED_CAST")
    mAdapter?.resetAll(beans as ArrayList<XmglTaskListBean?>?, bCreateEnable)
    // Each reload scrolls back to the top; once the view is gone, view is null and this is
    // skipped.
    view?.findViewById<RecyclerView>(R.id.gkfwtc_recyclerview)?.scrollToPosition(0)
  }

  override fun hideRefresh(success: Boolean) {
    // The layout is looked up by id on each call, so a call after the view is gone does nothing.
    view?.findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout)?.finishRefresh(success)
  }
}
