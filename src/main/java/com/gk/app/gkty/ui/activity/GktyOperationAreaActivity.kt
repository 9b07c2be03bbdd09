/*
 * Shows one community project's operation area: a header with the project name and a scrolling
 * tip, a paged strip of top service modules with dot indicators, a tab row kept in step with a
 * ViewPager of three list fragments, and buttons for search, joining, following, the business card
 * and a more menu. The presenter holds the project id, type, name and start tab from the launch
 * extras. `initView`, `onNewIntent` and the community-switch result each rebuild the fragment list
 * and then fire the same batch of presenter requests. Each answer comes back through a
 * `load…Success` callback that updates the views. `mFragments` and `mCurrIndex` are shared by
 * every method that reaches into the current page, and `isManager` (set from the membership
 * answer) decides whether the add-product button may appear on the "下单" tab.
 */
package com.gk.app.gkty.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import cn.rongcloud.rce.kit.agk.util.skipToChooseIdentity
import cn.rongcloud.rce.lib.model.GkRTCExistProject
import com.blankj.utilcode.util.SizeUtils
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyImportantNoticeBean
import com.gk.app.gkty.bean.GktyOpeItemBean
import com.gk.app.gkty.bean.GktyProjectBusinessCard
import com.gk.app.gkty.bean.GktyProjectInfoBean
import com.gk.app.gkty.bean.GktyServiceModuleEntity
import com.gk.app.gkty.bean.GktyTopServiceLevelBean
import com.gk.app.gkty.contans.GktyConstants
import com.gk.app.gkty.mvp.bean.GktyOpeTitleBean
import com.gk.app.gkty.mvp.contract.GktyOperationAreaPContract
import com.gk.app.gkty.mvp.presenter.GktyOperationAreaPPresenter
import com.gk.app.gkty.ui.adapter.GktyOpeServiceModuleTabAdapter
import com.gk.app.gkty.ui.adapter.GktyOpeTitleAdapter
import com.gk.app.gkty.ui.adapter.GktyOpeTopServiceModuleAdapter
import com.gk.app.gkty.ui.banner.BannerUtils
import com.gk.app.gkty.ui.fragment.GktyOperationAreaFragment
import com.gk.app.gkty.ui.fragment.GktyOperationContactFragment
import com.gk.app.gkty.ui.fragment.GktyPlaceListFragment
import com.gk.app.gkty.ui.utils.skipToOpeDetail
import com.gk.app.gkty.ui.utils.skipToProjectDetail
import com.gk.app.gkty.ui.widget.GktyImportantNoticePop
import com.gk.app.gkty.ui.widget.GktyOpeHomeMorePop
import com.gk.app.gkty.ui.widget.GktyOpeTitleDecoration
import com.gk.lib.ad.constant.AdConstants
import com.gk.lib.ad.core.AdBannerObserver
import com.gk.lib.ad.zsly.core.FusionAdBannerObserver
import com.dorvarex.lib.config.gkfwtc.ui.entity.ServiceModuleEntity
import com.dorvarex.lib.config.gkfwtc.utils.ModuleSkipUtils
import com.dorvarex.lib.config.gkfwtc.utils.UrlUtils
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.config.platform.utils.StatusBarUtils
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import com.dorvarex.lib.sdk.utils.SystemUtils
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import kotlinx.android.synthetic.main.gkty_activity_operation_area.*

/**
 * 运营域
 */
class GktyOperationAreaActivity :
    BaseMvpActivity<GktyOperationAreaPContract.IGktyOperationAreaPView, GktyOperationAreaPPresenter>(),
    GktyOperationAreaPContract.IGktyOperationAreaPView {
    // Returns 0 for the title resource; the header is built in this screen's own layout
    // (`viewHead`, close and more buttons) rather than the shared title bar.
    override fun getTitleId(): Int {
        return 0
    }

    // Set only in `userExistProjectSuccess` when join status is 1. `handleCreateBtn` reads it to
    // decide if the add button shows on the "下单" tab, so the button stays hidden until that answer
    // arrives.
    private var isManager = false
    // Filled from the peripheral-agent option in `userExistProjectSuccess` and passed to
    // `GktySurroundListActivity` when `img_sq_rim` is tapped.
    private var isBecoingAgent = false
    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    var mTitleAdapter: GktyOpeTitleAdapter? = null
    var mTitleLM: LinearLayoutManager? = null
    // Index of the selected tab and ViewPager page, and the index used to pick the current entry
    // of `mFragments`. Every lookup checks `mFragments.size > mCurrIndex` before indexing.
    var mCurrIndex = 0
    var mServiceModuleTab: GktyOpeServiceModuleTabAdapter? = null

    override fun createPresenter(): GktyOperationAreaPPresenter {
        return GktyOperationAreaPPresenter()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.gkty_activity_operation_area
    }

    // Hands the launch extras to the presenter, which keeps the project id, type, name and start
    // tab read later by `initView`; null extras leave the presenter's defaults in place.
    override fun getBundleExtras(extras: Bundle?) {
        extras?.let {
            mPresenter.handleBundleExtras(it)
        }
    }
    // Handles the activity being reused with new extras. It reloads like the end of `initView` and
    // also reloads the unread @ data (which `initView` leaves to `initData`).
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later `getIntent()` calls see these extras instead of the
        // first launch's.
        setIntent(intent)//必须要写
        intent?.extras?.let{
            mPresenter.handleBundleExtras(it)
            initViewPageAbout()
            // Hides the @ bar so the previous project's text is not shown; `loadAtDataSuccess`
            // makes it visible again if the new load returns content.
            gksq_ope_at_layout.visibility=View.GONE
            mPresenter.loadUnreadAtData()
            mPresenter.getBacklogCount(
                mPresenter.getProjectId(),
                0
            )
            mPresenter.getOpeCommunityTopLevel(
                mPresenter.getProjectId()
            )
            //获取小区共计信息,社区驾驶舱消息条
            mPresenter.getOpeGktyProjectInfo(
                mPresenter.getProjectId()
            )
            mPresenter.getOpImportantNotice()
            mPresenter.userExistProject()
        }
    }

    // Only REFRESH, DELETE, MORE_SERVICE_MODULE and SELECT_GKSQ are acted on in
    // `onActivityResult`. A result under any other code, including the literal 10010 and 10020
    // used by the more menu, or one without RESULT_OK, causes no action.
    private val REQUEST_CODE_REFRESH = 1001
    val REQUEST_CODE_DELETE = 1002
    private val REQUEST_CODE_NOTIFICATION = 1003
    private val REQUEST_CODE_MORE_SERVICE_MODULE = 1004
    private val REQUEST_CODE_SELECT_GKSQ = 1005
    private val REQUEST_CODE_NOTICE_GKSQ = 1006
    private val REQUEST_CODE_DJXW = 1006


    // Routes each returning screen's RESULT_OK to its own follow-up: reload the current list,
    // close, reload service modules, or switch community.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_REFRESH && resultCode == Activity.RESULT_OK) {
            // Only an `GktyOperationAreaFragment` page (tabs 0 and 1) is refreshed here; if the
            // place-list tab is current, nothing is reloaded.
            if(mFragments.size>mCurrIndex){
                val fragment = mFragments[mCurrIndex]
                if(fragment is GktyOperationAreaFragment){
                    fragment.refreshData()
                }
            }
        } else if (requestCode == REQUEST_CODE_DELETE && resultCode == Activity.RESULT_OK) {
            // A RESULT_OK from the project detail screen opened with `REQUEST_CODE_DELETE` in the
            // more menu closes this screen.
            finish()
        } else if (requestCode == REQUEST_CODE_MORE_SERVICE_MODULE && resultCode == Activity.RESULT_OK) {
            // The service editor changed the module set, so the top service strip is fetched
            // again.
            mPresenter.getOpeCommunityTopLevel(
                mPresenter.getProjectId()
            )
        } else if (requestCode == REQUEST_CODE_SELECT_GKSQ && resultCode == Activity.RESULT_OK) {
            // A community was picked. The presenter's project id and name are overwritten (null
            // becomes ""), and the start tab is reset to 0 so the rebuilt pager opens on the first
            // page. Then the same request batch as `initView` is fired, without the @ reload.
            val bean = data?.getSerializableExtra("bean") as GktyProjectInfoBean
            mPresenter.mProjectId = bean.projectUid ?: ""
            mPresenter.mFragmentIndex = 0
            mPresenter.mprojectName = bean.projectName ?: ""
            initViewPageAbout()
            mPresenter.getBacklogCount(
                mPresenter.getProjectId(),
                0
            )
            mPresenter.getOpeCommunityTopLevel(
                mPresenter.getProjectId()
            )
            //获取小区共计信息,社区驾驶舱消息条
            mPresenter.getOpeGktyProjectInfo(
                mPresenter.getProjectId()
            )
            mPresenter.getOpImportantNotice()
            mPresenter.userExistProject()
        }
    }
    override fun initView() {
        StatusBarUtils.with(this).init()
        if (viewHead != null) {
            // The header height is set in a posted runnable, after the view is attached. The null
            // check is repeated inside because the runnable runs later than the outer check.
            viewHead.post {
                if (viewHead != null) {
                    val layoutParams = viewHead.layoutParams
                    // Makes the header spacer exactly as tall as the device status bar, so the
                    // content below starts under it.
                    layoutParams.height = SystemUtils.getRealStatusBarHeight()
                    viewHead.layoutParams = layoutParams
                }
            }
        }
        //添加底部广告
        if(AdConstants.KEY_AD_BOTTOM_BAR_GKYF){
            if(AdConstants.APP_AD_VENDOR=="1002"){
                lifecycle.addObserver(
                    AdBannerObserver(
                        this,
                        "AD_POS_ID_PLACEHOLDER",
                        gksq_layout_ad_bottom
                    )
                )
            }else if(AdConstants.APP_AD_VENDOR=="1003"){
                lifecycle.addObserver(
                    FusionAdBannerObserver(
                        this,
                        "AD_SLOT_ID_PLACEHOLDER",
                        gksq_layout_ad_bottom
                    )
                )
            }
        }
        gksq_close_image.click {
            onBackPressed()
        }
        // The add button acts on whichever page is current; `addPlace` only does something on the
        // place-list page.
        gksq_add_product.click {
            addPlace()
        }
        // Search is opened with `REQUEST_CODE_REFRESH`, so returning RESULT_OK from it refreshes
        // the current list fragment.
        img_search.click {
            GktySearchActivity.navigator(
                this,
                mPresenter.getProjectId(),
                mPresenter.getProjectType(),
                REQUEST_CODE_REFRESH
            )
        }
        // The @ bar starts hidden and is shown only by `loadAtDataSuccess`. Tapping it hides it
        // again and opens the "@我的" list.
        gksq_ope_at_layout.visibility = View.GONE
        gksq_ope_at_layout.click {
            gksq_ope_at_layout.visibility = View.GONE
            // Compared with the other `GktyOpeAtActivity` calls in this class, only the title and
            // the negative id in the sixth argument change (-101 here; -102, -103 and -104 in the
            // more menu). Service modules pass their own `moduleId` in that place.
            GktyOpeAtActivity.navigator(
                this,
                mPresenter.getProjectId(),
                mPresenter.getProjectType(),
                "@我的",
                "",
                -101,
                -1,
                -1,
                "",
                "",
                null,
                REQUEST_CODE_REFRESH
            )
        }
        gksq_more_image.click {
            // The index comes from the pop's callback and maps by position: 0 "精华", 1 "收藏", 2
            // project detail, 3 the "/gkty/main" route with the project type, 4 project join, 5 a
            // presenter app-detail request, 6 "与我相关". Reordering the pop's items changes which
            // action runs.
            val pop = GktyOpeHomeMorePop(this, projectType = mPresenter.getProjectType()){
                when(it){
                    0->{
                        GktyOpeAtActivity.navigator(
                            this,
                            mPresenter.getProjectId(),
                            mPresenter.getProjectType(),
                            "精华",
                            "",
                            -103,
                            -1,
                            -1,
                            "",
                            "",
                            null,
                            10010
                        )
                    }
                    1->{
                        GktyOpeAtActivity.navigator(
                            this,
                            mPresenter.getProjectId(),
                            mPresenter.getProjectType(),
                            "收藏",
                            "",
                            -102,
                            -1,
                            -1,
                            "",
                            "",
                            null,
                            10020
                        )
                    }
                    2->{
                        // Opened with `REQUEST_CODE_DELETE`, so a RESULT_OK from the detail screen
                        // finishes this activity in `onActivityResult`.
                        skipToProjectDetail(
                            this,
                            mPresenter.getProjectId(),
                            mPresenter.getProjectType(),
                            REQUEST_CODE_DELETE
                        )
                    }
                    3->{
                        val bundle = Bundle()
                        bundle.putInt(GktyConstants.PARAM_NAME_PROTYPE, mPresenter.getProjectType())
                        SkipRouterUtil.skip("/gkty/main", bundle)
                    }
                    4->{
                        GktyProjectJoinActivity.launch(
                            this,
                            mPresenter.getProjectId(),
                            mPresenter.getProjectType()
                        )
                    }
                    5->{
                        mPresenter.getAppDetail()
                    }
                    6->{
                        GktyOpeAtActivity.navigator(
                            this,
                            mPresenter.getProjectId(),
                            mPresenter.getProjectType(),
                            "与我相关",
                            "",
                            -104,
                            -1,
                            -1,
                            "",
                            "",
                            null,
                            10020
                        )
                    }
                }
            }
            CommonPopUtil.showCommonBottomPop(this, pop)
        }
        //初始化
        gksq_ope_rv_title.setHasFixedSize(true)
        mTitleLM = LinearLayoutManager(
            mContext,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        gksq_ope_rv_title.layoutManager = mTitleLM
        mTitleAdapter  = GktyOpeTitleAdapter(
            mContext
        )
        // The 13dp spacing decoration is added only when none exists, so running this setup again
        // on the same RecyclerView does not stack the spacing.
        if (gksq_ope_rv_title.itemDecorationCount == 0) {
            gksq_ope_rv_title!!.addItemDecoration(GktyOpeTitleDecoration(SizeUtils.dp2px(13f)))
        }
        gksq_ope_rv_title.adapter = mTitleAdapter
        gksq_ope_rv_title.isNestedScrollingEnabled = false
        // Opens the community picker with `REQUEST_CODE_SELECT_GKSQ`; the chosen project comes
        // back as the "bean" extra handled in `onActivityResult`.
        ll_select_gksq.setOnClickListener {
            GktyChangeCommunityActivity.launch(
                this,
                mPresenter.getProjectId(),
                mPresenter.getProjectType(),
                mPresenter.mJumpProjectType,
                REQUEST_CODE_SELECT_GKSQ
            )
        }
        // Only requests the card; what opens next is decided in `loadBusinessCardSuccess` from the
        // answer.
        img_business_card.setOnClickListener {
            mPresenter.getGktyProjectBusinessCard(mPresenter.getProjectId())
        }
        // Project type 307 hides the surroundings button. This is checked once here at creation,
        // from the presenter's type at that time.
        if (mPresenter.mProjectType == 307) {
            img_sq_rim.visibility = View.GONE
        } else {
            img_sq_rim.visibility = View.VISIBLE
        }
        img_sq_rim.setOnClickListener {
            GktySurroundListActivity.launch(
                this,
                mPresenter.getProjectId(),
                mPresenter.getProjectType(),
                isBecoingAgent
            )
        }
        //PagerSnapHelper的作用就是照顾快速滚动，它会使RecyclerView滚动的每次都是一页一页的
        val snapHelper = PagerSnapHelper()
        gksq_top_service_recyclerview.layoutManager = LinearLayoutManager(
            this, LinearLayoutManager.HORIZONTAL, false
        )
        snapHelper.attachToRecyclerView(gksq_top_service_recyclerview)
        mServiceModuleTab = GktyOpeServiceModuleTabAdapter(
            this
        )
        gksq_top_service_recyclerview.adapter = mServiceModuleTab
        // The adapter reports the height its page needs, and the RecyclerView is resized to match,
        // so the strip is as tall as the content it holds.
        mServiceModuleTab?.setOnViewHeightChangeListener(object :
            GktyOpeServiceModuleTabAdapter.OnViewHeightChangeListener {
            override fun heightChange(height: Int) {
                val layoutParams = gksq_top_service_recyclerview.layoutParams
                layoutParams.height = height
                gksq_top_service_recyclerview.layoutParams = layoutParams
            }

        })
        // When a fling settles, the snapped child's adapter position is used directly as the
        // indicator index. This matches the page count built in `loadTopServiceSuccess`, where
        // each page holds up to `func_pager_count` modules.
        gksq_top_service_recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView!!.childCount > 0) {
                    val snapView = snapHelper.findSnapView(gksq_top_service_recyclerview.layoutManager)
                    snapView?.let {
                        val position = recyclerView.getChildAdapterPosition(it)
                        onIndicatorChanged(position)
                    }
                }
            }
        })
        // The bean's `position` field picks the route: 1 hands the module to the shared skip
        // helper, and 2 goes through this screen's own routing. Any other value does nothing.
        mServiceModuleTab?.setOnItemClickListener(object :
            GktyOpeTopServiceModuleAdapter.OnModuleItemClickListener {
            override fun itemClick(bean: GktyServiceModuleEntity) {
                if (1 == bean.position) {
                    // Copies the tapped module into the shared entity type, fixing two fields to 1
                    // and "0", so `ModuleSkipUtils` can open it with this screen's route as the
                    // source.
                    val serviceModule = ServiceModuleEntity(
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
                        bean.shortBean
                    )
                    ModuleSkipUtils.handleModuleSkipSq(
                        this@GktyOperationAreaActivity,
                        serviceModule,
                        "/gkty/opearation_area",
                    )
                } else if (2 == bean.position) {
                    // Matches by display name, which is the name given to the entry appended in
                    // `loadTopServiceSuccess`. The editor is opened with
                    // `REQUEST_CODE_MORE_SERVICE_MODULE`, so saving there reloads the strip.
                    if ("更多服务" == bean.moduleName) {
                        GktyServiceEditActivity.launch(
                            this@GktyOperationAreaActivity,
                            mPresenter.getProjectId(),
                            mPresenter.getProjectType(),
                            REQUEST_CODE_MORE_SERVICE_MODULE
                        )
                    } else {
                        // A `serviceType` of 2 opens `modulePath` in the web screen under a fixed
                        // title resource, and `contentType` is not consulted.
                        if (2 == bean.serviceType) {
                            //web跳转
                            val bundle = Bundle()
                            bundle.putInt("web_title", R.string.gkfwtc_service_ad_title)
                            bundle.putString(
                                "web_url",
                                bean.modulePath
                            )
                            SkipRouterUtil.skipGreen(
                                "/mine/web/main",
                                bundle
                            )
                        } else {
                            // Otherwise `contentType` chooses the screen: 3 `GktyOpeJzfwActivity`,
                            // 4 assembly hall, 5 room list, 6 property repair, 12 complaint list.
                            // Every other value opens the generic `GktyOpeAtActivity` list with
                            // `REQUEST_CODE_NOTIFICATION`.
                            if (3 == bean.contentType) {
                                GktyOpeJzfwActivity.navigator(
                                    this@GktyOperationAreaActivity,
                                    mPresenter.getProjectId(),
                                    mPresenter.getProjectType(),
                                    bean.moduleName,
                                    bean.productCategoryId,
                                    bean.moduleId
                                )
                            } else if (4 == bean.contentType) {
                                // `moduleId` is passed twice, as the string id and as
                                // `moduleType`, and the parent uid is fixed to "0" for a top-level
                                // entry.
                                GktyAssemblyHallActivity.launch(
                                    this@GktyOperationAreaActivity,
                                    mPresenter.getProjectType(),
                                    mPresenter.mProjectId,
                                    bean.moduleId.toString(),
                                    parentUid = "0",
                                    parentName = bean.moduleName,
                                    showChatRoom = bean.showChatRoom,
                                    moduleType = bean.moduleId,
                                    moduleName = bean.moduleName,
                                    moduleHint = bean.moduleDesc,
                                    topLabel = bean.topLabel,
                                    moduleManage = bean.power,
                                    isFirst = true
                                )
                            } else if (5 == bean.contentType) {
                                GktyRoomListActivity.launch(
                                    this@GktyOperationAreaActivity,
                                    mPresenter.mProjectId,
                                    bean.moduleId
                                )

                            } else if (6 == bean.contentType) {
                                GktyOpePropertyRepairActivity.navigator(
                                    this@GktyOperationAreaActivity,
                                    mPresenter.getProjectId(),
                                    mPresenter.getProjectType(),
                                    bean.moduleName,
                                    bean.moduleDesc,
                                    bean.moduleId,
                                    bean.showChatRoom,
                                    bean.power
                                )
                            } else if (12 == bean.contentType) {
                                GktyHandleComplainListActivity.navigator(
                                    this@GktyOperationAreaActivity,
                                    mPresenter.getProjectId(),
                                    mPresenter.getProjectType(),
                                    bean.moduleName,
                                    bean.moduleDesc,
                                    bean.moduleId,
                                    bean.showChatRoom,
                                    bean.power
                                )
                            } else {
                                GktyOpeAtActivity.navigator(
                                    this@GktyOperationAreaActivity,
                                    mPresenter.getProjectId(),
                                    mPresenter.getProjectType(),
                                    bean.moduleName,
                                    bean.moduleDesc,
                                    bean.moduleId,
                                    bean.releasePower,
                                    bean.showChatRoom,
                                    bean.yellowBarPrompt,
                                    bean.topLabel,
                                    bean.power,
                                    REQUEST_CODE_NOTIFICATION
                                )
                            }
                        }
                    }
                }
            }
        })
        // Runs after `mTitleAdapter` and `mTitleLM` are created above. `initViewPageAbout` reaches
        // them through safe calls, so calling it earlier would silently skip the tab-row setup.
        initViewPageAbout()
        mPresenter.getBacklogCount(
            mPresenter.getProjectId(),
            0
        )
        mPresenter.getOpeCommunityTopLevel(
            mPresenter.getProjectId()
        )
        //获取小区共计信息,社区驾驶舱消息条
        mPresenter.getOpeGktyProjectInfo(
            mPresenter.getProjectId()
        )
        mPresenter.getOpImportantNotice()
        mPresenter.userExistProject()
        // Load-more is off. With `refreshFlag` true, a refresh reloads only the current page. With
        // it false, the full request batch runs as well. The flag is reset after each refresh, so
        // the next plain pull is a full reload.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener {
            if (refreshFlag) {
                refreshFragmentData()
            } else {
                mPresenter.getBacklogCount(
                    mPresenter.getProjectId(),
                    0
                )
                mPresenter.getOpeCommunityTopLevel(
                    mPresenter.getProjectId()
                )
                //获取小区共计信息,社区驾驶舱消息条
                mPresenter.getOpeGktyProjectInfo(
                    mPresenter.getProjectId()
                )
                mPresenter.getOpImportantNotice()
                mPresenter.userExistProject()
                refreshFragmentData()
            }
            refreshFlag = false
        }
        // Follow is sent to the presenter, and `userConcernProjectSuccess` hides the button once
        // it succeeds.
        img_follow_community.click {
            mPresenter.userConcernProject()
        }
        // Starts the identity-choice flow for this project with source 0, an empty role list and
        // no existing-project record.
        img_join_community.click {
            skipToChooseIdentity(
                source = 0,
                projectType = mPresenter.getProjectType(),
                projectUid = mPresenter.mProjectId,//项目uid
                projectName = mPresenter.getProjectName(),//项目名称
                roleUid = arrayListOf(),//项目图片
                gkRTCExistProject = null
            )
        }

    }
    var refreshFlag = false
    // Sets `refreshFlag` before `autoRefresh()` so the refresh listener sees it. For example,
    // `refreshData(true)` reloads just the current page, while `refreshData(false)` also refetches
    // the header, services, notices and membership.
    fun refreshData(flag: Boolean){
        refreshFlag = flag
        refreshLayout.autoRefresh()
    }
    // Each of the three page types has its own `refreshData`, so the current page is matched by
    // type. An index past the list does nothing.
    private fun refreshFragmentData(){
        if(mFragments.size>mCurrIndex){
            val fragment = mFragments[mCurrIndex]
            if(fragment is GktyOperationAreaFragment){
                fragment.refreshData()
            }else if(fragment is GktyOperationContactFragment){
                fragment.refreshData()
            }else if(fragment is GktyPlaceListFragment){
                fragment.refreshData()
            }
        }
    }

    // Only the place-list page can add a product; on the other tabs the tap is ignored.
    private fun addPlace(){
        if(mFragments.size>mCurrIndex){
            val fragment = mFragments[mCurrIndex]
            if(fragment is GktyPlaceListFragment){
                fragment.goAddProduct()
            }
        }
    }
    // Ends the pull-to-refresh animation started by the pull or by `refreshData`, passing the
    // success state through.
    fun hideRefresh(success: Boolean) {
        refreshLayout.finishRefresh(success)
    }

    // Starts the unread @ load at creation; the content arrives in `loadAtDataSuccess`.
    override fun initData() {
        mPresenter.loadUnreadAtData()
    }

    // Reads `mFragments` live, so count and items always reflect the list's current contents.
    inner class VpAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }

        /**
         * `POSITION_NONE` tells the ViewPager that no old page keeps its place. It drops and
         * re-adds pages on a data change instead of keeping fragments from a list that
         * `initViewPageAbout` has replaced.
         */
        override fun getItemPosition(`object`: Any): Int {
            //这样在增删数据的时候就能马上刷新
            return POSITION_NONE
        }
    }

    var mVAdapter: VpAdapter? = null

    // Cleared and refilled by `initViewPageAbout` in the order all, to-do, place list. The order
    // must match `getTabs`, because tab index, page index and list index are used interchangeably.
    var mFragments = arrayListOf<Fragment>()
    // Rebuilds the three pages for the presenter's current project, restores the start tab, and
    // attaches a fresh adapter to the ViewPager. It runs on creation, on a new intent and after a
    // community switch.
    private fun initViewPageAbout() {
        mFragments.clear()

        val mProjectId = mPresenter.getProjectId()
        val mProjectType = mPresenter.getProjectType()

        // The start tab comes from the presenter: the launch extras, or 0 after a community
        // switch.
        mCurrIndex = mPresenter.getFragmentIndex()
        //全部
        mFragments.add(
            GktyOperationAreaFragment.newInstance(
                mProjectId,
                mProjectType,
                0
            )
        )
        //代办
        mFragments.add(
            GktyOperationAreaFragment.newInstance(
                mProjectId,
                mProjectType,
                8
            )
        )
        //下单
        mFragments.add(
            GktyPlaceListFragment.newInstance(
                mProjectId,
                mProjectType
            )
        )
        //初始化
        mTitleAdapter?.currIndex = mCurrIndex
        mTitleAdapter?.reSetList(getTabs())
        mTitleLM?.scrollToPosition(mCurrIndex)
        // Tab taps are debounced and call `changeTab` with `fromTitle` true, so the ViewPager is
        // moved to the tapped page.
        mTitleAdapter?.setOnItemClickListener {
            actionDebounceHandle {
                changeTab(it, true)
            }
        }

        mVAdapter = VpAdapter(supportFragmentManager)

        gksq_ope_vp.adapter = mVAdapter
        // With a limit of 3, the ViewPager keeps every page alive, so switching tabs does not
        // rebuild a list's state.
        gksq_ope_vp.offscreenPageLimit = mFragments.size//直接缓存所有页面
        gksq_ope_vp.setScanScroll(true)
        gksq_ope_vp.currentItem = mCurrIndex
        // A swipe reports the new page through `changeTab` with `fromTitle` false, so the tab row
        // follows without setting `currentItem` again.
        gksq_ope_vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                changeTab(position, false)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })

    }

    // Syncs the tab row, the add button and (on a tap) the ViewPager. For example, tapping tab 2
    // on tab 0 sets `mCurrIndex` to 2, redraws and scrolls the tabs, updates the button, then sets
    // `currentItem` to 2. That fires `onPageSelected(2)` → `changeTab(2, false)`, which finds the
    // index unchanged and only reruns `handleCreateBtn`.
    fun changeTab(section: Int, fromTitle: Boolean) {
        if (mCurrIndex != section) {
            mCurrIndex = section
            mTitleAdapter?.currIndex = mCurrIndex
            mTitleAdapter?.notifyDataSetChanged()
            //选中的让它可见
            mTitleLM?.scrollToPosition(mCurrIndex)
        }
        handleCreateBtn(section)
        if (fromTitle) {
            gksq_ope_vp.currentItem = mCurrIndex
        }
    }
    // The add button shows only when the tab at `section` is named "下单" and `isManager` is true.
    // Any other tab, or a missing tab list, hides it.
    private fun handleCreateBtn(section: Int){
        val data = mTitleAdapter?.dataList
        data?.let{
            if(data[section].name=="下单"){
                if(isManager){
                    gksq_add_product.visibility = View.VISIBLE
                }else{
                    gksq_add_product.visibility = View.GONE
                }
            }else{
                gksq_add_product.visibility = View.GONE
            }
        }?:kotlin.run{
            gksq_add_product.visibility = View.GONE
        }
    }
    // Sets the add button directly from the argument, without the tab-name and `isManager` checks
    // of `handleCreateBtn`.
    fun visibilityAdd(isVisibility: Boolean){
        if(isVisibility){
            gksq_add_product.visibility = View.VISIBLE
        }else{
            gksq_add_product.visibility = View.GONE
        }
    }
    // The names must stay in `mFragments` order, and "下单" must match the text `handleCreateBtn`
    // compares against. Each tab starts with -1 as its number.
    private fun getTabs(
    ): ArrayList<GktyOpeTitleBean> {
        val dataList = arrayListOf<GktyOpeTitleBean>()
        dataList.add(GktyOpeTitleBean("全部", -1))
        dataList.add(GktyOpeTitleBean("待办", -1))
        dataList.add(GktyOpeTitleBean("下单", -1))
        return dataList
    }

    // Builds one dot per page of service modules. One page or fewer makes the row INVISIBLE
    // (keeping its space) and returns without clearing the old dots. Otherwise the row is emptied
    // and `pages` dots of 10×4dp with a 4dp right margin are added, and dot 0 is selected. For
    // example, `pages` 3 runs the loop with `loop` 1, 2, 3, giving three dots.
    private fun initIndicator(pages: Int) {
        val inflater: LayoutInflater = LayoutInflater.from(this)

        if (pages <= 1) {
            function_indicator?.visibility = View.INVISIBLE
            return
        } else {
            function_indicator?.removeAllViews()
            function_indicator?.visibility = View.VISIBLE
        }

        var loop = 0

        if (pages > loop) {
            do {
                loop++
                val personIcon = inflater.inflate(R.layout.gkty_rc_ext_indicator, null) as ImageView
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                layoutParams.width = (SizeUtils.dp2px(10f))
                layoutParams.height = (SizeUtils.dp2px(4f))
                layoutParams.setMargins(0, 0, SizeUtils.dp2px(4f), 0)
                personIcon.layoutParams = layoutParams
                personIcon.background =
                    ContextCompat.getDrawable(this, R.drawable.gkfwtc_change_rv_defult_bg_bfc7d5)
                function_indicator?.addView(personIcon)
            } while (pages > loop)
        }
        onIndicatorChanged(0)
    }

    // Gives the dot at `selectIndex` the highlighted background and the rest the default. An empty
    // row or an index past the last dot changes nothing. For example, with three dots and
    // `selectIndex` 1, dots 0 and 2 get the default drawable and dot 1 the highlight.
    fun onIndicatorChanged(selectIndex: Int) {

        // 获取所有子View
        val childView = function_indicator.childCount

        if (childView <= 0 || selectIndex >= childView) {
            return
        }

        var loop = 0

        if (childView > loop) {
            do {
                val imageView = function_indicator.getChildAt(loop) as ImageView
                if (loop == selectIndex) {
                    imageView.background =
                        ContextCompat.getDrawable(this, R.drawable.gkfwtc_change_rv_ok_bg_4f77fa)
                } else {
                    imageView.background =
                        ContextCompat.getDrawable(this, R.drawable.gkfwtc_change_rv_defult_bg_bfc7d5)
                }

                ++loop
            } while (childView > loop)
        }
    }

    // The presenter's subscriptions are released before the base teardown.
    override fun onDestroy() {
        mPresenter?.releaseDispose()
        super.onDestroy()
    }

    override fun loadAtDataSuccess(content: String) {
        gksq_ope_at_layout.visibility = View.VISIBLE
        gksq_ope_at_content.text = content
    }

    // Only a positive count is pushed to the title adapter; zero or a negative count leaves the
    // adapter's number as it was.
    override fun loadBacklogCountSuccess(number: Int) {
        //更新代办数量
        if(number>0){
            mTitleAdapter?.setUnReadNumber(number)
        }
    }

    // Fills the top service strip. For each module with `contentType` 1, a notice load is started,
    // which feeds the banner in `loadNoticeSuccess`. Managers also get the extra "更多服务" entry
    // before the pages are counted.
    override fun loadTopServiceSuccess(data: GktyTopServiceLevelBean) {
        val modules: MutableList<GktyServiceModuleEntity> = data.customModules
        if (modules != null && modules.isNotEmpty()) {
            for (s in data.customModules) {
                if (1 == s.contentType) {
                    mPresenter.loadOpeNotice(s.moduleId)
                }
            }
        }
        //确认是否有管理员权限
        if (data.verification != null && data.verification.isNotEmpty() && data!!.verification!!.contains(
                "projectManager"
            )
        ) {
            //创建服务模块
            val serviceModuleFb = GktyServiceModuleEntity(
                0,
                0,
                -1,
                "",
                "更多服务",
                "", -1,
                -1,
                "",
                -1,
                -1,
                null,
                "",
                2,
                -1, -1, -1, -1, -1,
                "",
                "",
                "", ArrayList<String>(), -1
            )
            // Appended to the received list, so the editor entry always sits after the server's
            // modules, on the last page.
            data.customModules.add(serviceModuleFb)
        }
        if(data.customModules != null && data.customModules.isNotEmpty()){
            ll_top_service.visibility = View.VISIBLE
            val size: Int = data.customModules.size
            var indicatorRemainder = 0
            if (size > 0) {
                // Page count is the ceiling of size divided by 15. For example, 31 modules: 31 %
                // 15 = 1 → 1, plus 31 / 15 = 2, gives 3 pages. 30 modules give 0 + 2 = 2. 15 give
                // 1, so `initIndicator` hides the dots.
                indicatorRemainder = size % func_pager_count
                indicatorRemainder = if (indicatorRemainder > 0) 1 else indicatorRemainder
                indicatorRemainder += size / func_pager_count
            }
            initIndicator(indicatorRemainder)
            mServiceModuleTab?.reSetModule(data.customModules)
        }else{
            ll_top_service.visibility = View.GONE
        }

    }

    // Number of service modules on one page of the strip, used for the indicator count.
    private val func_pager_count = 15
    // Sets the header name and scrolling tip; a null name or an empty tip shows as empty text.
    override fun loadGktyProjectInfoSuccess(data: GktyProjectInfoBean) {
        tv_gksq_name.text = data.projectName ?: ""
        if(TextUtils.isEmpty(data.topTip)){
            scrollTv.text = ""
        }else{
            scrollTv.text = data.topTip
        }
    }

    // With no card uid, a project whose `isOwnCreate` is 0 opens the card list route with the
    // project id and type; any other value shows a translated "not created" toast. With a uid, the
    // share URL of that card is opened in the card web screen.
    override fun loadBusinessCardSuccess(data: GktyProjectBusinessCard) {
        val projectUid = data?.dzmpUid
        if (projectUid.isNullOrBlank()) {
            //未创建列表
            if (data.isOwnCreate == 0) {
                //有创建权限
                val bundle = Bundle()
                bundle.putInt(GktyConstants.PARAM_NAME_PROTYPE, mPresenter.getProjectType())
                bundle.putString("projectId", mPresenter.getProjectId())
                SkipRouterUtil.skipGreen(
                    "/gkty/card_list",
                    bundle
                )
            } else {
                //无创建权限
                MyToastUtil.show(mPresenter.getTranStr(GktyConstants.TRAN_TXT_TAG + "未创建名片"))
            }
        } else {
            // The current user's id comes from the stored "user_user_name" for a personal user, or
            // from the institution name otherwise. For example, if it equals `dzmpAddUser`,
            // `userStatus` is 1, otherwise 0.
            val userUId = if (GkLoginUtils.getCheckPersonUser()) {
                MmkvUtil.getString("gkfwtc", "user_user_name", "")
            } else {
                GkLoginUtils.getInstitutionUName()
            }
            val userStatus: Int = if (userUId == data.dzmpAddUser) 1 else 0
            // When `isOwnCreate` is 0, "&communityCreator=1" is appended to the share URL;
            // otherwise the URL is used as returned.
            var url: String = if (data.isOwnCreate == 0) {
                UrlUtils.getInstance().getShareUrl(
                    data.dzmpUid,
                    userStatus,
                    1
                ) + "&communityCreator=1"
            } else {
                UrlUtils.getInstance().getShareUrl(
                    data.dzmpUid,
                    userStatus,
                    1
                )
            }

            val bundle = Bundle()
            bundle.putString("web_url", url)
            bundle.putString("projectId", mPresenter.getProjectId())
            bundle.putInt(
                GktyConstants.PARAM_NAME_PROTYPE,
                mPresenter.getProjectType()
            )
            bundle.putInt("web_title", 0)
            SkipRouterUtil.skipGreen(
                "/mine/web/electronic_card",
                bundle
            )
        }
    }

    // Hides the banner for an empty list. Otherwise it shows the notices, and a tap opens that
    // item's detail by its uid with `REQUEST_CODE_NOTICE_GKSQ`.
    override fun loadNoticeSuccess(beans: ArrayList<GktyOpeItemBean>) {
        if (beans.isEmpty()) {
            sq_banner.visibility = View.GONE
        } else {
            sq_banner.visibility = View.VISIBLE
            sq_banner.setIntercept(false)
            BannerUtils.showSqBanner(
                this,
                sq_banner,
                beans,
                this,
                10000,
                10f
            ) { data, position ->
                skipToOpeDetail(
                    this,
                    0,
                    mPresenter.getProjectId(),
                    mPresenter.getProjectType(),
                    data.uid,
                    0,
                    REQUEST_CODE_NOTICE_GKSQ
                )
            }
        }
    }
    // Shows the first notice in a centred pop. When its callback fires, the notice is marked read,
    // removed from the passed list, and this method runs again on the rest. For example, three
    // notices appear one after another, and the chain stops when the list is empty.
    override fun loadImportantNoticeSuccess(beans: ArrayList<GktyImportantNoticeBean>) {
        if(beans.isNotEmpty()){
            val pop = GktyImportantNoticePop(
                this,
                beans[0]
            ){ uid ->
                mPresenter.readImportantNotice(uid)
                if(beans.isNotEmpty()){
                    beans.removeAt(0)
                    loadImportantNoticeSuccess(beans)
                }
            }
            CommonPopUtil.showCommonCenterPop2(this, pop)
        }
    }
    // Sets the join/follow buttons and the tip from the join status. 1: follow and tip hidden,
    // join shown unless `getStatus()` is 1, manager and agent flags read (null options keep the
    // old values). 2: join and tip shown, follow hidden. 3: all three shown. Anything else or
    // null: both buttons hidden, tip left as is.
    override fun userExistProjectSuccess(gkRTCExistProject: GkRTCExistProject) {
        when (gkRTCExistProject?.getJoinStatus()) {
            1->{
                if(gkRTCExistProject.getStatus() == 1) {
                    img_join_community.visibility = View.GONE
                }else{
                    img_join_community.visibility = View.VISIBLE
                }
                img_follow_community.visibility = View.GONE
                scrollTv.visibility = View.GONE
                val option = gkRTCExistProject.auth?.getOptionManage()
                if(option!=null && option.isOrderModuleManageProduct!=null){
                    isManager = option.isOrderModuleManageProduct?: false
                }
                if(option!=null && option.isPeripheralModuleAgent!= null){
                    isBecoingAgent = option.isPeripheralModuleAgent?: false
                }
                //下单
                if(mFragments.size>mCurrIndex){
                    val fragment = mFragments[mCurrIndex]
                    if(fragment is GktyPlaceListFragment){
                        fragment.setIsManager(isManager)
                    }
                }
            }
            2->{
                img_follow_community.visibility = View.GONE
                img_join_community.visibility = View.VISIBLE
                scrollTv.visibility = View.VISIBLE
            }
            3->{
                img_join_community.visibility = View.VISIBLE
                img_follow_community.visibility = View.VISIBLE
                scrollTv.visibility = View.VISIBLE
            }
            else->{
                img_join_community.visibility = View.GONE
                img_follow_community.visibility = View.GONE
            }
        }
    }

    // Follow succeeded, so the button is hidden; a later membership answer can show it again.
    override fun userConcernProjectSuccess() {
        img_follow_community.visibility = View.GONE
    }
}
