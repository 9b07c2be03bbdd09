/*
 * Keeps a live-room settings bean, received through the launch Bundle, and exposes its fields
 * through null-safe getters that fall back to "", 0, -1 or false. handleBundleExtras has to run
 * first, since until then the getters return defaults and the requests return early or show an
 * error toast. The enter, exit, like and follow requests go through one LiveRoomModel with
 * OnSuccessAndFaultObserver callbacks, and each disposable is registered with addDispose. A
 * successful enter response stores the audience record id, and the exit call needs that id, so
 * exit sends nothing unless enter succeeded first. Follow results update the bean's fan state and
 * are passed on to the view.
 */
package com.gk.app.live.mvp.base.live

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager
import cn.rongcloud.rce.lib.CacheTask
import cn.rongcloud.rce.lib.LiveSettingBean
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.live.mvp.bean.LiveZbEnterBean
import com.gk.app.live.mvp.model.LiveRoomModel
import com.gk.app.live.ui.activity.LiveDataActivity
import com.gk.app.live.ui.widget.LiveNoticePortraitPop
import com.gk.app.live.ui.widget.LiveShareCodePop
import com.lxj.xpopup.XPopup
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import io.reactivex.disposables.Disposable

/**
 * 直播中
 */
open class BaseLivePresenter<V : IBaseLiveView> : BaseLifecycleMvpPresenter<V>(), IBaseLivePresenter {

    /**
     * One model instance serves every network request this presenter makes.
     */
    val mLiveRoomModel = LiveRoomModel()
    /**
     * Stays null until handleBundleExtras finds a LiveSettingBean, or until the notice setter
     * creates an empty one; every getter below reads from it.
     */
    var mAllBean: LiveSettingBean? = null
    /**
     * Starts empty and is set only by a successful enter response that carries an audience record;
     * getZbExitLivApi skips the request while it is empty.
     */
    private var mLiveRoomUserId: String? = ""
    /**
     * Read and written only through configBCloseDm; it is independent of mAllBean.
     */
    private var bCloseDm: Boolean = false

    //region ---------------------------- get/set 方法  ----------------------------------

    fun getAllDataBean(): LiveSettingBean? {
        return mAllBean
    }

    var configBCloseDm : Boolean
        get() {
            return bCloseDm
        }
        set(bClose) {
            bCloseDm = bClose
        }

    //是否仅导播讲话
    fun getConfigNotTalkOnly(): Boolean {
        var bNot = false
        // A streamer is never treated as restricted, whatever userStatus holds.
        if (getUserIsStreamer()) {
            bNot = false
        } else {
            if (mAllBean != null) {
                // Only userStatus 2 gives true; any other value, or a missing bean, gives false.
                bNot = mAllBean!!.userStatus == 2 //1-正常，2-禁言
            }
        }
        return bNot
    }

    //是否关闭评论
    fun getConfigBCloseChat(): Boolean {
        // A missing bean counts as comments closed; commentSwitch 1 closes them and any other
        // value leaves them open.
        return mAllBean == null || mAllBean!!.commentSwitch == 1
    }

    //获取/设置直播通知数据
    var dataNoticeStr: String
        get() {
            return mAllBean?.notice?:""
        }
        set (str){
            // Creates an empty bean so a notice can be stored before any bundle arrives; a later
            // handleBundleExtras replaces the whole bean, and that notice goes with it.
            if(mAllBean == null){
                mAllBean = LiveSettingBean()
            }
            mAllBean!!.notice = str
        }

    //用户是否是主播
    fun getUserIsStreamer(): Boolean {
        return mAllBean?.isStreamer?:false
    }

    //直播间Id
    fun getRoomId(): String? {
        // Callers test the result with TextUtils.isEmpty, which covers both the "" fallback and a
        // null roomid.
        return if (mAllBean != null) mAllBean!!.roomid else ""
    }

    //直播Id
    fun getLiveId(): String? {
        return if (mAllBean != null) mAllBean!!.id else ""
    }
    fun getLiveIdInt(): Int {
        // Gives -1 when there is no bean or the id is empty; otherwise it parses the id, so "42"
        // becomes 42, while a non-numeric id such as "12a" makes toInt throw
        // NumberFormatException.
        return if (mAllBean == null || TextUtils.isEmpty(mAllBean!!.id)) -1 else mAllBean!!.id!!.toInt()
    }

    //直播流播放链接
    fun getLivePullUrl(): String {
        return mAllBean?.pullStreamPath?:""
    }

    //直播封面
    fun getLiveCoverUrl(): String {
        return mAllBean?.liveCover?:""
    }

    //直播标题
    fun getLiveTitle(): String {
        return mAllBean?.title?:""
    }

    //点赞数
    fun getLikeNum(): Int {
        return mAllBean?.likeNum?:0
    }

    //在线人数
    fun getOnlineNum(): Int {
        return mAllBean?.onlineNum?:0
    }

    //主播Id
    val streamerId: String
        get() = if (mAllBean == null) "" else mAllBean!!.username.toString()

    //主播头像
    val streamerPortraitUrl: String
        get() = if (mAllBean == null || null == mAllBean!!.portraitUrl ||
                null == mAllBean!!.portraitUrl) "" else mAllBean!!.portraitUrl as String

    //是否正在直播中
    val liveRoomPushing: Boolean
        get() = mAllBean != null && mAllBean!!.liveStatus == 1


    //当前直播用户是否已经关注了
    fun getLiveFansed(): Boolean {
        return mAllBean?.isFans?:false
    }

    //endregion


    override fun handleBundleExtras(extras: Bundle) {
        val serializable = extras.getSerializable("data")
        // A missing "data" key or a value of another type leaves the current bean unchanged.
        if (serializable != null && serializable is LiveSettingBean) {
            mAllBean = serializable
        }
    }

    /**
     * 更新观众关注状态
     * @param bFanLike
     */
    fun updateLiveFansed(bFanLike: Boolean) {
        if (mAllBean != null) {
            // Does nothing without a bean, so follow results that arrive before the bundle is
            // handled are lost.
            mAllBean!!.setFansState(bFanLike)
        }
    }

    /**
     * 查看直播数据
     */
    fun jumpToData(act: Activity) {
        if (mAllBean != null) {
            // The data screen gets the live id, the streamer flag and the live type from the
            // current bean.
            LiveDataActivity.launch(act, mAllBean!!.id, getUserIsStreamer(), mAllBean!!.liveType)
        }
    }

    /**
     * 跳转直播结束页
     */
    fun jumpToLiveEnd() {
        if (mAllBean != null) {
            val bundle = Bundle()
            // The end page reads the streamer flag under "flag" and the live id under "id".
            bundle.putBoolean("flag", getUserIsStreamer())
            bundle.putString("id", getLiveId())
            SkipRouterUtil.skipGreen("/live/end", bundle)
        }
    }

    /**
     * 分享
     * @param act
     */
    fun showSharePop(act: Activity) {
        // The id is checked first because the share pop takes it as a non-null String.
        if (mAllBean != null && !TextUtils.isEmpty(mAllBean!!.id)) {
            val xPopup = LiveShareCodePop(
                    act,
                    mAllBean!!.id!!,
                    mAllBean!!.title,
                    mAllBean!!.startTime,
                    QRCodeManager.QRCodeType.MODULE_GKZB_ZHIBO)

            CommonPopUtil.showCommonCenterPop(act, xPopup);
        }
    }

    /**
     * 直播竖屏模式下，弹出公告
     * @param context
     * @param noticeStr
     */
    override fun showPortraitNotice(context: Context, noticeStr: String?) {
        val xPopup = LiveNoticePortraitPop(context, noticeStr)
        // Builds a new pop on each call, so repeated calls stack separate dialogs.
        XPopup.Builder(context).asCustom(xPopup).show()
    }

    /**获取进入直播间接口*/
    override fun getZbEnterLiveApi() {
        // With no live id, no enter request is sent, and mLiveRoomUserId stays empty.
        if (TextUtils.isEmpty(getLiveId()))
            return

        //用户头像
        val myStaffInfo = CacheTask.getInstance().myStaffInfo
        // A missing staff record sends an empty portrait.
        val imgHead = myStaffInfo?.portraitUrl ?: ""

        //用户昵称
        val nameNike = MmkvUtil.getString("gkfwtc", "user_nick_name", "")

        //关注号
        val userID = MmkvUtil.getString("gkfwtc", "user_gkh_number", "")


        // 发起网络请求
        val allDispose = mLiveRoomModel.postZbEnterLive(getLiveId(), imgHead, nameNike, userID,
                OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<LiveZbEnterBean>() {
                    // Failures are ignored, so exit stays disabled after a failed enter.
                    override fun onFailure(error: String?, isNetWork: Boolean) {

                    }
                    override fun onSuccess(t: LiveZbEnterBean?, msg: String?) {
                        // A response without an audience record leaves mLiveRoomUserId unchanged.
                        if (t == null || t.gkzbAudience == null) return

                        val resultBean = t
                        mLiveRoomUserId = resultBean.gkzbAudience!!.id
                    }
                })
        )
        addDispose(allDispose)
    }

    /**获取退出直播间接口*/
    override fun getZbExitLivApi() {
        // Runs only after a successful enter stored the audience id.
        if (TextUtils.isEmpty(mLiveRoomUserId))
            return
        // 发起网络请求
        val allDispose = mLiveRoomModel.getZbExitLive(mLiveRoomUserId!!,
                OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<Any>() {
                    // Both outcomes are ignored; mLiveRoomUserId is not cleared afterwards.
                    override fun onSuccess(obj: Any?, msg: String?) {

                    }
                    override fun onFailure(error: String?, isNetWork: Boolean) {

                    }
                })
        )
        addDispose(allDispose)
    }

    /**
     * 刷新点赞数
     */
    override fun postZbRoomLikeApi(num:Int) {
        // Likes are keyed by room id, not live id, and num is sent as given.
        if (TextUtils.isEmpty(getRoomId()))
            return

        // 发起网络请求
        val allDispose = mLiveRoomModel.postZbRoomLike(num, getRoomId()!!,
                OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<Any>() {
                    override fun onSuccess(obj: Any?, msg: String?) {

                    }
                    override fun onFailure(error: String?, isNetWork: Boolean) {

                    }
                })
        )
        addDispose(allDispose)
    }

    //关注主播
    override fun getAddAttentionInfoApi() {

        // Returns before the loading dialog is shown, so no dialog is left open.
        if (TextUtils.isEmpty(getRoomId())) {
            MyToastUtil.show("数据异常！")
            return
        }

        //1.关注用户id
        val userId = CacheTask.getInstance().getUserId()
        //2.关注用户关注号
        val gkhNumber = MmkvUtil.getString("gkfwtc", "user_gkh_number", "")
        //3.关注用户头像
        val myStaffInfo = CacheTask.getInstance().getMyStaffInfo()
        val fansPortrait = if ((myStaffInfo == null)) "" else myStaffInfo.getPortraitUrl()
        //4.关注用户昵称
        val fansNickname = MmkvUtil.getString("gkfwtc", "user_nick_name", "")

        // 开启加载框
        (mView as IBaseLiveView).showLoading()
        //发起网络请求
        val allDispose = mLiveRoomModel.getAddAttentionInfo(userId, gkhNumber,
                getRoomId()!!, streamerId, 1, fansPortrait, fansNickname,
                OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<String>() {
                    override fun onSuccess(obj: String?, msg: String?) {
                        // 关闭加载框
                        (mView as IBaseLiveView?)?.cancelLoadDialog()

                        // "0" means followed and "1" means unfollowed; any other string only
                        // closes the dialog and leaves the fan state unchanged.
                        if ("0" == obj) {
                            // 更新此直播间的关注状态
                            updateLiveFansed(true)
                            (mView as IBaseLiveView?)?.doFollowChange(true)
                        } else if ("1" == obj) {
                            // 更新此直播间的关注状态
                            updateLiveFansed(false)
                            (mView as IBaseLiveView?)?.doFollowChange(false)
                        }
                    }

                    // Shows an error toast through MyToastUtil.showNetWorkDefaultMsg, passing the
                    // isNetWork flag, and leaves the fan state as it was.
                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        // 关闭加载框
                        (mView as IBaseLiveView?)?.cancelLoadDialog()

                        // 数据请求发失败
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                }))

        addDispose(allDispose as Disposable)
    }

    fun logDeviceWay() {
    }

    fun logPhoneWay() {
    }

}
