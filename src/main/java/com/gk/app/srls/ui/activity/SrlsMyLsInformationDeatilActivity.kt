/*
 * Shows the detail screen for the user whose uid arrives as the "lsUid" extra: it loads that
 * user's record through the presenter, fills the header, rating, advantage grid and a two-page
 * intro/evaluation pager, and fades the second row of header icons as the app bar scrolls.
 * initView needs lsUid already read so it can compare it with the stored user name and choose
 * owner or visitor mode. It then wires the clicks and calls mPresenter.getLs. The presenter
 * answers through the contract callbacks, chiefly loadSuccess, which stores dataBean and builds
 * the pager once. The follow and add buttons flip between two requests using isHasFollowed and
 * isMyPrivateLawyer, which only the presenter callbacks update. In owner mode, bus events raise
 * refreshType, and onResume acts on it.
 */
package com.gk.app.srls.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import cn.rongcloud.rce.kit.ui.util.SystemUtil

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsModuleTabBean
import com.gk.app.srls.bean.SrlsUserMyLsAdvantage
import com.gk.app.srls.bean.SrlsUserMyLsResult
import com.gk.app.srls.mvp.contract.SrlsMyLsDeatilContract
import com.gk.app.srls.mvp.presenter.SrlsMyLsDeatilPresenter
import com.gk.app.srls.ui.adapter.SrlsAuditShowAdapter
import com.gk.app.srls.ui.adapter.SrlsModuleTabAdapter
import com.gk.app.srls.ui.fragment.SrlsEvaluateFragment
import com.gk.app.srls.ui.fragment.SrlsLawOfficeIntroduceFragment
import com.gk.app.srls.utils.AppBarStateChangeListener
import com.gk.app.srls.utils.skipDelegateEdit
import com.gk.app.srls.utils.showSrlsShareDialog
import com.gk.lib.face.utils.click
import com.google.android.material.appbar.AppBarLayout
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.base.entity.BasePopEntity
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import com.dorvarex.lib.sdk.widgets.GkAutoViewPage

import io.rong.imkit.widget.AsyncImageView

import org.greenrobot.eventbus.Subscribe

/**
 * Implements the view contract so the presenter can return load, follow and list-membership
 * results through the overridden callbacks below.
 */
class SrlsMyLsInformationDeatilActivity :
    BaseMvpActivity<SrlsMyLsDeatilContract.ISrlsMyLsDeatilView, SrlsMyLsDeatilPresenter>(),
    SrlsMyLsDeatilContract.ISrlsMyLsDeatilView {

    /**
     * Last record passed to loadSuccess; null until the first load, so handlers read it through
     * safe calls.
     */
    private var dataBean: SrlsUserMyLsResult? = null

    //是否关注当前律师
    private var isHasFollowed: Boolean = false

    //律师uid
    private var lsUid: String = ""

    //是否是自己
    private var isOneself: Boolean = false

    //是否加入我的私有律师
    private var isMyPrivateLawyer: Boolean = false

    /**
     * Assigned only in the owner branch of initView, the same branch that makes the more icons
     * visible; visitors get those icons as GONE.
     */
    private lateinit var mPopListData: List<BasePopEntity>

    override fun getContentLayoutId(): Int {
        return R.layout.srls_activity_user_mylsdeatil
    }

    override fun getBundleExtras(extras: Bundle?) {
        // A null bundle or a missing key both give an empty string, which the click handlers below
        // reject with a toast.
        lsUid = extras?.getString("lsUid", "") ?: ""
    }

    override fun initView() {
        MyEventUtils.register(this)
        // Owner mode means lsUid equals the user name stored under "user_user_name".
        val currUseId = MmkvUtil.getString("gkfwtc", "user_user_name", "")
        isOneself = lsUid == currUseId
        val iv_more1 = findViewById<ImageView>(R.id.iv_more1)
        // The chosen entry is matched by its title text against the two string resources, not by
        // index, so any other title does nothing.
        iv_more1.click {
            CommonPopUtil.showListPop(this, iv_more1, mPopListData) { i ->
                val chooseThing: String = mPopListData[i].title
                if (chooseThing == getString(R.string.srls_main_pop_editor)) {
                    realEdit()
                } else if (chooseThing == getString(R.string.srls_main_pop_delegate_editor)) {
                    skipDelegateEdit()
                }
            }
        }
        val iv_more2 = findViewById<ImageView>(R.id.iv_more2)
        iv_more2.click {
            CommonPopUtil.showListPop(this, iv_more2, mPopListData) { i ->
                val chooseThing: String = mPopListData[i].title
                if (chooseThing == getString(R.string.srls_main_pop_editor)) {
                    realEdit()
                } else if (chooseThing == getString(R.string.srls_main_pop_delegate_editor)) {
                    skipDelegateEdit()
                }
            }
        }
        val iv_share1 = findViewById<ImageView>(R.id.iv_share1)
        iv_share1.click {
            realShare()
        }
        val iv_share2 = findViewById<ImageView>(R.id.iv_share2)
        iv_share2.click {
            realShare()
        }
        val iv_personmain1 = findViewById<ImageView>(R.id.iv_personmain1)
        iv_personmain1.click {
            realJumpPersonMain()
        }
        val iv_personmain2 = findViewById<ImageView>(R.id.iv_personmain2)
        iv_personmain2.click {
            realJumpPersonMain()
        }
        val iv_close1 = findViewById<ImageView>(R.id.iv_close1)
        iv_close1.click {
            onBackPressed()
        }
        val iv_close2 = findViewById<ImageView>(R.id.iv_close2)
        iv_close2.click {
            onBackPressed()
        }
        // The profile icons show in both modes; only the more icons and ll_tv swap, and only the
        // owner loads the pop list.
        if (isOneself) {
            findViewById<ImageView>(R.id.iv_personmain1).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_personmain2).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_more1).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_more2).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_tv).visibility = View.GONE
            mPopListData = mPresenter.getPopListData()
        } else {
            findViewById<ImageView>(R.id.iv_personmain1).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_personmain2).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_more1).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_more2).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_tv).visibility = View.VISIBLE
        }
        // Asynchronous; the record comes back in loadSuccess.
        mPresenter.getLs(lsUid)

        // The two values, 85dp and 340dp, are used as they stand: onOffsetChanged computes (top -
        // 85dp) / 255dp, so a scroll view top of 340dp gives 1, 212.5dp gives 0.5 and 85dp gives
        // 0, with values outside that band going past 0 or 1.
        val rangeMaxValue = SystemUtil.dp2px(this, 85)
        val rangeMinValue = SystemUtil.dp2px(this, 340)
        val rangeDiffValue = rangeMinValue - rangeMaxValue
        findViewById<AppBarLayout>(R.id.app_bar_layout).addOnOffsetChangedListener(object :
            AppBarStateChangeListener() {

            // At the two ends of the scroll the second header row gets a fixed value, 255f when
            // collapsed and 0 when expanded, rather than the computed one.
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: State) {
                if (state == State.COLLAPSED) {
                    setVAlpha(255f)
                } else if (state == State.EXPANDED) {
                    setVAlpha(0f)
                }
            }

            // Runs on each offset change and derives the alpha from the scroll view's current top
            // relative to the fixed range.
            override fun onOffsetChanged(appBarLayout: AppBarLayout?) {
                val top = findViewById<NestedScrollView>(R.id.nesd_scroll).top
                val alphaValue = (top - rangeMaxValue) / rangeDiffValue.toFloat()

                findViewById<TextView>(R.id.title_tv_center)
                    .setAlpha(alphaValue)
                findViewById<ImageView>(R.id.iv_close2)
                    .setAlpha(alphaValue)
                findViewById<ImageView>(R.id.iv_personmain2)
                    .setAlpha(alphaValue)
                findViewById<ImageView>(R.id.iv_share2)
                    .setAlpha(alphaValue)
                findViewById<ImageView>(R.id.iv_more2)
                    .setAlpha(alphaValue)

                // This step sets the same five views again, so its value is the one left on
                // screen: alphaValue 0 gives 1, 0.1 gives 0.5, and 0.2 or more gives 0, so the row
                // shows only near the collapsed end.
                if (alphaValue < 0.2f) {
                    setVAlpha(1f - alphaValue / 0.2f)
                } else {
                    setVAlpha(0f)
                }

            }
        })


        // Integer division gives columns of about 90dp; for example a 1080px screen at density 3
        // gives 1080 / 270 = 4 columns.
        val mSpanCount: Int = ScreenUtils.getScreenWidth() / SizeUtils.dp2px(90f)
        findViewById<RecyclerView>(R.id.rv_case).layoutManager =  GridLayoutManager(this, mSpanCount)
        findViewById<RecyclerView>(R.id.rv_case).adapter = srlsAuditShowAdapter
        // The adapter starts empty; loadSuccess refills this same list and then notifies the
        // adapter.
        srlsAuditShowAdapter.setNewInstance(ajlyList)

        val tv_attention_lawyer = findViewById<TextView>(R.id.tv_attention_lawyer)
        // Only lsUid is checked, so a tap before loadSuccess sends "null" for the followed fields,
        // because toString on a null value yields that text.
        tv_attention_lawyer.click {
            if (lsUid.isEmpty()) {
                showToastMsg("数据异常，请重试")
            } else {
                val map = HashMap<String, Any>()
                map.clear()
                map["followed"] = dataBean?.uid.toString()
                map["username"] = MmkvUtil.getString("gkfwtc", "user_user_name", "")
                map["followedGkNumber"] = dataBean?.gkh.toString()
                map["followedNickname"] = dataBean?.nickname.toString()
                val currUseNickName =
                    MmkvUtil.getString("gkfwtc", "user_nick_name", "")
                val currUseNumber =
                    MmkvUtil.getString("gkfwtc", "user_gkh_number", "")
                map["gkNumber"] = currUseNumber
                map["nickname"] = currUseNickName
                // Status 1 with true requests a follow, and status 0 with false an unfollow; the
                // outcome arrives in postFollowSaveOrDelSuccess.
                if (isHasFollowed) {
                    map["status"] = 0
                    mPresenter.postFollowSaveOrDel(map, false)
                } else {
                    map["status"] = 1
                    mPresenter.postFollowSaveOrDel(map, true)
                }
            }
        }

        val tv_add_lawyer = findViewById<TextView>(R.id.tv_add_lawyer)
        tv_add_lawyer.click {
            if (lsUid.isEmpty()) {
                showToastMsg("数据异常，请重试")
            } else {
                // Results come back in addMyLawyerSuccess or deleteUserMyLs, which flip
                // isMyPrivateLawyer and the label.
                if (isMyPrivateLawyer) {
                    mPresenter.deleteUserMyLs(lsUid)
                } else {
                    mPresenter.addMyLawyer(lsUid)
                }
            }
        }

        val tv_firm_name = findViewById<TextView>(R.id.tv_firm_name)
        tv_firm_name.click {
            val bundle = Bundle()
            // firm_uid is null before loadSuccess, so the route then gets a null "uid".
            bundle.putString("uid", dataBean?.firm_uid)
            SkipRouterUtil.skipGreen("/srls/law/office/with/detail", bundle)
        }

    }

    //分享
    fun realShare() {
        // TextUtils.isEmpty counts null as empty, so until loadSuccess supplies name and
        // portrait_url the toast below shows instead of the dialog.
        if (!TextUtils.isEmpty(lsUid) && !TextUtils.isEmpty(dataBean?.name) && !TextUtils.isEmpty(dataBean?.portrait_url)) {
            showSrlsShareDialog(
                this,
                1,
                lsUid,
                dataBean?.portrait_url ?: "",
                "律师简介",
                dataBean?.name ?: "",
                findViewById(R.id.title_layout)
            )
        } else {
            MyToastUtil.show("分享数据异常！")
        }
    }

    //编辑
    private var isOder: String = "0"
    fun realEdit() {
        if (lsUid.isEmpty()) {
            showToastMsg("数据异常，请重试")
        } else {
            val intent = Intent(this, SrlsEditDataActivity::class.java)
            intent.putExtra("isOder", isOder)
            intent.putExtra("lawyerUid", lsUid)
            startActivityForResult(intent, 1001)
        }
    }

    //跳转个人主页
    fun realJumpPersonMain() {
        val bundle = Bundle()
        bundle.putString("username", lsUid)
        // The profile route receives lsUid under the "username" key, the same value compared with
        // the stored user name in initView.
        SkipRouterUtil.skip("/gkfwtc/other_personal_center", bundle)
    }

    /**
     * A null argument leaves the views unchanged; otherwise the same five second-row views as in
     * onOffsetChanged get the value.
     */
    private fun setVAlpha(alpha: Float?) {
        if (alpha != null) {
            findViewById<TextView>(R.id.title_tv_center).setAlpha(alpha)
            findViewById<ImageView>(R.id.iv_close2).setAlpha(alpha)
            findViewById<ImageView>(R.id.iv_personmain2).setAlpha(alpha)
            findViewById<ImageView>(R.id.iv_share2).setAlpha(alpha)
            findViewById<ImageView>(R.id.iv_more2).setAlpha(alpha)
        }
    }

    /**
     * Returning 0 together with false from showCommonTitleLayout leaves the header to this
     * layout's own title views.
     */
    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    /**
     * Only prepares the two-column tab grid; its list stays empty until initViewPage runs after
     * the first load.
     */
    override fun initData() {
        mTabLM = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.srls_main_tab_layout).layoutManager = mTabLM
        mTabAdapter = SrlsModuleTabAdapter(this)
        findViewById<RecyclerView>(R.id.srls_main_tab_layout).adapter = mTabAdapter
    }


    /**
     * Ids 0 and 1 pick the fragments in initViewPage, and two tabs fill the two grid columns
     * exactly.
     */
    private fun getTabs(): ArrayList<SrlsModuleTabBean> {
        val data = ArrayList<SrlsModuleTabBean>()
        data.add(SrlsModuleTabBean(0, "介绍"))
        data.add(SrlsModuleTabBean(1, "评价"))

        return data
    }

    /**
     * Fragment order follows getTabs, so index 0 is the introduce fragment that onResume
     * refreshes.
     */
    var mFragments: ArrayList<Fragment> = ArrayList()
    /**
     * -1 until the pager is built, then the selected tab and page index.
     */
    private var mCurrIndex = -1
    /**
     * Keeps later loadSuccess calls, such as the reload from onResume, from building the pager
     * again.
     */
    private var isInitFragment = false
    /**
     * The introduce fragment gets dataBean.description at build time, so later reloads reach it
     * only through OnRefreshFragment.
     */
    private fun initViewPage(uid: String) {
        mFragments.clear()
        mCurrIndex = 0
        val tabs = getTabs()
        for (bean in tabs) {
            when (bean.id) {
                0 -> {
                    mFragments.add(
                        SrlsLawOfficeIntroduceFragment.newInstance(
                            "1",
                            dataBean?.description.toString()
                        )
                    )
                }
                1 -> {
                    mFragments.add(SrlsEvaluateFragment.newInstance(uid, "用户评价"))
                }
            }
        }
        mTabAdapter?.apply {
            setCurrIndex(mCurrIndex)
            reSetList(tabs)
            // Tab taps pass true so the pager moves too; swipes reach changeTab from
            // onPageSelected with false, as the pager is already there.
            setOnItemClickListener { i ->
                actionDebounceHandle {
                    changeTab(i, true)
                }
            }
        }
        mVAdapter = VpAdapter(supportFragmentManager)
        findViewById<GkAutoViewPage>(R.id.srls_auto_vp).adapter = mVAdapter
        // The value set next, 4, is the one in effect, which keeps both pages alive.
        findViewById<GkAutoViewPage>(R.id.srls_auto_vp).offscreenPageLimit = mFragments.size
        findViewById<GkAutoViewPage>(R.id.srls_auto_vp).offscreenPageLimit = 4
        findViewById<GkAutoViewPage>(R.id.srls_auto_vp).setScanScroll(true)
        findViewById<GkAutoViewPage>(R.id.srls_auto_vp).currentItem =  mCurrIndex
        findViewById<GkAutoViewPage>(R.id.srls_auto_vp).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                changeTab(position, false)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        isInitFragment = true
    }

    /**
     * Setting currentItem fires onPageSelected, which calls back here with the same index; the
     * equality check then skips the update, so the two paths do not loop.
     */
    fun changeTab(position: Int, tran: Boolean) {
        if (mCurrIndex != position) {
            mCurrIndex = position
            mTabAdapter?.apply {
                setCurrIndex(mCurrIndex)
                notifyDataSetChanged()
            }
        }
        if (tran) findViewById<GkAutoViewPage>(R.id.srls_auto_vp).currentItem =  mCurrIndex
    }

    var mTabAdapter: SrlsModuleTabAdapter? = null
    var mVAdapter: VpAdapter? = null
    var mTabLM: GridLayoutManager? = null

    /**
     * Serves pages straight from mFragments, so the count and order follow that list.
     */
    inner class VpAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }
    }

    /**
     * Created on first access in initView, when it is attached to rv_case.
     */
    private val srlsAuditShowAdapter: SrlsAuditShowAdapter by lazy {
        SrlsAuditShowAdapter()
    }
    private val ajlyList = ArrayList<SrlsUserMyLsAdvantage>()

    override fun createPresenter(): SrlsMyLsDeatilPresenter {
        return SrlsMyLsDeatilPresenter()
    }

    /**
     * Applies one record to the screen; it can run more than once, because onResume may call getLs
     * again.
     */
    override fun loadSuccess(dataSource: SrlsUserMyLsResult?) {
        this.dataBean = dataSource
        // Only isMyLawyer == 1 counts as already added; null or any other value gives the add
        // label.
        isMyPrivateLawyer = dataSource?.isMyLawyer == 1
        if (isMyPrivateLawyer) {
            findViewById<TextView>(R.id.tv_add_lawyer).text =
                resources.getString(R.string.srls_add_to_my_lawyer_over)
        } else {
            findViewById<TextView>(R.id.tv_add_lawyer).text =
                resources.getString(R.string.srls_add_to_my_lawyer)
        }
        // ll_tv is visible only for visitors, so the owner never sees the add button; it is shown
        // when currIsLawyer is 0 and is never hidden here.
        if (findViewById<LinearLayout>(R.id.ll_tv).visibility == View.VISIBLE) {
            if (dataSource?.currIsLawyer != null && dataSource.currIsLawyer == 0) {
                findViewById<TextView>(R.id.tv_add_lawyer).visibility = View.VISIBLE
            }
        }
        findViewById<TextView>(R.id.tv_name).text = dataSource?.name
        findViewById<TextView>(R.id.zxzs_tv).text = dataSource?.consult_count.toString()
        if (dataSource?.score != null) {
            findViewById<TextView>(R.id.fs_tv).text = dataSource.score.toString()
        } else {
            findViewById<TextView>(R.id.fs_tv).text = "0"
        }
        // A null score shows "0" in the text and zero stars.
        findViewById<RatingBar>(R.id.starBar).rating = dataSource?.score?.toFloat() ?: 0.0f

        findViewById<TextView>(R.id.tv_work_year).text = "执业" + dataSource?.practice_years + "年"
        findViewById<TextView>(R.id.tv_work_number).text = dataSource?.certificate
        findViewById<TextView>(R.id.tv_firm_name).text = dataSource?.firm_name
        if (!dataSource?.portrait_url.isNullOrBlank()) {
            // The portrait is fetched as a bitmap and set on title_layout, the same view handed to
            // the share dialog; a blank URL leaves the view unchanged.
            Glide.with(this).asBitmap()
                .load(dataSource?.portrait_url)
                .placeholder(R.mipmap.srls_tx_mr)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        findViewById<ImageView>(R.id.title_layout)
                            .setImageBitmap(resource)
                    }
                })
        }
        // Refills the list the grid adapter was given in initView, then redraws it.
        ajlyList.clear()
        ajlyList.addAll(dataSource?.advantages ?: ArrayList())
        srlsAuditShowAdapter.notifyDataSetChanged()
        // A non-blank value6 is loaded as a URI; otherwise the bundled level icon is used.
        if (!dataSource?.level_info?.value6.isNullOrBlank()) {
            findViewById<AsyncImageView>(R.id.iv_level).setAvatar(Uri.parse(dataSource?.level_info?.value6))
        } else {
            Glide.with(this).load(R.drawable.srls_pt_ls_icon).into(findViewById<AsyncImageView>(R.id.iv_level))
        }

        isOder = dataSource?.overdue.toString()

        val map = HashMap<String, Any>()
        map.clear();
        // For visitors it asks whether they already follow this user. uid.toString() turns a null
        // uid into "null", which is not empty, so the toast only catches an empty uid string.
        if (!isOneself) {
            val userId = dataSource?.uid.toString()
            if (TextUtils.isEmpty(userId)) {
                showToastMsg("关注数据异常，请重试")
            } else {
                map["username"] = userId
                mPresenter.getFollowed(map)
            }
        }
        // The pager is built once, on the first load that carries a uid.
        if (!isInitFragment) {
            dataSource?.uid?.let {
                initViewPage(
                    it
                )
            }
        }

    }

    /**
     * Posts the change event with tag "7", then resets the flag and the label so the next tap
     * sends an add.
     */
    override fun deleteUserMyLs(model: String?) {
        MyEventUtils.post(CommonEvent.SrlsOrderChangeEvent("7"))
        isMyPrivateLawyer = false
        findViewById<TextView>(R.id.tv_add_lawyer).text =
            resources.getString(R.string.srls_add_to_my_lawyer)

    }

    /**
     * Same event as a removal; the flag now makes the next tap send a delete.
     */
    override fun addMyLawyerSuccess() {
        MyEventUtils.post(CommonEvent.SrlsOrderChangeEvent("7"))
        isMyPrivateLawyer = true
        findViewById<TextView>(R.id.tv_add_lawyer).text =
            resources.getString(R.string.srls_add_to_my_lawyer_over)

    }

    /**
     * Sets the follow state reported by the server, which decides the next request from the follow
     * button.
     */
    override fun getFollowedSuccess(hasFollowed: Boolean) {
        isHasFollowed = hasFollowed
        if (isHasFollowed) {
            findViewById<TextView>(R.id.tv_attention_lawyer).text =
                resources.getString(R.string.srls_attention_lawyer_over)
        } else {
            findViewById<TextView>(R.id.tv_attention_lawyer).text =
                resources.getString(R.string.srls_attention_lawyer)
        }

    }

    /**
     * The argument becomes the new follow state; true gives the follow toast and label, false the
     * unfollow ones.
     */
    override fun postFollowSaveOrDelSuccess(delAttention: Boolean) {
        isHasFollowed = delAttention
        if (isHasFollowed) {
            showToastMsg("关注成功")
            findViewById<TextView>(R.id.tv_attention_lawyer).text =
                resources.getString(R.string.srls_attention_lawyer_over)
        } else {
            showToastMsg("取消关注成功")
            findViewById<TextView>(R.id.tv_attention_lawyer).text =
                resources.getString(R.string.srls_attention_lawyer)
        }

    }

    override fun showToastMsg(s: String) {
        ToastUtils.showShort(s)
    }

    override fun showDataErrorDialog() {}
    /**
     * Releases the presenter and undoes the bus registration made in initView before the activity
     * is torn down.
     */
    override fun onDestroy() {
        mPresenter.releaseDispose()
        MyEventUtils.unregister(this)
        super.onDestroy()
    }

    /**
     * Highest tag received so far; -1 means no change event has arrived.
     */
    private var refreshType = -1

    /**
     * Keeps the maximum, so tags "1" then "2" leave 2, and "2" then "1" also leave 2; a
     * non-numeric tag makes toInt throw.
     */
    @Subscribe
    fun onEvent(eventBus: CommonEvent.SrlsLawOfficeInfoChangeEvent) {
        if (!isOneself) return
        if (!TextUtils.isEmpty(eventBus.tag)) {
            if (eventBus.tag.toInt() > refreshType) {
                refreshType = eventBus.tag.toInt()
            }
        }
    }

    /**
     * Only the owner refreshes: 1 reloads the intro page, 2 reloads the whole record and the intro
     * page, and 0 or -1 does nothing.
     */
    override fun onResume() {
        super.onResume()
        if (!isOneself) return
        when (refreshType) {
            0 -> {}
            1 -> {
                if (mFragments[0] is SrlsLawOfficeIntroduceFragment) {
                    (mFragments[0] as SrlsLawOfficeIntroduceFragment).OnRefreshFragment()
                }
            }
            2 -> {
                mPresenter.getLs(lsUid)
                if (mFragments[0] is SrlsLawOfficeIntroduceFragment) {
                    (mFragments[0] as SrlsLawOfficeIntroduceFragment).OnRefreshFragment()
                }
            }
        }
    }
}
