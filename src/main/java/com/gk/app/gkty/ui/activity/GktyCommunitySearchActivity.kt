/*
 * Provides a project search and pick screen that returns the chosen project to the activity that
 * started it. Typing updates keyword, and only the keyboard search action or a pull gesture asks
 * the presenter for a page. The presenter answers through the view callbacks, which fill mList and
 * the adapter, switch between list and empty state, and turn paging on or off. Tapping a row marks
 * it as the only selected one, and the confirm button returns its uid and name with RESULT_OK. An
 * RxBus subscription made in initView and removed in onDestroy reloads the list or refreshes red
 * dots when other screens post events.
 */
package com.gk.app.gkty.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.githang.statusbar.StatusBarCompat
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GkProjectListData
import com.gk.app.gkty.contans.GktyConstants
import com.gk.app.gkty.mvp.contract.GktyAllProjectListContract
import com.gk.app.gkty.mvp.presenter.GktyAllProjectListPresenter
import com.gk.app.gkty.ui.adapter.GktyProjectListSelectAdapter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.hideSoftInputFromWindow
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.dorvarex.lib.sdk.bus.RxSubscriptions
import com.dorvarex.lib.sdk.ktext.click
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.gkty_activity_search_project_select.*

class GktyCommunitySearchActivity : BaseMvpActivity<GktyAllProjectListContract.GktyALLProjectListView, GktyAllProjectListPresenter>(),
    GktyAllProjectListContract.GktyALLProjectListView {

    // Stays null until initView builds it; callers use safe calls so callbacks arriving earlier do
    // nothing.
    private var adapter: GktyProjectListSelectAdapter? = null
    private var disposable: Disposable? = null
    override fun getContentLayoutId(): Int {
        return R.layout.gkty_activity_search_project_select
    }


    override fun getTitleId(): Int {
        return 0
    }

    // Only non-null extras reach the presenter; launch puts "type" and the project type into them.
    override fun getBundleExtras(extras: Bundle?) {
        extras?.let {
            mPresenter.handleBundleExtras(extras)
        }
    }

    // Mirrors the search field through the TextWatcher below; while it is empty, refreshData sends
    // no request.
    private var keyword: String = ""

    override fun initView() {
        // The subscription made here stays active until onDestroy removes it.
        registerRxBus()
        // 软键盘弹出时调整布局大小
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        StatusBarCompat.setStatusBarColor(
            this,
            ContextCompat.getColor(this, com.dorvarex.lib.config.gkfwtc.R.color.common_color_FFFFFFFF)
        );


        // Both pull gestures go through refreshData; true replaces the list with a first page, and
        // false appends the next page.
        smartRefreshLayout.setOnRefreshListener {
            refreshData(true)
        }

        smartRefreshLayout.setOnLoadMoreListener {
            refreshData(false)
        }

        // Clearing the text fires the TextWatcher, which empties keyword and hides this button.
        // Passing an empty first page then clears mList and shows the empty state without a
        // request.
        imgDel.setOnClickListener {
            editSearch.setText("")
            getProjectListSuccess(emptyList(), true)
        }

        iv_close.setOnClickListener {
            finish()
        }
        rv_list.setHasFixedSize(true)
        // The adapter mode follows the presenter type: type 1 gives mode 2, and any other type
        // gives mode 1.
        adapter =
            GktyProjectListSelectAdapter(if (mPresenter.type == 1) 2 else 1).apply {
                setmListener(object :
                    GktyProjectListSelectAdapter.OnItemClickListener {
                    override fun onSelectClickListener(
                        convertView: View,
                        bean: GkProjectListData,
                        position: Int
                    ) {
                        // Every row is compared with the tapped uid, so one row stays selected
                        // unless uids repeat. The adapter rows are the same objects as in mList,
                        // because toMutableList copies only the list, so the confirm handler sees
                        // these flags.
                        adapter?.data?.forEach {
                            it.isSelect = it.projectUid == bean.projectUid
                        }
                        adapter?.notifyDataSetChanged()
                    }
                })

            }
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        rv_list.layoutManager = manager
        rv_list.adapter = adapter

        editSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search action is consumed. Other actions return false and keep their
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftInputFromWindow(this@GktyCommunitySearchActivity)
                    refreshData(true)
                    return true
                }
                return false
            }
        })

        editSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotEmpty()) {
                    imgDel.visibility = View.VISIBLE
                } else {
                    imgDel.visibility = View.GONE
                }

                keyword = s.toString()
            }

        })

        // Scans mList so the last selected row wins. If nothing is selected, both extras are empty
        // strings and RESULT_OK is still returned.
        select_check_ok.click {
            var projectUid = ""
            var projectName = ""
            mList.forEach {
                if (it.isSelect) {
                    projectUid = it.projectUid
                    projectName = it.projectName
                }
            }
            val intent = Intent()
            intent.putExtra("projectUid", projectUid)
            intent.putExtra("projectName", projectName)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    // When keyword is empty, the indicator for the matching direction is closed so it does not
    // spin forever, and no request is sent.
    private fun refreshData(isRefresh: Boolean) {
        if (keyword.isEmpty()) {
            if (isRefresh) hideRefresh() else hideLoadMore()
            return
        }
        mPresenter.getProjectList(isRefresh, keyword, mPresenter.type)
    }

    override fun createPresenter(): GktyAllProjectListPresenter {
        return GktyAllProjectListPresenter()
    }

    // Holds the same rows as the adapter, in the same order, and is the source the confirm button
    // reads.
    private var mList: ArrayList<GkProjectListData> = ArrayList()


    // A full page means more may follow. With rows = 20, a page of 20 enables load more and a page
    // of 7 disables it. An empty first page hides the list and invite_user_rl and shows rl_empty.
    override fun getProjectListSuccess(data: List<GkProjectListData>, isRefresh: Boolean) {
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
                invite_user_rl.visibility = View.VISIBLE
            } else {

                rl_empty.visibility = View.VISIBLE
                rv_list.visibility = View.GONE
                invite_user_rl.visibility = View.GONE
            }
        } else {
            // Appending never changes the empty state, so an empty later page only adds nothing
            // and switches load more off.
            invite_user_rl.visibility = View.VISIBLE
            mList.addAll(data)
            adapter?.addData(data.toMutableList())
            if (data.size >= mPresenter.rows) {
                smartRefreshLayout.setEnableLoadMore(true)
            } else {
                smartRefreshLayout.setEnableLoadMore(false)
            }
        }
    }

    // Handles its data exactly as getProjectListSuccess does, so changes to one should be mirrored
    // in the other.
    override fun getAllProjectListSuccess(data: List<GkProjectListData>, isRefresh: Boolean) {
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
                invite_user_rl.visibility = View.VISIBLE
            } else {

                rl_empty.visibility = View.VISIBLE
                rv_list.visibility = View.GONE
                invite_user_rl.visibility = View.GONE
            }
        } else {
            invite_user_rl.visibility = View.VISIBLE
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

    // After a successful action the first page is fetched again with the current keyword, or only
    // the indicator closes if keyword is empty.
    override fun goProjectTopSuccess(msg: String) {
        refreshData(true)
    }

    override fun addProjectShortCutSuccess(msg: String) {
        showToast("添加成功")
        refreshData(true)
        // Other subscribers receive event 34. This screen's own subscriber ignores it, because it
        // handles only 25 and 53.
        RxBus.default?.post(RxEventEntity(34))
    }

    override fun goOutProjectSuccess(msg: String) {
        refreshData(true)
    }

    // Called by the presenter, and by refreshData when keyword is empty, to stop the load-more
    // animation.
    override fun hideLoadMore() {
        smartRefreshLayout.finishLoadMore()
    }

    override fun hideRefresh() {
        smartRefreshLayout.finishRefresh()

    }

    /**
     * 注册RxBus
     */
    private fun registerRxBus() {
        // Type 25 reloads the first page. Type 53 rereads each row's red-dot flag from MMKV, keyed
        // by projectUid with a default of false, and redraws without a request. Other types are
        // ignored.
        disposable = RxBus.default?.toObservable(RxEventEntity::class.java)?.subscribe(
            io.reactivex.functions.Consumer<RxEventEntity> {
                when (it.type) {

                    25 -> refreshData(true)

                    53 -> {
                        mList.forEach {
                             it.redDot =  MmkvUtil.getBoolean("/gkfwtc/app_store", it.projectUid, false)
                        }
                        adapter?.notifyDataSetChanged()
                    }
                }
            }
        )
        RxSubscriptions.add(disposable)
    }

    // The subscription and the presenter's work are released before super.onDestroy, so no
    // callback reaches views that are being torn down.
    override fun onDestroy() {
        //解除RxBus注册
        RxSubscriptions.remove(disposable)
        mPresenter.releaseDispose()
        super.onDestroy()
    }

    override fun initData() {
    }

    // The shared title bar is off, and iv_close in this layout finishes the screen instead.
    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    companion object {
        /**
         * Starts the screen for a result with the given request code. The caller reads
         * "projectUid" and "projectName" from the returned intent.
         */
        fun launch(activity: Activity, type: Int, projectType: Int, code: Int) {
            val intent = Intent(activity, GktyCommunitySearchActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra(GktyConstants.PARAM_NAME_PROTYPE, projectType)
            activity.startActivityForResult(intent, code)
        }
    }
}
