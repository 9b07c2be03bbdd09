/*
 * Searches projects by a submitted keyword and shows the results in a paged list with
 * pull-to-refresh, sending each tapped item to a different screen based on its join and approval
 * fields. The presenter holds the shared state (type, projectType and the page size rows):
 * getBundleExtras hands it the launch extras, refreshData asks it for a page, and it answers
 * through getProjectListSuccess or getAllProjectListSuccess plus hideRefresh and hideLoadMore.
 * keyword changes only when the search action is pressed or the box is emptied. initView also
 * subscribes to RxBus events, and onDestroy removes that subscription and releases the presenter.
 */
package com.gk.app.gkty.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import cn.rongcloud.rce.kit.agk.util.skipToAddProject
import cn.rongcloud.rce.kit.agk.util.skipToAudit
import cn.rongcloud.rce.kit.agk.util.skipToChooseIdentity
import cn.rongcloud.rce.kit.agk.util.skipToOperArea

import com.githang.statusbar.StatusBarCompat
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GkProjectListData
import com.gk.app.gkty.contans.GktyConstants
import com.gk.app.gkty.mvp.contract.GktyAllProjectListContract
import com.gk.app.gkty.mvp.presenter.GktyAllProjectListPresenter
import com.gk.app.gkty.ui.adapter.GktyProjectListAdapter
import com.gk.app.gkty.ui.utils.getStreetCardKey
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.hideSoftInputFromWindow
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.dorvarex.lib.sdk.bus.RxSubscriptions

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.gkty_activity_search_project.*

/**
 * @Description 项目-搜索
 */
class GktyProjectSearchActivity : BaseMvpActivity<GktyAllProjectListContract.GktyALLProjectListView, GktyAllProjectListPresenter>(), GktyAllProjectListContract.GktyALLProjectListView {
    companion object {
        /**
         * Stores type under "type" and projectType under GktyConstants.PARAM_NAME_PROTYPE; these
         * extras reach the presenter through getBundleExtras.
         */
        fun launch(activity: Activity, type: Int, projectType: Int) {
            val intent = Intent(activity, GktyProjectSearchActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra(GktyConstants.PARAM_NAME_PROTYPE, projectType)
            activity.startActivity(intent)
        }
    }

    // Built in initView, so callbacks that can arrive earlier reach it through safe calls.
    private var adapter: GktyProjectListAdapter? = null

    // Holds the same item objects the adapter shows, so event 53 can change redDot on them and
    // then redraw the adapter.
    private var mList: MutableList<GkProjectListData> = mutableListOf()

    // Empty means nothing has been submitted; refreshData sends no request while it is empty.
    private var keyword = ""

    override fun getContentLayoutId(): Int {
        return R.layout.gkty_activity_search_project
    }

    // With null extras the presenter is not called, and its type and projectType keep whatever
    // values it starts with.
    override fun getBundleExtras(extras: Bundle?) {
        if (extras != null) {
            mPresenter.handleBundleExtras(extras)
        }
    }

    override fun initData() {

    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun initView() {
        // Subscribes before the views are wired, so bus events can trigger refreshData from the
        // start.
        registerRxBus()
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, com.dorvarex.lib.config.gkfwtc.R.color.common_color_FFFFFFFF))
        // Pull-to-refresh asks for the first page and load-more asks for the next one; both go
        // through refreshData and its empty-keyword check.
        smartRefreshLayout.setOnRefreshListener {
            refreshData(true)
        }

        smartRefreshLayout.setOnLoadMoreListener {
            refreshData(false)
        }

        imgDel.setOnClickListener {
            // setText("") runs the text watcher at once, which clears keyword; the empty refresh
            // result then shows the empty view.
            editSearch.setText("")
            getProjectListSuccess(emptyList(), true)
        }

        iv_close.setOnClickListener {
            finish()
        }

        rv_list.setHasFixedSize(true)

        // Adapter mode is 2 when the presenter type is 1 and 1 for any other type.
        val type = if (mPresenter.type == 1) 2 else 1
        adapter = GktyProjectListAdapter(type).apply {
            setmListener(object : GktyProjectListAdapter.OnItemClickListener {
                override fun onClickListener(convertView: View, data: GkProjectListData, position: Int) {
                    // For presenter types 2 and 3 the tapped item's joinStatus is overwritten
                    // before routing, e.g. type 3 makes it 2, so the tourist check below decides
                    // the target; the change stays on the shared item object.
                    if (mPresenter.type == 2) {
                        data.joinStatus = 1
                    } else if (mPresenter.type == 3) {
                        data.joinStatus = 2
                    }
                    when (mPresenter.type) {

                        else -> {}
                    }

                    when (convertView.id) {
                        // 列表点击
                        R.id.cltItem -> {
                            // joinStatus 2 or 3 routes on isAllowTourist, 1 routes on status, and
                            // any other value only shows a toast.
                            when (data.joinStatus) {
                                2, 3 -> {
                                    // 该项目是否允许以访客身份游览
                                    when (data.isAllowTourist) {
                                        0 -> { // 否
                                            // A null roleUidList is passed on as an empty list
                                            // here and in the other identity and add-project
                                            // routes.
                                            skipToChooseIdentity(0, mPresenter.projectType, data.projectUid, data.projectName, data.roleUidList ?: arrayListOf(), null)
                                        }
                                        1 -> { // 是
                                            skipToOperArea(data.projectUid, mPresenter.projectType, data.projectName, "alltab")
                                        }
                                        else -> {
                                            MyToastUtil.show("数据异常，请联系管理员")
                                        }
                                    }
                                }
                                1 -> {
                                    // status "1" opens the operation area when isComplete is 1;
                                    // when isComplete is 0 it opens identity choice if
                                    // existNormalUserRole is 1, or else add-project. "2" opens
                                    // identity choice and "3" opens the audit screen.
                                    when (data.status) {
                                        "1" -> {
                                            if (data.isComplete == 1) {
                                                skipToOperArea(data.projectUid, mPresenter.projectType, data.projectName, "alltab")
                                            } else if (data.isComplete == 0) {
                                                if (data.existNormalUserRole == 1) {
                                                    skipToChooseIdentity(0, mPresenter.projectType, data.projectUid, data.projectName, data.roleUidList ?: arrayListOf(), null)
                                                } else {
                                                    skipToAddProject(0, mPresenter.projectType, data.projectUid, data.projectName, data.roleUidList ?: arrayListOf(), null)
                                                }
                                            } else {
                                                MyToastUtil.show("数据异常，请重试")
                                            }
                                        }
                                        "2" -> {
                                            skipToChooseIdentity(0, mPresenter.projectType, data.projectUid, data.projectName, data.roleUidList ?: arrayListOf(), null)
                                        }
                                        "3" -> {
                                            skipToAudit(data.projectName, mPresenter.projectType)
                                        }
                                        else -> {
                                            MyToastUtil.show("数据异常，请重试")
                                        }
                                    }
                                }
                                else -> {
                                    showToast("数据异常，请重试")
                                }
                            }
                        }
                        R.id.ll1 -> {
                            val bundle = Bundle()
                            // The key passed under "keyWord" comes from getStreetCardKey applied
                            // to the item's item field.
                            bundle.putString("keyWord", getStreetCardKey(data.item))
                            SkipRouterUtil.skipGreen("/mine/card/seach", bundle)
                        }
                    }

                }

                override fun onLongClickListener(convertView: View, bean: GkProjectListData, position: Int) {

                }
            })
        }
        val manager = LinearLayoutManager(this@GktyProjectSearchActivity)
        manager.orientation = LinearLayoutManager.VERTICAL
        rv_list.layoutManager = manager
        rv_list.adapter = adapter

        editSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search action hides the keyboard, stores the text as keyword and
                // reloads the first page. Returning true consumes the action, and the false below
                // leaves other actions to the default handling.
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        hideSoftInputFromWindow(this@GktyProjectSearchActivity)
                        keyword = editSearch.text.toString()
                        refreshData(true)
                        return true
                    }
                    else -> {

                    }
                }
                return false
            }
        })

        editSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The delete icon is shown only while the box has text.
                if (s.toString().length > 0) {
                    imgDel.visibility = View.VISIBLE
                } else {
                    imgDel.visibility = View.GONE
                }
                // keyword holds the text last submitted and is only reset here when the box is
                // cleared, so refreshData and load-more never query unsubmitted text.
                if (s.isNullOrEmpty()) {
                    keyword = ""
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    private fun refreshData(isRefresh: Boolean) {
        // Ends the refresh indicator and returns without a request, so a pull on an empty box does
        // not spin forever.
        if (keyword.isNullOrEmpty()) {
            hideRefresh()
            return
        }
        // The presenter's own type is passed back to it along with the keyword and the refresh
        // flag.
        mPresenter.getProjectList(isRefresh, keyword, mPresenter.type)
    }

    override fun createPresenter(): GktyAllProjectListPresenter {
        return GktyAllProjectListPresenter()
    }

    override fun getProjectListSuccess(data: List<GkProjectListData>, isRefresh: Boolean) {
        // On refresh the list and adapter are replaced; on load-more the new page is appended.
        if (isRefresh) {
            mList.clear()
            mList.addAll(data)
            // toMutableList gives the adapter its own list that holds the same item objects as
            // mList.
            adapter?.setNewInstance(data.toMutableList())
            if (data.isNotEmpty()) {
                // A full page means more may follow: with rows 10, a page of 10 items keeps
                // load-more on and a page of 7 turns it off.
                if (data.size >= mPresenter.rows) {
                    smartRefreshLayout.setEnableLoadMore(true)
                } else {
                    smartRefreshLayout.setEnableLoadMore(false)
                }
                rv_list?.visibility = View.VISIBLE
                rl_empty?.visibility = View.GONE
            } else {
                // An empty first page hides the list and shows the empty view, and load-more keeps
                // its last setting.
                rl_empty.visibility = View.VISIBLE
                rv_list.visibility = View.GONE
            }
        } else {
            // On load-more the empty view is not touched, so an empty extra page only turns
            // load-more off.
            mList.addAll(data)
            adapter?.addData(data.toMutableList())
            if (data.size >= mPresenter.rows) {
                smartRefreshLayout.setEnableLoadMore(true)
            } else {
                smartRefreshLayout.setEnableLoadMore(false)
            }
        }
    }

    override fun getAllProjectListSuccess(data: List<GkProjectListData>, isRefresh: Boolean) {
        // Same handling as getProjectListSuccess, for the presenter's other list callback.
        if (isRefresh) {
            mList.clear()
            mList.addAll(data)
            adapter?.setNewInstance(data.toMutableList())
            if (data.isNotEmpty()) {
                if (data.size >= mPresenter.rows) {
                    smartRefreshLayout.setEnableLoadMore(true)
                } else {
                    smartRefreshLayout.setEnableLoadMore(false)
                }
                rv_list?.visibility = View.VISIBLE
                rl_empty?.visibility = View.GONE
            } else {
                rl_empty.visibility = View.VISIBLE
                rv_list.visibility = View.GONE
            }
        } else {
            mList.addAll(data)
            adapter?.addData(data.toMutableList())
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
        // After the pin request succeeds, the current keyword's first page is fetched again.
        refreshData(true)
    }

    override fun addProjectShortCutSuccess(msg: String) {
        // Shows a success toast, reloads the first page and posts event 34 on the bus.
        showToast("添加成功")
        refreshData(true)
        RxBus.getDefault()?.post(RxEventEntity(34))
    }

    override fun goOutProjectSuccess(msg: String) {
        // After leaving a project succeeds, the first page is reloaded so the list shows the new
        // join state.
        refreshData(true)
    }

    override fun hideLoadMore() {
        // Ends the load-more indicator started by the refresh layout.
        smartRefreshLayout.finishLoadMore()
    }

    override fun hideRefresh() {
        smartRefreshLayout.finishRefresh()
    }

    // Kept so that onDestroy can remove this subscription from RxSubscriptions.
    private  var  disposable: Disposable ?=null
    private fun registerRxBus() {
        // If RxBus.getDefault() returns null, no subscription is made and disposable stays null.
        disposable = RxBus.getDefault()?.toObservable(RxEventEntity::class.java)?.subscribe(Consumer {
            when (it.type) {
                // Event 25 reloads the first page for the current keyword, and does nothing if
                // keyword is empty.
                25 -> {
                    refreshData(true)
                }
                53 -> {
                    mList.forEach {
                        // Reads each item's red-dot flag from MMKV under "/gkfwtc/app_store",
                        // keyed by projectUid, and defaults to false.
                        it.redDot =  MmkvUtil.getBoolean("/gkfwtc/app_store", it.projectUid, false)
                    }
                    adapter?.notifyDataSetChanged()
                }
            }
        })
        RxSubscriptions.add(disposable)
    }

    override fun onDestroy() {
        // Removes the bus subscription and releases the presenter's requests before
        // super.onDestroy, so no callback reaches views that are being torn down.
        RxSubscriptions.remove(disposable)
        mPresenter.releaseDispose()
        super.onDestroy()
    }
}
