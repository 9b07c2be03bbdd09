/*
 * Shows a pull-to-refresh list of SMS items. YqqSmsPresenter does all loading and reports back
 * through the IYqqSmsView callbacks in this class. Arguments go to the presenter before the
 * adapter is built, because the adapter takes the presenter's currType. Four paths call loadData:
 * first visibility, pull-to-refresh, the adapter's reload callback and refreshPage. Load-more
 * starts off and turns on only when the presenter calls setLoadMoreEnable. Item taps open an H5
 * page, a photo dialog or a video player, each inside actionDebounceHandle.
 */
package com.gk.app.yqq.ui.fragment

import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gk.app.yqq.R
import com.dorvarex.lib.config.platform.base.BaseLazyMvpFragment
import com.gk.app.yqq.mvp.bean.YqqSmsItemBean
import com.gk.app.yqq.mvp.contract.YqqSmsContract
import com.gk.app.yqq.mvp.presenter.YqqSmsPresenter
import com.gk.app.yqq.ui.adapter.YqqSmsAdapter
import com.gk.app.yqq.ui.interback.SmsOnItemClickListener
import com.gk.app.yqq.ui.util.skipToVideoPlayer
import com.gk.app.yqq.ui.util.skipToYqqH5
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import com.dorvarex.lib.sdk.utils.photoDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * @des：舆情短信
 */
class YqqSmsFragment : BaseLazyMvpFragment<YqqSmsContract.IYqqSmsView,YqqSmsPresenter>() ,YqqSmsContract.IYqqSmsView{
    /**
     * Stays null if no context was available in initView, so every later adapter call is a no-op.
     */
    private var mAdapter:YqqSmsAdapter?=null
    override fun getContentLayoutId(): Int {
        return R.layout.yqq_fragment_sms
    }

    override fun createPresenter(): YqqSmsPresenter {
        return YqqSmsPresenter()
    }

    override fun initView(rootView: View?) {
        // Must run before the adapter is created below, since the adapter reads
        // mPresenter.currType.
        arguments?.let {
            mPresenter.handleBundleExtras(it)
        }

        view?.findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout)!!.setEnableAutoLoadMore(false)
        view?.findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout)!!.setEnableLoadMore(false)
        view?.findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout)!!.setOnRefreshListener {
            // Each refresh turns load-more off again, and it stays off until the presenter calls
            // setLoadMoreEnable.
            view?.findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout)!!.setEnableLoadMore(false)
            mPresenter.loadData()
        }

        view?.findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout)!!.setOnLoadMoreListener {
            mPresenter.loadDataMore()
        }

        view?.findViewById<RecyclerView>(R.id.gkfwtc_recyclerview)!!.layoutManager = LinearLayoutManager(activity)
        // YqqSmsAdapter is built with the presenter's currType, which handleBundleExtras has
        // already set from the arguments.
        mAdapter = context?.let { YqqSmsAdapter(it,mPresenter.currType) }
        mAdapter?.setOnItemClickListener(object : SmsOnItemClickListener {
            override fun detail(bean: YqqSmsItemBean,type:Int,position: Int) {
                actionDebounceHandle {
                    // Only a type of exactly 1 passes true as the last argument; every other type
                    // passes false.
                    skipToYqqH5(bean.h5Url,bean.id,bean.templateId,type==1)
                }
            }

            override fun reload() {
                actionDebounceHandle {
                    mPresenter.loadData()
                }
            }

            override fun imgDetail(imgs: ArrayList<String>) {
                actionDebounceHandle {
                    context?.let { photoDialog(it,0,imgs,0) }
                }
            }

            override fun videoDetail(videoUrl: String?) {
                actionDebounceHandle {
                    activity?.let { skipToVideoPlayer(it,videoUrl) }
                }
            }

        })
        view?.findViewById<RecyclerView>(R.id.gkfwtc_recyclerview)!!.adapter = mAdapter

    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        mPresenter.loadData()
    }

    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView. After the view is destroyed, a presenter callback would
        // throw at one of the findViewById(...)!! lookups.
        mPresenter?.releaseDispose()
        super.onDestroyView()
    }

    override fun showToastMsg(msg: String?) {
        MyToastUtil.show(msg)
    }

    /**
     * With firstEmpty the list is cleared. Otherwise the new beans replace the old list and the
     * view scrolls back to position 0.
     */
    override fun loadDataSuccess(firstEmpty: Boolean, beans: ArrayList<YqqSmsItemBean>?, searchKey: String?) {
        view?.findViewById<RecyclerView>(R.id.gkfwtc_recyclerview)!!.visibility = View.VISIBLE
        // Success passes load state 1 and loadDataError passes 2, so the adapter can render the
        // two outcomes differently.
        mAdapter?.updateLoadStateCurr(1)
        if (firstEmpty){
            mAdapter?.clearList()
        }else{
            mAdapter?.reSetList(beans)
            view?.findViewById<RecyclerView>(R.id.gkfwtc_recyclerview)!!.scrollToPosition(0)
        }
    }

    override fun loadDataError() {
        view?.findViewById<RecyclerView>(R.id.gkfwtc_recyclerview)!!.visibility = View.VISIBLE
        mAdapter?.updateLoadStateCurr(2)
        mAdapter?.clearList()
    }

    override fun loadMoreDataSuccess(beans: ArrayList<YqqSmsItemBean>) {
        // Appends to the current list without scrolling, unlike a full load.
        mAdapter?.appendList(beans)
    }

    override fun setLoadMoreEnable(enable: Boolean) {
        view?.findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout)!!.setEnableLoadMore(enable)
    }

    override fun hideRefresh(success: Boolean) {
        // Ends the refresh animation and hands the success flag on to the layout.
        view?.findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout)!!.finishRefresh(success)
    }

    override fun hideLoadMore(success: Boolean) {
        view?.findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout)!!.finishLoadMore(success)
    }




    fun refreshPage(){
        mPresenter.loadData()
    }

    companion object{
        /**
         * Stores type in the arguments under the "type" key, which initView forwards to
         * handleBundleExtras.
         */
        fun newInstance(type:Int):YqqSmsFragment{
           return YqqSmsFragment().apply {
               arguments = bundleOf(
                   "type" to type
               )
           }
        }
    }
}
