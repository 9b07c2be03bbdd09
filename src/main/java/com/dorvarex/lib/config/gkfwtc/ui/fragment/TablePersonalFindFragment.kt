/*
 * Shows a vertically paged feed of works (video rows, readable-file rows and ad rows) and drives
 * playback as the user swipes through it. Feed pages are requested with refFxDataList using tag
 * values 1 to 4, and results come back through loadFxData, which branches on the same set of
 * values. loadFxData fills or extends the adapter, gives the list to the host activity's play
 * controller, and schedules a delayed start of the current video. CustomLayoutManager page
 * callbacks start, pause and stop the current row's player. The player pool and the shared feed
 * timestamps live on the host PersonalChangeActivity, and the fragment casts its activity to that
 * type throughout.
 */
package com.dorvarex.lib.config.gkfwtc.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.rongcloud.rce.kit.agk.util.obtainGkWorksDataInfoMessage
import cn.rongcloud.rce.kit.agk.util.shareMessageToRce
import cn.rongcloud.rce.lib.enterLiveRoom
import com.aliyun.player.bean.InfoBean
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.norrinix.loader.ReaperAdSDK
import com.norrinix.loader.adspace.ReaperExpressAdSpace
import com.norrinix.loader.listener.DrawFeedExpressAdCallBack
import com.norrinix.loader.listener.DrawFeedExpressAdListener
import com.norrinix.loader.listener.DrawFeedExpressAdListenerImpl
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.LiveStatusData
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord
import com.dorvarex.lib.config.gkfwtc.mvp.bean.QueryWorksDetailData
import com.dorvarex.lib.config.gkfwtc.mvp.contract.PersonalVideoContract
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.PersonalVideoPresenter
import com.dorvarex.lib.config.gkfwtc.ui.activity.PersonalChangeActivity
import com.dorvarex.lib.config.gkfwtc.ui.adapter.PersonalDetailOnItemClickListener
import com.dorvarex.lib.config.gkfwtc.ui.adapter.PersonalWorksDetailAdapter
import com.dorvarex.lib.config.gkfwtc.ui.helper.AppStoreHelper
import com.dorvarex.lib.config.gkfwtc.ui.helper.FileProgressChangeEvent
import com.dorvarex.lib.config.gkfwtc.utils.DimenUtils
import com.dorvarex.lib.config.gkfwtc.utils.FileUtil
import com.dorvarex.lib.config.gkfwtc.utils.GlobalTimerUtils
import com.dorvarex.lib.config.gkfwtc.utils.comment.GkfwtcCommentsPopup
import com.dorvarex.lib.config.gkfwtc.utils.player.AliPlayerPool
import com.dorvarex.lib.config.gkfwtc.utils.player.CustomLayoutManager
import com.dorvarex.lib.config.gkfwtc.utils.player.PlayerListener
import com.dorvarex.lib.config.gkfwtc.widget.GkfwtcWorkDetailsMoreFunctionPop
import com.dorvarex.lib.config.platform.base.BaseLazyMvpFragment
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.dorvarex.lib.sdk.bus.RxSubscriptions
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.ArrayList
import java.util.LinkedList
import java.util.Timer
import java.util.TimerTask

class TablePersonalFindFragment :
    BaseLazyMvpFragment<PersonalVideoContract.PersonalVideoView, PersonalVideoPresenter>(),
    PersonalVideoContract.PersonalVideoView, CustomLayoutManager.OnViewPagerListener, PlayerListener {
    /**
     * Each read casts the host activity again, so it throws if the fragment is detached or hosted
     * by any other activity.
     */
    val pool: AliPlayerPool
        get() = (activity as PersonalChangeActivity).getPool()

    /**
     * Set true whenever a new page of data arrives. onPlayVideo clears it, so each arrival starts
     * playback at most once.
     */
    var bNotify = false
    /**
     * Index of the page last reported by onPageSelected. Ad playback, visibility pause/resume,
     * error retry and file-progress updates all act on this row.
     */
    var position = 0
    /**
     * Copy of position that the delayed playback in onPlayVideo reads.
     */
    var position1 = 0
    private var pageSize = 10
    /**
     * Seed list. With intent tag 0 it holds the activity's single bean. After a refresh it holds
     * the fresh results plus one blank trailing record.
     */
    private var findList = ArrayList<PersonalFxDataRecord>()
    private var disposable: Disposable? = null

    val TAG: String = "TablePersonalFindFragment"
    /**
     * Kept after showing so the popup's own list can be refreshed by allowDownloadSuccess.
     */
    private var forwardPop: BasePopupView? = null
    /**
     * Intent tag read from the activity. 0 means the feed starts from the activity's current bean.
     */
    private var tag = 0
    /**
     * Passes the current row back to the activity, or null when the adapter has no rows.
     */
    fun getDataList() {
        if (adapter.dataList.size > 0) {
            (activity as PersonalChangeActivity?)?.setBean(adapter.dataList[position])
        } else {
            (activity as PersonalChangeActivity?)?.setBean(null)
        }
    }

    /**
     * Global timer that initStart ticks once a second while the fragment is visible.
     */
    private var mInstance: GlobalTimerUtils? = null
    /**
     * Built on first access. It reads pool, so it must not be touched before the fragment is
     * attached to PersonalChangeActivity.
     */
    val adapter: PersonalWorksDetailAdapter by lazy {
        PersonalWorksDetailAdapter(pool, requireActivity())
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_personal_find
    }

    /**
     * The event-bus registration made here is undone only in onDestroy, so it lasts across view
     * recreation.
     */
    override fun initView(rootView: View?) {
        MyEventUtils.register(this)
        initViewD()
        mInstance = GlobalTimerUtils.getInstance()
    }

    /**
     * Configures the refresh layout and the pager-style RecyclerView, and binds row callbacks to
     * presenter calls.
     */
    private fun initViewD() {
        tag = (activity as PersonalChangeActivity?)?.getIntentTag() ?: 0
        findList.clear()
        // Only the tag 0 entry path seeds the list. Otherwise initData loads the first page from
        // the server.
        if (tag == 0) {
            (activity as PersonalChangeActivity?)?.getBean()?.let { findList.add(it) }
        }
        // Load-more starts disabled; the presenter turns it on later through setLoadMoreEnable.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRef)
            .setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRef)
            .setEnableAutoLoadMore(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRef)
            .setEnableRefresh(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRef)
            .setEnableScrollContentWhenLoaded(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRef)
            .setOnRefreshListener {
                setRefresh()
            }
        // Manual load-more sends tag 2 with the activity's stored time and recommend timestamp. It
        // is ignored while the list is empty.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRef)
            .setOnLoadMoreListener {
                if (adapter.dataList.isNotEmpty()) mPresenter.refFxDataList(
                    pageSize = pageSize,
                    tag = 2,
                    time = (activity as PersonalChangeActivity?)?.getTime(),
                    firstTimestamp = (activity as PersonalChangeActivity?)?.isRecommendTimeString
                )
            }
        // Removing the item animator keeps row changes from animating over a playing video.
        requireView().findViewById<RecyclerView>(R.id.recyclerview)
            .itemAnimator = null
        requireView().findViewById<RecyclerView>(R.id.recyclerview)
            .setDrawingCacheEnabled(true)
        requireView().findViewById<RecyclerView>(R.id.recyclerview)
            .setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH)
        (requireView().findViewById<RecyclerView>(R.id.recyclerview)
            .itemAnimator)?.changeDuration = 0
        // Preloads one neighbouring item and registers this fragment so page selection, release
        // and half-hide events reach it.
        val manager = CustomLayoutManager(activity, 1, false) // 创建布局管理
        manager.isItemPrefetchEnabled = true
        manager.setPreloadItemCount(1)
        manager.setOnViewPagerListener(this)
        requireView().findViewById<RecyclerView>(R.id.recyclerview)
            .layoutManager = manager
        requireView().findViewById<RecyclerView>(R.id.recyclerview)
            .adapter = adapter
        // Lets view holders report player events (prepared, error, state) back to this fragment.
        adapter.setOnPlayerListener(this)
        adapter.mItemClickListener = object : PersonalDetailOnItemClickListener {
            override fun closeAdv(bean: PersonalFxDataRecord?, position: Int) {
                // Scrolls to the next row only when at least two rows follow. For example, with 5
                // rows, closing the ad at 2 scrolls to 3, but closing it at 3 does nothing.
                if (adapter.dataList.size > position + 2) {
                    requireView().findViewById<RecyclerView>(R.id.recyclerview)
                        .smoothScrollToPosition(position + 1)
                }
            }

            override fun addPoints(bean: String?, position: Int) {
                bean?.let {
                    mPresenter.addPoints(
                        businessId = it,
                        type = "2"
                    )
                }
            }

            // Opens the first read file, preferring its annotation URL over its plain URL. If
            // neither is set, it shows a toast and stops.
            override fun goRead(data: PersonalFxDataRecord?, position: Int) {
                data?.readFiles?.let {
                    if (it.size > 0) {
                        val fileUrl = if (!it[0].annotationUrl.isNullOrEmpty()) {
                            it[0].annotationUrl.toString()
                        } else if (!it[0].urlPath.isNullOrEmpty()) {
                            it[0].urlPath.toString()
                        } else {
                            ""
                        }
                        if (fileUrl.isEmpty()) {
                            showToastMsg("文件地址异常，请联系管理员")
                            return
                        }
                        // The cached download path is keyed by contentId and URL. A file already
                        // on disk opens at once; otherwise it is downloaded first behind a loading
                        // dialog.
                        val saveFilePath =
                            FileUtil.getFlieDownloadSavePath(
                                data.contentId.toString(),
                                fileUrl
                            )
                        if (saveFilePath != null && File(saveFilePath).exists()) {
                            // The viewer route reads these keys: local path, type 1, file id and
                            // the saved page index.
                            val bundle = Bundle()
                            bundle.putString("filePath1", saveFilePath)
                            bundle.putInt("type", 1)
                            bundle.putString("fileId", it[0].id)
                            bundle.putInt("index", it[0].page)
                            SkipRouterUtil.skip("/gkty/openfile", bundle)
                        } else {
                            showLoading()
                            context?.let { context ->
                                FileUtil.downloadFile(
                                    context,
                                    fileUrl,
                                    data.readFiles?.get(0)?.fileName ?: "",
                                    data.readFiles!![0].fileSize,
                                    data.contentId.toString()
                                ) { filePath ->
                                    // open the downloaded file
                                    cancelLoadDialog()
                                    val bundle = Bundle()
                                    bundle.putString("filePath1", filePath.toString())
                                    bundle.putInt("type", 1)
                                    bundle.putString("fileId", data.readFiles?.get(0)?.id)
                                    bundle.putInt("index", data.readFiles?.get(0)?.page ?: 0)
                                    SkipRouterUtil.skip("/gkty/openfile", bundle)
                                }
                            }
                        }
                    }
                }
            }

            override fun goEdit(bean: PersonalFxDataRecord?, position: Int) {
            }

            // Requests a web token first; h5GetTokenSuccess then opens the goods page.
            override fun goShop(bean: PersonalFxDataRecord?, position: Int) {
                mPresenter.getH5Token(bean)
            }

            override fun goDeatil(bean: PersonalFxDataRecord?, position: Int) {
                skipToMineOne(bean?.username, bean?.contentId)
            }

            override fun goLiveWord(bean: PersonalFxDataRecord?, position: Int) {
                bean?.contentId?.let {
                    enterLiveRoom(activity, it.toInt(), null)
                }
            }

            override fun goPj(bean: PersonalFxDataRecord?, position: Int, isShowContent: Boolean) {
                bean ?: return
                // The popup reports the server's comment total on each load; the row takes it.
                GkfwtcCommentsPopup.getInstance()
                    .showDialog(requireActivity(), bean, isShowContent, GoPjCommentAction(this@TablePersonalFindFragment, position))
            }

            // Only an isLike of "0" takes the add branch. Any other value, a null bean included,
            // asks the presenter to cancel the like.
            override fun goLike(bean: PersonalFxDataRecord?, position: Int) {
                if (bean?.isLike == "0") {
                    mPresenter.addWorksLike(bean.contentId, position)
                } else {
                    mPresenter.cancelWorksLike(bean?.contentId, position)
                }
            }

            override fun goCollection(bean: PersonalFxDataRecord?, position: Int) {
                // Debounced so rapid taps send one request. A null isCollect counts as not
                // collected, and a null contentId is sent as "".
                actionDebounceHandle {
                    if (bean?.isCollect == "0" || bean?.isCollect == null) {
                        mPresenter.addWorksCollect(bean?.contentId ?: "", position)
                    } else {
                        mPresenter.cancelWorksCollect(bean?.contentId ?: "", position)
                    }
                }
            }

            // The current user's name is read from MMKV to tell the user's own works from others'.
            override fun goForward(bean: PersonalFxDataRecord?, position: Int, vpCurrentItem: Int?) {
                val userName = MmkvUtil.getString(
                    "gkfwtc",
                    "user_user_name",
                    ""
                )
                // another user's work that may not be downloaded is shared directly
                if (bean != null && userName != bean.username && bean.allowDownload == 0) {
                    bean.contentId?.let { mPresenter.addShareWork(it, bean, position) }
                    return
                }
                // The popup's callback dismisses it and opens the visibility dialog for the same
                // row.
                forwardPop =
                    GkfwtcWorkDetailsMoreFunctionPop(
                        requireActivity(),
                        bean
                    ) {
                        forwardPop?.dismiss()
                        dialogWhoSee(bean, position)
                    }
                XPopup.Builder(requireActivity())
                    .asCustom(forwardPop)
                    .show()
            }

            // Sends nothing unless all four identity fields of the author are present.
            override fun goGz(bean: PersonalFxDataRecord?, position: Int) {
                if (bean?.userRceUid != null && bean.userGkh != null && bean.roomid != null && bean.username != null) {
                    // 关注/取消关注
                    mPresenter.getAddAttentionInfo(
                        bean.userRceUid!!,
                        bean.userGkh!!,
                        bean.roomid!!,
                        bean.username!!,
                        1,
                        position
                    )
                }
            }

            // Inverts the follow state the row reports: gzStatus 1 sends status 0, and any other
            // value sends 1. The follower identity comes from MMKV, defaulting to "".
            override fun goTvGz(bean: PersonalFxDataRecord?, position: Int, gzStatus: Int) {
                var gzStatusRes = 1
                if (gzStatus == 1) {
                    gzStatusRes = 0
                }
                val gkNumberGt = MmkvUtil.getString(
                    "gkfwtc",
                    "user_gkh_number",
                    ""
                )
                val usernameGt = MmkvUtil.getString(
                    "gkfwtc",
                    "user_user_name",
                    ""
                )
                val nickNameGt = MmkvUtil.getString(
                    "gkfwtc",
                    "user_nick_name",
                    ""
                )
                if (bean?.username != null && bean.gkNumber != null && bean.nickname != null) {
                    mPresenter.addGz(
                        followed = bean.username!!,
                        followedGkNumber = bean.gkNumber!!,
                        followedNickname = bean.nickname!!,
                        gkNumber = gkNumberGt,
                        nickname = nickNameGt,
                        status = gzStatusRes.toString(),
                        username = usernameGt,
                        position = position
                    )
                }
            }

            // Lets a row close the whole host activity.
            override fun finishClose() {
                requireActivity().finish()
            }

        }

    }

    /**
     * Loads a full-screen draw video ad for the feed; nothing happens if the ad SDK is not
     * initialised. The same space id goes to both the page-view report and the ad space.
     */
    private fun initAdv() {
        if (!ReaperAdSDK.isInited()) {
            LogUtils.e(activity, "ReaperAdSDK is not init")
            return
        }
        ReaperAdSDK.getLoadManager().reportPV("5975")
        val adSpace = ReaperExpressAdSpace("5975")
        adSpace.adViewWidth =
            DimenUtils.getScreenWidthDP(activity)
        adSpace.adViewHeight = DimenUtils.getScreenHeightDP(activity)
        // Releases any previous listener, so each feed load leaves only one ad request listening.
        if (drawFeedExpressAdListenerImpl != null) {
            drawFeedExpressAdListenerImpl?.release()
            drawFeedExpressAdListenerImpl = null
        }
        drawFeedExpressAdListenerImpl =
            DrawFeedExpressAdListenerImpl(object : DrawFeedExpressAdListener {
                // Renders every loaded ad; results arrive in onRenderSuccess or onRenderFail.
                override fun onDrawFeedExpressAdLoaded(list: List<DrawFeedExpressAdCallBack>) {
                    if (list.isEmpty()) {
                        return
                    }
                    for (ad in list) {
                        ad.render()
                    }
                }

                // Destroys the earlier ads before storing the new one, so mAds keeps only the
                // latest rendered ad.
                override fun onRenderSuccess(drawFeedExpressAdCallBack: DrawFeedExpressAdCallBack) {
                    if (mAds.isNotEmpty()) {
                        for (mAd in mAds) {
                            mAd.destroy()
                        }
                        mAds.clear()
                    }
                    mAds.add(drawFeedExpressAdCallBack)
                    if (adapter.dataList.isNotEmpty()) {
                        // If the first row is an ad and is already on screen, the ad starts now,
                        // because onPageSelected may have run before any ad was ready.
                        if (position == 0 && adapter.dataList[position].type == "3") {
                            (activity as PersonalChangeActivity?)?.setTime(adapter.dataList[position].timestamp)
                            playAd()
                        }
                    }
                }

                override fun onRenderFail(
                    drawFeedExpressAdCallBack: DrawFeedExpressAdCallBack,
                    errMsg: String,
                    errCode: Int
                ) {

                }

                override fun onAdShow(drawFeedExpressAdCallBack: DrawFeedExpressAdCallBack) {

                }

                override fun onAdClicked(drawFeedExpressAdCallBack: DrawFeedExpressAdCallBack) {

                }

                override fun onFailed(requestId: String, errMsg: String) {

                }
            })
        ReaperAdSDK.getLoadManager()
            .loadDrawVideoAd(adSpace, activity, drawFeedExpressAdListenerImpl)
    }

    /**
     * Shows a full-width bottom sheet with three visibility choices, which send range 1, 3 and 2,
     * and a cancel option. handleSetWorkRange receives the result.
     */
    fun dialogWhoSee(
        bean: PersonalFxDataRecord?,
        position: Int
    ) {
        val bottomDialog = Dialog(requireActivity(), com.dorvarex.lib.sdk.R.style.common_loading_dialog_style)
        val dialogView = LayoutInflater.from(requireActivity())
            .inflate(R.layout.gkfwtc_dialog_work_detail_permission, null)
        // The sheet's window is pinned to the bottom edge, with padding removed and width set to
        // match the parent.
        bottomDialog.window!!.setGravity(Gravity.BOTTOM)
        bottomDialog.window!!.decorView.setPadding(0, 0, 0, 0)
        bottomDialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialogView.findViewById<TextView>(R.id.zj)
            .click {
                mPresenter.setWorkRange(
                    id = bean?.contentId ?: "",
                    range = 1, position = position
                )
                bottomDialog.dismiss()
            }
        dialogView.findViewById<TextView>(R.id.fs)
            .click {
                mPresenter.setWorkRange(
                    id = bean?.contentId ?: "",
                    range = 3, position = position
                )
                bottomDialog.dismiss()
            }
        dialogView.findViewById<TextView>(R.id.all)
            .click {
                mPresenter.setWorkRange(
                    id = bean?.contentId ?: "",
                    range = 2, position = position
                )
                bottomDialog.dismiss()
            }
        dialogView.findViewById<TextView>(R.id.qx)
            .click {
                bottomDialog.dismiss()
            }
        bottomDialog.setContentView(dialogView)
        bottomDialog.show()
    }

    /**
     * Pull-to-refresh clears both lists, disables load-more and requests tag 1 from the current
     * time. It then stores the new time and recommend timestamp on the activity.
     */
    private fun setRefresh() {
        adapter.dataList.clear()
        if (findList.size > 0) findList.clear()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRef)
            .setEnableLoadMore(false)
        mPresenter.refFxDataList(
            pageSize = pageSize,
            tag = 1,
            time = System.currentTimeMillis(),
            firstTimestamp = System.currentTimeMillis()
        )
        (activity as PersonalChangeActivity).setTime(System.currentTimeMillis())
        (activity as PersonalChangeActivity).isRecommendTimeString = System.currentTimeMillis()
    }

    /**
     * Pauses (playTag 2) only rows whose type is "1" and fileType is 2; other rows have no player
     * to pause.
     */
    private fun pauseVideoByPosition(position: Int) {
        if (adapter.dataList.size > 0) {
            if (adapter.dataList.size > position) {
                if (adapter.dataList[position].type == "1") {
                    if (adapter.dataList[position].fileType == 2) {
                        adapter.dataList[position].contentId?.let {
                            playVideo(
                                position,
                                2,
                                "",
                                it
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up the row's live view holder and acts on its player: 1 starts the given URL, 2
     * pauses, 3 stops. Other values do nothing. An off-screen row has no holder, so the call is a
     * no-op. The cast expects the video holder type.
     */
    private fun playVideo(position: Int, playTag: Int, playUrl: String?, contentId: String?) {
        val holder1: PersonalWorksDetailAdapter.MineOpeVIDEOHolderA? =
            view?.findViewById<RecyclerView>(R.id.recyclerview)
                ?.findViewHolderForAdapterPosition(position) as PersonalWorksDetailAdapter.MineOpeVIDEOHolderA?
        if (holder1 != null) {
            when (playTag) {
                1 -> {
                    holder1.startVideo(playUrl ?: "", contentId ?: "")
                }
                2 -> {
                    holder1.getAliPlayer().pause()
                }
                3 -> {
                    holder1.getAliPlayer().stop()
                }
            }

        }
    }

    /**
     * The first-visible hook runs only once, so the initial feed load happens once per fragment.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        initData()
    }

    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    /**
     * Cancels any running timer before starting a new one, so repeated visibility changes leave a
     * single timer. It ticks every 1000 ms after a 1000 ms delay, and addTimer runs on the Timer
     * thread, not the main thread.
     */
    fun initStart() {
        timer?.cancel()
        timer = Timer()
        val task = object : TimerTask() {
            override fun run() {
               mInstance?.addTimer()
            }
        }
        timerTask = task
        timer?.schedule(task, 1000, 1000)
    }
    /**
     * Safe to call repeatedly; both references are cleared.
     */
    fun releaseTimer() {
        timer?.cancel()
        timerTask?.cancel()
        timerTask = null
        timer = null
    }
    /**
     * When hidden, the current video pauses and the timer stops. When shown, the timer restarts,
     * any preload of the current URL is cancelled, and that video is started again.
     */
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)
        if (!isVisible) {
            pauseVideoByPosition(position)
            releaseTimer()
        } else {
            initStart()
            if (adapter.dataList.size > position) {
                if (adapter.dataList[position].type == "1") {
                    if (adapter.dataList[position].fileType == 2) {
                        adapter.dataList[position].urlPath?.let {
                            (activity as PersonalChangeActivity).getPlayController()?.cancel(
                                it
                            )
                            adapter.dataList[position].contentId?.let { contentId ->
                                playVideo(
                                    position,
                                    1,
                                    it,
                                    contentId
                                )
                            }
                        }
                    }
                } else if (adapter.dataList[position].type == "3") {
                }
            }
        }
    }

    /**
     * Releases presenter work and the timer with the view. Ads and event-bus registration are
     * released in onDestroy.
     */
    override fun onDestroyView() {
        mPresenter?.releaseDispose()
        releaseTimer()
        mInstance = null
        super.onDestroyView()
    }

    /**
     * True from a data arrival until onPlayVideo runs. While set, onPageSelected returns early, so
     * playback is left to the delayed start.
     */
    private var isDelayedPlayback = false

    /**
     * With no seed, requests the first page with tag 3 from now. With a seed, shows it at once and
     * fetches what follows it. An ad seed uses tag 4 with its timestamp. A recommended seed keeps
     * the activity's time and uses its own timestamp as firstTimestamp. Any other seed uses its
     * timestamp as the time.
     */
    fun initData() {

        val now = System.currentTimeMillis()
        if (findList.size == 0) {
            mPresenter.refFxDataList(
                pageSize = pageSize, tag = 3, time = now, firstTimestamp = now
            )
        } else {
            firstPageNo(1)
            bNotify = true
            adapter.reSetList(
                findList
            )
            if (findList[0].type == "3") {
                mPresenter.refFxDataList(
                    pageSize = pageSize,
                    tag = 4,
                    time = findList[0].timestamp,
                    firstTimestamp = (activity as PersonalChangeActivity).isRecommendTimeString
                )
            } else {
                if (findList[0].isRecommend == "1") {
                    mPresenter.refFxDataList(
                        pageSize = pageSize,
                        tag = 3,
                        time = (activity as PersonalChangeActivity).getTime(),
                        firstTimestamp = findList[0].timestamp
                    )
                } else {
                    mPresenter.refFxDataList(
                        pageSize = pageSize,
                        tag = 3,
                        time = findList[0].timestamp,
                        firstTimestamp = (activity as PersonalChangeActivity).isRecommendTimeString
                    )
                }
            }
        }
    }

    override fun createPresenter(): PersonalVideoPresenter {
        return PersonalVideoPresenter()
    }

    /**
     * Runs 1000 ms later on the RecyclerView's handler, giving the new rows time to lay out. Both
     * flags are cleared before playing, so one arrival yields at most one start.
     */
    private fun onPlayVideo() {
        requireView().findViewById<RecyclerView>(R.id.recyclerview).postDelayed({
            LogUtils.e("zlb", "onPlayVideo-----$isDelayedPlayback")
            if (bNotify) {
                bNotify = false
                if (isDelayedPlayback) {
                    isDelayedPlayback = false
                    if (adapter.dataList.isNotEmpty()) {
                        if (adapter.dataList.size > position1) {
                            if (adapter.dataList[position1].type == "1") {
                                if (adapter.dataList[position1].fileType == 2) {
                                    adapter.dataList[position1].urlPath?.let {
                                        playVideo(
                                            position1,
                                            1,
                                            it,
                                            adapter.dataList[position].contentId
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }, 1000)
    }

    /**
     * For tag 1, stops every pooled player, replaces the list with the results plus a blank
     * trailing record, and fills the adapter. Tag 2 appends and is ignored when empty. Tags 3 and
     * 4 append, and tag 4 first drops a leading ad row. Each branch reloads the ad and hands the
     * list to the play controller.
     */
    override fun loadFxData(dataSource: List<PersonalFxDataRecord>, type: Int) {
        when (type) {
            1 -> {
                pool.stop()
                bNotify = true
                findList.clear()
                initAdv()
                findList.addAll(dataSource)
                // The blank record becomes the last row of a refreshed feed and is also handed to
                // the play controller.
                findList.add(PersonalFxDataRecord())
                adapter.fillList(findList)
                setPrestrain(findList)
                isDelayedPlayback = true
                onPlayVideo()
            }
            2 -> {
                if (dataSource.isNotEmpty()) {
                    pool.stop()
                    bNotify = true
                    initAdv()
                    adapter.appendList(dataSource)
                    setPrestrain(dataSource)
                    isDelayedPlayback = true
                    onPlayVideo()
                }
            }
            3 -> {
                pool.stop()
                bNotify = true
                findList.clear()
                initAdv()
                adapter.appendList(dataSource)
                setPrestrain(dataSource)
                isDelayedPlayback = true
                onPlayVideo()
            }
            4 -> {
                pool.stop()
                bNotify = true
                findList.clear()
                initAdv()
                // Tag 4 is sent by initData when the seed row is itself an ad; the result's
                // leading ad row is removed in place before appending.
                handleAdFilter(dataSource as ArrayList<PersonalFxDataRecord>)
                adapter.appendList(dataSource)
                setPrestrain(dataSource)
                isDelayedPlayback = true
                onPlayVideo()
            }
        }

    }

    /**
     * Checks only the first element. For example, [ad, video, ad] becomes [video, ad].
     */
    private fun handleAdFilter(dataSource: ArrayList<PersonalFxDataRecord>) {
        if (dataSource.isNotEmpty() && dataSource[0].type == "3") {
            dataSource.removeAt(0)
        }
    }

    override fun loadPyData(dataSource: List<PersonalFxDataRecord>, tag: Int) {
    }

    override fun loadWorkDeatil(dataSource: QueryWorksDetailData) {

    }

    /**
     * Ends the refresh indicator, with success chosen by the presenter.
     */
    override fun hideRefresh(success: Boolean) {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRef).finishRefresh(success)
    }

    override fun hideLoadMore(success: Boolean) {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRef).finishLoadMore(success)
    }

    /**
     * The only place load-more is turned back on after setRefresh disables it.
     */
    override fun setLoadMoreEnable(enable: Boolean) {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRef).setEnableLoadMore(enable)
    }

    /**
     * 1 shows the list and hides the empty view, and 2 does the reverse. Any other value, null
     * included, leaves both as they are.
     */
    override fun firstPageNo(ok: Int?) {
        if (ok == 1) {
            requireView().findViewById<RecyclerView>(R.id.recyclerview)
                .visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.no_data_rl).visibility = View.GONE
        } else if (ok == 2) {
            requireView().findViewById<RecyclerView>(R.id.recyclerview)
                .visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.no_data_rl).visibility = View.VISIBLE
        }
    }

    override fun showDataErrorDialog() {

    }

    override fun showToastMsg(msg: String?) {
        ToastUtils.showShort(msg)
    }

    /**
     * Updates only the model; the row is not notified.
     */
    override fun handleSetWorkRange(range: Int, position: Int) {
        adapter.dataList[position].viewRange = range
    }

    /**
     * Posts event code 6 with the work id to RxBus subscribers before removing the row.
     */
    override fun handleDeleteSuccess(workId: String, position: Int) {
        ToastUtils.showShort("删除成功！")
        RxBus.getDefault()?.post(
            RxEventEntity(
                6,
                workId
            )
        )
        adapter.removeItem(position)
    }

    /**
     * Uses payload 3002, the same payload as addTvGz, so the adapter can rebind part of the row.
     */
    override fun addAttentionSuccess(b: Boolean, position: Int) {
        adapter.dataList[position].isGzStatus = b
        adapter.notifyItemChanged(
            position,
            3002
        )
    }

    override fun getLiveStatus(liveStatus: LiveStatusData, position: Int) {
    }

    override fun onInfo(position: Int, infoBean: InfoBean?) {

    }

    override fun getWorkListSuccess(
        list: ArrayList<PersonalFxDataRecord>,
        isRefresh: Boolean
    ) {

    }

    override fun queryFriendLikeNoticesSuccess(listData: ArrayList<String>) {

    }

    override fun loadGzData(dataSource: List<PersonalFxDataRecord>, tag: Int) {

    }

    /**
     * Refreshes the open popup's list, if the popup was ever created.
     */
    override fun allowDownloadSuccess(position: Int, allowDownload: Int) {
        adapter.dataList[position].allowDownload = allowDownload
        forwardPop?.popupContentView?.findViewById<RecyclerView>(R.id.rlv)?.adapter?.notifyDataSetChanged()
    }

    /**
     * Plays the latest rendered ad in the current row's ad holder. If none has rendered yet, it
     * passes null. The cast expects the ad holder type.
     */
    private fun playAd() {
        val holder1: PersonalWorksDetailAdapter.MineOpeAdvertisementHolder? =
            requireView().findViewById<RecyclerView>(R.id.recyclerview)
                .findViewHolderForAdapterPosition(position) as PersonalWorksDetailAdapter.MineOpeAdvertisementHolder?
        if (holder1 != null) {
            if (mAds.isNotEmpty()) {
                holder1.playView(mAds[0])
            } else {
                holder1.playView(null)
            }
        }
    }

    /**
     * Shows the no-more-data footer and stops further load-more.
     */
    override fun setFootViewContent() {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRef).finishLoadMoreWithNoMoreData()
    }

    /**
     * Status 0 means the collect was removed: the count drops by one, clamped at zero (1 becomes
     * 0, and 0 stays 0). Any other status adds one. A null count stays null. Both branches rebind
     * with payload 3001.
     */
    override fun addWorksCollect(status: Int, position: Int) {
        if (adapter.dataList.size > position) {
            if (status == 0) {
                adapter.dataList[position].collectNum =
                    if (adapter.dataList[position].collectNum != null) {
                        adapter.dataList[position].collectNum?.minus(1).let {
                            if (it != null) {
                                if (it <= 0) {
                                    0
                                } else {
                                    it
                                }
                            } else {
                                it
                            }
                        }
                    } else {
                        null
                    }
                adapter.dataList[position].isCollect = "0"
                adapter.notifyItemChanged(
                    position,
                    3001
                )
            } else {
                adapter.dataList[position].collectNum =
                    if (adapter.dataList[position].collectNum != null) {
                        adapter.dataList[position].collectNum?.plus(1)
                    } else {
                        null
                    }
                adapter.dataList[position].isCollect = "1"
                adapter.notifyItemChanged(
                    position,
                    3001
                )
            }
        }
    }

    /**
     * A status of "1" marks the row as not followed, and any other status marks it followed.
     */
    override fun addTvGz(position: Int, status: String) {
        if (adapter.dataList.size > position) {
            if (status == "1") {
                adapter.dataList[position].isFollow = "0"
            } else {
                adapter.dataList[position].isFollow = "1"
            }
            adapter.notifyItemChanged(
                position,
                3002
            )
        }
    }

    /**
     * Builds the goods query from goodsId and the author's username; a null bean puts the text
     * "null" into both. It then opens the result in the in-app web route.
     */
    override fun h5GetTokenSuccess(bean: PersonalFxDataRecord?) {
        val pageUrlP =
            "?id=" + bean?.goodsId + "&bringUid=" + bean?.username + "&source=1&priceType=0"
        val paramsP = Bundle()
        paramsP.putString(
            "web_url",
            "https://mall.example/#/pages/goods/goods_details/index" + pageUrlP
        )
        SkipRouterUtil.skipGreen("/mine/web/main", paramsP)
    }

    /**
     * Adds one to the share count (a null count stays null) and rebinds with payload 3004.
     */
    override fun handleShareAdd(bean: PersonalFxDataRecord, position: Int) {
        adapter.dataList[position].shareNum =
            if (adapter.dataList[position].shareNum == null) {
                null
            } else {
                adapter.dataList[position].shareNum.let {
                    it?.plus(
                        1
                    )
                }
            }
        adapter.notifyItemChanged(
            position,
            3004
        )
        val path: String
        val fileType: String
        // Picks the share preview. A video first file (fileType 2) uses firstUrl with type "1".
        // Any other file uses urlPath with type "0". A work with no files uses "" with type "2".
        if (bean.files != null && bean.files!!.isNotEmpty()) {
            if (bean.files?.get(0)?.fileType != null && bean.files?.get(0)?.fileType == 2) {
                //视频
                path = bean.files?.get(0)?.firstUrl.toString()
                fileType = "1"
            } else {
                //图片
                path = bean.files?.get(0)?.urlPath.toString()
                fileType = "0"
            }
        } else {
            //文字
            path = ""
            fileType = "2"
        }
        // The share count is already updated above when this check stops the share.
        if (bean.content == null || bean.contentId == null) {
            ToastUtils.showShort("请稍候再试！")
            return
        }
        activity?.let {
            shareMessageToRce(
                context = it,
                message = obtainGkWorksDataInfoMessage(
                    worksId = bean.contentId.toString(),
                    content = bean.content!!,
                    type = fileType,
                    moduleId = "",
                    imageUrl = path,
                    fileType = ""
                )
            )
        }
    }

    /**
     * Uses the same clamp-at-zero counting as addWorksCollect, with payload 3003. It then posts
     * event code 7 with the work id and status to RxBus subscribers.
     */
    override fun addWorksLikeSuccess(status: Int, position: Int) {
        if (adapter.dataList.size > position) {
            if (status == 0) {
                adapter.dataList[position].likeNum =
                    if (adapter.dataList[position].likeNum != null) {
                        adapter.dataList[position].likeNum?.minus(1).let {
                            if (it != null) {
                                if (it <= 0) {
                                    0
                                } else {
                                    it
                                }
                            } else {
                                it
                            }
                        }
                    } else {
                        null
                    }
                adapter.dataList[position].isLike = "0"
                adapter.notifyItemChanged(
                    position,
                    3003
                )
            } else {
                adapter.dataList[position].likeNum =
                    if (adapter.dataList[position].likeNum != null) {
                        adapter.dataList[position].likeNum?.plus(1)
                    } else {
                        null
                    }
                adapter.dataList[position].isLike = "1"
                adapter.notifyItemChanged(
                    position,
                    3003
                )
            }
            val params = Bundle()
            params.putString("workId", adapter.dataList[position].contentId)
            params.putInt("likeFlag", status)
            RxBus.getDefault()?.post(RxEventEntity(7, params))
        }
    }


    /**
     * Runs on the main thread for each CommonEvent.GkywFriend and calls
     * AppStoreHelper.getFriendUnReadCount().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBus: CommonEvent.GkywFriend) {
        AppStoreHelper.getFriendUnReadCount()?.toInt()
    }

    /**
     * Only the username goes into the bundle for the other-user profile route.
     */
    private fun skipToMineOne(username: String?, workId: String?) {
        val workDetailParams = Bundle()
        workDetailParams.putString("username", username)
        SkipRouterUtil.skip("/gkfwtc/other_personal_center", workDetailParams)
    }

    /**
     * Releases presenter work, the RxBus subscription and the event-bus registration, then
     * destroys every stored ad and the ad listener.
     */
    override fun onDestroy() {
        mPresenter.releaseDispose()
        RxSubscriptions.remove(disposable)
        MyEventUtils.unregister(this)
        if (mAds.isNotEmpty()) {
            for (mAd in mAds) {
                mAd.destroy()
            }
        }
        if (drawFeedExpressAdListenerImpl != null) {
            drawFeedExpressAdListenerImpl?.release()
            drawFeedExpressAdListenerImpl = null
        }
        super.onDestroy()
    }

    /**
     * Listener for the current ad load; initAdv replaces it and onDestroy releases it.
     */
    private var drawFeedExpressAdListenerImpl: DrawFeedExpressAdListenerImpl? = null
    /**
     * Rendered ads; onRenderSuccess keeps at most one, and playAd reads index 0.
     */
    var mAds = ArrayList<DrawFeedExpressAdCallBack>()

    /**
     * Without a thread mode, this runs on the posting thread. It updates only the current row, and
     * only when its first read file's id matches the event. The annotation URL changes only when
     * the event has one, while the page and progress always change. The row is not rebound.
     */
    @Subscribe
    fun onEvent(eventBus: FileProgressChangeEvent) {
        val progressBean = eventBus.fileProgressBean
        if (adapter.dataList.size > 0) {
            if (adapter.dataList.size > position) {
                if (adapter.dataList[position].readFiles != null && adapter.dataList[position].readFiles!!.size > 0) {
                    if (adapter.dataList[position].readFiles?.get(0) != null) {
                        if (progressBean.id == adapter.dataList[position].readFiles?.get(0)?.id) {
                            if (!progressBean.annotationUrl.isNullOrEmpty()) {
                                adapter.dataList[position].readFiles?.get(0)?.annotationUrl =
                                    progressBean.annotationUrl
                            }
                            adapter.dataList[position].readFiles?.get(0)?.page =
                                progressBean.currPage
                            adapter.dataList[position].readFiles?.get(0)?.process =
                                progressBean.percentage
                        }
                    }
                }
            }
        }
    }

    /**
     * Both position fields are updated before the early return, so the delayed start in
     * onPlayVideo plays the newest page.
     */
    override fun onPageSelected(position: Int) {
        //执行播放
        this.position = position
        position1 = position
        LogUtils.e("zlb", "onPageSelected-----$isDelayedPlayback")
        LogUtils.e("onPageSelected", position.toString())
        // While delayed playback is pending, this return also skips the prefetch check at the end.
        if (isDelayedPlayback) {
            return
        }
        if (adapter.dataList.size > 0) {
            if (adapter.dataList.size > position) {
                // For video rows, the row's timestamp goes to the activity: recommended rows set
                // the recommend timestamp, and others set the time.
                if (adapter.dataList[position].type == "1") {
                    if (adapter.dataList[position].timestamp != null) {
                        if (adapter.dataList[position].isRecommend == "1")
                            (activity as PersonalChangeActivity?)?.isRecommendTimeString =
                                adapter.dataList[position].timestamp!!
                        else
                            (activity as PersonalChangeActivity?)?.setTime(adapter.dataList[position].timestamp!!)
                    }
                    if (adapter.dataList[position].fileType == 2) {
                        val urlPath = adapter.dataList[position].urlPath
                        val s = adapter.dataList[position].contentId
                        s?.let {
                            // Records a browse of the work before playback starts.
                            mPresenter.saveCircleWorksBrowse(
                                    workId = it
                            )
                        }
                        // Cancels any preload of this URL and points the controller at this index,
                        // then starts the row's player.
                        if (urlPath != null) {
                            (activity as PersonalChangeActivity).getPlayController()?.cancel(
                                urlPath
                            )
                            (activity as PersonalChangeActivity).getPlayController()?.changeSource(
                                position
                            )
                            playVideo(
                                position,
                                1,
                                urlPath,
                                adapter.dataList[position].contentId
                            )
                        }
                    }
                } else if (adapter.dataList[position].type == "3") {
                    (activity as PersonalChangeActivity?)?.setTime(adapter.dataList[position].timestamp)
                    playAd()
                }
            }
        }
        // Prefetches when the selected row is the sixth from the end. For example, with 20 rows,
        // selecting index 14 (14 + 1 == 20 - 5) requests tag 2 from the last row's timestamp. The
        // check is exact, so each list size triggers it at one index only.
        if (position + 1 == adapter.dataList.size - 5) {
            if (adapter.dataList.isNotEmpty()) {
                mPresenter.refFxDataList(
                    pageSize = pageSize,
                    tag = 2,
                    time = adapter.dataList[adapter.dataList.size - 1].timestamp,
                    firstTimestamp = (activity as PersonalChangeActivity?)?.isRecommendTimeString
                )
            }
        }

    }

    /**
     * Stops (playTag 3) a video row as it leaves the screen.
     */
    override fun onPageRelease(position: Int) {
        LogUtils.e("onPageRelease", position.toString())
        if (adapter.dataList.size > 0) {
            if (adapter.dataList.size > position) {
                if (adapter.dataList[position].type == "1") {
                    if (adapter.dataList[position].fileType == 2) {
                        playVideo(
                            position,
                            3,
                            "",
                            adapter.dataList[position].contentId
                        )
                    }
                }
            }
        }
    }

    override fun onPlayStateChanged(position: Int, isPaused: Boolean) {

    }

    /**
     * Starts the row the holder reports as ready, provided the index is within the list.
     */
    override fun onPrepared(nextPosition: Int) {
        if (adapter.dataList.size > 0) {
            if (nextPosition >= 0 && adapter.dataList.size > nextPosition) {
                playVideo(
                    nextPosition,
                    1,
                    adapter.dataList[nextPosition].urlPath,
                    adapter.dataList[nextPosition].contentId
                )
            }
        }
    }

    /**
     * Stops every pooled player. It retries only when the failing row is still the current page,
     * then always shows the failure toast.
     */
    override fun onPlayError(position: Int, error: String) {
        pool.stop()
        if (this.position == position) {
            if (adapter.dataList.size > 0) {
                if (adapter.dataList.size > position) {
                    playVideo(
                        position,
                        1,
                        adapter.dataList[position].urlPath,
                        adapter.dataList[position].contentId
                    )
                }
            }
        }
        MyToastUtil.show("视频播放失败了~~~请稍后再试")
    }

    /**
     * Copies the rows, in order, into a LinkedList that becomes the play controller's URL list.
     */
    private fun setPrestrain(dataSource: List<PersonalFxDataRecord>) {
        val videoList: LinkedList<PersonalFxDataRecord> =
            LinkedList<PersonalFxDataRecord>()
        for (personalFxDataRecord in dataSource) {
            videoList.add(personalFxDataRecord)
        }
        (activity as PersonalChangeActivity).getPlayController()?.setUrl(videoList)
    }

    /**
     * Negative indexes are ignored. A video row that is half off screen is paused, not stopped.
     */
    override fun onPageHideHalf(position: Int) {
        //0.5屏幕时候 暂停播放
        LogUtils.e("onPageHideHalf", position.toString())
        if (position < 0) return
        if (adapter.dataList.size > 0) {
            if (adapter.dataList.size > position) {
                if (adapter.dataList[position].type == "1") {
                    if (adapter.dataList[position].fileType == 2) {
                        playVideo(
                            position,
                            2,
                            "",
                            adapter.dataList[position].contentId
                        )
                    }
                }
            }
        }
    }

    override fun onPageShow(position: Int) {

    }
}
