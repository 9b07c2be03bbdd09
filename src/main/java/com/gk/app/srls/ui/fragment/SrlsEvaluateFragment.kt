/*
 * Shows one lawyer's evaluations in a pull-to-refresh list that loads lazily. The presenter loads
 * data when the fragment first becomes visible and again on each pull-down refresh. It then calls
 * back into the view methods here to fill, append to or clear the adapter, set the count label,
 * toggle the empty layout, and end the refresh or load-more indicators. Load-more starts disabled
 * and is turned on only through setLoadMoreEnable. Hiding the fragment stops any audio playing
 * through the shared play manager.
 */
package com.gk.app.srls.ui.fragment

import android.app.Activity
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.rongcloud.rce.kit.agk.manager.GkAudioPlayManager

import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsUserMyLsPjData
import com.gk.app.srls.mvp.contract.SrlsAllEvaluateContract
import com.gk.app.srls.mvp.presenter.SrlsAllEvaluatePresenter
import com.gk.app.srls.ui.adapter.SrlsUserMyLsPjAdapter
import com.dorvarex.lib.config.platform.base.BaseLazyMvpFragment
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class SrlsEvaluateFragment : BaseLazyMvpFragment<SrlsAllEvaluateContract.ISrlsAllEvaluateView, SrlsAllEvaluatePresenter>(), SrlsAllEvaluateContract.ISrlsAllEvaluateView {
    private lateinit var mAdapter: SrlsUserMyLsPjAdapter
    private val mContext = context
    companion object {
        private const val LAWYERUID = "lawyerUid"
        private const val EVALUATEDESC = "evaluateDesc"
        /**
         * Passes the lawyer id and heading text through the fragment arguments so they survive
         * recreation. The lazy properties below read them back on first use.
         */
        fun newInstance(lawyerUid: String,evaluateDesc: String) = SrlsEvaluateFragment().apply {
            arguments = bundleOf(LAWYERUID to lawyerUid, EVALUATEDESC to evaluateDesc)
        }
    }
    private val lawyerUid: String by lazy {
        arguments?.getString(LAWYERUID, "") ?: ""
    }
    /**
     * Falls back to the default heading when the bundle is missing or holds no value for the key.
     */
    private val evaluateDesc: String by lazy {
        arguments?.getString(EVALUATEDESC, "用户评价") ?: "用户评价"
    }
    override fun getContentLayoutId(): Int {
        return R.layout.srls_activity_all_evaluate
    }

    override fun createPresenter(): SrlsAllEvaluatePresenter {
        return SrlsAllEvaluatePresenter()
    }

    override fun initView(rootView: View?) {
        requireView().findViewById<TextView>(R.id.srls_tv_des).text = evaluateDesc
        requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout)
                .setEnableAutoLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout)
                .setEnableLoadMore(false)
        // Each refresh turns load-more off again before reloading. Paging can only resume once the
        // presenter re-enables it through setLoadMoreEnable.
        requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setOnRefreshListener {
            requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(false)
            mPresenter.loadData(lawyerUid)
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setOnLoadMoreListener {
            mPresenter.loadDataMore(lawyerUid)
        }
        requireView().findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).layoutManager = LinearLayoutManager(mContext)
        mAdapter = SrlsUserMyLsPjAdapter(activity as Activity)
        mAdapter.setOnItemClickListener { view: View, bean: SrlsUserMyLsPjData ->
            val viewId = view.id
            if (viewId == R.id.rl_layout) {
            }
        }
        requireView().findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).setAdapter(mAdapter)
    }

    /**
     * On an empty first page, the heading is reset, the count shows zero and the empty layout
     * appears, and the adapter's rows are left as they are. Otherwise the empty layout is hidden
     * and the whole list is replaced with beans.
     */
    override fun loadDataSuccess(firstEmpty: Boolean, beans: ArrayList<SrlsUserMyLsPjData>?) {
        if (firstEmpty) {
            requireView().findViewById<TextView>(R.id.srls_tv_des).text = evaluateDesc
            requireView().findViewById<TextView>(R.id.srls_tv_count).text = "(0条)"
            requireView().findViewById<ConstraintLayout>(R.id.gkfwtc_empty_layout).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.gkfwtc_empty_layout).visibility = View.GONE
            mAdapter.reSetList(beans)
        }
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        mPresenter.loadData(lawyerUid)
    }

    /**
     * Stops playback whenever the fragment becomes hidden, so evaluation audio does not keep
     * playing off screen.
     */
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)
        if (!isVisible) {
            GkAudioPlayManager.getInstance().stopPlay()
        }
    }

    override fun loadMoreDataSuccess(beans: ArrayList<SrlsUserMyLsPjData>) {
        mAdapter.appendList(beans)
    }

    override fun loadDataClear() {
        mAdapter.clearList()
    }

    override fun setLoadMoreEnable(enable: Boolean) {
        requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(enable)
    }

    override fun hideRefresh(success: Boolean) {
        requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).finishRefresh(success)
    }

    override fun hideLoadMore(success: Boolean) {
        requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).finishLoadMore(success)
    }

    /**
     * With a size of 12, the count label reads (12条).
     */
    override fun getAllCount(size: Int) {
        requireView().findViewById<TextView>(R.id.srls_tv_count).text = "($size" + "条)"
    }

    override fun showToastMsg(msg: String?) {
        MyToastUtil.show(msg)
    }

    /**
     * The presenter is released first, ahead of the base class teardown.
     */
    override fun onDestroy() {
        mPresenter.releaseDispose()
        super.onDestroy()
    }
}
