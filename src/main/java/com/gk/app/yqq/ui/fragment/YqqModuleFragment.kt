/*
 * Shows a refreshable list of items for one subject and module, with a presenter that this
 * fragment creates and drives. The arguments from newInstance go to the presenter in initView. The
 * first load waits until the fragment is first visible, and pull-to-refresh and the adapter's
 * reload callback run the same load again. The presenter answers through the view methods: a load
 * replaces or clears the adapter's list and sets its load state, load-more results are appended,
 * and the presenter controls whether load-more is enabled and when the header and footer close.
 * Item taps open a web page, an image dialog or a video player.
 */
package com.gk.app.yqq.ui.fragment

import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gk.app.yqq.R
import com.dorvarex.lib.config.platform.base.BaseLazyMvpFragment
import com.gk.app.yqq.mvp.bean.YqqSmsItemBean
import com.gk.app.yqq.mvp.contract.YqqModuleContract.IYqqModuleView
import com.gk.app.yqq.mvp.presenter.YqqModulePresenter
import com.gk.app.yqq.ui.adapter.YqqModuleAdapter
import com.gk.app.yqq.ui.interback.ModuleOnItemClickListener
import com.gk.app.yqq.ui.util.skipToVideoPlayer
import com.gk.app.yqq.ui.util.skipToYqqH5New
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import com.dorvarex.lib.sdk.utils.photoDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 描述：舆情圈-模块内容页面Fragment
 */
class YqqModuleFragment : BaseLazyMvpFragment<IYqqModuleView, YqqModulePresenter>(), IYqqModuleView {
    companion object {
        fun newInstance(subjectId: Int, mid: Int): YqqModuleFragment {
            val fragment = YqqModuleFragment()
            // The bundle is passed unchanged to mPresenter.handleBundleExtras in initView.
            fragment.arguments = bundleOf(
                "subjectId" to subjectId,
                "mid" to mid,
            )
            return fragment
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.yqq_fragment_module
    }

    override fun createPresenter(): YqqModulePresenter {
        return YqqModulePresenter()
    }

    /**
     * Stays null if context was missing in initView; every use is null-safe, so list updates then
     * do nothing.
     */
    private var mAdapter: YqqModuleAdapter? = null

    override fun initView(rootView: View?) {
        //获取跳转的参数和数据
        arguments?.let { mPresenter.handleBundleExtras(it) }

        //下拉刷新
        requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableAutoLoadMore(false)
        // Load-more starts disabled, and each refresh disables it again; in this class only
        // setLoadMoreEnable turns it back on.
        requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setOnRefreshListener {
            // Disabled before reloading so a load-more cannot run while the first page is fetched
            // again.
            requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(false)
            mPresenter.loadData()
        }

        //上拉加载
        requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setOnLoadMoreListener {
            mPresenter.loadDataMore()
        }

        //初始化RecyclerView和Adapter
        requireView().findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).layoutManager = LinearLayoutManager(activity)
        mAdapter = context?.let { YqqModuleAdapter(it) }
        mAdapter?.setOnItemClickListener(object : ModuleOnItemClickListener {
            override fun detail(bean: YqqSmsItemBean, position: Int) {
                // Each callback goes through actionDebounceHandle, so repeated taps are handled by
                // that helper instead of each opening a screen.
                actionDebounceHandle {
                    //原文链接-跳转到H5展示
                    skipToYqqH5New(bean.h5Url, mPresenter.mid, bean.templateId)
                }
            }

            override fun reload() {
                actionDebounceHandle {
                    mPresenter.loadData() //重新加载
                }
            }

            override fun imgDetail(imgs: ArrayList<String>) {
                actionDebounceHandle {
                    context?.let { photoDialog(it, 0, imgs, 0) }
                }
            }

            override fun videoDetail(videoUrl: String?) {
                actionDebounceHandle {
                    activity?.let { skipToVideoPlayer(it, videoUrl) }
                }
            }
        })
        requireView().findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).adapter = mAdapter
    }

    /**
     * fragment第一次展示
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // The first load waits for first visibility, so a fragment that is created but never shown
        // does not fetch.
        mPresenter.loadData()
    }

    /**
     * fragment的可见状态
     */
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)
    }

    /**
     * Fragment的生命周期
     */
    override fun onDestroyView() {
        // Runs before super so the presenter releases its work while the view still exists; the
        // view callbacks use requireView(), which throws once the view is gone.
        mPresenter?.releaseDispose()
        super.onDestroyView()
    }

    override fun showToastMsg(msg: String?) {
        MyToastUtil.show(msg)
    }

    /**
     * 加载数据-显示RecyclerView
     */
    override fun loadDataSuccess(
        firstEmpty: Boolean,
        beans: ArrayList<YqqSmsItemBean>?,
        searchKey: String?
    ) {
        requireView().findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).visibility = View.VISIBLE
        // State 1 is set after success and 2 after failure (see loadDataError); the adapter
        // decides what each one shows.
        mAdapter?.updateLoadStateCurr(1)
        // An empty first page only clears the list; otherwise the new page replaces the list and
        // the view jumps to the top, so a refresh is never left mid-list.
        if (firstEmpty) {
            mAdapter?.clearList()
        } else {
            mAdapter?.reSetList(beans)
            //页面定位到顶部
            requireView().findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).scrollToPosition(0)
        }
    }

    override fun loadDataError() {
        requireView().findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).visibility = View.VISIBLE
        // On error the list is emptied under state 2, and the adapter's reload callback can start
        // loadData again.
        mAdapter?.updateLoadStateCurr(2)
        mAdapter?.clearList()
    }

    /**
     * 加载更多数据-显示RecyclerView
     */
    override fun loadMoreDataSuccess(beans: ArrayList<YqqSmsItemBean>) {
        // Adds after the existing items without scrolling, so the user keeps their place.
        mAdapter?.appendList(beans)
    }

    /**
     * 设置加载更多的启用状态标识
     */
    override fun setLoadMoreEnable(enable: Boolean) {
        // Called from the presenter; this is how load-more gets enabled again after initView or a
        // refresh disables it.
        requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(enable)
    }

    /**
     * 隐藏刷新头
     */
    override fun hideRefresh(success: Boolean) {
        // Passing success lets the header show whether the refresh worked.
        requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).finishRefresh(success)
    }

    /**
     * 隐藏加载更多
     */
    override fun hideLoadMore(success: Boolean) {
        requireView().findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).finishLoadMore(success)
    }

    /** API操作或调用 ******************************/
    fun getCurrSubjectId(): Int {
        // Returns the id the presenter holds, which it got from the arguments.
        return mPresenter.subjectId
    }

}
