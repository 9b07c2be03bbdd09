/*
 * Shows the current user's projects in two tabs, "all" and "concern", and sends each tapped
 * project to the screen that fits its join and review state. The presenter loads the data, and its
 * results come back through the view callbacks: getProjectListSuccess fills the list,
 * getAppDetailSuccess picks between the create and apply buttons, and getYfNumSuccess sets the
 * user count. The field currPage holds the current tab. It goes with every list request, and it
 * also decides the search mode, how taps are routed and what the long-press popup offers. initView
 * wires every listener and then calls changeStates(true), which starts the first load; initData
 * handles one-time extras such as the guide popup and the bottom banner. Long-press actions,
 * result intents and RxBus events 25 and 53 all end in a refresh of the first page or of the red
 * dots.
 */
package com.gk.app.gkty.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import cn.rongcloud.rce.kit.agk.util.skipToAddProject
import cn.rongcloud.rce.kit.agk.util.skipToAudit
import cn.rongcloud.rce.kit.agk.util.skipToChooseIdentity
import cn.rongcloud.rce.kit.agk.util.skipToOperArea
import cn.rongcloud.rce.kit.qrcode.barcodescanner.CaptureActivity

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GkProjectListData
import com.gk.app.gkty.bean.GktyAppDetailBean
import com.gk.app.gkty.contans.GktyConstants
import com.gk.app.gkty.mvp.contract.GktyProjectListContract
import com.gk.app.gkty.mvp.presenter.GktyProjectListPresenter
import com.gk.app.gkty.ui.adapter.GktyProjectListAdapter
import com.gk.app.gkty.ui.utils.getStreetCardKey
import com.gk.app.gkty.ui.widget.GktyGuidePop
import com.gk.app.gkty.ui.widget.GktyProjectListLongPop
import com.gk.lib.ad.constant.AdConstants
import com.gk.lib.ad.core.AdBannerObserver
import com.gk.lib.ad.core.AdObserver
import com.gk.lib.ad.zsly.core.FusionAdBannerObserver
import com.gk.lib.ad.zsly.core.InterstitialAdObserver
import com.dorvarex.lib.config.gkfwtc.ui.helper.AppStoreHelper
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.config.platform.utils.StatusBarUtils
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.config.platform.utils.getConfirmPopupView
import com.dorvarex.lib.config.platform.utils.showBlueConfirmDialog
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.dorvarex.lib.sdk.bus.RxSubscriptions
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.SystemUtils
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import com.dorvarex.lib.sdk.widgets.MyNestedScrollView

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.gkty_activity_new_projectlist.*

/**
 * 项目列表
 */
class GktyProjectListActivity : BaseMvpActivity<GktyProjectListContract.GktyProjectListView, GktyProjectListPresenter>(), GktyProjectListContract.GktyProjectListView {
    // Height of the title bar, used to fade it while scrolling; 0 means it has not been read yet,
    // so the first scroll event reads it from title_layout.bottom.
    private var toolBarHeight: Int = 0
    private var adapter: GktyProjectListAdapter = GktyProjectListAdapter(1)
    // Same items the adapter shows: cleared and refilled on a refresh, appended to on load-more,
    // and walked by RxBus event 53 to update red dots.
    private var mList: ArrayList<GkProjectListData> = ArrayList()
    // Set only by changeStates; it is either "all" or "concern".
    private var currPage: String = "all"
    // Stays null until getAppDetailSuccess runs, so the guide link and the all-projects buttons
    // pass null for the URL and isShowStreet if tapped before then.
    private var dataBean: GktyAppDetailBean? = null

    // onActivityResult only checks goCreateRequestCode and the literal 1001, so a result for
    // goApplyingRequestCode triggers no refresh.
    var goCreateRequestCode = 10101
    var goApplyingRequestCode = 10102

    override fun createPresenter(): GktyProjectListPresenter {
        return GktyProjectListPresenter()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.gkty_activity_new_projectlist
    }

    override fun getBundleExtras(extras: Bundle?) {
        // A missing bundle is skipped, so the presenter keeps its own defaults for fullName,
        // projectType and the other values.
        extras?.let {
            mPresenter.handleBundleExtras(extras)
        }
    }

    override fun initView() {
        StatusBarUtils.with(this).init()
        BarUtils.setStatusBarLightMode(this, true)
        registerRxBus()
        // Runs after layout, when viewHead has layout params, and grows the spacer to the real
        // status bar height so the header sits below the status bar.
        viewHead?.post {
            viewHead?.let {
                val para = viewHead.layoutParams
                para.height = SystemUtils.getRealStatusBarHeight()
                viewHead.layoutParams = para
            }
        }

        // The interstitial observer is tied to this lifecycle, and is added only when the flag is
        // on and the vendor string matches one of the two values checked.
        if (AdConstants.KEY_AD_TABLE_SCREEN_GKYF) {
            if (AdConstants.APP_AD_VENDOR == "1002") {
                lifecycle.addObserver(AdObserver(this, "5405", "1043721"))
            } else if (AdConstants.APP_AD_VENDOR == "1003") {
                lifecycle.addObserver(InterstitialAdObserver(this, "31037842"))
            }
        }
        title_t.text = mPresenter.fullName
        tv_slogan.text = mPresenter.sloganStr
        tvAddProject.text = mPresenter.getTranStr("创建" + GktyConstants.TRAN_TXT_TAG)
        applyingTv.text = mPresenter.getTranStr("创建" + GktyConstants.TRAN_TXT_TAG)
        tv_all1.text = mPresenter.getTranStr("全部" + GktyConstants.TRAN_TXT_TAG)
        tv_all2.text = mPresenter.getTranStr("全部" + GktyConstants.TRAN_TXT_TAG)
        // projectType 312 shows the red block and the other header background; initData also skips
        // the guide popup for this type.
        if (mPresenter.projectType == 312) {
            con_red.visibility = View.VISIBLE
            con_blue.visibility = View.GONE
            cltHead.setBackgroundResource(R.drawable.gkty_project_list_head_bg1)
        } else {
            con_red.visibility = View.GONE
            con_blue.visibility = View.VISIBLE
            cltHead.setBackgroundResource(R.drawable.gkty_project_list_head_bg)
        }
        // Fades the title bar as the page scrolls. With toolBarHeight 200 and scrollY 100, alpha
        // is 0.5, so the title gets alpha 127 and the search box gets 51 + 153 = 204. Past the
        // header both are opaque and the con2 tab strip replaces con1.
        nsv.setOnScrollListener(object : MyNestedScrollView.OnScrollListener {
            override fun onScroll(scrollY: Int) {
                if (toolBarHeight == 0) {
                    toolBarHeight = title_layout.bottom
                }
                if (scrollY <= toolBarHeight) {
                    val alpha = scrollY.toFloat() / toolBarHeight
                    title_layout.setBackgroundColor(Color.argb((alpha * 255).toInt(), 255, 255, 255))
                    cltSearch.setBackgroundColor(Color.argb((alpha * 102).toInt() + 153, 242, 245, 248))
                    con1.visibility = View.VISIBLE
                    con2.visibility = View.GONE
                } else {
                    title_layout.setBackgroundColor(Color.argb(255, 255, 255, 255))
                    cltSearch.setBackgroundColor(Color.argb(255, 242, 245, 248))
                    con1.visibility = View.GONE
                    con2.visibility = View.VISIBLE
                }
            }
        })
        iv_close.click { onBackPressed() }
        iv_scan.click { scanProject() }
        iv_czzn.click { gotoGuide() }
        // The search screen gets mode 2 from the "all" tab and mode 3 from the "concern" tab.
        cltSearch.click {
            if (currPage == "all") {
                GktyProjectSearchActivity.launch(this, 2, mPresenter.projectType)//搜索
            } else if (currPage == "concern") {
                GktyProjectSearchActivity.launch(this, 3, mPresenter.projectType)//搜索
            }
        }
        cltAddProject.click { createProject() }//创建
        applyingCl.click { applying() }//申请
        // Picks "all" and starts the first page load. The join/like pairs in con1 and con2 both
        // call changeStates, so the two tab strips stay in sync.
        changeStates(true)
        ll_join1.click { changeStates(true) }
        ll_like1.click { changeStates(false) }
        ll_join2.click { changeStates(true) }
        ll_like2.click { changeStates(false) }

        tv_all1.click { GktyAllProjectListActivity.launch(this, mPresenter.projectType, dataBean?.isShowStreet) }
        tv_all2.click { GktyAllProjectListActivity.launch(this, mPresenter.projectType, dataBean?.isShowStreet) }
        // Pull-to-refresh and load-more share one request; the flag tells the presenter whether to
        // start again from the first page.
        smartRefreshLayout.setOnRefreshListener { refreshData(true) }
        smartRefreshLayout.setOnLoadMoreListener { refreshData(false) }
        recyclerView.setHasFixedSize(true)
        adapter.setmListener(object : GktyProjectListAdapter.OnItemClickListener {
            override fun onClickListener(convertView: View, data: GkProjectListData, position: Int) {
                // The tab overwrites the item's joinStatus before routing: taps in "all" always
                // take the review-status branch (1), and taps in "concern" always take the invite
                // branch (2).
                if (currPage == "all") {
                    data.joinStatus = 1
                } else if (currPage == "concern") {
                    data.joinStatus = 2
                }
                when (convertView.id) {
                    R.id.cltItem -> {
                        when (data.joinStatus) {
                            1 //正常
                            -> {
                                // With status "1", isComplete 1 opens the project directly and 0
                                // sends the user to fill in details. Status "2" goes to choose an
                                // identity and "3" goes to the audit screen; anything else shows
                                // an error toast.
                                when (data.status) {
                                    //状态【1通过，2待审核，3审核失败】
                                    "1" -> {
                                        //通过可以
                                        if (data.isComplete == 1) {//完善信息
                                            //已完善
                                            //点击直接进入
                                            skipToOperArea(data.projectUid, mPresenter.projectType, data.projectName, currPage)
                                        } else if (data.isComplete == 0) {//未完善信息
                                            //点击跳转完善信息
                                            if (data.existNormalUserRole == 1) {//存在普通用户选择选择身份
                                                // When the project has a normal-user role the user
                                                // must first choose an identity, otherwise they go
                                                // straight to the add-project form; a null
                                                // roleUidList becomes an empty list.
                                                skipToChooseIdentity(0, mPresenter.projectType, data.projectUid, data.projectName, data.roleUidList
                                                        ?: arrayListOf(), null)
                                            } else {
                                                skipToAddProject(0, mPresenter.projectType, data.projectUid, data.projectName, data.roleUidList
                                                        ?: arrayListOf(), null)
                                            }
                                        } else {
                                            //异常
                                            MyToastUtil.show("数据异常，请重试")
                                        }
                                    }
                                    "2" //审核中
                                    -> {
                                        //选择身份
                                        skipToChooseIdentity(0, mPresenter.projectType, data.projectUid, data.projectName, data.roleUidList
                                                ?: arrayListOf(), null)
                                    }
                                    "3" //失败
                                    -> {
                                        //跳转审核
                                        skipToAudit(data.projectName, mPresenter.projectType)
                                    }
                                    else -> {
                                        //异常
                                        MyToastUtil.show("数据异常，请重试")
                                    }
                                }
                            }
                            2 //邀请 -- 可点击
                            ,
                            3 //导入用户可点击
                            -> {
                                // For invited or imported users, isAllowTourist 0 asks for an
                                // identity and 1 opens the project; other values only show a
                                // toast.
                                if (data.isAllowTourist == 0) { //选择身份
                                    skipToChooseIdentity(0, mPresenter.projectType, data.projectUid, data.projectName, data.roleUidList
                                            ?: arrayListOf(), null)
                                } else if (data.isAllowTourist == 1) {//直接进入
                                    skipToOperArea(data.projectUid, mPresenter.projectType, data.projectName, currPage)
                                } else {
                                    //数据异常，请联系管理员
                                    MyToastUtil.show("数据异常，请联系管理员")
                                }
                            }
                            else -> {
                                //数据异常，请重试
                                showToastMsg("数据异常，请重试")
                            }
                        }
                    }
                    R.id.ll1 -> {
                        val bundle = Bundle()
                        // Tapping ll1 opens the card search with a keyword built from the item by
                        // getStreetCardKey.
                        bundle.putString("keyWord", getStreetCardKey(data.item))
                        SkipRouterUtil.skipGreen("/mine/card/seach", bundle)
                    }
                    else -> {

                    }
                }
            }

            override fun onLongClickListener(convertView: View, bean: GkProjectListData, position: Int) {
                // Only a long press on the row body opens the action popup.
                if (convertView.id == R.id.cltItem) {
                    showLongPop(bean)
                }
            }

        })
        recyclerView.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        recyclerView.adapter = adapter
        // The answer arrives in getAppDetailSuccess, which fills dataBean and picks between the
        // create and apply buttons.
        mPresenter.getAppDetail()
    }

    // Sends an empty keyword and the current tab; isRefresh true asks for the first page and false
    // for the next one.
    fun refreshData(isRefresh: Boolean) {
        mPresenter.getProjectList(isRefresh, "", currPage)
    }

    override fun initData() {
        // Clears the unread count and syncs the user as soon as the list opens.
        AppStoreHelper.clearGkywUnReadCount(true)
        mPresenter.userSync()

        // The bottom banner follows the same flag-and-vendor check as the interstitial in
        // initView.
        if (AdConstants.KEY_AD_BOTTOM_BAR_GKYF) {
            if (AdConstants.APP_AD_VENDOR == "1002") {
                lifecycle.addObserver(AdBannerObserver(this, "5245", gksq_layout_ad_bottom))
            } else if (AdConstants.APP_AD_VENDOR == "1003") {
                lifecycle.addObserver(FusionAdBannerObserver(this, "31037826", gksq_layout_ad_bottom))
            }
        }

        // The guide popup shows at most once per install: the MMKV flag is written before the
        // popup opens, so closing it still counts as seen.
        if (mPresenter.projectType != 312 && !MmkvUtil.getBoolean("gkfwtc", "guide_gkyf_show", false)) {
            MmkvUtil.putBoolean("gkfwtc", "guide_gkyf_show", true)
            showGuidePop()
        }
        mPresenter.getYfNum()
    }

    // tag true picks the "all" tab and false picks "concern". Every switch sets the selection
    // state on both strips and reloads the first page.
    private fun changeStates(tag: Boolean) {
        ll_join1.setSelected(tag)
        iv_join1.setSelected(tag)
        tv_join1.setSelected(tag)
        ll_like1.setSelected(!tag)
        iv_like1.setSelected(!tag)
        tv_like1.setSelected(!tag)
        ll_join2.setSelected(tag)
        iv_join2.setSelected(tag)
        tv_join2.setSelected(tag)
        ll_like2.setSelected(!tag)
        iv_like2.setSelected(!tag)
        tv_like2.setSelected(!tag)
        currPage = if (tag) "all" else "concern"
        refreshData(true)
    }

    private fun gotoGuide() {
        val bundle = Bundle()
        // The guide URL comes from dataBean and is null until the app detail has loaded.
        bundle.putString("web_url", dataBean?.guideUrl)
        bundle.putInt("web_title", R.string.gkfwtc_service_ad_title)
        SkipRouterUtil.skipGreen("/mine/web/main", bundle)
    }

    /**
     * 创建
     */
    private fun createProject() {
        // Users without a verified identity get the real-name dialog instead of the create screen.
        if (!GkLoginUtils.getIdentityState(false)) {
            showIdentityDialog()
        } else {
            skipGoCreate(this, goCreateRequestCode)
        }
    }

    /**
     * 申请
     */
    private fun applying() {
        // Applying is gated by the same identity check as creating.
        if (!GkLoginUtils.getIdentityState(false)) {
            showIdentityDialog()
        } else {
            skipApplying(this, goApplyingRequestCode)
        }
    }

    private fun skipApplying(context: Activity, requestCode: Int) {
        // Starts the apply screen for a result, passing only the project type.
        val intent = Intent(context, GktyApplyingActivity::class.java)
        intent.putExtra("projectType", mPresenter.projectType)
        context.startActivityForResult(intent, requestCode)
    }

    private fun showIdentityDialog() {
        // Confirming opens the real-name verification route; the second button does nothing, so
        // the dialog just closes.
        var dialog = getConfirmPopupView(
                "", "请先进行实名认证", "立即认证", "稍后认证",
                { //跳转实名认证
                    SkipRouterUtil.skipGreen("/mine/authMain")
                },
                {
                })


        showBlueConfirmDialog(dialog)
    }

    private fun scanProject() {
        // The scanner opens only after the permissions are granted, and is started without asking
        // for a result.
        checkAndRequestPermission(this, {
            val intent = Intent(this@GktyProjectListActivity, CaptureActivity::class.java)
            this@GktyProjectListActivity.startActivity(intent)
        }, android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    // The create screen can return a "refresh" extra, and onActivityResult reloads the list when
    // it is true.
    fun skipGoCreate(context: Activity, requestCode: Int) {
        val intent = Intent(context, GktyCreateProjectActivity::class.java)
        intent.putExtra(GktyConstants.PARAM_NAME_PROTYPE, mPresenter.projectType)
        context.startActivityForResult(intent, requestCode)
    }

    // A page with at least rows items keeps load-more on. With rows 10, a page of 10 leaves it
    // enabled and a page of 7 turns it off. An empty refresh shows the empty view; an empty
    // load-more only turns load-more off.
    override fun getProjectListSuccess(data: List<GkProjectListData>, isRefresh: Boolean) {
        if (isRefresh) {
            mList.clear()
            mList.addAll(data)
            // toMutableList builds a new list around the same item objects, so red-dot changes
            // made through mList also show in the adapter rows.
            adapter.setNewInstance(data.toMutableList())
            if (!data.isEmpty()) {
                if (data.size >= mPresenter.rows) {
                    smartRefreshLayout.setEnableLoadMore(true)
                } else {
                    smartRefreshLayout.setEnableLoadMore(false)
                }
                recyclerView?.visibility = View.VISIBLE
                rl_empty?.visibility = View.GONE
            } else {
                rl_empty.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
            }
        } else {
            mList.addAll(data)
            adapter.addData(data.toMutableList())
            if (data.size >= mPresenter.rows) {
                smartRefreshLayout.setEnableLoadMore(true)
            } else {
                smartRefreshLayout.setEnableLoadMore(false)
            }
        }
    }

    override fun showDataErrorDialog(msg: String) {
        // Falls back to a default network message when msg is empty.
        val message = if (!TextUtils.isEmpty(msg)) msg!! else "初始化数据失败，请检查网络后重试"

        // The retry dialog appears only when this activity is the top one, so a late failure while
        // another screen is in front shows nothing. Retry reloads the first page and cancel leaves
        // the screen.
        val currentActivity = ActivityUtils.getTopActivity()
        val className = currentActivity.componentName.className
        if (className.contains(GktyProjectListActivity::class.simpleName.toString())) {
            showMessageDialog(message, "重试", "取消", {
                refreshData(true)
            }, {
                onBackPressed()
            })
        }
    }

    // Stops the load-more spinner; this is the presenter's job once a request ends.
    override fun hideLoadMore() {
        smartRefreshLayout.finishLoadMore()
    }

    override fun hideRefresh() {
        smartRefreshLayout.finishRefresh()
    }

    /**
     * 置顶/取消置顶
     */
    override fun goProjectTop(msg: String) {
        refreshData(true)
    }

    /**
     * 加入首页快捷列表
     */
    override fun addProjectShortCut(msg: String) {
        // Besides the reload, event 34 is posted on RxBus for other listeners.
        ToastUtils.showShort("添加成功")
        refreshData(true)
        RxBus.getDefault()?.post(RxEventEntity(34))
    }

    /**
     * 退出项目
     */
    override fun goOutProject(msg: String) {
        // After leaving a project, the first page is reloaded so the project drops out of the
        // list.
        refreshData(true)
    }

    override fun getYfNumSuccess(num: Int) {
        // Both counters are set because only one of the two headers is visible at a time.
        tvUserNum.text = num.toString()
        tvUserNum1.text = num.toString()
    }

    override fun getAppDetailSuccess(bean: GktyAppDetailBean) {
        dataBean = bean
        // isInitUser 1 shows the create button; any other value shows the apply button.
        if (bean.isInitUser == 1) {//显示创建项目
            cltAddProject.visibility = View.VISIBLE
            applyingCl.visibility = View.GONE
        } else {//显示申请加入
            applyingCl.visibility = View.VISIBLE
            cltAddProject.visibility = View.GONE
        }
    }

    /**
     * 添加关注成功之后，刷新数据
     */
    override fun userConcernProjectSuccess() {
        refreshData(true)
    }

    override fun showToastMsg(msg: String?) {
        MyToastUtil.show(msg)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK counts: code 1001 always reloads, the create code reloads only when the
        // "refresh" extra is true, and other codes are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                refreshData(true)
            } else {
                if (requestCode == goCreateRequestCode) {//新增项目
                    val isFresh = data?.getBooleanExtra("refresh", false)
                    if (isFresh == true) {
                        refreshData(true)
                    }
                }
            }
        }
    }

    /**
     * 展示引导弹窗
     */
    private fun showGuidePop() {
        val pop = GktyGuidePop(
                this,
                mPresenter.projectType,
                {
                    // The guide popup returns 1 for the guide page, 2 for create and 3 for scan;
                    // create still goes through the identity check.
                    when (it) {
                        1 -> {
                            gotoGuide()
                        }
                        2 -> {
                            createProject()
                        }
                        3 -> {
                            scanProject()
                        }
                    }
                })
        CommonPopUtil.showCommonCenterPop(this, pop)
    }

    /**
     * 展示 长按弹框
     */
    private fun showLongPop(data: GkProjectListData) {
        // topStatus is 1 in the "all" tab and 2 in "concern", and goes to the popup with the item.
        val topStatus = if (currPage == "all") 1 else 2
        val pop = GktyProjectListLongPop(
                this,
                mPresenter.projectType,
                data,
                topStatus,
                {
                    // Actions 1 to 4 pin or unpin, add a shortcut, quit, or follow. Each is a
                    // presenter call whose success callback above refreshes the list.
                    when (it) {
                        1 -> {//置顶/取消置顶
                            // The pin toggle reads the displayed text: "未置顶" sends 1 to pin, and
                            // any other value sends 0 to unpin.
                            if (data.top == "未置顶")
                                mPresenter.goProjectTop(data.projectUid, 1)
                            else
                                mPresenter.goProjectTop(data.projectUid, 0)
                        }
                        2 -> {//添加到首页快捷列表
                            mPresenter.addProjectShortCut("", data.projectUid, 1)
                        }
                        3 -> {//退出项目
                            mPresenter.quitProject(data.projectUid)
                        }
                        4 -> {//关注项目
                            mPresenter.userConcernProject(data.projectUid)
                        }
                    }
                }

        )
        CommonPopUtil.showCommonCenterPop(this, pop)
    }

    // Held so onDestroy can remove this subscription from RxSubscriptions.
    private var disposable: Disposable? = null

    private fun registerRxBus() {
        disposable = RxBus.getDefault()?.toObservable(RxEventEntity::class.java)?.subscribe(
                io.reactivex.functions.Consumer {
                    // Event 25 reloads the first page. Event 53 re-reads each project's red-dot
                    // flag from MMKV, keyed by projectUid, and redraws every row.
                    when (it.type) {
                        25 -> {
                            refreshData(true)
                        }
                        53 -> {//刷新各项目红点
                            mList.forEach {
                                it.redDot = MmkvUtil.getBoolean("/gkfwtc/app_store", it.projectUid, false)
                            }
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
        )
        // Added to the shared RxSubscriptions registry; onDestroy removes it again.
        RxSubscriptions.add(disposable)
    }

    override fun onDestroy() {
        // The subscription and the presenter's requests are released before super.onDestroy, so
        // late events and responses do not reach destroyed views.
        RxSubscriptions.remove(disposable)
        mPresenter.releaseDispose()
        super.onDestroy()
    }

    // The base title bar is hidden because the layout has its own fading title bar; 0 means no
    // title resource.
    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun getTitleId(): Int {
        return 0
    }

    // The overload without a message does nothing; errors with text go to
    // showDataErrorDialog(msg).
    override fun showDataErrorDialog() {}

}
