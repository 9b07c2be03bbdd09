/*
 * Shows one module's content feed with pull-to-refresh and paging, a horizontally paged strip of
 * service module tabs with a dot indicator, and header actions for a chat room, a manager "more"
 * menu and a new-post button. The presenter holds the launch extras and loading logic. It answers
 * through the view methods here (loadDataSuccess, loadTopServiceSuccess, checkChatRoom and the
 * handle*Success callbacks), and those methods write straight into mAdapter.dataList. Screens
 * opened for a result either patch one row in place or trigger a full refresh. Any local change
 * sets eHandled, so leaving the screen returns RESULT_OK to whoever started it through navigator.
 */
package com.gk.app.gkty.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import cn.rongcloud.rce.kit.agk.util.skipToGroupChat
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager
import cn.rongcloud.rce.kit.ui.group.JoinGroupStatusActivity
import com.blankj.utilcode.util.SizeUtils
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GkspTriple
import com.gk.app.gkty.bean.GktyChatRoomBean
import com.gk.app.gkty.bean.GktyOpeItemBean
import com.gk.app.gkty.bean.GktyOpeItemRichBean
import com.gk.app.gkty.bean.GktyServiceModuleEntity
import com.gk.app.gkty.contans.GktyConstants
import com.gk.app.gkty.mvp.contract.GktyOpeAtContract
import com.gk.app.gkty.mvp.presenter.GktyOpeAtPresenter
import com.gk.app.gkty.ui.adapter.GktyOpeCommonAdapter
import com.gk.app.gkty.ui.adapter.GktyOpeServiceModuleTabAdapter
import com.gk.app.gkty.ui.adapter.GktyOpeTopServiceModuleAdapter
import com.gk.app.gkty.ui.interfaces.GktyOpeAppletListener
import com.gk.app.gkty.ui.interfaces.GktyOpeOnItemClickListener
import com.gk.app.gkty.ui.utils.skipToPersonDetail
import com.gk.app.gkty.ui.utils.shareMsg
import com.gk.app.gkty.ui.widget.GktyJoinChatRoomPop
import com.gk.app.gkty.ui.widget.GktyOpeAtMorePop
import com.pridalio.vediolib.StatusBarUtil
import com.dorvarex.lib.config.gkfwtc.ui.entity.ServiceModuleEntity
import com.dorvarex.lib.config.gkfwtc.utils.ModuleSkipUtils
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import kotlinx.android.synthetic.main.gkty_activity_at.*

class GktyOpeAtActivity : BaseMvpActivity<GktyOpeAtContract.IGktyOpeAtView, GktyOpeAtPresenter>(), GktyOpeAtContract.IGktyOpeAtView {

    // Row index in mAdapter.dataList that a REQUEST_CODE_DETAIL result applies to.
    // onActivityResult uses it only when it is below the list size and that row's uid equals the
    // returned requestUid.
    var detailPosition = 0
    // Set whenever a row is changed here or by a detail result; onBackPressed then finishes with
    // RESULT_OK instead of the default back behaviour.
    private var eHandled = false

    // A detail result patches or removes one row. Edit and refresh results both just call
    // autoRefresh, which reloads everything.
    val REQUEST_CODE_DETAIL = 1001
    private val REQUEST_CODE_EDIT = 2001
    private val REQUEST_CODE_REFRESH = 1002

    // The adapter's dataList is mutated directly by the result and success handlers below, each
    // followed by its own notify call.
    var mAdapter: GktyOpeCommonAdapter? = null
    var mServiceModuleTab: GktyOpeServiceModuleTabAdapter? = null
    // Modules per page of the top strip; used only to count indicator dots, e.g. 31 modules give 3
    // pages.
    private val func_pager_count = 15

    // The base class builds the screen from these hooks; the shared title bar is turned off
    // because this layout has its own title_layout.
    override fun getContentLayoutId() = R.layout.gkty_activity_at
    override fun createPresenter() = GktyOpeAtPresenter()
    override fun getTitleId() = 0
    override fun showCommonTitleLayout() = false

    // Extras are passed to the presenter only when present; with null extras its fields keep their
    // initial values.
    override fun getBundleExtras(extras: Bundle?) {
        extras?.let {
            mPresenter.handleBundleExtras(it)
        }
    }

    // Wires the header, title style, feed list and top module strip. Click handlers read presenter
    // fields when they fire, not when they are set up.
    override fun initView() {
        iv_close.click {  onBackPressed() }
        // The tip bar shows only when the presenter has prompt text and the user has not dismissed
        // it for this projectUid; the flag key is built the same way when dismissing.
        if (!TextUtils.isEmpty(mPresenter.yellowBarPrompt)){//首页内容提示栏
            val value = MmkvUtil.getBoolean(
                "gkfwtc", "gksq_tzsc_content_remind" + mPresenter.projectUid, false)
            if (!value){
                cl_remind.visibility = View.VISIBLE
                tv_remind.text = mPresenter.yellowBarPrompt
            }else{
                cl_remind.visibility = View.GONE
            }
        }
        //AT页也有聊天室
        if (1 == mPresenter.showChatRoom){
            iv_right_chat_room.visibility = View.VISIBLE
            iv_right_chat_room.click {
                mPresenter.handleChatRoom(mPresenter.projectUid, mPresenter.moduleType)
            }
        }else{
            iv_right_chat_room.visibility = View.GONE
        }
        //右上角更多按钮
        if (mPresenter.userBManager){
            iv_right_more.visibility = View.VISIBLE
            iv_right_more.setOnClickListener {
                CommonPopUtil.showCommonBottomPop(
                    this,
                    GktyOpeAtMorePop(
                        this,
                        0,
                        mPresenter.powerList
                    ) { type: Int ->
                        when (type) {
                            1 -> {
                                GktyOpeTopLabelDialogFragment.getInstance(
                                    mPresenter.projectUid,
                                    mPresenter.moduleType
                                ).show(
                                    supportFragmentManager,
                                    "GktyOpeTopLabelDialogFragment"
                                )
                            }
                            2, 3 -> {
                                GktyOpeSettingReasonDialogFragment.getInstance(
                                    this,
                                    type,
                                    mPresenter.moduleType
                                ).show(
                                    supportFragmentManager,
                                    "GktyOpeSettingReasonDialogFragment"
                                )
                            }
                        }
                    })
            }
        }else{
            iv_right_more.visibility = View.GONE
        }
        // Storing true hides the bar on every later visit to this project, because initView checks
        // this flag first.
        img_close_remind.click {
            MmkvUtil.putBoolean("gkfwtc", "gksq_tzsc_content_remind" + mPresenter.projectUid,true )
            cl_remind.visibility = View.GONE
        }

        //获取头部属性
        val titlePari: GkspTriple = mPresenter.getTitlePari()
        tv_title.text = titlePari.title
        when (titlePari.type) {
            1 -> {
                StatusBarUtil.setTranslucentForImageView(this, 0, null)
                iv_right.visibility = View.GONE
                title_layout.setBackgroundResource(R.drawable.gkty_bg_b9d7fb_change_ffffff)
            }
            2 -> {
                StatusBarUtil.setTranslucentForImageView(this, 0, null)
                iv_right.visibility = View.VISIBLE
                iv_right.setBackgroundResource(R.drawable.gkty_icon_party_title_right)
                title_layout.setBackgroundResource(R.drawable.gkty_icon_party_news_title_top)
            }
            else -> {
                // Without translucency the title views no longer need room for the status bar, so
                // the bar height and margins are rewritten below.
                val window: Window = this.getWindow()
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                // setStatusBarColor exists only from Lollipop, hence the check; the flag added
                // just above lets the window paint that colour.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.setStatusBarColor(resources.getColor(R.color.common_color_FFF7F7F7))
                }
                title_layout.setBackgroundColor(resources.getColor(R.color.common_color_FFF7F7F7))

                iv_right.visibility = View.GONE
                //重新设置布局
                val statusBarLp = title_layout.layoutParams
                statusBarLp.height = SizeUtils.dp2px(48f)
                title_layout.layoutParams = statusBarLp

                val heightPx = SizeUtils.dp2px(0f)
                val lp: RelativeLayout.LayoutParams = tv_title.layoutParams as RelativeLayout.LayoutParams
                lp.topMargin = heightPx
                tv_title.layoutParams = lp

                val lpc: RelativeLayout.LayoutParams = iv_close.layoutParams as RelativeLayout.LayoutParams
                lpc.topMargin = heightPx
                iv_close.layoutParams = lpc
            }
        }

        // Publishing is started with REQUEST_CODE_REFRESH, so a successful publish returns
        // RESULT_OK and onActivityResult refreshes the feed.
        gksq_ope_new_iv.visibility = if (mPresenter.newShown) View.VISIBLE else View.GONE
        gksq_ope_new_iv.click {
            GktyQuestPublishActivity.launch2(
                this,
                mPresenter.projectUid,
                mPresenter.projectType,
                mPresenter.moduleApiType,
                mPresenter.moduleName,
                mPresenter.moduleHint,
                mPresenter.topLabel,
                "",
                REQUEST_CODE_REFRESH
            )
        }

        //刷新控件设置
        gkfwtc_refreshLayout.setEnableAutoLoadMore(false)
        gkfwtc_refreshLayout.setEnableLoadMore(false)
        // A pull reloads both the feed and the top module strip, the same pair of calls as
        // initData.
        gkfwtc_refreshLayout.setOnRefreshListener {
            gkfwtc_refreshLayout.setEnableLoadMore(false)
            mPresenter.loadData()
            mPresenter.handleTopSubModule()
        }
        gkfwtc_refreshLayout.setOnLoadMoreListener {
            mPresenter.loadDataMore()
        }
        //内容列表设置
        gkfwtc_recyclerview.layoutManager = LinearLayoutManager(this)
        gkfwtc_recyclerview.setNestedScrollingEnabled(false)
        mAdapter = GktyOpeCommonAdapter(this, mPresenter.moduleApiType, mPresenter.projectType)
        // The two goMoreDeatil overloads differ only by the extra any argument. The four-argument
        // one routes to the score action, and the other to the type action.
        mAdapter!!.setOnItemRichListener(object :  GktyOpeAppletListener {
            override fun goMoreDeatil(type: String, bean: GktyOpeItemRichBean, textUid: String?) {
                actionDebounceHandle { GoMoreDetailTypeAction(type, bean, this@GktyOpeAtActivity, textUid)() }
            }

            override fun goMoreDeatil(type: String, bean: GktyOpeItemRichBean, textUid: String?, any: Any?) {
                actionDebounceHandle { GoMoreDetailScoreAction(type, any, this@GktyOpeAtActivity, bean)() }
            }
        })
        // Every callback except webDetail runs through actionDebounceHandle.
        mAdapter?.let {
            it.setOnItemClickListener(object : GktyOpeOnItemClickListener {
                override fun action(actionType: Int, bean: GktyOpeItemBean, position: Int, view: View?) {
                    // A null view makes return@actionDebounceHandle leave the lambda, so no
                    // ActionClickAction is created.
                    actionDebounceHandle { ActionClickAction(actionType, bean, this@GktyOpeAtActivity, position, view ?: return@actionDebounceHandle)() }
                }

                override fun detail(actionType: Int, position: Int, projectId: String?, requestId: String?) {
                    actionDebounceHandle { DetailAction(this@GktyOpeAtActivity, position, actionType, projectId, requestId)()  }
                }

                override fun webDetail(actionType: Int, position: Int, projectId: String?, requestId: String?, webUrl: String?) {
                    // Both the url and requestId must be non-empty. requestUid is appended with
                    // '&', so "x?a=1" becomes "x?a=1&requestUid=R", and the web page is opened for
                    // REQUEST_CODE_REFRESH.
                    if (!TextUtils.isEmpty(webUrl) && !TextUtils.isEmpty(requestId)) {
                        val bundle = Bundle()
                        bundle.putInt("web_title", R.string.gkfwtc_service_ad_title)
                        bundle.putString("web_url", "$webUrl&requestUid=$requestId")
                        SkipRouterUtil.skip("/mine/web/main", bundle, this@GktyOpeAtActivity, REQUEST_CODE_REFRESH)
                    }
                }

                override fun personDetail(projectId: String?, uid: String?) {
                    actionDebounceHandle { skipToPersonDetail(uid) }
                }

                override fun reload() {
                    actionDebounceHandle { gkfwtc_refreshLayout.autoRefresh() }
                }

                override fun contentCopy(content: String?) {
                    actionDebounceHandle { ContentCopyAction(content, this@GktyOpeAtActivity)() }
                }
            })
        }
        gkfwtc_recyclerview.adapter = mAdapter

        //横向滑动recyclerview
        val topServiceSnapHelper = PagerSnapHelper()
        gksq_top_service_recyclerview.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) //指定滑动方向为水平
        topServiceSnapHelper.attachToRecyclerView(gksq_top_service_recyclerview)
        mServiceModuleTab = GktyOpeServiceModuleTabAdapter(this)
        gksq_top_service_recyclerview.adapter = mServiceModuleTab
        // The adapter reports its content height and the strip is resized to match, so pages of
        // different heights are not clipped.
        mServiceModuleTab?.setOnViewHeightChangeListener(object : GktyOpeServiceModuleTabAdapter.OnViewHeightChangeListener {
            override fun heightChange(height: Int) {
                val layoutParams = gksq_top_service_recyclerview.layoutParams
                layoutParams.height = height
                gksq_top_service_recyclerview.layoutParams = layoutParams
            }
        })
        // Only when scrolling settles is the snapped view's adapter position sent to
        // onIndicatorChanged, which ignores positions at or beyond the dot count.
        gksq_top_service_recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val centerView =
                        topServiceSnapHelper.findSnapView(gksq_top_service_recyclerview?.layoutManager) ?: return //找到当前对齐的view
                    val currentPosition =
                        gksq_top_service_recyclerview?.layoutManager?.getPosition(centerView) ?: return //返回该视图的适配器位置

                    //更新指示器的位置
                    onIndicatorChanged(currentPosition)
                }
            }
        })
        // bean.position picks the path. A value of 1 converts the bean into a ServiceModuleEntity
        // and lets ModuleSkipUtils route it; 2 picks a screen from serviceType and contentType.
        mServiceModuleTab?.setOnItemClickListener(object : GktyOpeTopServiceModuleAdapter.OnModuleItemClickListener {
            override fun itemClick(bean: GktyServiceModuleEntity) {
                if (1 == bean.position){//事项
                    val entity = ServiceModuleEntity(
                        bean.moduleType,
                        bean.moduleId,
                        bean.moduleImageId,
                        bean.moduleImageUrl,
                        bean.moduleName,
                        bean.modulePath,
                        1,
                        bean.moduleAddState,
                        "0",
                        bean.moduleSkipType,
                        bean.recommend,
                        bean.shortBean)
                    ModuleSkipUtils.handleModuleSkipSq(
                        this@GktyOpeAtActivity,
                        entity,
                        "/gkty/opearation_area"
                    )
                }else if (2 == bean.position){//模块
                    // serviceType is tested before contentType, so a module with serviceType 2
                    // always opens as a web page whatever its contentType.
                    if (2 == bean.serviceType) { //内部网页
                        val bundle = Bundle()
                        bundle.putInt("web_title", R.string.gkfwtc_service_ad_title)
                        bundle.putString("web_url", bean.modulePath)
                        SkipRouterUtil.skipGreen("/mine/web/main", bundle)
                    } else if (3 == bean.contentType) {
                        GktyOpeJzfwActivity.navigator(this@GktyOpeAtActivity, mPresenter!!.mProjectId, mPresenter!!.projectType, bean.moduleName, bean.productCategoryId, bean.moduleId)
                    } else if (4 == bean.contentType) {        //议事会
                        GktyAssemblyHallActivity.launch(
                            this@GktyOpeAtActivity,
                            mPresenter!!.projectType,
                            mPresenter!!.mProjectId,
                            bean.moduleId.toString(),
                            "0",
                            bean.moduleName,
                            bean.showChatRoom,
                            bean.moduleId,
                            bean.moduleName,
                            bean.moduleDesc,
                            bean.topLabel,
                            bean.power,
                            true
                        )
                    } else if (5 == bean.contentType) {
                        GktyRoomListActivity.launch(this@GktyOpeAtActivity, mPresenter!!.mProjectId, bean.moduleId)
                    } else if (6 == bean.contentType) { //物业报修
                        GktyOpePropertyRepairActivity.navigator(
                            this@GktyOpeAtActivity,
                            mPresenter!!.mProjectId,
                            mPresenter!!.projectType,
                            bean.moduleName,
                            bean.moduleDesc,
                            bean.moduleId,
                            bean.showChatRoom,
                            bean.power)
                    }else if (12 == bean.contentType) {
                        GktyHandleComplainListActivity.navigator(
                            this@GktyOpeAtActivity,
                            mPresenter!!.mProjectId,
                            mPresenter!!.projectType,
                            bean.moduleName,
                            bean.moduleDesc,
                            bean.moduleId,
                            bean.showChatRoom,
                            bean.power)
                    } else {
                        // Any contentType not matched above opens another instance of this
                        // activity for the chosen module, with request code 10000.
                        GktyOpeAtActivity.navigator(this@GktyOpeAtActivity, mPresenter!!.mProjectId, mPresenter!!.projectType, bean.moduleName, bean.moduleDesc, bean.moduleId, bean.releasePower, bean.showChatRoom, bean.yellowBarPrompt, bean.topLabel, bean.power, 10000)
                    }
                }
            }

        })
    }

    // The first load fetches the feed and the top modules; later pulls repeat the same two calls.
    override fun initData() {
        mPresenter.loadData()
        mPresenter.handleTopSubModule()
    }

    // Presenter cleanup runs before the base class tears down the activity.
    override fun onDestroy() {
        mPresenter?.releaseDispose()
        super.onDestroy()
    }

    // Only RESULT_OK results are handled. A detail result sets eHandled even when data is null.
    // With eDelete the row is removed; otherwise six status fields are copied, and missing extras
    // default to 0.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK){
            if (requestCode == REQUEST_CODE_DETAIL){
                eHandled = true
                data?.let {
                    // Both branches check the size and the uid before touching the row. With
                    // detailPosition 3 and five rows whose row 3 has the returned uid, that row is
                    // updated; if the list has shrunk to three rows, the result is dropped.
                    if (mAdapter?.dataList != null && mAdapter?.dataList!!.size > detailPosition){
                        val requestUid = it.getStringExtra("requestUid")
                        val eDelete = it.getBooleanExtra("eDelete", false)
                        if (eDelete){
                            val bean = mAdapter?.dataList!![detailPosition]
                            if (requestUid == bean.uid){
                                mAdapter?.dataList!!.removeAt(detailPosition)
                                // Removal shifts every later row, so the whole list is rebound
                                // instead of just one item.
                                mAdapter?.notifyDataSetChanged()
                            }
                        }else{
                            val topStatus: Int = it.getIntExtra("topStatus", 0)
                            val moduleTopStatus: Int = it.getIntExtra("moduleTopStatus", 0)
                            val isLike: Int = it.getIntExtra("isLike", 0)
                            val isClassic: Int = it.getIntExtra("isClassic", 0)
                            val isCollection: Int = it.getIntExtra("isCollection", 0)
                            val dzNum: Int = it.getIntExtra("dzNum", 0)
                            val data1 = mAdapter?.dataList!![detailPosition]
                            if (requestUid == data1.uid){
                                mAdapter?.dataList!![detailPosition].topStatus = topStatus
                                mAdapter?.dataList!![detailPosition].moduleTopStatus = moduleTopStatus
                                mAdapter?.dataList!![detailPosition].isCollection = isCollection
                                mAdapter?.dataList!![detailPosition].isLike = isLike
                                mAdapter?.dataList!![detailPosition].isClassic = isClassic
                                mAdapter?.dataList!![detailPosition].dzNum = dzNum
                                // Only this row changed, so only its item is rebound.
                                mAdapter?.notifyItemChanged(detailPosition)
                            }
                        }
                    }
                }
            }else if (requestCode == REQUEST_CODE_EDIT){
                gkfwtc_refreshLayout.autoRefresh()
            }else if (requestCode == REQUEST_CODE_REFRESH){
                gkfwtc_refreshLayout.autoRefresh()
            }
        }
    }

    // After any change the caller gets RESULT_OK; otherwise back behaves normally.
    override fun onBackPressed() {
        if (eHandled) {
            setResult(RESULT_OK)
            finish()
        } else super.onBackPressed()
    }

    // Type 1 opens the group chat at once, with an empty id if groupUid is null. Type 2 first
    // shows a join prompt, whose confirm opens JoinGroupStatusActivity with a QR string built from
    // groupUid and operatorId. Other types do nothing.
    override fun checkChatRoom(bean: GktyChatRoomBean, type: Int){
        when(type){
            1 -> {
                skipToGroupChat(this, bean.groupUid ?: "", "")
            }
            2 -> {
                CommonPopUtil.showCommonCenterPop2(
                    this,
                    GktyJoinChatRoomPop(
                        this,
                        mPresenter.moduleName
                    ) {
                        val intent = Intent(this, JoinGroupStatusActivity::class.java)
                        intent.putExtra("INTENT_JOIN_RESULT",
                            QRCodeManager.generateGroupQRCodeString(
                                bean.groupUid ?: "",
                                bean.operatorId ?: ""
                            )
                        )
                        this.startActivity(intent)
                    })
            }
        }
    }

    override fun showToastMsg(msg: String?) {
        MyToastUtil.show(msg)
    }

    // The adapter's load state becomes 1 here and 2 on error. An empty first page clears the list;
    // otherwise the list is replaced and scrolled to the top so the new first row is visible.
    override fun loadDataSuccess(firstEmpty: Boolean, beans: java.util.ArrayList<GktyOpeItemBean>?) {
        gkfwtc_recyclerview.visibility = View.VISIBLE
        mAdapter?.updateLoadStateCurr(1)
        if (firstEmpty){
            mAdapter?.clearList()
        }else{
            mAdapter?.reSetList(beans)
            gkfwtc_recyclerview.scrollToPosition(0)
        }
    }

    // On failure the list is still made visible and cleared, and the adapter is given state 2.
    override fun loadDataError() {
        gkfwtc_recyclerview.visibility = View.VISIBLE
        mAdapter?.updateLoadStateCurr(2)
        mAdapter?.clearList()
    }

    // Paged results are appended after the rows already shown; paging itself is switched through
    // setLoadMoreEnable.
    override fun loadMoreDataSuccess(beans: java.util.ArrayList<GktyOpeItemBean>?) {
        mAdapter?.appendList(beans)
    }

    override fun setLoadMoreEnable(enable: Boolean) {
        gkfwtc_refreshLayout.setEnableLoadMore(enable)
    }

    override fun hideRefresh(success: Boolean) {
        gkfwtc_refreshLayout.finishRefresh(success)
    }

    override fun hideLoadMore(success: Boolean) {
        gkfwtc_refreshLayout.finishLoadMore(success)
    }

    // Status 1 adds one to scNum and any other status takes one away, clamped at zero: scNum 0
    // with status 0 goes to -1 and is reset to 0. The payload lets the adapter rebind part of the
    // row.
    override fun handleCollectSuccess(position: Int, status: Int) {
        eHandled = true
        val dataList = mAdapter?.dataList
        if (dataList != null && dataList.size > position){
            dataList[position].isCollection = status
            if (status == 1) dataList[position].scNum = dataList[position].scNum + 1 else {
                dataList[position].scNum = dataList[position].scNum - 1
                if (dataList[position].scNum < 0) dataList[position].scNum = 0
            }
            mAdapter?.notifyItemChanged(position, 3001)
        }
    }

    // Same counting as collect, on dzNum: dzNum 5 with status 1 becomes 6, and dzNum 0 with status
    // 0 stays 0; it uses its own payload value.
    override fun handleLikeSuccess(position: Int, status: Int) {
        eHandled = true
        val dataList = mAdapter?.dataList
        if (dataList != null && dataList.size > position){
            dataList[position].isLike = status
            if (status == 1) dataList[position].dzNum = dataList[position].dzNum + 1 else {
                dataList[position].dzNum = dataList[position].dzNum - 1
                if (dataList[position].dzNum < 0) dataList[position].dzNum = 0
            }
            mAdapter?.notifyItemChanged(position, 3002)
        }

    }

    // Classic status has no counter, so the row is rebound without a payload.
    override fun handleClassicSuccess(position: Int, status: Int) {
        eHandled = true
        val dataList = mAdapter?.dataList
        if (dataList != null && dataList.size > position){
            dataList[position].isClassic = status
            mAdapter?.notifyItemChanged(position)
        }
    }

    // Indexes after the removed row shift down by one, which is why the whole list is notified.
    override fun handleDeleteSuccess(position: Int) {
        eHandled = true
        val dataList = mAdapter?.dataList
        if (dataList != null && dataList.size > position) {
            dataList!!.removeAt(position)
            mAdapter?.notifyDataSetChanged()
        }
    }

    // Shares one row through shareMsg, passing the project type from the presenter.
    fun handleShare(bean: GktyOpeItemBean){
        shareMsg(this, this, bean, mPresenter.projectType)
    }

    companion object {
        /**
         * Each argument goes into the intent under its own key for getBundleExtras to hand to the
         * presenter. Starting for a result lets the caller see the RESULT_OK sent by onBackPressed
         * after changes.
         */
        fun navigator(context: Activity, projectId: String?, projectType: Int, moduleName: String?,
                      moduleHint: String?, moduleType: Int, releasePower: Int, showChatRoom: Int, yellowBarPrompt: String?,
                      topLabel: String?, power: ArrayList<String>?, requestCode: Int){
            val intent = Intent(context, GktyOpeAtActivity::class.java)
            intent.putExtra("projectId", projectId)
            intent.putExtra(GktyConstants.PARAM_NAME_PROTYPE, projectType)
            intent.putExtra("moduleName", moduleName)
            intent.putExtra("moduleHint", moduleHint)
            intent.putExtra("moduleType", moduleType)
            intent.putExtra("releasePower", releasePower)
            intent.putExtra("showChatRoom", showChatRoom)
            intent.putExtra("yellowBarPrompt", yellowBarPrompt)
            intent.putExtra("topLabel", topLabel)
            intent.putStringArrayListExtra("power", power)
            context.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * 初始化指示器
     */
    private fun initIndicator(pages: Int) {
        val inflater: LayoutInflater = LayoutInflater.from(this@GktyOpeAtActivity)
        if (pages <= 1) {
            function_indicator?.visibility = View.INVISIBLE
            return
        }
        function_indicator?.removeAllViews()
        function_indicator?.visibility = View.VISIBLE
        //动态添加相应数量的ImageView，作为指示器
        for (i in 0 until pages) {
            val imageView: ImageView = inflater.inflate(R.layout.gkty_rc_ext_indicator, null) as ImageView
            val layoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            layoutParams.width = SizeUtils.dp2px(10f)
            layoutParams.height = SizeUtils.dp2px(4f)
            layoutParams.setMargins(0, 0, SizeUtils.dp2px(4f), 0)
            imageView.setLayoutParams(layoutParams)
            imageView.background = ContextCompat.getDrawable(
                this@GktyOpeAtActivity,
                R.drawable.gkfwtc_change_rv_defult_bg_bfc7d5
            )
            function_indicator?.addView(imageView)
        }
        onIndicatorChanged(0)
    }

    /**
     * 修改指示器状态
     */
    fun onIndicatorChanged(selectIndex: Int) {
        // Returns when there are no dots or the index is past the last one. Otherwise every dot is
        // redrawn, so exactly one shows the selected drawable: with three dots and index 1, dot 1
        // is highlighted and dots 0 and 2 get the default background.
        val childCount: Int = function_indicator.getChildCount()
        if (childCount <= 0 || selectIndex >= childCount) return
        if (childCount > 0) for (i: Int in 0 until childCount) {
            val view = function_indicator.getChildAt(i) as ImageView
            if (i == selectIndex) {
                view.background = ContextCompat.getDrawable(
                    this@GktyOpeAtActivity,
                    R.drawable.gkfwtc_change_rv_ok_bg_4f77fa
                )
            } else {
                view.background = ContextCompat.getDrawable(
                    this@GktyOpeAtActivity,
                    R.drawable.gkfwtc_change_rv_defult_bg_bfc7d5
                )
            }
        }
    }

    // An empty list hides the whole strip. Otherwise the dot count is the module count divided by
    // func_pager_count, rounded up: 15 modules give 1 page and a hidden indicator, 16 give 2. The
    // adapter then receives the full list.
    override fun loadTopServiceSuccess(data: ArrayList<GktyServiceModuleEntity>){
        if (!data.isNullOrEmpty()){
            ll_top_service.visibility = View.VISIBLE
            var pageSize = 0
            if (data!!.size > 0) {
                // A nonzero remainder means a partly filled last page, which still needs its own
                // dot.
                val mod: Int = data!!.size % func_pager_count
                pageSize = if (mod > 0) (data!!.size / func_pager_count + 1) else data!!.size / func_pager_count
            }
            initIndicator(pageSize)
            mServiceModuleTab?.reSetModule(data)
        }else{
            ll_top_service.visibility = View.GONE
        }
    }
}
