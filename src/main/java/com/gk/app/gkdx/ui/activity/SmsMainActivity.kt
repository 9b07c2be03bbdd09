/*
 * Shows a list of SMS conversations backed by SmsMainPresenter, which the base MVP activity
 * creates through createPresenter. initView adds ad lifecycle observers, sets the title, close and
 * menu buttons, and fills the RecyclerView adapter from the presenter's sourceData. initData then
 * either loads the list or requests login data, depending on the bind state. The presenter reports
 * back through the view callbacks, and loadSmsResult switches between the empty layout and the
 * list. A popup menu built once on first use holds the add-person, service-open, bill and guide
 * actions, and a RESULT_OK return from the detail screen reloads the list.
 */
package com.gk.app.gkdx.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.gk.app.gkdx.R
import com.gk.app.gkdx.constants.SmsConstData
import com.gk.app.gkdx.mvp.bean.SmsMsgsInfo
import com.gk.app.gkdx.mvp.contract.SmsMainContract
import com.gk.app.gkdx.mvp.presenter.SmsMainPresenter
import com.gk.app.gkdx.ui.adapter.SmsMainAdapter
import com.gk.app.gkdx.ui.utils.skipToAddPrisonPerson
import com.gk.app.gkdx.ui.utils.skipToAddSmsBill
import com.gk.app.gkdx.ui.utils.skipToBindStatus
import com.gk.app.gkdx.ui.utils.skipToSmsDetail
import com.gk.app.gkdx.ui.widget.CustomCenterDialog
import com.gk.lib.ad.constant.AdConstants
import com.gk.lib.ad.core.AdBannerObserver
import com.gk.lib.ad.core.AdObserver
import com.gk.lib.ad.zsly.core.FusionAdBannerObserver
import com.gk.lib.ad.zsly.core.InterstitialAdObserver
import com.dorvarex.lib.config.gkfwtc.config.GkfwtcCommonConfig
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.sdk.ktext.click
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class SmsMainActivity : BaseMvpActivity<SmsMainContract.ISmsMainView, SmsMainPresenter>(), SmsMainContract.ISmsMainView {
    /**
     * Built by getNotifyWindow on the first menu tap and reused for every later tap.
     */
    private var mNotifyWindow: PopupWindow? = null
    /**
     * Created in initView and null before that, so the safe calls on it do nothing until then.
     */
    private var mAdapter: SmsMainAdapter? = null

    override fun createPresenter(): SmsMainPresenter? {
        return SmsMainPresenter()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.gkdx_activity_sms_main
    }

    /**
     * Returning false hides the base class's shared title bar, because the layout has its own
     * title, close and more buttons.
     */
    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun getBundleExtras(extras: Bundle) {}

    override fun initView() {
        // Each observer is bound to the activity lifecycle. At most one full-screen observer and
        // one banner observer are added, chosen by the vendor value; any other vendor value adds
        // neither.
        if (AdConstants.KEY_AD_TABLE_SCREEN_QQDX) {
            if (AdConstants.APP_AD_VENDOR == "1002") {
                lifecycle.addObserver(AdObserver(this, "5406", "1043717"))
            } else if (AdConstants.APP_AD_VENDOR == "1003") {
                lifecycle.addObserver(InterstitialAdObserver(this, "31037845"))
            }
        }
        if (AdConstants.KEY_AD_BOTTOM_BAR_QQDX) {
            if (AdConstants.APP_AD_VENDOR == "1002") {
                lifecycle.addObserver(AdBannerObserver(this, "5242", findViewById(R.id.sms_layout_ad_bottom)))
            } else if (AdConstants.APP_AD_VENDOR == "1003") {
                lifecycle.addObserver(FusionAdBannerObserver(this, "31037823", findViewById(R.id.sms_layout_ad_bottom)))
            }
        }
        // The layout's own title stays unless the caller passed a non-empty childAppName extra.
        intent?.let {
            val childAppName = it.getStringExtra("childAppName")
            if (!childAppName.isNullOrEmpty()) {
                findViewById<TextView>(R.id.sms_main_title).text = childAppName
            }
        }
        findViewById<ImageView>(R.id.sms_close_image).click {
            finish()
        }
        findViewById<ImageView>(R.id.sms_more_image).click {
            getNotifyWindow()?.let {
                // The x offset uses the same 158dp as the popup width set in getNotifyWindow. For
                // example, a 1080px-wide screen at density 3 gives 1080 - 474 = 606px from the
                // anchor's left edge.
                it.showAsDropDown(findViewById(R.id.sms_more_image), ScreenUtils.getScreenWidth() - SizeUtils.dp2px(158f), 0, Gravity.BOTTOM)
            }
        }
        // Pull-to-refresh and load-more are both off, so the list changes only when the presenter
        // calls back after loadSmsList.
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(false)
        findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).layoutManager = LinearLayoutManager(mContext)
        mAdapter = SmsMainAdapter(mContext)
        mAdapter?.setOnItemClickListener {
            // Items with a zero familyId or prisonerId open nothing, so the detail screen only
            // receives nonzero ids. It is started with SMS_REQUEST_CODE_DETAIL, the code that
            // onActivityResult checks.
            if (it.familyId != 0L && it.prisonerId != 0L) {
                //查看聊天
                skipToSmsDetail(this, SmsConstData.SMS_REQUEST_CODE_DETAIL, it.name, it.familyId, it.jailId, it.prisonerId)
            }
        }
        // This fills the adapter before initData has loaded anything; loadSmsResult later replaces
        // the contents.
        mAdapter?.fillList(mPresenter?.sourceData)
        findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).adapter = mAdapter
    }

    /**
     * Also serves as the retry action of the data error dialog, so a retry repeats the same
     * bind-state check.
     */
    override fun initData() {
        if (mPresenter.getBindState()) {
            mPresenter.loadSmsList()
        } else {
            mPresenter.getLoginResponse()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK return from the detail screen reloads the list; a cancel or another
        // request code leaves the list as it is.
        if (requestCode == SmsConstData.SMS_REQUEST_CODE_DETAIL && resultCode == Activity.RESULT_OK) {
            mPresenter.loadSmsList()
        }
    }

    /**
     * Builds the menu once and caches it in mNotifyWindow. Every item click dismisses the window,
     * whether or not that item's action ran.
     */
    private fun getNotifyWindow(): PopupWindow? {
        if (mNotifyWindow == null) {
            mNotifyWindow = PopupWindow(mContext)
            val view = LayoutInflater.from(mContext).inflate(R.layout.gkdx_popup_function_list, null)
            view.findViewById<View>(R.id.popup_menu_addPerson_text).setOnClickListener {
                // The add-person and service-open actions run only when bindCheck returns true;
                // the menu is dismissed either way.
                if (mPresenter.bindCheck()) {
                    skipToAddPrisonPerson()
                }
                mNotifyWindow?.dismiss()
            }
            view.findViewById<View>(R.id.popup_menu_serviceOpen_text).setOnClickListener {
                if (mPresenter.bindCheck()) {
                    val bundle = Bundle()
                    // The presenter's family id is passed to the routed page under the key
                    // familyId.
                    bundle.putLong("familyId", mPresenter.getFamilyId())
                    SkipRouterUtil.skipGreen("/gkdx/sms_family_open", bundle)
                }
                mNotifyWindow?.dismiss()
            }
            // The bill and guide items have no bindCheck, so they run in any bind state.
            view.findViewById<View>(R.id.popup_menu_bill_text).setOnClickListener {
                skipToAddSmsBill()
                mNotifyWindow?.dismiss()
            }
            view.findViewById<View>(R.id.popup_menu_guide_text).setOnClickListener {
                val bundle = Bundle()
                bundle.putString("web_url", GkfwtcCommonConfig.URL_GKDX_GUIDE)
                bundle.putInt("web_title", R.string.gkfwtc_service_ad_title)
                SkipRouterUtil.skipGreen("/mine/web/main", bundle)
                mNotifyWindow?.dismiss()
            }
            mNotifyWindow?.contentView = view
            mNotifyWindow?.isOutsideTouchable = true
            // Making the window focusable lets it take key events while it is shown.
            mNotifyWindow?.isFocusable = true
            mNotifyWindow?.width = SizeUtils.dp2px(158f)
            mNotifyWindow?.height = SizeUtils.dp2px(207f)
            mNotifyWindow?.setBackgroundDrawable(null)
            mNotifyWindow?.animationStyle = R.style.gkdx_top_menu_anim_style
        }
        return mNotifyWindow
    }

    override fun showDataErrorDialog() {
        // The dialog appears only when the top activity's class name contains this class's simple
        // name. A failure that arrives after the user has moved to another screen therefore shows
        // nothing there.
        val currentActivityCls = ActivityUtils.getTopActivity().componentName.className
        if (currentActivityCls.contains(SmsMainActivity::class.simpleName.toString())) {
            showMessageDialog("初始化数据失败，请检查网络后重试", "重试", "取消", { initData() }, {})
        }
    }

    override fun showUnAuthDialog() {
        // A listener value of 0 closes this screen. A value of 1 opens the bind status page and
        // then closes this screen. Any other value leaves both the dialog handling and the screen
        // unchanged.
        CustomCenterDialog.Builder().setContext(mContext).setContent(getString(R.string.gkdx_sms_auth_title))
                .setConfirm(getString(R.string.gkdx_sms_auth_promptly)).setCancel(getString(R.string.gkdx_sms_auth_later))
                .setListener { dialog, which ->
                    when (which) {
                        0 -> {
                            finish()
                        }
                        1 -> {
                            //跳转短信绑定激活页面
                            skipToBindStatus()
                            finish()
                        }
                    }
                }.build().show()
    }

    override fun showNoData() {
        findViewById<LinearLayout>(R.id.gkfwtc_empty_layout).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).visibility = View.GONE
    }

    override fun loadSmsResult(list: ArrayList<SmsMsgsInfo.MsgDetailInfo>?) {
        // A null or empty list shows the empty layout and leaves the adapter's old items in place.
        // A non-empty list makes the RecyclerView visible again, which undoes an earlier
        // showNoData.
        if (list == null || list.size == 0) {
            findViewById<LinearLayout>(R.id.gkfwtc_empty_layout).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.gkfwtc_empty_layout).visibility = View.GONE
            findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).visibility = View.VISIBLE
            mAdapter?.fillList(list)
        }
    }

    override fun showToastMsg(msg: String) {
        MyToastUtil.show(msg)
    }

    override fun onDestroy() {
        // The presenter's releaseDispose runs before the base class's own destroy steps.
        mPresenter?.releaseDispose()
        super.onDestroy()
    }
}
