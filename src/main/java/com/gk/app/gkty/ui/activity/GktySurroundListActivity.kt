/*
 * Shows a two-pane list of nearby places for a project, with categories in a left column and a
 * paged, pull-to-refresh list of places on the right. initView registers a location observer and
 * calls getLocation. getLocation stores the coordinates, or falls back to saved ones, and then
 * asks the presenter for the category list. When categories arrive through leftTitle, the first
 * one is selected and its first page is requested; pages arrive in getSurroundSuccess, and
 * hideRefresh and showDataNullView update the refresh and empty states. categoryId, latitude and
 * longitude are shared by every list request, so they must be set before a category tap or a
 * load-more sends them.
 */
package com.gk.app.gkty.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.rongcloud.rce.kit.agk.util.skipToGksqCardDetail

import com.blankj.utilcode.util.ToastUtils
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktySurroundData
import com.gk.app.gkty.bean.GktySurroundResult
import com.gk.app.gkty.bean.GktySurroundTitleResult
import com.gk.app.gkty.contans.GktyConstants
import com.gk.app.gkty.mvp.contract.GktySurroundContract
import com.gk.app.gkty.mvp.presenter.GktySurroundPresenter
import com.gk.app.gkty.ui.adapter.GktySurroundAdapter
import com.gk.app.gkty.ui.adapter.GktySurroundTitleAdapter
import com.pridalio.vediolib.StatusBarUtil
import com.dorvarex.lib.config.gkfwtc.core.LocationObserver
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.base.app.BaseApplication
import com.dorvarex.lib.sdk.ktext.click
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class GktySurroundListActivity :
    BaseMvpActivity<GktySurroundContract.GktySurroundView, GktySurroundPresenter>(),
    GktySurroundContract.GktySurroundView {
    companion object {

        /**
         * The project uid goes under GktyConstants.PROJECT_UID and the agent flag under this
         * companion's BECOING_AGENT key; getBundleExtras hands the resulting Bundle to the
         * presenter, which then exposes projectUid, projectType and becoingAgent.
         */
        fun launch(activity: Activity, projectUid: String, projectType: Int, isBecoingAgent: Boolean) {
            val intent = Intent(activity, GktySurroundListActivity::class.java)
            intent.putExtra(GktyConstants.PROJECT_UID, projectUid)
            intent.putExtra(GktyConstants.PARAM_NAME_PROTYPE, projectType)
            intent.putExtra(BECOING_AGENT, isBecoingAgent)
            activity.startActivity(intent)
        }

        const val PROJECT_UID = "projectUid"
        const val BECOING_AGENT = "becoingAgent"
    }


    /**
     * Holds every page loaded so far for the current category; a refresh response empties it and a
     * load-more response appends to it.
     */
    private var allList = ArrayList<GktySurroundData>()
    private var mAdapter: GktySurroundTitleAdapter? = null
    /**
     * Id of the selected category as a string, empty until leftTitle or a tab click sets it; every
     * list request sends it.
     */
    private var categoryId: String = ""
    var mLocationObserver: LocationObserver? = null
    private var mallAdapter: GktySurroundAdapter? = null
    /**
     * Coordinates kept as strings, filled from a location fix or from the saved "lat"/"lng"
     * values; they stay empty if neither is available.
     */
    var latitude = ""
    var longitude = ""

    override fun initData() {
    }

    override fun getContentLayoutId(): Int {
        return R.layout.gkty_activity_surroundlist
    }

    /**
     * With null extras nothing reaches the presenter, so projectUid and the flags keep whatever
     * defaults the presenter has.
     */
    override fun getBundleExtras(extras: Bundle?) {
        if (extras != null) {
            mPresenter.handleBundleExtras(extras)
        }
    }

    override fun initView() {
        mLocationObserver = LocationObserver()
        // The observer must be attached to the lifecycle before getLocation below calls
        // startLocation on it.
        lifecycle.addObserver(mLocationObserver!!)
        (findViewById(R.id.gksq_main_title) as TextView).text =
            mPresenter.getTranStr(GktyConstants.TRAN_TXT_TAG + "周边")
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        val gksqCloseImage = findViewById<AppCompatImageView>(R.id.gksq_close_image)
        gksqCloseImage.click {
            onBackPressed()
        }
        // The agent button appears only when the presenter's becoingAgent flag is set; the place
        // button is visible either way.
        if (mPresenter.becoingAgent) {
            findViewById<AppCompatImageView>(R.id.gksq_go_dlr).visibility =
                View.VISIBLE
            findViewById<AppCompatImageView>(R.id.gksq_go_place).visibility =
                View.VISIBLE
        } else {
            findViewById<AppCompatImageView>(R.id.gksq_go_dlr).visibility =
                View.GONE
            findViewById<AppCompatImageView>(R.id.gksq_go_place).visibility =
                View.VISIBLE
        }

        //定位
        getLocation(this, true, mPresenter.projectUid)


        findViewById<SmartRefreshLayout>(R.id.smart_rf).setEnableAutoLoadMore(true)
        findViewById<SmartRefreshLayout>(R.id.smart_rf).setEnableLoadMore(true)
        findViewById<SmartRefreshLayout>(R.id.smart_rf).setEnableRefresh(true)
        // Pull-to-refresh reruns the whole location-then-categories sequence, and leftTitle then
        // selects the first category again.
        findViewById<SmartRefreshLayout>(R.id.smart_rf).setOnRefreshListener {
            getLocation(this, true, mPresenter.projectUid)
        }

        // Load-more asks for the next page of the current category with isRefresh false, so
        // getSurroundSuccess appends rather than replaces.
        findViewById<SmartRefreshLayout>(R.id.smart_rf).setOnLoadMoreListener {
            mPresenter.getSurroundList(
                false,
                mPresenter.projectUid,
                categoryId, latitude, longitude
            )
        }

        findViewById<RecyclerView>(R.id.left_tile_recyclerView).layoutManager =
            LinearLayoutManager(this)
        mAdapter = GktySurroundTitleAdapter()
        // On a tap, every category is first cleared and then items whose id matches are selected,
        // so only the tapped id stays highlighted; then the first page for that category is
        // requested with isRefresh true.
        mAdapter?.setOnItemClickListener(object : GktySurroundTitleAdapter.GktySurroundTitleClickListener {
            override fun tabClick(bean: GktySurroundTitleResult) {
                mAdapter?.data?.forEach {
                    it.isSelect = false
                }

                mAdapter?.data?.forEach {
                    if (it.id == bean.id) {
                        it.isSelect = true
                    }
                }
                mAdapter?.notifyDataSetChanged()
                categoryId = bean.id.toString()
                mPresenter.getSurroundList(
                    true,
                    mPresenter.projectUid,
                    categoryId, latitude, longitude
                )
            }
        })
        findViewById<RecyclerView>(R.id.left_tile_recyclerView).adapter = mAdapter

        findViewById<RecyclerView>(R.id.place_recyclerView).layoutManager =
            LinearLayoutManager(this)
        mallAdapter = GktySurroundAdapter()
        mallAdapter?.setOnItemClickListener(object : GktySurroundAdapter.GktySurroundClickListener {
            override fun itemClick(bean: GktySurroundData) {
                GktyShopDetailsActivity.navigator(
                    this@GktySurroundListActivity,
                    mPresenter.projectUid,
                    bean, mPresenter.projectType
                )
            }

            override fun idCardClick(bean: GktySurroundData) {
                // Marks the card as the user's own when rceId equals the saved "user_user_name"
                // value, passing 1 for a match and 0 otherwise.
                val isSelf = bean.rceId == MmkvUtil.getString("gkfwtc", "user_user_name", "");
                skipToGksqCardDetail(
                    bean.dzmpId, if (isSelf) 1 else 0, "mall",
                    bean.rceId, 2,  bean.id
                )
            }

        })
        findViewById<RecyclerView>(R.id.place_recyclerView).adapter = mallAdapter

        // Opens the agent screen through the router, passing projectUid under the literal
        // "projectUid" key along with the project type.
        findViewById<AppCompatImageView>(R.id.gksq_go_dlr).click {
            val bundle = Bundle().apply {
                putString("projectUid", mPresenter.projectUid)
                putInt(GktyConstants.PARAM_NAME_PROTYPE, mPresenter.projectType)
            }
            SkipRouterUtil.skipGreen("/gkty/agent_main", bundle)
        }

        findViewById<AppCompatImageView>(R.id.gksq_go_place).click {
            mPresenter.getMerchantProCheck(this@GktySurroundListActivity, mPresenter.projectUid)
        }
    }
    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun createPresenter(): GktySurroundPresenter {
        return GktySurroundPresenter()
    }

    /**
     * Disables load-more and reloads the categories with the coordinates already held, without
     * asking for a new location.
     */
    fun refreshData() {
        findViewById<SmartRefreshLayout>(R.id.smart_rf).setEnableLoadMore(false)
        mPresenter.getTabList(mPresenter.projectUid)
    }

    /**
     * With a non-empty list the first category is selected and its first page requested; with an
     * empty list the adapter is cleared, categoryId keeps its previous value and no list request
     * is made.
     */
    override fun leftTitle(data: ArrayList<GktySurroundTitleResult>) {
        if (data.isNotEmpty()) {
            data[0].isSelect = true
            categoryId = data[0].id.toString()
            mPresenter.getSurroundList(
                true,
                mPresenter.projectUid,
                categoryId, latitude, longitude
            )
        }
        mAdapter?.setList(data)
    }
    /**
     * For example, a first page of 10 items followed by a load-more of 10 shows 20, and a later
     * refresh returning 10 leaves exactly 10.
     */
    override fun getSurroundSuccess(data: GktySurroundResult, isRefresh: Boolean) {
        if (isRefresh) {
            if (allList.isNotEmpty())
                allList.clear()
        }
        allList.addAll(data.data)
        mallAdapter?.setList(allList)
    }

    /**
     * true ends a pull-to-refresh and false ends a load-more, each reported as successful.
     */
    override fun hideRefresh(b: Boolean) {
        if (b) findViewById<SmartRefreshLayout>(R.id.smart_rf).finishRefresh(true)
        else findViewById<SmartRefreshLayout>(R.id.smart_rf).finishLoadMore(true)
    }

    override fun showDataErrorDialog(message: String?) {
        ToastUtils.showShort(message)
    }

    /**
     * Tag 0 shows both lists and hides the empty view; any other tag, or null, hides the lists and
     * shows the empty view.
     */
    override fun showDataNullView(tag: Int?) {
        if (tag != null) {
            if (tag == 0) {
                findViewById<RecyclerView>(R.id.left_tile_recyclerView).visibility =
                    View.VISIBLE
                findViewById<SmartRefreshLayout>(R.id.smart_rf).visibility =
                    View.VISIBLE
                findViewById<ConstraintLayout>(R.id.no_data_rl).visibility =
                    View.GONE
            } else {
                findViewById<RecyclerView>(R.id.left_tile_recyclerView).visibility =
                    View.GONE
                findViewById<SmartRefreshLayout>(R.id.smart_rf).visibility =
                    View.GONE
                findViewById<ConstraintLayout>(R.id.no_data_rl).visibility =
                    View.VISIBLE
            }
        } else {
            findViewById<ConstraintLayout>(R.id.no_data_rl).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.left_tile_recyclerView).visibility =
                View.GONE
            findViewById<SmartRefreshLayout>(R.id.smart_rf).visibility = View.GONE
        }
    }
    override fun onDestroy() {
        // The presenter's pending work is released before the base class tears down the activity.
        mPresenter.releaseDispose()
        super.onDestroy()
    }

    /**
     * 获取经纬度
     */
    fun getLocation(context: Context, isRefresh: Boolean, projectUid: String) {
        // With permission granted, each location fix saves country, province, city, coordinates
        // and address and then requests the categories; when it is refused, the saved "lat"/"lng"
        // values (empty strings if never saved) are used and the categories are requested anyway.
        checkAndRequestPermission(
            context,
            {
                mLocationObserver?.startLocation {
                    // 纬度
                    latitude = it.latitude.toString()
                    // 经度
                    longitude = it.longitude.toString()
                    MmkvUtil.putString(
                        "gkfwtc", "country",
                        it.country ?: BaseApplication.getContext()
                            .getString(com.dorvarex.lib.config.gkfwtc.R.string.gkfwtc_china)
                    )
                    MmkvUtil.putString("gkfwtc", "province_name",
                            it.province)
                    MmkvUtil.putString("gkfwtc", "city_name",
                            it.city)
                    MmkvUtil.putString(
                        "gkfwtc", "lat",
                        it.latitude.toString()
                    )
                    MmkvUtil.putString(
                        "gkfwtc", "lng",
                        it.longitude.toString()
                    )
                    MmkvUtil.putString("gkfwtc", "location_address",
                            it.address ?: "")
                    // Categories are requested only after the coordinates are set, so the
                    // first-page request made from leftTitle carries this fix.
                    mPresenter.getTabList(projectUid)
                }
            },
            {
                latitude = MmkvUtil.getString("gkfwtc", "lat", "")
                longitude = MmkvUtil.getString("gkfwtc", "lng", "")
                mPresenter.getTabList(projectUid)
            },
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_NETWORK_STATE
        )
        // Checks the same three permissions again with an empty granted callback and no denied
        // callback argument, so it loads no data itself.
        checkAndRequestPermission(
            context,
            {
            },
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_NETWORK_STATE
        )
    }
}
