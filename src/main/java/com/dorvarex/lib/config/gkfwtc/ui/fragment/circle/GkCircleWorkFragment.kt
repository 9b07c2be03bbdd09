/*
 * Shows a paged two-column grid of works for one work type, loading pages through
 * GkMainCirclePresenter and receiving them in provideWorkData. A refresh sends the current time as
 * the cursor, and load more sends the timestamp of the last loaded item. A like tap goes to the
 * presenter, and addWorksLikeSuccess then posts an RxBus event of type 7. This fragment's own
 * subscription picks that event up, finds the item by id and adjusts its like state and count in
 * refreshData. mPosition remembers the last opened item so that FileProgressChangeEvent can update
 * that item's first read file. initView registers both event buses and onDestroy unregisters them.
 */
package com.dorvarex.lib.config.gkfwtc.ui.fragment.circle

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalCenterLiveListRecord
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord
import com.dorvarex.lib.config.gkfwtc.mvp.contract.GkMainCircleContract
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.GkMainCirclePresenter
import com.dorvarex.lib.config.gkfwtc.ui.activity.PersonalChangeActivity
import com.dorvarex.lib.config.gkfwtc.ui.adapter.GkCircleWorkAdapter
import com.dorvarex.lib.config.gkfwtc.ui.helper.FileProgressChangeEvent
import com.dorvarex.lib.config.gkfwtc.utils.ModuleSkipUtils
import com.dorvarex.lib.config.platform.base.BaseLazyMvpFragment
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.dorvarex.lib.sdk.bus.RxSubscriptions
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.gkfwtc_fragment_circle_live.*
import org.greenrobot.eventbus.Subscribe

class GkCircleWorkFragment : BaseLazyMvpFragment<GkMainCircleContract.GkMainCircleView, GkMainCirclePresenter>(), GkMainCircleContract.GkMainCircleView {

    private val adapter by lazy {
        GkCircleWorkAdapter()
    }


    /**
     * Read once from the arguments, falling back to 1 when there are none; a null passed to
     * newInstance also yields 1, because Bundle.getInt returns the default for a null value.
     */
    private val workType: Int by lazy {
        arguments?.getInt(WORK_TYPE, 1) ?: 1
    }
    private var disposable: Disposable? = null
    /**
     * Stays -1 until an item is opened; after that it is the adapter index that onEvent updates.
     */
    private var mPosition = -1

    override fun getContentLayoutId(): Int = R.layout.gkfwtc_fragment_circle_live

    override fun createPresenter(): GkMainCirclePresenter {
        return GkMainCirclePresenter()
    }

    override fun initView(view: View?) {
        registerRxBus()
        MyEventUtils.register(this)
        gkfwtc_refreshLayout.setEnableAutoLoadMore(false)
        gkfwtc_refreshLayout.setEnableRefresh(true)
        // The cursor for the next page is the timestamp of the last item already in the adapter,
        // and false makes provideWorkData append rather than replace.
        gkfwtc_refreshLayout.setOnLoadMoreListener {
            mPresenter.getCircleWork(false, adapter.data[adapter.data.size - 1].timestamp!!.toString(), "", workType)
        }
        gkfwtc_refreshLayout.setOnRefreshListener {
            // A refresh uses the current time as the cursor, and true makes provideWorkData
            // replace the list.
            mPresenter.getCircleWork(true, System.currentTimeMillis().toString(), "", workType)
        }
        rv_list.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        rv_list.adapter = adapter
        // Type 0 opens the work detail and remembers its position, while type 1 toggles the like.
        adapter.setOnItemClickListener { position, type, bean ->
            when (type) {
                0 -> {
                    mPosition = position
                    val bundle = Bundle()
                    bundle.putString("worksId", bean.contentId)
                    bundle.putInt("workType", workType)
                    ModuleSkipUtils.handleNeedLoginSkip(
                        activity as PersonalChangeActivity,
                        "/mine/shoucang",
                        "/gkfwtc/work_deatil",
                        bundle
                    )
                }

                1 -> {
                    //点赞
                    if (!bean.contentId.isNullOrEmpty()) {
                        // "0" is treated as not liked, so the tap adds a like; any other value
                        // cancels it.
                        if (bean.isLike == "0") {
                            mPresenter.addWorksLike(bean.contentId)
                        } else {
                            mPresenter.cancelWorksLike(bean.contentId)
                        }
                    }
                }

            }

        }
    }

    /**
     * Reloads the first page on every visibility change, in both directions.
     */
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)
        mPresenter.getCircleWork(true, System.currentTimeMillis().toString(), "", workType)
    }


    private fun registerRxBus() {
        // Handles only type 7. A bundle carries one work's new like state, while a null object
        // reloads the whole first page.
        disposable = RxBus.getDefault()?.toObservable(RxEventEntity::class.java)?.subscribe {
            when (it.type) {
                7 -> {
                    val bundle = it.`object` as Bundle?
                    if (bundle != null) {
                        val workId = bundle.getString("workId")!!
                        val position = getCurrentPosition(workId)
                        if (position != -1) {
                            // The int flag becomes "1" or "0", the same form that isLike holds.
                            refreshData(bundle.getInt("likeFlag", 0).toString(), position)
                        }
                    } else {
                        mPresenter.getCircleWork(
                            true,
                            System.currentTimeMillis().toString(),
                            "",
                            workType
                        )
                    }
                }
            }
        }
        // Registered here so that onDestroy can remove the same disposable.
        RxSubscriptions.add(disposable);
    }


    /**
     * 更新指定位置作品的点赞状态与点赞数，并通知刷新
     */
    fun refreshData(likeFlag: String, position: Int) {
        // An out-of-range position skips the update, but the adapter is still notified and the
        // type 3 event is still posted. For example, a likeNum of 5 becomes 6 on a like and 4 on
        // an unlike, and a likeNum of 0 stays 0 on an unlike because the count is clamped.
        if (adapter.data.size > position) {
            adapter.data[position].isLike = likeFlag
            val beforeLikeNum = adapter.data[position].likeNum
            if (likeFlag == "0") {
                if (beforeLikeNum != null) adapter.data[position].likeNum =
                    if (beforeLikeNum - 1 <= 0) 0 else (beforeLikeNum - 1)
            } else {
                if (beforeLikeNum != null) adapter.data[position].likeNum = beforeLikeNum + 1
            }
        }
        adapter.notifyDataSetChanged()
        RxBus.getDefault()?.post(RxEventEntity(3))
    }

    /**
     * Linear scan that returns the index of the first item whose contentId matches, or -1 if none
     * does.
     */
    private fun getCurrentPosition(thoughtId: String): Int {
        var index = 0
        for (item in adapter.data) {
            if (item.contentId == thoughtId) return index
            index++
        }
        return -1
    }

    companion object {
        private const val WORK_TYPE = "workType"
        fun newInstance(workType: Int? = 1): GkCircleWorkFragment {
            return GkCircleWorkFragment().apply {
                arguments = bundleOf(WORK_TYPE to workType)
            }
        }
    }

    override fun followSaveOrDel(status: Int, position: Int) {

    }

    override fun showToast(msg: String?) {
        MyToastUtil.show(msg)
    }

    override fun provideLiveData(
        list: List<PersonalCenterLiveListRecord>,
        isRefresh: Boolean
    ) {
    }

    override fun provideWorkData(list: List<PersonalFxDataRecord>, isRefresh: Boolean) {
        // On a refresh the list is replaced and an empty result shows rl_empty; otherwise the page
        // is appended. Load more stays on only when a full page arrives: with rows 10, a page of
        // 10 enables it and a page of 7 disables it.
        if (isRefresh) {
            adapter.setList(list.toMutableList())
            if (list.isNotEmpty()) {
                if (list.size >= mPresenter.rows) {
                    gkfwtc_refreshLayout.setEnableLoadMore(true)
                } else {
                    gkfwtc_refreshLayout.setEnableLoadMore(false)
                }
                rv_list?.visibility = View.VISIBLE
                rl_empty?.visibility = View.GONE
            } else {
                rl_empty.visibility = View.VISIBLE
                rv_list.visibility = View.GONE
            }
        } else {
            adapter.addData(list.toMutableList())
            if (list.size >= mPresenter.rows) {
                gkfwtc_refreshLayout.setEnableLoadMore(true)
            } else {
                gkfwtc_refreshLayout.setEnableLoadMore(false)
            }
        }
    }

    /**
     * True becomes likeFlag 1 and false becomes 0. The posted type 7 event comes back through
     * registerRxBus, which updates the matching item.
     */
    override fun addWorksLikeSuccess(status: Boolean, bean: String?) {
        val bundle = Bundle()
        bundle.putString("workId", bean)
        bundle.putInt("likeFlag", if (status) 1 else 0)
        RxBus.getDefault()?.post(RxEventEntity(7, bundle))
    }


    override fun setLoadMoreEnable(isHave: Boolean) {
        gkfwtc_refreshLayout.setEnableLoadMore(isHave)
    }

    override fun hideLoadMore() {
        gkfwtc_refreshLayout.finishLoadMore()
    }

    override fun hideRefresh() {
        gkfwtc_refreshLayout.finishRefresh()
    }

    @Subscribe
    fun onEvent(eventBus: FileProgressChangeEvent) {
        // Reading progress is tracked only for work type 5.
        if (workType != 5) return
        val fileProgressBean = eventBus.fileProgressBean
        // Skips the update when nothing has been opened yet or when the remembered index no longer
        // fits the current data.
        if (mPosition < 0 || adapter.data == null || adapter.data.size <= mPosition || adapter.data[mPosition] == null) return
        if (adapter.data[mPosition].readFiles!!.size <= 0 || adapter.data[mPosition].readFiles?.get(
                0
            ) == null
        ) return
        // Applies the event only when its id matches the first read file of the remembered item.
        if (fileProgressBean.id != adapter.data[mPosition].readFiles?.get(0)?.id) return
        // An empty annotationUrl keeps the old one, but page and progress are always overwritten.
        if (!fileProgressBean.annotationUrl.isNullOrEmpty()) {
            adapter.data[mPosition].readFiles?.get(0)?.annotationUrl =
                fileProgressBean.annotationUrl
        }
        adapter.data[mPosition].readFiles?.get(0)?.page = fileProgressBean.currPage
        adapter.data[mPosition].readFiles?.get(0)?.process = fileProgressBean.percentage
        adapter.notifyItemChanged(mPosition)
    }

    override fun onDestroy() {
        // Releases the presenter, then both event buses, before the base teardown runs.
        mPresenter.releaseDispose()
        MyEventUtils.unregister(this)
        RxSubscriptions.remove(disposable)
        super.onDestroy()
    }
}
