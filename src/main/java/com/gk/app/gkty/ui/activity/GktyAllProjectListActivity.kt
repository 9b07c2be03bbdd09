/*
 * Shows a paged, pull-to-refresh list of projects of one type, optionally narrowed to a
 * street-level area picked by the user. The activity is the MVP view: refreshData asks the
 * presenter for a page, and the presenter answers through getAllProjectListSuccess, hideRefresh
 * and hideLoadMore. The current area filter lives in cityId, and mList holds the same row objects
 * the adapter shows. A tap on a card is routed to a different screen depending on its join and
 * status fields. An RxBus subscription made in initView and removed in onDestroy reloads the list
 * or refreshes red dots when other screens post events.
 */
package com.gk.app.gkty.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import cn.rongcloud.rce.kit.agk.util.skipToAddProject
import cn.rongcloud.rce.kit.agk.util.skipToAudit
import cn.rongcloud.rce.kit.agk.util.skipToChooseIdentity
import cn.rongcloud.rce.kit.agk.util.skipToOperArea

import com.blankj.utilcode.util.ToastUtils
import com.githang.statusbar.StatusBarCompat
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GkProjectListData
import com.gk.app.gkty.contans.GktyConstants
import com.gk.app.gkty.mvp.contract.GktyAllProjectListContract
import com.gk.app.gkty.mvp.presenter.GktyAllProjectListPresenter
import com.gk.app.gkty.ui.adapter.GktyProjectListAdapter
import com.gk.app.gkty.ui.utils.getStreetCardKey
import com.dorvarex.lib.config.gkfwtc.ui.activity.GkAddressSelectActivity
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.mvp.bean.AddressResultBean
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.dorvarex.lib.sdk.bus.RxSubscriptions
import com.dorvarex.lib.sdk.ktext.click

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.gkty_activity_all_project.*

class GktyAllProjectListActivity :
    BaseMvpActivity<GktyAllProjectListContract.GktyALLProjectListView, GktyAllProjectListPresenter>(),
    GktyAllProjectListContract.GktyALLProjectListView {
    companion object {
        /**
         * Puts the project type under GktyConstants.PARAM_NAME_PROTYPE and the street flag under
         * "isShowStreet", the two values initView later reads back through the presenter.
         */
        fun launch(activity: Activity, projectType: Int, isShowStreet: Int?) {
            val intent = Intent(activity, GktyAllProjectListActivity::class.java)
            intent.putExtra(GktyConstants.PARAM_NAME_PROTYPE, projectType)
            intent.putExtra("isShowStreet", isShowStreet)
            activity.startActivity(intent)
        }
    }

    private var disposable: Disposable? = null
    private var adapter = GktyProjectListAdapter(2)
    // Holds the same element objects as the adapter's list, because toMutableList copies only the
    // list, so setting redDot on these items changes what the adapter draws.
    private val mList = ArrayList<GkProjectListData>()

    private val REQUEST_SELECT_ADDRESS = 1002
    // Joined area IDs sent with every page request, for example "1,2,3,4"; it changes only after
    // an address whose four IDs are all nonzero is picked.
    private var cityId: String = ""

    override fun getContentLayoutId(): Int {
        return R.layout.gkty_activity_all_project
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun initView() {
        registerRxBus()
        StatusBarCompat.setStatusBarColor(
            this,
            ContextCompat.getColor(this, com.dorvarex.lib.config.gkfwtc.R.color.common_color_FFFFFFFF)
        )
        // Pull-down asks for the first page again and pull-up for the next one, both with whatever
        // cityId is current at that moment.
        smartRefreshLayout.setOnRefreshListener {
            refreshData(true, cityId)
        }
        smartRefreshLayout.setOnLoadMoreListener {
            refreshData(false, cityId)
        }

        //关闭按钮
        iv_close.setOnClickListener {
            finish()
        }
        //搜索
        iv_search.setOnClickListener {
            // Opens search with the same project type the list is showing.
            GktyProjectSearchActivity.launch(this, 1, mPresenter.projectType)
        }


        // The presenter must already hold the launch extras here; the area chip shows only when
        // the flag equals exactly 1, and any other value, null included, hides it.
        if (mPresenter.isShowStreet == 1) {
            tv_address.visibility = View.VISIBLE
        } else {
            tv_address.visibility = View.GONE
        }

        //切换项目地区
        tv_address.click {

            // The picked address comes back through onActivityResult under this request code.
            GkAddressSelectActivity.launchStreet(this, REQUEST_SELECT_ADDRESS)

        }

        rv_list.setHasFixedSize(true)
        adapter.setmListener(object : GktyProjectListAdapter.OnItemClickListener {
            override fun onClickListener(convertView: View, data: GkProjectListData, position: Int) {
                // One listener serves the whole row, so the id of the clicked child view picks the
                // action.
                when (convertView.id) {
                    R.id.ll1 -> {
                        //点击卡片
                        val bundle = Bundle()
                        // Searches cards by a key derived from the row's item rather than by the
                        // project name.
                        bundle.putString("keyWord", getStreetCardKey(data.item))
                        SkipRouterUtil.skipGreen("/mine/card/seach", bundle)
                    }
                    R.id.cltItem -> {
                        //卡片点击
                        when (data.joinStatus) {
                            1 -> {
                                when (data.status) {
                                    "1" -> {
                                        when (data.isComplete) {
                                            0 -> {
                                                if (data.existNormalUserRole == 1) {
                                                    skipToChooseIdentity(
                                                        0,
                                                        mPresenter.projectType,
                                                        data.projectUid,
                                                        data.projectName,
                                                        data.roleUidList ?: ArrayList(),
                                                        null
                                                    )
                                                } else {
                                                    skipToAddProject(
                                                        0,
                                                        mPresenter.projectType,
                                                        data.projectUid,
                                                        data.projectName,
                                                        data.roleUidList ?: ArrayList(),
                                                        null
                                                    )
                                                }
                                            }
                                            1 -> {
                                                skipToOperArea(
                                                    data.projectUid,
                                                    mPresenter.projectType,
                                                    data.projectName,
                                                    "alltab"
                                                )
                                            }
                                            else -> {
                                                MyToastUtil.show("数据异常，请重试")
                                            }
                                        }
                                    }
                                    "2" -> {
                                        skipToChooseIdentity(
                                            0,
                                            mPresenter.projectType,
                                            data.projectUid,
                                            data.projectName,
                                            data.roleUidList ?: ArrayList(),
                                            null
                                        )
                                    }
                                    "3" -> {
                                        // Status "3" opens the audit screen, which takes only the
                                        // name and type, not the uid.
                                        skipToAudit(
                                            data.projectName,
                                            mPresenter.projectType
                                        )
                                    }
                                    else -> {
                                        MyToastUtil.show("数据异常，请重试")
                                    }
                                }
                            }
                            2, 3 -> {
                                // For joinStatus 2 or 3, isAllowTourist 0 goes through identity
                                // choice and 1 goes straight to the operation area.
                                when (data.isAllowTourist) {
                                    0 -> {
                                        skipToChooseIdentity(
                                            0,
                                            mPresenter.projectType,
                                            data.projectUid,
                                            data.projectName,
                                            data.roleUidList ?: ArrayList(),
                                            null
                                        )
                                    }
                                    1 -> {
                                        skipToOperArea(
                                            data.projectUid,
                                            mPresenter.projectType,
                                            data.projectName,
                                            "alltab"
                                        )
                                    }
                                    else -> {
                                        MyToastUtil.show("数据异常，请联系管理员")
                                    }
                                }
                            }
                            else -> {
                                // This branch goes through showToast, which forwards to the same
                                // MyToastUtil.show as the other branches.
                                showToast("数据异常，请重试")

                            }
                        }
                    }
                    else -> {
                    }
                }
            }

            // Long presses are accepted but do nothing.
            override fun onLongClickListener(convertView: View, bean: GkProjectListData, position: Int) {
            }

        })
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        rv_list.layoutManager = manager
        rv_list.adapter = adapter


        // Initial load runs once the adapter is attached, using cityId as it stands before any
        // address is picked.
        refreshData(true, cityId)
    }

    override fun createPresenter(): GktyAllProjectListPresenter {
        return GktyAllProjectListPresenter()
    }

    override fun initData() {


    }

    override fun getBundleExtras(extras: Bundle?) {
        extras?.let {
            mPresenter.handleBundleExtras(it)
        }

    }

    private fun refreshData(isRefresh: Boolean, cityId: String) {
        // The third request argument is always an empty string from this screen.
        mPresenter.getAllProjectList(isRefresh, cityId, "")
    }

    // No-op; only getAllProjectListSuccess updates this screen's list.
    override fun getProjectListSuccess(dataSource: List<GkProjectListData>, isRefresh: Boolean) {

    }

    // A refresh replaces both lists, while load-more appends to them. Load-more stays enabled only
    // when a page is full: with rows 10, a page of 10 keeps it on and a page of 7 turns it off.
    override fun getAllProjectListSuccess(data: List<GkProjectListData>, isRefresh: Boolean) {
        if (isRefresh) {
            mList.clear()
            mList.addAll(data)
            adapter.setNewInstance(data.toMutableList())
            if (data.isNotEmpty()) {
                if (data.size >= mPresenter.rows) {
                    smartRefreshLayout.setEnableLoadMore(true)
                } else {
                    smartRefreshLayout.setEnableLoadMore(false)
                }
                rv_list?.visibility = View.VISIBLE
                rl_empty?.visibility = View.GONE
            } else {
                // An empty first page swaps the list for the empty view; an empty later page only
                // disables load-more and leaves the rows already shown.
                rl_empty.visibility = View.VISIBLE
                rv_list.visibility = View.GONE
            }
        } else {
            mList.addAll(data)
            adapter.addData(data.toMutableList())
            if (data.size >= mPresenter.rows) {
                smartRefreshLayout.setEnableLoadMore(true)
            } else {
                smartRefreshLayout.setEnableLoadMore(false)
            }
        }
    }

    override fun showToast(msg: String) {
        MyToastUtil.show(msg)
    }

    // Pinning, leaving a project and adding a shortcut all reload from the first page so the new
    // order and state show up.
    override fun goProjectTopSuccess(msg: String) {
        refreshData(true, cityId)
    }

    override fun addProjectShortCutSuccess(msg: String) {
        ToastUtils.showShort("添加成功")
        refreshData(true, cityId)
        // Tells other subscribers that a shortcut was added; if RxBus.getDefault() returns null,
        // nothing is posted.
        RxBus.getDefault()?.post(RxEventEntity(34))
    }

    override fun goOutProjectSuccess(msg: String) {
        refreshData(true, cityId)
    }

    override fun hideLoadMore() {
        smartRefreshLayout.finishLoadMore()
    }

    override fun hideRefresh() {
        smartRefreshLayout.finishRefresh()
    }

    /**
     * 选地址后回调
     * 点击确定左上角位置也要显示地址
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks leave the label and the filter unchanged.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                REQUEST_SELECT_ADDRESS -> {
                    val address: AddressResultBean? =
                        data?.getSerializableExtra("address") as? AddressResultBean
                    // Joins the four names with no separator to make the label.
                    tv_address.text = "${address?.provinceName}${address?.cityName}${address?.countryName}${address?.streetName}"
                    // The label always updates, but the filter and reload happen only when none of
                    // the four IDs is 0; a pick that stops above street level changes the text and
                    // keeps the previous filter.
                    if (address?.provinceId != 0 && address?.cityId != 0 && address?.countryId != 0
                        && address?.streetId != 0
                    ) {
                        cityId = "${address?.provinceId},${address?.cityId},${address?.countryId},${address?.streetId}"
                        refreshData(true, cityId)
                    }
                }
            }
        }

    }

    private fun registerRxBus() {
        // Receives every RxEventEntity on the bus and acts only on types 25 and 53; other types
        // are ignored.
        disposable = RxBus.getDefault()
            ?.toObservable(RxEventEntity::class.java)
            ?.subscribe { event ->
                when (event.type) {
                    // 刷新项目列表
                    25 -> {
                        refreshData(true, cityId)
                    }
                    // 刷新红点状态
                    53 -> {
                        // Reads each project's red-dot flag from MMKV under "/gkfwtc/app_store",
                        // keyed by projectUid and defaulting to false, then redraws every row,
                        // since the changed items are not tracked.
                        mList.forEach {
                            it.redDot = MmkvUtil.getBoolean("/gkfwtc/app_store", it.projectUid, false)
                        }
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        // Registering with RxSubscriptions lets onDestroy remove this exact subscription.
        RxSubscriptions.add(disposable)
    }

    override fun onDestroy() {
        // Removes the bus subscription and releases the presenter's requests before
        // super.onDestroy, so later events or responses do not reach views that are being torn
        // down.
        RxSubscriptions.remove(disposable)
        mPresenter.releaseDispose()
        super.onDestroy()
    }
}
