/*
 * Shows the works the user has liked in a two-column staggered grid, with pull-to-refresh and no
 * paging. `initData` loads with type 1, while pull-to-refresh and bus events 6 and 7 reload with
 * type 2. The presenter answers through `getListSuccess`, which replaces `mList` and switches
 * between the grid and the empty view. Tapping like sends add or cancel to the presenter, and
 * `addWorksLikeSuccess` posts bus event 7. This same activity subscribes to event 7, so its own
 * like change triggers a reload. The subscription is made in `onCreate` and removed in
 * `onDestroy`.
 */
package com.dorvarex.lib.config.gkfwtc.ui.activity

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.githang.statusbar.StatusBarCompat
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalCenterWorkListRecord
import com.dorvarex.lib.config.gkfwtc.mvp.contract.LifeCircleLikeDetailsContract
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.LifeCircleLikeDetailsPresenter
import com.dorvarex.lib.config.gkfwtc.ui.adapter.LifeCircleLikeDetailsAdapter
import com.dorvarex.lib.config.gkfwtc.utils.ModuleSkipUtils
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.dorvarex.lib.sdk.bus.RxSubscriptions
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.gkfwtc_activity_life_circle_like_details.*

/***
 * Description：我赞过的
 */
class LifeCircleLikeDetailsActivity : BaseMvpActivity<LifeCircleLikeDetailsContract.LifeCircleLikeDetailsView,
        LifeCircleLikeDetailsPresenter>(), LifeCircleLikeDetailsContract.LifeCircleLikeDetailsView {

    private val adapter by lazy { LifeCircleLikeDetailsAdapter() }
    // Backing list for the adapter; click positions and `refreshData` index into it, so it must
    // stay identical to what `setList` was given.
    private val mList = arrayListOf<PersonalCenterWorkListRecord>()
    private var disposable: Disposable? = null
    private var username: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribes right after base creation, so events posted while this screen exists trigger
        // reloads.
        registerRxBus()
    }

    override fun getBundleExtras(extras: Bundle?) {
    }

    override fun getContentLayoutId(): Int {
        return R.layout.gkfwtc_activity_life_circle_like_details
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun initView() {

        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
        titleLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))

        username = intent.getStringExtra("username")
        // Only pull-to-refresh is enabled; every load replaces the whole list rather than
        // appending a page.
        refreshLayout.setEnableRefresh(true).setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener(PCOnRefreshListener())
        rlv.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        rlv.adapter = adapter
        // Only these three child ids deliver clicks to the listener below.
        adapter.addChildClickViewIds(R.id.workItemView, R.id.tvLike, R.id.img)
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.workItemView -> {
                    goWorkDetail(mList[position])
                }
                R.id.tvLike -> {
                    //点赞取消点赞相关逻辑
                    if (mList[position].likeFlag == 0) {
                        //去点赞
                        mPresenter.addWorksLike(mList[position].id)
                    } else {
                        //取消点赞
                        mPresenter.cancelWorksLike(mList[position].id)
                    }
                }
                R.id.img -> {
                    // Items with `fileType` 2 open the video player on `urlPath`; every other type
                    // opens the work detail, like the item tap.
                    if (mList[position].fileType == 2) {
                        BaseVideoPlayerActivity.navigator(this, mList[position].urlPath, true)
                    } else {
                        goWorkDetail(mList[position])
                    }
                }
            }
        }
    }


    override fun initData() {
        // The first load passes 1, while refreshes pass 2; the presenter decides what each value
        // means.
        refresh(1)
    }

    override fun createPresenter(): LifeCircleLikeDetailsPresenter {
        return LifeCircleLikeDetailsPresenter()
    }

    fun refresh(type: Int) {
        mPresenter?.likeList(type)
    }

    inner class PCOnRefreshListener : OnRefreshListener {
        override fun onRefresh(layout: RefreshLayout) {
            // Reloads only if the layout reports it is actually refreshing.
            if (layout.isRefreshing) {
                refresh(2)
            }
        }
    }

    override fun finishRefresh() {
        // Ends the pull-to-refresh animation and marks it successful.
        refreshLayout.finishRefresh(true)
    }

    override fun addWorksLikeSuccess(isLike: Boolean, wordId: String?) {
        //通知作品详情页更新
        RxBus.getDefault()?.post(RxEventEntity(7, Bundle().apply {
            putString("workId", wordId)
            putInt("likeFlag", if (isLike) 1 else 0)
        }))

    }

    override fun getListSuccess(data: ArrayList<PersonalCenterWorkListRecord>) {
        // Replaces the list wholesale, then hands the same list object to the adapter.
        mList.clear()
        mList.addAll(data)
        adapter.setList(mList)
        dataIsNull()
    }

    private fun dataIsNull() {
        // An empty result hides the grid and shows the no-data layout; any item reverses that.
        if (mList.size > 0) {
            cltNoData.visibility = View.GONE
            rlv.visibility = View.VISIBLE
        } else {
            cltNoData.visibility = View.VISIBLE
            rlv.visibility = View.GONE
        }
    }


    /**
     * 更新数据
     */
    fun refreshData(likeFlag: Int, position: Int) {
        // A position out of range is ignored, but the adapter is still notified. Unliking lowers
        // `likeNum` by one, clamped at 0 (1→0, and 0→-1→0); liking adds one; a null `likeNum`
        // stays null.
        if (mList.size > position) {
            mList[position].let {
                it.likeFlag = likeFlag
                if (likeFlag == 0) {
                    it.likeNum?.let { num ->
                        val count = num - 1
                        it.likeNum = if (count <= 0) 0 else count
                    }
                } else {
                    it.likeNum?.let { num ->
                        it.likeNum = num + 1
                    }
                }
            }
        }
        // Redraws every item, since only the model was changed and no single position was
        // reported.
        adapter.notifyDataSetChanged()
    }

    /**
     * 跳转作品详情
     */
    private fun goWorkDetail(data: PersonalCenterWorkListRecord) {
        val bundle = Bundle()
        // Passes the work id under "worksId" with `isWorks` true, and routes through
        // `handleNeedLoginSkip` with the two route strings below.
        bundle.putString("worksId", data.id)
        bundle.putBoolean("isWorks", true)
        ModuleSkipUtils.handleNeedLoginSkip(this,
                "/gkfwtc/main/rce",
                "/gkfwtc/work_deatil",
                bundle)
    }

    private fun registerRxBus() { //添加RxBus订阅事件
        // Receives every `RxEventEntity` on the bus; types 6 and 7 both reload with type 2, and
        // all others are ignored.
        disposable = RxBus.getDefault()?.toObservable(RxEventEntity::class.java)
                ?.subscribe { t ->
                    when (t.type) {
                        6 -> {
                            //刷新
                            refresh(2)
                        }
                        7 -> {
                            //刷新
                            refresh(2)
                        }
                    }

                }
        // Tracked in `RxSubscriptions` so that `onDestroy` can remove it again.
        RxSubscriptions.add(disposable)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the subscription after the base teardown, so events stop triggering reloads on a
        // destroyed screen.
        RxSubscriptions.remove(disposable)
    }
}
