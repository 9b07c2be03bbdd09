/*
 * Shows a law office's rich introduction content as a vertical list inside a pull-to-refresh
 * layout, fetched by the presenter with the uid and type from the fragment arguments. initView
 * reads the arguments and wires up the views. The first query runs when the fragment first becomes
 * visible, and pull-to-refresh and OnRefreshFragment repeat the same query. The presenter answers
 * through loadDataSuccess, loadDataError and hideRefresh, which swap between the list and the
 * empty layout and end the refresh animation. Hiding the fragment stops the shared audio player,
 * and the presenter's work is released when the view is destroyed.
 */
package com.gk.app.srls.ui.fragment

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.rongcloud.rce.kit.agk.manager.GkAudioPlayManager
import cn.rongcloud.rce.kit.agk.ui.activity.GkImgDetailActivity
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsRichDetailBean
import com.gk.app.srls.mvp.contract.SrlsLawOfficeDetailsContract
import com.gk.app.srls.mvp.presenter.SrlsLawOfficeIntroducePresenter
import com.gk.app.srls.ui.adapter.SrlsLawOfficeIntroduceAdapter
import com.dorvarex.lib.config.gkfwtc.ui.activity.BaseVideoPlayerActivity
import com.dorvarex.lib.config.platform.base.BaseLazyMvpFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 律所简介页面
 */
class SrlsLawOfficeIntroduceFragment : BaseLazyMvpFragment<SrlsLawOfficeDetailsContract.SrlsLawOfficeIntroduceView, SrlsLawOfficeIntroducePresenter>(),
    SrlsLawOfficeDetailsContract.SrlsLawOfficeIntroduceView {

    /**
     * Created in initView only when a context is attached; if it stays null, fillList and the
     * click listener are silently skipped.
     */
    private var mAdapter: SrlsLawOfficeIntroduceAdapter? = null
    /**
     * Read from the arguments in initView and passed unchanged to every queryRemoteRich call; it
     * stays an empty string when the key is absent.
     */
    private var uid = ""
    private var type = ""

    companion object {
        /**
         * Puts type and uid into the arguments bundle so they survive fragment recreation;
         * initView reads them back under the same keys.
         */
        fun newInstance(type:String, uid: String): SrlsLawOfficeIntroduceFragment {
            return SrlsLawOfficeIntroduceFragment().apply {
                arguments = bundleOf(
                    "type" to type,
                    "uid" to uid)
            }
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.srls_fragment_law_office_introduce
    }

    override fun createPresenter(): SrlsLawOfficeIntroducePresenter {
        return SrlsLawOfficeIntroducePresenter()
    }

    override fun initView(rootView: View) {
        // Must run before any query, because the refresh listener and onFragmentFirstVisible both
        // read uid and type; without arguments both stay empty.
        arguments?.let { bundle ->
            uid = bundle.getString("uid", "")
            type = bundle.getString("type", "")
        }
        // Paging is switched off, so pull-to-refresh, which reloads the whole content, is the only
        // gesture.
        requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableAutoLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setOnRefreshListener {
            mPresenter.queryRemoteRich(uid, type) }

        requireView().findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).layoutManager = LinearLayoutManager(activity)
        mAdapter = context?.let { SrlsLawOfficeIntroduceAdapter(it) }
        mAdapter?.setOnItemClickListener(object : SrlsLawOfficeDetailsContract.LawOfficeIntroduceOnItemClickListener {
            override fun videoPlay(videoUrl: String?) {
                // A null URL does nothing, and the player opens only while the fragment is
                // attached to an activity.
                videoUrl?.let { url->
                    activity?.let { activity ->
                        BaseVideoPlayerActivity.navigator(activity, url, false)
                    }
                }
            }

            override fun audioPlay(videoUrl: String?) { }

            override fun imageDetail(img: String) {
                startActivity(Intent(activity, GkImgDetailActivity::class.java).apply {
                    putExtra("imgUrl", img)
                    putExtra("tag", 1)
                })
            }

        })
        requireView().findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).adapter = mAdapter
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // The first fetch waits until the page is first shown rather than running in initView, so
        // tabs the user never opens do not query.
        mPresenter.queryRemoteRich(uid, type)
    }

    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)
        // Only hiding stops playback; becoming visible again does not resume it.
        if (!isVisible) {
            GkAudioPlayManager.getInstance().stopPlay()
        }
    }

    /**
     * 刷新事件
     */
    fun OnRefreshFragment() {
        // Public entry for callers holding this fragment; it runs the same query as
        // pull-to-refresh.
        mPresenter.queryRemoteRich(uid, type)
    }

    override fun onDestroyView() {
        // The presenter's work is released before the view goes away because the view callbacks
        // use requireView(), which throws once the view is destroyed.
        mPresenter?.releaseDispose()
        super.onDestroyView()
    }

    override fun loadDataError() {
        requireView().findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_empty_data_layout).visibility = View.VISIBLE
    }

    override fun loadDataSuccess(data: ArrayList<SrlsRichDetailBean>?) {
        // A null list and an empty list are both treated as no content; the adapter keeps its
        // previous items, which are only hidden.
        if (data == null || data.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.ll_empty_data_layout).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).visibility = View.GONE
        } else {
            requireView().findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_empty_data_layout).visibility = View.GONE
            mAdapter?.fillList(data)
        }
    }

    override fun hideRefresh(success: Boolean) {
        requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).finishRefresh(success)
    }
}
