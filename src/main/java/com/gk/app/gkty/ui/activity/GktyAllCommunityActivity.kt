/*
 * Shows a paged, single-choice list of projects fetched through the presenter and hands the chosen
 * project's uid and name back to the caller as an activity result. initView wires pull-to-refresh
 * and load-more to refreshData, which asks the presenter for a page filtered by cityId. The
 * presenter answers through getAllProjectListSuccess, which resets or appends both mList and the
 * adapter. Choosing a street rebuilds cityId and reloads the first page, while a search result is
 * passed straight back. An RxBus subscription made in initView and removed in onDestroy reloads
 * the list or refreshes red-dot flags.
 */
package com.gk.app.gkty.ui.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.githang.statusbar.StatusBarCompat
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GkProjectListData
import com.gk.app.gkty.mvp.contract.GktyAllProjectListContract
import com.gk.app.gkty.mvp.presenter.GktyAllProjectListPresenter
import com.gk.app.gkty.ui.adapter.GktyProjectListSelectAdapter
import com.dorvarex.lib.config.gkfwtc.ui.activity.GkAddressSelectActivity
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.mvp.bean.AddressResultBean
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.dorvarex.lib.sdk.bus.RxSubscriptions
import com.dorvarex.lib.sdk.ktext.click
import io.reactivex.disposables.Disposable
import android.content.Intent
import kotlinx.android.synthetic.main.gkty_activity_all_community_select.*

/**
 * 描述：全部社区选择
 */
class GktyAllCommunityActivity : BaseMvpActivity<GktyAllProjectListContract.GktyALLProjectListView, GktyAllProjectListPresenter>(),
    GktyAllProjectListContract.GktyALLProjectListView {

    private var disposable: Disposable? = null

    private var adapter = GktyProjectListSelectAdapter(2);

    // Mirrors the adapter rows. The adapter gets a copy of each list made with toMutableList, but
    // that copy holds the same GkProjectListData objects. So isSelect flags set through
    // adapter.data can be read here by the confirm button, and redDot flags set here show up in
    // the adapter.
    private var mList = arrayListOf<GkProjectListData>();

    private val REQUEST_SELECT_ADDRESS = 1012//选择地址

    private val REQUEST_SELECT_SEARCH = 1013;//选择搜索

    // Stays empty until an address whose four ids are all non-zero is chosen, then holds them
    // comma-joined, e.g. province 1, city 2, county 3, street 4 gives "1,2,3,4".
    private var cityId = ""
    override fun getContentLayoutId(): Int = R.layout.gkty_activity_all_community_select

    override fun getBundleExtras(extras: Bundle?) {
        extras?.let { mPresenter.handleBundleExtras(it) }
    }

    override fun initView() {
        registerRxBus()
        //状态栏颜色样式切换
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, com.dorvarex.lib.config.gkfwtc.R.color.common_color_FFFFFFFF))

        // A refresh passes true so the presenter's reply replaces the list; load-more passes false
        // so its reply is appended.
        smartRefreshLayout.setOnRefreshListener { refreshData(true, cityId) }

        smartRefreshLayout.setOnLoadMoreListener { refreshData(false, cityId) }

        iv_close.setOnClickListener {
            finish()
        }
        iv_search.setOnClickListener {
            GktyCommunitySearchActivity.launch(this, 1, mPresenter.projectType, REQUEST_SELECT_SEARCH)
        }

        // Only the value 1 of the presenter's isShowStreet shows the street picker; any other
        // value hides it.
        if (mPresenter.isShowStreet == 1) {
            tv_address.visibility = View.VISIBLE
        } else {
            tv_address.visibility = View.GONE
        }

        tv_address.click {
            GkAddressSelectActivity.launchStreet(this, REQUEST_SELECT_ADDRESS)
        }

        rv_list.setHasFixedSize(true)
        adapter.setmListener(object : GktyProjectListSelectAdapter.OnItemClickListener {
            override fun onSelectClickListener(convertView: View, bean: GkProjectListData, position: Int) {
                // Keeps a single choice: every row whose projectUid equals the tapped one is
                // marked selected and all others are cleared, then the whole list is redrawn.
                for (item in adapter.data) {
                    if (item.projectUid.equals(bean.projectUid)) {
                        item.isSelect = true
                    } else {
                        item.isSelect = false
                    }
                }
                adapter.notifyDataSetChanged()
            }

        })
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        rv_list.layoutManager = manager

        rv_list.adapter = adapter

        refreshData(true, cityId)

        // Scans mList and keeps the last selected item; if nothing is selected, both extras are
        // empty strings but the result is still RESULT_OK.
        select_check_ok.click {
            var projectUid = ""
            var projectName = ""
            mList.forEach {
                if(it.isSelect){
                    projectUid = it.projectUid
                    projectName = it.projectName
                }
            }
            val intent = Intent()
            intent.putExtra("projectUid",projectUid)
            intent.putExtra("projectName",projectName)
            setResult(RESULT_OK,intent)
            finish()
        }
    }

    override fun createPresenter(): GktyAllProjectListPresenter {
        return GktyAllProjectListPresenter()
    }

    private fun refreshData(isRefresh: Boolean, cityId: String) {
        mPresenter.getAllProjectList(isRefresh, cityId, "")
    }

    override fun getProjectListSuccess(dataSource: List<GkProjectListData>, isRefresh: Boolean) {

    }

    override fun getAllProjectListSuccess(data: List<GkProjectListData>, isRefresh: Boolean) {
        // A refresh replaces both lists and switches between the list and the empty view; an
        // appended page never shows the empty view.
        if (isRefresh) {
            mList.clear()
            mList.addAll(data)
            adapter.setNewInstance(data.toMutableList())
            if (data.isNotEmpty()) {
                // A full page suggests more may follow. With rows of 10, a page of 10 keeps
                // load-more on, while a page of 7 turns it off.
                if (data.size >= mPresenter.rows) {
                    smartRefreshLayout.setEnableLoadMore(true)
                } else {
                    smartRefreshLayout.setEnableLoadMore(false)
                }
                rv_list?.visibility = View.VISIBLE
                rl_empty?.visibility = View.GONE
                invite_user_rl.visibility = View.VISIBLE
            } else {
                rl_empty.visibility = View.VISIBLE
                rv_list.visibility = View.GONE
                invite_user_rl.visibility = View.GONE
            }
        } else {
            invite_user_rl.visibility = View.VISIBLE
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

    override fun goProjectTopSuccess(msg: String) {
        //置顶成功,重新刷新列表
        refreshData(true, cityId)
    }

    override fun addProjectShortCutSuccess(msg: String) {
        //添加捷径成功
        ToastUtils.showShort("添加成功")
        refreshData(true, cityId)
        // Besides reloading, posts event type 34 so other RxBus subscribers can react to the new
        // shortcut.
        RxBus.getDefault()?.post(RxEventEntity(34))
    }

    override fun goOutProjectSuccess(msg: String) {
        //退出成功
        refreshData(true, cityId)
    }

    // Called by the presenter to stop the load-more spinner once a page request ends.
    override fun hideLoadMore() {
        smartRefreshLayout.finishLoadMore()

    }

    // Called by the presenter to stop the pull-to-refresh spinner.
    override fun hideRefresh() {
        smartRefreshLayout.finishRefresh()
    }

    override fun getTitleId(): Int {
        return 0
    }
    override fun initData() {
    }
    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored, so cancelling either child screen leaves the
        // list and cityId unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SELECT_ADDRESS) {
                val bean = data?.getSerializableExtra("address") as? AddressResultBean
                tv_address.text = bean?.provinceName + bean?.cityName + bean?.countryName + bean?.streetName
                // The label is updated before this check, but a zero id in any of the four levels
                // leaves cityId and the list unchanged.
                if (bean?.provinceId == 0 || bean?.cityId == 0 || bean?.countryId == 0 || bean?.streetId == 0) {
                    return
                }
                cityId = bean?.provinceId.toString() + "," + bean?.cityId + "," + bean?.countryId + "," + bean?.streetId
                refreshData(true, cityId)
            }
            else if(requestCode == REQUEST_SELECT_SEARCH){
                // A project picked on the search screen is forwarded as this screen's own result,
                // skipping the list selection.
                val projectUid = data?.getStringExtra("projectUid")
                val projectName = data?.getStringExtra("projectName")
                val intent = Intent()
                intent.putExtra("projectUid",projectUid)
                intent.putExtra("projectName",projectName)
                setResult(RESULT_OK,intent)
                finish()

            }
        }
    }

    /**
     * RxBus订阅事件
     */
    private fun registerRxBus() {
        disposable = RxBus.getDefault()?.toObservable(RxEventEntity::class.java)?.subscribe {
            // Type 25 reloads the first page with the current cityId; type 53 re-reads each item's
            // red-dot flag.
            when (it.type) {
                //重新请求列表
                25 -> {
                    refreshData(true, cityId)
                }
                //刷新列表红点状态
                53 -> {
                    for (item in mList) {
                        // The flag is stored in MMKV under the "/gkfwtc/app_store" space, keyed by
                        // projectUid; it defaults to false when absent.
                        item.redDot = MmkvUtil.getBoolean("/gkfwtc/app_store", item.projectUid, false)
                    }
                    adapter.notifyDataSetChanged()
                }
            }
        }
        // Registered so onDestroy can remove the same disposable and stop events reaching a
        // finished screen.
        RxSubscriptions.add(disposable)
    }

    override fun onDestroy() {
        RxSubscriptions.remove(disposable)
        // Lets the presenter dispose of its own pending requests before the view goes away.
        mPresenter.releaseDispose()
        super.onDestroy()
    }

    companion object {

    }
}
