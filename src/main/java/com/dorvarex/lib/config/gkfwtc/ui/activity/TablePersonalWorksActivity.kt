/*
 * Shows a user's works as a vertically paged, full-screen list that plays video items and lets the
 * viewer like, collect, follow, comment on, read, share and manage each work. The list from the
 * launch extras is shown first at the given index, and setRefere then asks the presenter for more
 * pages. Presenter callbacks change adapter.dataList in place and refresh single rows with a
 * payload code. Playback is driven by the layout manager's page callbacks together with
 * onPlayVideo, which runs one second after each data change. The contentId field is shared state
 * that several popup actions, the event-20 handler and the like handler read or overwrite.
 */
package com.dorvarex.lib.config.gkfwtc.ui.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager

import androidx.recyclerview.widget.RecyclerView

import cn.rongcloud.rce.kit.agk.util.obtainGkWorksDataInfoMessage
import cn.rongcloud.rce.kit.agk.util.shareMessageToRce
import cn.rongcloud.rce.kit.ui.util.Const

import com.aliyun.player.bean.InfoBean
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.LiveStatusData
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord
import com.dorvarex.lib.config.gkfwtc.mvp.bean.QueryWorksDetailData
import com.dorvarex.lib.config.gkfwtc.mvp.contract.PersonalVideoContract
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.PersonalVideoPresenter
import com.dorvarex.lib.config.gkfwtc.ui.adapter.PersonalDetailOnItemClickListener
import com.dorvarex.lib.config.gkfwtc.ui.adapter.PersonalWorksDetailAdapter
import com.dorvarex.lib.config.gkfwtc.ui.helper.FileProgressChangeEvent
import com.dorvarex.lib.config.gkfwtc.utils.DownLoadUtil
import com.dorvarex.lib.config.gkfwtc.utils.FileUtil
import com.dorvarex.lib.config.gkfwtc.utils.GlobalTimerUtils
import com.dorvarex.lib.config.gkfwtc.utils.ModuleSkipUtils
import com.dorvarex.lib.config.gkfwtc.utils.comment.GkfwtcCommentsPopup
import com.dorvarex.lib.config.gkfwtc.utils.player.AliPlayerPool
import com.dorvarex.lib.config.gkfwtc.utils.player.CustomLayoutManager
import com.dorvarex.lib.config.gkfwtc.utils.player.ListPlayerController
import com.dorvarex.lib.config.gkfwtc.utils.player.PlayerListener
import com.dorvarex.lib.config.gkfwtc.widget.GkfwtcWorkDetailsDownloadPop
import com.dorvarex.lib.config.gkfwtc.widget.GkfwtcWorkDetailsMoreFunctionPop
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.sdk.R as SdkR
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.dorvarex.lib.sdk.bus.RxSubscriptions
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.actionDebounceHandle

import io.reactivex.disposables.Disposable

import java.io.File
import java.io.Serializable
import java.util.LinkedList
import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.activity_persona_work_deatil.*
import kotlinx.android.synthetic.main.gkfwtc_dialog_work_detail_permission.view.*

import org.greenrobot.eventbus.Subscribe

class TablePersonalWorksActivity : BaseMvpActivity<PersonalVideoContract.PersonalVideoView, PersonalVideoPresenter>(), PersonalVideoContract.PersonalVideoView, CustomLayoutManager.OnViewPagerListener, PlayerListener {
    val TAG = "TablePersonalFindActivity"
    /**
     * Taken from GlobalTimerUtils.getInstance() in initView; the TimerTask calls addTimer on it
     * once a second while the screen is started, and it is cleared in onDestroy.
     */
    private var mInstance: GlobalTimerUtils? = null
    /**
     * Lazy, so it is first built in initAdapter after videoPool has been assigned; touching it
     * earlier would read the uninitialised lateinit pool.
     */
    val adapter: PersonalWorksDetailAdapter by lazy { PersonalWorksDetailAdapter(videoPool, this) }
    private lateinit var videoPool: AliPlayerPool
    private var pageSizeNum: Int = 1
    /**
     * The work the screen is acting on. It is set from the launch extras, from goForward and from
     * addWorksLikeSuccess, so it does not always match the page on screen.
     */
    var contentId: String? = ""//作品的id

    /**
     * Index of the work to open first. It comes from the "position" extra and is used only for the
     * first scroll in setData.
     */
    private var position = 0
    /**
     * One of the two flags that onPlayVideo needs before it will play; every data load sets it and
     * the delayed run clears it.
     */
    var bNotify = false// 是否需要刷新
    /**
     * Page currently on screen. onPageSelected updates it, and onPlayVideo and onEvent read it.
     */
    var position1 = 0//当前选中的位置
    /**
     * Kept apart from the adapter's own list; the shown code never reads it.
     */
    var list: ArrayList<PersonalFxDataRecord> = arrayListOf()
    /**
     * The works passed in through the "list" extra; setData shows them before any network page
     * arrives.
     */
    private var listData: ArrayList<PersonalFxDataRecord> = arrayListOf()
    /**
     * The more-functions popup last opened by goForward. It is kept so allowDownloadSuccess can
     * refresh its option list.
     */
    var forwardPop: BasePopupView? = null
    private var disposable: Disposable? = null
    /**
     * Owner whose works are paged; it is sent with every queryWorksPageByType call.
     */
    private var username: String = ""
    /**
     * Work type sent with each page query; it defaults to 1 when the extra is missing.
     */
    private var workType = 1

    //延迟播放，放置于onViewPagerListener方法初始化
    private var isDelayedPlayback = false

    /**
     * Reads the launch extras: "list" holds the works, "position" the starting index, "username"
     * the owner and "workType" the type. contentId is taken from the starting work only when the
     * index is inside the list; otherwise it keeps its empty default.
     */
    override fun getBundleExtras(extras: Bundle?) {
        if (null != extras) {
            listData = extras.getSerializable("list") as ArrayList<PersonalFxDataRecord>
            position = extras.getInt("position")
            username = extras.getString("username", "")
            workType = extras.getInt("workType", 1)
            if (listData.size > position!!) {
                contentId = listData!![position].contentId
            }
        }
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun setFootViewContent() {

    }

    /**
     * The global timer is restarted each time the screen becomes visible, and onStop cancels it.
     */
    override fun onStart() {
        super.onStart()
        initStart()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_persona_work_deatil
    }

    /**
     * Adapter and pool are built here, before initData uses them in setData.
     */
    override fun initView() {
        MyEventUtils.register(this)
        // Keeps the display on while videos play.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        mInstance = GlobalTimerUtils.getInstance()
        initAdapter()
        registerRxBus()
    }

    override fun initData() {
        setData()
    }

    /**
     * Shows the passed-in works, jumps to the starting index, then asks for the page after the
     * last of them. Both flags are raised so that the delayed onPlayVideo run plays the item at
     * position1 once the scroll has taken effect.
     */
    private fun setData() {
        videoPool.stop()
        bNotify = true
        adapter.reSetList(listData)
        setPrestrain(listData)
        recyclerView.scrollToPosition(position!!)
        setRefere(false)
        isDelayedPlayback = true
        onPlayVideo()
    }

    /**
     * A refresh uses the current time as the paging cursor. Loading more uses the timestamp of the
     * last item in the adapter, so if the last item has timestamp 5000 the presenter is asked for
     * the page after 5000. The current time is also used when the list is empty.
     */
    private fun setRefere(isRefresh: Boolean) {
        var refreshTime = System.currentTimeMillis()
        if (!isRefresh && adapter.dataList.size > 0) {
            adapter.dataList[adapter.dataList.size - 1].timestamp.let {
                refreshTime = it!!
            }
        }
        mPresenter?.queryWorksPageByType(isRefresh, username, refreshTime, workType)
    }

    /**
     * Builds the player pool, the list controller and the pull-to-refresh handlers. It attaches a
     * CustomLayoutManager whose page callbacks come back to this activity, and routes every item
     * action through the listener below.
     */
    private fun initAdapter() {
        videoPool = AliPlayerPool()
        videoPool.init(this, 4)
        mController = ListPlayerController(this)
        smartRef.setEnableLoadMore(true)//启用加载
        smartRef.setEnableAutoLoadMore(true)//启用加载
        smartRef.setEnableRefresh(true)//启用刷新
        smartRef.setEnableScrollContentWhenLoaded(true)//是否在加载完成时滚动列表显示新的内容
        // A pull to refresh replaces the list; reaching the end appends to it. Both answers return
        // through getWorkListSuccess.
        smartRef.setOnRefreshListener {
            setRefere(true)
        }
        smartRef.setOnLoadMoreListener {
            setRefere(false)
        }

        recyclerView.setHasFixedSize(true)
        // With no item animator, the payload-based notifyItemChanged calls below redraw rows in
        // place without animation.
        recyclerView.setItemAnimator(null)
        recyclerView.setDrawingCacheEnabled(true)
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH)
        val layoutManager = CustomLayoutManager(this, RecyclerView.VERTICAL, false)
        layoutManager!!.setItemPrefetchEnabled(true) //设置项目预取
        // With a preload count of 1, the layout manager is asked to prepare one extra page next to
        // the visible one.
        layoutManager.setPreloadItemCount(1)//设置预取项计数
        // Makes this activity receive onPageSelected, onPageRelease and onPageHideHalf.
        layoutManager.setOnViewPagerListener(this)
        recyclerView.setLayoutManager(layoutManager)
        recyclerView.setAdapter(adapter)
        adapter?.setOnPlayerListener(this)
        adapter.setOnItemClickListener(object : PersonalDetailOnItemClickListener {
            // Opens the author's personal centre and passes the work id along with the username.
            override fun goDeatil(bean: PersonalFxDataRecord?, position: Int) {
                skipToMineOne(bean?.username, bean?.contentId)
            }

            // The popup's callback reports a new comment count. It is written back only when
            // fromView is 0, and payload 3005 is the code this screen uses for comment count
            // changes.
            override fun goPj(bean: PersonalFxDataRecord?, position: Int, isShowContent: Boolean) {
                bean?.let {
                    GkfwtcCommentsPopup.getInstance().showDialog(this@TablePersonalWorksActivity, it, isShowContent) { fromView, commentNum ->
                        if (fromView == 0) {
                            adapter.dataList[position].commentNum = commentNum
                            adapter.notifyItemChanged(position, 3005)
                        }
                    }
                }
            }

            // Works with delFlag "1" or "3" ignore the tap. Otherwise a debounced request adds the
            // like when isLike is "0" and cancels it for any other value. The result comes back
            // through addWorksLikeSuccess.
            override fun goLike(bean: PersonalFxDataRecord?, position: Int) {
                if (bean?.delFlag == "1" || bean?.delFlag == "3") {
                    //已经被删了
                } else {
                    actionDebounceHandle {
                        if (bean?.isLike == "0") {
                            mPresenter.addWorksLike(bean.contentId, position)
                        } else {
                            //取消点赞
                            mPresenter.cancelWorksLike(bean?.contentId, position);
                        }
                    }
                }
            }

            // Sends the opposite of the current follow status: a gzStatus of 1 sends 0, and any
            // other value sends 1. The caller's own number, username and nickname come from the
            // "gkfwtc" MMKV store. Nothing is sent unless the target's username, gkNumber and
            // nickname are all non-null.
            override fun goTvGz(bean: PersonalFxDataRecord?, position: Int, gzStatus: Int) {
                if (bean?.delFlag == "1" || bean?.delFlag == "3") {
                    //已经被删了
                } else {
                    //控制关注请求成功后在最终改变按钮上的状态status=1已经是关注状态,为0是未关注
                    //关注:0没关注，1关注了
                    var status = 0
                    status = if (gzStatus == 1) {
                        //关注------》取消关注
                        0
                    } else {
                        //取消关注-------》关注
                        1
                    }
                    val gkh =
                        MmkvUtil.getString("gkfwtc", "user_gkh_number", "")
                    val username =
                        MmkvUtil.getString("gkfwtc", "user_user_name", "")
                    val nickname =
                        MmkvUtil.getString("gkfwtc", "user_nick_name", "")
                    val targetUid: String? = bean?.username
                    val targetGkNumber: String? = bean?.gkNumber
                    val targetNickname: String? = bean?.nickname
                    if (null != targetUid && null != targetGkNumber && null != targetNickname) {
                        mPresenter.addGz(
                            targetUid,
                            targetGkNumber,
                            targetNickname,
                            gkh,
                            nickname,
                            status.toString(),
                            username,
                            position
                        )
                    }
                }
            }

            // Opens the first attached read file, preferring its annotationUrl over its urlPath.
            // When a copy saved under this work's id and URL already exists it opens at once;
            // otherwise it downloads the file first. Both paths hand the open-file route the same
            // keys, including the stored page, so reading resumes where onEvent last recorded it.
            override fun goRead(bean: PersonalFxDataRecord?, position: Int) {
                if (bean?.delFlag == "1" || bean?.delFlag == "3") {
                    //已经被删了
                } else {
                    if (null != bean?.readFiles && bean.readFiles!!.size > 0) {
                        val readFiles = bean.readFiles
                        var urlPath = ""
                        if (readFiles?.get(0)?.annotationUrl?.isNotEmpty() == true) {
                            urlPath = readFiles?.get(0)?.annotationUrl.toString()
                        } else {
                            if (readFiles?.get(0)?.urlPath?.isNotEmpty() == true) {
                                urlPath = readFiles?.get(0)?.urlPath.toString()
                            }
                        }

                        // Reached when both URLs are missing or empty; the user is told and
                        // nothing is opened.
                        if (urlPath.isNullOrEmpty()) {
                            showToastMsg("文件地址异常，请联系管理员")
                            return
                        }
                        val filePath2 = FileUtil.getFlieDownloadSavePath(
                            bean.contentId.toString(), urlPath
                        )
                        if (null != filePath2 && File(filePath2).exists()) {
                            val bundle = Bundle()
                            bundle.putString("filePath1", filePath2)
                            bundle.putInt("type", 1)
                            bundle.putString("fileId", bean?.readFiles?.get(0)?.id)
                            bundle.putInt("index", bean?.readFiles?.get(0)?.page!!)
                            SkipRouterUtil.skip(
                                "/gkty/openfile",
                                bundle
                            )
                        } else {
                            //去下载文件并打开
                            showLoading()
                            // The loading dialog shown just before this call is closed in the
                            // completion callback, before the file is opened.
                            FileUtil.downloadFile(
                                this@TablePersonalWorksActivity,
                                urlPath,
                                readFiles?.get(0)?.fileName ?: "",
                                readFiles?.get(0)?.fileSize,
                                bean.contentId.toString()
                            ) { filePath ->
                                cancelLoadDialog()
                                val bundle = Bundle()
                                bundle.putString("filePath1", filePath)
                                bundle.putInt("type", 1)
                                bundle.putString("fileId", bean.readFiles?.get(0)?.id)
                                bundle.putInt("index", bean.readFiles?.get(0)?.page!!)
                                SkipRouterUtil.skip(
                                    "/gkty/openfile",
                                    bundle
                                )
                            }
                        }
                    }
                }
            }

            // Requests a web token first; the shop page is opened in h5GetTokenSuccess once it
            // arrives.
            override fun goShop(bean: PersonalFxDataRecord?, position: Int) {
                mPresenter.getH5Token(bean)
            }

            override fun addPoints(contentId: String?, integral: Int) {
            }

            // Same pattern as goLike: debounced, skipped for delFlag "1" or "3", and a work with
            // isCollect "0" is added while any other value is cancelled. The result comes back
            // through addWorksCollect.
            override fun goCollection(bean: PersonalFxDataRecord?, position: Int) {
                if (bean?.delFlag == "1" || bean?.delFlag == "3") {
                    //已经被删了
                } else {
                    actionDebounceHandle {
                        if (bean?.isCollect == "0") {
                            bean.contentId?.let { mPresenter.addWorksCollect(it, position) }
                        } else {
                            bean?.contentId?.let { mPresenter.cancelWorksCollect(it, position) }
                        }
                    }
                }
            }

            // Stores the work's id in the shared contentId before branching, because the popup
            // actions below read that field. A work owned by someone else is shared at once,
            // without a menu, when its allowDownload is 0 or its fileType is 0. Every other case
            // opens the more-functions popup.
            override fun goForward(bean: PersonalFxDataRecord?, position: Int, vpCurrentItem: Int?) {
                val username: String? =
                    MmkvUtil.getString("gkfwtc", "user_user_name", "")
                this@TablePersonalWorksActivity.contentId = bean?.contentId
                // Compares against the logged-in username read from MMKV; this local name hides
                // the activity's username field.
                if (username != bean?.username && (bean?.allowDownload == 0 || bean?.fileType == 0)) {
                    //不是自己的作品时直接转发
                    if (null == contentId) return
                    mPresenter.addShareWork(contentId!!, bean!!, position)
                    return
                }
                forwardPop = GkfwtcWorkDetailsMoreFunctionPop(this@TablePersonalWorksActivity, bean) {
                    // Each option code from the popup selects one action. Codes with no branch
                    // here do nothing.
                    when (it) {
                        0 -> {
                            //编辑作品
                            if (bean?.delFlag == "1" || bean?.delFlag == "3") {
                                //已经被删了
                            } else {
                                // Passes the whole work as "data" to the upload route; login is
                                // checked before navigating.
                                var bundle =
                                    Bundle().apply {
                                        putSerializable(
                                            "data",
                                            bean as Serializable?
                                        )
                                    }
                                ModuleSkipUtils.handleNeedLoginSkip(
                                    this@TablePersonalWorksActivity,
                                    "/gkfwtc/work_deatil_list",
                                    "/mine/sczp",
                                    bundle
                                )
                            }
                        }

                        1 -> {
                            //作品谁可看
                            dialogWhoSee(position)
                        }

                        2 -> {
                            //是否允许下载
                            contentId?.let {
                                // Flips the download permission: 1 becomes 0 and any other value
                                // becomes 1. allowDownloadSuccess applies the result.
                                mPresenter.allowDownload(
                                    it,
                                    (if (bean?.allowDownload == 1) 0 else 1),
                                    position
                                )
                            }

                        }

                        3 -> {
                            //保存到本地
                            //创作信息：1图文，2视频
                            when (bean?.fileType) {
                                1 -> {
                                    // Shows a picker over the work's files. The picker returns the
                                    // chosen indices, and the watermarked URL of each chosen file
                                    // is collected, skipping files that have none, before they are
                                    // downloaded in one batch.
                                    XPopup.Builder(this@TablePersonalWorksActivity).asCustom(
                                        GkfwtcWorkDetailsDownloadPop(
                                            this@TablePersonalWorksActivity,
                                            bean.files
                                        ) {
                                            val listUrl = arrayListOf<String>()
                                            it.forEach {
                                                if (null == bean?.files?.get(it)?.waterMarkUrlPath) return@forEach
                                                listUrl.add(bean?.files?.get(it)?.waterMarkUrlPath!!)
                                            }
                                            DownLoadUtil.downLoadListFile(
                                                this@TablePersonalWorksActivity,
                                                listUrl
                                            )
                                        }
                                    ).show()
                                }

                                2 -> {
                                    //视频
                                    bean?.files?.get(0)?.waterMarkUrlPath?.let { url ->
                                        DownLoadUtil.downLoadFile(
                                            this@TablePersonalWorksActivity,
                                            url,
                                            "video"
                                        )
                                    }
                                }
                            }
                        }

                        4 -> {
                            //转发
                            if (bean?.state != 1) {
                                MyToastUtil.show("作品审核中")
                            } else {
                                contentId?.let { it1 ->
                                    mPresenter.addShareWork(
                                        it1,
                                        bean!!,
                                        position
                                    )
                                }
                            }
                        }

                        5 -> {
                            //举报
                            val intent = Intent(mContext, GkWorkReportActivity::class.java)
                            intent.putExtra(Const.TARGET_ID, contentId)
                            startActivity(intent)
                        }

                        8 -> {
                            //删除
                            showMessageDialog(
                                "提示",
                                "确定要删除？",
                                "确定",
                                "取消",
                                {
                                    contentId?.let {
                                        mPresenter.deleteWorks(
                                            it,
                                            position
                                        )
                                    }
                                },
                                {

                                }
                            )
                        }
                    }
                }

                XPopup.Builder(this@TablePersonalWorksActivity)
                    .asCustom(forwardPop)
                    .show()
            }

            override fun closeAdv(bean: PersonalFxDataRecord?, position: Int) {
            }

            // Lets an item view close the whole screen.
            override fun finishClose() {
                finish()
            }

            override fun goLiveWord(bean: PersonalFxDataRecord?, position: Int) {
                if (bean?.delFlag == "1" || bean?.delFlag == "3") {
                    //已经被删了
                } else {
                }
            }

            // Same navigation as popup option 0, but started from the item view itself.
            override fun goEdit(bean: PersonalFxDataRecord?, position: Int) {
                if (bean?.delFlag == "1" || bean?.delFlag == "3") {
                    //已经被删了
                } else {
                    var bundle =
                        Bundle().apply {
                            putSerializable(
                                "data",
                                bean as Serializable?
                            )
                        }
                    ModuleSkipUtils.handleNeedLoginSkip(
                        this@TablePersonalWorksActivity,
                        "/gkfwtc/work_deatil_list",
                        "/mine/sczp",
                        bundle
                    )
                }
            }

            override fun goGz(bean: PersonalFxDataRecord?, position: Int) {
                if (bean?.delFlag == "1" || bean?.delFlag == "3") {
                    //已经被删了
                } else {
                }
            }
        })
    }

    /**
     * Runs once, one second after a data change, and only while both bNotify and isDelayedPlayback
     * are set. Both are cleared before anything else, so repeated calls within that second start
     * at most one playback. It then plays the item at position1 only when that item has type "1",
     * fileType 2 and a non-null urlPath.
     */
    fun onPlayVideo() {
        recyclerView.postDelayed({
            if (bNotify) {
                bNotify = false
            } else {
                return@postDelayed
            }
            // Clearing the flag here re-enables onPageSelected for later page changes, even when
            // the checks below stop playback.
            if (isDelayedPlayback) {
                isDelayedPlayback = false //必须首先执行
            } else {
                return@postDelayed
            }
            val dataSource: MutableList<PersonalFxDataRecord> = adapter.dataList ?: return@postDelayed
            if (dataSource.isEmpty() || dataSource.size <= position1) return@postDelayed
            if (dataSource[position1].type == "1") {
                if (dataSource[position1].fileType == 2) {
                    val playUrl = dataSource[position1].urlPath
                    if (null != playUrl) {
                        playVideo(position1, 1, playUrl)
                    }
                }
            }
        }, 1000)
    }

    /**
     * @param playTag 1播放视频
     * @param playTag 2暂停视频
     * @param playTag 3停止视频
     */
    private fun playVideo(position: Int, playTag: Int, playUrl: String) {
        // Returns quietly when the row has no view holder yet, for example when it is not laid
        // out. Start passes the shared contentId along with the URL, while pause and stop go to
        // the holder's player directly.
        val baseViewHolder =
            recyclerView?.findViewHolderForAdapterPosition(position) ?: return
        val holderA = baseViewHolder as PersonalWorksDetailAdapter.MineOpeVIDEOHolderA
        when (playTag) {
            1 -> {
                holderA.startVideo(playUrl ?: "", contentId ?: "")
            }

            2 -> {
                holderA.getAliPlayer().pause()
            }

            3 -> {
                holderA.getAliPlayer().stop()
            }
        }

    }

    private var mController: ListPlayerController? = null
    /**
     * Gives adapter rows access to the list controller created in initAdapter.
     */
    fun getPlayController(): ListPlayerController? {
        return mController
    }

    override fun createPresenter() = PersonalVideoPresenter()

    /**
     * Each of these three tells the refresh layout how the last request ended.
     */
    override fun hideRefresh(isSuccess: Boolean) {
        smartRef.finishRefresh(isSuccess)
    }

    override fun hideLoadMore(isSuccess: Boolean) {
        smartRef.finishLoadMore(isSuccess)
    }

    override fun setLoadMoreEnable(isSuccess: Boolean) {
        smartRef.setEnableLoadMore(isSuccess)
    }

    override fun showToastMsg(msg: String?) {
        ToastUtils.showShort(msg)
    }

    override fun loadFxData(dataSource: List<PersonalFxDataRecord>, position: Int) {

    }

    override fun loadPyData(dataSource: List<PersonalFxDataRecord>, position: Int) {

    }

    override fun loadGzData(dataSource: List<PersonalFxDataRecord>, position: Int) {

    }

    override fun queryFriendLikeNoticesSuccess(listData: ArrayList<String>) {

    }

    override fun firstPageNo(pos: Int?) {

    }

    override fun getLiveStatus(liveStatus: LiveStatusData, position: Int) {

    }

    /**
     * Writes the opposite of the received gzStatus into isFollow, so "1" becomes "0" and any other
     * value becomes "1". Only the follow part of the row is redrawn, using payload 3002.
     */
    override fun addTvGz(position: Int, gzStatus: String) {
        if (adapter.dataList.size > position) {
            val data = adapter.dataList[position]
            if (gzStatus == "1") {
                //以前是关注了
                data.isFollow = "0"
            } else {
                //以前没关注,0是未关注
                data.isFollow = "1"
            }
            adapter.notifyItemChanged(position, 3002)
        }
    }

    override fun addAttentionSuccess(
        status: Boolean,
        position: Int
    ) {

    }

    /**
     * A status of 0 means the like was removed. The count goes down by one but never below zero: a
     * count of 0 becomes -1 and is clamped back to 0. Any other status adds one. A null count is
     * left as it is, while isLike is always updated. The row is redrawn with payload 3003.
     */
    override fun addWorksLikeSuccess(status: Int, position: Int) {
        if (adapter.dataList.size > position) {
            val data = adapter.dataList[position]
            if (status == 0) {
                var likeNum = data.likeNum
                if (likeNum != null) {
                    likeNum--
                    if (likeNum <= 0) {
                        likeNum = 0
                    }
                    data.likeNum = likeNum
                }
                data.isLike = "0"
            } else {
                var likeNum = data.likeNum
                if (likeNum != null) {
                    likeNum++
                    data.likeNum = likeNum
                }
                data.isLike = "1"
            }
            adapter.notifyItemChanged(position, 3003)
            val bundle = Bundle()
            // This reads the adapter's list, which refreshes and appends keep current. Other
            // screens are then told of the new like state through RxBus event 7.
            contentId = adapter.dataList[position].contentId
            bundle.putString("workId", contentId)
            bundle.putInt("likeFlag", status)
            RxBus.getDefault()?.post(
                RxEventEntity(
                    7,
                    bundle
                )
            )
        }
    }

    /**
     * A refresh replaces the adapter's list. A load-more appends to it, and only when the page is
     * not empty, so an empty page leaves playback untouched. In both cases the pool is stopped,
     * only the new page is handed to the controller, and a delayed replay is armed for position1.
     */
    override fun getWorkListSuccess(list: ArrayList<PersonalFxDataRecord>, isRefresh: Boolean) {
        if (isRefresh) {
            videoPool.stop()
            bNotify = true
            adapter.fillList(list)
            setPrestrain(list)
            isDelayedPlayback = true
            onPlayVideo()
        } else {
            if (list.isNotEmpty()) {
                videoPool.stop()
                bNotify = true
                adapter.appendList(list)
                setPrestrain(list)
                isDelayedPlayback = true
                onPlayVideo()
            }
        }
    }

    /**
     * Picks the message type and cover image from the first file: a video gives type 1 with its
     * firstUrl, any other file gives type 0 with its urlPath, and no files gives type 2 with no
     * image. The share count is raised and redrawn before the send is checked, so it rises even
     * when the message is not sent for lack of content or contentId.
     */
    override fun handleShareAdd(bean: PersonalFxDataRecord, position: Int) {
        val bz: Int//分享消息的文件类型：0其他，1视频，2无文件
        val picUrl: String//图文或视频封面图
        if (bean.files.isNullOrEmpty()) {
            bz = 2
            picUrl = ""
        } else {
            if (bean.files!![0]?.fileType == 2) {
                bz = 1
                picUrl = bean.files!![0]?.firstUrl.toString()
            } else {
                bz = 0
                picUrl = bean.files!![0]?.urlPath.toString()
            }
        }
        // A null shareNum stays null.
        adapter.dataList[position].shareNum = adapter.dataList[position].shareNum?.plus(1)
        adapter.notifyItemChanged(position, 3004)
        if (bean.content != null && picUrl != null && bean.contentId != null) {
            shareMessageToRce(
                this@TablePersonalWorksActivity,
                obtainGkWorksDataInfoMessage(
                    bean.contentId!!,//作品的id
                    bean.content!!,//作品描述
                    bz.toString(),//文件类型
                    "",//标题
                    picUrl,//图文或视频封面图
                    ""//链接
                )
            )
        } else {
            ToastUtils.showShort("请稍候再试！")
        }
    }

    /**
     * Each option sends its range code, 1 to 4, for the work in contentId, and closes the sheet;
     * cancel (qx) only closes it.
     * The local copy is updated only in handleSetWorkRange after the request succeeds.
     */
    fun dialogWhoSee(position: Int) {
        // The sheet is drawn at the bottom of the screen, full width, with the window padding
        // removed.
        val dialogView = LayoutInflater.from(this).inflate(R.layout.gkfwtc_dialog_work_detail_permission, null)
        val dialog = Dialog(this, SdkR.style.common_loading_dialog_style)
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.window!!.decorView.setPadding(0, 0, 0, 0)
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialogView.zj.click {
            contentId?.let { mPresenter.setWorkRange(it, 1, position) }
            if (dialog.isShowing) dialog.dismiss()
        }
        dialogView.fs.click {
            contentId?.let { mPresenter.setWorkRange(it, 2, position) }
            if (dialog.isShowing) dialog.dismiss()
        }
        dialogView.all.click {
            contentId?.let { mPresenter.setWorkRange(it, 3, position) }
            if (dialog.isShowing) dialog.dismiss()
        }
        dialogView.qx.click {
            if (dialog.isShowing) dialog.dismiss()
        }
        dialogView.friend.click {
            contentId?.let { mPresenter.setWorkRange(it, 4, position) }
            if (dialog.isShowing) dialog.dismiss()
        }
        dialog.setContentView(dialogView)
        dialog.show()
    }

    /**
     * Always records the new page first, so a pending onPlayVideo run uses it. After a data load
     * the delayed run handles playback, so this returns early. Otherwise it records a view of the
     * work, cancels any pending controller work for the page's URL and starts the video, for items
     * with type "1" and fileType 2 only.
     */
    override fun onPageSelected(index: Int) {
        position1 = index
        if (isDelayedPlayback) {
            return
        }
        if (adapter.dataList.isNotEmpty() && adapter.dataList.size > index) {
            //记录浏览次数
            adapter.dataList[index].contentId?.let { mPresenter.saveCircleWorksBrowse(it) }

            if (adapter.dataList[index].type == "1") {
                if (adapter.dataList[index].fileType == 2) {
                    val playUrl = adapter.dataList[index].urlPath
                    if (null != playUrl) {
                        getPlayController()?.cancel(playUrl)
                        playVideo(position1, 1, playUrl)
                    }
                }
            }

        }
    }

    /**
     * Pauses the video of a page that has left the screen; non-video items are skipped.
     */
    override fun onPageRelease(index: Int) {
        if (adapter.dataList.isNotEmpty() && adapter.dataList.size > index) {
            if (adapter.dataList[index].type == "1") {
                if (adapter.dataList[index].fileType == 2) {
                    playVideo(index, 2, "")
                }
            }
        }
    }

    /**
     * Pauses a video page once it is half hidden. A negative index means there is no such page and
     * is ignored.
     */
    override fun onPageHideHalf(index: Int) {
        if (index < 0) return
        if (adapter.dataList.isNotEmpty() && adapter.dataList.size > index) {
            if (adapter.dataList[index].type == "1") {
                if (adapter.dataList[index].fileType == 2) {
                    playVideo(index, 2, "")
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses every pooled player when the screen loses focus; nothing resumes them here until
        // another page selection or data load.
        videoPool.pause()
    }

    /**
     * Listens on RxBus for event type 20 and reloads the detail of the shared contentId. The
     * subscription is kept so onDestroy can remove it.
     */
    private fun registerRxBus() {
        this.disposable = RxBus.getDefault()?.toObservable(
            RxEventEntity::class.java
        )?.subscribe { event: RxEventEntity ->
            when (event.type) {
                20 -> {
                    contentId?.let { mPresenter.goDeatil(it) }
                }
            }
        }
        RxSubscriptions.add(this.disposable)
    }

    /**
     * Builds the shop page address from the work's goodsId and the author's username as the bring
     * id, with fixed source and price type values, and opens it in the in-app web page.
     */
    override fun h5GetTokenSuccess(bean: PersonalFxDataRecord?) {
        val target = "https://mall.example/#/pages/goods/goods_details/index"
        val params = "?id=" + bean?.goodsId + "&bringUid=" + bean?.username + "&source=1&priceType=0"
        val bundle = Bundle()
        bundle.putString(
            "web_url",
            target + params
        )
        SkipRouterUtil.skipGreen("/mine/web/main", bundle)

    }

    override fun loadWorkDeatil(dataSource: QueryWorksDetailData) {

    }

    //作品可见范围设置成功后更新数据
    override fun handleSetWorkRange(range: Int, position: Int) {
        adapter.dataList[position].viewRange = range
    }

    /**
     * Besides the local copy, the open popup's option list with id rlv is refreshed so its
     * download toggle shows the new state.
     */
    override fun allowDownloadSuccess(position: Int, allowDownload: Int) {
        adapter.dataList[position].allowDownload = allowDownload
        forwardPop?.popupContentView?.findViewById<RecyclerView>(R.id.rlv)?.adapter?.notifyDataSetChanged()
    }

    /**
     * Tells other screens which work was removed through RxBus event 6, then closes this screen.
     */
    override fun handleDeleteSuccess(workId: String, position: Int) {
        ToastUtils.showShort("删除成功！")
        RxBus.getDefault()?.post(
            RxEventEntity(
                6,
                workId
            )
        )
        finish()
    }

    /**
     * Same counting as addWorksLikeSuccess: 0 removes one and clamps the count at zero, and any
     * other status adds one. The row is redrawn with payload 3001. The RxBus event 7 sent here
     * carries no bundle, unlike the one the like handler sends.
     */
    override fun addWorksCollect(status: Int, position: Int) {
        if (adapter.dataList.size > position) {
            val data = adapter.dataList[position]
            if (status == 0) {
                var collectNum = data.collectNum
                if (collectNum != null) {
                    collectNum--
                    if (collectNum <= 0) {
                        collectNum = 0
                    }
                    data.collectNum = collectNum
                }
                data.isCollect = "0"
            } else {
                var collectNum = data.collectNum
                if (collectNum != null) {
                    collectNum++
                    data.collectNum = collectNum
                }
                data.isCollect = "1"
            }
            adapter.notifyItemChanged(position, 3001)
            RxBus.getDefault()?.post(
                RxEventEntity(
                    7
                )
            )
        }
    }

    /**
     * Copies the records into a LinkedList for the controller; the caller's list is not passed on
     * directly.
     */
    private fun setPrestrain(dataSource: MutableList<PersonalFxDataRecord>) {
        val list = LinkedList<PersonalFxDataRecord>()
        for (data in dataSource) {
            list.add(data)
        }
        getPlayController()?.setUrl(list)

    }

    override fun showDataErrorDialog() {

    }

    override fun onInfo(position: Int, infoBean: InfoBean?) {
    }

    override fun onPlayError(position: Int, msg: String) {
    }

    override fun onPlayStateChanged(position: Int, playState: Boolean) {

    }

    override fun onPrepared(position: Int) {

    }

    /**
     * The work id is added only when known; the username is always sent, even when it is null.
     */
    private fun skipToMineOne(username: String?, workid: String? = null) {
        val bundle = Bundle()
        bundle.putString(
            "username",
            username
        )
        if (workid != null) bundle.putString("workId", workid)
        SkipRouterUtil.skip(
            "/gkfwtc/other_personal_center",
            bundle
        )
    }

    /**
     * Applies reading progress from the file viewer to the work now on screen, and only when the
     * event's id matches that work's first read file. A non-empty annotationUrl replaces the
     * stored one, while page and progress are always overwritten. This is why a later goRead opens
     * the annotated copy at the last page read.
     */
    @Subscribe
    fun onEvent(eventBus: FileProgressChangeEvent) {
        val fileProgressBean = eventBus.fileProgressBean
        if (adapter.dataList == null) return
        if (adapter.dataList.size > position1) {
            val worksRecord = adapter.dataList[position1] ?: return
            worksRecord.readFiles?.let {
                if (it.size > 0) {
                    if (it[0] != null) {
                        if (fileProgressBean.id == it[0]?.id) {
                            if (!fileProgressBean.annotationUrl.isNullOrEmpty()) {
                                it[0]?.annotationUrl = fileProgressBean.annotationUrl
                            }
                            it[0]?.page = fileProgressBean.currPage
                            it[0]?.process = fileProgressBean.percentage
                        }
                    }
                }
            }
        }
    }

    /**
     * Unregisters listeners and releases the presenter, the player pool, the RxBus subscription
     * and the timer before the base class tears down.
     */
    override fun onDestroy() {
        MyEventUtils.unregister(this)
        mPresenter.releaseDispose()
        videoPool?.release()
        RxSubscriptions.remove(disposable)
        releaseTimer()
        mInstance = null
        super.onDestroy()
    }

    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    /**
     * Cancels any earlier timer first, so repeated onStart calls never leave two timers running.
     * The new task calls addTimer after one second and then once every second.
     */
    fun initStart() {
        if (timer != null) {
            timer!!.cancel()
        }
        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {
                mInstance?.addTimer()
            }
        }
        timer!!.schedule(timerTask, 1000, 1000)
    }

    /**
     * Cancels both the timer and its task and drops them, so a later initStart starts from a fresh
     * timer. It is safe to call when nothing is running.
     */
    fun releaseTimer() {
        if (timer != null) {
            timer!!.cancel()
        }
        if (null != timerTask) {
            timerTask!!.cancel()
            timerTask = null
        }
        timer = null
    }

    /**
     * Stopping the timer here means time is only counted while the screen is started.
     */
    override fun onStop() {
        super.onStop()
        releaseTimer()
    }
}
