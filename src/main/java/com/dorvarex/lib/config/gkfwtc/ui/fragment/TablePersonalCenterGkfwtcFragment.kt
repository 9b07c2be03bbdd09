/*
 * Shows a user's personal home page: either the logged-in user's own page or another user's page,
 * chosen by the isOther argument. The header holds profile, counts and labels, above business-card
 * and invoice banners and a four-page ViewPager of works, live, mall and advertisement child
 * fragments. initView wires the views, tabs and pager, and initLoginStateView fills the own header
 * from MMKV before asking the presenter for homepage info. The presenter answers through the
 * *Success callbacks, and getInfoSuccess fans out further requests for cards, bills, friend state,
 * notice count and change info. State shared across these paths lives in username, infoBean,
 * checkIdentity, mListCard, mListBill and currentViewPagerSelected. RxBus events, a sticky
 * LoginStateEvent and pull-to-refresh trigger reloads.
 */
package com.dorvarex.lib.config.gkfwtc.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import cn.rongcloud.common.Const
import cn.rongcloud.contact.InviteFriendActivity
import cn.rongcloud.contact.UserDetailActivity
import cn.rongcloud.rce.kit.agk.bean.GkfwtcUserBean
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import cn.rongcloud.rce.kit.agk.util.GkMainHelper

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.lxj.xpopup.enums.PopupPosition
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.event.LoginStateEvent
import com.dorvarex.lib.config.gkfwtc.mvp.bean.BillBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.CardBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.CheckIdentityBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.HomePageInfoBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.IsCheckFriendsBean
import com.dorvarex.lib.config.gkfwtc.mvp.contract.TablePersonalCenterGkfwtcContract
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.TablePersonalCenterGkfwtcPresenter
import com.dorvarex.lib.config.gkfwtc.ui.activity.MainGkRecActivity
import com.dorvarex.lib.config.gkfwtc.ui.activity.OtherPersonalCenterActivity
import com.dorvarex.lib.config.gkfwtc.ui.adapter.TablePersonalCenterLableAdapter
import com.dorvarex.lib.config.gkfwtc.utils.ModuleSkipUtils
import com.dorvarex.lib.config.gkfwtc.utils.UrlUtils
import com.dorvarex.lib.config.gkfwtc.utils.isAppLogin
import com.dorvarex.lib.config.gkfwtc.utils.skipToCardAdd
import com.dorvarex.lib.config.gkfwtc.utils.skipToCardEdit
import com.dorvarex.lib.config.gkfwtc.utils.skipToWorkCreate
import com.dorvarex.lib.config.gkfwtc.utils.updateInstitutionInfo
import com.dorvarex.lib.config.gkfwtc.utils.share.BaseShareManager
import com.dorvarex.lib.config.gkfwtc.utils.share.ShareBean
import com.dorvarex.lib.config.gkfwtc.widget.BillBanner
import com.dorvarex.lib.config.gkfwtc.widget.CardBanner
import com.dorvarex.lib.config.gkfwtc.widget.GkfwtcBoldTabTitleView
import com.dorvarex.lib.config.gkfwtc.widget.GkfwtcCardPermissionDesPop
import com.dorvarex.lib.config.gkfwtc.widget.GkfwtcCardPermissionPop
import com.dorvarex.lib.config.gkfwtc.widget.GkfwtcOrganizationPop
import com.dorvarex.lib.config.platform.base.BaseFragment
import com.dorvarex.lib.config.platform.utils.GlideUtils
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.config.platform.utils.showNewMessageDialog
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.dorvarex.lib.sdk.bus.RxSubscriptions
import com.dorvarex.lib.sdk.utils.GkUtils
import com.dorvarex.lib.sdk.utils.SystemUtils
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.tencent.mmkv.MMKV

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.rong.imkit.agk.bean.TicketBean

import kotlinx.android.synthetic.main.gkfwtc_main_fragment_table_personal_center.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @title :  个人中心
 * @describe :  个人中心
 */
class TablePersonalCenterGkfwtcFragment :
    BaseFragment<TablePersonalCenterGkfwtcContract.TablePersonalCenterGkfwtcView, TablePersonalCenterGkfwtcPresenter>(),
    TablePersonalCenterGkfwtcContract.TablePersonalCenterGkfwtcView, View.OnClickListener {

    /**
     * 要查看的用户id
     */
    internal var username: String? = null

    /**
     * 是否查看别人的主页
     */
    internal val isOther by lazy { arguments?.getBoolean(IS_OTHER, false) ?: false }

    /**
     * 是否是从主页底部进来的页面
     */
    private val isMain by lazy { arguments?.getBoolean(ISMAIN, true) ?: true }

    /**
     * Extra id read from the arguments; it is passed alongside username to every homePageInfo
     * request and stays null when newInstance was not given one.
     */
    private val rceId by lazy { arguments?.getString(RCEID, null) }

    /**
     * Last homepage response stored by getInfoSuccess. followSaveOrDel updates its follow flag,
     * getCardListSuccess reads its hide flags, and layoutOnRefresh passes its username to the mall
     * page.
     */
    internal var infoBean: HomePageInfoBean? = null

    /**
     * Result of checkIdentity, stored by checkIdentitySuccess. While it is null, setIdentityStatus
     * shows no lawyer or firm icon.
     */
    internal var checkIdentity: CheckIdentityBean? = null

    /**
     * 是否已经请求过名片数据
     */
    private var isRequestCard = false

    /**
     * Friend relation for another user's page, set only by getIsCheckFriendsSuccess; childFriend
     * does nothing while it is null.
     */
    private var friendsBean: IsCheckFriendsBean? = null

    /**
     * Card list shared with cardBanner, so positions reported by the banner index straight into
     * it. On the own page a trailing null entry always follows the real cards, which is why reads
     * through an index use ?. throughout.
     */
    internal val mListCard: CardBean = CardBean()

    /**
     * Invoice list shared with billBanner. On the own page it ends with a null entry, and
     * billCilkListener treats the last position as the add-invoice action.
     */
    private var mListBill: BillBean = BillBean()

    /**
     * 当前选中的页面
     */
    private var currentViewPagerSelected: Int = 0

    /**
     * Set only by RxBus event type 9 whose bundle type is 1. It stays false until then, which
     * keeps the add-live button hidden.
     */
    private var isLiveNotNull: Boolean = false

    /**
     * Receives the address, age, height and weight strings built in getInfoSuccess.
     */
    private var lableAdapter: TablePersonalCenterLableAdapter = TablePersonalCenterLableAdapter()

    /**
     * Lazy because requireActivity only works once the fragment is attached; it is first touched
     * in initIndicator.
     */
    private val commonNav: CommonNavigator by lazy {
        CommonNavigator(requireActivity())
    }

    /**
     * Created on first access with the username known at that moment. initView touches it before
     * homepage info arrives, so an empty argument is later corrected through refresh in
     * getInfoSuccess.
     */
    internal val workTitleFragment: TablePersonalCenterWorkTitleFragment by lazy {
        TablePersonalCenterWorkTitleFragment.newInstance(
            username, isOther
        )
    }
    /**
     * Built the same way as the works page, from username and isOther at first access.
     */
    private val liveFragment: TablePersonalCenterLiveFragment by lazy {
        TablePersonalCenterLiveFragment.newInstance(
            username, isOther
        )
    }
    /**
     * Unlike the works and live pages, it receives the raw username argument (userData) and isMain
     * rather than the mutable username field.
     */
    private val mallFragment: TablePersonalCenterMallCommerceFragment by lazy {
        TablePersonalCenterMallCommerceFragment.newInstance(userData, isOther, isMain)
    }
    /**
     * Takes no arguments; layoutOnRefresh finishes the refresh for this page itself instead of
     * delegating.
     */
    private val advertiseFragment: TablePersonalCenterAdvertiseFragment by lazy {
        TablePersonalCenterAdvertiseFragment()
    }
    /**
     * Filled once in initView. Index order 0 works, 1 live, 2 mall, 3 ads must match the tab
     * titles and the when branches on currentViewPagerSelected.
     */
    private val fragments = ArrayList<Fragment>()

    /**
     * 用户名
     */
    private val userData by lazy { arguments?.getString(USER_NAME, null) }

    /**
     * Registers for EventBus and RxBus after the view exists, because the handlers touch views;
     * onDestroy undoes both.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MyEventUtils.register(this)
        registerRxBus()
    }

    /**
     * Layout whose synthetic view properties are used throughout this class.
     */
    override fun getContentLayoutId(): Int {
        return R.layout.gkfwtc_main_fragment_table_personal_center
    }

    /**
     * Sets up visibility, click routing, the label list, both banners and the pager. It also
     * starts the identity check when a username argument is present.
     */
    override fun initView(rootView: View) {
        // May be null here; getInfoSuccess then adopts the username from the server response.
        username = arguments?.getString(USER_NAME, null)
        LogUtils.e("getInfoSuccess  initView $username")
        // The back arrow appears only when the page was not opened from the main bottom tab;
        // isMain defaults to true.
        if (!isMain) {
            imgBack.visibility = View.VISIBLE
        }
        // Another user's page hides the own-only controls and shows the more button. The own page
        // shows the organization switch only when GkLoginUtils reports multiple accounts.
        if (isOther) {
            llt3.visibility = View.GONE
            imgSet.visibility = View.GONE
            imgShare.visibility = View.GONE
            imgMore.visibility = View.VISIBLE
            imgArrow.visibility = View.GONE
        } else {
            tvOrganizationChange.visibility = if (GkLoginUtils.getAccountMulti()) View.VISIBLE else View.GONE
        }

        /**
         * 顶部占位高度设为状态栏高度
         */
        viewHead?.post {
            // Runs inside post so the view has been laid out and its layoutParams exist; the top
            // spacer is sized to the real status bar height.
            viewHead?.apply {
                val params = this.layoutParams
                params.height = SystemUtils.getRealStatusBarHeight()
                this.layoutParams = params
            }
        }
        // Both gestures go through layoutOnRefresh: refresh passes isRf true, load-more passes
        // false.
        refreshLayout.setEnableRefresh(true).setEnableLoadMore(true)
        refreshLayout.setOnRefreshListener(this.PCOnRefreshListener())
        refreshLayout.setOnLoadMoreListener(this.PCOnLoadMoreListener())
        // Every view listed here shares onClick, which debounces the tap and hands the view to
        // onClickAction together with this fragment.
        setBtnOnClick(
            imgBack,
            imgSet,
            imgShare,
            imgMore,
            imgQr,
            rltNotice,
            imgCart,
            imgHead,
            tvName,
            imgSex,
            tvOrganization,
            imgLawyer,
            imgFirm,
            tvId,
            tvNoCertification,
            btnAttention,
            cltFan,
            cltAttention,
            imgFriend,
            imgArrow,
            lltWallet,
            lltOrder,
            lltCards,
            lltMember,
            cltAddWork,
            cltAddLive,
            tvOrganizationChange,
            lltPoints
        )

        // Row direction with wrapping and start alignment makes the label chips flow left to right
        // and wrap onto new lines.
        val manager = FlexboxLayoutManager(requireActivity())
        /**
         * 设置主轴排列方式
         */
        manager.setFlexDirection(FlexDirection.ROW);
        /**
         * 设置是否换行
         */
        manager.setFlexWrap(FlexWrap.WRAP);
        /**
         * 设置子条目的对齐方式
         * JustifyContent.CENTER 居中
         * JustifyContent.FLEX_START 靠左显示；
         * JustifyContent.FLEX_END 靠右显示；
         * JustifyContent.CENTER 居中显示；
         * JustifyContent.SPACE_AROUND 每个子控件之间的间隔相同，但是每个子控件两边的间隔为它们之间间隔的一半, 就是每个控件的左右两边的间隔是相同的；
         * JustifyContent.SPACE_BETWEEN 每个子控件之间的间隔相等,左右边都靠着边，间隔大小都一样；
         * JustifyContent.SPACE_EVENLY 每个子控件之间的间隔相等
         */
        manager.setJustifyContent(JustifyContent.FLEX_START);
        rlvLable.layoutManager = manager
        rlvLable.adapter = lableAdapter

        // The banner is told the mode before it gets data.
        cardBanner.setIsOther(isOther)

        // The own page starts with a single null card entry, so the banner has one item before
        // getCardListSuccess replaces the list.
        if (!isOther) {
            mListCard.add(null)
        }
        cardBanner.setData(mListCard)
        // Forwards the tapped view, card position and action type to cardCilkListener.
        cardBanner.setClick(object : CardBanner.BannerClicklister {
            override fun onClick(view: View, position: Int, type: Int) {
                cardCilkListener(view, position, type)
            }
        })
        // With only this null entry the size is 1, so position 0 equals size - 1 and opens the
        // add-invoice screen.
        if (!isOther) {
            mListBill.add(null)
        }
        billBanner.setData(mListBill)
        billBanner.setClick(object : BillBanner.BannerClicklister {
            override fun onClick(position: Int) {
                billCilkListener(position)
            }
        })

        // The order here defines page indices 0 to 3, which the indicator titles and
        // onPageSelected rely on.
        fragments.add(workTitleFragment)
        fragments.add(liveFragment)
        fragments.add(mallFragment)
        fragments.add(advertiseFragment)
        // The indicator is built before the pager gets its adapter; ViewPagerHelper.bind inside
        // initIndicator only links page events to the indicator.
        initIndicator()
        initVp()
        // Identity is checked here only for a non-empty username argument; otherwise
        // getInfoSuccess starts it once the username is known.
        username?.let {
            if (!TextUtils.isEmpty(it)) mPresenter.checkIdentity(it)
        }
    }


    /**
     * Attaches this fragment as the click listener to each given view.
     */
    private fun setBtnOnClick(vararg view: View) {
        for (view1 in view) {
            view1.setOnClickListener(this)
        }
    }

    /**
     * Builds the initial header and requests homepage info through initLoginStateView.
     */
    override fun initData(savedInstanceState: Bundle?) {
        initLoginStateView()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun createPresenter(): TablePersonalCenterGkfwtcPresenter {
        return TablePersonalCenterGkfwtcPresenter()
    }

    /**
     * Builds the four-tab bold-title indicator. Adjust mode spreads the tabs evenly across the
     * width.
     */
    private fun initIndicator() {
        commonNav.isAdjustMode = true
        commonNav.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // Fixed at 4, the same count as the pager adapter and the fragments list.
                return 4
            }

            @SuppressLint("ResourceAsColor")
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                // Index 1 is live, 2 mall and 3 ads; every other index, which here means only 0,
                // is titled works.
                val titleView = GkfwtcBoldTabTitleView(requireActivity())
                titleView.apply {
                    normalColor = titleView.resources.getColor(R.color.common_color_FF999999)
                    selectedColor = titleView.resources.getColor(R.color.common_color_FF333333)
                    setTextSize(14f)
                    setText(
                        when (index) {
                            1 -> "直播"
                            2 -> "商城"
                            3 -> "广告"
                            else -> "作品"
                        }
                    )
                    // Switching the pager page fires onPageSelected, which updates the add
                    // buttons.
                    setOnClickListener {
                        vpContainer.currentItem = index
                    }
                }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(requireActivity())
                indicator.apply {
                    // MODE_EXACTLY draws the underline at the fixed lineWidth of 40dp, with
                    // corners rounded by 1.5dp.
                    mode = LinePagerIndicator.MODE_EXACTLY
                    roundRadius = UIUtil.dip2px(requireActivity(), 1.5).toFloat()
                    lineWidth = UIUtil.dip2px(requireActivity(), 40.0).toFloat()
                    setColors(indicator.resources.getColor(R.color.gkfwtc_c_0675FF))
                }
                return indicator
            }
        }

        miPeople.setNavigator(commonNav)
        // A limit of 4 with four pages keeps every child fragment alive, so switching tabs never
        // recreates them.
        vpContainer.offscreenPageLimit = 4
        ViewPagerHelper.bind(miPeople, vpContainer)
    }

    private fun initVp() {
        // getItem returns the prebuilt instances from fragments, so the adapter never creates new
        // child fragments.
        vpContainer.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return 4
            }
        }
        vpContainer.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
            }

            // Records the page for handleViewData, the RxBus type 9 handler and layoutOnRefresh.
            // The add-work button is shown only on page 0 for a logged-in own page. The add-live
            // button is shown only on page 1 when, in addition, isLiveNotNull and the personal
            // live open state are both true.
            override fun onPageSelected(position: Int) {
                currentViewPagerSelected = position

                when (currentViewPagerSelected) {
                    0 -> {
                        cltAddWork.visibility = if (isOther || !isAppLogin()) View.GONE else View.VISIBLE
                        cltAddLive.visibility = View.GONE
                    }
                    1 -> {
                        cltAddWork.visibility = View.GONE
                        val personalLiveOpenState = GkLoginUtils.getPersonalLiveOpenState()
                        cltAddLive.visibility =
                            if (isOther || !isAppLogin() || !isLiveNotNull || !personalLiveOpenState) View.GONE else View.VISIBLE
                    }
                    else -> {
                        cltAddWork.visibility = View.GONE
                        cltAddLive.visibility = View.GONE
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    /**
     * 处理当前登录用户的相关显示
     *
     */
    private fun handleViewData() {
        // Fills the header for the logged-in own user from cached MMKV values, or shows login
        // placeholders. The add buttons are only switched on here, never hidden.
        if (isAppLogin()) {
            imgShare.visibility = View.VISIBLE
            imgQr.visibility = View.VISIBLE
            rltNotice.visibility = View.VISIBLE
            imgCart.visibility = View.VISIBLE
            if (!isOther && currentViewPagerSelected == 0) {
                cltAddWork.visibility = View.VISIBLE
            }
            val personalLiveOpenState = GkLoginUtils.getPersonalLiveOpenState()
            if (!isOther && currentViewPagerSelected == 1 && isLiveNotNull && personalLiveOpenState) {
                cltAddLive.visibility = View.VISIBLE
            }

            if (!isOther) {
                tvOrganizationChange.visibility = if (GkLoginUtils.getAccountMulti()) View.VISIBLE else View.GONE
            }

            if (isOther) {
                imgMore.visibility = View.VISIBLE
            }

            // Profile fields come from the gkfwtc MMKV store, which is cached locally, so the
            // header shows before the network answers.
            val mmkv = MMKV.mmkvWithID("gkfwtc")

            /**
             * 国科号
             */
            val gkId: String?
            /**
             * 名称
             */
            val mName: String?
            /**
             * 头像
             */
            val avater: String?

            if (GkLoginUtils.getCheckPersonUser()) {
                // Person-account keys. A missing identity key decodes as 0 and shows the
                // not-certified text; any other value shows the certified icon.
                avater = mmkv?.decodeString("user_avatar", "")
                mName = mmkv?.decodeString("user_nick_name", "") //用户名
                gkId = mmkv?.decodeString("user_gkh_number", "")
                when (mmkv?.decodeInt("user_user_identity", 0)) {
                    0 -> { //实名认证
                        tvNoCertification.visibility = View.VISIBLE
                        imgCertification.visibility = View.GONE
                    }
                    else -> {
                        tvNoCertification.visibility = View.GONE
                        imgCertification.visibility = View.VISIBLE
                    }
                }
            } else {
                // Institution-account keys. The organization label shows the institution type only
                // when it is non-blank, and both certification views are hidden for institutions.
                avater = mmkv?.decodeString("user_ins_avatar", "")
                mName = mmkv?.decodeString("user_ins_nick_name", "") //用户名
                gkId = mmkv?.decodeString("user_ins_gkh_number", "")
                val instined =
                    mmkv?.decodeString("user_ins_type", "")
                if (instined.isNullOrBlank()) {
                    tvOrganization.visibility = View.GONE
                } else {
                    tvOrganization.visibility = View.VISIBLE
                    tvOrganization.text = instined
                }

                tvNoCertification.visibility = View.GONE
                imgCertification.visibility = View.GONE
            }

            // The avatar is loaded 500 ms later through the activity's imgHead. The activity?.let
            // guard skips the load if the fragment has been detached by then.
            Handler().postDelayed({
                activity?.let {
                    GlideUtils.getInstance().picShowRound(
                        it,
                        GkUtils.getAvater(avater),
                        R.drawable.common_member_default_head,
                        R.drawable.common_member_default_head,
                        it.imgHead
                    )
                }
            }, 500)

            tvName.text = mName
            // An empty id is shown as 000000, so "" becomes "国科号：000000".
            val mId = if (gkId?.isEmpty() == true) "000000" else gkId
            tvId.text = "国科号：" + mId
        } else {
            // Logged-out state: login prompt, default head image and a zero id.
            tvName.text = "点击登录"
            GlideUtils.getInstance().picShow(
                requireActivity(),
                R.drawable.common_member_default_head,
                R.drawable.common_member_default_head,
                R.drawable.common_member_default_head,
                imgHead
            )
            tvId.text = "国科号：000000"
        }
    }


    /**
     * Dispatches a card banner action by type. position indexes mListCard, so for the trailing
     * null entry every ?. read yields null or the fallback value.
     */
    private fun cardCilkListener(view: View, position: Int, type: Int) {
        when (type) {
            0 -> { // 删除
                showNewMessageDialog(
                    null,
                    "确定要将该名片删除吗？",
                    "确定",
                    "取消",
                    {
                        // The card id is read when the dialog is confirmed, not when it was
                        // opened; deleteCardSuccess then reloads the list.
                        val cardId = mListCard[position]?.id
                        cardId?.let { mPresenter.deleteCard(it) }
                    },
                    null
                )
            }
            1 -> { // 编辑
                val data = mListCard[position]
                skipToCardEdit(data?.id)
            }
            2 -> { //分享
                val bean = ShareBean()
                // Missing card fields are sent as empty strings, and cardType defaults to 1.
                bean.electronicId = mListCard[position]?.id ?: ""
                bean.realName = mListCard[position]?.realName ?: ""
                bean.jobName = mListCard[position]?.jobName ?: ""
                bean.rceId = mListCard[position]?.rceId ?: ""
                bean.cardType = mListCard[position]?.type ?: 1
                bean.companyName = mListCard[position]?.companyName ?: ""
                bean.avater = GkUtils.getAvater(mListCard[position]?.headImg)
                bean.gkId = mListCard[position]?.gkNumber ?: ""
                bean.phoneNumber = mListCard[position]?.phoneNumber ?: ""
                bean.email = mListCard[position]?.email ?: ""
                bean.companyAddress = mListCard[position]?.companyAddress ?: ""
                bean.signature = mListCard[position]?.signature ?: ""
                BaseShareManager.getInstance().showShareCard(requireActivity(), bean)
            }
            3 -> { //添加
                skipToCardAdd()
            }
            4 -> { //全屏
                mListCard[position]?.id?.let {
                    val bundle = Bundle()
                    bundle.putString(
                        "web_url",
                        UrlUtils.getInstance().getShareUrl(
                            it, if (isOther) 0 else 1, 1
                        )
                    )
                    bundle.putInt("web_title", 0)
                    SkipRouterUtil.skipGreen(
                        "/mine/web/electronic_card",
                        bundle
                    )
                }
            }
            5 -> { //权限
                // isPop 0 first shows the description popup. Its confirm callback sets isPop to 1
                // locally and opens the permission popup, so later taps go straight to the
                // permission popup. getPopShow is reported to the presenter on every tap.
                if (mListCard[position]?.isPop != 0) {
                    cardPermissionPop(view, position)
                } else {
                    CommonPopUtil.showCommonCenterPop1(
                        requireActivity(),
                        GkfwtcCardPermissionDesPop(requireActivity() as Activity) {
                            mListCard[position]?.isPop = 1
                            cardPermissionPop(view, position)
                        })
                }
                mPresenter.getPopShow(mListCard[position]?.id)
            }
        }
    }

    /**
     * Anchors the permission popup 3px above the bottom of the tapped view, preselected with the
     * card's current status. The chosen status goes to setCardStatus, and its callback writes the
     * returned status back into the same mListCard entry.
     */
    private fun cardPermissionPop(
        view: View,
        position: Int
    ) {
        CommonPopUtil.showAttachXyPop(
            context, view, 0, -3, PopupPosition.Bottom,
            GkfwtcCardPermissionPop(requireActivity(), mListCard[position]?.status) { it ->
                mPresenter.setCardStatus(
                    mListCard[position]?.id,
                    it
                ) { status ->
                    mListCard[position]?.status = status
                }
            }
        )
    }

    /**
     * The last position goes through a login-required route to the add-invoice screen. Any other
     * position copies that invoice into a TicketBean; canEdit is true only on the own page.
     */
    private fun billCilkListener(position: Int) {
        if (position == mListBill.size - 1) {
            ModuleSkipUtils.handleNeedLoginSkip(
                requireActivity(),
                "/gkfwtc/main/rce",
                "/mine/ticket_add",
                Bundle()
            )
        } else {
            val bundle = Bundle()
            val bean = TicketBean()
            bean.id = mListBill?.get(position)?.id
            bean.companyName = mListBill?.get(position)?.companyName
            bean.taxNumber = mListBill?.get(position)?.taxNumber
            bean.companyAddress = mListBill?.get(position)?.companyAddress
            bean.phone = mListBill?.get(position)?.phone
            bean.bankName = mListBill?.get(position)?.bankName
            bean.bankAccount = mListBill?.get(position)?.bankAccount
            bean.email = mListBill?.get(position)?.email
            bean.canEdit = !isOther
            bundle.putSerializable("info", bean)
            SkipRouterUtil.skip("/mine/ticket_detail", bundle)
        }
    }

    /**
     * actionDebounceHandle wraps the click so rapid repeated taps are debounced before
     * onClickAction runs.
     */
    override fun onClick(view: View?) {
        actionDebounceHandle {
            onClickAction(
                view,
                this@TablePersonalCenterGkfwtcFragment
            )
        }
    }

    /**
     * Friend state 0 opens the invite screen with the uid, plus the requestId when it is not
     * empty. Any other state opens the user detail screen. The invite screen is started from the
     * host activity, so its result goes to the activity, not to this fragment.
     */
    fun childFriend() {
        friendsBean?.apply {
            if (state == 0) { //未申请
                val intent = Intent(
                    activity,
                    InviteFriendActivity::class.java
                )
                if (!TextUtils.isEmpty(requestId)) {
                    intent.putExtra(Const.REQUEST_ID, requestId)
                }
                intent.putExtra(Const.USER_ID, uid)
                requireActivity().startActivityForResult(intent, 59)
            } else {
                val intent = Intent(
                    requireActivity(),
                    UserDetailActivity::class.java
                )
                intent.putExtra(Const.USER_ID, uid)
                requireActivity().startActivity(intent)
            }
        }
    }


    /**
     * The own page first paints the header from cache; homepage info is requested only when logged
     * in.
     */
    private fun initLoginStateView() {
        if (!isOther) {
            handleViewData()
        }
        if (isAppLogin()) {
            mPresenter.homePageInfo(username, rceId)
        }
    }

    /**
     * When username is still null, it is adopted from the response, then the three child pages
     * refresh and the identity check starts. Own pages then request bills, notice count and change
     * info; other pages request the friend state.
     */
    override fun getInfoSuccess(data: HomePageInfoBean) {
        if (username == null) {
            username = data.username
            username?.let {
                workTitleFragment.refresh(true, username)
                liveFragment.refresh(true, username)
                mallFragment.refresh(true, username, isOther)
                mPresenter.checkIdentity(it)
            }
        }
        username?.let {
            if (!isOther) {
                mPresenter.getBillList(it)
            }
            if (isOther) {
                mPresenter.isCheckFriends(it)
            }
            if (!isOther) {
                mPresenter.noticenum()
            }
            if (!isOther) {
                mPresenter.getChangeInfo(it)
            }
        }
        infoBean = data
        // isRequestCard becomes true in getCardListSuccess, so later homepage reloads skip the
        // card request; RxBus type 4 and deleteCardSuccess still reload cards.
        if (!isRequestCard) {
            if (!isOther) {
                username?.let {
                    mPresenter.getCardList(it)
                }
            } else {
                /**
                 * 有名片时才展示箭头
                 */
                if (infoBean?.publicCardCount!! > 0) {
                    imgArrow.visibility = View.VISIBLE
                    username?.let {
                        mPresenter.getCardList(it, 1)
                    }
                }
            }
        }

        GlideUtils.getInstance().picShowRound(
            requireActivity(),
            GkUtils.getAvater(data.avatar),
            R.drawable.common_member_default_head,
            R.drawable.common_member_default_head,
            imgHead
        )
        // A null region shows 未知. For an empty or null region the own page also asks the presenter
        // for IP info.
        tvIP.text = "IP属地：" + (data.realIpRegion ?: "未知")
        if (TextUtils.isEmpty(data.realIpRegion) && !isOther) {
            mPresenter.getIpInfo()
        }
        // Certification views are set here only for person accounts; institution accounts keep
        // what handleViewData set.
        if (GkLoginUtils.getCheckPersonUser()) {
            when (data.identity) {
                0 -> { //实名认证
                    tvNoCertification.visibility = View.VISIBLE
                    imgCertification.visibility = View.GONE
                }
                else -> {
                    tvNoCertification.visibility = View.GONE
                    imgCertification.visibility = View.VISIBLE
                }
            }
        }

        tvName.text = data.nickname
        // Gender "0" shows the male icon and "1" the female icon; anything else hides it.
        // setIdentityStatus runs afterwards and hides the gender icon again for identity 2, 3 or
        // 4.
        when (data.gender) {
            "0" -> {
                imgSex.visibility = View.VISIBLE
                imgSex.setBackgroundResource(R.drawable.gkfwtc_personal_man)
            }
            "1" -> {
                imgSex.visibility = View.VISIBLE
                imgSex.setBackgroundResource(R.drawable.gkfwtc_personal_woman)
            }
            else -> {
                imgSex.visibility = View.GONE
            }
        }
        setIdentityStatus()
        tvId.text = "国科号：" + data.gkNumber

        // hasFollowed null counts as not followed.
        btnAttention.text = if (data.hasFollowed == true) {
            "取消关注"
        } else {
            "+ 关注"
        }
        if (isOther) {
            btnAttention.visibility = View.VISIBLE
        }

        // The hide flags apply only when viewing another user; for example hideFansNum 1 on
        // another user's page shows a placeholder icon instead of the count.
        if (data.hideFansNum == 1 && isOther) {
            imgFan.visibility = View.VISIBLE
            tvFanNum.visibility = View.GONE
        } else {
            tvFanNum.text = data.followerCount.toString()
        }

        if (data.hideFollowNum == 1 && isOther) {
            imgAttentionNum.visibility = View.VISIBLE
            tvAttentionNum.visibility = View.GONE
        } else {
            tvAttentionNum.text = data.followCount.toString()
        }
        tvCollectNum.text = data.totalCollectNum.toString()
        tvLikeNum.text = data.totalLikeNum.toString()
        tvReleaseNum.text = data.totalWorksNum.toString()
        // One chip is added per non-null field. The age is computed from the yyyy-MM-dd birthday
        // and suffixed 岁; a height of 175 becomes "175cm".
        if ((data.address != null ||
                    data.birthday != null ||
                    data.height != null ||
                    data.weight != null)
        ) {
            //只要其中有一个值不为空，就显示标签栏
            lltLabel.visibility = View.VISIBLE
            val listAny = mutableListOf<Any>()
            data.address?.let {
                listAny.add(it)
            }
            data.birthday?.let {
                listAny.add(
                    com.dorvarex.lib.config.platform.utils.SystemUtils.getAge(
                        TimeUtils.string2Millis(it, "yyyy-MM-dd")
                    ).toString() + "岁"
                )
            }

            data.height?.let {
                listAny.add(it.toString() + "cm")
            }
            data.weight?.let {
                listAny.add(it.toString() + "kg")
            }
            lableAdapter?.setList(listAny)
            if (isOther) {
                imgArrow.visibility = View.VISIBLE
            }
        }
        // A blank signature hides the row; on another user's page a present signature also reveals
        // the detail arrow.
        if (!data.signature.isNullOrBlank()) {
            lltSign.visibility = View.VISIBLE
            tvSign.text = data.signature
            if (isOther) {
                imgArrow.visibility = View.VISIBLE
            }
        } else {
            lltSign.visibility = View.GONE
        }
    }


    /**
     * Any non-zero status means followed; for example 1 sets the label to 取消关注. If infoBean is
     * null, the label falls back to + 关注.
     */
    override fun followSaveOrDel(status: Int) {
        infoBean?.hasFollowed = status != 0
        btnAttention.text = if (infoBean?.hasFollowed == true) {
            "取消关注"
        } else {
            "+ 关注"
        }
    }

    /**
     * Merges electronic cards first, then paper cards, and skips a kind that is hidden on another
     * user's page. For example, with hideElectronicCard 1 and two paper cards, another user's
     * banner shows exactly two cards. The own page always gets a trailing null, so its banner
     * never hides.
     */
    override fun getCardListSuccess(
        dataElectronic: CardBean?,
        dataPaper: CardBean?
    ) {
        isRequestCard = true

        val list = CardBean()

        if (!(isOther && infoBean?.hideElectronicCard == 1)) {
            //显示电子名片 或者是 不是查看别人的主页
            dataElectronic?.let {
                list.addAll(it)
            }
        }

        if (!(isOther && infoBean?.hidePaperCard == 1)) {
            //显示纸质卡片 或者是 不是查看别人的主页
            dataPaper?.let {
                list.addAll(it)
            }
        }

        this.mListCard.clear()
        this.mListCard.addAll(list)
        if (!isOther) {
            mListCard.add(null)
        }
        if (mListCard.size > 0) {
            cardBanner.visibility = View.VISIBLE
            if (isOther) {
                imgArrow.visibility = View.VISIBLE
            }
        } else {
            cardBanner.visibility = View.GONE
        }

        cardBanner.setData(mListCard)
    }

    /**
     * Replaces the invoice list with the response, with the own page again getting a trailing null
     * entry, so it always has at least one item.
     */
    override fun getBillListSuccess(billBean: BillBean?) {
        mListBill.clear()
        billBean?.let {
            mListBill.addAll(it)
        }
        if (!isOther) {
            mListBill.add(null)
        }
        if (mListBill.size > 0) {
            billBanner.visibility = View.VISIBLE
            if (isOther) {
                imgArrow.visibility = View.VISIBLE
            }
        } else {
            billBanner.visibility = View.GONE
        }

        billBanner.setData(mListBill)
    }

    /**
     * The friend icon appears only when the chat tab is enabled. State 0 shows the add icon and 1
     * the chat icon; any other state keeps the previous background.
     */
    override fun getIsCheckFriendsSuccess(isCheckFriendsBean: IsCheckFriendsBean?) {
        if (isOther) {
            friendsBean = isCheckFriendsBean
            if (GkMainHelper.getChatTabShow()) {
                imgFriend.visibility = View.VISIBLE
                if (isCheckFriendsBean?.state == 0) {
                    imgFriend.setBackgroundResource(
                        R.drawable.gkfwtc_personal_friend_add
                    )
                } else if (isCheckFriendsBean?.state == 1) {
                    imgFriend.setBackgroundResource(
                        R.drawable.gkfwtc_personal_friend_chat
                    )
                }
            }
        }
    }

    /**
     * Badge text is capped: 150 shows 99+, 5 shows 5, and 0 or a negative count hides the badge.
     */
    override fun getNoticenumSuccess(num: Int) {
        if (num > 0) {
            bvNum.visibility = View.VISIBLE
            if (num > 99)
                bvNum.showBadge("99+")
            else
                bvNum.showBadge(num.toString())
        } else {
            bvNum.visibility = View.GONE
        }
    }

    /**
     * Stores the result first because setIdentityStatus reads it from the field.
     */
    override fun checkIdentitySuccess(bean: CheckIdentityBean) {
        checkIdentity = bean
        setIdentityStatus()
    }

    /**
     * Nothing happens unless GkLoginUtils confirms the identity state. authorType 0 opens work
     * creation; any other value opens live setup with source 3. Without permission a region toast
     * is shown.
     */
    override fun permissionCheckSuccess(permission: Boolean, authorType: Int) {
        if (GkLoginUtils.getIdentityState(true)) {
            if (permission) {
                if (authorType == 0) {
                    activity.skipToWorkCreate()
                } else {
                    val bundle = Bundle()
                    bundle.putInt("live_set_source", 3)
                    SkipRouterUtil.skip(
                        "/live/set",
                        bundle
                    )
                }
            } else {
                MyToastUtil.show("您所在地区暂未开通内容发布功能")
            }
        }
    }

    /**
     * 跳转到h5商城
     */
    override fun h5GetTokenSuccess() {
        // Opens the shop cart page in the web container once the presenter has a token.
        val bundle = Bundle()
        bundle.putString(
            "web_url",
            "https://shop.example/#/pages/order_addcart/order_addcart?source=app"
        )
        SkipRouterUtil.skipGreen("/mine/web/main", bundle)

    }


    /**
     * Reloads the own card list without the public-only argument, so the deleted card disappears
     * from the banner.
     */
    override fun deleteCardSuccess() {
        username?.let {
            mPresenter.getCardList(it)
        }
    }

    /**
     * Same capping as the notice badge: more than 99 shows 99+, and 0 or less hides the badge.
     */
    override fun getChangeInfoSuccess(chanageInfoNumber: Int) {
        if (chanageInfoNumber > 0) {
            imgRedCards.visibility = View.VISIBLE
            if (chanageInfoNumber > 99)
                imgRedCards.showBadge("99+")
            else
                imgRedCards.showBadge(chanageInfoNumber.toString())
        } else {
            imgRedCards.visibility = View.GONE
        }
    }

    /**
     * Choosing an entry stores its institution info, or clears it with null for a person entry. It
     * then shows a restart dialog through the host activity; any other host type gets no dialog.
     */
    override fun getOrganizationSuccess(bean: ArrayList<GkfwtcUserBean>) {
        CommonPopUtil.showCommonBottomPop(
            requireActivity(),
            GkfwtcOrganizationPop(requireActivity(), bean) {
                if (it.institution) updateInstitutionInfo(it) else updateInstitutionInfo(null)
                if (activity is MainGkRecActivity) {
                    (activity as MainGkRecActivity).showReStartAppDialog2("切换角色成功，稍后系统将重新启动")
                } else if (activity is OtherPersonalCenterActivity) {
                    (activity as OtherPersonalCenterActivity).showReStartAppDialog2("切换角色成功，稍后系统将重新启动")
                }
            })
    }

    /**
     * 设置认证状态
     */
    private fun setIdentityStatus() {
        // Only switches icons on, and only for identity 2, 3 or 4. Null, 0, 1 and other values
        // leave the icons unchanged.
        when (checkIdentity?.identity) {
            //0 待认证； 1  认证不通过；2 个人律师认证；3 律师事务所认证；4 两个都认证）
            //0, 1  实名认证
            2 -> { // 个人律师认证
                imgLawyer.visibility = View.VISIBLE
                imgSex.visibility = View.GONE
            }
            3 -> { // 律师事务所认证
                imgFirm.visibility = View.VISIBLE
                imgSex.visibility = View.GONE
            }
            4 -> { // 两个都认证
                imgLawyer.visibility = View.VISIBLE
                imgFirm.visibility = View.VISIBLE
                imgSex.visibility = View.GONE
            }
        }
    }

    /**
     * Kept so onDestroy can remove this subscription from RxSubscriptions.
     */
    @SuppressLint("CheckResult")
    private var disposable: Disposable? = null

    @SuppressLint("CheckResult")
    private fun registerRxBus() {
        // Dispatches app-wide RxBus events by type. Type 2 ends the refresh and load animations; 3
        // reloads homepage info; 4 reloads cards; 5 reloads bills; 40 reloads change info; 8
        // redraws the cached header. Each reload needs a non-null username.
        disposable = RxBus.getDefault()?.toObservable(
            RxEventEntity::class.java
        )
            ?.subscribe(Consumer {

                when (it.type) {
                    2 -> {
                        refreshLayout.finishRefresh(true)
                        refreshLayout.finishLoadMore(true)
                    }
                    3 -> username?.let {
                        mPresenter.homePageInfo(
                            it,
                            rceId
                        )
                    }
                    4 -> username?.let {
                        mPresenter.getCardList(it)
                    }
                    5 -> username?.let {
                        mPresenter.getBillList(it)
                    }
                    7 -> {
                        // Type 7 reloads homepage info only when the event carries no bundle.
                        if ((it.`object` as Bundle?) == null) {
                            username?.let { it1 -> mPresenter.homePageInfo(it1, rceId) }
                        }
                    }
                    9 -> {
                        // Type 9 must carry a Bundle. Its live flag is applied only for bundle
                        // type 1, and the add-live button is then recomputed with the same rules
                        // as page selection.
                        val bundle = it.`object` as Bundle
                        val isNotNull = bundle.getBoolean("isNotNull")
                        when (bundle.getInt("type")) {
                            1 -> {
                                isLiveNotNull = isNotNull
                                val personalLiveOpenState = GkLoginUtils.getPersonalLiveOpenState()
                                cltAddLive.visibility =
                                    if (isOther || currentViewPagerSelected != 1 || !isLiveNotNull || !personalLiveOpenState) View.GONE else View.VISIBLE
                            }
                        }
                    }
                    40 -> username?.let {
                        mPresenter.getChangeInfo(it)
                    }
                    8 -> handleViewData()
                }
            })
        RxSubscriptions.add(disposable)
    }

    /**
     * Sticky delivery means a LoginStateEvent posted before registration still arrives when
     * onViewCreated registers. Another user's page ignores it; the own page reloads username for
     * the current account type and repaints.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginStateEvent) {
        if (isOther) return
        username = if (GkLoginUtils.getCheckPersonUser()) {
            MmkvUtil.getString("gkfwtc", "user_user_name", "")
        } else {
            MmkvUtil.getString("gkfwtc", "user_ins_user_name", "")
        }
        initLoginStateView()
    }

    /**
     * Undoes the EventBus registration and the RxBus subscription made in onViewCreated.
     */
    override fun onDestroy() {
        super.onDestroy()
        MyEventUtils.unregister(this)
        RxSubscriptions.remove(disposable)
    }

    /**
     * Returns 0 for the title id; the base title layout is disabled by showCommonTitleLayout.
     */
    override fun getTitleId(): Int {
        return 0
    }

    override fun getBundleExtras(extras: Bundle?) {
    }

    /**
     * 下拉刷新、上拉加载的方法
     */
    private fun layoutOnRefresh(layout: RefreshLayout, isRf: Boolean) {
        // A pull-to-refresh also reloads homepage info. A child page is asked to refresh or load
        // only while the layout is in the matching state. The ads page has nothing to load, so it
        // finishes the gesture at once.
        if (isRf) mPresenter.homePageInfo(username, rceId)

        if (isRf && layout.isRefreshing || (!isRf && layout.isLoading)) {
            when (currentViewPagerSelected) {
                0 -> workTitleFragment.refresh(isRf)
                1 -> liveFragment.refresh(isRf)
                2 -> mallFragment.refresh(isRf, infoBean?.username, isOther)
                3 -> if (isRf) layout.finishRefresh(true) else layout.finishLoadMore(true)
            }
        }
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    /**
     * Routes pull-to-refresh into layoutOnRefresh with isRf true.
     */
    inner class PCOnRefreshListener : OnRefreshListener {
        override fun onRefresh(refreshlayout: RefreshLayout) {
            this@TablePersonalCenterGkfwtcFragment.layoutOnRefresh(refreshlayout, true)
        }
    }

    /**
     * Routes load-more into layoutOnRefresh with isRf false.
     */
    inner class PCOnLoadMoreListener : OnLoadMoreListener {
        override fun onLoadMore(refreshlayout: RefreshLayout) {
            this@TablePersonalCenterGkfwtcFragment.layoutOnRefresh(refreshlayout, false)
        }
    }

    override fun queryUserStatus(data: Any) {

    }

    companion object {

        /**
         * Packs all four values into the arguments. A null isOther or isMain is stored as null,
         * and Bundle.getBoolean then returns the lazy properties' defaults, false and true.
         */
        fun newInstance(
            username: String? = null,
            rceId: String? = null,
            isOther: Boolean? = false, isMain: Boolean? = true
        ): TablePersonalCenterGkfwtcFragment {
            val fragment = TablePersonalCenterGkfwtcFragment()
            fragment.arguments = bundleOf(
                USER_NAME to username,
                RCEID to rceId,
                IS_OTHER to isOther,
                ISMAIN to isMain
            )
            return fragment
        }

        /**
         * Argument keys shared by newInstance and the lazy argument readers.
         */
        private const val IS_OTHER = "isOther"
        private const val ISMAIN = "isMain"

        /**
         * 用户名
         */
        private const val USER_NAME = "username"
        /**
         * 瑞云用户id
         */
        private const val RCEID = "rceId"
    }
}
