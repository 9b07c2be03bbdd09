/*
 * Shows a project's milestone list in a pull-to-refresh RecyclerView, where row 0 may be a header
 * item (type 0) holding the project name, start and end dates and the current user's type. The
 * presenter loads data and calls back loadDataResult, which replaces the adapter list and updates
 * the host activity's title. Adapter clicks either open other screens for a result or open a date
 * picker. Those results, EventBus refresh events and date picks go back to the presenter. The
 * presenter reports edits through the change…Result methods, which patch the header row in place.
 */
package com.gk.app.xmgl.ui.fragment

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gk.app.xmgl.R
import com.gk.app.xmgl.bean.XmglMSListBean
import com.gk.app.xmgl.bean.XmglMsBean
import com.gk.app.xmgl.mvp.contract.XmglMilestoneListContract
import com.gk.app.xmgl.mvp.presenter.XmglMilestoneListPresenter
import com.gk.app.xmgl.ui.activity.XmglCreateMilestoneActivity
import com.gk.app.xmgl.ui.activity.XmglMilestoneDeatilActivity
import com.gk.app.xmgl.ui.activity.XmglProjectDetailActivity
import com.gk.app.xmgl.ui.activity.XmglTaskPrincipalActivity
import com.gk.app.xmgl.ui.adapter.XmglMsAdapter
import com.gk.app.xmgl.ui.widget.XmglYdmDatePop
import com.lxj.xpopup.XPopup
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.platform.base.BaseFragment
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import org.greenrobot.eventbus.Subscribe

/**
 * 项目里程碑列表
 */
class MilestoneListFragment : BaseFragment<XmglMilestoneListContract.IXmglMilestoneListView, XmglMilestoneListPresenter>(),
  XmglMilestoneListContract.IXmglMilestoneListView {

  companion object {
    /**
     * Key under which newInstance stores the project id; the whole bundle later reaches the
     * presenter through getBundleExtras.
     */
    const val PROJECT_ID = "projectId"

    /**
     * A null projectId is still put into the bundle as a null value.
     */
    fun newInstance(projectId: String?): MilestoneListFragment {
      val fragment = MilestoneListFragment()
      fragment.arguments = bundleOf(
        PROJECT_ID to projectId,
      )
      return fragment
    }
  }

  override fun getTitleId(): Int {
    return 0
  }

  override fun getContentLayoutId(): Int {
    return R.layout.xmgl_fragment_milestone_list
  }

  override fun createPresenter(): XmglMilestoneListPresenter {
    return XmglMilestoneListPresenter()
  }

  override fun showCommonTitleLayout(): Boolean {
    return false
  }

  /**
   * When extras are null, nothing is handed to the presenter.
   */
  override fun getBundleExtras(extras: Bundle?) {
    if (extras != null) {
      mPresenter.handleBundleExtras(extras)
    }
  }

  var mAdapter: XmglMsAdapter? = null
  override fun initView(rootView: View) {
    // Paging is switched off, so the list only reloads as a whole through pull-to-refresh.
    view!!.findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableAutoLoadMore(false)
    view!!.findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(false)
    view!!.findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableRefresh(true)
    view!!.findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setOnRefreshListener {
      mPresenter.loadData()
    }
    view!!.findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).layoutManager = (LinearLayoutManager(activity))
    // Stays null if the fragment has no context yet; every later mAdapter?. call then does
    // nothing.
    mAdapter = context?.let { XmglMsAdapter(it) }
    mAdapter?.setOnItemClickListener(object : XmglMsAdapter.OnMsItemClick {
      override fun onChangeUser() {
        actionDebounceHandle {
          val activity = activity
          if (activity != null) {
            // The picked user comes back in onActivityResult under REQUEST_CODE_USER_CHANGE as the
            // "userUid" extra.
            XmglTaskPrincipalActivity.launch(
              activity, this@MilestoneListFragment, mPresenter.mProjectId,
              "选择人员", REQUEST_CODE_USER_CHANGE
            )
          }
        }
      }

      override fun onChangeSTime(startTime: String) {
        actionDebounceHandle {
          if (context != null) {
            // true marks the start date, so the picked value goes to changeProStartTime.
            showDateChangePopS(context ?: return@actionDebounceHandle, startTime, true)
          }
        }
      }

      override fun onChangeETime(endTime: String) {
        actionDebounceHandle {
          if (context != null) {
            // false routes the picked value to changeProEndTime.
            showDateChangePopS(context ?: return@actionDebounceHandle, endTime, false)
          }
        }
      }

      override fun onCreateMs() {
        actionDebounceHandle {
          val context = context ?: return@actionDebounceHandle
          // Any RESULT_OK from this screen reloads the whole list, with no extras read.
          XmglCreateMilestoneActivity.lunch(
            context = context,
            fragment = this@MilestoneListFragment,
            projectUid = mPresenter.mProjectId,
            requestCode = REQUEST_CODE_CREATE
          )
        }
      }

      override fun onMsDetail(bean: XmglMSListBean) {
        actionDebounceHandle {
          // This screen answers with a "mustRefresh" boolean, which decides whether the list
          // reloads.
          XmglMilestoneDeatilActivity.lunch(
            context = context ?: return@actionDebounceHandle,
            fragment = this@MilestoneListFragment,
            projectUid = mPresenter.mProjectId,
            uid = bean.uid,
            requestCode = REQUEST_CODE_DETAIL
          )
        }
      }
    })
    view!!.findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).adapter = mAdapter
  }

  override fun initData(savedInstanceState: Bundle?) {
    mPresenter.loadData()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Registering here and unregistering in onDestroy keeps onEvent subscribed from creation to
    // destruction, not just while the view exists.
    MyEventUtils.register(this)
  }

  override fun onDestroy() {
    MyEventUtils.unregister(this)
    super.onDestroy()
  }

  val REQUEST_CODE_CREATE = 1001
  val REQUEST_CODE_DETAIL = 2001
  private val REQUEST_CODE_EDIT_PRONAME = 3001
  val REQUEST_CODE_USER_CHANGE = 3002
  /**
   * Only RESULT_OK results are acted on; a missing or empty string extra is treated the same as no
   * change.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (resultCode == RESULT_OK) {
      if (requestCode == REQUEST_CODE_EDIT_PRONAME) {
        val newValue = data?.getStringExtra("value") ?: ""
        if (!TextUtils.isEmpty(newValue)) {
          mPresenter.changeProName(newValue)
        }
      } else if (requestCode == REQUEST_CODE_USER_CHANGE) {
        val newUid = data?.getStringExtra("userUid") ?: ""
        if (!TextUtils.isEmpty(newUid)) {
          mPresenter.changeUser(newUid)
        }
      } else if (requestCode == REQUEST_CODE_CREATE) {
        //刷新
        mPresenter.loadData()
      } else if (requestCode == REQUEST_CODE_DETAIL) {
        //更新时
        val mustRefresh = data?.getBooleanExtra("mustRefresh", false) ?: false
        if (mustRefresh) {
          mPresenter.loadData()
        }
      }
    }
  }

  override fun onDestroyView() {
    // The presenter's disposables are released before the view is torn down.
    mPresenter?.releaseDispose()
    super.onDestroyView()
  }

  @Subscribe
  fun onEvent(eventBus: CommonEvent.RefreshProDetailEvent) {
    // Refresh events tagged with another project's id are ignored.
    if (eventBus.tag == mPresenter.mProjectId) {
      mPresenter.loadData()
    }
  }

  /*------------------XmglMilestoneListContract.IXmglMilestoneListView-------------------------*/
  override fun loadDataResult(beans: ArrayList<XmglMsBean>) {
    // The header exists only when the first bean has type 0; its headBean supplies the title and
    // the currentUserType == 1 flag.
    if (beans.size > 0 && beans.get(0).type == 0) {
      activity?.let {
        (it as XmglProjectDetailActivity).updateTitleUi(
          beans.get(0).headBean!!.projectName,
          beans.get(0).headBean!!.currentUserType == 1
        )
      }
    }
    mAdapter?.reSetList(beans)
    // After the list is replaced, the view jumps back to the top.
    view!!.findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).scrollToPosition(0)
  }

  override fun changeProStartResult(newStartTimeStr: String) {
    mAdapter?.let {
      // Only the header row is edited and redrawn; if there is no header, the new value is dropped
      // from the list.
      if (it.dataList.size > 0 && it.dataList.get(0).type == 0) {
        it.dataList.get(0).headBean?.startTime = newStartTimeStr;
        it.notifyItemChanged(0)
      }
    }
  }

  override fun changeProEndResult(newEndTimeStr: String) {
    mAdapter?.let {
      if (it.dataList.size > 0 && it.dataList.get(0).type == 0) {
        it.dataList.get(0).headBean?.endTime = newEndTimeStr;
        it.notifyItemChanged(0)
      }
    }
  }

  override fun changePrNameResult(newProNameStr: String) {
    mAdapter?.let {
      if (it.dataList.size > 0 && it.dataList.get(0).type == 0) {
        it.dataList.get(0).headBean?.projectName = newProNameStr;
        it.notifyItemChanged(0)
      }
    }
    // The activity title is updated even when the list has no header row.
    activity?.let { (it as XmglProjectDetailActivity).updateTitleUi(newProNameStr) }
  }

  override fun hideRefresh(success: Boolean) {
    // The success flag is passed straight to the refresh layout to end its animation.
    view!!.findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).finishRefresh(success)
  }

  fun showDateChangePopS(
    context: Context,
    timeSt: String?,
    bStart: Boolean
  ) {
    // -1 marks a field that could not be read, and is passed to the picker as-is.
    var year = -1
    var month = -1
    var day = -1
    // Only 10-character strings are parsed: year at 0–3, month at 5–6 and day at 8–9, with any
    // characters between them. If the month fails to parse, the day is never read. A day failure
    // alone keeps the year and month.
    if(!timeSt.isNullOrEmpty() && timeSt.length == 10) {
      try {
        year = timeSt.substring(0, 4).toInt()
        month = timeSt.substring(5, 7).toInt()
        try {
          day = timeSt.substring(8, 10).toInt()
        }catch (e:Exception){}
      }catch (e:Exception){}
    }
    XPopup.Builder(context).asCustom(XmglYdmDatePop(context, year, month, day) { year, month, day ->
      val timeStB = StringBuilder()
      // Builds the value as year/MM/dd with zero padding, so month 3 and day 7 become "03" and
      // "07".
      timeStB.append(year).append("/")
      if (month < 10) {
        timeStB.append("0").append(month).append("/")
      } else {
        timeStB.append(month).append("/")
      }
      if (day < 10) {
        timeStB.append("0" + day)
      } else {
        timeStB.append(day)
      }
      // bStart picks which presenter call gets the formatted string.
      if (bStart) {
        mPresenter.changeProStartTime(timeStB.toString())
      } else {
        mPresenter.changeProEndTime(timeStB.toString())
      }
    }).show()
  }
}
