/*
 * Shows a swipeable list of message log entries held by a presenter, where the user can mark
 * entries read or delete them, with pull-to-refresh and paged loading. initView wires the
 * RecyclerView, the item click support and the refresh callbacks to presenter calls. The presenter
 * answers through view callbacks such as loadMsgSuccess, deleteMsgSuccess and readMsgSuccess,
 * which refill the adapter and toggle the empty layout. A read or delete sets a flag that
 * onBackPressed turns into RESULT_OK when the screen closes.
 */
package com.gk.app.gkdx.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.gk.app.gkdx.R
import com.gk.app.gkdx.mvp.bean.SmsLogsInfo
import com.gk.app.gkdx.mvp.contract.MessageCenterContract
import com.gk.app.gkdx.mvp.presenter.MessageCenterPresenter
import com.gk.app.gkdx.ui.adapter.MessageCenterAdapter
import com.gk.app.gkdx.ui.widget.SmsMsgDecoration
import com.gk.app.gkdx.ui.widget.SmsMsgItemClickSupport
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.sdk.widgets.SwipeMenuLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.gkdx_activity_message_center.*

class MessageCenterActivity :
  BaseMvpActivity<MessageCenterContract.IMessageCenterView, MessageCenterPresenter>(),
  MessageCenterContract.IMessageCenterView {
  // Set by every successful read or delete and never reset; when it stays false, onBackPressed
  // finishes without setting any result.
  var changed = false
  private var mAdapter: MessageCenterAdapter? = null
  // Kept as a field because showItemAnim later asks it for visible positions and row views.
  private var linearLayoutManager: LinearLayoutManager? = null
  override fun getContentLayoutId(): Int {
    return R.layout.gkdx_activity_message_center
  }

  override fun initData() {
    mPresenter!!.loadData()
  }

  override fun showCommonTitleLayout(): Boolean {
    return true
  }

  override fun getTitleId(): Int {
    return R.string.gkdx_messaga_center_tile
  }

  override fun initView() {
    // Load more starts off and is switched on only through setLoadMoreEnable.
    gkfwtc_refreshLayout.setEnableAutoLoadMore(false)
    gkfwtc_refreshLayout.setEnableLoadMore(false)
    linearLayoutManager = LinearLayoutManager(mContext)
    gkfwtc_recyclerview.layoutManager = linearLayoutManager
    gkfwtc_recyclerview.addItemDecoration(SmsMsgDecoration(SizeUtils.dp2px(7f)))
    // Detach any previously attached click support before attaching a new one
    SmsMsgItemClickSupport.removeFrom(gkfwtc_recyclerview)
    val onItemClickSupport = SmsMsgItemClickSupport.addTo(
      gkfwtc_recyclerview
    )
    onItemClickSupport.setOnItemClickListener(object :
      SmsMsgItemClickSupport.OnItemClickListener {
      override fun onMsgItemReadClick(
        viewHolder: RecyclerView.ViewHolder?,
        recyclerView: RecyclerView?,
        position: Int,
        v: View?
      ) {
        (viewHolder?.itemView as SwipeMenuLayout).smoothClose()
        // The opened swipe menu is closed before the presenter call, and the position is handed
        // over unchanged for the presenter to resolve.
        mPresenter!!.readMsg(position)
      }

      override fun onMsgItemDeleteClick(
        viewHolder: RecyclerView.ViewHolder?,
        recyclerView: RecyclerView?,
        position: Int,
        v: View?
      ) {
        (viewHolder?.itemView as SwipeMenuLayout).smoothClose()
        mPresenter!!.deleteMsg(position)
      }

      // Tapping the row body does nothing; only the read and delete actions reach the presenter.
      override fun onMsgItemLayoutClick(
        viewHolder: RecyclerView.ViewHolder?,
        recyclerView: RecyclerView?,
        position: Int,
        v: View?
      ) {
      }
    })
    gkfwtc_refreshLayout.setOnRefreshListener(object : OnRefreshListener {
      override fun onRefresh(refreshLayout: RefreshLayout) {
        // Load more is switched off whenever a refresh starts, so a load-more cannot run during
        // the refresh until setLoadMoreEnable turns it back on.
        gkfwtc_refreshLayout.setEnableLoadMore(false)
        mPresenter!!.refreshData()
      }
    })
    gkfwtc_refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
      override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPresenter!!.loanMoreData()
      }
    })
    mAdapter = MessageCenterAdapter(mContext!!)
    // The adapter first shows whatever the presenter already holds in sourceData; loaded data
    // arrives later through loadMsgSuccess.
    mAdapter?.fillList(mPresenter!!.sourceData)
    gkfwtc_recyclerview.adapter = mAdapter
  }

  override fun showDataErrorDialog() {
    // The dialog appears only when the top activity's class name contains this class's simple
    // name, otherwise the error is dropped; Retry calls loadData again, and Cancel goes through
    // onBackPressed, so a pending changed flag still yields RESULT_OK.
    val activity = ActivityUtils.getTopActivity()
    val className = activity.componentName.className
    if (className.contains(MessageCenterActivity::class.simpleName.toString())) {
      showMessageDialog("初始化数据失败，请检查网络后重试", "重试", "取消", {
        mPresenter!!.loadData()
      }) { onBackPressed() }
    }
  }

  override fun showToastMsg(msg: String?) {
    MyToastUtil.show(msg)
  }

  override fun loadMsgSuccess(dataSource: ArrayList<SmsLogsInfo.LogDetailInfo>) {
    mAdapter?.fillList(dataSource)
    // An empty result shows the empty layout, and any entries hide it.
    if (dataSource.size > 0) {
      gkfwtc_empty_layout.visibility = View.GONE
    } else {
      gkfwtc_empty_layout.visibility = View.VISIBLE
    }
  }

  override fun deleteMsgSuccess(dataSource: ArrayList<SmsLogsInfo.LogDetailInfo>) {
    // An empty list is cleared rather than refilled; in both cases changed is set and the empty
    // layout follows the same size check.
    if (dataSource.size == 0) {
      mAdapter?.clearList()
    } else {
      mAdapter?.fillList(dataSource)
    }
    changed = true
    if (dataSource.size > 0) {
      gkfwtc_empty_layout.visibility = View.GONE
    } else {
      gkfwtc_empty_layout.visibility = View.VISIBLE
    }
  }

  override fun readMsgSuccess(dataSource: ArrayList<SmsLogsInfo.LogDetailInfo>) {
    // Only the adapter contents and the changed flag are updated here; the empty layout is left as
    // it was.
    mAdapter?.fillList(dataSource)
    changed = true
  }

  override fun showItemAnim(position: Int) {
    try {
      /**
       * 动画跟三个因素有关
       * 1、当前数据的滑动
       * 2、数据操作的滑动位置
       * 3、数据动画的播放
       */
      gkfwtc_recyclerview.postDelayed({
        // First step, after 400 ms: a row below the last visible one is scrolled to the top with
        // offset 0, so position 12 with last visible 8 scrolls to 12, while rows above the visible
        // range are not scrolled to; the second step, after 1000 ms, animates the row.
        val lastVisible = linearLayoutManager?.findLastVisibleItemPosition()
        if (position > lastVisible!!) { //滑动到下面
          linearLayoutManager?.scrollToPositionWithOffset(position, 0)
        }
      }, 400)
      // If the row is still off screen, findViewByPosition returns null and the posted Runnable,
      // which runs later on the main thread outside the surrounding try, skips the animation.
      gkfwtc_recyclerview.postDelayed({
        val targetView = linearLayoutManager?.findViewByPosition(position) ?: return@postDelayed
        // The whole row, cast to SwipeMenuLayout, plays the gkdx_item_alpha_anim animation.
        val swipeMenuLayout = gkfwtc_recyclerview.getChildViewHolder(
          targetView
        )?.itemView as SwipeMenuLayout
        val alphaAnim = AnimationUtils.loadAnimation(
          mContext,
          R.anim.gkdx_item_alpha_anim
        )
        swipeMenuLayout.startAnimation(alphaAnim)
      }, 1000)
    } catch (e: Exception) {

    }
  }

  override fun hideRefresh(success: Boolean) {
    gkfwtc_refreshLayout.finishRefresh(success)
  }

  override fun hideLoadMore(success: Boolean) {
    gkfwtc_refreshLayout.finishLoadMore(success)
  }

  override fun setLoadMoreEnable(enable: Boolean) {
    gkfwtc_refreshLayout.setEnableLoadMore(enable)
  }

  override fun onBackPressed() {
    if (changed) {
      val intent = Intent()
      // The intent carries no extras, so the caller only receives the result code.
      setResult(RESULT_OK, intent)
    }
    finish()
  }

  override fun onDestroy() {
    // The presenter's releaseDispose is called before the base class teardown.
    mPresenter?.releaseDispose()
    super.onDestroy()
  }

  override fun getBundleExtras(extras: Bundle?) {
    // The extras are passed on unchanged and may be null.
    mPresenter!!.handleBundleExtras(extras)
  }

  override fun createPresenter(): MessageCenterPresenter {
    return MessageCenterPresenter()
  }
}
