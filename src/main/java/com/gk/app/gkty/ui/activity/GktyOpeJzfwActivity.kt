/*
 * Shows a pull-to-refresh list of commodity items for one project module, with a title-bar button
 * that opens or offers to join that module's group chat. It is the view half of an MVP pair:
 * launch extras go to the presenter, refresh and load-more gestures call the presenter's load
 * methods, and the presenter answers through the loadData, hide and setLoadMoreEnable callbacks
 * below, which drive the adapter and the refresh layout. The first load in initData works only
 * because initView has already attached the refresh listener. The presenter's subscriptions are
 * released in onDestroy.
 */
package com.gk.app.gkty.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.rongcloud.rce.kit.agk.util.skipToGroupChat
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager
import cn.rongcloud.rce.kit.ui.group.JoinGroupStatusActivity

import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyChatRoomBean
import com.gk.app.gkty.bean.GktyCommodityData
import com.gk.app.gkty.contans.GktyConstants
import com.gk.app.gkty.mvp.contract.GktyOpeJzfwContract
import com.gk.app.gkty.mvp.presenter.GktyOpeJzfwPresenter
import com.gk.app.gkty.ui.adapter.GktyOpeJzfwAdapter
import com.gk.app.gkty.ui.widget.GktyJoinChatRoomPop
import com.pridalio.vediolib.StatusBarUtil
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class GktyOpeJzfwActivity : BaseMvpActivity<GktyOpeJzfwContract.IGktyOpeJzfwView, GktyOpeJzfwPresenter>(), GktyOpeJzfwContract.IGktyOpeJzfwView {
    /**
     * Created in initView; the presenter callbacks use safe calls, so they do nothing while this
     * is still null.
     */
    private var mAdapter: GktyOpeJzfwAdapter? = null

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun getContentLayoutId(): Int {
        return R.layout.gkty_activity_at
    }

    override fun createPresenter(): GktyOpeJzfwPresenter {
        return GktyOpeJzfwPresenter()
    }

    /**
     * With no extras the presenter is left untouched, so its projectId, moduleType and moduleName
     * keep whatever values it starts with.
     */
    override fun getBundleExtras(extras: Bundle?) {
        extras?.let {
            mPresenter.handleBundleExtras(it)
        }
    }


    override fun initView() {
        findViewById<AppCompatImageView>(R.id.iv_close).click {
            onBackPressed()
        }
        findViewById<AppCompatImageView>(R.id.iv_right_chat_room).visibility= View.VISIBLE
        findViewById<AppCompatImageView>(R.id.iv_right_chat_room).click {
            // Sends the presenter's own project id and module type back to it; the answer arrives
            // later through checkChatRoom.
            mPresenter.handleChatRoom(mPresenter.mProjectId,mPresenter.moduleType)
        }

        // Reads the name that handleBundleExtras stored in the presenter from the launch extras.
        findViewById<TextView>(R.id.tv_title).text = mPresenter.moduleName
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        findViewById<AppCompatImageView>(R.id.iv_right).visibility = View.GONE
        val drawableId = R.drawable.gkty_bg_b9d7fb_change_ffffff
        findViewById<RelativeLayout>(R.id.title_layout).setBackgroundResource(drawableId)
        findViewById<LinearLayout>(R.id.gksq_ope_new_iv).visibility = View.GONE
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableAutoLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(false) //关闭加载更多
        // Each pull-down turns load-more off again, so it stays off until the presenter calls
        // setLoadMoreEnable after the new first page arrives.
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setOnRefreshListener { // 下拉刷新
            findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(false) //关闭加载更多
            mPresenter.loadData()
        }
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setOnLoadMoreListener { // 上拉加载
            mPresenter.loadDataMore()
        }

        findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).layoutManager = LinearLayoutManager(this)
        mAdapter = GktyOpeJzfwAdapter(this)
        mAdapter?.setOnItemClickListener(object : GktyOpeJzfwAdapter.GktyOpeJzfwClickListener {
            // The adapter's reload request goes through autoRefresh, so it takes the same path as
            // a manual pull: spinner, then the refresh listener, then loadData. The debounce drops
            // repeated taps.
            override fun reload() {
                actionDebounceHandle {
                    findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).autoRefresh()
                }
            }

            // The debounce stops rapid repeat taps from starting several purchases of the same
            // item.
            override fun goBuy(bean: GktyCommodityData, position: Int) {
                actionDebounceHandle {
                    mPresenter.goBuy(bean)
                }
            }

        })
        findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).adapter = mAdapter
    }

    override fun initData() {
        // autoRefresh plays the refresh animation and fires the onRefresh listener set in
        // initView, which makes the first loadData call.
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).autoRefresh()
    }

    override fun onDestroy() {
        // Released before super.onDestroy so pending presenter work is dropped while the views
        // still exist.
        mPresenter?.releaseDispose()
        super.onDestroy()
    }

    override fun showToastMsg(msg: String?) {
        MyToastUtil.show(msg)
    }


    /**
     * Load state 1 marks a successful load in the adapter. An empty first page clears the list.
     * Otherwise the list is replaced and scrolled back to the top, so the refreshed data shows
     * from its first item.
     */
    override fun loadDataSuccess(firstEmpty: Boolean, beans: ArrayList<GktyCommodityData>?) {
        findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).visibility = View.VISIBLE
        mAdapter?.updateLoadStateCurr(1)
        if (firstEmpty) {
            mAdapter?.clearList()
        } else {
            mAdapter?.reSetList(beans)
            findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).scrollToPosition(0)
        }
    }

    /**
     * Load state 2 marks the error. The old items are cleared so stale data is not shown beside
     * the error state.
     */
    override fun loadDataError() {
        findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).visibility = View.VISIBLE
        mAdapter?.updateLoadStateCurr(2)
        mAdapter?.clearList()
    }

    /**
     * New items are added after the current ones, without scrolling.
     */
    override fun loadMoreDataSuccess(beans: ArrayList<GktyCommodityData>) {
        mAdapter?.appendList(beans)
    }

    override fun setLoadMoreEnable(enable: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(enable)
    }

    override fun hideRefresh(success: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).finishRefresh(success)
    }

    override fun hideLoadMore(success: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).finishLoadMore(success)
    }

    /**
     * Type 1 opens the group chat, with an empty id if groupUid is null. Type 2 shows a centered
     * popup, and confirming it opens JoinGroupStatusActivity with a group QR code string built
     * from groupUid and operatorId. Any other type does nothing.
     */
    override fun checkChatRoom(bean: GktyChatRoomBean, type: Int) {
        //目前有的状态有加入成功和未加入
        when(type){
            1 -> {//加入成功
                skipToGroupChat(this@GktyOpeJzfwActivity, bean.groupUid ?: "", "")
            }
            2 ->{//未加入
                CommonPopUtil.showCommonCenterPop2(
                    this,
                    GktyJoinChatRoomPop(this, mPresenter.moduleName) {
                        val intent=Intent(this,JoinGroupStatusActivity::class.java)
                        intent.putExtra("INTENT_JOIN_RESULT", QRCodeManager.generateGroupQRCodeString(bean.groupUid?:"",bean.operatorId?:""))
                        startActivity(intent)
                    }
                )
            }
        }
    }

    companion object {
        /**
         * Puts the launch parameters into the intent under these keys. getBundleExtras later
         * passes the resulting bundle to the presenter.
         */
        fun navigator(
            context: Activity,
            projectId: String?,
            projectType: Int,
            moduleName: String?,
            categoryId: String?,
            moduleType: Int
        ) {
            val intent = Intent(context, GktyOpeJzfwActivity::class.java)
            intent.putExtra("projectId", projectId)
            intent.putExtra(GktyConstants.PARAM_NAME_PROTYPE, projectType)
            intent.putExtra("moduleName", moduleName)
            intent.putExtra("categoryId", categoryId)
            intent.putExtra("moduleType", moduleType)
            context.startActivity(intent)
        }
    }
}
