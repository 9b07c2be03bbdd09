/*
 * Shows the personal-center screen: a profile header plus a list of settings rows that open other
 * screens, run account actions or toggle a simplified app mode. At setup the header is filled from
 * profile fields cached in MMKV, and when the user is logged in the presenter then fetches fresh
 * data, which comes back through getInfoSuccess and overwrites the header. Bus subscriptions are
 * registered in onViewCreated and released in onDestroy: EventBus events replay the login-state
 * setup, and RxBus events trigger either a server reload or a cache reload. Every view is looked
 * up with requireView(), so this code only works while the fragment's view exists.
 */
package com.dorvarex.lib.config.gkfwtc.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils

import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.event.LoginStateEvent
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.HomePageInfoBean
import com.dorvarex.lib.config.gkfwtc.mvp.contract.TableSimpleUserContract
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.TableSimpleUserPresenter
import com.dorvarex.lib.config.gkfwtc.ui.activity.MainGkRecActivity
import com.dorvarex.lib.config.gkfwtc.utils.ModuleSkipUtils
import com.dorvarex.lib.config.gkfwtc.utils.isAppLogin
import com.dorvarex.lib.config.gkfwtc.utils.loginOut
import com.dorvarex.lib.config.gkfwtc.utils.showShareDialog
import com.dorvarex.lib.config.platform.base.BaseFragment
import com.dorvarex.lib.config.platform.utils.GlideUtils
import com.dorvarex.lib.config.platform.utils.getConfirmPopupView
import com.dorvarex.lib.config.platform.utils.showBlueConfirmDialog
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.base.app.BaseApplication
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.dorvarex.lib.sdk.bus.RxSubscriptions
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.GkUtils
import com.dorvarex.lib.sdk.utils.SystemUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mmkv.MMKV

import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TableaSimpleUserFragment : BaseFragment<TableSimpleUserContract.TableSimpleUserView, TableSimpleUserPresenter>(), TableSimpleUserContract.TableSimpleUserView {

    /**
     * Handle for the RxBus subscription made in registerRxBus; it is kept so onDestroy can remove
     * it from RxSubscriptions.
     */
    private var disposable: Disposable? = null

    companion object {
        fun newInstance(): TableaSimpleUserFragment {
            return TableaSimpleUserFragment()
        }
    }

    /**
     * Returning 0 together with showCommonTitleLayout() returning false leaves out the base
     * class's shared title bar; the layout's own viewHead spacer fills the status-bar area
     * instead.
     */
    override fun getTitleId(): Int {
        return 0
    }

    override fun getContentLayoutId(): Int {
        return R.layout.gkfwtc_main_fragment_table_simple_user
    }

    override fun createPresenter(): TableSimpleUserPresenter {
        return TableSimpleUserPresenter()
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun getBundleExtras(extras: Bundle?) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both subscriptions are made after the view exists, because every handler they call
        // reaches views through requireView().
        MyEventUtils.register(this)
        registerRxBus()
    }

    override fun initView(rootView: View?) {
        //状态栏高度适配
        requireView().findViewById<View>(R.id.viewHead)?.post {
            if (view?.findViewById<View>(R.id.viewHead) != null) {
                val layoutParams = requireView().findViewById<View>(R.id.viewHead).layoutParams
                layoutParams.height = SystemUtils.getRealStatusBarHeight()
                requireView().findViewById<View>(R.id.viewHead).layoutParams = layoutParams
            }
        }

        //设置刷新样式
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            mPresenter.homePageInfo(GkLoginUtils.getUserNameInCenter())
            // The refresh is marked successful straight away, without waiting for the presenter's
            // reply; getInfoSuccess updates the header whenever the data arrives.
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(true)
        }

        //登录或修改个人信息
        requireView().findViewById<View>(R.id.cltNoCardHead).click {
            // The header row lets a logged-out user log in and a logged-in user edit their
            // profile; handleNeedLoginSkip receives the two route strings and an empty bundle.
            ModuleSkipUtils.handleNeedLoginSkip(requireActivity(), "/gkfwtc/main/rce", "/mine/my_information/change", Bundle())
        }

        //未认证跳转
        requireView().findViewById<View>(R.id.tvNoCertification).click {
            GkLoginUtils.getIdentityState(true)
        }

        //钱包
        requireView().findViewById<View>(R.id.lltWallet).click {
            ModuleSkipUtils.handleNeedLoginSkip(requireContext(), "/gkfwtc/main/rce", "/mine/fundAccount", Bundle())
        }

        //订单
        requireView().findViewById<View>(R.id.lltOrder).click {
            ModuleSkipUtils.handleNeedLoginSkip(requireContext(), "/gkfwtc/main/rce", "/mine/order_list", Bundle())
        }

        //分享
        requireView().findViewById<View>(R.id.layout_share).click {
            activity?.let {
                showShareDialog(it)
            }
        }

        //意见反馈
        requireView().findViewById<View>(R.id.layout_feed_back).click {
            // This row and the three settings rows below run handleLoginCheck first. A logged-out
            // user is sent to the login route and handleNeedLoginSkip is not called; a logged-in
            // user continues through the activity?.let guard.
            if (handleLoginCheck()) {
                activity?.let {
                    val bundle = Bundle().apply {
                        // messageType 1 goes to the message-writing screen in the bundle, together
                        // with the route.
                        putInt("messageType", 1)
                    }
                    ModuleSkipUtils.handleNeedLoginSkip(it, "/gkfwtc/personal_center/set", "/mine/writeMessage", bundle)
                }
            }
        }

        //版本日志
        requireView().findViewById<View>(R.id.layout_version_log).click {
            if (handleLoginCheck()) {
                activity?.let {
                    ModuleSkipUtils.handleNeedLoginSkip(it, "/gkfwtc/personal_center/set", "/mine/versionLog", Bundle())
                }
            }
        }

        //隐私管理
        requireView().findViewById<View>(R.id.layout_private_manage).click {
            if (handleLoginCheck()) {
                activity?.let {
                    ModuleSkipUtils.handleNeedLoginSkip(it, "/gkfwtc/personal_center/set", "/gkfwtc/personal_center/private_manager", Bundle())
                }
            }
        }

        //账号安全
        requireView().findViewById<View>(R.id.layout_accont_safe).click {
            if (handleLoginCheck()) {
                activity?.let {
                    ModuleSkipUtils.handleNeedLoginSkip(it, "/gkfwtc/personal_center/set", "/gkfwtc/account/main", Bundle())
                }
            }
        }

        //备案查询
        requireView().findViewById<View>(R.id.layout_bah).click {
            // Opens a web page through the web route, passing the page address, page title and
            // type "1" as string extras.
            val bundle = Bundle().apply {
                putString("web_url", "https://beian.miit.gov.cn")
                putString("web_title", "备案管理查询")
                putString("type", "1")
            }
            SkipRouterUtil.skipGreen("/mine/web/main", bundle)
        }

        //退出登录
        requireView().findViewById<View>(R.id.tv_login_out).click {
            if (handleLoginCheck()) {
                // Logging out needs a confirmation; the second lambda handles "再想想" and does
                // nothing, so the dialog just closes.
                showMessageDialog("确定要退出登录吗?", "确定", "再想想", {
                    loginOut(false)
                }, {
                })
            }
        }

        //联系我们
        requireView().findViewById<View>(R.id.tv_connect_us).click {
            activity?.let {
                // The message is the phone label joined to the company number. Confirming hands
                // that same number, without the label, to GkUtils.doCallAidl with the host
                // activity; the null second callback leaves cancel with no extra action.
                showBlueConfirmDialog(
                        getConfirmPopupView(
                                BaseApplication.getContext().getString(R.string.gkfwtc_contact_us),
                                BaseApplication.getContext().getString(R.string.gkfwtc_phone) + BaseApplication.getContext().getString(R.string.gkfwtc_company_phone),
                                BaseApplication.getContext().getString(R.string.gkfwtc_contact_soon),
                                BaseApplication.getContext().getString(R.string.gkfwtc_cancel),
                                { GkUtils.doCallAidl(it, BaseApplication.getContext().getString(R.string.gkfwtc_company_phone)) }, null)
                )
            }
        }

        //极简模式
        requireView().findViewById<AppCompatImageView>(R.id.iv_simple_mode).click {
            // The icon's selected flag mirrors the current mode (handleViewData sets it from
            // getHomeSimpleMode). Selected writes state 2 and shows the "turned off" restart
            // message; unselected writes state 1 and shows the "turned on" message.
            if (requireView().findViewById<AppCompatImageView>(R.id.iv_simple_mode).isSelected) {
                GkLoginUtils.upDateSimpleModeHandleState(2)
                reStartApp("极简模式关闭成功，稍后系统将重新启动")
            } else {
                GkLoginUtils.upDateSimpleModeHandleState(1)
                reStartApp("极简模式专注于司法政务，稍后系统将重新启动")
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        initLoginStateView()
    }

    /**
     * Shared by initData and the LoginStateEvent handler: it redraws the header from cache first,
     * then, when logged in, enables pull-to-refresh and asks the presenter for fresh data.
     */
    private fun initLoginStateView() {
        handleViewData()
        if (isAppLogin()) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)
            mPresenter.homePageInfo(GkLoginUtils.getUserNameInCenter())
        } else {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
        }
    }

    private fun handleViewData() {
        // These locals start empty so the display code below always has values to work with. They
        // are filled only on the logged-in path, from person keys or from institution keys.
        var avatar: String? = ""
        var nickName: String? = ""
        var gkh_number: String? = ""
        var identity: Int? = 0
        if (isAppLogin()) {
            val mmkv: MMKV? = MMKV.mmkvWithID("gkfwtc")
            // Person users read the user_* keys and show the certification badge based on identity
            // (0 means not certified). Other users read the user_ins_* keys and never show a
            // certification indicator.
            if (GkLoginUtils.getCheckPersonUser()) {
                avatar = mmkv?.decodeString("user_avatar", "")
                nickName = mmkv?.decodeString("user_nick_name", "")
                gkh_number = mmkv?.decodeString("user_gkh_number", "")
                identity = mmkv?.decodeInt("user_user_identity", 0)
                if (identity == 0) {
                    requireView().findViewById<AppCompatTextView>(R.id.tvNoCertification).visibility = View.VISIBLE
                    requireView().findViewById<AppCompatImageView>(R.id.imgCertification).visibility = View.GONE
                } else {
                    requireView().findViewById<AppCompatTextView>(R.id.tvNoCertification).visibility = View.GONE
                    requireView().findViewById<AppCompatImageView>(R.id.imgCertification).visibility = View.VISIBLE
                }
            } else {
                avatar = mmkv?.decodeString("user_ins_avatar", "")
                nickName = mmkv?.decodeString("user_ins_nick_name", "")
                gkh_number = mmkv?.decodeString("user_ins_gkh_number", "")
                requireView().findViewById<AppCompatTextView>(R.id.tvNoCertification).visibility = View.GONE
                requireView().findViewById<AppCompatImageView>(R.id.imgCertification).visibility = View.GONE
            }

            //延迟加载头像
            Handler().postDelayed({
                activity?.let {
                    GlideUtils.getInstance().picShowRound(
                            it,
                            GkUtils.getAvater(avatar),
                            R.drawable.common_member_default_head,
                            R.drawable.common_member_default_head,
                            it.findViewById<AppCompatImageView>(R.id.imgHead)
                    )
                }
            }, 500)
            requireView().findViewById<AppCompatTextView>(R.id.tvName).text = nickName
            // An empty cached number shows as the placeholder, e.g. "" becomes "000000", which
            // gives "星桥号：000000"; a non-empty value is kept as it is.
            gkh_number = if (gkh_number?.isEmpty() == true) "000000" else gkh_number
            requireView().findViewById<AppCompatTextView>(R.id.tvId).text = "星桥号：$gkh_number"
            requireView().findViewById<TextView>(R.id.tv_login_out).visibility = View.VISIBLE
            // The simple-mode row is shown only when family authorization is not set, and its
            // switch then reflects the stored home simple-mode flag.
            if (GkLoginUtils.getFamilyAuthState()) {
                requireView().findViewById<RelativeLayout>(R.id.layout_simple_mode).visibility = View.GONE
            } else {
                requireView().findViewById<RelativeLayout>(R.id.layout_simple_mode).visibility = View.VISIBLE
                requireView().findViewById<AppCompatImageView>(R.id.iv_simple_mode).isSelected =
                        GkLoginUtils.getHomeSimpleMode()
            }
        } else {
            // The logged-out state resets every field that the logged-in path or getInfoSuccess
            // may have filled (name, avatar, number, badges, IP, gender, simple mode, logout
            // button), so a logout leaves no stale profile on screen.
            requireView().findViewById<AppCompatTextView>(R.id.tvName).text = "点击登录"
            GlideUtils.getInstance().picShow(
                    requireActivity(),
                    R.drawable.common_member_default_head,
                    R.drawable.common_member_default_head,
                    R.drawable.common_member_default_head,
                    requireView().findViewById(R.id.imgHead)
            )
            requireView().findViewById<AppCompatTextView>(R.id.tvId).text = "星桥号：000000"
            requireView().findViewById<AppCompatTextView>(R.id.tvNoCertification).visibility = View.GONE
            requireView().findViewById<AppCompatImageView>(R.id.imgCertification).visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.tvIP).text = ""
            requireView().findViewById<AppCompatImageView>(R.id.imgSex).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.layout_simple_mode).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_login_out).visibility = View.GONE
        }
    }

    /**
     * Presenter callback for homePageInfo. It replaces the cached header values with server data;
     * name, gender and number are handled in populate.
     */
    override fun getInfoSuccess(data: HomePageInfoBean) {
        GlideUtils.getInstance().picShowRound(
                requireActivity(),
                GkUtils.getAvater(data.avatar),
                R.drawable.common_member_default_head,
                R.drawable.common_member_default_head,
                requireView().findViewById(R.id.imgHead)
        )

        //IP属地
        requireView().findViewById<AppCompatTextView>(R.id.tvIP).text = "IP属地：" + (if (data.realIpRegion == null) {
            "未知"
        } else {
            data.realIpRegion
        })

        // A region that is null or empty triggers a separate presenter request for IP info.
        if (TextUtils.isEmpty(data.realIpRegion)) {
            mPresenter.getIpInfo()
        }

        //个人用户认证状态
        if (GkLoginUtils.getCheckPersonUser()) {
            if (data.identity == 0) {
                //未认证
                requireView().findViewById<AppCompatTextView>(R.id.tvNoCertification).visibility = View.VISIBLE
                requireView().findViewById<AppCompatImageView>(R.id.imgCertification).visibility = View.GONE
            } else {
                //认证
                requireView().findViewById<AppCompatTextView>(R.id.tvNoCertification).visibility = View.GONE
                requireView().findViewById<AppCompatImageView>(R.id.imgCertification).visibility = View.VISIBLE
            }
        }
        populate(data)
    }

    private fun populate(data: HomePageInfoBean) {
        //昵称
        requireView().findViewById<AppCompatTextView>(R.id.tvName).text = data.nickname

        //性别
        val iconResId: Int
        // Gender "0" shows the male icon and "1" the female icon; any other value, including null,
        // hides the icon. The icon is set as the view's background, not its image.
        when (data.gender) {
            "0" -> {
                requireView().findViewById<AppCompatImageView>(R.id.imgSex).visibility = View.VISIBLE
                iconResId = R.drawable.gkfwtc_personal_man
                requireView().findViewById<AppCompatImageView>(R.id.imgSex).setBackgroundResource(iconResId)
            }

            "1" -> {
                requireView().findViewById<AppCompatImageView>(R.id.imgSex).visibility = View.VISIBLE
                iconResId = R.drawable.gkfwtc_personal_woman
                requireView().findViewById<AppCompatImageView>(R.id.imgSex).setBackgroundResource(iconResId)
            }

            else -> {
                requireView().findViewById<AppCompatImageView>(R.id.imgSex).visibility = View.GONE
            }
        }

        //账号编号
        requireView().findViewById<AppCompatTextView>(R.id.tvId).text = "星桥号：${data.gkNumber}"
    }

    private fun registerRxBus() {
        // Only event types 3 and 8 are handled: 3 reloads the profile from the server, 8 redraws
        // the header from the MMKV cache. Other types are ignored.
        disposable = RxBus.getDefault()?.toObservable(RxEventEntity::class.java)?.subscribe { t ->
            when (t.type) {
                3 -> {
                    mPresenter.homePageInfo(GkLoginUtils.getUserNameInCenter())
                }

                8 -> {
                    handleViewData()
                }
            }
        }
        RxSubscriptions.add(disposable)
    }

    /**
     * The subscription is sticky. Under EventBus, a LoginStateEvent posted before registration can
     * be delivered as soon as the fragment registers, so the header rebuilds with the latest login
     * state.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(loginStateEvent: LoginStateEvent?) {
        initLoginStateView()
    }

    /**
     * 家属授权成功
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(familyAuthSysSuccessEvent: CommonEvent.FamilyAuthSysSuccessEvent) {
        if (isAppLogin()) {
            if (GkLoginUtils.getFamilyAuthState()) {
                requireView().findViewById<RelativeLayout>(R.id.layout_simple_mode).visibility = View.GONE
            } else {
                requireView().findViewById<RelativeLayout>(R.id.layout_simple_mode).visibility = View.VISIBLE
            }
        } else {
            requireView().findViewById<RelativeLayout>(R.id.layout_simple_mode).visibility = View.GONE
        }
    }

    /**
     * Cleanup runs in onDestroy, not onDestroyView. It pairs with the registrations made in
     * onViewCreated.
     */
    override fun onDestroy() {
        super.onDestroy()
        MyEventUtils.unregister(this)
        RxSubscriptions.remove(disposable)
    }

    /**
     * Returns true when logged in. Otherwise it opens the login route and returns false, so
     * callers skip their own action.
     */
    private fun handleLoginCheck(): Boolean {
        return if (isAppLogin()) {
            true
        } else {
            SkipRouterUtil.skipGreen("/gkfwtc/login")
            false
        }
    }

    private fun showChangeModeDialog() {
        showMessageDialog(
                "是否开启极简模式?",
                "极简模式下精简呈现，专注于司法服务",
                "是",
                "否",
                {
                }, {

                })
    }

    /**
     * The restart dialog is shown only when the host is MainGkRecActivity. Any other host gets no
     * dialog, although the caller has already stored the new simple-mode state.
     */
    private fun reStartApp(content: String) {
        when (val activity = activity) {
            is MainGkRecActivity -> {
                activity.showReStartAppDialog2(content)
            }
        }
    }

}
