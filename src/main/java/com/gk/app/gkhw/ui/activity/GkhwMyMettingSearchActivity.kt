/*
 * Drives a meeting search screen. Submitting the keyboard search, pulling to refresh or loading
 * more sends the field text plus a fixed role to the presenter, which answers through the view
 * callbacks loadMsgSuccess, firstPageNo, hideRefresh and setLoadMoreEnable. Results go into one
 * adapter built over mettingList, and tapping a row opens the meeting detail route with its
 * conventionId. searchString is the shared query state: initSearch and the refresh listeners write
 * it, and a meeting-created event reuses it to reload. The activity stays registered on the event
 * bus from onCreate until onDestroy.
 */
package com.gk.app.gkhw.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import cn.rongcloud.rce.kit.qrcode.barcodescanner.CaptureActivity

import com.blankj.utilcode.util.ActivityUtils
import com.gk.app.gkhw.R
import com.gk.app.gkhw.bean.GkhwMyCreateMettingRecord
import com.gk.app.gkhw.mvp.contract.GkhwMyMettingContract
import com.gk.app.gkhw.mvp.event.CreateMeetingOkEvent
import com.gk.app.gkhw.mvp.presenter.GkhwMyMettingPresenter
import com.gk.app.gkhw.ui.adapter.GkhwMyCreateMettingAdapter
import com.gk.app.gkhw.ui.widget.GkhwGuidePop
import com.gk.app.gkhw.ui.widget.NoLineClickSpan
import com.gk.lib.ad.constant.AdConstants
import com.gk.lib.ad.core.AdBannerObserver
import com.gk.lib.ad.core.AdObserver
import com.gk.lib.ad.zsly.core.FusionAdBannerObserver
import com.gk.lib.ad.zsly.core.InterstitialAdObserver
import com.dorvarex.lib.config.gkfwtc.config.GkfwtcCommonConfig
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.sdk.base.entity.BasePopEntity
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GkhwMyMettingSearchActivity : BaseMvpActivity<GkhwMyMettingContract.IGkhwMyMettingView, GkhwMyMettingPresenter>(), GkhwMyMettingContract.IGkhwMyMettingView {

    /**
     * Nullable because it is built only when applicationContext is non-null. loadMsgSuccess drops
     * results while it is null.
     */
    var adapter: GkhwMyCreateMettingAdapter? = null
    private lateinit var mPopListData: List<BasePopEntity>
    /**
     * Passed to the adapter constructor in initView. The shown code never adds to it directly, and
     * new rows go through adapter.fillList.
     */
    var mettingList: ArrayList<GkhwMyCreateMettingRecord> = ArrayList()

    /**
     * Starts empty, so the first load in initView and any meeting-created reload before a search
     * both use an empty query.
     */
    var searchString = ""
    /**
     * Request code passed to SkipRouterUtil.skip for the create-meeting and meeting-list routes
     * opened from the menu and the guide popup.
     */
    private val REQUEST_EDIT = 0x03E9

    /**
     * Sent unchanged with every list, refresh and load-more request.
     */
    private val role = 2

    override fun getContentLayoutId(): Int {
        return R.layout.gkhw_activity_meeting_search
    }

    override fun createPresenter(): GkhwMyMettingPresenter {
        return GkhwMyMettingPresenter()
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun getBundleExtras(extras: Bundle?) {
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy. Without it, onCreateMeetingOk never receives
        // CreateMeetingOkEvent.
        MyEventUtils.register(this)
    }

    override fun initData() {
        findViewById<EditText>(R.id.search_ev).setOnEditorActionListener(object :
            TextView.OnEditorActionListener{
            override fun onEditorAction(
                v: TextView?,
                actionId: Int,
                event: KeyEvent?,
            ): Boolean {
                // Only the IME search action is consumed. Returning false for other actions leaves
                // them to the field's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // initSearch(0) must run first, because search() sends whatever searchString
                    // holds at that moment.
                    initSearch(0)
                    search()
                    return true
                }
                return false
            }

        })


    }

    override fun initView() {

        // Ads attach as lifecycle observers chosen by vendor. A vendor value other than the two
        // listed attaches nothing, and a false flag skips the block.
        if (AdConstants.KEY_AD_TABLE_SCREEN_GKHW) {
            when (AdConstants.APP_AD_VENDOR) {
                "1002" -> {
                    lifecycle.addObserver(AdObserver(this,
                        "5407",
                        "1043713"))
                }
                "1003" -> {
                    lifecycle.addObserver(InterstitialAdObserver(this,
                        "31037847"))
                }
            }

        }
        //底部横幅广告位
        if (AdConstants.KEY_AD_BOTTOM_BAR_GKHW) {
            when (AdConstants.APP_AD_VENDOR) {
                "1002" -> {
                    lifecycle.addObserver(AdBannerObserver(this,
                        "5244",
                        findViewById<FrameLayout>(R.id.gkhw_layout_ad_bottom)))
                }
                "1003" -> {
                    lifecycle.addObserver(FusionAdBannerObserver(this,
                        "31037825",
                        findViewById<FrameLayout>(R.id.gkhw_layout_ad_bottom)))
                }
            }


        }
        setMrDesc()
        findViewById<ImageView>(R.id.iv_close).click {
            finish()
        }
        findViewById<AppCompatImageView>(R.id.iv_scan).visibility = View.VISIBLE
        findViewById<AppCompatImageView>(R.id.iv_scan).click {
            openQr()
        }
        findViewById<AppCompatImageView>(R.id.iv_add).visibility = View.VISIBLE
        findViewById<AppCompatImageView>(R.id.iv_add).click {
            // Re-fetched on each tap, and the popup callback indexes this same list with the
            // clicked position.
            mPopListData = mPresenter.getPopListData()
            CommonPopUtil.showListPop(
                this@GkhwMyMettingSearchActivity,
                findViewById<AppCompatImageView>(R.id.iv_add),
                mPopListData
            ) { position ->
                when (mPopListData[position].title) {
                    // Items are matched by title against string resources, so a title matching
                    // none of the four branches does nothing.
                    getString(R.string.gkhw_meeting_detail_pop_create_meeting) -> {
                        if (GkLoginUtils.getIdentityState(true)) {
                            SkipRouterUtil.skip("/gkhw/create_meeting",
                                this@GkhwMyMettingSearchActivity,
                                REQUEST_EDIT)
                        }

                    }
                    // The two list entries share one route and differ only in the meetingTag
                    // extra: 0 here and 1 in the next branch.
                    getString(R.string.gkhw_meeting_detail_pop_meeting_create) -> {
                        val bundle = Bundle()
                        bundle.putInt("meetingTag", 0)
                        SkipRouterUtil.skip("/gkhw/mycreate_metting",
                            bundle,
                            this@GkhwMyMettingSearchActivity,
                            REQUEST_EDIT)

                    }
                    getString(R.string.gkhw_meeting_detail_pop_meeting_attend) -> {
                        val bundle = Bundle()
                        bundle.putInt("meetingTag", 1)
                        SkipRouterUtil.skip("/gkhw/mycreate_metting",
                            bundle,
                            this@GkhwMyMettingSearchActivity,
                            REQUEST_EDIT)

                    }
                    getString(R.string.gkhw_meeting_detail_pop_meeting_teach) -> {
                        val bundle = Bundle()
                        bundle.putString("web_url", GkfwtcCommonConfig.URL_GKHW_GUIDE)
                        bundle.putInt("web_title", R.string.gkfwtc_service_ad_title)
                        SkipRouterUtil.skipGreen("/mine/web/main", bundle)

                    }

                }
            }
        }
        // Unlike the menu and guide-popup paths, this opens the create route without REQUEST_EDIT.
        findViewById<TextView>(R.id.create_metting_tv).click {
            if (GkLoginUtils.getIdentityState(true)) {
                SkipRouterUtil.skip("/gkhw/create_meeting",
                    )
            }

        }
        // Load-more is switched off before each refresh and stays off until the presenter calls
        // setLoadMoreEnable(true). The query is re-read from the field, so text that was typed but
        // never submitted is used too.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(false)
            searchString = findViewById<EditText>(R.id.search_ev).text.toString()
            mPresenter!!.refreshData(searchString, role)
        }
        // Reads the field again rather than reusing searchString, so editing the text between
        // pages changes the query for the next page.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            searchString = findViewById<EditText>(R.id.search_ev).text.toString()
            mPresenter!!.loanMoreData(searchString, role)
        }
        // The first request goes out before the adapter is assigned. A result delivered while
        // adapter is still null is ignored by loadMsgSuccess.
        mPresenter.myMettingList(searchString, role)
        adapter = if (applicationContext == null) null else
            GkhwMyCreateMettingAdapter(mettingList, this@GkhwMyMettingSearchActivity)
        // Automatic and manual load-more both start disabled. Only setLoadMoreEnable turns manual
        // load-more back on.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableAutoLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(false)
        findViewById<RecyclerView>(R.id.recyclerView).setLayoutManager(LinearLayoutManager(this@GkhwMyMettingSearchActivity))
        findViewById<RecyclerView>(R.id.recyclerView).setAdapter(adapter)
        adapter!!.setmListener(object : GkhwMyCreateMettingAdapter.OnItemClickListener {
            override fun onClickListener(
                convertView: View,
                position: Int,
                data: GkhwMyCreateMettingRecord,
            ) {
                // Opens the detail route with the row's conventionId under the key targetId.
                if (applicationContext != null) {
                    val bundle = Bundle()
                    bundle.putString("targetId", data.conventionId)
                    SkipRouterUtil.skip("/gkhw/meeting_detail", bundle)
                }
            }
        })

        // The MMKV flag is written before the popup is shown, so the guide appears only while the
        // flag is unset, even if the popup is dismissed at once.
        if (!MmkvUtil.getBoolean(
                "gkfwtc",
                "guide_gkhw_show2",
                false)) {
            MmkvUtil.putBoolean("gkfwtc",
                "guide_gkhw_show2",
                true)
            showGuidePop()
        }
    }

    /**
     * Indices 36 to 42 (end exclusive) cover the six characters of the bracketed title that closes
     * the sentence. The clauses before it count 7, 6, 5, 12 and 6, which gives 36.
     */
    private fun setMrDesc() {
        val builder = SpannableStringBuilder("无人值守接待，全程无纸化，自动建群，全流程二维码扫一扫管理，具体功能详见《操作指南》。")
        // Both spans must keep the same range so the colored text is exactly the clickable text
        // that calls gotoGuide.
        builder.setSpan(object : NoLineClickSpan() {
            override fun onClick(widget: View) {
                gotoGuide()
            }

        }, 36, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(ForegroundColorSpan(Color.parseColor("#0675FF")),
            36,
            42,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // LinkMovementMethod lets the TextView pass taps to the click span. Without it the link
        // would only be colored.
        findViewById<TextView>(R.id.desc).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.desc).text = builder
    }

    /**
     * Puts the title as a string resource id (an Int), not as resolved text.
     */
    private fun gotoGuide() {
        val bundle = Bundle()
        bundle.putString("web_url", GkfwtcCommonConfig.URL_GKHW_GUIDE)
        bundle.putInt("web_title", R.string.gkfwtc_service_ad_title)
        SkipRouterUtil.skipGreen("/mine/web/main", bundle)
    }

    private fun showGuidePop() {
        val pop = GkhwGuidePop(this) {
            // The popup reports 1 for the guide, 2 for create meeting (behind the identity check,
            // with REQUEST_EDIT) and 3 for the QR scanner. Other values do nothing.
            when (it) {
                1 -> {
                    gotoGuide()
                }
                2 -> {
                    if (GkLoginUtils.getIdentityState(true)) {
                        SkipRouterUtil.skip("/gkhw/create_meeting",
                            this@GkhwMyMettingSearchActivity,
                            REQUEST_EDIT)
                    }

                }
                3 -> {
                    openQr()
                }
            }
        }
        CommonPopUtil.showCommonCenterPop(this, pop)
    }

    /**
     * The scanner launch is passed to checkAndRequestPermission together with the camera and both
     * external-storage permission names.
     */
    private fun openQr() {
        checkAndRequestPermission({
            startActivity(Intent(this@GkhwMyMettingSearchActivity, CaptureActivity::class.java))

        }, "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE")
    }

    /**
     * Argument 0 copies the field text into searchString. Any other value leaves searchString
     * empty and clears the field, so initSearch(1) followed by search() reloads with an empty
     * query.
     */
    fun initSearch(search: Int) {
        searchString = ""
        if (search == 0) {
            searchString = findViewById<EditText>(R.id.search_ev).text.toString()
        } else {
            findViewById<EditText>(R.id.search_ev).text =
                Editable.Factory.getInstance().newEditable("")
        }
    }

    /**
     * Uses the same refreshData call as pull-to-refresh, with the last stored query.
     */
    fun search() {
        mPresenter.refreshData(searchString, role)
    }

    override fun onDestroy() {
        // Presenter disposal runs before unregistering from the event bus and before
        // super.onDestroy.
        mPresenter!!.releaseDispose()
        MyEventUtils.unregister(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread. Only a successful creation reloads, and it reuses the last
     * searchString instead of rereading the field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCreateMeetingOk(event: CreateMeetingOkEvent) {
        if (event.isCreateSuccess) {
            mPresenter.myMettingList(searchString, role)
        }
    }

    /**
     * 会议列表加载成功
     */
    override fun loadMsgSuccess(dataSource: ArrayList<GkhwMyCreateMettingRecord>?) {
        // fillList receives the whole dataSource. Null data or a null adapter is ignored without
        // touching the empty-state views.
        if (dataSource != null && adapter != null) {
            adapter!!.fillList(dataSource)
        }
    }

    /**
     * 隐藏刷新控件
     */
    override fun hideRefresh(success: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh(success)
    }

    /**
     * 隐藏加载更多控件中的圆圈
     */
    override fun hideLoadMore(success: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore(success)
    }

    /**
     * 设置是否可加载更多
     */
    override fun setLoadMoreEnable(enable: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(enable)
    }

    /**
     * 首页空白页的状态控制
     */
    override fun firstPageNo(ok: Int?) {
        // Code 1 shows rl_empty, code 3 shows nothing_ll, and null or any other code shows the
        // list. In every case exactly one of the three views is visible.
        if (ok != null && ok == 1) {
            findViewById<RelativeLayout>(R.id.rl_empty).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
            findViewById<LinearLayout>(R.id.nothing_ll).visibility = View.GONE

        } else if (ok != null && ok == 3) {
            findViewById<RelativeLayout>(R.id.rl_empty).visibility = View.GONE
            findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
            findViewById<LinearLayout>(R.id.nothing_ll).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.rl_empty).visibility = View.GONE
            findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.nothing_ll).visibility = View.GONE
        }
    }

    /**
     * 仅当本页位于栈顶时弹出重试对话框
     */
    override fun showDataErrorDialog() {
        // Compares the top activity's class name with this class's simple name using contains, so
        // the dialog is skipped when another screen is in front.
        val topActivity = ActivityUtils.getTopActivity()
        val className = topActivity.componentName.className
        if (className.contains(this::class.java.simpleName)) {
            showMessageDialog("初始化数据失败，请检查网络后重试",
                "重试",
                "取消",
                {
                    // Retry requests with an empty query rather than searchString. Cancel leaves
                    // through super.onBackPressed.
                    mPresenter.myMettingList("", role)
                }, {
                    super.onBackPressed()
                })
        }
    }

    override fun showToastMsg(msg: String?) {
        MyToastUtil.show(msg)
    }

}
