/*
 * Drives a service home screen: a status-bar spacer, a horizontally paged grid of module shortcuts
 * with a dot indicator, a one-item feed list, pull-to-refresh, and a sign-in reminder with a live
 * countdown. Data takes a round trip through the presenter. Calls such as getHomeMineApp,
 * refFxDataList and getCallRecord come back through the view callbacks showHomeMineApps,
 * loadFxData and showSignData. EventBus events (registered in onCreate, unregistered in onDestroy)
 * and RxBus events start the same reloads. The shown record and its two timestamps are passed to
 * PersonalChangeActivity and replaced from its result. The uid, name and terminal number saved by
 * showSignData are later used by the sign-in tap and by signSuccess.
 */
package com.dorvarex.lib.config.gkfwtc.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import cn.rongcloud.rce.kit.agk.util.handleYwCheckFail
import cn.rongcloud.rce.kit.agk.util.handleYwCheckSuccess
import cn.rongcloud.rce.lib.GkfwtcTask
import cn.rongcloud.rce.lib.RceErrorCode
import cn.rongcloud.rce.lib.model.GkRTCExistProject
import cn.rongcloud.rce.lib.net.HttpClientHelper

import com.blankj.utilcode.util.SizeUtils
import com.gk.lib.face.utils.click
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.lxj.xpopup.enums.PopupPosition
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.event.LoginStateEvent
import com.dorvarex.lib.config.event.MineAppChangeEvent
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.core.RcExt
import com.dorvarex.lib.config.gkfwtc.mvp.bean.FamilyPhoneRemindData
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord
import com.dorvarex.lib.config.gkfwtc.mvp.bean.RcMessage
import com.dorvarex.lib.config.gkfwtc.mvp.contract.TableServiceGkfwtcContract
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.TableServiceGkfwtcPresenter
import com.dorvarex.lib.config.gkfwtc.ui.activity.PersonalChangeActivity
import com.dorvarex.lib.config.gkfwtc.ui.adapter.PersonalHomeClickListener
import com.dorvarex.lib.config.gkfwtc.ui.adapter.PersonalLifeCircleAdapter
import com.dorvarex.lib.config.gkfwtc.ui.adapter.ServiceModuleAdapter
import com.dorvarex.lib.config.gkfwtc.ui.adapter.ServiceModuleTabAdapter
import com.dorvarex.lib.config.gkfwtc.ui.entity.ServiceModuleEntity
import com.dorvarex.lib.config.gkfwtc.ui.helper.PinHelper
import com.dorvarex.lib.config.gkfwtc.utils.AppBarStateChangeListener
import com.dorvarex.lib.config.gkfwtc.utils.ModuleSkipUtils
import com.dorvarex.lib.config.gkfwtc.utils.isAppLogin
import com.dorvarex.lib.config.gkfwtc.widget.GkfwtcDeleteShortPop
import com.dorvarex.lib.config.platform.base.BaseFragment
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.dorvarex.lib.sdk.bus.RxSubscriptions
import com.dorvarex.lib.sdk.utils.SystemUtils
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.rong.imkit.agk.pin.PinEvent
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.CommandMessage

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TableServiceGkfwtcFragment : BaseFragment<TableServiceGkfwtcContract.IServiceView, TableServiceGkfwtcPresenter>(),TableServiceGkfwtcContract.IServiceView {

    /**
     * Created in initData and released in onDestroy; the pin event handlers forward to it only
     * once it exists.
     */
    var pinHelper: PinHelper? = null
    /**
     * Lazy because it needs the activity; it is first touched in initView, when the fragment is
     * already attached.
     */
    private val adapter by lazy {
        PersonalLifeCircleAdapter(requireActivity())
    }

    /**
     * Null if context was null when initView ran, in which case every module call below is
     * skipped.
     */
    var serviceModuleAdapter: ServiceModuleTabAdapter? = null

    /**
     * The single record shown in the feed list and handed to PersonalChangeActivity; null means
     * the list is cleared.
     */
    var mCirclebean: PersonalFxDataRecord?=null

    /**
     * Starts at construction time; loadFxData and the activity result overwrite it, and it travels
     * with mCirclebean to PersonalChangeActivity.
     */
    var timeString:Long ? =System.currentTimeMillis()

    /**
     * Paired with timeString: loadFxData puts the record's timestamp into exactly one of the two
     * and the current time into the other.
     */
    var isRecommendTimeString :Long? =System.currentTimeMillis() //推荐时间

    /**
     * Holds the RxBus subscription so onDestroy can hand it back to RxSubscriptions.
     */
    private var disposable: Disposable? = null
    override fun getContentLayoutId(): Int =
        R.layout.gkfwtc_main_fragment_table_service1

    /**
     * A title id of 0, together with showCommonTitleLayout returning false, leaves the header to
     * this fragment's own layout.
     */
    override fun getTitleId(): Int = 0

    override fun showCommonTitleLayout(): Boolean = false

    override fun createPresenter(): TableServiceGkfwtcPresenter? = TableServiceGkfwtcPresenter()

    /**
     * Sticky, so the last posted login state is delivered as soon as onCreate registers, before
     * any new event is posted. The pin helper and the module request get the same login flag, and
     * the feed is reloaded either way.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(baseEvent: LoginStateEvent) {
        if (isAppLogin()) {
            pinHelper?.loginStateChange(true)
            mPresenter?.getHomeMineApp(true)
        }
        else{
            pinHelper?.loginStateChange(false)
            mPresenter?.getHomeMineApp(false)
        }
        mPresenter?.refFxDataList()
    }

    /**
     * This handler and the two after it reload the logged-in module list whenever modules or the
     * related detail state change. The two without a thread mode run on the posting thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(baseEvent: MineAppChangeEvent) {
        mPresenter?.getHomeMineApp(true)
    }

    @Subscribe()
    public fun onEvent(eventBus: CommonEvent.UpdatePrisonersDetail) {
        mPresenter?.getHomeMineApp(true)
    }

    @Subscribe()
    public fun onEvent(eventBus: CommonEvent.UpdateMineStateBus) {
        mPresenter?.getHomeMineApp(true)
    }

    /**
     * Reloads the call record, which feeds showSignData and so resets the reminder and its
     * countdown.
     */
    @Subscribe()
    public fun onEvent(eventBus: CommonEvent.PrisonerHangupEvent) {
        mPresenter?.getCallRecord()
    }

    /**
     * These five handlers pass each pin event, null included, straight to pinHelper; they do
     * nothing before initData has created it.
     */
    fun onEventMainThread(pinMessageInfoEvent: PinEvent.PinMessageInfoEvent?) {
        pinHelper?.handleEventNormal(pinMessageInfoEvent)
    }

    fun onEventMainThread(pinConfirmAllEvent: PinEvent.PinConfirmAllEvent?) {
        pinHelper?.handleEventPinConfirmAll(pinConfirmAllEvent)
    }

    fun onEventMainThread(pinSentEvent: PinEvent.PinSentEvent?) {
        pinHelper?.handleEventPinSent(pinSentEvent)
    }

    fun onEventMainThread(pinCancelEvent: PinEvent.PinCancelEvent?) {
        pinHelper?.handleEventPinCancel(pinCancelEvent)
    }

    fun onEventMainThread(pinDeleteEvent: PinEvent.PinDeleteEvent?) {
        pinHelper?.handleEventPinDelete(pinDeleteEvent)
    }

    /**
     * The pin helper is built before any data request. The feed and the module list are then
     * loaded, with the module flag following the current login state.
     */
    override fun initData(savedInstanceState: Bundle?) {
        pinHelper = PinHelper()
        pinHelper?.init {

        }
        mPresenter.refFxDataList()
        if (isAppLogin()) {
            mPresenter?.getHomeMineApp(true)
        }
        else{
            mPresenter?.getHomeMineApp(false)
        }
    }

    /**
     * The three header entries pass tags 1 to 3. Unlike the app bar and feed paths, this one opens
     * PersonalChangeActivity with no record and zero timestamps. Logged-out users are sent to the
     * login route instead.
     */
    private fun goToCircle(tag:Int){
        if (isAppLogin())
        {
            activity?.let {
                PersonalChangeActivity.launch(it,this,10001,tag,null,0,0)
            }
        }
        else{
            SkipRouterUtil.skipGreen("/gkfwtc/login")
        }
    }

    override fun initView(rootView: View) {
        registerRxBus()
        // Posted so it runs after layout. The spacer's height is set to the real status bar
        // height, so content starts below the status bar.
        view?.findViewById<View>(R.id.viewHead)?.post {
            view?.findViewById<View>(R.id.viewHead)?.also { header ->
                val params: ViewGroup.LayoutParams = header.layoutParams
                params.height = SystemUtils.getRealStatusBarHeight()
                header.layoutParams = params
            }
        }

        requireView().findViewById<View>(R.id.service_title_text).click {

        }

        // Scan and search both go through handleNeedLoginSkip with the same return route, so the
        // login check is left to ModuleSkipUtils.
        requireView().findViewById<View>(R.id.service_scan_image).click {
            val bundle = Bundle()
            ModuleSkipUtils.handleNeedLoginSkip(requireContext(), "/gkfwtc/main/rce", "/gkrce/qrcode/scan", bundle)
        }
        requireView().findViewById<View>(R.id.service_search_layout).click {

            ModuleSkipUtils.handleNeedLoginSkip(
                requireContext(),
                "/gkfwtc/main/rce",
                "/gkfwtc/mainSearch",
                Bundle()
            )
        }
        // Pull-to-refresh is on and load-more is off; each pull runs handleRefreshPullData.
        requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_service_refreshLayout).setEnableRefresh(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_service_refreshLayout).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_service_refreshLayout).setOnRefreshListener {
            handleRefreshPullData()
        }
        /** 初始化滑动控制器  */
        val helper = PagerSnapHelper()
        // A horizontal layout with PagerSnapHelper makes each swipe settle on exactly one page of
        // modules.
        requireView().findViewById<RecyclerView>(R.id.gkfwtc_service_recyclerview).layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        helper.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.gkfwtc_service_recyclerview))
        requireView().findViewById<RecyclerView>(R.id.gkfwtc_service_recyclerview).addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Only once scrolling stops is the centred child looked up. Its adapter
                    // position becomes the highlighted dot, so after settling on the third page,
                    // index 2 is lit.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (recyclerView.childCount > 0) {
                            val snapView = helper.findSnapView(requireView().findViewById<RecyclerView>(R.id.gkfwtc_service_recyclerview).layoutManager)
                            if (snapView != null) {
                                onIndicatorChanged(recyclerView.getChildAdapterPosition(snapView))
                            }
                        }
                    }
                }
            })
        serviceModuleAdapter = context?.let {
            ServiceModuleTabAdapter(it)
        }
        // The adapter reports the height its pages need, and the RecyclerView is resized to it, so
        // a page is neither clipped nor padded.
        serviceModuleAdapter?.setOnViewHeightChangeListener(object : ServiceModuleTabAdapter.OnViewHeightChangeListener {
            override fun heightChange(height: Int) {
                val lp: ViewGroup.LayoutParams = requireView().findViewById<RecyclerView>(R.id.gkfwtc_service_recyclerview).layoutParams
                lp.height = height
                requireView().findViewById<RecyclerView>(R.id.gkfwtc_service_recyclerview).layoutParams = lp
            }
        })

        // The adapter reports how many pages it has; initIndicator rebuilds the dots whenever that
        // count changes.
        serviceModuleAdapter?.setOnIndicatorChangeListener(object : ServiceModuleTabAdapter.OnIndicatorChangeListener {
            override fun indicatorChange(pages: Int) {
                initIndicator(pages)
            }
        })

        // Seeded at once from the presenter's getHomeMineAppLocal, then replaced when
        // showHomeMineApps delivers the requested list.
        serviceModuleAdapter?.reSetModule(mPresenter.getHomeMineAppLocal())
        serviceModuleAdapter?.setOnItemClickListener(object : ServiceModuleAdapter.OnModuleItemClickListener {
            // When logged in, an entry carrying shortBean goes through the project existence
            // check. Any other entry navigates only if modulePath is non-empty, so an entry with
            // an empty path does nothing. Logged-out taps go to login.
            override fun itemClick(bean: ServiceModuleEntity) {
                if (isAppLogin()) { // 已经登陆
                    if (bean.shortBean != null) {
                        getProjectInfo(bean.shortBean!!.projectUid)
                    } else {
                        if (!TextUtils.isEmpty(bean.modulePath)) {
                            ModuleSkipUtils.handleModuleSkip(requireContext(), bean, "/gkfwtc/main/rce")
                        }
                    }
                }
                else { // 未登录
                    SkipRouterUtil.skipGreen("/gkfwtc/login")
                }
            }
        })

        serviceModuleAdapter?.setLongClickListener(object : ServiceModuleAdapter.OnLongCLClickListener {
            // Returning true consumes the long press; the popup itself is opened through gotoData.
            override fun onLongClick(v: View?): Boolean = true
            override fun gotoData(bean: ServiceModuleEntity, view: View) {
                showPop(bean, view) //加载弹出框
            }
        })
        requireView().findViewById<RecyclerView>(R.id.gkfwtc_service_recyclerview).adapter = serviceModuleAdapter

        requireView().findViewById<AppBarLayout>(R.id.appbar_layout)
            .addOnOffsetChangedListener(object : AppBarStateChangeListener() {
                override fun onStateChanged(appBarLayout: AppBarLayout?, state: State) {
                    if (state == State.COLLAPSED) {
                        requireView().findViewById<NestedScrollView>(R.id.scrollview).smoothScrollTo(
                            0,
                            0
                        )
                        if (isAppLogin()) {
                            activity?.let {
                                PersonalChangeActivity.launch(it, this@TableServiceGkfwtcFragment, 10001, 0,mCirclebean,timeString,isRecommendTimeString)
                            }
                        }
                        else{
                            SkipRouterUtil.skipGreen("/gkfwtc/login")
                        }
                    }
                }

            })
        // Despite the id, this is a vertical RecyclerView that shows the feed adapter with the one
        // record from loadFxData.
        requireView().findViewById<RecyclerView>(R.id.view_pager2).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.view_pager2).adapter = adapter
        adapter.setOnItemClickListener(object : PersonalHomeClickListener {
            override fun goDeatil(bean: PersonalFxDataRecord?, position: Int) {
                if (isAppLogin())
                {
                    activity?.let {
                        PersonalChangeActivity.launch(it,this@TableServiceGkfwtcFragment,10001,0,bean,timeString,isRecommendTimeString)
                    }
                }
                else{
                    SkipRouterUtil.skipGreen("/gkfwtc/login")
                }
            }
        })

        requireView().findViewById<View>(R.id.grap_ll).click {
            goToCircle(1)
        }

        requireView().findViewById<View>(R.id.article_ll).click {
            goToCircle(2)
        }

        requireView().findViewById<View>(R.id.read_ll).click {
            goToCircle(3)
        }

        //点击签到
        requireView().findViewById<View>(R.id.iv_sign).click {
            // Sign state is read back from the label text, which showSignData and signSuccess set
            // to this exact string.
            val isSuccess: Boolean = requireView().findViewById<TextView>(R.id.tv_sign).text.equals("已签到")

            if (isSuccess) {
                // 已签到 不再执行
                return@click
            }

            // canSign is only ever set by the countdown timer, and new remind data resets it to
            // false.
            if (canSign){
                // A null uid, meaning showSignData has not stored one, is sent as an empty string.
                mPresenter.familyPhoneSignIn(uid ?: "")
            }else{
                MyToastUtil.show(getString(R.string.gkfwtc_remind_last_3))
            }

        }

        // 获取可视电话列表
        mPresenter.getCallRecord()
    }

    /**
     * The popup is anchored to the long-pressed view with fixed offsets above it. Choosing
     * "delete" asks the presenter to remove the shortcut, and the result arrives in
     * deleteProjectShortCut. If activity is null, no popup is built.
     */
    private fun showPop(bean: ServiceModuleEntity, view: View?) {
        val rect: Rect = Rect()
        if (view != null) {
            view.getGlobalVisibleRect(rect)
        }
        val pop = activity?.let { GkfwtcDeleteShortPop(it, bean) { params ->
            if (params == "delete") {
                mPresenter?.deleteProjectShortCut(bean)
            }
        }
        }
        CommonPopUtil.showAttachXyPop(context, view, 120, -20, PopupPosition.Top, pop)

    }

    override fun onUseEventBus(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    /**
     * Undoes the registrations made in onCreate and registerRxBus and releases the pin helper, in
     * that order, before the base teardown.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        pinHelper?.release()
        RxSubscriptions.remove(disposable)
        super.onDestroy()
    }

    /**
     * These fields form the reminder's state. Timer and canSign are reset on each showSignData,
     * and the ids are kept for the sign-in request and for signSuccess.
     */
    private var countDownTimer:CountDownTimer ?= null

    private var uid: String? = null
    private var terminalNumber: String? = null
    private var prisonerName: String? = null
    private var canSign = false
    /**
     * Used both as the tick period and as the milliseconds-per-second factor in the countdown
     * arithmetic.
     */
    private val countDownInterval = 1000L

    override fun onDestroyView() {
        // The timer's callbacks call requireView, which throws once the view is gone, so the timer
        // is stopped here.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroyView()
    }

    /**
     * 指示器初始化
     */
    private fun initIndicator(pages: Int) {
        // One page or none needs no dots. INVISIBLE keeps the indicator's space while the spacer
        // is removed with GONE.
        if (pages < 2) {
            view?.findViewById<LinearLayout>(R.id.function_indicator)?.visibility = View.INVISIBLE
            view?.findViewById<View>(R.id.function_space)?.visibility = View.GONE
        }
        else{
            // Old dots are cleared first so a new page count never adds to the previous set. For
            // pages = 3, three 10×4 dp dots with a 4 dp right margin are added.
            view?.findViewById<LinearLayout>(R.id.function_indicator)?.removeAllViews()
            view?.findViewById<LinearLayout>(R.id.function_indicator)?.visibility = View.VISIBLE
            view?.findViewById<View>(R.id.function_space)?.visibility = View.VISIBLE
            val inflater = LayoutInflater.from(activity)
            context?.let { ctx ->
                for (i in 0 until pages) {
                    val ivPointImg = inflater.inflate(R.layout.rc_ext_indicator, null) as ImageView
                    val layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams.width = SizeUtils.dp2px(10f)
                    layoutParams.height = SizeUtils.dp2px(4f)
                    layoutParams.setMargins(0, 0, SizeUtils.dp2px(4f), 0)
                    ivPointImg.layoutParams = layoutParams
                    ivPointImg.background = ContextCompat.getDrawable(ctx, R.drawable.gkfwtc_change_rv_defult_bg_bfc7d5)
                    view?.findViewById<LinearLayout>(R.id.function_indicator)?.addView(ivPointImg)
                }
            }
            // The first dot is selected and the list is scrolled back to page 0, so dot and page
            // agree after a rebuild.
            onIndicatorChanged(0)
            view?.findViewById<RecyclerView>(R.id.gkfwtc_service_recyclerview)?.scrollToPosition(0)
        }
    }

    /**
     * 指示器联动
     */
    internal fun onIndicatorChanged(selectIndex: Int) {
        val count: Int =  requireView().findViewById<LinearLayout>(R.id.function_indicator).childCount
        context?.let { ctx ->
            if (count > 0 && selectIndex < count) {
                var i = 0
                while (i < count) {
                    val view = requireView().findViewById<LinearLayout>(R.id.function_indicator).getChildAt(i++) as ImageView
                    if (i - 1 == selectIndex) {
                        view.background = ContextCompat.getDrawable(ctx, R.drawable.gkfwtc_change_rv_ok_bg_4f77fa)
                    } else {
                        view.background = ContextCompat.getDrawable(ctx, R.drawable.gkfwtc_change_rv_defult_bg_bfc7d5)
                    }
                }
            }
        }
    }

    private fun registerRxBus() {
        // Only event types 25 and 34 are handled, and both reload the logged-in module list; other
        // types are ignored.
        disposable = RxBus.getDefault()?.toObservable(RxEventEntity::class.java)?.subscribe(Consumer { myRxEvent ->
            when (myRxEvent.type) {
                25 -> {
                    /**
                     * 修改模块之后，重新请求，刷新首页数据加载问题
                     */
                    mPresenter?.getHomeMineApp(true)
                }
                34 -> {
                    mPresenter?.getHomeMineApp(true)
                }
            }
        })
        RxSubscriptions.add(disposable)
    }

    override fun getBundleExtras(extras: Bundle?) {
    }

    /**
     * 监听从PersonalChangeActivity返回的结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only results for request code 10001 with RESULT_OK are handled. The app bar is
        // re-expanded and the scroll reset, so the collapse trigger can fire again.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            requireView().findViewById<AppBarLayout>(R.id.appbar_layout).setExpanded(true)
            requireView().findViewById<NestedScrollView>(R.id.scrollview).smoothScrollTo(0, 0)
            var tag: Int =data?.getIntExtra("tag", 0) ?: 0
            // With tag 0, a missing record clears the list and both timestamps fall back to 0.
            // With any other tag, a missing record leaves the current feed and timestamps
            // untouched.
            if (tag==0){
                mCirclebean = (data?.getSerializableExtra("bean") as PersonalFxDataRecord?)
                timeString =data?.getLongExtra("timeString",0) ?: 0L
                isRecommendTimeString =data?.getLongExtra("isRecommendTimeString",0) ?: 0L
                mCirclebean?.let {
                    firstPageNo(1)
                    val list: ArrayList<PersonalFxDataRecord> = arrayListOf(it)
                    adapter.reSetList(list)
                }?: let{
                    adapter.clearList()
                }

            }else{
                val record = data?.getSerializableExtra("bean") as PersonalFxDataRecord?
                if (record != null) {
                    mCirclebean = record
                    timeString =data?.getLongExtra("timeString",0) ?: 0L
                    isRecommendTimeString =data?.getLongExtra("isRecommendTimeString",0) ?: 0L
                    mCirclebean?.let {
                        firstPageNo(1)
                        val list: ArrayList<PersonalFxDataRecord> = arrayListOf(mCirclebean!!)
                        adapter.reSetList(list)
                    }?: let{
                        adapter.clearList()
                    }
                }

            }



        }
    }

    /**
     * Reloads modules, feed and call record together. finishRefresh(2000) ends the spinner after a
     * 2000 ms delay, without waiting for these responses.
     */
    override fun handleRefreshPullData() {
        super.handleRefreshPullData()
        if (isAppLogin()) {
            mPresenter?.getHomeMineApp(true)
        }
        else{
            mPresenter?.getHomeMineApp(false)
        }
        mPresenter.refFxDataList()
        requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_service_refreshLayout).finishRefresh(2000)
        mPresenter.getCallRecord()
    }

    override fun showHomeMineApps(listData: ArrayList<ServiceModuleEntity>) {
        serviceModuleAdapter?.reSetModule(listData)
    }

    /**
     * Called after the presenter's deletion succeeds; only the removed entry leaves the adapter.
     */
    override fun deleteProjectShortCut(bean: ServiceModuleEntity) {
        MyToastUtil.show("删除成功")
        serviceModuleAdapter?.removeModule(bean)
    }

    /**
     * The title row is shown only to logged-in users, whatever data arrives.
     */
    override fun loadFxData(data: List<PersonalFxDataRecord?>?) {
        if (isAppLogin())
        {
            requireView().findViewById<LinearLayout>(R.id.title_ll).visibility=View.VISIBLE
        }
        else{
            requireView().findViewById<LinearLayout>(R.id.title_ll).visibility=View.GONE
        }
                if (data!=null && data.size>0) {
                    firstPageNo(1)
                    mCirclebean = data[0]
                    // The first record decides which timestamp is real. If isRecommend is "1", its
                    // timestamp goes to isRecommendTimeString and timeString gets the current
                    // time; otherwise it is the reverse. Records after the first are not shown.
                    if ("1"==(mCirclebean!!.isRecommend)){
                        isRecommendTimeString= mCirclebean!!.timestamp
                        timeString = System.currentTimeMillis()
                    }else{
                        timeString = mCirclebean!!.timestamp
                        isRecommendTimeString = System.currentTimeMillis()
                    }
                    val list: ArrayList<PersonalFxDataRecord> = arrayListOf(mCirclebean!!)
                    adapter.reSetList(list)
                }else{
                    // With null or empty data, both timestamps reset to now and the list is
                    // cleared, though it stays visible.
                    firstPageNo(1)
                    mCirclebean = null
                    timeString = System.currentTimeMillis()
                    isRecommendTimeString = System.currentTimeMillis()
                    adapter.clearList()
                }

            }



    /**
     * Tag 1 shows the feed list and tag 2 hides it; null or any other value leaves visibility
     * unchanged.
     */
    override fun firstPageNo(tag: Int?) {
        tag?.let {
            when (it) {
                1 -> view?.findViewById<RecyclerView>(R.id.view_pager2)?.visibility = View.VISIBLE
                2 -> view?.findViewById<RecyclerView>(R.id.view_pager2)?.visibility = View.GONE
            }
        }
    }

    private fun getProjectInfo(projectUid: String?) {
        // A null or empty project uid ends here without a request.
        if (TextUtils.isEmpty(projectUid)) {
            return
        }
        GkfwtcTask.getInstance().gkywExistProject(
            projectUid,
            object : HttpClientHelper.ResultCallback<GkRTCExistProject?> {
                override fun onSuccess(gkRTCExistProject: GkRTCExistProject?) {
                    handleYwCheckSuccess(gkRTCExistProject,1, 0)
                }

                override fun onFail(errorCode: RceErrorCode, gkRTCExistProject: GkRTCExistProject?) {
                    // Only this error code is passed on to handleYwCheckFail along with the
                    // returned project; any other failure just shows the error message as a toast.
                    if (errorCode.value ==  16005) {
                        handleYwCheckFail(gkRTCExistProject,1)
                    } else {
                        MyToastUtil.show(errorCode.message)
                    }
                }
            })
    }

    override fun showSignData(remindData: FamilyPhoneRemindData?) {
        // Missing data, or data without a meeting time, stops any running countdown and hides the
        // reminder block.
        if (null == remindData) {
            countDownTimer?.cancel()
            countDownTimer = null
            requireView().findViewById<View>(R.id.layout_reminder).visibility=View.GONE
            return
        }
        val meetingTime = remindData.meetingTime
        if (meetingTime == null){
            countDownTimer?.cancel()
            countDownTimer = null
            requireView().findViewById<View>(R.id.layout_reminder).visibility=View.GONE
            return
        }
        // The timer counts only the seconds left within the current day; whole days appear in the
        // label through dayDiff. For example, 90061 % 86400 = 3661, which gives a 3,661,000 ms
        // timer, shown as 01:01:01.
        val long = remindData.totalSecondDiff % 86400

        uid = remindData.uid
        prisonerName = remindData.prisonerName
        terminalNumber = remindData.terminalNumber

        requireView().findViewById<View>(R.id.layout_reminder).visibility=View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_reminder).text = String.format(getString(R.string.gkfwtc_family_phone_reminder), remindData.prisonerName, meetingTime)

        // Only "1" counts as signed. Any other value resets the label to "签到" but leaves
        // tv_sign_desc as it was.
        if ("1" == remindData.isSigned) {
            requireView().findViewById<TextView>(R.id.tv_sign).text = "已签到"
            requireView().findViewById<TextView>(R.id.tv_sign_desc)
                .text = getString(R.string.gkfwtc_sing_in_success_text)
        } else {
            requireView().findViewById<TextView>(R.id.tv_sign).text = "签到"
        }

        // Days are zero-padded to two digits: dayDiff 3 gives "03", 12 gives "12", and 0 or below
        // gives "00".
        val preTimeStr = (if (remindData.dayDiff > 0) {
            if (remindData.dayDiff > 9) remindData.dayDiff.toString() else "0" + remindData.dayDiff
        } else {
            "00"
        })

        if (remindData.totalSecondDiff < 0) {
            remindData.totalSecondDiff = 0
        }

        // The previous timer is cancelled before a new one starts, so two timers never write to
        // the same label.
        countDownTimer?.cancel()
        countDownTimer = null
        canSign = false

        countDownTimer =  object : CountDownTimer(long*countDownInterval, countDownInterval) {
            override fun onFinish() {
                // When days remain, the end of the in-day countdown requests the call record
                // again. That leads back into showSignData with fresh dayDiff and totalSecondDiff.
                if(remindData.dayDiff>0){
                    mPresenter.getCallRecord()//刷新可视电话数据
                }else {
                    formatLongToTimeStr(preTimeStr, 0)
                    // Signing is allowed once the countdown of the final day ends.
                    canSign = true
                }

            }
            override fun onTick(l: Long) {
                formatLongToTimeStr(preTimeStr,l)

                // Signing opens only in the last ten minutes (600000 ms) of the final day. With
                // days left, canSign stays false.
                if (l < 10 * 60 * countDownInterval && remindData.dayDiff == 0L) {
                    //10分钟内
                    canSign = true
                }
            }
        }.start()

    }

    /**
     * Besides updating the label, this sends a private command message to terminalNumber. The
     * message carries JSON holding the fixed code, the stored uid as meetingId and the prisoner
     * name, so showSignData must have run first.
     */
    override fun signSuccess() {
        requireView().findViewById<TextView>(R.id.tv_sign).text = "已签到"
        val content = RcMessage()
        content.code = -112
        content.meetingId = uid
        content.prisonerName = prisonerName
        val json = Gson().toJson(content)

        val message: Message = Message.obtain(
            terminalNumber,
            Conversation.ConversationType.PRIVATE, CommandMessage.obtain("可视电话消息", json)
        )
        RcExt.senRongMessage(message, terminalNumber ?: "")
    }

    /**
     * Example: l = 3,725,000 ms gives 3725 s, which becomes 62 min 5 s and then 1 h 2 min 5 s.
     * That formats as "01", "02", "05" after the day string.
     */
    @SuppressLint("StringFormatMatches")
    fun formatLongToTimeStr(day:String, l: Long) {
        var second = (l / countDownInterval).toInt()
        var minute = 0
        var hour = 0
        if (second >= 60) {
            minute = second / 60 //取整
            second %= 60 //取余
        }
        if (minute >= 60) {
            hour = minute / 60
            minute %= 60
        }
        Log.d("===", "剩余：$hour${"小时"}$minute${"分"}$second${"秒"}");

        val hourString= String.format("%02d",hour)
        val minuteString= String.format("%02d", minute)
        val secondString=String.format("%02d", second)
        val time=String.format(getString(R.string.gkfwtc_prison_time_remain), day,hourString,minuteString,secondString)
        requireView().findViewById<TextView>(R.id.tv_time_remain).text = time
    }

    companion object {
        const val REGISTER_STATE = "registerStatus"
        /**
         * Builds the fragment with no arguments; getBundleExtras ignores extras in any case.
         */
        fun newInstance(): TableServiceGkfwtcFragment {
            return TableServiceGkfwtcFragment()
        }
    }
}
