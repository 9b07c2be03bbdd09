/*
 * Shows live-room search results in a two-column staggered grid inside GkMainSearchActivity, with
 * pull-to-refresh and load-more. Each load reads the current query from the host activity and asks
 * the presenter for a page, passing true for a first page or false for the next one. The presenter
 * answers through provideLiveData, which replaces or appends rows, switches between the list and
 * the empty view, and enables load-more only when a full page arrived. Tapping a result that has
 * an id enters that live room.
 */
package com.dorvarex.lib.config.gkfwtc.ui.fragment.searchFragment

import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cn.rongcloud.rce.lib.enterLiveRoom
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkMainSearchPeopleDate
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkMainSearchProductDate
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalCenterLiveListRecord
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord
import com.dorvarex.lib.config.gkfwtc.mvp.contract.GkMainSearchContract
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.GkMainSearchPresenter
import com.dorvarex.lib.config.gkfwtc.ui.activity.GkMainSearchActivity
import com.dorvarex.lib.config.gkfwtc.ui.adapter.searchAdapter.GkSearchLiveAdapter
import com.dorvarex.lib.config.platform.base.BaseLazyMvpFragment
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import kotlinx.android.synthetic.main.gkfwtc_fragment_search_live.*

class GkSearchLiveFragment  : BaseLazyMvpFragment<GkMainSearchContract.GkMainSearchView,GkMainSearchPresenter>(),GkMainSearchContract.GkMainSearchView{

    private val adapter: GkSearchLiveAdapter by lazy {
        GkSearchLiveAdapter(requireActivity())
    }

    var mList = ArrayList<PersonalCenterLiveListRecord>()

    private var searchString = ""

    override fun getContentLayoutId() = R.layout.gkfwtc_fragment_search_live


    override fun initView(rootView: View) {
        // The cast means this fragment only works when hosted by GkMainSearchActivity; any other
        // host throws ClassCastException here.
        val gkMainSearchActivity = (activity as GkMainSearchActivity)

        // Load-more fires only on an explicit pull-up, and provideLiveData decides whether it is
        // enabled at all.
        gkfwtc_refreshLayout.setEnableAutoLoadMore(false)
        gkfwtc_refreshLayout.setEnableRefresh(true)

        gkfwtc_refreshLayout.setOnLoadMoreListener {
            // The query is read again on each gesture, so every page request uses the activity's
            // current search string.
            searchString = gkMainSearchActivity.getSearchString()
            mPresenter.getSearchLive(false, searchString)
        }
        gkfwtc_refreshLayout.setOnRefreshListener {
            searchString = gkMainSearchActivity.getSearchString()
            mPresenter.getSearchLive(true, searchString)
        }

        rv_list.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        rv_list.adapter = adapter

        adapter.setOnItemClickListener { _, bean ->
            val id = bean.id
            // Items with a null id are ignored on tap.
            id?.let {
                enterLiveRoom(activity, it, null)
            }
        }
    }
    override fun onFragmentVisibleChange(isVisible: Boolean){
        super.onFragmentVisibleChange(isVisible)
        // isVisible is not checked, so the first page is fetched again whenever the visibility
        // flag changes, in either direction.
        searchString = (activity as GkMainSearchActivity).getSearchString()
        mPresenter.getSearchLive(true, searchString)
    }

    override fun createPresenter(): GkMainSearchPresenter {
        return GkMainSearchPresenter()
    }

    override fun showToast(msg: String?) {
        MyToastUtil.show(msg)
    }

    override fun providePeopleData(data: List<GkMainSearchPeopleDate>, isRefresh: Boolean) {

    }

    override fun provideProductData(data: List<GkMainSearchProductDate>, isRefresh: Boolean) {
    }

    override fun provideWorkData(data: List<PersonalFxDataRecord>, isRefresh: Boolean) {
    }

    override fun provideLiveData(data: List<PersonalCenterLiveListRecord>, isRefresh: Boolean) {
        if (isRefresh){
            adapter.setList(data.toMutableList())
            // The empty view is only shown on a refresh; an empty load-more page just leaves the
            // existing rows and turns loading off.
            if (data.isEmpty()) {
                rl_empty.visibility = View.VISIBLE
                rv_list.visibility = View.GONE
            } else {
                // A page with fewer rows than the presenter's page size is taken as the last one:
                // with rows = 10, 10 results keep load-more on, 7 turn it off.
                if (data.size >= mPresenter.rows) {
                    gkfwtc_refreshLayout.setEnableLoadMore(true)
                } else {
                    gkfwtc_refreshLayout.setEnableLoadMore(false)
                }
                rv_list?.visibility = View.VISIBLE
                rl_empty?.visibility = View.GONE
            }
        }else{
            adapter.addData(data.toMutableList())
            if (data.size >= mPresenter.rows) {
                gkfwtc_refreshLayout.setEnableLoadMore(true)
            } else {
                gkfwtc_refreshLayout.setEnableLoadMore(false)
            }
        }
    }

    override fun addWorksLikeSuccess(status: Boolean, position: String?) {

    }

    override fun followSaveOrDel(status: Int, position: Int) {

    }

    override fun setLoadMoreEnable(enable: Boolean) {
        gkfwtc_refreshLayout.setEnableLoadMore(enable)
    }

    override fun hideLoadMore() {
        gkfwtc_refreshLayout.finishLoadMore()
    }

    override fun hideRefresh() {
        gkfwtc_refreshLayout.finishRefresh()
    }

    override fun onDestroy() {
        // The presenter is released before the base class tears the fragment down.
        mPresenter.releaseDispose()
        super.onDestroy()
    }
}
