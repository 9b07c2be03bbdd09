/*
 * Shows product search results for the hosting search activity in a two-column grid, with
 * pull-to-refresh and load-more. Each request reads the current query from the activity and asks
 * the presenter for a page, with the refresh flag set to true to start over or false to fetch the
 * next page. The presenter answers through provideProductData, which replaces or appends adapter
 * items and decides from the page size whether load-more stays on. The presenter's subscriptions
 * are released when the fragment is destroyed.
 */
package com.dorvarex.lib.config.gkfwtc.ui.fragment.searchFragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkMainSearchPeopleDate
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkMainSearchProductDate
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalCenterLiveListRecord
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord
import com.dorvarex.lib.config.gkfwtc.mvp.contract.GkMainSearchContract
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.GkMainSearchPresenter
import com.dorvarex.lib.config.gkfwtc.ui.activity.GkMainSearchActivity
import com.dorvarex.lib.config.gkfwtc.ui.adapter.searchAdapter.GkSearchCommodityAdapter
import com.dorvarex.lib.config.platform.base.BaseLazyMvpFragment
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import kotlinx.android.synthetic.main.gkfwtc_fragment_search_live.*

class GkSearchCommodityFragment : BaseLazyMvpFragment<GkMainSearchContract.GkMainSearchView,
        GkMainSearchPresenter>(), GkMainSearchContract.GkMainSearchView{

    override fun getContentLayoutId() = R.layout.gkfwtc_fragment_search_live
    private val adapter : GkSearchCommodityAdapter by lazy {
        GkSearchCommodityAdapter(requireActivity())
    }
    var mList : ArrayList<PersonalCenterLiveListRecord> = ArrayList()
    private var searchString = ""

    override fun initView(rootView: View) {
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // GkMainSearchActivity.
        val activity = activity as GkMainSearchActivity
        gkfwtc_refreshLayout.setEnableAutoLoadMore(false)
        gkfwtc_refreshLayout.setEnableRefresh(true)
        gkfwtc_refreshLayout.setOnLoadMoreListener {
            // The query is read again on every load-more, so the latest text in the activity's
            // search box is used.
            searchString = activity.getSearchString()
            mPresenter.getSearchProduct(false,searchString)
        }
        gkfwtc_refreshLayout.setOnRefreshListener {
            searchString = activity.getSearchString()
            mPresenter.getSearchProduct(true,searchString)
        }
        // Two vertical columns; items of different heights are packed by the staggered layout.
        rv_list.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        rv_list.adapter = adapter

        adapter.setOnItemClickListener { _, bean ->
            val param = "?id=${bean.id}&bringUid=${bean.merId}&source=1"
            val bundle = Bundle()
            bundle.putString("web_url", "https://shop.example/#/pages/goods/goods_details/index" + param)
            SkipRouterUtil.skipGreen("/mine/web/main", bundle)
        }
    }

    // isVisible is not checked, so page one is requested with the current query each time the base
    // class reports a visibility change.
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)
        val activity = activity as GkMainSearchActivity
        searchString = activity.getSearchString()
        mPresenter.getSearchProduct(true,searchString)
    }


    override fun createPresenter(): GkMainSearchPresenter {
        return GkMainSearchPresenter()
    }

    override fun showToast(msg: String?) {
        MyToastUtil.show(msg)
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

    override fun addWorksLikeSuccess(status: Boolean, position: String?) {

    }

    override fun followSaveOrDel(status: Int, position: Int) {

    }

    // isRefresh mirrors the flag this fragment passed to getSearchProduct.
    override fun provideProductData(data: List<GkMainSearchProductDate>, isRefresh: Boolean) {
        if (isRefresh) {
            adapter.setList(data.toMutableList())
            if (data.isNotEmpty()) {
                // A full page suggests more data: with rows 10, a page of 10 keeps load-more on,
                // while a page of 7 turns it off.
                if (data.size >= mPresenter.rows) {
                    gkfwtc_refreshLayout.setEnableLoadMore(true)
                } else {
                    gkfwtc_refreshLayout.setEnableLoadMore(false)
                }
                rv_list?.visibility = View.VISIBLE
                rl_empty?.visibility = View.GONE
            } else {
                // An empty first page hides the list and shows the empty view.
                rl_empty.visibility = View.VISIBLE
                rv_list.visibility = View.GONE
            }
        } else {
            // A following page is appended to the items already shown; an empty page only turns
            // load-more off.
            adapter.addData(data.toMutableList())
            if (data.size >= mPresenter.rows) {
                gkfwtc_refreshLayout.setEnableLoadMore(true)
            } else {
                gkfwtc_refreshLayout.setEnableLoadMore(false)
            }
        }
    }

    override fun provideWorkData(data: List<PersonalFxDataRecord>, isRefresh: Boolean) {

    }

    override fun provideLiveData(data: List<PersonalCenterLiveListRecord>, isRefresh: Boolean) {

    }

    override fun providePeopleData(data: List<GkMainSearchPeopleDate>, isRefresh: Boolean) {

    }

    override fun onDestroy() {
        // Subscriptions are released before the base class tears down, so no late result reaches
        // the destroyed views.
        mPresenter.releaseDispose()
        super.onDestroy()
    }

}
