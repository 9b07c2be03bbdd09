/*
 * Shows a paged list of circle articles for one workType, loaded through the presenter's
 * getCircleWork. A refresh, a visibility change and RxBus event type 54 each request data starting
 * from the current time, while load-more passes the last shown item's timestamp as the cursor. The
 * presenter answers through provideWorkData, which either replaces or appends the adapter list and
 * enables load-more only when a page held at least presenter.rows items. Item clicks open the
 * article, follow its author, or open the author's personal center, and follow results return
 * through followSaveOrDel to update that row. The bus subscription made in initView is removed in
 * onDestroy, together with presenter disposal.
 */
package com.dorvarex.lib.config.gkfwtc.ui.fragment.circle

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.rongcloud.rce.kit.agk.util.skipToArticleDeatil
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalCenterLiveListRecord
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord
import com.dorvarex.lib.config.gkfwtc.mvp.contract.GkMainCircleContract
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.GkMainCirclePresenter
import com.dorvarex.lib.config.gkfwtc.ui.adapter.GkCircleArticleAdapter
import com.dorvarex.lib.config.platform.base.BaseLazyMvpFragment
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.dorvarex.lib.sdk.bus.RxSubscriptions
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * 公考 -- 圈子 -- 文章
 */
class GkCircleArticleFragment : BaseLazyMvpFragment<GkMainCircleContract.GkMainCircleView, GkMainCirclePresenter>(), GkMainCircleContract.GkMainCircleView {

    /**
     * Holds the subscription from registerRxBus so onDestroy can remove it from RxSubscriptions.
     */
    private var disposable: Disposable? = null

    private val adapter: GkCircleArticleAdapter by lazy { GkCircleArticleAdapter() }
    /**
     * Read once from arguments and falls back to 1 when arguments are absent, the key is missing,
     * or newInstance was given a null workType.
     */
    private val workType: Int by lazy { arguments?.getInt(WORK_TYPE, 1) ?: 1 }

    companion object {
        private const val WORK_TYPE = "workType"

        fun newInstance(workType: Int? = 1): GkCircleArticleFragment {
            return GkCircleArticleFragment().apply {
                arguments = bundleOf (
                    WORK_TYPE to workType
                )
            }
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.gkfwtc_fragment_circle_article
    }

    override fun initView(rootView: View) {
        registerRxBus()

        // With auto load-more off, the next page is fetched only on the user's pull; whether
        // load-more is allowed at all is decided later by provideWorkData.
        view!!.findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableAutoLoadMore(false)
        view!!.findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableRefresh(true)

        // The last adapter item's timestamp is the paging cursor, so the list must be non-empty
        // and that timestamp non-null, or this throws.
        view!!.findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setOnLoadMoreListener { refreshLayout ->
            val lastTimestamp = adapter.data[adapter.data.size - 1].timestamp!!
            mPresenter.getCircleWork(false, lastTimestamp.toString(), "", workType)
        }
        // Restarts from the current time in milliseconds; the true flag makes provideWorkData
        // replace the list rather than append.
        view!!.findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setOnRefreshListener { refreshLayout ->
            val timestamp = System.currentTimeMillis()
            mPresenter.getCircleWork(true, timestamp.toString(), "", workType)
        }

        view!!.findViewById<RecyclerView>(R.id.rv_list).setLayoutManager(LinearLayoutManager(context))
        view!!.findViewById<RecyclerView>(R.id.rv_list).setAdapter(adapter)
        // state selects the action: 0 opens the article, 1 follows the author, 2 opens the
        // author's personal center.
        adapter.setOnItemClickListener { position, state, data ->
            when(state){
                0 -> {
                    skipToArticleDeatil(data.contentId)
                }
                1 -> {
                    val userName =
                        MmkvUtil.getString("gkfwtc", "user_user_name", "")
                    val nickName =
                        MmkvUtil.getString("gkfwtc", "user_nick_name", "")
                    val gkNumber =
                        MmkvUtil.getString("gkfwtc", "user_gkh_number", "")

                    // A follow request is sent only when the item has a content id and isFollow is
                    // "0"; an item already marked followed does nothing.
                    if (!data.contentId.isNullOrEmpty() && data.isFollow == "0") {
                        // position is passed through so that followSaveOrDel can update this same
                        // row when the presenter reports the result.
                        mPresenter.followSaveOrDel(
                            data.nickname,
                            1,
                            userName,
                            nickName,
                            data.username,
                            gkNumber,
                            data.gkNumber,
                            position
                        )
                    }
                }
                2 -> {
                    val mBundle = Bundle()
                    mBundle.putString("username", data.username)
                    SkipRouterUtil.skip("/gkfwtc/other_personal_center", mBundle)

                }
            }
        }
    }

    /**
     * Runs on every visibility change whatever isVisible is, so each change issues a fresh
     * first-page request.
     */
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)
        val timestamp = System.currentTimeMillis()
        mPresenter.getCircleWork(true, timestamp.toString(), "", workType)
    }

    override fun createPresenter(): GkMainCirclePresenter {
        return GkMainCirclePresenter()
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

    /**
     * If rows were 10, a refresh returning 10 items replaces the list and enables load-more, 7
     * items disables it, and 0 items shows the empty view instead of the list.
     */
    override fun provideWorkData(data: List<PersonalFxDataRecord>, isRefresh: Boolean) {
        if (isRefresh) {
            adapter.setList(data.toMutableList())
            if (data.isNotEmpty()) {
                if (data.size >= mPresenter.rows) {
                    view!!.findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(true)
                } else {
                    view!!.findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(false)
                }
                view?.findViewById<RecyclerView>(R.id.rv_list)?.setVisibility(View.VISIBLE)
                view?.findViewById<RelativeLayout>(R.id.rl_empty)?.setVisibility(View.GONE)
            } else {
                view!!.findViewById<RelativeLayout>(R.id.rl_empty).setVisibility(View.VISIBLE)
                view!!.findViewById<RecyclerView>(R.id.rv_list).setVisibility(View.GONE)
            }
        } else {
            // Appended pages never touch the empty view; a page shorter than rows turns load-more
            // off, ending paging.
            adapter.addData(data.toMutableList())
            if (data.size >= mPresenter.rows) {
                view!!.findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(true)
            } else {
                view!!.findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(false)
            }
        }
    }

    override fun followSaveOrDel(status: Int, position: Int) {
        //关注或取消关注成功，更新布局
        if (position >= 0 && position < adapter.data.size) {
            // Stored as a string so it matches the "0" check made before following.
            adapter.data[position].isFollow = status.toString()
            adapter.notifyItemChanged(position)
        }
    }

    override fun onDestroy() {
        // Releases presenter work and the bus subscription before the base class tears down.
        mPresenter.releaseDispose()
        RxSubscriptions.remove(disposable)
        super.onDestroy()
    }

    private fun registerRxBus() {
        disposable = RxBus.getDefault()?.toObservable(RxEventEntity::class.java)?.subscribe(
            Consumer<RxEventEntity> {
                // Event type 54 triggers a full reload from the current time; all other event
                // types are ignored.
                if(it.type == 54){
                    val timestamp = System.currentTimeMillis()
                    mPresenter.getCircleWork(true, timestamp.toString(), "", workType)
                }
            }
        )
        RxSubscriptions.add(disposable)
    }

    /**
     * Live and like callbacks from the shared contract are left empty because this list only shows
     * work data.
     */
    override fun provideLiveData(data: List<PersonalCenterLiveListRecord>, isRefresh: Boolean) {

    }

    override fun addWorksLikeSuccess(status: Boolean, workId: String?) {

    }
}
