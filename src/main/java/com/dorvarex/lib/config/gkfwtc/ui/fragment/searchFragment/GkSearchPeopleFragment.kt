/*
 * Shows the users that match the search text held by the hosting GkMainSearchActivity, in a
 * RecyclerView inside a SmartRefreshLayout. On every visibility change, pull-to-refresh and
 * load-more, it reads the current text from the activity and asks the presenter for users. The
 * flag true means a first page and false means a next page. The presenter answers through the view
 * callbacks: providePeopleData replaces or appends rows and switches load-more and the empty view,
 * and followSaveOrDel writes a new follow status into one row. The callbacks for works, products,
 * live lists and likes have empty bodies, and the host must be a GkMainSearchActivity because the
 * activity is cast to it.
 */
package com.dorvarex.lib.config.gkfwtc.ui.fragment.searchFragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkMainSearchPeopleDate
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkMainSearchProductDate
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalCenterLiveListRecord
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord
import com.dorvarex.lib.config.gkfwtc.mvp.contract.GkMainSearchContract
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.GkMainSearchPresenter
import com.dorvarex.lib.config.gkfwtc.ui.activity.GkMainSearchActivity
import com.dorvarex.lib.config.gkfwtc.ui.adapter.searchAdapter.GkSearchPeopleAdapter
import com.dorvarex.lib.config.platform.base.BaseLazyMvpFragment
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class GkSearchPeopleFragment: BaseLazyMvpFragment<GkMainSearchContract.GkMainSearchView, GkMainSearchPresenter>(),GkMainSearchContract.GkMainSearchView{
    /**
     * Built on first use and tied to the attached activity, so it must not be touched before the
     * fragment is attached.
     */
    private val adapter by lazy { GkSearchPeopleAdapter(activity as Activity) }

    /**
     * Re-read from the activity before each request, so refresh and paging always use the text
     * currently typed there.
     */
    private var searchString = ""

    override fun getContentLayoutId() = R.layout.gkfwtc_fragment_search_people

    override fun initView(rootView: View) {
        val activity = activity as GkMainSearchActivity
        // Loading the next page starts only from an explicit pull-up gesture, not automatically at
        // the end of the list.
        view!!.findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableAutoLoadMore(false)
        view!!.findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableRefresh(true)
        // False asks for a following page, whose rows providePeopleData appends rather than
        // replaces.
        view!!.findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setOnLoadMoreListener { searchString = activity.getSearchString(); mPresenter.getSearchUser(false,searchString) }
        view!!.findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setOnRefreshListener { searchString = activity.getSearchString(); mPresenter.getSearchUser(true,searchString) }
        view!!.findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.rv_list).adapter = adapter

        // Type 0 opens the tapped user's personal center by username, type 1 sends status 0 to
        // followSaveOrDel, and types 2 and 3 send status 1. The current user's name, nickname and
        // number come from the "gkfwtc" MMKV store, with an empty string when absent. The position
        // travels with the request so the answer updates the same row.
        adapter.setOnItemClickListener { type, position, bean ->
            val user_user_name = MmkvUtil.getString("gkfwtc","user_user_name","")
            val user_nick_name = MmkvUtil.getString("gkfwtc","user_nick_name","")
            val user_gkh_number = MmkvUtil.getString("gkfwtc","user_gkh_number","")
            when (type) {
                0 -> {
                    val bundle = Bundle()
                    bundle.putString("username", bean.username)
                    SkipRouterUtil.skip("/gkfwtc/other_personal_center", bundle )
                }
                1 -> {
                    mPresenter.followSaveOrDel(bean.nickname,0,user_user_name,user_nick_name,bean.username,user_gkh_number,bean.gkNumber,position)
                }
                2, 3 -> {
                    mPresenter.followSaveOrDel(bean.nickname,1,user_user_name,user_nick_name,bean.username,user_gkh_number,bean.gkNumber,position)
                }
            }
        }
    }

    /**
     * Runs on both showing and hiding, since isVisible is not checked, and each run reloads the
     * first page.
     */
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)
        val activity = activity as GkMainSearchActivity
        searchString = activity.getSearchString()
        mPresenter.getSearchUser(true,searchString)
    }

    override fun createPresenter(): GkMainSearchPresenter {
        return GkMainSearchPresenter()
    }

    override fun showToast(msg: String?) {
        MyToastUtil.show(msg)
    }

    override fun setLoadMoreEnable(enable: Boolean) {
        view!!.findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(enable)
    }

    override fun hideLoadMore() {
        view!!.findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).finishLoadMore()
    }

    override fun hideRefresh() {
        view!!.findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).finishRefresh()
    }

    override fun provideWorkData(data: List<PersonalFxDataRecord>, isRefresh: Boolean) {

    }

    override fun provideProductData(data: List<GkMainSearchProductDate>, isRefresh: Boolean) {

    }

    /**
     * Whether load-more stays on depends on page size. With rows 10, a page of 10 keeps it on and
     * a page of 7 turns it off. An empty first page shows rl_empty and hides the list, while an
     * empty appended page only turns load-more off because 0 is below rows.
     */
    override fun providePeopleData(data: List<GkMainSearchPeopleDate>, isRefresh: Boolean) {
        if (isRefresh){
            adapter.reSetList(data.toMutableList())
            if (data.isNotEmpty()){
                if (data.size >= mPresenter.rows){
                    view!!.findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(true)
                }else{
                    view!!.findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(false)
                }
                view?.findViewById<RecyclerView>(R.id.rv_list)?.visibility = View.VISIBLE
                view?.findViewById<RelativeLayout>(R.id.rl_empty)?.visibility = View.GONE
            }else{
                view!!.findViewById<RelativeLayout>(R.id.rl_empty).visibility = View.VISIBLE
                view!!.findViewById<RecyclerView>(R.id.rv_list).visibility = View.GONE
            }
        }else{
            adapter.appendList(data.toMutableList())
            if (data.size >= mPresenter.rows){
                view!!.findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(true)
            }else{
                view!!.findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(false)
            }
        }
    }

    override fun provideLiveData(data: List<PersonalCenterLiveListRecord>, isRefresh: Boolean) {

    }

    /**
     * The bounds check drops answers whose row no longer exists, for example after a refresh
     * shortened the list while the request was pending.
     */
    override fun followSaveOrDel(status: Int, position: Int) {
        if (position >= 0 && position < adapter.dataList.size) {
            adapter.dataList[position].isFollow = status
            adapter.notifyItemChanged(position)
        }
    }

    override fun addWorksLikeSuccess(status: Boolean, position: String?) {

    }

    override fun onDestroy() {
        // Released before super.onDestroy so pending presenter work cannot call back into a
        // destroyed view.
        mPresenter.releaseDispose()
        super.onDestroy()
    }
}
