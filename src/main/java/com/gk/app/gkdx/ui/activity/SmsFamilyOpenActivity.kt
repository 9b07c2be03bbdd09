/*
 * Shows the family members tied to this account along with the state of each one's SMS service,
 * and lets the user start opening the service for eligible entries. The presenter's loadSms
 * fetches the data and reports back through loadSmsResult and hideRefresh. loadSms is called on
 * start, on pull-to-refresh, from the retry button of the error dialog, and when an open-success
 * or matching pay-success event arrives. familyList is the one list the adapter shows. Event-bus
 * registration, the presenter's disposables and the open helper are all released in onDestroy.
 */
package com.gk.app.gkdx.ui.activity

import android.app.Activity
import android.os.Bundle
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.gk.app.gkdx.R
import com.gk.app.gkdx.event.OpenSuccessEvent
import com.gk.app.gkdx.mvp.bean.GkdxServiceOpenInfo
import com.gk.app.gkdx.mvp.bean.SmsFamilyOpenData
import com.gk.app.gkdx.mvp.contract.SMSFamilyOpenContract
import com.gk.app.gkdx.mvp.presenter.SmsFamilyOpenPresenter
import com.gk.app.gkdx.ui.adapter.SmsServiceOpenAdapter
import com.gk.app.gkdx.ui.widget.smsservice.SmsServiceHelper
import com.gk.lib.ad.constant.AdConstants
import com.gk.lib.ad.core.AdBannerObserver
import com.gk.lib.ad.zsly.core.FusionAdBannerObserver
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SmsFamilyOpenActivity: BaseMvpActivity<SMSFamilyOpenContract.SMSFamilyOpenView,SmsFamilyOpenPresenter>(), SMSFamilyOpenContract.SMSFamilyOpenView {
    var adapter: SmsServiceOpenAdapter? = null
    private var mOpenHelper: SmsServiceHelper? = null
    /**
     * The same instance is handed to the adapter and is only changed in place (clear/addAll), so
     * each fillList call re-reads this one list.
     */
    var familyList: ArrayList<SmsFamilyOpenData> = ArrayList()

    override fun createPresenter(): SmsFamilyOpenPresenter? {
        return SmsFamilyOpenPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The two @Subscribe handlers below get events only after this registration, and onDestroy
        // unregisters to match it.
        MyEventUtils.register(this)
    }

    override fun showDataErrorDialog() {
        // The dialog is shown only while this screen is the top activity, so a load that fails
        // after the user has moved to another screen raises no dialog over it.
        val topActivity: Activity = ActivityUtils.getTopActivity()
        if (topActivity.componentName
                .className.contains(SmsFamilyOpenActivity::class.simpleName.toString())
        ) {
            showMessageDialog(
                "初始化数据失败，请检查网络后重试", "重试",
                "取消", {
                    // Retry runs the same load again, so another failure brings this dialog back.
                    mPresenter.loadSms()
                }, {
                    onBackPressed()
                }
            )
        }
    }

    override fun initData() {
        mPresenter.loadSms()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.gkdx_activity_family_open
    }

    override fun initView() {
        //底部广告条
        if (AdConstants.KEY_AD_BOTTOM_BAR_QQDX) {
            // The vendor value picks which banner observer is bound to the bottom ad container;
            // any vendor other than these two gets no banner at all.
            if(AdConstants.APP_AD_VENDOR=="1002"){
                lifecycle.addObserver(
                    AdBannerObserver(
                        this,
                        "5242",
                        findViewById<FrameLayout>(R.id.sms_layout_ad_bottom)
                    )
                )
            }else if(AdConstants.APP_AD_VENDOR=="1003"){
                lifecycle.addObserver(
                    FusionAdBannerObserver(
                        this,
                        "31037823",
                        findViewById<FrameLayout>(R.id.sms_layout_ad_bottom)
                    )
                )
            }
        }
        adapter = SmsServiceOpenAdapter(this)
        // Pull-to-refresh reloads the data, and the spinner is stopped later by hideRefresh when
        // the presenter reports back.
        findViewById<SmartRefreshLayout>(R.id.family_smartRefreshLayout).setOnRefreshListener { refreshLayout: RefreshLayout ->
            mPresenter.loadSms()
        }
        findViewById<SmartRefreshLayout>(R.id.family_smartRefreshLayout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.family_smartRefreshLayout).setEnableRefresh(true)
        findViewById<RecyclerView>(R.id.recyclerView).setLayoutManager(LinearLayoutManager(this))
        findViewById<RecyclerView>(R.id.recyclerView).setAdapter(adapter)
        // The list is still empty here; it fills once loadSmsResult delivers data.
        adapter?.fillList(familyList)
        adapter?.setOnItemClickListener { item ->
            actionDebounceHandle {
                // Only type 2 entries with status 0 or 2 open the dialog; for example type 2 with
                // status 1, or any type 1 entry, does nothing.
                if ((item.type == 2 && item.status == 0) || (item.type == 2 && item.status == 2)) {
                    // The helper is created on the first eligible tap, reused after that, and
                    // released in onDestroy.
                    if (mOpenHelper == null) mOpenHelper = SmsServiceHelper()
                    val info = GkdxServiceOpenInfo()
                    info.familyId = item.familyId.toString()
                    info.charge = item.charge
                    info.prisonerId=item.prisonerId
                    info.prisonerName=item.prisonerName
                    info.termsService=item.termsService
                    mOpenHelper?.showOpenServiceDialog(this, info)
                }
            }
        }
    }

    override fun getBundleExtras(extras: Bundle) {
        mPresenter.handleBundleExtras(extras)
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun getTitleId(): Int {
        return R.string.gkdx_sms_family_open_title
    }

    override fun onDestroy() {
        if (null != mOpenHelper) {
            mOpenHelper!!.release()
        }
        if (null != mPresenter) {
            mPresenter.releaseDispose()
        }
        MyEventUtils.unregister(this)
        super.onDestroy()
    }

    override fun loadSmsResult(list: ArrayList<SmsFamilyOpenData>?) {
        // A null result clears the list, so entries from an earlier load do not stay on screen
        // next to the "no data" toast.
        if (null == list) {
            showToastMsg("暂无数据")
            familyList.clear()
            adapter?.fillList(familyList)
        } else {
            // The list is cleared before adding, so each load replaces the rows instead of
            // appending to them.
            familyList.clear()
            familyList.addAll(list)
            adapter?.fillList(familyList)
        }
    }

    override fun hideRefresh(success: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.family_smartRefreshLayout).finishRefresh(success)
    }

    override fun showToastMsg(msg: String?) {
        MyToastUtil.show(msg)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenSuccessEvent(event: OpenSuccessEvent) {
        // Only a successful open refreshes the list, so it shows the member's new state.
        if (event.isOpenSuccess) {
            mPresenter.loadSms()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBus: CommonEvent.PaySuccessEvent) {
        // Pay successes with other tags belong to other flows and are ignored.
        if ("gkdx_service_open" == eventBus.tag) {
            mPresenter.loadSms()
        }
    }
}
