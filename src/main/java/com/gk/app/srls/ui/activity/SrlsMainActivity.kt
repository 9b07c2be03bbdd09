/*
 * Runs the main screen of the srls module. After the presenter loads the current role, it shows
 * either the lawyer-side fragment or the client-side fragment. It also wires the title bar's close
 * button and "more" menu, and attaches ad lifecycle observers when enabled. initView registers for
 * EventBus, and initData registers a broadcast receiver before asking the presenter for the role.
 * The presenter answers through drawMainBg, or through showDataErrorDialog if loading fails. New
 * intents, broadcasts and payment events refresh the fragment that fits the role, and onDestroy
 * undoes both registrations.
 */
package com.gk.app.srls.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.blankj.utilcode.util.ActivityUtils
import com.gk.app.srls.R
import com.gk.app.srls.constant.Constants
import com.gk.app.srls.mvp.contract.SrlsMainContract
import com.gk.app.srls.mvp.presenter.SrlsMainPresenter
import com.gk.app.srls.ui.fragment.SrlsChangeMainFragment
import com.gk.app.srls.ui.fragment.SrlsUserFragment
import com.gk.app.srls.ui.widget.SrlsGuidePop
import com.gk.lib.ad.constant.AdConstants
import com.gk.lib.ad.core.AdObserver
import com.gk.lib.ad.zsly.core.InterstitialAdObserver
import com.pridalio.vediolib.StatusBarUtil
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.gkfwtc.config.GkfwtcCommonConfig
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.sdk.base.entity.BasePopEntity
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SrlsMainActivity : BaseMvpActivity<SrlsMainContract.ISrlsMainView, SrlsMainPresenter>(),
    SrlsMainContract.ISrlsMainView {

    /**
     * Created lazily by drawMainBg only in the lawyer role, so it stays null in the client role
     * and callers reach it with safe calls.
     */
    var lsFragment: SrlsChangeMainFragment? = null

    var userFragment: SrlsUserFragment? = null

    /**
     * Assigned on every "more" click before the popup is shown, so the selection callback indexes
     * the same list that was displayed.
     */
    private lateinit var mPopListData: List<BasePopEntity>

    override fun getContentLayoutId(): Int {
        return R.layout.srls_activity_main
    }

    override fun createPresenter(): SrlsMainPresenter {
        return SrlsMainPresenter()
    }

    /**
     * setIntent makes later getIntent reads, such as tabIndex in drawMainBg, see these extras
     * rather than the launch intent's.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.also {
            setIntent(it)
            // Authentication results report progress, defaulting to 0, and update the lawyer role
            // only when authState is true.
            if (it.getBooleanExtra("isAuthentication", false)) {
                //实名认证
                val authState = it.getBooleanExtra("authState", false)
                val progress = it.getIntExtra("progress", 0)
                mPresenter.upDataAuthProgress(progress)
                if (authState) {
                    mPresenter.upDataLawRole()
                }
            } else if (!mPresenter.getCurRole()) {
                //委托人角色：此处无需刷新
            } else {
                // Reached only in the lawyer role; lsFragment may still be null if drawMainBg has
                // not run yet.
                lsFragment?.refreshLsQdList()
            }
        }
    }

    override fun getBundleExtras(extras: Bundle?) {
    }

    override fun initView() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        // Registers for EventBus so onEvent receives PaySuccessEvent; onDestroy unregisters.
        MyEventUtils.register(this)
        intent?.let {
            val childAppName = it.getStringExtra("childAppName")
            // The layout's own title stays unless a non-empty childAppName extra is supplied.
            if (!childAppName.isNullOrEmpty()) {
                findViewById<TextView>(R.id.srls_main_title).text = childAppName
            }
        }

        // An observer is added only when the flag is on and the vendor code equals one of the two
        // checked values; any other vendor adds none.
        if (AdConstants.KEY_AD_TABLE_SCREEN_SRLS) {
            if (AdConstants.APP_AD_VENDOR == "1002") {//广点通开屏
                lifecycle.addObserver(AdObserver(this, "5403", "1043729"))
            } else if (AdConstants.APP_AD_VENDOR == "1003") {//众山   头条
                lifecycle.addObserver(InterstitialAdObserver(this, "31037839"))
            }
        }

        val closeBtn = findViewById<AppCompatImageView>(R.id.srls_close_image)
        closeBtn.click {
            finish()
        }

        val moreIv = findViewById<AppCompatImageView>(R.id.srls_more_image)
        moreIv.click {
            // The menu list is fetched from the presenter afresh on each click.
            mPopListData = mPresenter.getPopListData()
            CommonPopUtil.showListPop(this, moreIv, mPopListData) {
                val curStr = mPopListData[it].title
                // Matching is done on the chosen item's title against localized strings, so a
                // title that equals none of them does nothing.
                when (curStr) {
                    getString(R.string.srls_main_pop_data_mine) -> {
                        //个人资料
                        val bundle = Bundle()
                        bundle.putInt("flag", 0)
                        SkipRouterUtil.skipGreen(
                            "/srls/data_base",
                            bundle
                        )
                    }
                    getString(R.string.srls_main_pop_data_lszy) -> {
                        //绿师资源
                        val lsUid = MmkvUtil.getString("gkfwtc", "user_user_name", "")
                        val bundle = Bundle()
                        bundle.putString("lsUid", lsUid)
                        SkipRouterUtil.skip("/srls/user_my_ls_deatil", bundle)
                    }
                    getString(R.string.srls_main_pop_firm_data) -> {
                        //团队资质
                        val bundle = Bundle()
                        bundle.putString("uid", mPresenter.getFirmUid())
                        SkipRouterUtil.skipGreen("/srls/law/office/with/detail", bundle)
                    }
                    getString(R.string.srls_main_pop_law_auth) -> {
                        //律师认证
                        mPresenter.jumpLawAuthFlow(this)
                    }
                    getString(R.string.srls_main_pop_guide) -> {
                        //作业指南
                        val bundle = Bundle()
                        bundle.putInt("web_title", R.string.gkfwtc_service_ad_title)
                        // The guide URL follows the role: getCurRole() true selects
                        // URL_SRLS_GUIDE_LAWYER2, false selects URL_SRLS_GUIDE_LAWYER1.
                        if (mPresenter.getCurRole()) {
                            bundle.putString(
                                "web_url",
                                GkfwtcCommonConfig.URL_SRLS_GUIDE_LAWYER2
                            )
                        } else {
                            bundle.putString(
                                "web_url",
                                GkfwtcCommonConfig.URL_SRLS_GUIDE_LAWYER1
                            )
                        }
                        SkipRouterUtil.skipGreen("/mine/web/main", bundle)
                    }
                    getString(R.string.srls_main_pop_frim_enter) -> {
                        //团队入驻
                        val bundle = Bundle()
                        bundle.putString(
                            "web_url",
                            GkfwtcCommonConfig.URL_SRLS_FIRM_SETTLED
                        )
                        bundle.putInt(
                            "web_title",
                            com.dorvarex.lib.config.gkfwtc.R.string.gkfwtc_service_ad_title
                        )
                        SkipRouterUtil.skipGreen("/mine/web/main", bundle)
                    }
                    getString(R.string.srls_main_pop_product_value) -> {
                        //产品价值
                        val bundle = Bundle()
                        bundle.putString("web_url", GkfwtcCommonConfig.URL_SRLS_LAWYER_LOAD)
                        bundle.putInt(
                            "web_title",
                            com.dorvarex.lib.config.gkfwtc.R.string.gkfwtc_service_ad_title
                        )
                        SkipRouterUtil.skipGreen("/mine/web/main", bundle)
                    }
                }
            }
        }
    }

    override fun initData() {
        // The receiver is registered before loadRole, so pushes arriving while the role loads are
        // still delivered to onReceive.
        registerReceiver()
        //获取角色
        mPresenter.loadRole()
    }

    override fun onDestroy() {
        // mBroadcastReceiver is null when initData never ran, and the let skips unregistering in
        // that case.
        mBroadcastReceiver?.let {
            unregisterReceiver(it)
        }
        mPresenter?.releaseDispose()
        MyEventUtils.unregister(this)
        super.onDestroy()
    }

    /*************************************SrlsMainContract.ISrlsMainView************************start**********************************/
    override fun showDataErrorDialog(msg: String?) {
        // A null or empty message falls back to a fixed prompt asking the user to retry
        // initialization.
        val msgStr = if (TextUtils.isEmpty(msg)) "初始化数据失败，请重试" else msg!!
        // The dialog appears only while this activity's simple class name appears in the top
        // activity's class name, so a failure while another screen is on top shows nothing. Retry
        // calls loadRole again, which leads back to drawMainBg or here.
        val curAcName = ActivityUtils.getTopActivity().componentName.className
        if (curAcName.contains(SrlsMainActivity::class.simpleName.toString())) {
            showMessageDialog(msgStr, "重试", "取消", { mPresenter.loadRole() },
                { onBackPressed() })//关闭当前界面
        }
    }

    /**
     * The fragment is chosen by mPresenter.getCurRole(), not by the law argument. Each fragment
     * receives tabIndex from the current intent, 0 when absent, and an existing instance is reused
     * rather than rebuilt before it is added to fragment_fl.
     */
    override fun drawMainBg(law: Boolean) {
        if (mPresenter.getCurRole()) {
            if (lsFragment == null) {
                lsFragment = SrlsChangeMainFragment().apply {
                    arguments = Bundle().apply {
                        putInt("tabIndex", intent?.getIntExtra("tabIndex", 0) ?: 0)
                    }
                }
            }
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_fl, lsFragment!!)
                .commit()
        } else {
            if (userFragment == null) {
                userFragment = SrlsUserFragment().apply {
                    arguments = Bundle().apply {
                        putInt("tabIndex", intent?.getIntExtra("tabIndex", 0) ?: 0)
                    }
                }
            }
            supportFragmentManager.beginTransaction().add(R.id.fragment_fl, userFragment!!).commit()
        }
    }
    /*************************************SrlsMainContract.ISrlsMainView************************end**********************************/

    private fun showGuidePop() {
        // Only callback value 2 is handled, and it starts the lawyer authentication flow; other
        // values are ignored.
        val guidePop = SrlsGuidePop(this) {
            when (it) {
                2 -> {
                    //去认证
                    mPresenter.jumpLawAuthFlow(this)
                }
            }
        }
        CommonPopUtil.showCommonCenterPop(this, guidePop)
    }

    /**
     * Lets other code open the menu by simulating a tap, which runs the same click handler set in
     * initView.
     */
    fun showMorePop() {
        val moreIv = findViewById<AppCompatImageView>(R.id.srls_more_image)
        moreIv.performClick()
    }

    /**
     * Kept so onDestroy can unregister exactly the receiver that registerReceiver created.
     */
    private var mBroadcastReceiver: BroadcastReceiver? = null
    //注册
    private fun registerReceiver() {
        val filter = IntentFilter()
        filter.addAction(Constants.SRLS_CONSULT_LAWYER_ORDER_RECEIVING_SUCCESS_ACTION)
        filter.addAction(Constants.SRLS_CONSULT_PUSH_MESSAGE_ACTION)
        val receiver = MBroadcastReceiver()
        mBroadcastReceiver = receiver
        // Both actions share one receiver, which dispatches on the intent action in onReceive.
        registerReceiver(receiver, filter)
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    /**
     * An inner class, so it can read the activity's presenter and fragment fields when a broadcast
     * arrives.
     */
    inner class MBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                Constants.SRLS_CONSULT_LAWYER_ORDER_RECEIVING_SUCCESS_ACTION -> {
                    //刷新委托人模块
                    val fragment = userFragment
                    // The client fragment is refreshed only in the client role and only once it
                    // has been created.
                    if (!mPresenter.getCurRole() && fragment != null) {
                        fragment.refreshFragment()
                    }
                }
                Constants.SRLS_CONSULT_PUSH_MESSAGE_ACTION -> {
                    //刷新律师模块
                    lsFragment?.refreshLsQdList()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBus: CommonEvent.PaySuccessEvent) {
        // Delivered on the main thread; only the "srls_consultation" tag refreshes the client
        // fragment, and other tags are ignored.
        when (eventBus.tag) {
            "srls_consultation" -> {
                //支付成功
                userFragment!!.refreshFragment()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for the protocol-agree request code is handled. It is re-sent as a
        // broadcast with the SRLS_CONSULT_RPOTOCOL_AGREE action so registered receivers learn of
        // the agreement, and other results are dropped.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                Constants.SRLS_CONSULT_RPOTOCOL_AGREE_REQUEST_CODE -> {
                    Intent().apply {
                        action = Constants.SRLS_CONSULT_RPOTOCOL_AGREE
                        sendBroadcast(this)
                    }
                }
            }
        }
    }

}
