/*
 * Shows one black or white list for a project and module through the presenter. loadList asks for
 * the list, and getBlackWhiteListSuccess ends the pull-to-refresh and replaces the adapter data.
 * The add and delete success callbacks both call loadList again, so the rows always come from the
 * server after a change. Adding goes through the contact picker started for a result, and
 * onActivityResult turns the picked contacts into user ids for setBlackWhite. loadList reads the
 * fields that initView fills from the arguments built by newInstance.
 */
package com.gk.app.gkty.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.rongcloud.picker.portal.GkfwContactMultiPickActivity
import com.dorvarex.lib.config.platform.base.BaseLazyMvpFragment
import com.gk.app.gkty.R
import com.gk.app.gkty.mvp.bean.GetBlackWhiteListBean
import com.gk.app.gkty.mvp.contract.GktyBlackWhiteListFragmentContract
import com.gk.app.gkty.mvp.presenter.GktyBlackWhiteListFragmentPresenter
import com.gk.app.gkty.ui.adapter.GktyBlackWhiteListAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.rong.imkit.agk.bean.GkfwtcContactUserBean

/**
 * 黑白名单列表: one page of GktyBlackWhiteListActivity. limitType 1 is the white list, 2 the black
 * list. The list loads when the page is first shown; "添加" picks users from the contacts and adds
 * them, a long press on a row removes that entry after a confirmation. Both reload the list.
 */
class GktyBlackWhiteListFragment :
    BaseLazyMvpFragment<GktyBlackWhiteListFragmentContract.IGktyBlackWhiteListFragmentView, GktyBlackWhiteListFragmentPresenter>(),
    GktyBlackWhiteListFragmentContract.IGktyBlackWhiteListFragmentView {

    private var projectUid: String? = null
    /**
     * Null when newInstance was given no module id; the presenter then receives null.
     */
    private var moduleId: Int? = null
    /**
     * 1 for the white list, 2 for the black list. Falls back to 1 when the argument is missing.
     */
    private var limitType: Int = 1
    private val mAdapter = GktyBlackWhiteListAdapter()
    private lateinit var refreshLayout: SmartRefreshLayout

    override fun getContentLayoutId(): Int = R.layout.gkty_fragment_black_white_list

    override fun createPresenter(): GktyBlackWhiteListFragmentPresenter = GktyBlackWhiteListFragmentPresenter()

    override fun initView(rootView: View) {
        arguments?.let {
            projectUid = it.getString(KEY_PROJECT_UID)
            // containsKey is checked because getInt returns 0 for a missing key, which could not
            // be told apart from a real module id of 0.
            moduleId = if (it.containsKey(KEY_MODULE_ID)) it.getInt(KEY_MODULE_ID) else null
            limitType = it.getInt(KEY_LIMIT_TYPE, 1)
        }
        mAdapter.type = limitType
        refreshLayout = rootView.findViewById(R.id.gkfwtc_refreshLayout)
        // Only pull-to-refresh is enabled; the list comes back whole, with no paging.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener { loadList() }
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.gkfwtc_recyclerview)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = mAdapter
        // The position indexes the adapter's current data, so the bean is the row that was
        // pressed. Only its id is sent to deleteBlackWhite, and only after 确定 is tapped.
        mAdapter.setOnItemLongClickListener { _, _, position ->
            val item = mAdapter.getItem(position)
            AlertDialog.Builder(requireContext())
                .setMessage(if (limitType == 1) "确定将${item.name ?: ""}移出白名单？" else "确定将${item.name ?: ""}移出黑名单？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定") { _, _ -> mPresenter.deleteBlackWhite(item.id) }
                .show()
            // Returning true consumes the long press.
            true
        }
        rootView.findViewById<TextView>(R.id.tv_add).setOnClickListener {
            // The picker opens with nothing pre-checked or locked, a limit of 3000, selfCheckFlag
            // 0 and an empty over-limit prompt. Its result returns under REQUEST_ADD_USER.
            val intent = Intent(requireContext(), GkfwContactMultiPickActivity::class.java)
                .putExtra("initialCheckedIds", ArrayList<String>())
                .putExtra("uncheckableIds", ArrayList<String>())
                .putExtra("limit", 3000)
                .putExtra("selfCheckFlag", 0)
                .putExtra("overLimitPrompt", "")
            startActivityForResult(intent, REQUEST_ADD_USER)
        }
    }

    override fun onFragmentFirstVisible() {
        loadList()
    }

    private fun loadList() {
        mPresenter.getBlackWhiteList(projectUid, moduleId, limitType)
    }

    override fun getBlackWhiteListSuccess(bean: GetBlackWhiteListBean) {
        // finishRefresh runs for every successful load, whether it came from a pull, from the
        // first show, or from an add or delete.
        refreshLayout.finishRefresh()
        // A null data field clears the rows instead of keeping the old ones.
        mAdapter.setList(bean.data ?: ArrayList())
    }

    override fun setBlackWhiteSuccess() {
        loadList()
    }

    override fun deleteBlackWhiteSuccess() {
        loadList()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_ADD_USER || resultCode != Activity.RESULT_OK) return
        // Returns without a call when there is no data, or when selectedInfos is missing or not an
        // ArrayList.
        val picked = data?.getSerializableExtra("selectedInfos") as? ArrayList<GkfwtcContactUserBean> ?: return
        val userUids = ArrayList<String>()
        picked.forEach { userUids.add(it.rceUserId) }
        // An empty pick sends no request, so no reload follows either.
        if (userUids.isNotEmpty()) mPresenter.setBlackWhite(projectUid, moduleId, limitType, userUids)
    }

    companion object {
        private const val KEY_PROJECT_UID = "projectUid"
        private const val KEY_MODULE_ID = "moduleId"
        private const val KEY_LIMIT_TYPE = "limitType"
        private const val REQUEST_ADD_USER = 2006

        /** limitType: 1 white list, 2 black list. */
        @JvmStatic
        fun newInstance(projectUid: String?, moduleId: Int?, limitType: Int): GktyBlackWhiteListFragment {
            val bundle = Bundle()
            bundle.putString(KEY_PROJECT_UID, projectUid)
            // The module id is only put when one is given, which is what lets initView read it
            // back as null.
            moduleId?.let { bundle.putInt(KEY_MODULE_ID, it) }
            bundle.putInt(KEY_LIMIT_TYPE, limitType)
            return GktyBlackWhiteListFragment().apply { arguments = bundle }
        }
    }
}
