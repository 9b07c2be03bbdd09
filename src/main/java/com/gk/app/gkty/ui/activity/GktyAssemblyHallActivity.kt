/*
 * Shows a hall screen with three parts: a horizontally snapping strip of branch tabs with a dot
 * indicator, a pull-to-refresh and load-more list of operation records, and optional chat-room and
 * publish buttons. The presenter holds the values taken from the launch extras and does the
 * requests. The activity asks for data through refreshData, and the presenter answers through
 * getTabServerBranchSuccess, getOperListSuccess, hideRefresh and hideLoadMore. Results from the
 * publish and detail screens come back through onActivityResult and are told apart by the two
 * request codes. detailPosition is set when a record is tapped and read again when the detail
 * screen returns.
 */
package com.gk.app.gkty.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import cn.rongcloud.rce.kit.agk.util.skipToGroupChat
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager
import cn.rongcloud.rce.kit.ui.group.JoinGroupStatusActivity

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyAssemblyHallModuleEntity
import com.gk.app.gkty.bean.GktyChatRoomBean
import com.gk.app.gkty.bean.GktyOpeItemBean
import com.gk.app.gkty.contans.GktyConstants
import com.gk.app.gkty.mvp.contract.GktyAssemblyHallContract
import com.gk.app.gkty.mvp.presenter.GktyAssemblyHallPresenter
import com.gk.app.gkty.ui.adapter.GktyAssemblyHallOperAdapter
import com.gk.app.gkty.ui.adapter.GktyAssemblyHallTabAdapter
import com.gk.app.gkty.ui.utils.skipToOpeDetail
import com.gk.app.gkty.ui.widget.GktyJoinChatRoomPop
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.StatusBarUtils
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class GktyAssemblyHallActivity : BaseMvpActivity<GktyAssemblyHallContract.GktyAssemblyHallView, GktyAssemblyHallPresenter>(), GktyAssemblyHallContract.GktyAssemblyHallView {
    companion object {
        /**
         * Puts each argument into the intent under its own key and starts this activity.
         * moduleHint may be null. isFirst is false when a tab opens a nested hall.
         */
        fun launch(
            activity: Activity,
            projectType: Int,
            projectUid: String,
            branchUid: String,
            parentUid: String,
            parentName: String,
            showChatRoom: Int,
            moduleType: Int,
            moduleName: String,
            moduleHint: String?,
            topLabel: String,
            moduleManage: ArrayList<String>,
            isFirst: Boolean
        ) {
            val intent = Intent(activity, GktyAssemblyHallActivity::class.java)
            intent.putExtra(GktyConstants.PARAM_NAME_PROTYPE, projectType)
            intent.putExtra("projectUid", projectUid)
            intent.putExtra("branchUid", branchUid)
            intent.putExtra("parentUid", parentUid)
            intent.putExtra("parentName", parentName)
            intent.putExtra("showChatRoom", showChatRoom)
            intent.putExtra("moduleType", moduleType)
            intent.putExtra("moduleName", moduleName)
            intent.putExtra("moduleHint", moduleHint)
            intent.putExtra("topLabel", topLabel)
            intent.putExtra("moduleManage", moduleManage)
            intent.putExtra("isFirst", isFirst)
            activity.startActivity(intent)
        }
    }

    /**
     * Index of the last tapped record. onActivityResult uses it to remove that row when the detail
     * screen reports a deletion, so it must point into the adapter's current list.
     */
    var detailPosition: Int = 0
    private var mServiceModuleTab: GktyAssemblyHallTabAdapter?=null

    private var opeListAdapter: GktyAssemblyHallOperAdapter?=null

    override fun getContentLayoutId(): Int {
        return R.layout.gkty_activity_assembly_hall
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun getTitleId(): Int = 0

    /**
     * When the extras are null, nothing is passed to the presenter, and its fields keep whatever
     * values it already had.
     */
    override fun getBundleExtras(extras: Bundle?) {
        extras?.let { mPresenter.handleBundleExtras(it) }
    }

    override fun initView() {
        StatusBarUtils.with(this).init()
        BarUtils.setStatusBarLightMode(this, true)
        // The chat-room icon is shown and clickable only when showChatRoom is exactly 1. Any other
        // value hides it.
        if (1 == mPresenter.showChatRoom) {
            findViewById<AppCompatImageView>(R.id.iv_right_chat_room).visibility = View.VISIBLE
            findViewById<AppCompatImageView>(R.id.iv_right_chat_room).click {
                mPresenter.handleChatRoom(mPresenter.projectUid, mPresenter.moduleType)
            }
        } else {
            findViewById<AppCompatImageView>(R.id.iv_right_chat_room).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_title).text = mPresenter.parentName
        findViewById<AppCompatImageView>(R.id.iv_close).click {
            onBackPressed()
        }

        // Pull-to-refresh reloads the first page and load-more appends a page. Both go through
        // refreshData, so the branch list is fetched again each time as well.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setOnRefreshListener { refreshData(true) }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setOnLoadMoreListener { refreshData(false) }

        //          服务分类科室分支
        val helper = PagerSnapHelper()
        // A horizontal layout combined with PagerSnapHelper makes a scroll settle on one item
        // instead of stopping part way.
        findViewById<RecyclerView>(R.id.gksq_top_service_recyclerview).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        helper.attachToRecyclerView(findViewById<RecyclerView>(R.id.gksq_top_service_recyclerview))
        mServiceModuleTab = GktyAssemblyHallTabAdapter(this)
        findViewById<RecyclerView>(R.id.gksq_top_service_recyclerview).adapter = mServiceModuleTab
        // The tab adapter reports a height, and it is written into the strip's layout params. The
        // params are assigned back so the new height takes effect.
        mServiceModuleTab?.setOnViewHeightChangeListener {
            val layoutParams =findViewById<RecyclerView>(R.id.gksq_top_service_recyclerview).layoutParams
            layoutParams.height = it   // 设置高度
            findViewById<RecyclerView>(R.id.gksq_top_service_recyclerview).layoutParams = layoutParams

        }
        findViewById<RecyclerView>(R.id.gksq_top_service_recyclerview).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Acts only when scrolling has stopped and items exist. The view the helper
                // snapped to gives the adapter position, which is used as the indicator index;
                // onIndicatorChanged ignores an index at or beyond the number of dots.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.childCount > 0) {
                    // 遍历子View 寻找占比最大的View 就是当前展示的View
                    val snapView =
                        helper.findSnapView(findViewById<RecyclerView>(R.id.gksq_top_service_recyclerview).layoutManager)
                    if (null != snapView) {
                        val adapterPosition = recyclerView.getChildAdapterPosition(snapView)
                        onIndicatorChanged(adapterPosition)
                    }
                }
            }
        })

        //          操作记录
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(this)
        opeListAdapter = GktyAssemblyHallOperAdapter(this)
        findViewById<RecyclerView>(R.id.rv_list).adapter = opeListAdapter
        // Clicks are debounced. detailPosition is stored even for blocked records. auditStatus 2
        // or 3 only shows a toast. Any other status opens the detail screen with
        // REQUEST_CODE_DETAIL so its result returns here.
        opeListAdapter?.setOnItemClickListener { position, view, bean ->
            actionDebounceHandle{
                detailPosition = position
                if(bean.auditStatus == 2 || bean.auditStatus == 3){
                    MyToastUtil.show("无法操作")
                } else {
                    skipToOpeDetail(this, 1, bean.projectUid, mPresenter.getProjectType(), bean.uid, 0, REQUEST_CODE_DETAIL)
                }
            }
        }

        //切换服务菜单
        mServiceModuleTab?.setOnItemClickListener {bean ->
            when (bean.state) {
//               可以跳转 1
                1 -> {
                    // A tab whose state is 1 opens another instance of this screen. The tab's uid
                    // becomes both branchUid and parentUid, its name is appended to the current
                    // title, and isFirst is false. A null moduleManageList becomes an empty list.
                    // Tabs in any other state do nothing.
                    launch(
                        this,
                        mPresenter.getProjectType(),
                        bean.projectUid.toString(),
                        bean.uid.toString(),
                        bean.uid.toString(),
                        mPresenter.parentName+bean.name,
                        mPresenter.showChatRoom,
                        mPresenter.moduleType,
                        mPresenter.moduleName,
                        mPresenter.moduleHint,
                        mPresenter.topLabel,
                        mPresenter.moduleManageList ?: arrayListOf(),
                        false
                    )
                }
            }
        }

        // Initial load of both the tabs and the first page of records.
        refreshData(true)

        //编辑
        if(mPresenter.getIsFirst()){
            //第一次进来的判断
            findViewById<LinearLayout>(R.id.gksq_ope_new_iv).visibility = if(mPresenter.getNewShown()) View.VISIBLE else View.GONE
        }else {
            // In a nested hall the publish button is always shown. At the first level it appears
            // only when getNewShown is true.
            findViewById<LinearLayout>(R.id.gksq_ope_new_iv).visibility = View.VISIBLE
        }
        // Opens the publish screen with REQUEST_CODE_REFRESH, so an OK result reloads the list
        // from its first page.
        findViewById<LinearLayout>(R.id.gksq_ope_new_iv).click {
            GktyQuestPublishActivity.launch2(
                this,
                mPresenter.projectUid,
                mPresenter.getProjectType(),
                mPresenter.moduleType,
                mPresenter.moduleName,
                mPresenter.moduleHint,
                mPresenter.topLabel,
                mPresenter.branchUid,
                REQUEST_CODE_REFRESH
            )
        }
    }

    override fun createPresenter(): GktyAssemblyHallPresenter {
        return GktyAssemblyHallPresenter()
    }

    override fun initData() {
    }

    /**
     * Always requests both the branch list and the records. isRefresh only tells requestInfo
     * whether to start from the first page or fetch the next one.
     */
    fun refreshData(isRefresh: Boolean){
        mPresenter.getBranchList()
        mPresenter.requestInfo(isRefresh)
    }

    override fun showToastMsg(msg: String) {
        MyToastUtil.show(msg)
    }


    /**
     * @describe 页码
     */
    override fun getOperListSuccess(data: List<GktyOpeItemBean>, isRefresh: Boolean) {
        // A refresh replaces the list and load-more appends to it. In both cases load-more stays
        // enabled only when a full page arrived. For example, with rows 10, a page of 10 keeps it
        // on and a page of 7 turns it off.
        if(isRefresh){
            opeListAdapter?.reSetList(data.toMutableList())
            if(data.size >= mPresenter.rows){
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(true)
            } else {
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(false)
            }
        } else {
            opeListAdapter?.appendList(data.toMutableList())
            if(data.size >= mPresenter.rows){
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(true)
            } else {
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(false)
            }
        }

    }

    /**
     * @describe 关闭刷新
     */
    override fun hideLoadMore() {
        // Stops the load-more animation that the footer started.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
    }
    override fun hideRefresh() {
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that are not RESULT_OK are ignored, so nothing reloads after a cancel.
        if (resultCode != Activity.RESULT_OK) {
            // 表示没有数据，不需要刷新
        } else {
            if (requestCode == REQUEST_CODE_REFRESH) {
                refreshData(true)
            } else if (requestCode == REQUEST_CODE_DETAIL) {
                if(data != null){
                    // A row is removed only when data is present, detailPosition is still inside
                    // the list, eDelete is true, and the returned requestUid matches the uid at
                    // that position. The uid check keeps a wrong row from being dropped if the
                    // list changed after the tap.
                    if (opeListAdapter?.dataList != null && opeListAdapter?.dataList!!.size > detailPosition) {
                        var requestUid = data.getStringExtra("requestUid")
                        var eDelete = data.getBooleanExtra("eDelete", false)
                        if(eDelete){
                            if(requestUid == opeListAdapter?.dataList!![detailPosition].uid){
                                opeListAdapter?.dataList?.let{
                                    it.removeAt(detailPosition)
                                    opeListAdapter?.notifyDataSetChanged()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * @describe 获取科室list
     */
    override fun getTabServerBranchSuccess(data: ArrayList<GktyAssemblyHallModuleEntity>) {
        // The page count is the ceiling of size divided by func_pager_count. With 8 per page, 17
        // tabs give 2 + 1 = 3 pages and 16 tabs give 2. An empty list hides the strip but leaves
        // the adapter's old data in place.
        if(data.isNotEmpty()){
            findViewById<LinearLayout>(R.id.ll_top_service).visibility = View.VISIBLE
            var total = 0
            if (data.size > 0) {
                val rawPage = data.size % func_pager_count
                val page = if (rawPage > 0) 1 else 0
                total = data.size / func_pager_count + page
            }
            initIndicator(total)
            mServiceModuleTab?.reSetModule(data)
        }else{
            findViewById<LinearLayout>(R.id.ll_top_service).visibility = View.GONE
        }
    }

    /**
     * Type 1 opens the group chat, using an empty string when groupUid is null. Type 2 first shows
     * a confirmation pop; confirming opens JoinGroupStatusActivity with a group QR string built
     * from groupUid and operatorId. Any other type does nothing.
     */
    override fun checkChatRoom(bean: GktyChatRoomBean, type: Int) {
        if(type == 1 ){
            //       type == 1 加群聊
            skipToGroupChat(this, bean.groupUid?:"", "")
        }else if(type == 2){
            //            type == 2   加聊天室

            CommonPopUtil.showCommonCenterPop2(this, GktyJoinChatRoomPop(this, mPresenter.moduleName) {
                val intent = Intent(this, JoinGroupStatusActivity::class.java)
                intent.putExtra(
                    "INTENT_JOIN_RESULT",
                    QRCodeManager.generateGroupQRCodeString(
                        bean.groupUid ?: "",
                        bean.operatorId ?: ""
                    )
                )
                startActivity(intent)
            })
        }
    }

    /**
     * 初始化指示器
     *
     * @param pages
     */
    private fun initIndicator(pages: Int) {
        val inflater: LayoutInflater = LayoutInflater.from(this)
        // With one page or none, the indicator is made invisible, so it keeps its space, and the
        // method returns before clearing, so earlier dots stay hidden in the container.
        if (pages <= 1) {
            findViewById<LinearLayout>(R.id.function_indicator)?.visibility = View.INVISIBLE;
            return;
        }
        // The dots are rebuilt on every call. Each one is 10×4 dp with a 4 dp right margin and the
        // default background, and the first dot is then marked selected.
        findViewById<LinearLayout>(R.id.function_indicator)?.removeAllViews();
        findViewById<LinearLayout>(R.id.function_indicator)?.visibility = View.VISIBLE;
        for (i in 0 until pages) {
            val imageView = inflater.inflate(R.layout.gkty_rc_ext_indicator, null) as ImageView
            val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.width = SizeUtils.dp2px(10f)
            params.height = SizeUtils.dp2px(4f)
            params.setMargins(0, 0, SizeUtils.dp2px(4f), 0)
            imageView.layoutParams = params
            imageView.background = ContextCompat.getDrawable(this,R.drawable.gkfwtc_change_rv_defult_bg_bfc7d5)
            findViewById<LinearLayout>(R.id.function_indicator)?.addView(imageView)
        }
        onIndicatorChanged(0);
    }

    /**
     * Returns without change when there are no dots or the index is out of range. Otherwise the
     * selected dot gets the highlighted drawable and every other dot is reset to the default.
     */
    fun onIndicatorChanged(selectIndex: Int) {
        val count = findViewById<LinearLayout>(R.id.function_indicator).childCount;
        if (count <= 0 || selectIndex >= count) {
            return;
        }
        for (i in 0 until count) {
            val imageView: ImageView = findViewById<LinearLayout>(R.id.function_indicator).getChildAt(i) as ImageView;
            if (i == selectIndex) {
                imageView.background = ContextCompat.getDrawable(this,R.drawable.gkfwtc_change_rv_ok_bg_4f77fa)
            } else {
                imageView.background = ContextCompat.getDrawable(this,R.drawable.gkfwtc_change_rv_defult_bg_bfc7d5)
            }
        }
    }

    /**
     * Number of tabs counted per indicator page when getTabServerBranchSuccess computes the number
     * of dots.
     */
    private val func_pager_count = 8
    /**
     * The request codes tell detail results from publish results in onActivityResult.
     * REQUEST_CODE_DETAIL is public.
     */
    val REQUEST_CODE_DETAIL = 2001;
    private val REQUEST_CODE_REFRESH = 1002

}
