/*
 * Turns named commands from a web page into native actions such as payment, opening app routes,
 * file download, customer chat and article share, comment and like. invoke dispatches on the
 * command string, and most handlers read the "params" field of paramsJson with JSONObject and Gson
 * before posting RxBus events, starting routes, showing dialogs or finishing the activity. Results
 * that arrive later go through one stored callback, mApiCallback, which is answered once and then
 * cleared. It is answered by a payment event, by an RxBus event of type 54, or by onActivityResult
 * for request code 111. onCreate has to run first so the bus listeners exist, and onDestroy
 * removes them.
 */
package com.gk.app.mine.webview.module

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.gk.app.mine.webview.annotation.JSApi
import com.gk.app.mine.webview.base.AbsModule
import com.gk.app.mine.webview.base.ApiCallback
import com.gk.app.mine.webview.bean.H5FunctionBean
import com.gk.app.mine.webview.iwebInterface.IPageListener
import com.gk.app.mine.webview.iwebInterface.OnActivityResultListener
import com.google.gson.Gson
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord
import com.dorvarex.lib.config.gkfwtc.mvp.model.GkMainCircleModel
import com.dorvarex.lib.config.gkfwtc.utils.FileDownLoadManager
import com.dorvarex.lib.config.gkfwtc.utils.comment.GkfwtcCommentsPopup
import com.dorvarex.lib.config.gkfwtc.utils.share.BaseShareManager
import com.dorvarex.lib.config.gkfwtc.utils.share.ShareBean
import com.dorvarex.lib.config.gkfwtc.widget.pay.GkPayDialog
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.dorvarex.lib.sdk.bus.RxSubscriptions
import com.dorvarex.lib.sdk.utils.GkUtils
import com.dorvarex.lib.sdk.utils.contact.CommonUserDataBean
import com.dorvarex.lib.sdk.utils.extension.ExtensionBean
import com.dorvarex.lib.sdk.utils.mall.MallBean
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * description: 自定义JSAPI
 *
 */
@JSApi(
    names = [
        "gk_template_publishing",
        "gk_file_download",
        "gk_cloud_service",
        "gk_common_applet",
        "gk_community_selectPerson",
        "gk_goods_detail",
        "gk_refresh_view",
        "gk_shopping_payment",
        "gk_customer_service",
        "gk_shoppingCart_refresh",
        "gk_merCard_set",
        "gk_article_forward",
        "gk_article_comment",
        "gk_article_like"
    ]
)
/**
 * Web command module bound to one Activity and its page listener. At most one callback is pending
 * at a time, so a command that stores its callback replaces any earlier one, and the earlier one
 * is never answered.
 */
class CustomKtModule(
    var mActivity: Activity,
    var mListener: IPageListener
) :
    AbsModule(mActivity), OnActivityResultListener {

    /**
     * Created lazily by addDispose and holds the share-count request subscriptions so onDestroy
     * can clear them.
     */
    private var mDisposables: CompositeDisposable? = null
    /**
     * Set by payment, person selection and comment. Answered and set back to null by onEvent, the
     * type 54 RxBus listener, or onActivityResult.
     */
    private var mApiCallback: ApiCallback? = null
    /**
     * Backend model used only by addShareWork to report a share.
     */
    private val mModel = GkMainCircleModel()
    /**
     * Subscription created in registerRxBus, removed from RxSubscriptions in onDestroy.
     */
    private var disposable: Disposable? = null
    /**
     * Request code this module is waiting for: 111 while the contact picker is open, and 0 after a
     * matching result has been handled.
     */
    private var mRequestCode: Int = 0


    /**
     * The container is created on the first call. A null disposable throws NullPointerException at
     * the !! below.
     */
    fun addDispose(disposable: Disposable?) {
        if (mDisposables == null) {
            mDisposables = CompositeDisposable()
        }
        mDisposables!!.add(disposable!!)
    }

    /**
     * clear disposes every added subscription but leaves the container reusable, and does nothing
     * if no subscription was ever added.
     */
    fun releaseDispose() {
        mDisposables?.clear()
    }

    /**
     * 监听支付成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(JSONException::class)
    fun onEvent(event: CommonEvent.PaySuccessEvent) {
        // The tag sets the outcome: "gk_mall_order" reports paymentStatus 0 and the cancel tag
        // reports 2. Other tags are ignored. The callback is nulled so a second event cannot
        // answer it again.
        if ("gk_mall_order" == event.tag) {
            if (mApiCallback != null) {
                val result = JSONObject()
                result.putOpt("paymentStatus", 0)
                mApiCallback?.onResult(packageResultData(200, result))
                mApiCallback = null
            }
        } else if ("gk_mall_order_cancle" == event.tag) {
            if (mApiCallback != null) {
                val result = JSONObject()
                result.putOpt("paymentStatus", 2)
                mApiCallback?.onResult(packageResultData(200, result))
                mApiCallback = null
            }
        }
    }

    /**
     * Both buses are registered here, before any command that waits on onEvent or the type 54
     * listener.
     */
    override fun onCreate() {
        MyEventUtils.register(this)
        registerRxBus()
    }

    /**
     * Any callback still pending is dropped here without an answer.
     */
    override fun onDestroy() {
        MyEventUtils.unregister(this)
        RxSubscriptions.remove(disposable);
        releaseDispose()
    }

    /**
     * A command with no branch does nothing. In the payment, goods, card and customer-service
     * branches, a missing or malformed "params" makes the JSONObject calls throw, and nothing in
     * this method catches it.
     */
    override fun invoke(command: String?, paramsJson: String, callback: ApiCallback?) {
        when (command) {
            "gk_shopping_payment" -> {
                // Payment keeps the callback until onEvent receives a PaySuccessEvent tagged
                // "gk_mall_order" or the cancel tag. The dialog below is opened with that same
                // tag. A null bean gives a price of 0.0 and null order fields.
                val params = JSONObject(paramsJson).getString("params")
                val beanMall = if (params != null) {
                    Gson().fromJson(params, MallBean::class.java)
                } else {
                    null
                }
                mApiCallback = callback
                //支付
                GkPayDialog.get().showCommonDialog(
                    mActivity,
                    "gk_mall_order",
                    beanMall?.businessType,
                    beanMall?.orderNo,
                    beanMall?.payPrice ?: 0.toDouble(),
                    beanMall?.remark
                )
            }
            "gk_goods_detail" -> {
                // A non-empty params string posts RxBus type 35 with the parsed bean and closes
                // the page. An empty one shows a toast and keeps the page open.
                val params = JSONObject(paramsJson).getString("params")
                if (!params.isNullOrEmpty()) {
                    val beanMall = Gson().fromJson(params, MallBean::class.java)
                    RxBus.default?.post(
                        RxEventEntity(
                            35,
                            beanMall
                        )
                    )
                    mListener.closePage()
                } else {
                    MyToastUtil.show("数据异常，请重试")
                }
            }
            "gk_refresh_view" -> {
                // Posts RxBus type 36 with no payload, then closes the page. The callback is not
                // used.
                RxBus.default?.post(RxEventEntity(36))
                mListener.closePage()
            }
            "gk_shoppingCart_refresh" -> {
                // Only broadcasts a shop update event with an empty string, and the page stays
                // open.
                MyEventUtils.post(CommonEvent.GkywShopUpdateEvent(""))
            }
            "gk_file_download" -> {
                handleFileDownLoad(paramsJson)
            }
            "gk_template_publishing" -> {
                handleTemPublish(paramsJson)
            }
            "gk_cloud_service" -> {
                handleCloudService(paramsJson)
            }
            "gk_common_applet" -> {
                handleCommonApplet(paramsJson)
            }
            "gk_community_selectPerson" -> {
                handleCommunitySelectPerson(paramsJson, callback)
            }
            "gk_merCard_set" -> {
                // Opens the card list route with projectId taken from the bean id and type fixed
                // at 1.
                val params = JSONObject(paramsJson).getString("params")
                val beanMall = if (params != null) {
                    Gson().fromJson(params, MallBean::class.java)
                } else {
                    null
                }
                val bundle = Bundle().apply {
                    putString("projectId", beanMall?.id)
                    putInt("type", 1);
                }
                SkipRouterUtil.skipGreen("/gkty/card_list", bundle);
            }
            "gk_customer_service" -> {
                // "params" must be a JSON object here. Missing keys become "" through the default,
                // and if either key is empty the method returns without answering the callback.
                val jsonParams = JSONObject(paramsJson).getJSONObject("params")
                val serviceLinkId = GkUtils.gkOptString(jsonParams, "serviceLinkId", "")
                val merName = GkUtils.gkOptString(jsonParams, "merName", "")

                if (TextUtils.isEmpty(serviceLinkId) || TextUtils.isEmpty(merName)) {
                    return
                }
                RongIM.getInstance().startConversation(
                    getContext(),
                    Conversation.ConversationType.APP_PUBLIC_SERVICE,
                    serviceLinkId,
                    merName
                )
            }
            "gk_article_forward" -> {
                //转发
                handleForward(paramsJson, callback)
            }
            "gk_article_comment" -> {
                //评论
                handleComment(paramsJson, callback)
            }
            "gk_article_like" -> {
                //点赞
                handleLike(paramsJson, callback)
            }


        }
    }

    /**
     * 社区选人
     */
    private fun handleCommunitySelectPerson(paramsJson: String, callback: ApiCallback?) {
        // The callback and code 111 are stored before parsing. Any early return or swallowed
        // exception below leaves them stored until a result with code 111 arrives or another
        // command replaces them.
        try {
            mApiCallback = callback
            mRequestCode = 111
            val params = JSONObject(paramsJson).getString("params")
            var h5FuncBean = ExtensionBean()
            if (params != null) {
                h5FuncBean = Gson().fromJson(params, ExtensionBean::class.java)
            }
            //最大选择个数
            val canSelectCount = h5FuncBean.canSelectCount
            // A count of 0 stops the flow. A null count passes this check, and then no limit is
            // put in the bundle.
            if (canSelectCount == 0) {
                return
            }
            // When the bean has no projectUid, the page listener's content is used. If both are
            // empty, no screen opens.
            var projectUid = if (!TextUtils.isEmpty(h5FuncBean.projectUid)) {
                h5FuncBean.projectUid
            } else {
                mListener.content
            }
            if (!TextUtils.isEmpty(projectUid)) {
                val bundle = Bundle()
                bundle.run {
                    putString("key_project_uid", projectUid)
                    putSerializable("key_old_bean", h5FuncBean.userData)
                    putSerializable("key_forbid_bean", h5FuncBean.unselectUserData)
                    if (canSelectCount != null) {
                        putInt("key_can_select_count", canSelectCount)
                    }
                }

                // Request code 111 must equal mRequestCode so that isResultReceiver and
                // onActivityResult accept the picker's answer.
                SkipRouterUtil.skip(
                    "/gkty/contact",
                    bundle,
                    mActivity,
                    111
                )
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 模板发布
     */
    private fun handleTemPublish(paramsJson: String) {
        // Posts RxBus type 32 with the parsed bean and closes the page. Any parse failure is
        // swallowed and the page stays open.
        if (TextUtils.isEmpty(paramsJson)) {
            return
        }
        try {
            val params = JSONObject(paramsJson).getString("params")
            val h5FuncBean: ExtensionBean =
                Gson().fromJson(params, ExtensionBean::class.java)

            RxBus.default?.post(RxEventEntity(32, h5FuncBean))
            mListener.closePage()
        } catch (e: Exception) {
        }
    }

    /**
     * 文件下载
     */
    private fun handleFileDownLoad(paramsJson: String) {
        // The download starts only when content and comName are non-empty and comSize is present.
        // The two lambdas show and hide the page's loading indicator around it.
        if (TextUtils.isEmpty(paramsJson)) {
            return
        }
        try {
            val params = JSONObject(paramsJson).getString("params")
            val h5FuncBean: ExtensionBean =
                Gson().fromJson(params, ExtensionBean::class.java)
            if (!h5FuncBean.content.isNullOrEmpty() && !h5FuncBean.comName.isNullOrEmpty() && h5FuncBean.comSize != null) {
                FileDownLoadManager.instance.fileDownLoad(mActivity, h5FuncBean, {
                    mListener.h5ShowLoading()
                }, {
                    mListener.h5HideLoading()
                })
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Only pageType "1" posts RxBus type 33 and closes the page. Any other value does nothing.
     */
    private fun handleCloudService(paramsJson: String) {
        if (TextUtils.isEmpty(paramsJson)) {
            return
        }

        try {
            val params = JSONObject(paramsJson).getString("params")

            val h5FuncBean: ExtensionBean =
                Gson().fromJson(params, ExtensionBean::class.java)

            if (h5FuncBean.pageType == "1") {
                RxBus.default?.post(RxEventEntity(33))
                mListener.closePage()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Receives every RxEventEntity on the bus but reacts only to type 54, which answers the
     * pending callback with code 200 and {"data":"ok"}, then clears it.
     */
    private fun registerRxBus() {
        disposable = RxBus.default?.toObservable(RxEventEntity::class.java)?.subscribe {
            when (it.type) {
                54 -> {
                    val data = JSONObject()
                    data.put("data", "ok")
                    mApiCallback?.onResult(packageResultData(200, data))
                    mApiCallback = null
                }
            }
        }
        RxSubscriptions.add(disposable);
    }

    /**
     * 通用 应用
     */
    private fun handleCommonApplet(paramsJson: String) {
        // Hands appletId and jobName back to the previous screen as a RESULT_OK intent and
        // finishes this activity. jobName may be "", but a missing appletId shows a toast and
        // nothing is returned.
        if (TextUtils.isEmpty(paramsJson)) {
            return
        }
        try {
            val jsonParams = JSONObject(paramsJson).getJSONObject("params")
            val appletId = GkUtils.gkOptString(jsonParams, "appletId", "")
            val jobName = GkUtils.gkOptString(jsonParams, "jobName", "")

            if (TextUtils.isEmpty(appletId)) {
                MyToastUtil.show("参数异常")
                return
            }

            val intent = Intent()
            intent.putExtra("appletId", appletId)
            intent.putExtra("jobName", jobName)
            mActivity.setResult(Activity.RESULT_OK, intent)
            mActivity.finish()

        } catch (e: Exception) {
        }
    }

    /**
     * 点赞
     */
    private fun handleLike(paramsJson: String, callback: ApiCallback?) {
        // The data object sits three levels deep (params.params.data). A missing level throws and
        // is answered with -1. A non-numeric isLike also throws at toInt and is answered with -1.
        // When workId is present and the bundle is built, the callback is not called.
        try {
            val dataObj = JSONObject(paramsJson)
            val jsonParams = dataObj.getJSONObject("params").getJSONObject("params").getJSONObject("data")
            val workId = GkUtils.gkOptString(jsonParams, "workId")
            val likeFlag = GkUtils.gkOptString(jsonParams, "isLike")
            if (TextUtils.isEmpty(workId)) {
                MyToastUtil.show("参数异常")
                callback?.onResult(packageResultData(-1, null))
                return
            }
            val bundle = Bundle()
            bundle.putString("workId", workId)
            if (!TextUtils.isEmpty(likeFlag)) {
                bundle.putInt("likeFlag", likeFlag.toInt())
            }
        } catch (e: Exception) {
            callback?.onResult(packageResultData(-1, null))
        }
    }

    /**
     * 评论
     */
    private fun handleComment(paramsJson: String, callback: ApiCallback?) {
        // Maps the page's fields onto a comment record: worksId becomes contentId, content fills
        // both content and digest, location goes into ip, and fileType is 6. The callback is
        // stored and stays pending until one of the later answer paths fires.
        try {
            val dataObj = JSONObject(paramsJson)
            val jsonParams = dataObj.getJSONObject("params")
            val name = GkUtils.gkOptString(jsonParams, "name")
            val location = GkUtils.gkOptString(jsonParams, "location")
            val icon = GkUtils.gkOptString(jsonParams, "icon")
            val time = GkUtils.gkOptString(jsonParams, "time")
            val content = GkUtils.gkOptString(jsonParams, "content")
            val worksId = GkUtils.gkOptString(jsonParams, "worksId")
            // gkOptString is called without a default here, and its result is used directly, so an
            // absent worksId must come back empty for this check to fire.
            if (worksId.isEmpty()) {
                MyToastUtil.show("参数异常")
                callback?.onResult(packageResultData(-1, null))
                return
            }
            val bean = PersonalFxDataRecord().apply {
                this.contentId = worksId
                this.content = content
                this.digest = content
                this.nickname = name
                this.avatar = icon
                this.createdTime = time
                this.ip = location
                this.fileType = 6
            }
            mApiCallback = callback
            GkfwtcCommentsPopup.getInstance().showDialog(mActivity, bean, true) { position, bean1 ->

            }
        } catch (e: Exception) {
            callback?.onResult(packageResultData(-1, null))
        }
    }

    /**
     * 转发
     */
    private fun handleForward(paramsJson: String, callback: ApiCallback?) {
        // worksId and shareH5Url are both required. Otherwise a toast is shown and -1 is returned.
        try {
            //转发
            val dataObj = JSONObject(paramsJson)
            val jsonParams = dataObj.getJSONObject("params")
            val worksId = GkUtils.gkOptString(jsonParams, "worksId", "")
            val articleContent = GkUtils.gkOptString(jsonParams, "content", "")
            val articleImg = GkUtils.gkOptString(jsonParams, "imageUrl", "")
            val articleUrl = GkUtils.gkOptString(jsonParams, "shareH5Url", "")
            val secondUrl = GkUtils.gkOptString(jsonParams, "shareH5PosterUrl", "")

            if (TextUtils.isEmpty(worksId) || TextUtils.isEmpty(articleUrl)) {
                MyToastUtil.show("参数异常")
                callback?.onResult(packageResultData(-1, null))
                return
            }
            // Share type 9 carries both the article URL and the poster URL. The content passes
            // through GkUtils.doStrSplit with 20 before it is shown.
            val bean = ShareBean().apply {
                this.type = 9
                this.url = articleUrl
                this.articlePosterUrl = secondUrl
                this.articleId = worksId
                this.articleContent = GkUtils.doStrSplit(articleContent, "", 20)
                this.articleImgUrl = articleImg
            }
            BaseShareManager.getInstance().showShareDialog(mActivity, null, bean, null)
            //增加转发次数
            addShareWork(worksId, "1")

            // The callback gets 200 after a 1500 ms delay on the page's root view, whatever the
            // user does in the share dialog.
            mListener.getRootView().postDelayed({
                val data = JSONObject()
                data.put("data", "ok")
                callback?.onResult(packageResultData(200, data))
            }, 1500)

        } catch (e: Exception) {
            callback?.onResult(packageResultData(-1, null))
        }
    }

    /**
     * 添加文章分享数
     */
    fun addShareWork(id: String, type: String) {
        // Reports one share of the given id and type. Both success and failure are ignored, and
        // the subscription is tracked so onDestroy can clear it.
        addDispose(mModel.addWorkShare(id, type,
            OnGkfwtcWithRawResponseObserver(object :
                OnLoadDataListener<BaseGkfwtcResponse<Any>> {
                override fun onSuccess(t: BaseGkfwtcResponse<Any>) {
                }

                override fun onFailure(errMsg: String?, isNetworkError: Boolean) {
                }
            })))
    }

    /**
     * The host asks this before routing a result. It is true only for the code currently stored:
     * 111 while the picker is open.
     */
    override fun isResultReceiver(requestCode: Int): Boolean {
        return mRequestCode == requestCode
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results that do not match leave the stored state untouched.
        if (mApiCallback == null || requestCode != mRequestCode) {
            return
        }
        //回调选择的人
        when (requestCode) {
            111 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Each picked user is copied into an H5FunctionDataBean with only its avatar,
                    // uid and nickname, then sent with code 200. A non-OK result sends nothing.
                    val dataList =
                        data?.getSerializableExtra("dataList") as ArrayList<CommonUserDataBean>
                    val backList = ArrayList<H5FunctionBean.H5FunctionDataBean>()
                    for (d in dataList) {
                        val bean = H5FunctionBean.H5FunctionDataBean()
                        bean.avater = d.avater
                        bean.userUid = d.userUid
                        bean.userNickname = d.userNickname
                        backList.add(bean)
                    }

                    mApiCallback?.onResult(packageResultData(backList, 200))
                }
            }
        }
        // The state is reset after any matching result, including a cancel, so a cancelled pick
        // drops the callback without an answer.
        mRequestCode = 0
        mApiCallback = null
    }

}
