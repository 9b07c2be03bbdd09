/*
 * Shows the message history between the user and one prisoner and lets the user compose and send
 * text, voice, image and video messages. The presenter loads the list and the pricing/plugin info
 * and reports back through the view callbacks, such as loadSmsSuccess, loadInitInfoSuccess,
 * sendSuccess and sendFail. The keyboard extension raises input and plugin clicks, and each one
 * stores a draft in the shared SmsNewDataHelper. A confirm dialog or pop then passes that draft to
 * the presenter's send methods. A successful send clears the draft and either reloads the list or
 * opens a pay dialog, whose PaySuccessEvent reloads the list later; a failed send keeps the draft
 * and reopens its pop.
 */
package com.gk.app.gkdx.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.rongcloud.rce.kit.agk.manager.GkAudioPlayManager
import cn.rongcloud.rce.kit.agk.manager.GkwxAudioRecordManager
import cn.rongcloud.rce.kit.agk.ui.widget.GkwxAudioPlayKit
import cn.rongcloud.rce.kit.agk.util.getGkdxTargetId

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.gk.app.gkdx.R
import com.gk.app.gkdx.constants.SmsConstData
import com.gk.app.gkdx.mvp.bean.GkdxPayBean
import com.gk.app.gkdx.mvp.bean.GkdxPrisonInfo
import com.gk.app.gkdx.mvp.bean.GkdxSmsCheck
import com.gk.app.gkdx.mvp.bean.SmsListInfo
import com.gk.app.gkdx.mvp.contract.SmsDetailContract
import com.gk.app.gkdx.mvp.presenter.SmsDetailPresenter
import com.gk.app.gkdx.ui.adapter.SmsDetailAdapter
import com.gk.app.gkdx.ui.utils.SmsMediaUtils
import com.gk.app.gkdx.ui.utils.getFullPath
import com.gk.app.gkdx.ui.utils.skipToBindStatus
import com.gk.app.gkdx.ui.utils.skipToPostCard
import com.gk.app.gkdx.ui.utils.skipToSmsMould
import com.gk.app.gkdx.ui.utils.skipToYunH5Type3
import com.gk.app.gkdx.ui.widget.CustomCenterDialog
import com.gk.app.gkdx.ui.widget.keyboard.GkExtension
import com.gk.app.gkdx.ui.widget.keyboard.IGkExtensionClickListener
import com.gk.app.gkdx.ui.widget.keyboard.intercept.ISmsInterceptorBack
import com.gk.app.gkdx.ui.widget.keyboard.plugin.GkPluginModule
import com.gk.app.gkdx.ui.widget.smscreate.SmsMessageType
import com.gk.app.gkdx.ui.widget.smscreate.SmsNewDataHelper
import com.gk.app.gkdx.ui.widget.smscreate.SmsNewImgPop
import com.gk.app.gkdx.ui.widget.smscreate.SmsNewVideoPop
import com.gk.app.gkdx.ui.widget.smsservice.SmsServiceHelper
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.gkfwtc.ui.activity.BaseVideoPlayerActivity
import com.dorvarex.lib.config.gkfwtc.widget.pay.GkPayDialog
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.GkProgressLoading
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.config.platform.utils.checkHasPermission
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import com.dorvarex.lib.sdk.widgets.mediaSelector.MyMediaSelector
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The presenter reaches the screen only through these ISmsDetailView callbacks.
 */
class SmsDetailActivity : BaseMvpActivity<SmsDetailContract.ISmsDetailView, SmsDetailPresenter>(),
    SmsDetailContract.ISmsDetailView{
    /**
     * Set to true after a list load or a successful send. onBackPressed reads it to decide whether
     * the caller gets RESULT_OK.
     */
    private var loaded: Boolean = false
    private var mAdapter: SmsDetailAdapter? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    /**
     * Assigned from the layout in initView; every use goes through a safe call.
     */
    private var mGkExtension: GkExtension? = null
    /**
     * Created on the first confirm in showServerOpenDialog, reused for later confirms, and
     * released in onDestroy.
     */
    private var mOpenHelper: SmsServiceHelper?=null
    /**
     * Holds the pending draft for each message type plus the amount from the init info. A draft is
     * reset on cancel or on a successful send, and kept on failure so its pop can reopen with the
     * same content.
     */
    private val mDataHelper : SmsNewDataHelper by lazy { SmsNewDataHelper() }
    /**
     * Assigned in initView; showVoiceDialog and onDestroy both use it, so initView must have run
     * first.
     */
    private lateinit var mAudioPlayKit: GkwxAudioPlayKit
    /**
     * Handed to the extension in initSmsExtension, updatePlugin and resetSmsInterceptor. It routes
     * its hints back into this activity's dialogs, toasts and a fresh init-info request.
     */
    private val mSmsInterceptorBack = object :ISmsInterceptorBack{
        override fun showFamilyAuthHint() {
            showFamilyAuthDialog()
        }

        override fun showServiceOpenHint(content: String, confirm: String) {
            showServerOpenDialog(content,confirm)
        }

        override fun initSetting() {
            mPresenter.getSmsInitInfo()
        }

        override fun showToast(msg: String) {
            showToastMsg(msg)
        }

    }
    /**
     * The presenter keeps the extras; title, familyIdId, jailId and prisonerId are read from it
     * later.
     */
    override fun getBundleExtras(extras: Bundle) {
        this.mPresenter.handleBundleExtras(extras)
    }

    override fun getTitleId(): Int {
        return 0
    }
    /**
     * Returns the presenter's title rather than a resource, because getTitleId returns 0.
     */
    override fun getTitleString(): String {
        return this.mPresenter.title
    }
    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun getContentLayoutId(): Int {
        return R.layout.gkdx_activity_sms_detail
    }

    override fun createPresenter(): SmsDetailPresenter {
        return SmsDetailPresenter()
    }

    /**
     * Registers for events, creates the audio kit, then wires the extension, the refresh layout,
     * the list touch handling and the adapter.
     */
    override fun initView() {
        MyEventUtils.register(this)
        mAudioPlayKit = GkwxAudioPlayKit()
        mGkExtension = findViewById(R.id.sms_extension)
        mGkExtension?.initSmsExtension(mSmsInterceptorBack)
        mGkExtension?.setExtensionClickListener(object : IGkExtensionClickListener {
            override fun onExtensionExpanded(h: Int) {
                // Scrolls to the newest item only in trigger mode 2. With 5 items it scrolls to
                // index 4; with 0 or 1 item lastPos is at most 0 and nothing moves. The catch
                // swallows any failure, including a null adapter.
                if (mGkExtension?.triggerMode == 2) {
                    try {
                        val lastPos = mAdapter!!.itemCount - 1
                        if (lastPos > 0) {
                            linearLayoutManager?.scrollToPosition(lastPos)
                        }
                    } catch (e: Exception) {
                    }
                }
            }

            override fun onExtensionCollapsed() {
            }

            // Stops playback, stores the text as the draft, then either sends it directly when
            // free or asks for payment first.
            override fun onSendToggleClick(text: String) {
                otherClick()
                mDataHelper.updateTxtData(text)
                showTxtDialog()
            }

            override fun onVoiceInputToggleTouch(v: View, event: MotionEvent) {
                // Permissions are checked only on ACTION_DOWN. If any of the three is missing they
                // are requested and the method returns so recording does not start; a later
                // ACTION_UP still reaches confirmRecordWx.
                if (event.action == MotionEvent.ACTION_DOWN) {
                    otherClick()
                    if (!checkHasPermission(this@SmsDetailActivity, "android.permission.RECORD_AUDIO",
                            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")) {
                        checkAndRequestPermission({}, "android.permission.RECORD_AUDIO",
                            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                        return
                    }
                }
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // Recording starts on press. The callback receives the local path and
                    // duration, fills the voice draft and opens the voice pop, while lift or
                    // cancel confirms the recording.
                    GkwxAudioRecordManager.getInstance().startRecordWx(
                        findViewById(R.id.layout_parent)
                    ) { rLocalPath, i ->
                        mDataHelper.updateVoiceData(rLocalPath, i)
                        showVoiceDialog(false)
                    }
                } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                    GkwxAudioRecordManager.getInstance().confirmRecordWx()
                }
            }

            override fun onPluginClicked(pluginModule: GkPluginModule, position: Int) {
                otherClick()
                // An action string not matched here is ignored.
                when (pluginModule.action) {
                    "plugin_album" -> {
                        // Only the first selected item is used; whether it is a video decides
                        // between the video draft and the image draft.
                        SmsMediaUtils.doAlbumSelect(this@SmsDetailActivity,pluginModule.state, 10, object : OnResultCallbackListener<LocalMedia>{
                            override fun onResult(result: MutableList<LocalMedia>?) {
                                if(result!=null && result.size>0){
                                    val localMedia = result[0]
                                    if(MyMediaSelector.getInstance().isVideo(localMedia)){
                                        mDataHelper.updateVideoData(localMedia.path,MyMediaSelector.getInstance().getImagePath(localMedia), localMedia.duration)
                                        showVideoDialog(false)
                                    }else{
                                        mDataHelper.updateImgData(localMedia.path,MyMediaSelector.getInstance().getImagePath(localMedia))
                                        showImgDialog(false)
                                    }
                                }
                            }

                            override fun onCancel() {
                            }
                        })
                    }
                    "plugin_camera" -> {
                        SmsMediaUtils.doPhotoCamera(this@SmsDetailActivity, object : OnResultCallbackListener<LocalMedia>{
                            override fun onResult(result: MutableList<LocalMedia>?) {
                                if(result!=null && result.size>0){
                                    val localMedia = result[0]
                                    mDataHelper.updateImgData(localMedia.path,MyMediaSelector.getInstance().getImagePath(localMedia))
                                    showImgDialog(false)
                                }
                            }

                            override fun onCancel() {
                            }
                        })
                    }
                    "plugin_video" ->{
                        // The recorder's result comes back through onActivityResult under
                        // SMS_REQUEST_CODE_VIDEO.
                        SmsMediaUtils.doVideoRecorder(this@SmsDetailActivity,10)
                    }
                    "plugin_postcard" -> {
                        // The postcard path always sets hasPostCard to true, whereas the template
                        // path below copies the plugin's postCardState.
                        val prisonInfo = GkdxPrisonInfo()
                        prisonInfo.familyid = mPresenter.familyIdId
                        prisonInfo.jailid = mPresenter.jailId
                        prisonInfo.prisonerid = mPresenter.prisonerId
                        prisonInfo.prisonername = mPresenter.title
                        prisonInfo.hasPostCard = true
                        skipToPostCard(prisonInfo)
                    } //明信片
                    "plugin_sms_mould" -> {
                        val prisonInfo = GkdxPrisonInfo()
                        prisonInfo.familyid = mPresenter.familyIdId
                        prisonInfo.jailid = mPresenter.jailId
                        prisonInfo.prisonerid = mPresenter.prisonerId
                        prisonInfo.prisonername = mPresenter.title
                        prisonInfo.hasPostCard = pluginModule.postCardState
                        skipToSmsMould(prisonInfo)
                    }

                }
            }
        })
        // Refresh starts disabled; the presenter turns it on through setRefreshEnable. A pull
        // calls loanMoreData, whose result arrives in loadSmsMoreSuccess.
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setOnRefreshListener {
            mPresenter.loanMoreData()
        }
        // A press on the list collapses the extension. Returning false lets the RecyclerView still
        // scroll and handle clicks.
        findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event!!.action == MotionEvent.ACTION_DOWN) {
                    if (mGkExtension != null) {
                        mGkExtension?.collapseExtension()
                    }
                }
                return false
            }
        })
        linearLayoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).layoutManager = linearLayoutManager
        // The adapter receives the screen width minus 110dp. For example, a 1080px screen at
        // density 3 gives 1080 - 330 = 750px.
        val marginSize = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(110f)
        mAdapter = SmsDetailAdapter(mContext, marginSize)
        // Clicks are debounced and stop playback first; type selects the action, and any other
        // type does nothing.
        mAdapter?.setOnItemClickListener { data, type ->
            actionDebounceHandle {
                otherClick()
                when(type){
                    2 -> {
                        // Cancels the pending send by the item id converted to Int.
                        mPresenter.cancelSmsSend(data.id.toInt())
                    } // 点击取消发送
                    3 -> {
                        // Opens the public-service conversation whose target id comes from
                        // getGkdxTargetId.
                        var targetId: String = getGkdxTargetId()
                        RongIM.getInstance().startConversation(
                            this@SmsDetailActivity,
                            Conversation.ConversationType.APP_PUBLIC_SERVICE,
                            targetId,
                            "亲情短信"
                        )
                    }
                    4 ->{//点击图片
                        // An empty content skips opening the image; otherwise the full path is
                        // built from content and routed to the image detail screen.
                        if (!TextUtils.isEmpty(data?.content)) {
                            val bundle = Bundle()
                            bundle.putString("imgUrl", getFullPath(data.content))
                            SkipRouterUtil.skip("/gkdx/sms_image_detail", bundle)
                        }
                    }
                    5 ->{
                        // Plays the video from the raw content value, without building a full
                        // path.
                        if (!TextUtils.isEmpty(data?.content)) {
                            BaseVideoPlayerActivity.navigator(this@SmsDetailActivity, data.content,true)
                        }
                    }
                    6 ->{//查看详情
                        skipToYunH5Type3(data)
                    }
                }
            }

        }
        findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).adapter = mAdapter
    }

    /**
     * Starts the message load and the init-info request; their results arrive separately in
     * loadSmsSuccess and loadInitInfoSuccess.
     */
    override fun initData() {
        mPresenter.loadSms()
        mPresenter.getSmsInitInfo()
    }

    override fun loadInitInfoSuccess(result: GkdxSmsCheck) {
        // The stored amount drives checkSmsFree and getAmountStr for every later send dialog.
        mDataHelper.updateAmountNew(result?.amount)
        mGkExtension?.updatePlugin(result,mSmsInterceptorBack)
    }

    override fun showDataErrorDialog() {
        // The retry dialog appears only while the top activity's class name contains this class's
        // simple name, so an error that arrives after the user has left shows nothing. Retry
        // reloads the list; cancel leaves through onBackPressed.
        var activity = ActivityUtils.getTopActivity()
        var clsName = activity.componentName.className
        if (clsName.contains(SmsDetailActivity::class.simpleName.toString(), false)) {
            showMessageDialog(
                "初始化数据失败，请检查网络后重试", "重试", "取消",
                { mPresenter.loadSms() }, { onBackPressed() })
        }
    }
    override fun hideRefresh(success: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).finishRefresh(success)
    }

    override fun setRefreshEnable(enable: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableRefresh(enable)
    }

    override fun loadSmsSuccess(list: ArrayList<SmsListInfo.SmsDetailInfo>?) {
        loaded = true
        // fillList replaces the list contents.
        if(mAdapter!=null){
            mAdapter?.fillList(list)
        }
        // Scrolls to the newest item. With 0 items, max(-1, 0) keeps the position at 0.
        val lastPos = Math.max(mAdapter!!.itemCount - 1, 0)
        linearLayoutManager?.scrollToPositionWithOffset(lastPos,0)
    }

    override fun loadSmsMoreSuccess(list: ArrayList<SmsListInfo.SmsDetailInfo>) {
        // An empty page changes nothing.
        if(list.size>0){
            if(mAdapter!=null){
                // Older messages are prepended. Scrolling to list.size keeps the previous first
                // item at the top: after 20 are prepended it sits at index 20.
                mAdapter?.proposeList(list)
            }
            linearLayoutManager?.scrollToPositionWithOffset(list.size,0)
        }
    }

    override fun showToastMsg(msg: String?) {
        MyToastUtil.show(msg)
    }

    /**
     * Does not call super; it sets RESULT_OK only after a load or send and then always finishes.
     */
    override fun onBackPressed() {
        if (loaded) {
            setResult(Activity.RESULT_OK, Intent())
        }
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that were cancelled or carry no data are ignored.
        if(resultCode != Activity.RESULT_OK || data == null) return
        if (requestCode == SmsConstData.SMS_REQUEST_CODE_VIDEO) {
            // The duration arrives in seconds and the draft takes milliseconds, so 8 becomes
            // 8000L. The URL serves as both uri and path, and a missing URL becomes an empty
            // string.
            val recordSightTime = data.getIntExtra("recordSightTime", 0)
            val recordSightUrl = data.getStringExtra("recordSightUrl")?:""
            mDataHelper.updateVideoData(recordSightUrl,recordSightUrl, recordSightTime * 1000L)
            showVideoDialog(false)
        }
    }
    override fun onResume() {
        // Resets the extension's edit-layout drawn state before super.onResume, except while
        // finishing.
        if(!this.isFinishing && mGkExtension!=null){
            mGkExtension?.apply {
                resetEditTextLayoutDrawnStatus()
            }
        }
        super.onResume()
    }

    override fun onDestroy() {
        // Unregistering first stops event handlers from running during teardown. Playback,
        // recording, loading, the service helper, presenter work, the extension and the audio kit
        // are released next. The adapter is detached last.
        MyEventUtils.unregister(this)
        GkAudioPlayManager.getInstance().stopPlay()
        GkwxAudioRecordManager.getInstance().release()
        progressLoading?.dismiss()
        if(mOpenHelper!=null){
            mOpenHelper!!.release()
        }
        this.mPresenter?.releaseDispose()
        mGkExtension?.onDestroy()
        mAudioPlayKit.release()
        findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).adapter = null
        super.onDestroy()
    }

    /**
     * Created on the first showProgressLoading call and reused afterwards.
     */
    protected var progressLoading: GkProgressLoading? = null
    override fun showProgressLoading() {
        if(progressLoading==null){
            progressLoading = GkProgressLoading(this, com.dorvarex.lib.config.platform.R.style.common_loading_dialog_style)
        }
        // A dialog that is already showing is not shown again, so repeated calls do not stack; its
        // text is reset to the base message.
        if(!this.isFinishing && !progressLoading!!.isShowing){
            progressLoading!!.show()
            progressLoading?.upDataProgress("请稍候...")
        }
    }

    override fun hideProgressLoading() {
        if(!this.isFinishing && progressLoading!=null){
            progressLoading?.dismiss()
        }
    }
    override fun updateProgress(progress: Float) {
        // Appends the raw float, so 42.5 shows the base text followed by 42.5%.
        progressLoading?.upDataProgress("请稍候..."+progress+"%")
    }
    override fun sendSuccess(messageType: Int,payBean: GkdxPayBean) {
        // Clears only the draft of the sent type and collapses the input.
        loaded = true
        when(messageType){
            SmsMessageType.TYPE_TXT -> {
                mGkExtension?.clearTxtInput()
                mDataHelper.resetTxtData()
                mGkExtension?.collapseExtension()
            }
            SmsMessageType.TYPE_VOICE -> {
                mDataHelper.resetVoiceData()
                mGkExtension?.collapseExtension()
            }
            SmsMessageType.TYPE_IMG -> {
                mDataHelper.resetImgData()
                mGkExtension?.collapseExtension()
            }
            SmsMessageType.TYPE_VIDEO -> {
                mDataHelper.resetVideoData()
                mGkExtension?.collapseExtension()
            }
        }
        // A null or non-positive amount (0, for example) means no charge: a toast and a reload.
        // Otherwise the pay dialog is tagged gkdx_common_send, and its success event reloads the
        // list in onEvent.
        if(payBean.amount==null || payBean.amount!! <=0){
            showToastMsg("发送成功")
            mPresenter.loadSms()
        } else {
            GkPayDialog.get().showCommonDialog(
                this,
                "gkdx_common_send",
                payBean.businessType,
                payBean.businessId,
                payBean.amount!!,
                payBean.remark
            )
        }
    }
    override fun sendFail(messageType: Int,content: String?) {
        // The draft is kept, so voice, image and video reopen their pop in failure mode with the
        // same content. Text has no branch here; its draft stays in the helper.
        mGkExtension?.collapseExtension()
        showToastMsg(content)
        when(messageType){
            SmsMessageType.TYPE_VOICE -> showVoiceDialog(true)
            SmsMessageType.TYPE_IMG -> showImgDialog(true)
            SmsMessageType.TYPE_VIDEO -> showVideoDialog(true)
        }
    }
    /**
     * Only type 1 (confirm) acts. It resets the interceptor and requests service info for the
     * current family and prisoner ids.
     */
    fun showServerOpenDialog(content: String, confirm: String) {
        CustomCenterDialog.Builder()
            .setContext(mContext)
            .setContent(content)
            .setConfirm(confirm)
            .setCancel(getString(R.string.gkdx_sms_dialog_cancel))
            .setListener { dialog, type ->
                if (type == 1) {
                    if(mOpenHelper==null){
                        mOpenHelper = SmsServiceHelper()
                    }
                    mGkExtension?.resetSmsInterceptor(mSmsInterceptorBack)
                    mOpenHelper?.getSmsServiceInfo(this, mPresenter.familyIdId, mPresenter.prisonerId)
                }
            }
            .build().show()
    }
    private fun showFamilyAuthDialog() {
        CustomCenterDialog.Builder()
            .setContext(mContext)
            .setContent("请先进行家属认证")
            .setConfirm("立即认证")
            .setCancel("稍后认证")
            .setListener { dialog, type ->
                if (type == 1) {
                    // Only confirm (type 1) leaves for the bind-status screen; cancel just closes.
                    skipToBindStatus()
                }
            }
            .build().show()
    }
    fun otherClick() {
        // Called before most user actions so voice playback never overlaps them.
        GkAudioPlayManager.getInstance().stopPlay()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBus :CommonEvent.finishActivityEvent){
        // Only the smsCustom tag triggers a collapse and reload.
        if("smsCustom" == eventBus.tag){
            mGkExtension?.collapseExtension()
            mPresenter?.loadSms()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBus : CommonEvent.PaySuccessEvent){
        // Both send tags reload the list, including the common tag used by sendSuccess's pay
        // dialog.
        if("gkdx_custom_send" == eventBus.tag || "gkdx_common_send" == eventBus.tag){
            mGkExtension?.collapseExtension()
            mPresenter?.loadSms()
        }
    }
    private fun showTxtDialog(){
        // Free text goes straight to the presenter with no dialog; otherwise the price from
        // getAmountStr is shown and sending waits for confirm.
        if(mDataHelper.checkSmsFree(SmsMessageType.TYPE_TXT)){
            mPresenter.sendSmsTxt(mDataHelper.txtContent)
            return
        }
        CustomCenterDialog.Builder()
            .setContext(mContext)
            .setContent("本条短信费用支付${mDataHelper.getAmountStr(SmsMessageType.TYPE_TXT)}元")
            .setConfirm("支付并发送")
            .setCancel("取消")
            .setListener { _, type ->
                if (type == 1) {
                    mPresenter.sendSmsTxt(mDataHelper.txtContent)
                }
            }.build().show()
    }
    private fun showVoiceDialog(bFail:Boolean){
        // The pop receives the free flag, price, recorded path and duration. sendCloud passes the
        // path and duration to the presenter, and cancel discards the draft.
        mAudioPlayKit.showAudioPop(findViewById(R.id.layout_parent),
            mDataHelper.checkSmsFree(SmsMessageType.TYPE_VOICE), mDataHelper.getAmountStr(SmsMessageType.TYPE_VOICE),mDataHelper.voicePath,mDataHelper.voiceDuring, object : GkwxAudioPlayKit.IGkwxAudioPlayListener {
                override fun sendCloud(localPath: String, during: Int) {
                    mPresenter.sendSmsVoice(localPath,during)
                }
                override fun cancel() {
                    mDataHelper.resetVoiceData()
                }
        })
    }
    internal fun showImgDialog(bFail:Boolean){
        // The pop gets the failure flag, free flag, price and the image uri and path. Send uploads
        // imgPath; cancel clears the image draft.
        CommonPopUtil.showGestureLimitCenterPop(
            this,
            SmsNewImgPop(this,bFail,
                mDataHelper.checkSmsFree(SmsMessageType.TYPE_IMG),mDataHelper.getAmountStr(SmsMessageType.TYPE_IMG),mDataHelper.imgUri,mDataHelper.imgPath){
                when(it){
                    SmsNewImgPop.FUNC_CANCEL->{
                        mDataHelper.resetImgData()
                    }
                    SmsNewImgPop.FUNC_SEND->{
                        mPresenter.sendSmsImg(mDataHelper.imgPath)
                    }
                }
            }
        )
    }
    internal fun showVideoDialog(bFail:Boolean){
        // Same flow as the image pop, but send passes both videoPath and videoDuring to the
        // presenter.
        CommonPopUtil.showGestureLimitCenterPop(
            this,
            SmsNewVideoPop(this,bFail,
                mDataHelper.checkSmsFree(SmsMessageType.TYPE_VIDEO),mDataHelper.getAmountStr(SmsMessageType.TYPE_VIDEO),mDataHelper.videoUri,mDataHelper.videoPath){
                when(it){
                    SmsNewVideoPop.FUNC_CANCEL->{
                        mDataHelper.resetVideoData()
                    }
                    SmsNewVideoPop.FUNC_SEND->{
                        mPresenter.sendSmsVideo(mDataHelper.videoPath,mDataHelper.videoDuring)
                    }
                }
            }
        )
    }
}
