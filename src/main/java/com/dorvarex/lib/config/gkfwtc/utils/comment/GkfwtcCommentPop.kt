/*
 * Shows a work's comments in a bottom popup: a head row built from workDetail, then pages of
 * top-level comments, each followed by its reply previews and an optional load-more row.
 * setCommentList fetches pages through PersonalVideoModel and flattens them into
 * GkfwtcDetailCommonBean rows tagged by type (10 head, 11 top-level, 12 reply, 13 load-more).
 * Adapter clicks come back through OnItemClickListener and lead to liking, replying, deleting,
 * expanding replies, changing the visibility range or opening a file. All of these share
 * adapter.dataList, where index 0 must stay the head row, and mPage. onCreate registers an RxBus
 * subscription, and onDismiss removes it.
 */
package com.dorvarex.lib.config.gkfwtc.utils.comment

import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord
import com.dorvarex.lib.config.gkfwtc.mvp.bean.ReadFiles
import com.dorvarex.lib.config.gkfwtc.mvp.model.PersonalVideoModel
import com.dorvarex.lib.config.gkfwtc.utils.FileUtil
import com.dorvarex.lib.config.gkfwtc.widget.GkfwtcCommentMorePop
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.config.platform.utils.createLoadingDialog
import com.dorvarex.lib.config.platform.utils.getConfirmPopupView
import com.dorvarex.lib.config.platform.utils.showBlueConfirmDialog
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.dorvarex.lib.sdk.bus.RxSubscriptions
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.gkfwtc_dialog_whosee.view.*
import kotlinx.android.synthetic.main.gkfwtc_popup_comments.view.*

class GkfwtcCommentPop(val ctx: Context, var workDetail:PersonalFxDataRecord, var isShowContent:Boolean=false, var callbacks:(editPage:Int,commentSize:Int)->Unit) : BottomPopupView(ctx) {

    // The adapter owns dataList, which every method below indexes by position. After onCreate, row
    // 0 is the type 10 head row, and refreshes keep it there.
    private val adapter = GkfwtcCommentAdapter(ctx, workDetail)

    // Issues every network call in this popup: listing, liking, deleting and setting the
    // visibility range.
    private val mModel: PersonalVideoModel = PersonalVideoModel()
    // One loading dialog is shared by the like, unlike, delete, range and file actions;
    // showLoading and cancelLoadDialog only touch it while the popup is shown.
    private val loadingDialog: Dialog = createLoadingDialog(ctx, "请稍候...")
    // Holds the last top-level page loaded successfully. A refresh resets it to 1, and load-more
    // requests mPage + 1, raising it only on a code 200 reply: after a refresh mPage is 1,
    // load-more asks for page 2, and success sets 2.
    private var mPage = 1

    override fun getImplLayoutId() = R.layout.gkfwtc_popup_comments

    // The popup is capped at 55% of the screen height; on a 2000 px screen that is 1100 px.
    override fun getMaxHeight() = (ScreenUtils.getScreenHeight() * 0.55).toInt()

    // The head row must be appended before the first setCommentList call, because a refresh reads
    // dataList[0] to keep it. The RxBus subscription is registered last.
    override fun onCreate() {
        super.onCreate()
        imgDown.setOnClickListener { dismiss() }

        // Load-more runs only on an explicit pull. Both gestures call setCommentList with an empty
        // parentId, which lists top-level comments.
        refreshLayout.setEnableAutoLoadMore(false)
        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setOnRefreshListener {
            workDetail.contentId?.let { contentId -> setCommentList(contentId,"",true) }
        }
        refreshLayout.setOnLoadMoreListener {
            workDetail.contentId?.let { contentId -> setCommentList(contentId,"",false) }
        }
        tvComment.setOnClickListener{
            // Users without identity state get the verification prompt. Works whose delFlag is "1"
            // or "3" show a message and open no editor.
            if(!GkLoginUtils.getIdentityState(false)){
                showIdentityDialog()
            }else{
                if (workDetail.delFlag == "1") {
                    MyToastUtil.show("作品已被删除")
                    return@setOnClickListener
                }
                if (workDetail.delFlag == "3") {
                    MyToastUtil.show("作品已被举报下架")
                    return@setOnClickListener
                }
                // Empty reply-target fields open the editor for a new top-level comment rather
                // than a reply.
                workDetail.contentId?.let { contentId -> commentEditPop(contentId,"","","") }
            }
        }
        rlv.layoutManager = LinearLayoutManager(ctx)
        adapter.setOnItemClickListener(OnItemClickListener())
        rlv.adapter = adapter
        val headBean = GkfwtcDetailCommonBean()
        headBean.type = 10
        // isShowContent is copied onto workDetail so the adapter can read it from the head row's
        // bean.
        workDetail.isShowContent = isShowContent
        headBean.headBean = workDetail
        val dataGkfwtc:ArrayList<GkfwtcDetailCommonBean> = ArrayList()
        dataGkfwtc.add(headBean)
        adapter.appendList(dataGkfwtc)
        // This first count comes from workDetail; every successful setCommentList replaces it with
        // the server total.
        tvCommentSize.text = "共" + workDetail.commentNum.toString() + "条评论"
        workDetail.contentId?.let { contentId -> setCommentList(contentId,"",true) }
        registerRxBus()
    }

    // Shows the per-comment action menu anchored to view. The menu reports "reply" or "delete",
    // and type is passed through to GkfwtcCommentMorePop.
    private fun morePop(type:Int, rguedId:String?, arguedUsername:String?,parentId:String?, view: View?, position: Int){
        val rect = Rect()
        // With a null view, rect stays all zero. Its top of 0 then places the menu below.
        view?.getGlobalVisibleRect(rect)
        val pop = GkfwtcCommentMorePop(context,type){k->
            if(k=="reply"){
                if(!GkLoginUtils.getIdentityState(false)){
                    showIdentityDialog()
                }else{
                    workDetail.contentId?.let { contentId ->
                        commentEditPop(contentId,rguedId, arguedUsername,parentId)
                    }
                }
            }else if(k=="delete"){
                // Deletion is debounced. Works with fileType 6 send type "1" to the delete call,
                // and all others send null.
                actionDebounceHandle {
                    if (workDetail.fileType == 6) {
                        rguedId?.let { deleteWorksPj(it, "1",position) }
                    } else {
                        rguedId?.let { deleteWorksPj(it, null,position) }
                    }
                }
            }
        }
        // An anchor in the lower half gets the menu above it, so it stays on screen: on a 2000 px
        // screen, rect.top 1200 > 1000 gives PopupPosition.Top.
        if (rect.top > ScreenUtils.getScreenHeight() / 2) {
            CommonPopUtil.showAttachPop(context, view,0,PopupPosition.Top,pop)
        } else {
            CommonPopUtil.showAttachPop(context, view,0,PopupPosition.Bottom,pop)
        }
    }

    private fun commentEditPop(worksId:String,arguedId:String?,arguedUsername:String?,parentId:String?){
        // The reply editor slides in from the right, follows the keyboard and is destroyed on
        // dismiss. Its callback reloads from page 1 so the new comment appears.
        XPopup.Builder(ctx)
                .hasShadowBg(false)
                .moveUpToKeyboard(true)
                .popupAnimation(PopupAnimation.TranslateFromRight)
                .isDestroyOnDismiss(true)
                .enableDrag(false)
                .asCustom(GkfwtcCommentReplyPop(ctx,worksId,workDetail.fileType,arguedId,arguedUsername,parentId) {
                    workDetail.contentId?.let { contentId -> setCommentList(contentId,"",true) }
                }).toggle()
    }

    // On code 200 the row is changed in place with no refetch, so position must still point at the
    // same row when the reply arrives. Type 11 rows update answerBean, type 12 rows update
    // commentBean, and other types are left alone.
    private fun commentLike(commentId: String,position: Int){
        showLoading()
        mModel.likeComment(commentId,OnGkfwtcWithRawResponseObserver(object :
            OnLoadDataListener<BaseGkfwtcResponse<Any>>{
            override fun onSuccess(model: BaseGkfwtcResponse<Any>) {
                cancelLoadDialog()
                if (model.code == 200) {
                    val itemEntity = adapter.dataList[position] as GkfwtcDetailCommonBean
                    when (itemEntity.type) {
                        11 -> {
                            itemEntity.answerBean?.likeStatus = 1
                            itemEntity.answerBean?.likeNum = itemEntity.answerBean?.likeNum!!+1
                            adapter.notifyDataSetChanged()
                        }
                        12 -> {
                            itemEntity.commentBean?.likeStatus = 1
                            itemEntity.commentBean?.likeNum = itemEntity.commentBean?.likeNum!!+1
                            adapter.notifyDataSetChanged()
                        }
                        else -> {
                        }
                    }
                } else {
                    MyToastUtil.show(model.message?:"操作失败，请重试")
                }
            }
            override fun onFailure(e: String?, isNetWork: Boolean) {
                cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(e,isNetWork)
            }
        }))
    }

    // Mirrors commentLike. The count drops only while it is above zero, so it never goes negative:
    // 3 becomes 2, and 0 stays 0.
    private fun commentCancelLike(commentId: String,position: Int){
        showLoading()
        mModel.cancelLikeComment(commentId,OnGkfwtcWithRawResponseObserver(object :
            OnLoadDataListener<BaseGkfwtcResponse<Any>>{
            override fun onSuccess(model: BaseGkfwtcResponse<Any>) {
                cancelLoadDialog()
                if (model.code == 200) {
                    val itemEntity = adapter.dataList[position] as GkfwtcDetailCommonBean
                    when (itemEntity.type) {
                        11 -> {
                            itemEntity.answerBean?.likeStatus = 0
                            if(itemEntity.answerBean?.likeNum!!>0){
                                itemEntity.answerBean?.likeNum = itemEntity.answerBean?.likeNum!! -1
                            }
                            adapter.notifyDataSetChanged()
                        }
                        12 -> {
                            itemEntity.commentBean?.likeStatus = 0
                            if(itemEntity.commentBean?.likeNum!!>0){
                                itemEntity.commentBean?.likeNum = itemEntity.commentBean?.likeNum!! -1
                            }
                            adapter.notifyDataSetChanged()
                        }
                        else -> {
                        }
                    }
                } else {
                    MyToastUtil.show(model.message?:"操作失败，请重试")
                }
            }
            override fun onFailure(e: String?, isNetWork: Boolean) {
                cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(e,isNetWork)
            }
        }))
    }

    // Loads further replies of one top-level comment, 5 per page, requesting page bean.page + 1.
    // Nothing is sent when parentId or contentId is null.
    private fun commentMore(bean:GkfwtcLoadMoreBean,position: Int){
        bean.parentId?.let { parentId ->
            workDetail.contentId?.let { contentId ->
                mModel.getworksPjList(bean.page+1,5, contentId, parentId,OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<GkfwtcWorkCommentList>>{
                    override fun onSuccess(model: BaseGkfwtcResponse<GkfwtcWorkCommentList>) {
                        // Replies that arrive after the popup closed are ignored, so a hidden list
                        // is never changed.
                        if(!isShow)return
                        if (model.code == 200) {
                            model.model.worksCommentPage?.list?.let { list ->
                                val moreDatas = ArrayList<GkfwtcDetailCommonBean>()
                                // When the first reply page is requested (bean.page 0), the first
                                // returned item is skipped. For example, 5 items yield 4 new rows.
                                var i = if(bean.page==0) 1 else 0
                                val size = list.size
                                while (i < size) {
                                    val commentBean = list[i]
                                    val itemEntity = GkfwtcDetailCommonBean()
                                    itemEntity.type = 12
                                    itemEntity.commentBean = commentBean
                                    moreDatas.add(itemEntity)
                                    i++
                                }
                                // Fewer than 5 items means the last page. In that case the type 13
                                // row at position is removed if it is still there; otherwise its
                                // page is advanced. For example, bean.page 0 with 5 items sets it
                                // to 1, and the next tap asks for page 2.
                                if(list.size<5){
                                    if(adapter.dataList.size>position){
                                        val itemSd = adapter.dataList[position] as GkfwtcDetailCommonBean
                                        if(itemSd.type == 13){
                                            adapter.dataList.removeAt(position)
                                        }
                                    }
                                }else{
                                    val itemSd = adapter.dataList[position] as GkfwtcDetailCommonBean
                                    itemSd.moreBean?.page = bean.page+1
                                }
                                // New reply rows are inserted at position, just above the
                                // load-more row, or where it stood before it was removed.
                                adapter.dataList.addAll(position,moreDatas)
                                adapter.notifyDataSetChanged()
                            }
                        } else {
                            ToastUtils.showShort(model.message?:"操作失败，请重试")
                        }
                    }

                    override fun onFailure(e: String?, isNetWork: Boolean) {
                        finishRefresh()
                        MyToastUtil.showNetWorkDefaultMsg(e,isNetWork)
                    }
                }))
            }
        }
    }

    // After a successful delete the whole list is reloaded from page 1 instead of removing the row
    // locally, which also refreshes the total count.
    internal fun deleteWorksPj(s: String, type: String?, position: Int) {
        showLoading()
        mModel.deleteWorkPj(s,type,OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<Any>>{
            override fun onSuccess(model: BaseGkfwtcResponse<Any>) {
                cancelLoadDialog()
                if (model.code == 200) {
                    workDetail.contentId?.let { contentId -> setCommentList(contentId,"",true) }
                } else {
                    MyToastUtil.show(model.message?:"操作失败，请重试")
                }
            }

            override fun onFailure(e: String?, isNetWork: Boolean) {
                cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(e,isNetWork)
            }
        }))
    }

    // Confirming routes to the verification page; cancelling dismisses this comment popup as well.
    fun showIdentityDialog() {
        getConfirmPopupView("", "请先进行实名认证", "立即认证", "稍后认证",
                { SkipRouterUtil.skipGreen("/mine/authMain")}, {
            dismiss()
        }).let { showBlueConfirmDialog(it) }
    }

    // Builds a bottom-aligned, full-width dialog. The zj, fs, all and friend options send ranges
    // 1, 2, 3 and 4, and qx only closes it. With a null worksId, every option just closes the
    // dialog.
    private fun dialogOnlySo(worksId: String?){
        val view = LayoutInflater.from(ctx).inflate(R.layout.gkfwtc_dialog_whosee, null) as View
        val dialog = Dialog(ctx, com.dorvarex.lib.sdk.R.style.common_loading_dialog_style)
        val window = dialog.window
        window!!.setGravity(Gravity.BOTTOM)
        window.decorView.setPadding(0,0,0,0)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        view.zj.click {
            worksId?.let { setWorkRange(it, 1) }
            if(dialog.isShowing)dialog.dismiss()
        }
        view.fs.click {
            worksId?.let { setWorkRange(it, 2) }
            if(dialog.isShowing)dialog.dismiss()
        }
        view.all.click {
            worksId?.let { setWorkRange(it, 3) }
            if(dialog.isShowing)dialog.dismiss()
        }
        view.qx.click {
            if(dialog.isShowing)dialog.dismiss()
        }
        view.friend.click {
            worksId?.let { setWorkRange(it, 4) }
            if(dialog.isShowing)dialog.dismiss()
        }
        dialog.setContentView(view)
        dialog.show()
    }

    // The range is sent as a string. On success it is written to the head row's viewRange at
    // dataList[0] and redrawn, without refetching.
    internal fun setWorkRange(worksId: String, range: Int) {
        showLoading()
        mModel.setWorkRange(worksId, range.toString(),OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<Any>>{
            override fun onSuccess(model: BaseGkfwtcResponse<Any>) {
                cancelLoadDialog()
                if(!isShow)return
                if (model.code == 200) {
                    val itemSd = adapter.dataList[0] as GkfwtcDetailCommonBean
                    itemSd.headBean?.viewRange = range
                    adapter.notifyDataSetChanged()
                } else {
                    ToastUtils.showShort(model.message?:"操作失败，请重试")
                }
            }

            override fun onFailure(e: String?, isNetWork: Boolean) {
                cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(e,isNetWork)
            }
        }))
    }

    // A refresh requests page 1, and load-more requests mPage + 1. Both use 10 items per page, and
    // an empty parentId selects top-level comments.
    private fun setCommentList(workId:String,parentId: String,isRefresh:Boolean){
        mModel.getworksPjList(if(isRefresh)1 else mPage + 1,10, workId,parentId,OnGkfwtcWithRawResponseObserver(object :
            OnLoadDataListener<BaseGkfwtcResponse<GkfwtcWorkCommentList>>{
            override fun onSuccess(listBaseGkfwtcResponse: BaseGkfwtcResponse<GkfwtcWorkCommentList>) {
                if(!isShow)return
                finishRefresh()
                if (listBaseGkfwtcResponse.code == 200) {
                    if (isRefresh) {
                        // mPage changes on any code 200 reply, even one whose list is null.
                        mPage = 1
                    }else{
                        mPage++
                    }
                    tvCommentSize.text = "共"+listBaseGkfwtcResponse.model.commentTotalNum+"条评价"
                    // The parent receives 0 and the server total; a null total is passed as 0.
                    callbacks.invoke(0,listBaseGkfwtcResponse.model.commentTotalNum ?: 0)
                    listBaseGkfwtcResponse.model.worksCommentPage?.list?.let { list ->
                        val dataGkfwtc = ArrayList<GkfwtcDetailCommonBean>()
                        // Each top-level comment becomes a type 11 row followed by type 12 rows
                        // for its reply previews. When totalCount exceeds 1, a type 13 load-more
                        // row with page 0 and parentId = comment id is added. For example, one
                        // preview with totalCount 4 gives rows 11, 12, 13; totalCount 1 gives 11,
                        // 12.
                        for (bean in list) {
                            val itemEntity = GkfwtcDetailCommonBean()
                            itemEntity.type = 11
                            itemEntity.answerBean = bean
                            dataGkfwtc.add(itemEntity)
                            bean.children?.list?.let { childList ->
                                childList.forEach {
                                    val itemChaid = GkfwtcDetailCommonBean()
                                    itemChaid.type = 12
                                    itemChaid.commentBean = it
                                    dataGkfwtc.add(itemChaid)
                                }
                                // The load-more row is only considered when children.list is
                                // non-null.
                                if(bean.children?.totalCount!=null&&bean.children?.totalCount!!>1){
                                    val itemSd1 = GkfwtcDetailCommonBean()
                                    itemSd1.type = 13
                                    val moreBean = GkfwtcLoadMoreBean()
                                    moreBean.page = 0
                                    moreBean.parentId = bean.id
                                    itemSd1.moreBean = moreBean
                                    dataGkfwtc.add(itemSd1)
                                }
                            }
                        }
                        // A refresh keeps the existing head row, clears everything else and puts
                        // the head row first again. Load-more just appends to the end. When the
                        // page list is null, the adapter is left unchanged.
                        if(isRefresh){
                            val itemSdOld = adapter.dataList[0] as GkfwtcDetailCommonBean
                            adapter.dataList.clear()
                            dataGkfwtc.add(0,itemSdOld)
                        }
                        adapter.appendList(dataGkfwtc)
                        // The list was cleared above and the adapter counts a placeholder row
                        // while only the head is there, so the inserted range alone does not match.
                        adapter.notifyDataSetChanged()
                    }
                } else {
                    // A non-200 reply only shows its message. The list, count and mPage stay as
                    // they were.
                    ToastUtils.showShort(listBaseGkfwtcResponse.message?:"操作失败，请重试")
                }
            }

            override fun onFailure(e: String?, isNetWork: Boolean) {
                finishRefresh()
                MyToastUtil.showNetWorkDefaultMsg(e,isNetWork)
            }
        }))
    }

    // Forwards adapter callbacks to this popup's methods. Each one checks the identity state or
    // null ids before acting.
    inner class OnItemClickListener : GkfwtcCommentAdapter.GkfwtcCommentOnItemClickListener{
        override fun dismiss() {
            this@GkfwtcCommentPop.dismiss()
        }

        override fun setOnlySo(worksId: String?) {
            dialogOnlySo(worksId)
        }

        override fun reply(rguedId: String?, arguedUsername: String?,parentId:String?) {
            // A null contentId does nothing. Otherwise the identity check decides between the
            // verification prompt and the reply editor.
            workDetail.contentId?.let { workId->
                if(!GkLoginUtils.getIdentityState(false)){
                    showIdentityDialog()
                }else{
                    commentEditPop(workId,rguedId,arguedUsername,parentId)
                }
            }
        }

        override fun goMine(userName: String?) {
            // Opens another user's personal page, passing the username under the "username" key.
            val b = Bundle()
            b.putString("username", userName)
            SkipRouterUtil.skip("/gkfwtc/other_personal_center", b)
        }

        override fun answerMore(type:Int, rguedId: String?, arguedUsername: String?,parentId: String?, view: View, position: Int) {
            morePop(type,rguedId,arguedUsername,parentId,view,position)
        }

        override fun loadCommentMore(bean: GkfwtcLoadMoreBean, position: Int) {
            commentMore(bean,position)
        }

        override fun likeComment(commentId: String?,position: Int) {
            // A null commentId returns before any request is made or the loading dialog is shown.
            commentLike(commentId ?: return,position)
        }

        override fun cancelLikeComment(commentId: String?,position: Int) {
            commentCancelLike(commentId ?: return,position)
        }

        override fun openFile(data: ReadFiles) {
            // A saved copy found for worksId and annotationUrl opens directly; otherwise the file
            // is downloaded first. Both branches route to the same page with the same bundle keys.
            val filePath = FileUtil.getFlieDownloadSavePath("${data.worksId}","${data.annotationUrl}")
            if(filePath!=null){
                val b=Bundle()
                b.putString("filePath1",filePath)
                b.putInt("type",1)
                b.putString("fileId",data.id)
                b.putInt("index",data.page)
                SkipRouterUtil.skip("/gkty/openfile", b)
            }else{
                showLoading()
                var fileUrl = ""
                // The download URL prefers annotationUrl and falls back to urlPath.
                if(!data.annotationUrl.isNullOrEmpty()){
                    fileUrl = "${data.annotationUrl}"
                }else if(!data.urlPath.isNullOrEmpty()){
                    fileUrl = "${data.urlPath}"
                }
                // The loading dialog stays up until the download callback hands back the saved
                // path, which then opens like a cached file.
                FileUtil.downloadFile(ctx,fileUrl,data.fileName?:"",data.fileSize,"${data.worksId}") { path ->
                    cancelLoadDialog()
                    val b=Bundle()
                    b.putString("filePath1",path)
                    b.putInt("type",1)
                    b.putString("fileId",data.id)
                    b.putInt("index",data.page)
                    SkipRouterUtil.skip("/gkty/openfile", b)
                }
            }
        }

    }

    fun showLoading() {
        // Both dialog helpers do nothing once the popup is no longer shown, so late network
        // replies cannot show the dialog over a closed popup.
        if(!isShow)return
        if (!loadingDialog.isShowing) loadingDialog.show()
    }

    fun cancelLoadDialog() {
        if(!isShow)return
        if (loadingDialog.isShowing) loadingDialog.dismiss()
    }

    fun finishRefresh(){
        // Stops both the refresh and the load-more indicator, whichever was active, so one call
        // serves both gestures.
        refreshLayout.finishRefresh(true)
        refreshLayout.finishLoadMore(true)
    }

    //数据更新监听
    private var disposable: Disposable? = null
    private fun registerRxBus() {
        // Handles only type 21 events, whose payload is a Bundle carrying currPage, percentage and
        // annotationUrl. These are written onto the first read file of the head row at
        // dataList[0].
        disposable = RxBus.default?.toObservable(RxEventEntity::class.java)?.subscribe { eventEntity ->
            when (eventEntity.type) {
                21 -> {
                    val b = eventEntity.`object` as Bundle
                    val pageNumber = b.getInt("currPage")
                    val annotationUrl = b.getString("annotationUrl", "")
                    val mProcess = b.getInt("percentage")
                    val itemEntity = adapter.dataList[0]
                    itemEntity?.headBean?.readFiles?.get(0)?.page = pageNumber
                    val itemEntity2 = adapter.dataList[0]
                    itemEntity2?.headBean?.readFiles?.get(0)?.process = mProcess
                    // An empty annotationUrl in the event leaves the stored one unchanged, while
                    // page and progress are always overwritten.
                    if (!annotationUrl.isNullOrEmpty()) {
                        val itemEntity3 = adapter.dataList[0]
                        itemEntity3?.headBean?.readFiles?.get(0)?.annotationUrl = annotationUrl
                    }
                    adapter.notifyDataSetChanged()
                }
                else -> {
                }
            }
        }
        // The subscription is kept in RxSubscriptions so onDismiss can remove it again.
        RxSubscriptions.add(disposable)
    }

    override fun onDismiss() {
        super.onDismiss()
        // Removing the subscription stops later type 21 events from writing into this popup's
        // adapter after it closes.
        RxSubscriptions.remove(disposable)
    }

    override fun dismiss() {
        // Closes the loading dialog along with the popup.
        super.dismiss()
        cancelLoadDialog()
    }
}
