/*
 * Presenter for a question detail screen: it loads the question through either a review-process
 * endpoint or the normal one, pages answers and comments, runs moderation and social actions, and
 * drives an embedded shop cart. handleBundleExtras must run first, because every request reads the
 * ids and types it stores. loadData fetches an H5 token once and then calls loadDataReal, whose
 * successful response fills power, mCreatorUid, groupBuyNo and auditStatus, which the permission
 * checks, paging and cart calls read later. Every request is registered through addDispose, and
 * results go to mView, which may be null, so each view call is null-safe.
 */
package com.gk.app.gkty.mvp.presenter

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import cn.rongcloud.rce.kit.agk.util.getMailKfTargetId
import cn.rongcloud.rce.lib.CacheTask
import com.gk.app.gkty.bean.GktyCommentMoreBean
import com.gk.app.gkty.bean.GktyOpeDQesHeadBean
import com.gk.app.gkty.bean.GktyOpeDetailAnswerInfo
import com.gk.app.gkty.bean.GktyOpeDetailCommentInfo
import com.gk.app.gkty.bean.GktyOpeDetailInfo
import com.gk.app.gkty.bean.GktyOpeQGoodsBean
import com.gk.app.gkty.contans.GktyConstants
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.contract.GktyOpeDetailContract
import com.gk.app.gkty.mvp.model.GktyOpeCommonModel
import com.gk.app.gkty.mvp.model.GktyOpeModel
import com.gk.app.gkty.ui.activity.GktyQuestPublishActivity
import com.gk.app.gkty.ui.utils.skipToComplain
import com.gk.app.gkty.ui.widget.GktyOpeDetailMorePop
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.bean.MallPreOrderBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.MallShopCardBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.MallShopCartDetailBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.MallShopCartGoodBean
import com.dorvarex.lib.config.gkfwtc.mvp.model.MallModel
import com.dorvarex.lib.config.gkfwtc.utils.ExtensionRouteUtils
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.H5AccoutInfoBean
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.sdk.widgets.CommonPopUtil

/**
 * @description 帮助匹配提问详情接口
 */
class GktyOpeDetailPresenter : BaseLifecycleMvpPresenter<GktyOpeDetailContract.IGktyOpeDetailView>() {
    /**
     * Three models split the work: question detail and audit calls, shared social and moderation
     * calls, and mall and cart calls.
     */
    private val mOpeModel: GktyOpeModel = GktyOpeModel()
    private val mMallModel: MallModel = MallModel()
    private var mCommonModel: GktyOpeCommonModel = GktyOpeCommonModel()

    /**
     * Stays false until an H5 token request succeeds; after that, loadData goes straight to
     * loadDataReal.
     */
    private var mH5New: Boolean = false
    private var mProjectId: String = ""
    private var mRequestUid: String = ""
    /**
     * Defaults to -1 when the extra is missing, and detail requests send it through toString, so
     * the server then receives "-1".
     */
    private var mProjectType: Int = -1
    private var mPageSource: Int = 0
    private var mActionType: Int = 0
    /**
     * Stays null until a detail load succeeds; containing "1" allows viewing and "3" allows
     * replying, and the list is also handed to the more-actions popup.
     */
    private var power: ArrayList<String>? = null
    /**
     * Taken from the detail response and reused by loadDataMore as the creator filter for answer
     * pages.
     */
    private var mCreatorUid: String = ""
    /**
     * Filled only when the first content item has type 10 and a head bean, and otherwise stays
     * empty; it is sent with pre-order and add-to-cart requests.
     */
    private var groupBuyNo = ""

    /**
     * Any value above 0 switches loadDataReal to the review-process endpoint and makes processUi
     * true.
     */
    private var processType =0
    /**
     * Stays 0 until a detail load fills it, so checkOperate rejects every operation before that.
     */
    private var auditStatus = 0

    /**
     * Reset to 1 on each successful detail load; loadDataMore asks for mPage + 1 and increments
     * only on success, so a failed page is requested again on retry.
     */
    private var mPage: Int = 1
    /**
     * Load-more stays enabled only while a response reports at least this many items, for example
     * 10 enables it and 7 disables it.
     */
    private val mPageSize: Int = 10

    /**
     * A null cached user id is replaced by a fixed literal before comparing, so a null id never
     * matches an empty creatorUid.
     */
    fun getIsSelf(creatorUid:String):Boolean{
        val saveUID = CacheTask.getInstance().userId
        return (saveUID ?: "-aa") == creatorUid
    }

    /**
     * Missing keys fall back to defaults: 0 for the ints, -1 for the project type and an empty
     * string for both ids.
     */
    fun handleBundleExtras(extras:Bundle){
        mPageSource = extras.getInt("pageSource", 0)
        mActionType = extras.getInt("actionType", 0)
        mProjectId = extras.getString("projectId", "")
        mProjectType = extras.getInt(GktyConstants.PARAM_NAME_PROTYPE, -1)
        mRequestUid = extras.getString("requestUid", "")
        processType = extras.getInt("processType", 0)  //非 0 时流程化  1：审核
    }
    val processUi :Boolean
        get() {
            return processType > 0
        }

    val projectType:Int
        get() {
            return mProjectType
        }

    val queCreatorUid:String
        get() {
            return mCreatorUid
        }

    val pageSource: Int get() {
        return mPageSource
    }

    /**
     * One-shot flag: the first read after a positive extra returns 1 and clears the field, so
     * later reads return 0; for example an extra of 3 reads as 1, then 0, and zero or negative
     * values are returned unchanged.
     */
    val actionType: Int get() {
        return when(mActionType > 0){
            true -> {
                mActionType = 0
                1
            }
            false -> mActionType
        }
    }

    val projectId: String get() {
        return mProjectId
    }

    val requestUid: String get() {
        return mRequestUid
    }

    /**
     * Type 0 accepts only auditStatus 1, while any other type also accepts 2; for example
     * auditStatus 2 fails type 0 and passes type 1, and each rejection shows a toast and returns
     * false.
     */
    fun checkOperate(type:Int):Boolean{
        when(type){
            0 -> {
                if (auditStatus != 1){ //审核通过状态
                    MyToastUtil.show("无法操作")
                    return false
                }
            }
            else -> {
                if (auditStatus != 1 && auditStatus != 2){ //关闭、审核通过
                    MyToastUtil.show("无法操作")
                    return false
                }
            }
        }
        return true
    }

    /**
     * Same test as checkReplyOnly, but it also shows a no-permission toast when power is null or
     * lacks "3".
     */
    fun checkReply():Boolean{
        when(power != null && power!!.contains("3")){
            true -> return true
            false -> {
                MyToastUtil.show("非常抱歉！你没有在该频道评论的权限！")
                return false
            }
        }
    }

    /**
     * Silent variant for callers that only need the answer without a toast.
     */
    fun checkReplyOnly():Boolean{
        when(power != null && power!!.contains("3")){
            true -> return true
            false -> return false
        }
    }

    /**
     * Reads the answer's own power list, not the question-level power field.
     */
    fun checkEvaluate(answerBean:GktyOpeDetailAnswerInfo):Boolean{
        return answerBean.power != null && answerBean.power!!.contains("GetReview")
    }

    /**
     * Overload that applies the same "GetReview" test to a comment's power list.
     */
    fun checkEvaluate(commentBean:GktyOpeDetailCommentInfo):Boolean{
        return commentBean.power != null && commentBean.power!!.contains("GetReview")
    }

    /**
     * The loading indicator is shown before either path; a failed token request hides it and
     * reports an error without setting mH5New, so the next call tries the token again.
     */
    fun loadData(){
        mView?.showLoading()
        when(mH5New){
            true -> loadDataReal()
            false -> {
                addDispose(mMallModel.getH5Token(OnSuccessAndFaultObserver(
                    object : OnLoadDataListener<H5AccoutInfoBean>{
                        override fun onSuccess(t: H5AccoutInfoBean?) {
                            // The token and id are stored in MMKV under the "gkfwtc" group before
                            // the detail request runs.
                            MmkvUtil.putString("gkfwtc","h5_token",t?.token)
                            MmkvUtil.putString("gkfwtc","h5_id",t?.id)
                            mH5New = true
                            loadDataReal()
                        }

                        override fun onFailure(error: String, isNetWork: Boolean) {
                            mView?.cancelLoadDialog()
                            mView?.loadDataError("加载数据失败，请重试")
                        }
                    }
                )))
            }
        }

    }

    /**
     * Both branches handle the response the same way, with two differences: the process endpoint
     * always disables load-more and calls loadDataProcessSuccess, while the normal endpoint
     * enables load-more based on currCount and calls loadDataSuccess.
     */
    fun loadDataReal(){
        when(processType>0){
            true ->{
                //审核
                addDispose(mOpeModel.getOpeProcessDetail(mRequestUid, mProjectType.toString())
                    .subscribe ({ bean ->
                        mView?.cancelLoadDialog()
                        // Code 10000 is treated as success; paging state and permissions are reset
                        // from this response before anything else reads them.
                        if (bean.code == 10000){
                            mPage = 1
                            power = bean.power
                            mCreatorUid = bean.requestCreateUid ?: ""
                            // Without "1" in power, the screen is sent to the deleted or
                            // no-permission state even though the request itself succeeded.
                            if (power != null && power!!.contains("1")){
                                val content = bean.content
                                // Only the first content item is inspected for the group-buy id
                                // and audit status, and an empty or null list leaves both
                                // unchanged.
                                if (content != null && content.size > 0){
                                    val contentBean = content[0]
                                    val qesInfo = contentBean.qesHeadBean
                                    if (contentBean.type == 10 && qesInfo!= null){
                                        groupBuyNo = qesInfo.groupBuyId ?: ""
                                        auditStatus = qesInfo.auditStatus
                                    }
                                }
                                mView?.setLoadMoreEnable(false)
                                // The flag is true only when processType is exactly 1; larger
                                // values still use this endpoint but pass false.
                                mView?.loadDataProcessSuccess(bean, processType == 1)
                            }else{
                                mView?.loadDataDelete("非常抱歉！你没有该问题的浏览权限！")
                            }
                        }else{
                            // Code 16015 goes to the deleted state with the server message, and
                            // every other failure code goes to the retryable error state.
                            when(bean.code){
                                16015 -> mView?.loadDataDelete(bean.msg ?: "加载数据失败，请重试")
                                else -> mView?.loadDataError(bean.msg ?: "加载数据失败，请重试")
                            }
                        }
                    }, { e ->
                        mView?.cancelLoadDialog()
                        mView?.loadDataError("加载数据失败，请重试")
                    }))
            }
            false ->{
                //正常获取帮助匹配的帮助匹配类问题类型
                addDispose(mOpeModel.getOpeDetail(mRequestUid, mProjectType.toString())
                    .subscribe ({ bean ->
                        mView?.cancelLoadDialog()
                        if (bean.code == 10000){
                            mPage = 1
                            power = bean.power
                            mCreatorUid = bean.requestCreateUid ?: ""
                            if (power != null && power!!.contains("1")){
                                val content = bean.content
                                if (content != null && content.size > 0){
                                    val contentBean = content[0]
                                    val qesInfo = contentBean.qesHeadBean
                                    if (contentBean.type == 10 && qesInfo!= null){
                                        groupBuyNo = qesInfo.groupBuyId ?: ""
                                        auditStatus = qesInfo.auditStatus
                                    }
                                }
                                // A null currCount counts as 0, which disables load-more.
                                val count = bean.currCount ?: 0
                                mView?.setLoadMoreEnable(count >= mPageSize)
                                mView?.loadDataSuccess(bean)
                            }else{
                                mView?.loadDataDelete("非常抱歉！你没有该问题的浏览权限！")
                            }
                        }else{
                            when(bean.code){
                                16015 -> mView?.loadDataDelete(bean.msg ?: "加载数据失败，请重试")
                                else -> mView?.loadDataError(bean.msg ?: "加载数据失败，请重试")
                            }
                        }
                    }, { e ->
                        mView?.cancelLoadDialog()
                        mView?.loadDataError("加载数据失败，请重试")
                    }))
            }
        }

    }

    /**
     * Depends on mCreatorUid from a successful detail load; it shows no loading dialog and reports
     * the outcome through hideLoadMore instead.
     */
    fun loadDataMore(){
        addDispose(mOpeModel.getOpeDetailAnswer(mRequestUid, mCreatorUid, mPage + 1, mPageSize)
            .subscribe ({ bean ->
                if (bean.code == 10000){
                    mPage++
                    mView?.hideLoadMore(true)
                    val count = bean.currCount ?: 0
                    mView?.setLoadMoreEnable(count >= mPageSize)
                    val content = bean.content
                    // An empty page still counts as success, so mPage advances but nothing is
                    // appended.
                    if (content != null && content.size > 0){
                        mView?.loadMoreDataSuccess(content)
                    }
                }else{
                    mView?.hideLoadMore(false)
                    mView?.showToastMsg("加载更多失败，请重试")
                }
            }, { e ->
                mView?.hideLoadMore(false)
                mView?.showToastMsg("加载更多失败，请重试")
            }))
    }

    /**
     * Comment pages hold 5 items and the next page is bean.page + 1; the presenter never advances
     * bean.page itself, and position tells the view which item to update.
     */
    fun loadCommentMore(bean:GktyCommentMoreBean, position:Int){
        val page = bean.page
        val uid = bean.uid
        val creatorUid = bean.creatorUid

        addDispose(mOpeModel.getOpeDetailComment(uid, creatorUid, page + 1, 5)
            .subscribe({ response ->
                if (response.code == 10000){
                    val content = response.content
                    if (content != null && content.size > 0){
                        // An empty or null result is passed on as null, so the view can treat it
                        // as having no more comments.
                        mView?.loadMoreCommentSuccess(content, position)
                    }else{
                        mView?.loadMoreCommentSuccess(null, position)
                    }
                }else{
                    mView?.hideLoadMore(false)
                    mView?.showToastMsg("加载更多失败，请重试")
                }
            }, { error ->
                mView?.hideLoadMore(false)
                mView?.showToastMsg("加载更多失败，请重试")
            }))
    }

    /**
     * The collect request sends the project uid and the item uid, and the view receives 1 only
     * when the server model is the string "1"; null or any other value gives 0.
     */
    fun handleCollect(bean:GktyOpeDetailInfo, position:Int){
        mView?.showLoading()
        addDispose(mCommonModel.postOpeCollect(bean.projectUid, bean.uid, OnGkfwtcWithRawResponseObserver(
            object : OnLoadDataListener<BaseRceResponse<String>>{
                override fun onSuccess(t: BaseRceResponse<String>) {
                    mView?.cancelLoadDialog()
                    if (t.code == 10000){
                        val model = t.model
                        val collected = when(model == "1"){
                            true -> 1
                            false -> 0
                        }
                        mView?.handleCollectSuccess(collected, position)
                    }else{
                        mView?.showToastMsg(t.message ?: "操作失败，请重试")
                    }
                }

                override fun onFailure(error: String, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            }
        )))
    }

    /**
     * The popup reports an action type with an entity: 0 toggles classic, 1 pins, 2 edits, 3
     * complains, and 4 deletes after a confirm dialog; actions 0, 1 and 3 need checkOperate(0),
     * edit needs checkOperate(1), and delete has no status check.
     */
    fun handleMore(context: Activity, bean:GktyOpeDQesHeadBean){
        val pop = GktyOpeDetailMorePop(context, bean, power, mPageSource, { type,entity ->
            when(type){

                0 ->{ //切换经典
                    if (checkOperate(0)){
                        handleClassic(bean)
                    }
                }
                1 -> {  //  置顶
                    if (checkOperate(0)) {
                        handleTop(bean)
                    }
                }

                2 -> { //编辑
                    if(checkOperate(1)) {
                        // Editing is skipped silently when projectUid is null.
                        bean.projectUid?.also {
                            GktyQuestPublishActivity.launchEditQues(
                                context,
                                it,
                                mProjectType,
                                bean.uid,
                                1002
                            )
                        }
                    }
                }

                3 -> {
                    if (checkOperate(0)){
                        // The complaint uses the uid of the entity the popup returns, not the
                        // question bean.
                        skipToComplain(context, entity.uid)
                    }
                }
                4 -> {
                    //删除
                    showMessageDialog("提示", "确定要删除这条提问吗？", "确定", "取消", {
                        handleDelete(bean)
                    }, {

                    })
                }
            }
        })
        // The popup is shown as a bottom sheet; every action runs from its callback.
        CommonPopUtil.showCommonBottomPop(context, pop)
    }

    /**
     * topType is 0 when mPageSource is 0 and 1 for any other source, for example 2 maps to 1, and
     * the same topType is returned to the view with the result.
     */
    fun handleTop(bean:GktyOpeDQesHeadBean){
        mView?.showLoading()
        val topType = when(mPageSource == 0){
            true -> 0
            false -> 1
        }
        addDispose(mCommonModel.putOpeTop(bean.uid, topType, OnGkfwtcWithRawResponseObserver(
            object : OnLoadDataListener<BaseRceResponse<Int>>{
                override fun onSuccess(t: BaseRceResponse<Int>) {
                    mView?.cancelLoadDialog()
                    if (t.code == 10000){
                        val model = t.model
                        // Only a model of exactly 1 counts as pinned; null or any other number
                        // gives 0.
                        val topResult = when(model == 1){
                            true -> 1
                            false -> 0
                        }
                        mView?.handleTopSuccess(topResult, topType)
                    }else{
                        mView?.showToastMsg(t.message ?: "操作失败，请重试")
                    }
                }

                override fun onFailure(error: String, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            })
        ))
    }

    /**
     * The server model is ignored, and on success the view receives the caller's own flag and
     * position unchanged.
     */
    fun handSetOptimum(uid:String, flag:Int, position:Int){
        mView?.showLoading()
        addDispose(mCommonModel.putSetOptimum(uid,flag,mRequestUid,OnGkfwtcWithRawResponseObserver(
            object : OnLoadDataListener<BaseRceResponse<String>>{
                override fun onSuccess(t: BaseRceResponse<String>) {
                    mView?.cancelLoadDialog()
                    if (t.code == 10000){
                        mView?.handleSetOptimumSuccess(flag,position)
                    }else{
                        mView?.showToastMsg(t.message ?: "操作失败，请重试")
                    }
                }

                override fun onFailure(error: String, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            })
        ))
    }

    /**
     * The like state reported to the view is 1 only when the server model is 1.
     */
    fun handleLike(bean:GktyOpeDetailInfo, position: Int){
        mView?.showLoading()
        addDispose(mCommonModel.putOpeLike(bean.uid, OnGkfwtcWithRawResponseObserver(
            object : OnLoadDataListener<BaseRceResponse<Int>>{
                override fun onSuccess(t: BaseRceResponse<Int>) {
                    mView?.cancelLoadDialog()
                    if (t.code == 10000){
                        val model = t.model
                        val likeResult = when(model == 1){
                            true -> 1
                            false -> 0
                        }
                        mView?.handleLikeSuccess(likeResult, position)
                    }else{
                        mView?.showToastMsg(t.message ?: "操作失败，请重试")
                    }
                }

                override fun onFailure(error: String, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            })
    ))
}

    /**
     * Requests the opposite of the current state: isClassic 0 asks for 1 and any other value asks
     * for 0, and the view then receives the state the server returns.
     */
    fun handleClassic(bean:GktyOpeDQesHeadBean){
        mView?.showLoading()
        val type = when(bean.isClassic == 0){
            true -> 1
            false -> 0
        }
        addDispose(mCommonModel.putOpeClassic(bean.uid, type, OnGkfwtcWithRawResponseObserver(
            object : OnLoadDataListener<BaseRceResponse<Int>>{
                override fun onSuccess(t: BaseRceResponse<Int>) {
                    mView?.cancelLoadDialog()
                    if (t.code == 10000){
                        val model = t.model
                        val classicResult = when(model == 1){
                            true -> 1
                            false -> 0
                        }
                        mView?.handleClassicSuccess(classicResult)
                    }else{
                        mView?.showToastMsg(t.message ?: "操作失败，请重试")
                    }
                }

                override fun onFailure(error: String, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            })
        ))
    }

    /**
     * Deletion is keyed by bean.id, while the other question actions use bean.uid.
     */
    fun handleDelete(bean:GktyOpeDQesHeadBean){
        mView?.showLoading()
        addDispose(mCommonModel.deleteOpeQuestion(bean.id, OnGkfwtcWithRawResponseObserver(
            object : OnLoadDataListener<BaseRceResponse<Any>>{
                override fun onSuccess(t: BaseRceResponse<Any>) {
                    mView?.cancelLoadDialog()
                    if (t.code == 10000){
                        mView?.showToastMsg("删除成功")
                        mView?.handleDeleteSuccess()
                    }else{
                        mView?.showToastMsg(t.message ?: "操作失败，请重试")
                    }
                }

                override fun onFailure(error: String, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            })
        ))
    }

    /**
     * Approval is sent as audit type 1 with an empty message.
     */
    fun handleProcessSuccess(){
        handleAudit(1, "")
    }

    /**
     * Denial is sent as audit type 2 with the reviewer's message.
     */
    fun handleProcessDeny(msg:String){
        handleAudit(2, msg)
    }

    /**
     * The audit targets mRequestUid, and a success calls only handleAuditResult, leaving any
     * reload to the view.
     */
    private fun handleAudit(type:Int, msg:String){
        mView?.showLoading()
        addDispose(mOpeModel.putAudit(mRequestUid, type, msg, OnGkfwtcWithRawResponseObserver(
            object : OnLoadDataListener<BaseRceResponse<Any>>{
                override fun onSuccess(t: BaseRceResponse<Any>) {
                    mView?.cancelLoadDialog()
                    if (t.code == 10000){
                        mView?.handleAuditResult()
                    }else{
                        mView?.showToastMsg(t.message ?: "操作失败，请重试")
                    }
                }

                override fun onFailure(error: String, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            })
        ))
    }

    /**
     * 商品详情好口碑商品跳转商品购买界面
     */
    fun goMallGoodDetail(bean:GktyOpeQGoodsBean){
        // Builds the query string in order; for example id 12, project type 3 and priceType 1 give
        // "?id=12&pageSource=select&source=3&priceType=1".
        var extraParams = "?id=${bean.id}"
        extraParams += "&pageSource=select"
        extraParams += "&source=${mProjectType}"
        extraParams += "&priceType=${bean.priceType}"

        val bundle = Bundle()
        bundle.putString("web_url", "https://shop-app.example/#/pages/goods/goods_details/index${extraParams}")
        // Opens the web container route with the composed goods page URL.
        SkipRouterUtil.skipGreen("/mine/web/main", bundle)
    }

    /**
     * 检查好口碑记录
     */
    fun getOpeAppletRecord(type:Int, url:String, textUid:String?, richPUidType:Int, richPUid:String?){
        // richPUidType 0 sends richPUid as the project uid with an empty request uid, a positive
        // type does the reverse, and a negative type sends both empty; this local requestUid
        // shadows the class property of the same name.
        val projectUid = if (richPUidType == 0) richPUid else ""
        val requestUid = if (richPUidType > 0) richPUid else ""
        mView?.showLoading()
        addDispose(mCommonModel.postOpeAppletRecord(url,projectUid,requestUid,1 , OnGkfwtcWithRawResponseObserver(
            object : OnLoadDataListener<BaseRceResponse<Boolean>>{
                override fun onSuccess(t: BaseRceResponse<Boolean>) {
                    mView?.cancelLoadDialog()
                    val bean = t.model
                    // A true model goes to goExtensionLookParticipant and false to
                    // goExtensionParticipant, and a non-zero richPUidType adds the local
                    // requestUid as an extra argument; a null model is handled like a failure.
                    if (t.code == 10000 && bean != null){
                        when(bean){
                            true -> {
                                when(richPUidType == 0){
                                    true -> ExtensionRouteUtils.goExtensionLookParticipant(type, mProjectId, url, mRequestUid, textUid ?: "")
                                    false -> ExtensionRouteUtils.goExtensionLookParticipant(type, mProjectId, url, mRequestUid, textUid ?: "", requestUid ?: "")
                                }
                            }
                            false -> {
                                when(richPUidType == 0){
                                    true -> ExtensionRouteUtils.goExtensionParticipant(type, mProjectId, url, mRequestUid)
                                    false -> ExtensionRouteUtils.goExtensionParticipant(type, mProjectId, url, mRequestUid,requestUid ?: "")
                                }
                            }
                        }
                    }else{
                        mView?.showToastMsg(t.message ?: "操作失败，请重试")
                    }
                }

                override fun onFailure(error: String, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            })
        ))
    }

    /**
     * 跳转订单列表
     */
    fun goMallOrder(){
        val bundle = Bundle()
        // The order-list URL carries the id from getMailKfTargetId as serviceLinkId, and web_title
        // is set to 0.
        bundle.putString("web_url", "https://shop-app.example/#/pages/goods/order_list/index?serviceLinkId=${getMailKfTargetId()}")
        bundle.putInt("web_title", 0)
        SkipRouterUtil.skipGreen("/mine/web/main", bundle)
    }

    /**
     * 加入购物车购买跳转
     */
    fun doPreOrder(){
        // mProjectType is passed in two argument positions, and groupBuyNo may be empty when the
        // question is not a type-10 item.
        mView?.showLoading()
        addDispose(mMallModel.postPreOrder("shoppingCart",mProjectType, mRequestUid, mProjectType, groupBuyNo, OnSuccessAndFaultObserver(
            object : OnLoadDataListener<MallPreOrderBean>{
                override fun onSuccess(t: MallPreOrderBean?) {
                    mView?.cancelLoadDialog()
                    // A null pre-order result only hides the loading dialog, without navigating.
                    t?.also {
                        val bundle = Bundle()
                        bundle.putString("web_url", "https://shop-app.example/#/pages/goods/order_confirm/index?orderNo=${it.orderNo}")
                        SkipRouterUtil.skipGreen("/mine/web/main", bundle)
                    }
                }

                override fun onFailure(error: String, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            }
        )))
    }

    /**
     * 获取购物车数量及总金额
     */
    fun getShopInfo(){
        // Refreshes the cart badge silently: failures are ignored, and a null totalPrice shows as
        // 0.0.
        addDispose(mMallModel.getCardCount("sum", true, mProjectType, mRequestUid,
            OnSuccessAndFaultObserver(
                object : OnLoadDataListener<MallShopCardBean>{
                    override fun onSuccess(t: MallShopCardBean?) {
                        t?.also {
                            mView?.changeShopCard(it.count, it.totalPrice ?: 0.0)
                        }
                    }

                    override fun onFailure(error: String, isNetWork: Boolean) {

                    }

                }
            )))
    }

    /**
     * 已选商品的单规格操作
     */
    fun listSingleAdd(bean:GktyOpeQGoodsBean, startView:View){
        // The seller id comes from bringProductUserId for own goods and from bringUid otherwise; a
        // spec id is resolved only when productValue has exactly one entry, so two entries leave
        // attrId at -1 and give the parameter-error toast.
        val bringUid = if (bean.isOwn) bean.bringProductUserId else bean.bringUid
        var attrId = -1
        bean.productValue?.also {
            if (it.size == 1) {
                attrId = it.entries.first().value?.id ?: -1
            }
        }

        when(TextUtils.isEmpty(bringUid) || bean.id == 0 || attrId == -1){
            true -> mView?.showToastMsg("参数异常")
            false -> realListAdd(bringUid ?: "", bean.id, attrId, bean.cartNum, startView)
        }
    }

    /**
     * Multi-spec entry point: the caller supplies the chosen attrId, and no start view is passed,
     * so no add animation plays.
     */
    fun listMultiAdd(attrId:Int, bean:GktyOpeQGoodsBean){
        val bringUid = if (bean.isOwn) bean.bringProductUserId else bean.bringUid

        when(TextUtils.isEmpty(bringUid) || bean.id == 0 || attrId == -1){
            true -> mView?.showToastMsg("参数异常")
            false -> realListAdd(bringUid ?: "", bean.id, attrId, bean.cartNum, null)
        }
    }

    /**
     * Always adds quantity 1; on success the row shows oldCount + 1, computed locally, while the
     * badge uses the server totals, and a null result changes nothing.
     */
    private fun realListAdd(
        bringUid:String,
        productId:Int,
        productAttrUnique:Int,
        oldCount:Int,
        startView:View?
    ) {
        addDispose(
            mMallModel.postAddNew(
                mProjectType,
                bringUid,
                productId,
                productAttrUnique,
                1,
                mProjectType.toString(),
                mRequestUid, groupBuyNo,
                OnSuccessAndFaultObserver(
                    object : OnLoadDataListener<MallShopCardBean>{
                        override fun onSuccess(t: MallShopCardBean?) {
                            t?.also {
                                mView?.changeShopCard(it.count, it.totalPrice ?: 0.0)
                                mView?.notifyGoods(productId, oldCount + 1)
                                // The fly-to-cart animation runs only for single-spec adds, which
                                // pass a view.
                                if (startView != null) {
                                    mView?.doCartAddAnim(startView)
                                }
                            }
                        }

                        override fun onFailure(error: String, isNetWork: Boolean) {
                            MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                        }
                    }
            )
        ))
    }

    /**
     * Resolves the spec the same way as listSingleAdd, but checks no seller id before subtracting.
     */
    fun listSingleMinus(bean:GktyOpeQGoodsBean){
        var attrId = -1
        bean.productValue?.also {
            if(it.size == 1) {
                attrId = it.entries.first().value?.id ?: -1
            }
        }

        when(bean.id == 0 || attrId == -1){
            true -> mView?.showToastMsg("参数异常")
            false -> realListMinus(bean.id, attrId, bean.cartNum)
        }
    }

    /**
     * Sends the "sub" operation and shows oldCount - 1 locally; the value is not clamped at 0.
     */
    private fun realListMinus(productId:Int, productAttrUnique:Int, oldCount:Int){
        addDispose(
            mMallModel.postOpeCartNum(
                "sub",
                productId,
                productAttrUnique,
                mProjectType,
                mRequestUid,
                OnSuccessAndFaultObserver(
                    object : OnLoadDataListener<MallShopCardBean>{
                        override fun onSuccess(t: MallShopCardBean?) {
                            t?.also {
                                mView?.changeShopCard(it.count, it.totalPrice ?: 0.0)
                                mView?.notifyGoods(productId, oldCount - 1)
                            }
                        }

                        override fun onFailure(error: String, isNetWork: Boolean) {
                            MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                        }
                    }
                )))
    }

    /**
     * 购物车相关操作
     */
    fun getCartList(){
        // Updates the badge only when totalDetail is present, but shows the cart popup for any
        // non-null response.
        mView?.showLoading()
        addDispose(mMallModel.getCartList(true, mProjectType.toString(), mRequestUid, OnSuccessAndFaultObserver(
            object : OnLoadDataListener<MallShopCartDetailBean>{
                override fun onSuccess(t: MallShopCartDetailBean?) {
                    mView?.cancelLoadDialog()
                    t?.also { bean ->
                        bean.totalDetail?.also {
                            mView?.changeShopCard(it.count, it.totalPrice ?: 0.0)
                        }

                        mView?.showCartPop(bean)
                    }
                }

                override fun onFailure(error: String, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            }
        )))
    }

    /**
     * Computes the absolute target count; for example cartNum 2 sends 3.
     */
    fun cartAdd(cardGoodBean:MallShopCartGoodBean){
        realCartOpt(cardGoodBean, cardGoodBean.cartNum + 1)
    }

    /**
     * Can send 0 when cartNum is 1; removing the row is handled separately by realCartDelete.
     */
    fun cartMinus(cardGoodBean:MallShopCartGoodBean){
        realCartOpt(cardGoodBean, cardGoodBean.cartNum - 1)
    }

    /**
     * Sends the absolute count rather than a delta, then updates the badge, the list row keyed by
     * productId and the open cart detail with the same count.
     */
    private fun realCartOpt(cardGoodBean:MallShopCartGoodBean, resultCount:Int){
        addDispose(mMallModel.postOpeCartSelectNum(cardGoodBean.id, resultCount, OnSuccessAndFaultObserver(
            object : OnLoadDataListener<MallShopCardBean>{
                override fun onSuccess(t: MallShopCardBean?) {
                    t?.also {
                        mView?.changeShopCard(it.count, it.totalPrice ?: 0.0)
                        mView?.notifyGoods(cardGoodBean.productId, resultCount)
                        mView?.notifyShopCartDetail(cardGoodBean, resultCount, it)
                    }
                }

                override fun onFailure(error: String, isNetWork: Boolean) {
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            }
        )))
    }

    /**
     * Deletes one cart entry by its cart id, then sets both the list row and the cart detail to 0.
     */
    fun realCartDelete(cardGoodBean:MallShopCartGoodBean){
        addDispose(mMallModel.postOpeCartDelete(listOf(cardGoodBean.id),mProjectType,
            mRequestUid, OnSuccessAndFaultObserver(object : OnLoadDataListener<MallShopCardBean>{
                override fun onSuccess(t: MallShopCardBean?) {
                    t?.also {
                        mView?.changeShopCard(it.count, it.totalPrice ?: 0.0)
                        mView?.notifyGoods(cardGoodBean.productId, 0)
                        mView?.notifyShopCartDetail(cardGoodBean, 0, it)
                    }
                }

                override fun onFailure(error: String, isNetWork: Boolean) {
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }

            })))
    }
}
