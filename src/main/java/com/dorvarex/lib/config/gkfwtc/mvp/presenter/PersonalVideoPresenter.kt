/*
 * Runs the personal-page video list's network requests through PersonalVideoModel and pushes each
 * result into the attached view, mView. Most methods follow one pattern. They may show a loading
 * dialog, then call the model with an observer that wraps an anonymous listener, then pass the
 * returned handle to addDispose. In the callbacks they dismiss the dialog or close the refresh and
 * load-more indicators, then call a view method. The list loaders share an int tag: 1 is the
 * refresh path and other values are load-more, with 3 and 4 also treated as first pages in
 * refFxDataList. The page and type fields are the only state kept between calls.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.presenter

import cn.rongcloud.rce.lib.CacheTask
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.bean.LiveStatusData
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataData
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord
import com.dorvarex.lib.config.gkfwtc.mvp.bean.QueryFriendLikeNoticesBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.QueryWorksDetailData
import com.dorvarex.lib.config.gkfwtc.mvp.bean.QueryWorksPageByTypeBean
import com.dorvarex.lib.config.gkfwtc.mvp.contract.PersonalVideoContract
import com.dorvarex.lib.config.gkfwtc.mvp.model.PersonalVideoModel
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.H5AccoutInfoBean
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.sdk.base.app.BaseApplication
import io.reactivex.disposables.Disposable

/**
 * @Description:个人页 视频列表 Presenter
 */
class PersonalVideoPresenter: BaseLifecycleMvpPresenter<PersonalVideoContract.PersonalVideoView>() {

    /**
     * Every request in this presenter goes through this single model instance, which is created
     * with the presenter.
     */
    private val mModel = PersonalVideoModel()
    /**
     * Used only by queryWorksPageByType. A refresh sets it to 1, and each successful response adds
     * one, so a refresh followed by two successful loads leaves it at 3.
     */
    private var page = 1
    /**
     * Public and overwritten by the latest successful response. refFxDataList always sets it from
     * t.type, while goDeatil sets it only when the detail's type is non-null.
     */
    var type = 0

    /**
     * The isRefresh flag is captured by both callbacks. It decides whether the load-more indicator
     * is closed as well as the refresh one.
     */
    fun queryWorksPageByType(isRefresh: Boolean, username: String?,timestamp: Long ,type: Int) {
        // Only a refresh resets the counter; a load-more call keeps the current value.
        if (isRefresh) page = 1
        mModel.queryWorksPageByType(username,timestamp ,type,
            OnGkfwtcWithRawResponseObserver(object :
                OnLoadDataListener<BaseGkfwtcResponse<QueryWorksPageByTypeBean>> {
                // The refresh indicator is always closed, and the load-more indicator only on a
                // load-more call. The toast then gets the network flag so it can choose its
                // message.
                override fun onFailure(
                    error: String?,
                    isNetWork: Boolean
                ) {
                    mView?.hideRefresh(true)
                    if(!isRefresh){
                        mView?.hideLoadMore(true)
                    }
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }

                override fun onSuccess(t: BaseGkfwtcResponse<QueryWorksPageByTypeBean>?) {
                    // A null response does nothing at all, so neither indicator is closed and the
                    // view gets no list.
                    t?.let {resp ->
                        val isr = isRefresh
                        mView?.hideRefresh(true)
                        if(!isRefresh){
                            mView?.hideLoadMore(true)
                        }
                        // The list starts empty, so a response with isSuccess false still reaches
                        // getWorkListSuccess with zero items and does not advance page.
                        val data = arrayListOf<PersonalFxDataRecord>()
                        if (resp.isSuccess) {
                            page += 1
                            resp.model.page?.records?.forEach {
                                // Only records whose shareUrl is null are kept. For example, five
                                // records of which two carry a shareUrl give the view three.
                                if(it.shareUrl==null)data.add(it)
                            }
                        }
                        // The view gets the same refresh flag that was passed in, so it can choose
                        // between replacing the list and appending to it.
                        mView?.getWorkListSuccess(data, isr)
                    }
                }

            }))
    }
    /**
     * Loads the list for tag through getFxData. Tag 1 is a refresh, and every other tag reuses the
     * caller's time as the paging cursor.
     */
    fun refFxDataList(
        pageSize: Int,
        tag: Int,
        time: Long? = System.currentTimeMillis(),
        firstTimestamp :Long? = 0,

    ) {
        // The clock is read once here, so when both timestamp and firstTimestamp fall back to
        // "now" they carry the same value.
        val timestamp = System.currentTimeMillis()
        val map = hashMapOf<String, String>().apply {
            put("pageSize", pageSize.toString())
            // Tag 1 always uses the current time and ignores time. Other tags use time unless it
            // is null or 0; for example, tag 2 with time 5000 sends "5000".
            if (tag == 1)put("timestamp", timestamp.toString())
            else {
                if (time == null || time == 0L) put("timestamp", timestamp.toString())
                else put("timestamp", time.toString())
            }
            // A null or 0 firstTimestamp also falls back to the current time, so the map always
            // holds exactly three keys.
            if (firstTimestamp != null && firstTimestamp != 0L) {
                put("firstTimestamp", firstTimestamp.toString())
            }else{
                put("firstTimestamp", timestamp.toString())
            }
        }
        // The model's return value is cast to Disposable before addDispose receives it; a
        // different runtime type would throw ClassCastException here.
        addDispose(
            mModel.getFxData(
                OnSuccessAndFaultObserver(object :
                    OnCommonLoadDataListener<PersonalFxDataData>() {

                    // On failure the indicator for this tag is closed with false, and load-more is
                    // re-enabled so the user can try again.
                    override fun onFailure(
                        error: String?,
                        isNetWork: Boolean
                    ) {
                        if (tag == 1) {
                            mView?.hideRefresh(false)
                        } else {
                            mView?.hideLoadMore(false)
                        }
                        mView?.setLoadMoreEnable(true)
                    }

                    // The indicator is closed before the null check, so a null body still stops
                    // the spinner.
                    override fun onSuccess(
                        t: PersonalFxDataData?,
                        msg: String?
                    ) {
                        if (tag == 1) {
                            mView?.hideRefresh(true)
                        } else {
                            mView?.hideLoadMore(true)
                        }
                        // A null body returns here, after the indicator closed but before type or
                        // the list are touched.
                        t ?: return
                        type = t.type
                        // Tags 1, 3 and 4 are first-page loads. firstPageNo(1) is sent when
                        // records exist, and 2 when records are null or empty.
                        if (tag == 1 || tag == 3|| tag == 4) {
                            if (!t.page?.records.isNullOrEmpty()) mView?.firstPageNo(1)
                            else mView?.firstPageNo(2)
                        }else{
                            // For other tags an empty or missing page ends paging on the view
                            // side: load-more is re-enabled and the footer content is set.
                            if (t.page?.records.isNullOrEmpty()){
                                mView?.setLoadMoreEnable(true)
                                mView?.setFootViewContent()
                            }
                        }
                        // A non-null but empty list is still delivered; only a null records list
                        // skips loadFxData.
                        t.page?.records?.let { mView?.loadFxData(it, tag) }
                    }
                }), map) as Disposable
        )
    }

    /**
     * Marks a work as collected. Success is judged by code 200, not isSuccess, and the view gets
     * state 1 for this position.
     */
    fun addWorksCollect(workId: String, position: Int) {
        mView?.showLoading()
        addDispose(
            mModel.addWorksCollect(workId, OnGkfwtcWithRawResponseObserver(object :
                OnLoadDataListener<BaseGkfwtcResponse<Any?>> {
                override fun onSuccess(t: BaseGkfwtcResponse<Any?>) {
                    mView?.cancelLoadDialog()
                    // Any code other than 200 shows the server message, or the fallback text when
                    // the message is null.
                    if (t.code == 200){
                        mView?.addWorksCollect(1, position)
                    } else {
                        // The fallback is shown through the view here, while network failures
                        // below go through MyToastUtil.
                        mView?.showToastMsg(t.message ?: "操作失败，请重试")
                    }
                }

                override fun onFailure(
                    error: String?,
                    isNetWork: Boolean
                ) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            })) as Disposable
        )
    }

    /**
     * Mirror of addWorksCollect. It calls the same view method, addWorksCollect, but with state 0.
     */
    fun cancelWorksCollect(workId: String, position: Int) {
        mView?.showLoading()
        addDispose(
            mModel.cancelWorksCollect(workId, OnGkfwtcWithRawResponseObserver(object :
                OnLoadDataListener<BaseGkfwtcResponse<Any?>> {
                override fun onSuccess(t: BaseGkfwtcResponse<Any?>) {
                    mView?.cancelLoadDialog()
                    if (t.code == 200){
                        mView?.addWorksCollect(0, position)
                    } else {
                        mView?.showToastMsg(t.message ?: "操作失败，请重试")
                    }
                }

                override fun onFailure(
                    error: String?,
                    isNetWork: Boolean
                ) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            })) as Disposable
        )
    }

    /**
     * Likes a work. Unlike the collect calls, success here is judged by isSuccess.
     */
    fun addWorksLike(id: String?, position: Int) {
        mView?.showLoading()
        addDispose(
            mModel.addWorksLike(id, OnGkfwtcWithRawResponseObserver(object :
                OnLoadDataListener<BaseGkfwtcResponse<Any>> {
                override fun onFailure(
                    error: String?,
                    isNetWork: Boolean
                ) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }

                override fun onSuccess(t: BaseGkfwtcResponse<Any>?) {
                    mView?.cancelLoadDialog()
                    // A null response counts as failure and shows a null message through
                    // MyToastUtil.
                    if (t?.isSuccess == true) {
                        mView?.addWorksLikeSuccess(1, position)
                    } else MyToastUtil.show(t?.message)
                }
            })) as Disposable
        )
    }

    /**
     * Mirror of addWorksLike, reporting state 0 through the same addWorksLikeSuccess callback.
     */
    fun cancelWorksLike(id: String?, position: Int) {
        mView?.showLoading()
        addDispose(
            mModel.cancelWorksLike(id, OnGkfwtcWithRawResponseObserver(object :
                OnLoadDataListener<BaseGkfwtcResponse<Any>> {
                override fun onFailure(
                    error: String?,
                    isNetWork: Boolean
                ) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }

                override fun onSuccess(t: BaseGkfwtcResponse<Any>?) {
                    mView?.cancelLoadDialog()
                    if (t?.isSuccess == true) {
                        mView?.addWorksLikeSuccess(0, position)
                    } else MyToastUtil.show(t?.message)
                }
            })) as Disposable
        )
    }

    /**
     * Fetches one work's detail. The refresh indicator is closed on both outcomes, so this also
     * serves as a refresh.
     */
    fun goDeatil(workId: String) {
        mView?.showLoading()
        addDispose(mModel.goWorkDeatil(workId, OnGkfwtcWithRawResponseObserver(object :
            OnLoadDataListener<BaseGkfwtcResponse<QueryWorksDetailData>> {
            override fun onSuccess(t: BaseGkfwtcResponse<QueryWorksDetailData>?) {
                mView?.cancelLoadDialog()
                mView?.hideRefresh(true)
                t ?: return
                if (t.isSuccess) {
                    // type changes only when the detail carries a non-null type; otherwise the
                    // previous value stays.
                    if(t.model?.type != null) type = t.model?.type!!
                    t.model?.let { mView?.loadWorkDeatil(it) }
                }
            }

            // Failure closes both indicators, not just the dialog, and shows the raw error text.
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                mView?.hideRefresh(true)
                mView?.hideLoadMore(true)
                mView?.showToastMsg(error)
            }
        })) as Disposable)

    }

    /**
     * Loads the Gz list. The caller's timestamp goes to the model unchanged, even for tag 1.
     */
    fun refreshGzData(pageSize: Int, timestamp: Long, tag: Int) {
        addDispose(mModel.getGzData(pageSize, timestamp, OnGkfwtcWithRawResponseObserver(object :
            OnLoadDataListener<BaseGkfwtcResponse<PersonalFxDataData>?> {

            // Same failure handling as refFxDataList: the indicator matching tag is closed with
            // false and load-more is re-enabled.
            override fun onFailure(
                error: String?,
                isNetWork: Boolean
            ) {
                if (tag == 1) {
                    mView?.hideRefresh(false)
                } else {
                    mView?.hideLoadMore(false)
                }
                mView?.setLoadMoreEnable(true)
            }

            override fun onSuccess(t: BaseGkfwtcResponse<PersonalFxDataData>?) {
                // A null response only re-enables load-more and returns, so the refresh or
                // load-more indicator stays open.
                t ?: let {
                    mView?.setLoadMoreEnable(true)
                    return
                }
                if (tag == 1) {
                    mView?.hideRefresh(true)
                    // The == false comparison is true only when records is non-null and non-empty;
                    // a null records list takes the firstPageNo(2) branch.
                    if (t.model?.page?.records?.isNullOrEmpty() == false) {
                        mView?.firstPageNo(1)
                    } else {
                        mView?.firstPageNo(2)
                    }
                } else {
                    mView?.hideLoadMore(true)
                    // A non-empty load-more page needs nothing beyond closing the indicator, so
                    // only the empty case acts.
                    if (t.model?.page?.records?.isNullOrEmpty() == false) {
                    } else {
                        mView?.setLoadMoreEnable(true)
                        mView?.setFootViewContent()
                    }
                }
                // An empty list is still passed to loadGzData; only a null list is skipped.
                t.model?.page?.records?.let { mView?.loadGzData(it, tag) }
            }

        })) as Disposable)
    }

    /**
     * Tag 1 sends the current time as a string, and other tags send times; for example, tag 2 with
     * times 12345 sends "12345".
     */
    fun refreshPyData(pageSize: Int, times: Long, tag: Int) {
        val time = if (tag == 1) System.currentTimeMillis().toString() else times.toString()
        addDispose(mModel.getPyData(pageSize, time, OnGkfwtcWithRawResponseObserver(object :
            OnLoadDataListener<BaseGkfwtcResponse<PersonalFxDataData>?> {

            override fun onFailure(
                error: String?,
                isNetWork: Boolean
            ) {
                // Failure closes both indicators regardless of tag before re-enabling load-more.
                mView?.hideRefresh(false)
                mView?.hideLoadMore(false)
                mView?.setLoadMoreEnable(true)
            }

            override fun onSuccess(t: BaseGkfwtcResponse<PersonalFxDataData>?) {
                // A null response returns before any indicator is closed.
                t ?: return
                if (tag == 1) {
                    mView?.hideRefresh(true)
                    if (t.model?.page?.records?.isNullOrEmpty() == false) {
                        mView?.firstPageNo(1)
                    } else {
                        mView?.firstPageNo(2)
                    }
                } else {
                    mView?.hideLoadMore(true)
                    if (t.model?.page?.records?.isNullOrEmpty() == false) {
                    } else {
                        mView?.setLoadMoreEnable(true)
                        mView?.setFootViewContent()
                    }
                }
                t.model?.page?.records?.let { mView?.loadPyData(it, tag) }
            }

        })) as Disposable)
    }

    /**
     * Records a share without a loading dialog. The caller's bean and position are handed back to
     * the view on code 200.
     */
    fun addShareWork(id: String, bean: PersonalFxDataRecord, position: Int) {
        addDispose(
            mModel.addWorkShare(id, OnGkfwtcWithRawResponseObserver(object :
                OnLoadDataListener<BaseGkfwtcResponse<Any?>> {
                override fun onFailure(
                    error: String?,
                    isNetWork: Boolean
                ) {
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }

                override fun onSuccess(t: BaseGkfwtcResponse<Any?>) {
                    if(t.code == 200){
                        mView?.handleShareAdd(bean, position)
                    } else {
                        mView?.showToastMsg(t.message ?: "操作失败，请重试")
                    }
                }
            })) as Disposable
        )
    }

    /**
     * range is sent to the model as a string. The same int is handed back to handleSetWorkRange
     * after a code 200 toast.
     */
    fun setWorkRange(id: String, range: Int, position: Int) {
        mView?.showLoading()
        mModel.setWorkRange(id, range.toString(), OnGkfwtcWithRawResponseObserver(object :
            OnLoadDataListener<BaseGkfwtcResponse<Any?>> {
            override fun onSuccess(t: BaseGkfwtcResponse<Any?>) {
                mView?.cancelLoadDialog()
                // On success the toast shows the server message if present, otherwise the success
                // fallback text.
                if (t.code == 200){
                    MyToastUtil.show(t.message ?: "设置成功")
                    mView?.handleSetWorkRange(range, position)
                } else {
                    MyToastUtil.show(t.message ?: "操作失败，请重试")
                }
            }

            override fun onFailure(
                error: String?,
                isNetWork: Boolean
            ) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

        }))
    }

    /**
     * Deletes a work. On code 200 the view gets the id and position it was called with, so it can
     * remove that row.
     */
    fun deleteWorks(id: String, position: Int) {
        mView?.showLoading()
        addDispose(mModel.deleteWorks(id,OnGkfwtcWithRawResponseObserver(object :
            OnLoadDataListener<BaseGkfwtcResponse<Any?>> {
            override fun onSuccess(t: BaseGkfwtcResponse<Any?>) {
                mView?.cancelLoadDialog()
                if (t.code == 200) mView?.handleDeleteSuccess(id, position)
                else mView?.showToastMsg(t.message ?: "操作失败，请重试")
            }

            override fun onFailure(
                error: String?,
                isNetWork: Boolean
            ) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

        })) as Disposable)
    }

    /**
     * Failures are ignored on purpose. A null bean or a null avatarList also ends without any view
     * call.
     */
    fun queryFriendLikeNotices() {
        addDispose(
            mModel.queryFriendLikeNotices(OnSuccessAndFaultObserver(object :
                OnLoadDataListener<QueryFriendLikeNoticesBean?> {

                override fun onSuccess(listData: QueryFriendLikeNoticesBean?) {
                    listData ?: return
                    listData.avatarList?.let {
                        mView?.queryFriendLikeNoticesSuccess(
                            it
                        )
                    }
                }

                override fun onFailure(
                    error: String,
                    isNetWork: Boolean
                ) {
                }
            })) as Disposable
        )
    }

    /**
     * 检查是否直播中
     * @param id String?
     * @param position Int
     */
    fun getLiveStatus(id: String?, position: Int) {
        // A null id sends no request, and the let yields null, so addDispose receives null.
        addDispose(
            id?.let {
                mModel.getLiveStatus(it, OnGkfwtcWithRawResponseObserver(object :
                    OnLoadDataListener<BaseGkfwtcResponse<LiveStatusData>> {
                    override fun onSuccess(t: BaseGkfwtcResponse<LiveStatusData>?) {
                        t ?: return
                        // Only a successful response reaches the view; its model, which may be
                        // null, is passed with the row position.
                        if (t.isSuccess) {
                            mView?.getLiveStatus(t.model, position)
                        }
                    }

                    override fun onFailure(
                        error: String?,
                        isNetWork: Boolean
                    ) {
                        mView?.showToastMsg(error)
                    }

                }))
            } as Disposable?
        )

    }

    /**
     * 请求数据添加关注
     * @param rceUid String    融云ID
     * @param fansGkh String   粉丝的工港号
     */
    fun getAddAttentionInfo(rceUid: String, fansGkh: String, roomid: String, upUsername: String, isLive: Int, position: Int) {
        // An empty roomid shows a toast and returns before the loading dialog opens, so no dialog
        // is left showing.
        if(roomid.isEmpty()) {
            MyToastUtil.show("数据异常！")
            return
        }
        // The portrait URL is taken from CacheTask's staff info and becomes an empty string when
        // that info is null.
        val info = CacheTask.getInstance().myStaffInfo
        val portraitUrl: String = if (info != null) info.portraitUrl else ""
        // The nickname is read from MmkvUtil under the "gkfwtc" group, defaulting to an empty
        // string.
        val mUserNickName = MmkvUtil.getString("gkfwtc", "user_nick_name", "")
        mView?.showLoading()
        addDispose(
            mModel.getAddAttentionInfo(rceUid, fansGkh, roomid,
                upUsername, isLive, portraitUrl, mUserNickName,
                OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<String?>() {
                    override fun onSuccess(t: String?, msg: String?) {
                        mView?.cancelLoadDialog()
                        mView?.cancelLoadDialog()
                        // Only the exact string "0" counts as added. Any other value, null
                        // included, reports false for this position.
                        if ("0" == t) {
                            mView?.addAttentionSuccess(true, position)
                        } else {
                            mView?.addAttentionSuccess(false, position)
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        var msg = error
                        // A network failure shows the net_broken resource, and a server failure
                        // with a null error shows net_server_broken. Otherwise the raw error text
                        // is shown.
                        if (isNetWork) {
                            msg = BaseApplication.getContext().getString(R.string.net_broken)
                        } else if (error == null) {
                            msg = BaseApplication.getContext().getString(R.string.net_server_broken)
                        }
                        MyToastUtil.show(msg)
                    }
                })) as Disposable
        )
    }

    /**
     * Sets the download permission. A non-success response only closes the dialog, with no
     * message.
     */
    fun allowDownload(it: String, allowDownload: Int,position: Int) {
        mView?.showLoading()
        addDispose(
            mModel.allowDownload(it,allowDownload,OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<Any?>>{
                override fun onSuccess(t: BaseGkfwtcResponse<Any?>) {
                    mView?.cancelLoadDialog()
                    if (t.isSuccess) {
                        mView?.allowDownloadSuccess(position,allowDownload)
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    mView?.showToastMsg(error)
                }

            })) as Disposable
        )
    }


    /**
     * Builds a seven-key form map from the arguments, all passed as strings, for addTvGz.
     */
    fun addGz(followed:String,followedGkNumber:String,followedNickname:String,gkNumber:String,
              nickname:String,status:String,username:String,position: Int) {
        mView?.showLoading()
        val map = hashMapOf<String, String>().apply {
            put("followed", followed)
            put("followedGkNumber", followedGkNumber)
            put("followedNickname", followedNickname)
            put("gkNumber", gkNumber)
            put("nickname", nickname)
            put("status", status)
            put("username", username)
        }
        addDispose(
            mModel.addTvGz(map,OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<String?>>{
                override fun onSuccess(t: BaseGkfwtcResponse<String?>) {
                    mView?.cancelLoadDialog()
                    if (t.isSuccess) {
                        // The view receives the opposite of the status that was sent: "1" becomes
                        // "0", and any other status becomes "1".
                        if ("1"==status)mView?.addTvGz(position,"0")
                        else mView?.addTvGz(position,"1")
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    mView?.showToastMsg(error)
                }

            })) as Disposable
        )
    }

    /**
     * Fetches an H5 token, stores it, and then hands the caller's record back through
     * h5GetTokenSuccess.
     */
    fun getH5Token(bean: PersonalFxDataRecord?) {
        mView?.showLoading()
        addDispose(
            mModel.getH5Token(OnSuccessAndFaultObserver(object : OnLoadDataListener<H5AccoutInfoBean?>{

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.show(error)
                }

                override fun onSuccess(t: H5AccoutInfoBean?) {
                    mView?.cancelLoadDialog()
                    // With a null body both keys are written with null values, and
                    // h5GetTokenSuccess is still called.
                    MmkvUtil.putString("gkfwtc", "h5_token", t?.token)
                    MmkvUtil.putString("gkfwtc", "h5_id", t?.id)
                    mView?.h5GetTokenSuccess(bean)
                }
            })) as Disposable
        )

    }


    // 记录作品浏览

    fun saveCircleWorksBrowse(workId: String) {
        // Fire-and-forget: both callbacks are empty, so neither the view nor the user sees the
        // outcome.
        addDispose(
            mModel.saveCircleWorksBrowse(workId, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<Any?>>{
                override fun onSuccess(t: BaseGkfwtcResponse<Any?>) {
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                }

            })) as Disposable
        )
    }

    /**
     * Also fire-and-forget; businessId and the string type go to the model, and both results are
     * ignored.
     */
    fun addPoints(businessId: String, type: String) {
        addDispose(
            mModel.addPoints(businessId, type, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<Any?>>{
                override fun onSuccess(t: BaseGkfwtcResponse<Any?>) {
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                }

            })) as Disposable
        )
    }


}
