/*
 * Shows a project's chat rooms in a two-column grid, with pull-to-refresh and load-more. It asks
 * the presenter for data and gets results back through the view callbacks. launch stores the
 * project uid and module type as extras, and getBundleExtras hands them to the presenter. initData
 * wires the refresh controls and builds the adapter before it requests the first page and the
 * user's room role. getRoomList flattens a keyed map into header and item rows in a fixed order,
 * and getRoomOtherList appends plain item rows; all rows go to the adapter.
 */
package com.gk.app.gkty.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.gk.app.gkty.R
import com.gk.app.gkty.mvp.bean.GktyRoomListGroup
import com.gk.app.gkty.mvp.bean.GktyRoomListResult
import com.gk.app.gkty.mvp.contract.GktyRoomListContract
import com.gk.app.gkty.mvp.presenter.GktyRoomListPresenter
import com.gk.app.gkty.ui.adapter.GktyRoomListAdapter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.sdk.ktext.click
import kotlinx.android.synthetic.main.gkty_activity_chat_hall.*

class GktyRoomListActivity :
    BaseMvpActivity<GktyRoomListContract.IRoomListView, GktyRoomListPresenter>(),
    GktyRoomListContract.IRoomListView {

    companion object {

        /**
         * 项目 id
         */
        const val PROJECT_UID = "projectUid"
        const val MODULE_ID = "moduleId"

        /**
         * The module type is stored under MODULE_ID. The whole extras bundle later goes to the
         * presenter through getBundleExtras.
         */
        fun launch(activity: Activity, projectUid: String, moduleType: Int) {
            val intent = Intent(activity, GktyRoomListActivity::class.java)
            intent.putExtra(PROJECT_UID, projectUid)
            intent.putExtra(MODULE_ID, moduleType)
            activity.startActivity(intent)
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.gkty_activity_chat_hall
    }

    // Extras are forwarded only when present; with a null bundle the presenter is not called here.
    override fun getBundleExtras(extras: Bundle?) {
        if (extras != null) {
            mPresenter.handleBundleExtras(extras)
        }
    }

    // Returning 0 here and false from showCommonTitleLayout leaves the base title bar unused,
    // since the layout has its own back button (iv_back).
    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun initView() {
        iv_back.click {
            onBackPressed()
        }

        manage_tv.click {
            setModel(!isManager)
        }

        search_tv.click {
            GktyRoomListSearchActivity.launch(this@GktyRoomListActivity,mPresenter.projectId)
        }

        // IS_REFRESH is the request code that onActivityResult checks before reloading.
        add_room_tv.click {
            GktyAddChatRoomActivity.launch(this@GktyRoomListActivity,mPresenter.projectId,mPresenter.moduleId,IS_REFRESH)
        }
    }

    // isManager starts true. The first tap calls setModel(false): the label turns red, isManager
    // becomes false and the adapter gets changeModel(true). The next tap reverses this, restores
    // the blue label and reloads the first page. The adapter's flag is always the opposite of the
    // new isManager.
    private fun setModel(b: Boolean) {
        if (b) {
            manage_tv.text = "管理"
            manage_tv.setTextColor(Color.parseColor("#ff4f77fa"))
            mPresenter.getRoomList(true, mPresenter.projectId, "")
        } else {
            manage_tv.text = "退出管理"
            manage_tv.setTextColor(Color.parseColor("#ffef4d4d"))
        }
        isManager = !isManager
        adapter?.changeModel(!isManager)
        adapter?.notifyDataSetChanged()
    }

    // Flipped on every tap of manage_tv through setModel.
    private var isManager = true

    override fun initData() {
        smart_rf.setEnableAutoLoadMore(true)
        smart_rf.setEnableLoadMore(true)
        smart_rf.setEnableRefresh(true)
        // Refresh asks for the first page with true, so getRoomList clears list before rebuilding
        // it.
        smart_rf.setOnRefreshListener {
            mPresenter.getRoomList(true, mPresenter.projectId, "")
        }
        // Load-more passes false and the "1,2,3" argument. The results arrive in getRoomOtherList
        // and are appended, not swapped in.
        smart_rf.setOnLoadMoreListener {
            mPresenter.getRoomOtherList(false, mPresenter.projectId, "", "1,2,3")
        }
        // Two columns per row.
        chat_hall_recyclerview.layoutManager = GridLayoutManager(this, 2)
        adapter = GktyRoomListAdapter(this)
        chat_hall_recyclerview.adapter = adapter
        adapter!!.setListener(object : GktyRoomListAdapter.OnItemClickListener {
            override fun onItemClickListener(bean: GktyRoomListGroup) {
                // Items with a null groupUid are ignored; otherwise the uid is checked just above
                // before the !! unwrap.
                if (bean.groupUid != null) {
                    mPresenter.getGroupShare(this@GktyRoomListActivity, bean.groupUid!!)
                }
            }

            override fun onClickListener(bean: GktyRoomListGroup) {
                // The item's current isRecommend is passed as is; nothing is sent when groupUid is
                // null.
                bean.groupUid?.let { mPresenter.setRecommend(mPresenter.projectId, it, bean.isRecommend) }

            }

        })
        // These requests come after the adapter is set, because results reach it through
        // adapter?.reSetList and would be dropped while it is null.
        mPresenter.getRoomList(true, mPresenter.projectId, "")
        mPresenter.checkRoomRole(mPresenter.projectId, mPresenter.moduleId)
    }

    /**
     * 页面集合
     */
    val list = java.util.ArrayList<GktyRoomListResult>()
    // Rebuilt on each load-more call, so it only ever holds the latest page.
    val otherList = java.util.ArrayList<GktyRoomListResult>()
    private var adapter: GktyRoomListAdapter? = null

    override fun createPresenter(): GktyRoomListPresenter {
        return GktyRoomListPresenter()
    }

    var isRefre = false
        private set
    fun refreshData() {
        smart_rf.setEnableLoadMore(false)
    }

    // True ends the refresh animation and false ends load-more, matching the flag sent with each
    // request.
    override fun hideRefresh(b: Boolean) {
        if (b) {
            smart_rf.finishRefresh(true)
        } else {
            smart_rf.finishLoadMore(true)
        }
    }

    // The presenter's subscriptions are released before the activity is torn down.
    override fun onDestroy() {
        mPresenter.releaseDispose()
        super.onDestroy()
    }

    override fun showToast(msg: String) {
        ToastUtils.showShort(msg)
    }

    // Request code for the add-room screen, matched in onActivityResult.
    var IS_REFRESH = 20011
    // The four buckets fix the section order (mineGroups, pushGroups, hotGroups, otherGroups)
    // whatever the map's iteration order. Keys outside these four are dropped. For example,
    // {hotGroups:[a], mineGroups:[]} becomes [mineGroups header, hotGroups header, a].
    override fun getRoomList(data: HashMap<String, ArrayList<GktyRoomListGroup>>?, b: Boolean) {
        if (b) {
            list.clear()
        }
        val listOne = java.util.ArrayList<GktyRoomListResult>()
        val listtwo = java.util.ArrayList<GktyRoomListResult>()
        val listThr = java.util.ArrayList<GktyRoomListResult>()
        val listFour = java.util.ArrayList<GktyRoomListResult>()
        // With null data nothing is added, but the adapter still receives list, which is empty
        // after a refresh.
        data?.let { po ->
            po.entries.forEach { a->
                when(a.key){
                    "mineGroups"->{
                        listOne.add(GktyRoomListResult(a.key, 0, null))
                        // The header row is already added, so an empty or null section still shows
                        // its title; return@forEach moves on to the next map entry.
                        if(a.value.isNullOrEmpty()){
                            return@forEach
                        }
                        // Each room is copied into a new GktyRoomListGroup with the same twelve
                        // fields.
                        a.value.forEach {
                            listOne.add(
                                GktyRoomListResult(
                                    "", 1,
                                    GktyRoomListGroup(it.branchUid,it.chatCount,it.groupName,it.groupType,it.groupUid,it.moduleType,it.onlineCount,it.projectUid,it.onlinePortraitUrl,it.state,it.isManage,it.isRecommend)
                                )
                            )
                        }
                    }
                    "pushGroups"->{
                        listtwo.add(GktyRoomListResult(a.key, 0, null))
                        if(a.value.isNullOrEmpty()){
                            return@forEach
                        }
                        a.value.forEach {
                            listtwo.add(
                                GktyRoomListResult(
                                    "", 1,
                                    GktyRoomListGroup(it.branchUid,it.chatCount,it.groupName,it.groupType,it.groupUid,it.moduleType,it.onlineCount,it.projectUid,it.onlinePortraitUrl,it.state,it.isManage,it.isRecommend)
                                )
                            )
                        }
                    }
                    "hotGroups"->{
                        listThr.add(GktyRoomListResult(a.key, 0, null))
                        if(a.value.isNullOrEmpty()){
                            return@forEach
                        }
                        a.value.forEach {
                            listThr.add(
                                GktyRoomListResult(
                                    "", 1,
                                    GktyRoomListGroup(it.branchUid,it.chatCount,it.groupName,it.groupType,it.groupUid,it.moduleType,it.onlineCount,it.projectUid,it.onlinePortraitUrl,it.state,it.isManage,it.isRecommend)
                                )
                            )
                        }
                    }
                    "otherGroups"->{
                        listFour.add(GktyRoomListResult(a.key, 0, null))
                        if(a.value.isNullOrEmpty()){
                            return@forEach
                        }
                        a.value.forEach {
                            listFour.add(
                                GktyRoomListResult(
                                    "", 1,
                                    GktyRoomListGroup(it.branchUid,it.chatCount,it.groupName,it.groupType,it.groupUid,it.moduleType,it.onlineCount,it.projectUid,it.onlinePortraitUrl,it.state,it.isManage,it.isRecommend)
                                )
                            )
                        }
                    }
                }
            }
        }
        list.addAll(listOne)
        list.addAll(listtwo)
        list.addAll(listThr)
        list.addAll(listFour)
        // Any earlier rows stay in list when b is false, so this call adds to them instead of
        // replacing them.
        adapter?.reSetList(list)
    }

    override fun addRoom() {

    }

    // A tag of 0 shows the grid; any other value hides it and shows the empty layout.
    override fun noData(tag: Int) {
        if (tag == 0) {
            chat_hall_recyclerview.visibility = View.VISIBLE
            rl_empty.visibility = View.GONE
        } else {
            chat_hall_recyclerview.visibility = View.GONE
            rl_empty.visibility = View.VISIBLE
        }
    }

    // Rows here have no headers and are appended to what the adapter already shows.
    override fun getRoomOtherList(data: List<GktyRoomListGroup>, isRefresh: Boolean) {
        otherList.clear()
        data.forEach {
            val bean = GktyRoomListGroup(
                it.branchUid,
                it.chatCount,
                it.groupName,
                it.groupType,
                it.groupUid,
                it.moduleType,
                it.onlineCount,
                it.projectUid,
                it.onlinePortraitUrl,
                it.state,
                it.isManage,
                it.isRecommend
            )
            // Each room becomes a type 1 row with an empty title, the same shape as the item rows
            // built in getRoomList.
            otherList.add(GktyRoomListResult("", 1, bean))
        }
        adapter?.appendList(otherList)
    }

    // The flag goes straight to setEnableLoadMore, so false stops further load-more calls.
    override fun hideLoadMore(b: Boolean) {
        smart_rf.setEnableLoadMore(b)
    }

    // Only the first entry is checked. The add and manage buttons appear only when it equals
    // "CreateChatRoom", and an empty list hides both.
    override fun checkRoomRole(model: ArrayList<String>) {
        if (model.size > 0) {
            if (model[0] == "CreateChatRoom") {
                add_room_tv.visibility = View.VISIBLE
                manage_tv.visibility = View.VISIBLE
            } else {
                add_room_tv.visibility = View.GONE
                manage_tv.visibility = View.GONE
            }
        } else {
            add_room_tv.visibility = View.GONE
            manage_tv.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK from the add-room screen reloads the first page; any other request code
        // or result is ignored.
        if(requestCode == IS_REFRESH && resultCode == Activity.RESULT_OK) {
            mPresenter.getRoomList(true, mPresenter.projectId, "")
        }
    }
}
