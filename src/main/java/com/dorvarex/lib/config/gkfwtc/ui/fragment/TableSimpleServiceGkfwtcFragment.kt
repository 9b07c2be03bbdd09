package com.dorvarex.lib.config.gkfwtc.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.gk.lib.face.utils.click
import com.google.gson.Gson
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.event.LoginStateEvent
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.core.RcExt
import com.dorvarex.lib.config.gkfwtc.mvp.bean.FamilyPhoneRemindData
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcAdsBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.RcMessage
import com.dorvarex.lib.config.gkfwtc.mvp.contract.TableSimpleServiceGkfwtcContract.ISimpleServiceView
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.TableSimpleServiceGkfwtcPresenter
import com.dorvarex.lib.config.gkfwtc.ui.adapter.SimpleServiceModuleAdapter
import com.dorvarex.lib.config.gkfwtc.ui.entity.ServiceModuleEntity
import com.dorvarex.lib.config.gkfwtc.ui.helper.PinHelper
import com.dorvarex.lib.config.gkfwtc.utils.ModuleSkipUtils
import com.dorvarex.lib.config.gkfwtc.utils.isAppLogin
import com.dorvarex.lib.config.platform.base.BaseFragment
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.utils.SystemUtils
import com.dorvarex.lib.sdk.widgets.banner.MyBannerUtils
import io.rong.imkit.agk.pin.PinEvent
import io.rong.imkit.utils.RouteUtils
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import io.rong.message.CommandMessage
import kotlinx.android.synthetic.main.gkfwtc_simple_service_fragment_table.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TableSimpleServiceGkfwtcFragment  : BaseFragment<ISimpleServiceView, TableSimpleServiceGkfwtcPresenter>(),
    ISimpleServiceView {
    var serviceModuleAdapter: SimpleServiceModuleAdapter?=null

    companion object {
        const val REGISTER_STATE = "registerStatus"
        fun newInstance(): TableSimpleServiceGkfwtcFragment {
            return TableSimpleServiceGkfwtcFragment()
        }
    }

    private var countDownTimer: CountDownTimer? = null//倒计时用
    private val countDownInterval: Long = 1000//毫秒
    private var canSign = false
    private var uid: String? = null
    private var prisonerName: String? = null
    private var terminalNumber: String? = null
    val conversationTypes = arrayOf(Conversation.ConversationType.APP_PUBLIC_SERVICE)

    override fun createPresenter(): TableSimpleServiceGkfwtcPresenter {
        return TableSimpleServiceGkfwtcPresenter()
    }

    override fun onUseEventBus(): Boolean {
        return false
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun getContentLayoutId(): Int {
        return R.layout.gkfwtc_simple_service_fragment_table
    }

    /**
     * Logging in also reloads banners. pinHelper may still be null if the sticky event arrives
     * before initData.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(baseEvent: LoginStateEvent) {
        if (isAppLogin()) {
            pinHelper?.loginStateChange(true)
            mPresenter.getHomeBannerAdsInfo()
        } else {
            pinHelper?.loginStateChange(false)
        }
    }

    /**
     *"更新家人信息"
     */
    @Subscribe
    fun onEvent(eventBus: CommonEvent.UpdatePrisonersDetail) {
        mPresenter.getHomeBannerAdsInfo()
    }

    /**
     *会见挂断了，查询家人
     */
    @Subscribe
    fun onEvent(eventBus: CommonEvent.PrisonerHangupEvent) {
        mPresenter?.getCallRecord()
    }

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

    override fun initView(rootView: View?) {
        // Sized after layout, so the header matches the real status bar height. The view may be
        // gone by the time the post runs, hence the null check.
        viewHead?.post {
            if (viewHead == null) return@post
            val paramsHead = viewHead!!.layoutParams
            paramsHead.height = SystemUtils.getRealStatusBarHeight()
            viewHead!!.layoutParams = paramsHead
        }
        service_title_text.click {
        }
        service_notice_image.click {
            if (isAppLogin()) {
                RouteUtils.routeToSubConversationListActivity(
                    activity,
                    Conversation.ConversationType.APP_PUBLIC_SERVICE,"服务消息")
            }else{
                SkipRouterUtil.skipGreen("/gkfwtc/login")
            }
        }
        gkfwtc_service_refreshLayout.apply {
            this.setEnableRefresh(true)
            this.setEnableLoadMore(false)
            this.setOnRefreshListener { handleRefreshPullData() }
        }

        // Service modules are shown four per row.
        var layoutmanager = GridLayoutManager(this.context, 4)
        layoutmanager.orientation = GridLayoutManager.VERTICAL
        gkfwtc_service_recyclerview.layoutManager = layoutmanager
        // The adapter is null if there is no activity, so every use below is null-safe.
        serviceModuleAdapter = activity?.let { SimpleServiceModuleAdapter(it) }
        gkfwtc_service_recyclerview.adapter = serviceModuleAdapter


        serviceModuleAdapter?.setOnItemClickListener(object : SimpleServiceModuleAdapter.OnModuleItemClickListener{
            override fun itemClick(bean: ServiceModuleEntity?) {
                bean ?: return
                if (isAppLogin()) {
                    // Items with an empty modulePath do nothing when tapped.
                    if (!TextUtils.isEmpty(bean.modulePath)){
                        ModuleSkipUtils.handleModuleSkip(requireContext(), bean, "/gkfwtc/main/rce")
                    }
                }else{
                    SkipRouterUtil.skipGreen("/gkfwtc/login") }
            }

        })
        iv_sign.click {
            // The label text is the only guard against a second sign-in. It is "已签到" after
            // signSuccess, or when the server reports the user as signed.
            if (tv_sign.text == "已签到")return@click
            if (canSign) {
                // canSign is only set by the countdown's ten-minute window or by onFinish.
                mPresenter.familyPhoneSignIn(uid?:"")
            } else {
                MyToastUtil.show(this.getString(R.string.gkfwtc_remind_last_3))
            }
        }
        mPresenter.getCallRecord()

    }

    override fun getBundleExtras(extras: Bundle?) {}
    override fun initData(savedInstanceState: Bundle?) {
        pinHelper = PinHelper()
        pinHelper?.init {}
        mPresenter?.loadMinimalismModule()
        mPresenter.getHomeBannerAdsInfo()
    }
    var pinHelper: PinHelper? = null
    /**
     * Badges are capped at "99+". Zero or a negative count hides the badge.
     */
    fun setUnreadCount(unreadCount: Int) {
        if (unreadCount > 0) {
            val unreadCountStr =
                if (unreadCount > 99) "99+" else unreadCount.toString()
            bvNum?.showBadge(unreadCountStr)
            bvNum?.visibility = View.VISIBLE
        } else {
            bvNum?.visibility = View.GONE
        }
    }

    override fun getTitleId(): Int {
        return 0
    }

    /**
     * This fragment registers itself, so onUseEventBus returns false. Because LoginStateEvent is
     * sticky, its last value is delivered on registration.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //注册EventBus
        EventBus.getDefault().register(this);
    }

    /**
     * Unregister before releasing pinHelper, so no events reach a released helper.
     */
    override fun onDestroy() {
        //反注册EventBus
        EventBus.getDefault().unregister(this);
        pinHelper?.release()
        super.onDestroy()
    }

    /**
     * The timer updates views in this layout, so it must stop when the view is destroyed.
     * Otherwise its ticks would touch views that no longer exist.
     */
    override fun onDestroyView() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun handleRefreshPullData() {
        super.handleRefreshPullData()
        mPresenter.getHomeBannerAdsInfo()
        mPresenter.loadMinimalismModule()
        // The refresh indicator closes after 2000 ms, whether or not the requests have finished.
        gkfwtc_service_refreshLayout.finishRefresh(2000)
        mPresenter.getCallRecord()
    }
    override fun showHomeApps(listData: ArrayList<ServiceModuleEntity>?) {
        serviceModuleAdapter?.reSetList(listData)
    }

    override fun showHomeBannerAds(listData: GkfwtcAdsBean?) {
        val list = listData?.data
        // The first banner's duration is in seconds and becomes milliseconds: 5 gives 5000. An
        // empty or null list gives 0.
        val duration = if (list?.isNotEmpty() == true) {
            list[0].duration * 1000L
        } else {
            0L
        }
        // Results can arrive after the view is gone, so stop here if the banner no longer exists.
        if (service_home_banner == null) return
        MyBannerUtils.showCommonBanner(
            activity,
            service_home_banner,
            list,
            R.drawable.gkfwtc_ic_banner_default,
            this,
            duration
        ) { _, position ->
            handleBannerSkip(listData,position)
        }
    }

    private fun handleBannerSkip(
        listData: GkfwtcAdsBean?,
        position: Int
    ) {
        // Banner items with empty content are ignored. Without a login, the user is sent through
        // the login flow instead of to the web page.
        val data = listData?.data?.get(position)
        val content = data?.content
        if (TextUtils.isEmpty(content)) {
            return
        }
        if (isAppLogin()){
            val bundle = Bundle()
            bundle.putString("web_url", listData?.data?.get(position)?.content)
            bundle.putInt("web_title", R.string.gkfwtc_service_ad_title)
            SkipRouterUtil.skipGreen("/mine/web/main", bundle)
        }else{
            ModuleSkipUtils.handleNeedLoginSkip(requireContext(), "/gkfwtc/main/rce", "/gkfwtc/login", Bundle())
        }
    }

    /**
     * Shows or hides the call reminder and restarts the countdown. The local countDownTimer
     * shadows the field and stays null unless data and meetingTime are both present, and the check
     * at the end relies on that.
     */
    override fun showSignData(remindData: FamilyPhoneRemindData?) {
        var countDownTimer: CountDownTimer? = null
        remindData?.let { data ->
            data.meetingTime?.let {
                //秒时间
                val timeRemain = data.totalSecondDiff % 86400
                uid = data.uid
                prisonerName = data.prisonerName
                terminalNumber = data.terminalNumber
                layout_reminder.visibility = View.VISIBLE
                tv_reminder.text =
                    String.format(this.getString(R.string.gkfwtc_family_phone_reminder), data.prisonerName,it)

                //是否签到
                if (data.isSigned=="1") {
                    //成功
                    tv_sign.text ="已签到"
                    tv_sign_desc.text = this.getString(R.string.gkfwtc_sing_in_success_text)
                } else {
                    //失败
                    tv_sign.text ="签到"
                }
                // Two-digit day label: 5 gives "05" and 12 gives "12". A dayDiff of zero or less
                // keeps "00".
                var day = "00"
                if (data.dayDiff>0) {
                    day = if (data.dayDiff>9) data.dayDiff.toString() else "0" + data.dayDiff
                }
                if(data.totalSecondDiff<0){
                    data.totalSecondDiff = 0
                }
                    // Cancel the running timer before starting a new one, so two timers never
                    // write into tv_time_remain together.
                    this.countDownTimer?.cancel()
                    this.countDownTimer = null
                    canSign = false
                    countDownTimer = object : CountDownTimer(
                        timeRemain * countDownInterval,
                        countDownInterval
                    ) {
                        override fun onTick(l: Long) {
                            formatLongToTimeStr(day, l)
                            //没有签到 小于10分钟可签到
                            if(l<countDownInterval*600){
                                if (data.dayDiff==0L) {
                                    canSign = true
                                }
                            }

                        }

                        // With days still left, the one-day countdown has ended, so the record is
                        // fetched again to get fresh data. Otherwise the display is set to zero
                        // and signing in is allowed.
                        override fun onFinish() {
                            if (data.dayDiff>0){
                                mPresenter.getCallRecord()
                            }else{
                                formatLongToTimeStr(day, 0)
                                canSign = true
                            }
                        }
                    }
                    this.countDownTimer =  countDownTimer
                    this.countDownTimer?.start()
            }
        }
        // No timer was created here (data or meetingTime was null). Stop any earlier timer and
        // hide the reminder.
        if (countDownTimer==null){
            this.countDownTimer?.cancel()
            this.countDownTimer = null
            layout_reminder.visibility = View.GONE
        }
    }

    /**
     * Tells the terminal about the sign-in with a command message (code -112) that carries uid as
     * meetingId. If terminalNumber is null, an empty string goes to RcExt.
     */
    override fun signSuccess() {
        tv_sign.text ="已签到"
        val mrcMessage = RcMessage()
        mrcMessage.code = -112
        mrcMessage.meetingId = uid
        mrcMessage.prisonerName = prisonerName
        val json = Gson().toJson(mrcMessage)
        val conversationType: Conversation.ConversationType = Conversation.ConversationType.PRIVATE
        val customMessage: MessageContent = CommandMessage.obtain("可视电话消息", json)
        val message = Message.obtain(terminalNumber, conversationType, customMessage)
        RcExt.senRongMessage(message, terminalNumber?:"")
    }

    /**
     * Splits milliseconds into hours, minutes and seconds. For example, 3725000 ms is 3725 s,
     * which becomes 01:02:05 after the day label.
     */
    fun formatLongToTimeStr(day: String, l: Long) {
        val longToDouble =
            l / countDownInterval
        var hour = 0
        var minute = 0
        var second = 0
        second = longToDouble.toInt()
        if (second >= 60) {
            minute = second / 60
            second %= 60
        }
        if (minute >= 60) {
            hour = minute / 60
            minute %= 60
        }
        Log.d("===", "剩余：" + hour + "小时" + minute + "分" + second + "秒")
        val tvHour = String.format("%02d", hour)
        val tvMin = String.format("%02d", minute)
        val tvSec = String.format("%02d", second)
        tv_time_remain.text = String.format(
            this.getString(R.string.gkfwtc_prison_time_remain),
            day, tvHour, tvMin, tvSec
        )
    }
}
