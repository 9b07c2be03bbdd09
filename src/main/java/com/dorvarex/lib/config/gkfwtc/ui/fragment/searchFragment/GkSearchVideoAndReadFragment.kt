/*
 * Shows the works that match the host search activity's query in a two-column staggered grid, and
 * pages through them using the timestamp of the last loaded item as a cursor. A pull-to-refresh,
 * every visibility change and an RxBus type-7 event with no payload all ask the presenter for a
 * fresh first page. Results come back through provideWorkData, which either replaces or appends
 * the adapter list. Taps on the like control go to the presenter, whose success callback posts a
 * type-7 event carrying workId and likeFlag. This fragment's own subscriber catches that event,
 * patches the matching item and posts type 3.
 */
package com.dorvarex.lib.config.gkfwtc.ui.fragment.searchFragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkMainSearchPeopleDate
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkMainSearchProductDate
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalCenterLiveListRecord
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord
import com.dorvarex.lib.config.gkfwtc.mvp.contract.GkMainSearchContract
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.GkMainSearchPresenter
import com.dorvarex.lib.config.gkfwtc.ui.activity.GkMainSearchActivity
import com.dorvarex.lib.config.gkfwtc.ui.adapter.searchAdapter.GkSearchWorkAdapter
import com.dorvarex.lib.config.gkfwtc.ui.helper.FileProgressChangeEvent
import com.dorvarex.lib.config.gkfwtc.utils.ModuleSkipUtils
import com.dorvarex.lib.config.platform.base.BaseLazyMvpFragment
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.dorvarex.lib.sdk.bus.RxSubscriptions
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.gkfwtc_fragment_search_live.*
import org.greenrobot.eventbus.Subscribe

class GkSearchVideoAndReadFragment : BaseLazyMvpFragment<GkMainSearchContract.GkMainSearchView, GkMainSearchPresenter>(),
    GkMainSearchContract.GkMainSearchView {

    companion object {

        private const val WORK_TYPE = "workType"

        /**
         * workType defaults to 1 and is read back lazily by the workType property.
         */
        fun newInstance(workType: Int? = 1): GkSearchVideoAndReadFragment {
            return GkSearchVideoAndReadFragment().apply {
                arguments = bundleOf(
                    WORK_TYPE to workType
                )
            }
        }
    }

    /**
     * Holds the RxBus subscription, which is created in initView and removed again in onDestroy.
     */
    private var disposable: Disposable? = null
    private val adapter: GkSearchWorkAdapter by lazy { GkSearchWorkAdapter() }
    /**
     * Copied from the activity only by the refresh and load-more listeners; the type-7 reload
     * without a payload reuses whatever value was last copied.
     */
    private var searchString = ""

    /**
     * Index of the last item opened for detail, and -1 until one is opened; onEvent uses it to
     * update that item's reading progress.
     */
    private var mPosition = -1

    /**
     * Falls back to 1 when there are no arguments or the key is absent.
     */
    private val workType: Int by lazy { arguments?.getInt(WORK_TYPE, 1) ?: 1 }

    override fun getContentLayoutId(): Int = R.layout.gkfwtc_fragment_search_live

    override fun initView(rootView: View) {
        registerRxBus()
        // The host must be a GkMainSearchActivity, or this cast throws.
        val activity = activity as GkMainSearchActivity

        gkfwtc_refreshLayout.setEnableAutoLoadMore(false)
        gkfwtc_refreshLayout.setEnableRefresh(true)
        gkfwtc_refreshLayout.setOnLoadMoreListener {
            searchString = activity.searchString
            // Load-more is only enabled after provideWorkData received a full, non-empty page, so
            // a last item exists here; a null timestamp throws.
            val timeStamp = adapter.data[adapter.data.size - 1].timestamp!!
            mPresenter.getSearchWork(false, searchString, timeStamp, workType)
        }
        gkfwtc_refreshLayout.setOnRefreshListener {
            searchString = activity.searchString
            // The current time as cursor asks for the newest first page.
            val timeStamp = System.currentTimeMillis()
            mPresenter.getSearchWork(true, searchString, timeStamp, workType)
        }
        rv_list.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        rv_list.adapter = adapter
        // Type 0 opens the work's detail, and type 1 toggles its like.
        adapter.setOnItemClickListener { position, type, bean ->
            when (type) {
                0 -> {
                    mPosition = position
                    val bundle = Bundle().apply {
                        this.putString("worksId", bean.contentId)
                    }
                    ModuleSkipUtils.handleNeedLoginSkip(this@GkSearchVideoAndReadFragment.activity as GkMainSearchActivity, "/mine/shoucang", "/gkfwtc/work_deatil", bundle)
                }
                1 -> {
                    val id = bean.contentId
                    if (!id.isNullOrEmpty()) {
                        // Only "0" counts as not liked, so any other value, null included, cancels
                        // the like. The list itself changes only once the success callback's event
                        // arrives.
                        if (bean.isLike == "0") {
                            mPresenter.addWorksLike(id)
                        } else {
                            mPresenter.cancelWorksLike(id)
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on both show and hide, reloading the first page each time.
     */
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)
        val activity = activity as GkMainSearchActivity
        val timeStamp = System.currentTimeMillis()
        mPresenter.getSearchWork(true, activity.searchString,timeStamp, workType)
    }

    /**
     * 注册Rxbus
     */
    private fun registerRxBus() {
        // Receives every RxEventEntity, but only type 7 is acted on.
        disposable = RxBus.getDefault()?.toObservable(RxEventEntity::class.java)?.subscribe { event ->
            when (event.type) {
                7 -> {
                    val data = event.`object` as Bundle?
                    if (data != null) {
                        // A payload without workId throws here.
                        val refreshWorkId = data.getString("workId")!!
                        val position = getCurrentPosition(refreshWorkId)
                        // Events for works that are not in this list are ignored.
                        if (position != -1) {
                            val likeFlag = data.getInt("likeFlag", 0)
                            // Turns the 0/1 flag into the string form that refreshData compares
                            // against "0".
                            refreshData(likeFlag.toString(), position)
                        }
                    } else {
                        val timeStamp = System.currentTimeMillis()
                        mPresenter.getSearchWork(true, searchString, timeStamp, workType)
                    }
                }
            }
        }
        RxSubscriptions.add(disposable)
    }

    /**
     * Sets isLike and moves likeNum by one, flooring at zero: an unlike with likeNum 1 gives 0,
     * and with likeNum 0 it gives -1, which is clamped to 0. An out-of-range position skips the
     * change, but the adapter is still notified and type 3 is still posted.
     */
    fun refreshData(likeFlag: String, position: Int) {

        if (adapter.data.size > position) {
            val bean = adapter.data[position]
            bean.isLike = likeFlag
            if (likeFlag == "0") {
                if (bean.likeNum != null) {
                    val num = bean.likeNum!!.minus(1)
                    bean.likeNum = if (num <= 0) 0 else num
                }
            } else {
                if (bean.likeNum != null) {
                    bean.likeNum = bean.likeNum!!.plus(1)
                }
            }
        }
        adapter.notifyDataSetChanged()
        RxBus.getDefault()?.post(RxEventEntity(3))
    }

    /**
     * 获取有有改变的数据的位置
     */
    private fun getCurrentPosition(id: String): Int {
        // Linear scan in which the first item with a matching contentId wins.
        adapter.data.forEachIndexed { index, personalLwActivityRecord ->
            if (personalLwActivityRecord.contentId == id) {
                return index
            }
        }
        return -1
    }

    override fun createPresenter(): GkMainSearchPresenter = GkMainSearchPresenter()

    override fun showToast(msg: String?) {
        MyToastUtil.show(msg)
    }

    override fun provideLiveData(data: List<PersonalCenterLiveListRecord>, isRefresh: Boolean) {
        // NO OP
    }

    /**
     * A page at least as large as the presenter's rows may have more behind it. With rows 10, a
     * page of 10 enables load-more and a page of 7 disables it.
     */
    override fun provideWorkData(data: List<PersonalFxDataRecord>, isRefresh: Boolean) {
        if (isRefresh) {
            adapter.setList(data.toMutableList())
            if (data.isNotEmpty()) {
                if (data.size >= mPresenter.rows) {
                    gkfwtc_refreshLayout.setEnableLoadMore(true)
                } else {
                    gkfwtc_refreshLayout.setEnableLoadMore(false)
                }
                rv_list?.visibility = View.VISIBLE
                rl_empty?.visibility = View.GONE
            } else {
                // An empty refresh swaps the grid for the empty view; an empty load-more only
                // disables further paging.
                rl_empty.visibility = View.VISIBLE
                rv_list.visibility = View.GONE
            }
        } else {
            adapter.addData(data.toMutableList())
            if (data.size >= mPresenter.rows) {
                gkfwtc_refreshLayout.setEnableLoadMore(true)
            } else {
                gkfwtc_refreshLayout.setEnableLoadMore(false)
            }
        }
    }

    override fun providePeopleData(data: List<GkMainSearchPeopleDate>, isRefresh: Boolean) {
        // NoOp
    }

    override fun provideProductData(data: List<GkMainSearchProductDate>, isRefresh: Boolean) {
        // NoOp
    }

    /**
     * A true status becomes likeFlag 1 and false becomes 0. The work's state changes only through
     * this type-7 broadcast, which every subscriber receives, this fragment included.
     */
    override fun addWorksLikeSuccess(status: Boolean, id: String?) {
        val bundle = Bundle()
        bundle.putString("workId", id)
        bundle.putInt("likeFlag", if (status) 1 else 0)
        RxBus.getDefault()?.post(RxEventEntity(7, bundle))
    }

    override fun followSaveOrDel(status: Int, position: Int) {
        // NoOp
    }

    /**
     * The presenter's callbacks below drive the refresh layout's paging switch and stop its
     * refresh and load-more indicators.
     */
    override fun setLoadMoreEnable(enable: Boolean) {
        gkfwtc_refreshLayout.setEnableLoadMore(enable)
    }

    override fun hideLoadMore() {
        gkfwtc_refreshLayout.finishLoadMore()
    }

    override fun hideRefresh() {
        gkfwtc_refreshLayout.finishRefresh()
    }

    @Subscribe
    fun onEvent(eventBus: FileProgressChangeEvent) {
        // Only workType 5 tracks reading progress.
        if (workType != 5) return
        val fileProgressBean = eventBus.fileProgressBean
        // Applies only when mPosition indexes a loaded item whose first read file has the same id
        // as the event's file.
        if (adapter.data.size > mPosition && adapter.data.get(mPosition) != null && adapter.data.get(mPosition).readFiles!!.size > 0 && adapter.data.get(mPosition).readFiles?.get(0) != null && fileProgressBean!!.id == adapter.data.get(mPosition).readFiles?.get(0)!!.id) {
            // A missing annotation URL keeps the stored one, while page and progress are always
            // overwritten.
            if (!fileProgressBean.annotationUrl.isNullOrEmpty()) {
                adapter.data.get(mPosition).readFiles?.get(0)?.annotationUrl = fileProgressBean!!.annotationUrl
            }
            adapter.data.get(mPosition).readFiles?.get(0)?.page = fileProgressBean!!.currPage
            adapter.data.get(mPosition).readFiles?.get(0)?.process = fileProgressBean!!.percentage
            adapter.notifyItemChanged(mPosition)
        }
    }

    override fun onDestroy() {
        // Releases the presenter's subscriptions and this fragment's RxBus subscription before the
        // base teardown.
        mPresenter.releaseDispose()
        RxSubscriptions.remove(disposable)
        super.onDestroy()
    }
}
