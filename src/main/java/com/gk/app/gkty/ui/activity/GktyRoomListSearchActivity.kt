/*
 * A search screen for chat groups that sends the user's query through the presenter and shows the
 * replies in a two-column grid. A pull-to-refresh or the keyboard's search action calls
 * getRoomList with isRefresh true. The presenter answers through the view callbacks: getRoomList
 * with groups keyed by section, hideRefresh to stop the spinner, and noData to switch between the
 * grid and the empty view. Load-more instead calls getRoomOtherList, which appends a flat page of
 * groups. The list field builds up the sectioned rows and is handed whole to the adapter after
 * each getRoomList reply.
 */
package com.gk.app.gkty.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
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
import kotlinx.android.synthetic.main.gkty_activity_chat_hall_search.*

class GktyRoomListSearchActivity : BaseMvpActivity<GktyRoomListContract.IRoomListView, GktyRoomListPresenter>(), GktyRoomListContract.IRoomListView {

    // launch stores projectUid under PROJECT_UID, and initView reads it back with !!, so the
    // activity must be started with that extra.
    companion object {
        const val PROJECT_UID = "projectUid"
        fun launch(activity: Activity, projectUid: String) {
            val intent = Intent(activity, GktyRoomListSearchActivity::class.java).apply {
                putExtra(PROJECT_UID, projectUid)
            }
            activity.startActivity(intent)
        }
    }

    private var projectUid = ""

    // Holds the last submitted, trimmed query. It changes only in the refresh listener and the
    // editor action, not on each keystroke.
    private var searchString = ""

    // Rows given to the adapter by getRoomList. It is cleared only when isRefresh is true;
    // otherwise new sections are added after the rows already held.
    val list = ArrayList<GktyRoomListResult>()

    private var adapter: GktyRoomListAdapter? = null

    override fun getTitleId(): Int {
        // 不使用
        return 0
    }

    override fun getContentLayoutId() = R.layout.gkty_activity_chat_hall_search

    override fun initData() {

    }

    // Only a non-null bundle is passed on to the presenter.
    override fun getBundleExtras(extras: Bundle?) {
        if (extras != null) {
            mPresenter.handleBundleExtras(extras)
        }
    }

    override fun initView() {
        // Throws if the PROJECT_UID extra is missing.
        projectUid = intent?.getStringExtra(PROJECT_UID)!!

        iv_back.click {
            onBackPressed()
        }

        smart_rf.apply {
            setEnableAutoLoadMore(true)
            setEnableLoadMore(true)
            setEnableRefresh(true)
            // A pull-to-refresh also submits whatever is currently typed, the same as the keyboard
            // search action.
            setOnRefreshListener {
                searchString = gkyw_choice_search.text.toString().trim()
                mPresenter.getRoomList(true, mPresenter.projectId, searchString)

            }
            setOnLoadMoreListener {
                // Load-more uses a different request from refresh: isRefresh is false and the
                // fixed "1,2,3" argument is passed. It keeps the searched text, so a page of
                // unsubmitted text is never appended.
                mPresenter.getRoomOtherList(false, mPresenter.projectId, searchString, "1,2,3")
            }
        }

        // Two columns per row.
        chat_hall_recyclerview.layoutManager = GridLayoutManager(this, 2)
        adapter = GktyRoomListAdapter(this)
        chat_hall_recyclerview.adapter = adapter

        // Only IME_ACTION_SEARCH is handled. Returning true consumes it, and returning false for
        // other actions leaves them to the default handling.
        gkyw_choice_search.setOnEditorActionListener { textView, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchString = textView.text.toString().trim()
                mPresenter.getRoomList(true, mPresenter.projectId, searchString)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        gkyw_choice_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // The clear button is visible exactly while the field has text.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    clear_search.visibility = View.VISIBLE
                } else {
                    clear_search.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable) {

            }

        })

        clear_search.click {
            // Setting empty text fires onTextChanged, which hides the clear button. No new search
            // is sent, and searchString keeps the last submitted query.
            gkyw_choice_search.text = Editable.Factory.getInstance().newEditable("")
        }
    }

    override fun createPresenter() = GktyRoomListPresenter()

    // Only turns off load-more; the list contents are not touched.
    fun refreshData() {
        smart_rf.setEnableLoadMore(false)
    }

    override fun onDestroy() {
        // The presenter's releaseDispose runs before the superclass teardown.
        mPresenter.releaseDispose()
        super.onDestroy()
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun showToast(msg: String) {
        ToastUtils.showShort(msg)
    }

    // Sorts the reply into four sections: mineGroups, pushGroups, hotGroups and otherGroups. Each
    // key that is present adds a header row (the key, type 0), then one type-1 row per group
    // copied field by field. A present key with a null or empty list still adds its header. Keys
    // outside these four are ignored. Example: {"hotGroups":[a,b], "mineGroups":[]} gives
    // mineGroups header, hotGroups header, a, b. If data is null, nothing is added; on a refresh
    // the adapter then receives an empty list.
    override fun getRoomList(data: HashMap<String, ArrayList<GktyRoomListGroup>>?, isRefresh: Boolean) {
        if (isRefresh) {
            list.clear()
        }
        val mineGroups = ArrayList<GktyRoomListResult>()
        val pushGroups = ArrayList<GktyRoomListResult>()
        val hotGroups = ArrayList<GktyRoomListResult>()
        val otherGroups = ArrayList<GktyRoomListResult>()
        data?.entries?.forEach {
            val key = it.key
            val value = it.value
            when (key) {
                //我的群聊
                "mineGroups" -> {
                    mineGroups.add(GktyRoomListResult(key, 0))
                    if (value.isNullOrEmpty()) {
                    } else {
                        value.forEach { l ->
                            mineGroups.add(
                                GktyRoomListResult(
                                    "", 1, GktyRoomListGroup(
                                        l.branchUid, l.chatCount,
                                        l.groupName, l.groupType, l.groupUid, l.moduleType,
                                        l.onlineCount, l.projectUid, l.onlinePortraitUrl,
                                        l.state, l.isManage, l.isRecommend
                                    )
                                )
                            )
                        }
                    }
                }
                //推送群聊
                "pushGroups" -> {
                    pushGroups.add(GktyRoomListResult(key, 0))
                    if (value.isNullOrEmpty()) {
                    } else {
                        value.forEach { l ->
                            pushGroups.add(
                                GktyRoomListResult(
                                    "", 1, GktyRoomListGroup(
                                        l.branchUid, l.chatCount,
                                        l.groupName, l.groupType, l.groupUid,
                                        l.moduleType, l.onlineCount, l.projectUid,
                                        l.onlinePortraitUrl, l.state, l.isManage, l.isRecommend
                                    )
                                )
                            )
                        }
                    }
                }
                //热门群聊
                "hotGroups" -> {
                    hotGroups.add(GktyRoomListResult(key, 0))
                    if (value.isNullOrEmpty()) {
                    } else {
                        value.forEach { l ->
                            hotGroups.add(
                                GktyRoomListResult(
                                    "", 1, GktyRoomListGroup(
                                        l.branchUid, l.chatCount,
                                        l.groupName, l.groupType, l.groupUid, l.moduleType,
                                        l.onlineCount, l.projectUid, l.onlinePortraitUrl,
                                        l.state, l.isManage, l.isRecommend
                                    )
                                )
                            )
                        }
                    }
                }
                //其他群聊
                "otherGroups" -> {
                    otherGroups.add(GktyRoomListResult(key, 0))
                    if (value.isNullOrEmpty()) {
                    } else {
                        value.forEach { l ->
                            otherGroups.add(
                                GktyRoomListResult(
                                    "", 1, GktyRoomListGroup(
                                        l.branchUid, l.chatCount,
                                        l.groupName, l.groupType, l.groupUid, l.moduleType,
                                        l.onlineCount, l.projectUid, l.onlinePortraitUrl,
                                        l.state, l.isManage, l.isRecommend
                                    )
                                )
                            )
                        }
                    }
                }
            }
        }
        // The order of these calls fixes the section order, whatever order the map returns its
        // entries in.
        list.addAll(mineGroups)
        list.addAll(pushGroups)
        list.addAll(hotGroups)
        list.addAll(otherGroups)
        // The adapter gets the whole accumulated list, not only this reply's rows.
        adapter?.reSetList(list)
    }

    // isRefresh picks which indicator to stop, and both are finished as successful.
    override fun hideRefresh(isRefresh: Boolean) {
        if (isRefresh) {
            smart_rf.finishRefresh(true)
        } else {
            smart_rf.finishLoadMore(true)
        }
    }

    override fun noData(tag: Int) {
        // A tag of 0 shows the grid; any other value shows the empty view instead.
        if (tag == 0) {
            chat_hall_recyclerview.visibility = View.VISIBLE
            rl_empty.visibility = View.GONE
        } else {
            chat_hall_recyclerview.visibility = View.GONE
            rl_empty.visibility = View.VISIBLE
        }
    }

    override fun checkRoomRole(model: ArrayList<String>) {

    }

    override fun addRoom() {
    }

    // Scratch buffer for a single load-more page.
    val otherList = ArrayList<GktyRoomListResult>()
    // Clearing first means appendList receives only this page. These rows are type 1 with no
    // section header, and they are not added to list, so a later reSetList(list) shows only what
    // list holds.
    override fun getRoomOtherList(data: List<GktyRoomListGroup>, isRefresh: Boolean) {
        otherList.clear()
        data?.forEach {
            otherList.add(
                GktyRoomListResult(
                    "", 1, GktyRoomListGroup(
                        it.branchUid, it.chatCount,
                        it.groupName, it.groupType, it.groupUid, it.moduleType,
                        it.onlineCount, it.projectUid, it.onlinePortraitUrl,
                        it.state, it.isManage, it.isRecommend
                    )
                )
            )
        }
        adapter?.appendList(otherList)
    }

    override fun hideLoadMore(isLoadMore: Boolean) {

    }
}
