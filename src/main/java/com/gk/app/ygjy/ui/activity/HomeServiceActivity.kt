/*
 * Shows a grid of service tiles for the selected prisoner and lets the user switch prisoners from
 * a dropdown popup. initView sets up ad observers, click handlers, a 4-column grid and an empty
 * adapter. initData then adds eight fixed tiles and asks the presenter to load prisoners, so it
 * relies on mAdapter from initView. The presenter holds prisoners, selectPrisoner and jailPath;
 * the activity only reads them and answers the view callbacks. Every tile except add-prisoner
 * routes through presenter.checkService, then picks a navigation helper by serviceId.
 */
package com.gk.app.ygjy.ui.activity

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.gk.app.ygjy.R
import com.gk.app.ygjy.mvp.bean.HomeServiceBean
import com.gk.app.ygjy.mvp.contract.HomeServiceContract.IHomeServiceView
import com.gk.app.ygjy.mvp.presenter.HomeServicePresenter
import com.gk.app.ygjy.ui.adapter.HomeServiceAdapter
import com.gk.app.ygjy.ui.adapter.PrisonSwitchAdapter
import com.gk.app.ygjy.ui.utils.skipToAddPrisonPerson
import com.gk.app.ygjy.ui.utils.skipToFXRYXX
import com.gk.app.ygjy.ui.utils.skipToGkxxMain
import com.gk.app.ygjy.ui.utils.skipToJFKH
import com.gk.app.ygjy.ui.utils.skipToServiceDetail
import com.gk.app.ygjy.ui.utils.skipToServiceMain
import com.gk.app.ygjy.ui.utils.skipToWebDetail
import com.gk.app.ygjy.ui.widget.HomeServiceDecoration
import com.gk.lib.ad.constant.AdConstants
import com.gk.lib.ad.core.AdObserver
import com.gk.lib.ad.zsly.core.InterstitialAdObserver
import com.dorvarex.lib.config.gkfwtc.widget.GuideViewManager
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.sdk.ktext.click
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class HomeServiceActivity : BaseMvpActivity<IHomeServiceView, HomeServicePresenter>(), IHomeServiceView {

    /**
     * Tile list shared by initView, which clears it, and initData, which fills it; its order is
     * the grid order.
     */
    private var mServiceList = arrayListOf<HomeServiceBean>()
    private lateinit var mAdapter: HomeServiceAdapter
    private lateinit var guideViewManager: GuideViewManager


    override fun getContentLayoutId(): Int {
        return R.layout.ygjy_activity_home_service
    }

    override fun createPresenter(): HomeServicePresenter = HomeServicePresenter()

    override fun getBundleExtras(extras: Bundle) {
    }

    override fun getTitleId(): Int = 0

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun initView() {
        // Ad observers attach only when the flag is on and the vendor code matches one of two
        // values; any other code attaches none.
        if (AdConstants.KEY_AD_TABLE_SCREEN_YGJY) {
            if (AdConstants.APP_AD_VENDOR == "1002") {
                lifecycle.addObserver(AdObserver(this, "YOUR_AD_APP_ID", "YOUR_AD_SLOT_ID"))
            } else if (AdConstants.APP_AD_VENDOR == "1003") {
                lifecycle.addObserver(InterstitialAdObserver(this, "YOUR_INTERSTITIAL_AD_ID"))
            }
        }

        findViewById<ImageView>(R.id.ygjy_close_image).click {
            finish()
        }
        findViewById<LinearLayout>(R.id.ygjy_switch_layout).click {
            // The popup opens only for a non-empty prisoner list, which getSwitchWindow needs
            // because it dereferences prisoners with !!.
            if (mPresenter.prisoners != null && mPresenter.prisoners!!.size != 0) {
                // Shifts the 140dp-wide popup 145dp left of the anchor view.
                getSwitchWindow().showAsDropDown(findViewById(R.id.ygjy_switch_anchor), -SizeUtils.dp2px(145f), 0, Gravity.BOTTOM)
            } else {
                showToastMsg("获取服刑人员信息失败")
            }
        }

        // Pull-to-refresh and load-more are both off, since the tile list is fixed.
        findViewById<SmartRefreshLayout>(R.id.ygjy_service_refreshLayout).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.ygjy_service_refreshLayout).setEnableLoadMore(false)

        findViewById<RecyclerView>(R.id.ygjy_service_recyclerview).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.ygjy_service_recyclerview).layoutManager = GridLayoutManager(mContext, 4)
        // Splits the screen width left over beyond 390dp into four parts with integer division,
        // e.g. 1440px at density 3.5: (1440 - 1365) / 4 = 18px.
        var margin = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(390f)) / 4
        var decoration = HomeServiceDecoration(4, margin, false)
        // Guards against stacking a second decoration if initView runs again on the same
        // RecyclerView.
        if (findViewById<RecyclerView>(R.id.ygjy_service_recyclerview).itemDecorationCount == 0) {
            findViewById<RecyclerView>(R.id.ygjy_service_recyclerview).addItemDecoration(decoration)
        }
        mAdapter = HomeServiceAdapter(mContext)
        mAdapter.setOnItemClickListener {
            // The add-prisoner tile skips the checkService gate and opens directly.
            if (it.serviceId == "service_tjfxry") {
                skipToAddPrisonPerson()
            } else {
                // The other tiles navigate only from inside this block; prisoner and jail ids come
                // from selectPrisoner and are null when no prisoner is selected.
                mPresenter?.checkService {
                    when (it.serviceId) {
                        "service_gkxx" -> {
                            skipToGkxxMain(mContext, it.name, it.serviceId, mPresenter.selectPrisoner?.jailId, mPresenter.selectPrisoner?.prisonerId?.toString())
                        }
                        "service_gzdt" -> {
                            // The two detail tiles share one screen and differ by serviceId and by
                            // the apiType set in initData.
                            skipToServiceDetail(mContext, it.name, it.serviceId, it.apiType, mPresenter.selectPrisoner?.jailId)
                        }
                        "service_flfg" -> {
                            skipToServiceMain(mContext, it.name, it.serviceId, mPresenter.selectPrisoner?.jailId)
                        }
                        "service_jfkh" -> {
                            skipToJFKH(mContext, mPresenter.selectPrisoner?.prisonerId?.toString())
                        }
                        "service_fxryxx" -> {
                            skipToFXRYXX(mContext, mPresenter.selectPrisoner?.prisonerId?.toString())
                        }
                        "service_shbj" -> {
                            skipToServiceDetail(mContext, it.name, it.serviceId, it.apiType, mPresenter.selectPrisoner?.jailId)
                        }
                        "service_jyjj" -> {
                            // When jailPath is null, the return leaves the block and no page
                            // opens.
                            skipToWebDetail(mPresenter.jailPath ?: return@checkService, "监狱简介")
                        }
                    }
                }
            }
        }
        // Clearing and filling here leaves the grid empty until initData adds the tiles.
        mServiceList.clear()
        mAdapter.fillList(mServiceList)
        findViewById<RecyclerView>(R.id.ygjy_service_recyclerview).adapter = mAdapter
    }

    override fun initData() {
        // Each entry gives icon, label and a serviceId that must match a branch in the click
        // handler. Only the two detail tiles also pass an apiType.
        mServiceList.add(HomeServiceBean(R.mipmap.ygjy_icon_jyjj, resources.getString(R.string.ygjy_service_jyjj), "service_jyjj"))
        mServiceList.add(HomeServiceBean(R.mipmap.ygjy_icon_gzdt, resources.getString(R.string.ygjy_service_gzdt), "service_gzdt", "workinfo"))
        mServiceList.add(HomeServiceBean(R.mipmap.ygjy_icon_flfg, resources.getString(R.string.ygjy_service_flfg), "service_flfg"))
        mServiceList.add(HomeServiceBean(R.mipmap.ygjy_icon_xwgs, resources.getString(R.string.ygjy_service_gkxx), "service_gkxx"))
        mServiceList.add(HomeServiceBean(R.mipmap.ygjy_icon_shbj, resources.getString(R.string.ygjy_service_shbj), "service_shbj", "shbj"))

        mServiceList.add(HomeServiceBean(R.mipmap.ygjy_icon_jfkh, resources.getString(R.string.ygjy_service_jfkh), "service_jfkh"))
        mServiceList.add(HomeServiceBean(R.mipmap.ygjy_icon_tjfxry, resources.getString(R.string.ygjy_service_tjfxry), "service_tjfxry"))
        mServiceList.add(HomeServiceBean(R.mipmap.ygjy_icon_fxryxx, resources.getString(R.string.ygjy_service_fxryxx), "service_fxryxx"))
        mAdapter.fillList(mServiceList)

        // The retry button in showDataErrorDialog repeats this same load.
        mPresenter.loadPrisoners()
        guideViewManager = GuideViewManager.get()
        guideViewManager.setGuideType(5, this@HomeServiceActivity)
    }

    /**
     * Builds a fresh popup on every call. Its local adapter shadows the field mAdapter. Choosing a
     * row passes the prisoner to checkPrisonerSelect and then dismisses the window.
     */
    private fun getSwitchWindow(): PopupWindow {
        var window = PopupWindow(mContext)
        val view = LayoutInflater.from(mContext).inflate(R.layout.ygjy_popup_prison_list, null)
        var prisoners = mPresenter.prisoners
        view.findViewById<RecyclerView>(R.id.switch_recyclerview).setHasFixedSize(true)
        view.findViewById<RecyclerView>(R.id.switch_recyclerview).layoutManager = LinearLayoutManager(mContext)
        var mAdapter = PrisonSwitchAdapter(mContext)
        mAdapter.setOnItemClickListener {
            mPresenter.checkPrisonerSelect(it)
            window.dismiss()
        }
        // Passes the current selection to the adapter before the rows are filled.
        mAdapter.setSelectPrisoner(mPresenter.selectPrisoner)
        mAdapter.fillList(prisoners)
        view.findViewById<RecyclerView>(R.id.switch_recyclerview).adapter = mAdapter

        window.contentView = view
        window.isOutsideTouchable = true
        window.isFocusable = true
        window.width = SizeUtils.dp2px(140f)
        // The popup shows at most 4 rows; longer lists scroll
        var showItemCount = if (prisoners!!.size <= 4) prisoners!!.size else 4
        // Each row is 50dp plus 12dp in total. For example, 3 prisoners give 162dp, and 7
        // prisoners are capped at 4 rows, giving 212dp.
        window.height = SizeUtils.dp2px((showItemCount * 50 + 12) * 1.0f)
        window.setBackgroundDrawable(null)
        window.animationStyle = R.style.ygjy_switch_menu_anim_style
        return window
    }

    override fun onDestroy() {
        // Calls releaseDispose on the presenter before the base class runs its own teardown.
        mPresenter?.releaseDispose()
        super.onDestroy()
    }

    override fun showDataErrorDialog() {
        // The dialog is shown only while this activity is the top one, so a load that fails after
        // the user has moved to another screen shows nothing there. Retry reloads prisoners;
        // cancel goes back.
        val topActivityName = ActivityUtils.getTopActivity().getComponentName().getClassName()
        if (topActivityName.contains(HomeServiceActivity::class.simpleName.toString())) {
            showMessageDialog("初始化数据失败，请检查网络后重试", "重试", "取消", {
                mPresenter.loadPrisoners()
            }, {
                onBackPressed()
            })
        }
    }

    override fun showToastMsg(msg: String) {
        MyToastUtil.show(msg)
    }

    override fun showPrisonerName(name: String) {
        findViewById<TextView>(R.id.ygjy_switch_tv).text = "服刑人员:$name"
    }
}
