/*
 * Shows one work in a vertical, page-by-page list. It fetches the work's detail through the
 * presenter, turns the response into a single PersonalFxDataRecord and gives it to the adapter.
 * Page callbacks from the custom layout manager start, pause and stop video in the matching view
 * holder. Item click callbacks send like, collect, follow, share, download, edit, visibility and
 * delete actions to the presenter, whose view callbacks patch the adapter row and redraw it with a
 * numeric payload. After each load, playback waits: loadWorkDeatil sets bNotify and
 * isDelayedPlayback, onPageSelected skips playback while isDelayedPlayback is set, and onPlayVideo
 * plays position1 500 ms later. An RxBus subscription reloads on event type 20, an EventBus
 * subscriber copies reading progress into the current row, and a one-second Timer running between
 * onStart and onStop ticks the shared GlobalTimerUtils instance.
 */
package com.dorvarex.lib.config.gkfwtc.ui.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.rongcloud.rce.kit.agk.util.obtainGkWorksDataInfoMessage
import cn.rongcloud.rce.kit.agk.util.shareMessageToRce
import cn.rongcloud.rce.kit.ui.util.Const
import com.aliyun.player.bean.InfoBean
import com.blankj.utilcode.util.LogUtils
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
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.dorvarex.lib.sdk.bus.RxSubscriptions
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.io.File
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import kotlinx.android.synthetic.main.activity_persona_work_deatil.*
import org.greenrobot.eventbus.Subscribe

/**
 * Acts as the MVP view for PersonalVideoPresenter, the page listener for CustomLayoutManager and
 * the PlayerListener for the adapter, so all three kinds of callbacks land in this one object.
 */
class TablePersonalFindActivity : BaseMvpActivity<PersonalVideoContract.PersonalVideoView, PersonalVideoPresenter>(), PersonalVideoContract.PersonalVideoView, CustomLayoutManager.OnViewPagerListener, PlayerListener {

    /**
     * Shared timer instance ticked once per second by timerTask while the screen is started; set
     * to null in onDestroy, after which pending ticks do nothing because of the safe call.
     */
    private var mInstance: GlobalTimerUtils?=null

    /**
     * Kept after the options popup is built so allowDownloadSuccess can reach the list inside it
     * and redraw it.
     */
    var forwardPop: BasePopupView? = null

    val TAG = "TablePersonalFindActivity"
    /**
     * Set in initAdapter; the lazy adapter reads it on first access, so the adapter must not be
     * touched before initAdapter runs.
     */
    private lateinit var videoPool: AliPlayerPool
    val adapter: PersonalWorksDetailAdapter by lazy { PersonalWorksDetailAdapter(videoPool, this) }
    private var mController: ListPlayerController? = null
    private var pageSizeNum = 1
    /**
     * Id from the extras under WORKS_ID; it is used for the detail fetch and for most menu actions
     * in place of the bean's own contentId.
     */
    var contentId: String? = ""
    /**
     * Read from the extras and handed to the adapter through setWorkType1.
     */
    private var workType = 0
    /**
     * One-shot flag that onPlayVideo's delayed block needs set, together with isDelayedPlayback,
     * before it plays anything; that block clears it again.
     */
    var bNotify: Boolean = false

    val WORKS_ID = "worksId"
    /**
     * Holds the single record built by loadWorkDeatil; it is cleared at the start of every load.
     */
    var list = arrayListOf<PersonalFxDataRecord>()

    override fun getContentLayoutId(): Int {
        return R.layout.activity_persona_work_deatil
    }

    /**
     * A null bundle leaves the defaults in place; missing keys give an empty id and workType 0.
     */
    override fun getBundleExtras(extras: Bundle?) {
        extras?.apply {
            contentId = getString(WORKS_ID, "")
            workType = getInt("workType", 0)
        }
    }

    fun getPlayController(): ListPlayerController? {
        return mController
    }


    @SuppressLint("CheckResult")
    override fun initView() {
        // Needed for the @Subscribe onEvent handler; matched by unregister in onDestroy.
        MyEventUtils.register(this)
        // Keeps the display on while the activity's window is shown, so video playback is not cut
        // off by screen timeout.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        mInstance = GlobalTimerUtils.getInstance()

        initAdapter()
        registerRxBus()
    }

    override fun initData() {
        // First fetch; the response arrives in loadWorkDeatil. With a null contentId nothing is
        // requested.
        contentId?.let { mPresenter.goDeatil(it) }
        bNotify = true
    }

    private var disposable: Disposable? = null
    private fun initAdapter() {
        // A pool of 4 players, shared with the adapter through the lazy property and stopped,
        // paused and released by this activity.
        videoPool = AliPlayerPool().apply { init(this@TablePersonalFindActivity, 4) }
        mController = ListPlayerController(this@TablePersonalFindActivity)

        // Load more stays off and refresh only refetches the one detail, since the list never
        // holds more than one record here.
        smartRef.setEnableLoadMore(false)
        smartRef.setEnableAutoLoadMore(true)
        smartRef.setEnableRefresh(true)
        smartRef.setEnableScrollContentWhenLoaded(true)
        // Clearing the adapter's list before the refetch leaves no stale row; loadWorkDeatil
        // refills it through reSetList.
        smartRef.setOnRefreshListener {
            pageSizeNum = 1
            adapter.dataList.clear()
            contentId?.let { it1 -> mPresenter.goDeatil(it1) }
        }
        smartRef.setOnLoadMoreListener {
        }

        // With no item animator, the payload-based notifyItemChanged calls below repaint rows in
        // place without change animations.
        recyclerView.itemAnimator = null
        recyclerView.isDrawingCacheEnabled = true
        recyclerView.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH


        // The layout manager pages vertically and preloads one item; the pager listener delivers
        // onPageSelected, onPageRelease and onPageHideHalf to this activity.
        val lm = CustomLayoutManager(this@TablePersonalFindActivity, RecyclerView.VERTICAL, false)
        lm.setItemPrefetchEnabled(true)
        lm.setPreloadItemCount(1)
        lm.setOnViewPagerListener(this@TablePersonalFindActivity) //设置滑动监听

        recyclerView.layoutManager = lm
        recyclerView.adapter = adapter

        adapter.setOnPlayerListener(this@TablePersonalFindActivity)
        adapter.setWorkType1(workType)
        adapter.setOnItemClickListener(object : PersonalDetailOnItemClickListener {
            // Points are added with code "2" before any check, so even a deleted work counts the
            // tap; opening the file then requires delFlag other than "1" and "3" and a non-null
            // readFiles list.
            override fun goRead(data: PersonalFxDataRecord?, position: Int) {
                data?.let {
                    data.contentId?.let { it1 -> mPresenter.addPoints(it1, "2") }
                }

                if (data?.delFlag != "1" && data?.delFlag != "3" && data?.readFiles != null) {
                    if (data?.readFiles?.size!! > 0) {
                        var filePath = ""
                        // Only the first read file is used, and its annotationUrl wins over
                        // urlPath; for example, with annotationUrl empty and urlPath set, urlPath
                        // is opened.
                        if (!data?.readFiles?.get(0)?.annotationUrl.isNullOrEmpty()) {
                            filePath = data?.readFiles?.get(0)?.annotationUrl!!
                        } else if (!data?.readFiles?.get(0)?.urlPath.isNullOrEmpty()) {
                            filePath = data?.readFiles?.get(0)?.urlPath!!
                        }

                        if (filePath.isEmpty()) {
                            showToastMsg("文件地址异常，请联系管理员")
                            return
                        }
                        // The local save path is derived from the contentId and the remote path;
                        // an existing file opens at once, otherwise it is downloaded first and
                        // opened from the callback with the path the download returns.
                        val path1 = FileUtil.getFlieDownloadSavePath(data?.contentId.toString(), filePath)

                        if (path1 != null && File(path1).exists()){
                            // The open-file route gets the local path, type 1, the file id and the
                            // saved page, so reading resumes at the page that onEvent last stored.
                            val bundle = Bundle()
                            bundle.putString("filePath1", path1)
                            bundle.putInt("type",1)
                            bundle.putString("fileId",data?.readFiles!![0].id)
                            bundle.putInt("index",data?.readFiles!![0].page)
                            SkipRouterUtil.skip("/gkty/openfile", bundle)
                        }else{
                            // The loading dialog stays up until the download callback dismisses
                            // it.
                            showLoading()
                            FileUtil.downloadFile(this@TablePersonalFindActivity,
                                filePath, data?.readFiles!![0].fileName ?: "", data?.readFiles!![0].fileSize,data?.contentId.toString()
                            ) {
                                cancelLoadDialog()
                                val bundle = Bundle()
                                bundle.putString("filePath1", it)
                                bundle.putInt("type",1)
                                bundle.putString("fileId",data?.readFiles!![0].id)
                                bundle.putInt("index",data?.readFiles!![0].page)
                                SkipRouterUtil.skip("/gkty/openfile", bundle)
                            }
                        }

                    }
                }
            }

            override fun goShop(bean: PersonalFxDataRecord?, position: Int) {
                // The presenter fetches a token and then calls h5GetTokenSuccess with the same
                // bean, which opens the goods page.
                mPresenter.getH5Token(bean)
            }

            override fun addPoints(contentId: String?, position: Int) {
                contentId?.let { mPresenter.addPoints(it, "2") }
            }

            override fun goDeatil(bean: PersonalFxDataRecord?, position: Int) {
                skipToMineOne(bean?.username, bean?.contentId)
            }

            // isLike "0" means not yet liked, so a tap adds a like; any other value cancels it.
            // Works with delFlag "1" or "3" ignore the tap, and actionDebounceHandle wraps the
            // request.
            override fun goLike(bean: PersonalFxDataRecord?, position: Int) {
                if (bean?.delFlag != "1" && bean?.delFlag != "3") {
                    actionDebounceHandle {
                        if (bean?.isLike == "0") {
                            mPresenter.addWorksLike(bean?.contentId, position)
                        } else {
                            mPresenter.cancelWorksLike(bean?.contentId, position)
                        }
                    }
                }

            }

            // Same rule as likes: isCollect "0" adds a collect and any other value cancels it. A
            // null contentId sends nothing.
            override fun goCollection(bean: PersonalFxDataRecord?, position: Int) {
                if (bean?.delFlag != "1" && bean?.delFlag != "3") {
                    actionDebounceHandle {
                        if (bean?.isCollect == "0") {
                            bean?.contentId?.let { mPresenter.addWorksCollect(it, position) }
                        } else {
                            bean?.contentId?.let { mPresenter.cancelWorksCollect(it, position) }
                        }
                    }
                }
            }

            override fun goGz(bean: PersonalFxDataRecord?, position: Int) {

            }

            // The viewer's gkh, username and nickname come from the "gkfwtc" MMKV store. The
            // author's username, gkNumber and nickname must all be non-null, or no request is
            // sent. gzStatus 1 sends "0" and any other status sends "1".
            override fun goTvGz(bean: PersonalFxDataRecord?, position: Int, gzStatus: Int) {
                if (bean?.delFlag != "1" && bean?.delFlag != "3") {
                    val gkh = MmkvUtil.getString("gkfwtc", "user_gkh_number", "")
                    val username = MmkvUtil.getString("gkfwtc", "user_user_name", "")
                    val nickname = MmkvUtil.getString("gkfwtc", "user_nick_name", "")
                    bean?.username?.let { beanUsername ->
                        bean.gkNumber?.let { gkNumber ->
                            bean.nickname?.let { beanNickname ->
                                mPresenter.addGz(
                                    beanUsername,
                                    gkNumber,
                                    beanNickname,
                                    gkh,
                                    nickname,
                                    if (gzStatus == 1) "0" else "1",
                                    username, position
                                )
                            }
                        }
                    }
                }

            }

            // Sends the whole bean as a Serializable to the edit route; handleNeedLoginSkip
            // receives both route strings along with the bundle.
            override fun goEdit(bean: PersonalFxDataRecord?, position: Int) {
                if (bean?.delFlag != "1" && bean?.delFlag != "3") {
                    val data = Bundle()
                    data.putSerializable("data", bean)
                    ModuleSkipUtils.handleNeedLoginSkip(
                        this@TablePersonalFindActivity,
                        "/gkfwtc/work_deatil",
                        "/mine/sczp",
                        data
                    )
                }
            }

            // When the viewer is not the author and the work either disallows download (0) or has
            // fileType 0, the options menu is skipped and the work is shared at once; for example,
            // another user's video with allowDownload 0 goes straight to addShareWork.
            override fun goForward(bean: PersonalFxDataRecord?, position: Int ,vpCurrentItem: Int?) {
                val currentUsername = MmkvUtil.getString("gkfwtc", "user_user_name", "")
                if (currentUsername != bean?.username && (bean?.allowDownload == 0 || bean?.fileType == 0)) {
                    contentId?.let { mPresenter.addShareWork(it, bean, position) }
                    return
                }
                // Popup action codes: 0 edit, 1 visibility sheet, 2 toggle download permission, 3
                // download, 4 share, 5 report, 8 delete; the when has no branch for other codes,
                // so they do nothing.
                forwardPop = GkfwtcWorkDetailsMoreFunctionPop(this@TablePersonalFindActivity, bean) { action ->
                    when (action) {
                        0 -> {
                            if (bean?.delFlag != "1" && bean?.delFlag != "3") {
                                val data = Bundle()
                                data.putSerializable("data", bean)
                                ModuleSkipUtils.handleNeedLoginSkip(
                                    this@TablePersonalFindActivity,
                                    "/gkfwtc/work_deatil",
                                    "/mine/sczp",
                                    data
                                )
                            }
                        }
                        1 -> dialogWhoSee(position)
                        2 -> {
                            contentId?.let {
                                // Flips the permission: a current value of 1 sends 0, any other
                                // value sends 1; allowDownloadSuccess then stores the result.
                                mPresenter.allowDownload(it, if (bean?.allowDownload == 1) 0 else 1, position)
                            }
                        }
                        3 -> {
                            // For fileType 1, the picker returns indexes and the watermarked URL
                            // of each chosen file is collected; entries without one are skipped.
                            // For fileType 2, only the first file's watermarked URL is downloaded.
                            if (bean?.fileType == 1) {
                                XPopup.Builder(this@TablePersonalFindActivity)
                                    .asCustom(GkfwtcWorkDetailsDownloadPop(this@TablePersonalFindActivity, bean.files) { indexes ->
                                        val imgs = arrayListOf<String>()
                                        indexes.forEach { i ->
                                            bean.files?.get(i)?.waterMarkUrlPath?.let { it1 ->
                                                imgs.add(it1)
                                            }
                                        }
                                        DownLoadUtil.downLoadListFile(this@TablePersonalFindActivity, imgs)
                                    })
                                    .show()
                            } else if (bean?.fileType == 2) {
                                bean.files?.get(0)?.waterMarkUrlPath?.let {
                                    DownLoadUtil.downLoadFile(this@TablePersonalFindActivity, it, "video")
                                }
                            }
                        }
                        4 -> {
                            // Only a work with state 1 can be shared; any other state shows a
                            // toast instead.
                            if (bean?.state != 1) {
                                MyToastUtil.show("作品审核中")
                            } else {
                                contentId?.let { mPresenter.addShareWork(it, bean, position) }
                            }
                        }
                        5 -> {
                            val intent = Intent(mContext, GkWorkReportActivity::class.java)
                            intent.putExtra(Const.TARGET_ID, contentId)
                            startActivity(intent)
                        }
                        8 -> {
                            // The delete runs only after the confirm button; handleDeleteSuccess
                            // then broadcasts the removal and closes the screen.
                            showMessageDialog("提示", "确定要删除？", "确定", "取消", {
                                contentId?.let { mPresenter.deleteWorks(it, position) }
                            }, {})
                        }
                    }
                }
                XPopup.Builder(this@TablePersonalFindActivity).asCustom(forwardPop).show()
            }

            override fun goLiveWord(bean: PersonalFxDataRecord?, position: Int) {
            }

            // The comments popup reports back a type and a count; only type 0 writes the new
            // commentNum into the row and redraws it with payload 3005.
            override fun goPj(bean: PersonalFxDataRecord?, position: Int, isShowContent: Boolean) {
                bean?.let { it1 ->
                    GkfwtcCommentsPopup.getInstance()
                        .showDialog(this@TablePersonalFindActivity, it1, isShowContent) { type, num ->
                            if (type == 0) {
                                adapter?.dataList?.get(position)?.commentNum = num
                                adapter?.notifyItemChanged(position, 3005)
                            }
                        }
                }
            }

            override fun closeAdv(bean: PersonalFxDataRecord?, position: Int) {
            }

            override fun finishClose() {
                finish()
            }
        })
    }

    /**
     * Acts only when the row at that position is bound and type is 2; the holder is then cast to
     * MineOpeVIDEOHolderA, so a video row must use that holder type. playTag 1 starts, 2 pauses
     * and 3 stops; any other tag does nothing.
     */
    private fun playVideo(position: Int, type: Int, playTag: Int, playUrl: String, contentId: String?) {
        val viewHolder: RecyclerView.ViewHolder? = recyclerView?.findViewHolderForAdapterPosition(position)
        if (viewHolder != null && type == 2) {
            val holderA = viewHolder as PersonalWorksDetailAdapter.MineOpeVIDEOHolderA
            when (playTag) {
                1 -> holderA.startVideo(playUrl, contentId ?: "")
                2 -> holderA.getAliPlayer().pause()
                3 -> holderA.getAliPlayer().stop()
            }
        }
    }

    override fun createPresenter(): PersonalVideoPresenter {
        return PersonalVideoPresenter()
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun getWorkListSuccess(list: ArrayList<PersonalFxDataRecord>, isRefresh: Boolean) {
    }

    /**
     * Stops every pooled player first, so a reload does not leave an old video playing under the
     * new row.
     */
    override fun loadWorkDeatil(dataSource: QueryWorksDetailData) {
        videoPool.stop()
        bNotify = true
        list.clear()
        var type = "0"
        var urlPath = ""
        // The loop keeps the fileType and urlPath of the last file, so a work whose files are an
        // image followed by a video ends with the video's type and URL. Without files the type
        // stays "0" and the URL stays empty.
        dataSource.files?.let { it ->
            for (i in it){
                type = i.fileType.toString()
                urlPath = i.urlPath ?: ""
            }
        }


        PersonalFxDataRecord().let {
            it.address = dataSource.address
            it.audienceCount = "0"
            it.avatar = dataSource.avatar
            it.browseNum = dataSource.browseNum
            it.collectNum = dataSource.collectNum
            it.commentNum = dataSource.commentNum
            it.content = dataSource.content
            it.contentId = dataSource.id
            it.createdTime = dataSource.createTime
            it.delFlag = dataSource.delFlag
            it.fileType = type.toInt()
            // Files and read files are copied into mutable lists; the record's contentId is taken
            // from the response's id.
            it.files = dataSource.files?.toMutableList()
            it.friendAvatars = dataSource.friendAvatars
            it.friendBrowseNum = dataSource.friendBrowseNum
            it.friendLikeNum = dataSource.friendLikeNum
            it.friendNickname = dataSource.friendNickname
            it.friendUsernames = dataSource.friendUsernames
            it.ip = dataSource.ip
            it.isCollect = dataSource.isCollect
            it.isLike = dataSource.isLike
            it.nickname = dataSource.nickname
            it.type = dataSource.type.toString()
            it.username = dataSource.username
            it.state = dataSource.state
            it.remark = dataSource.remark
            it.contentId = dataSource.id
            it.urlPath = urlPath
            it.allowDownload = dataSource.allowDownload
            it.readFiles = dataSource.readFiles?.toMutableList()
            it.shareNum = dataSource.shareNum
            it.likeNum = dataSource.likeNum
            it.viewRange = dataSource.viewRange
            // The record is added before the follow and goods fields are filled in; the list holds
            // the same object, so those fields still appear in the row.
            list.add(it)

            it.isFollow = dataSource.isFollow
            it.goodsId = dataSource.goodsId ?: ""
            it.goodsName = dataSource.goodsName ?: ""
            it.goodsImg = dataSource.goodsImg ?: ""
            it.isGroup = dataSource.isGroup ?: ""
            it.price = dataSource.price ?: ""
            it.groupNum = dataSource.groupNum ?: ""
        }
        LogUtils.e("loadWorkDeatil======$urlPath")
        // The list is replaced first, then isDelayedPlayback is set, so the page selection
        // triggered by the new layout does not start playback; onPlayVideo starts it 500 ms later
        // instead.
        adapter.reSetList(list)
        isDelayedPlayback = true
        onPlayVideo()
    }

    override fun hideRefresh(res: Boolean) {
        // Ends the refresh animation that the pull-to-refresh listener started, passing on the
        // success flag.
        smartRef.finishRefresh(res)
    }

    override fun hideLoadMore(res: Boolean) {
        smartRef.finishLoadMore(res)
    }

    override fun firstPageNo(currentPager: Int?) {
    }

    override fun setFootViewContent() {
    }

    /**
     * Lets the presenter switch load more on, though no load-more handler here requests anything.
     */
    override fun setLoadMoreEnable(isLoadMore: Boolean) {
        smartRef.setEnableLoadMore(isLoadMore)
    }

    override fun loadFxData(dataSource: List<PersonalFxDataRecord>, pageNum: Int) {

    }

    override fun loadPyData(dataSource: List<PersonalFxDataRecord>, pageNum: Int) {

    }

    override fun loadGzData(dataSource: List<PersonalFxDataRecord>, pageNum: Int) {

    }

    override fun getLiveStatus(liveStatus: LiveStatusData, recordsIndex: Int) {
    }

    /**
     * The position must be in range, or nothing changes. Type 0 means the collect was removed: the
     * count drops by one and is floored at 0, so 1 becomes 0 and 0 stays 0. Any other type adds
     * one and marks the row as collected.
     */
    override fun addWorksCollect(type: Int, position: Int) {
        if(adapter.dataList.size > position){
            val item = adapter.dataList[position] as PersonalFxDataRecord
            if (type == 0) {
                item?.collectNum?.let {
                    val num = it - 1
                    item?.collectNum = if (num <= 0) 0 else num
                }
                item?.isCollect = "0"
            } else {
                item?.collectNum?.let {
                    item?.collectNum = it + 1
                }
                item?.isCollect = "1"
            }
            // Payload 3001 lets the adapter repaint only the collect part of the row; RxBus event
            // 7 tells other screens that the work changed.
            adapter.notifyItemChanged(position, 3001)
            RxBus.getDefault()?.post(RxEventEntity(7))
        }
    }

    /**
     * Type "1" sets isFollow to "0", any other type sets it to "1"; payload 3002 repaints the
     * follow control.
     */
    override fun addTvGz(position: Int, type: String) {
        if(adapter.dataList.size > position) {

            val item = adapter.dataList[position] as PersonalFxDataRecord
            if (type == "1") {
                item?.isFollow = "0"
            } else {
                item?.isFollow = "1"
            }
            adapter.notifyItemChanged(position, 3002)
        }
    }

    override fun addAttentionSuccess(isFollow: Boolean, recordsIndex: Int) {
    }

    override fun queryFriendLikeNoticesSuccess(listData: ArrayList<String>) {
    }

    override fun h5GetTokenSuccess(itemData: PersonalFxDataRecord?) {
        // Builds the goods query from the row's goodsId and the author's username, plus fixed
        // source and priceType values, and opens it in the web route.
        var params: String = "?id=${itemData?.goodsId}&bringUid=${itemData?.username}&source=1&priceType=0"
        val bundle = Bundle()
        bundle.putString("web_url", "https://shop.example/#/pages/goods/goods_details/index" + params)
        SkipRouterUtil.skipGreen("/mine/web/main", bundle)
    }

    override fun handleSetWorkRange(viewRange: Int, position: Int) {
        // Stores the range chosen in dialogWhoSee on the row, without a notify call here.
        adapter.dataList[position].viewRange = viewRange
    }

    override fun handleDeleteSuccess(workId: String, position: Int) {
        ToastUtils.showShort("删除成功！")
        // Event 6 carries the deleted work id so other lists can drop it; the screen then closes
        // because its only row is gone.
        RxBus.getDefault()?.post(RxEventEntity(6, workId))
        finish()
    }

    override fun allowDownloadSuccess(position: Int, allowDownload: Int) {
        adapter.dataList[position].allowDownload = allowDownload
        // Redraws the list inside the options popup (view id rlv) so its download label shows the
        // new permission while the popup is still open.
        forwardPop?.popupContentView?.findViewById<RecyclerView>(R.id.rlv)?.adapter?.notifyDataSetChanged()
    }

    /**
     * Same counting rule as collect, on likeNum, with payload 3003. The RxBus event 7 is posted
     * even when the position is out of range, and its bundle carries this screen's contentId and
     * the like flag.
     */
    override fun addWorksLikeSuccess(type: Int, position: Int) {
        if(adapter.dataList.size > position) {
            val item = adapter.dataList[position] as PersonalFxDataRecord
            if (type == 0) {
                item?.likeNum?.let {
                    val num = it - 1
                    item?.likeNum = if (num <= 0) 0 else num
                }
                item?.isLike = "0"
            } else {
                item?.likeNum?.let {
                    item?.likeNum = it + 1
                }
                item?.isLike = "1"
            }
            adapter.notifyItemChanged(position, 3003)
        }

        val data = Bundle()
        data.putString("workId", contentId)
        data.putInt("likeFlag", type)
        RxBus.getDefault()?.post(RxEventEntity(7, data))
    }

    /**
     * Only event type 20 is handled, and it refetches the detail. The disposable is added to
     * RxSubscriptions so onDestroy can remove it.
     */
    private fun registerRxBus() {
        disposable = RxBus.getDefault()
            ?.toObservable(RxEventEntity::class.java)
            ?.subscribe(Consumer<RxEventEntity> { rxEventEntity ->
                when (rxEventEntity.type) {
                    20 -> {
                        contentId?.let { mPresenter.goDeatil(it) }
                    }
                }
            })
        RxSubscriptions.add(disposable)
    }

    override fun handleShareAdd(bean: PersonalFxDataRecord, position: Int) {
        // inc() on the nullable count leaves a null shareNum null; payload 3004 repaints the share
        // count.
        adapter.dataList[position]?.shareNum = adapter.dataList[position]?.shareNum?.inc()
        adapter.notifyItemChanged(position, 3004)
        var urlPath = ""
        var type = "2"
        // The message type follows the first file: a video (fileType 2) sends "1" with its
        // firstUrl, any other file sends "0" with its urlPath, and no files sends "2" with an
        // empty URL.
        if (bean.files != null && bean.files!!.isNotEmpty()) {
            if (bean.files!![0]?.fileType == 2) {
                urlPath = bean.files!![0]?.firstUrl.toString()
                type = "1"
            } else {
                urlPath = bean.files!![0]?.urlPath.toString()
                type = "0"
            }
        }

        // The chat share needs both content and contentId; if either is missing, only a retry
        // toast is shown.
        if (null != bean.content && null != bean.contentId) {
            shareMessageToRce(this,
                obtainGkWorksDataInfoMessage(
                    bean.contentId.toString(),
                    bean.content!!,
                    type,
                    "",
                    urlPath,
                    ""
                )
            )
        } else {
            ToastUtils.showShort("请稍候再试！")
        }
    }

    /**
     * A bottom sheet that fills the width. Each option sends its range value to setWorkRange and
     * then closes the sheet; cancel (qx) only closes it.
     */
    fun dialogWhoSee(position: Int) {
        val dialogWhoSee = LayoutInflater.from(this)
            .inflate(R.layout.gkfwtc_dialog_work_detail_permission, null)
        // Uses the shared loading dialog style; zeroing the decor padding together with the
        // MATCH_PARENT width makes the sheet span the whole screen width.
        val dialog = Dialog(this, com.dorvarex.lib.sdk.R.style.common_loading_dialog_style)
        val window = dialog.window!!
        window.setGravity(Gravity.BOTTOM)
        window.getDecorView().setPadding(0, 0, 0, 0)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        // Range codes sent to setWorkRange: zj sends 1, fs sends 2, all sends 3 and friend sends
        // 4; handleSetWorkRange later stores the code on the row.
        dialogWhoSee.findViewById<TextView>(R.id.zj).click {
            contentId?.let { mPresenter.setWorkRange(it, 1, position) }
            if (null != dialog && dialog.isShowing) {
                dialog.dismiss()
            }
        }

        dialogWhoSee.findViewById<TextView>(R.id.fs).click {
            contentId?.let { mPresenter.setWorkRange(it, 2, position) }
            if (null != dialog && dialog.isShowing) {
                dialog.dismiss()
            }
        }
        dialogWhoSee.findViewById<TextView>(R.id.all).click {
            contentId?.let { mPresenter.setWorkRange(it, 3, position) }
            if (null != dialog && dialog.isShowing) {
                dialog.dismiss()
            }
        }
        dialogWhoSee.findViewById<TextView>(R.id.qx).click {
            if (null != dialog && dialog.isShowing) {
                dialog.dismiss()
            }
        }
        dialogWhoSee.findViewById<TextView>(R.id.friend).click {
            contentId?.let { mPresenter.setWorkRange(it, 4, position) }
            if (null != dialog && dialog.isShowing) {
                dialog.dismiss()
            }
        }

        dialog.setContentView(dialogWhoSee)
        dialog.show()
    }

    override fun showToastMsg(msg: String?) {
        ToastUtils.showShort(msg)
    }

    /**
     * The other-user route receives only the username in its bundle.
     */
    private fun skipToMineOne(username: String?, workId: String? = null) {
        val bundle = Bundle()
        bundle.putString("username", username)
        SkipRouterUtil.skip("/gkfwtc/other_personal_center", bundle)
    }

    override fun showDataErrorDialog() {

    }

    /**
     * A progress event is applied only when the row at position1 exists, has at least one read
     * file, and that file's id matches the event's id.
     */
    @Subscribe
    fun onEvent(eventBus: FileProgressChangeEvent) {
        val fileProgressBean = eventBus.fileProgressBean
        if (null != adapter.dataList && adapter.dataList?.size!! > position1 && null != adapter.dataList!![position1]
            && adapter.dataList!![position1]?.readFiles?.size!! > 0
            && null != adapter.dataList!![position1]?.readFiles?.get(0)
            && fileProgressBean.id == adapter.dataList!![position1].readFiles?.get(0)?.id) {
            // annotationUrl is copied only when the event has one, so a prior value is not wiped;
            // page and percentage are always copied, and goRead uses them the next time the file
            // is opened.
            if (fileProgressBean.annotationUrl.isNullOrEmpty() == false){
                adapter.dataList!![position1]?.readFiles?.get(0)?.annotationUrl = fileProgressBean.annotationUrl
            }
            adapter.dataList!![position1]?.readFiles?.get(0)?.page = fileProgressBean.currPage
            adapter.dataList!![position1]?.readFiles?.get(0)?.process = fileProgressBean.percentage
        }
    }

    /**
     * Last page reported by onPageSelected; onPlayVideo and onEvent read the row at this index.
     */
    var position1 = 0
    /**
     * The position is recorded even while playback is deferred. Otherwise a browse is logged, any
     * pending controller work for the URL is cancelled, and video starts, but only for a row of
     * type "1" with fileType 2.
     */
    override fun onPageSelected(position: Int) {
        position1 = position
        if (isDelayedPlayback) return
        if ((adapter?.dataList?.size ?: 0) > 0 && adapter?.dataList?.size ?: 0 > position) {
            //记录浏览量
            adapter?.dataList?.get(position)?.contentId?.let { mPresenter.saveCircleWorksBrowse(it) }

            if (adapter?.dataList!![position].type == "1") {
                if (adapter?.dataList?.get(position)?.fileType == 2) { //视频
                    adapter?.dataList!![position].urlPath?.let {
                        getPlayController()?.cancel(it)
                        adapter?.dataList?.get(position)?.contentId?.let { id ->
                            playVideo(
                                position, 2, 1, it,
                                id
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onPageShow(position: Int) {
    }

    /**
     * Stops (tag 3) a video row as it leaves the screen; the URL is not needed for stopping, so an
     * empty one is passed.
     */
    override fun onPageRelease(position: Int) {
        if ((adapter?.dataList?.size ?: 0) > 0 && adapter?.dataList?.size ?: 0 > position) {
            if (adapter?.dataList!![position].type == "1") {
                if (adapter?.dataList?.get(position)?.fileType == 2) { //视频
                    adapter?.dataList!![position].contentId?.let {
                        playVideo(position, 2, 3, "", it)
                    }
                }
            }
        }
    }

    private var isDelayedPlayback = false
    /**
     * Runs 500 ms later and acts only when both bNotify and isDelayedPlayback are set, clearing
     * both. For example, after loadWorkDeatil sets both, the row at position1 (0 on first load)
     * starts playing; a second call before the next load does nothing.
     */
    fun onPlayVideo() {
        recyclerView?.postDelayed({
            if (bNotify) {
                bNotify = false
                if (!isDelayedPlayback) {
                    return@postDelayed
                }
                isDelayedPlayback = false
                if (adapter?.dataList?.isNotEmpty() == true && adapter?.dataList?.size!! > 0 && adapter?.dataList?.size!! > position1) {
                    if (adapter?.dataList!![position1].type == "1") {
                        if (adapter?.dataList?.get(position1)?.fileType == 2) {
                            //视频
                            adapter?.dataList!![position1].urlPath?.let {
                                playVideo(
                                    position1,
                                    2,
                                    1,
                                    it,
                                    adapter?.dataList!![position1].contentId
                                )
                            }
                        }
                    }
                }
            }
        }, 500)

    }

    /**
     * Pauses (tag 2) a video row once it is half hidden; negative positions are ignored.
     */
    override fun onPageHideHalf(position: Int) {
        if (position < 0) return
        if ((adapter?.dataList?.size ?: 0) > 0 && adapter?.dataList?.size ?: 0 > position) {
            if (adapter?.dataList!![position].type == "1") {
                if (adapter?.dataList?.get(position)?.fileType == 2) {
                    //视频
                    playVideo(position, 2, 2, "", adapter?.dataList!![position].contentId)
                }
            }
        }
    }

    override fun onPlayStateChanged(position: Int, isPlaying: Boolean) {
    }

    override fun onPlayError(position: Int, err: String?) {
    }

    override fun onInfo(position: Int, infoBean: InfoBean?) {
    }

    override fun onPrepared(position: Int) {

    }

    override fun onPause() {
        super.onPause()
        LogUtils.d("zlb---详情-onPause")
        // Pauses every pooled player when the screen leaves the foreground.
        videoPool.pause()
    }

    /**
     * Unregisters the event bus, disposes the presenter, frees the players, drops the RxBus
     * subscription and cancels the timer, all before super.onDestroy.
     */
    override fun onDestroy() {
        MyEventUtils.unregister(this)
        mPresenter.releaseDispose()
        videoPool.release()
        RxSubscriptions.remove(disposable)
        releaseTimer()
        mInstance = null
        super.onDestroy()
    }

    private var timer : Timer? = null
    private var timerTask : TimerTask? = null
    /**
     * Cancels any running timer before creating a new one, so only one ticks. The task first runs
     * after 1 s and then every 1 s on the Timer's own background thread, not the main thread.
     */
    fun initStart(){
        if (timer != null){
            timer?.cancel()
        }

        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {
                mInstance?.addTimer()
            }
        }

        timer?.schedule(timerTask, 1000, 1000)
    }

    /**
     * Cancels and clears both timer and task; a second call only finds nulls and changes nothing.
     */
    fun releaseTimer(){
        if (timer != null){
            timer?.cancel()
        }

        if (timerTask != null){
            timerTask?.cancel()
        }
        timerTask = null

        timer = null
    }

    /**
     * Paired with onStart, so the shared timer only ticks while the activity is started.
     */
    override fun onStop() {
        super.onStop()
        releaseTimer()
    }

    /**
     * Restarts the tick each time the activity becomes visible; initStart replaces any previous
     * timer.
     */
    override fun onStart() {
        super.onStart()
        initStart()
    }
}
