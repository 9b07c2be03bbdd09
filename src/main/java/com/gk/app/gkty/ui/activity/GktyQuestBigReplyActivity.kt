/*
 * Provides the full-screen editor for writing a reply to a question, built from rich content
 * blocks plus routing, location and mention settings, and sends it through
 * GktyQuestReplyPresenter. The presenter is given the launch extras and supplies projectUid,
 * quesUid, parentUid, publishUid, commentType, projectType and an optional prefilled bean, while
 * this activity acts as its view and receives upload and reply callbacks. Media, audio, files,
 * conferences, live sessions and extension items are either uploaded by the presenter or picked in
 * other screens, and each result comes back here as a block appended to rich_layout. Results from
 * other screens arrive through onActivityResult, keyed by the request codes below, or through an
 * RxBus subscription that lives from initView until onDestroy. Sending builds a parameter map from
 * the editor blocks and the selected people and location, and a successful reply posts an update
 * event and closes the screen.
 */
package com.gk.app.gkty.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.rongcloud.rce.kit.agk.bean.GkywFilesDetail
import cn.rongcloud.rce.kit.agk.manager.GkAudioPlayManager
import cn.rongcloud.rce.kit.agk.manager.GkAudioRecordManager
import cn.rongcloud.rce.kit.agk.ui.activity.GkFilePreviewActivity
import cn.rongcloud.rce.kit.agk.ui.activity.GkImgDetailActivity
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import cn.rongcloud.rce.kit.agk.util.GkMediaCore
import cn.rongcloud.rce.kit.agk.util.startAMapLocationActivityForResult
import cn.rongcloud.rce.lib.LiveSettingBean
import cn.rongcloud.rce.lib.RceErrorCode
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyAddReplyResult
import com.gk.app.gkty.bean.GktyOpQuickReplyResult
import com.gk.app.gkty.bean.GktyQuestSaveBean
import com.gk.app.gkty.contans.GktyConstants
import com.gk.app.gkty.mvp.contract.GktyQuestReplyContract
import com.gk.app.gkty.mvp.presenter.GktyQuestReplyPresenter
import com.gk.app.gkty.ui.widget.richBar.GktyOnRichBarListener
import com.gk.app.gkty.ui.widget.richBar.GktyQesRichBar
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.gkfwtc.ui.activity.BaseVideoPlayerActivity
import com.dorvarex.lib.config.gkfwtc.utils.ExtensionRouteUtils
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichAudioBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichConferenceBeanBy
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichFileBeanBy
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichImgBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichLiveBeanBy
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichMoreBeanBy
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichVideoBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.gksq.GksqOnRichListener
import com.dorvarex.lib.config.gkfwtc.widget.rich.gksq.GksqQesRichEditorView
import com.dorvarex.lib.config.gkfwtc.widget.rich.pop.RichMediaBottomPop1
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.config.platform.utils.getConfirmPopupView
import com.dorvarex.lib.config.platform.utils.hideSoftInputFromWindow
import com.dorvarex.lib.config.platform.utils.showBlueConfirmDialog
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.dorvarex.lib.sdk.bus.RxSubscriptions
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.contact.CommonUserDataBean
import com.dorvarex.lib.sdk.utils.extension.ExtensionBean
import com.dorvarex.lib.sdk.widgets.mediaSelector.MyMediaSelector
import com.blankj.utilcode.util.SnackbarUtils
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.gkty_activity_quest_reply_big.*
import java.io.Serializable

/**
 * 回复大界面
 */
@SuppressLint("CheckResult")
class GktyQuestBigReplyActivity : BaseMvpActivity<GktyQuestReplyContract.IGktyQuestReplyView, GktyQuestReplyPresenter>(),
    GktyQuestReplyContract.IGktyQuestReplyView, GksqOnRichListener, GktyOnRichBarListener,
    OnResultCallbackListener<LocalMedia> {


    /**
     * Starting point for other screens; the extras written here reach the presenter through
     * getBundleExtras.
     */
    companion object {
        fun launch(
            context: Activity,
            projectUid: String?,
            projectType: Int,
            requestUid: String?,
            parentUid: String?,
            publishUid: String?,
            commentType: Int,
            bean: GktyQuestSaveBean
        ){
            // The extras use fixed keys ("projectUid", "quesUid", "parentUid", "publishUid",
            // "commentType", "bean" and the project type key), so anything reading them must use
            // the same keys; requestUid is stored under "quesUid".
            val intent = Intent(context, GktyQuestBigReplyActivity::class.java)
            intent.putExtra("projectUid", projectUid)
            intent.putExtra(GktyConstants.PARAM_NAME_PROTYPE, projectType)
            intent.putExtra("quesUid", requestUid)
            intent.putExtra("parentUid", parentUid)
            intent.putExtra("publishUid", publishUid)
            intent.putExtra("commentType", commentType)
            // The bean is passed as Serializable, so GktyQuestSaveBean and the lists inside it
            // must be serializable or startActivity will fail.
            intent.putExtra("bean", bean as Serializable)
            context.startActivity(intent)
        }
    }

    /**
     * 底部的弹窗
     */
    private var mMediaPopView: BasePopupView? = null
    /**
     * Subscription to RxBus events for tables, votes, chains and sign-ins; it is registered in
     * RxSubscriptions in registerRxBus and removed in onDestroy.
     */
    private var disposable: Disposable? = null


    /**
     * 已选文件
     */
    private val REQUEST_SELECT_FILE_TAG = 10004
    /**
     * Files returned by the file picker; onActivityResult replaces the whole list each time and
     * fileSuccess turns its entries into blocks.
     */
    private var haveSelectedFiles: ArrayList<GkywFilesDetail> = ArrayList()

    /**
     * The request codes 10003 to 10008 are all different, and onActivityResult depends on that to
     * tell the results apart.
     */
    private val REQUEST_SELECT_GO_WHO = 10005
    /**
     * People chosen through the "go who" contact picker; at send time the whole list goes into
     * commentRemindList.
     */
    private var goWhoBeanList: ArrayList<CommonUserDataBean> = ArrayList()//转办给谁
    private val REQUEST_SELECT_CHULIREN = 10008
    /**
     * People chosen as handlers; at send time only their uids, joined with commas, are sent as
     * indicateUserUids.
     */
    private var chuLiRenBeanList: ArrayList<CommonUserDataBean> = ArrayList()//处理人

    /**
     * 开会
     */
    private val REQUEST_CREATE_CONFERENCE = 10006

    /**
     * 直播
     */
    private val REQUEST_CREATE_LIVE = 10007

    /**
     * Request code for the map picker; its result sets locationName and mCityCode.
     */
    private val REQUEST_MAP = 10003

    /**
     * 地图
     */
    private var locationName=""
    /**
     * Filled from the map result but not put into either submit map; "region_clear" resets
     * locationName but leaves this value unchanged.
     */
    private var mCityCode = ""


    override fun getContentLayoutId(): Int {
        return R.layout.gkty_activity_quest_reply_big
    }

    override fun createPresenter(): GktyQuestReplyPresenter {
        return GktyQuestReplyPresenter()
    }

    override fun addGood() {
    }

    /**
     * Extras are handed on only when present, so when they are missing the presenter keeps
     * whatever defaults it has.
     */
    override fun getBundleExtras(extras: Bundle?) {
        extras?.let {
            mPresenter.handleBundleExtras(extras)
        }
    }


    /**
     * Sets up the send button, subscribes to RxBus and fills the editor from the presenter's bean
     * when there is one.
     */
    override fun initView() {

        titleRightTextView.visibility= View.VISIBLE
        titleRightTextView.text="发送"
        titleRightTextView
            .setEnabled(true)
        titleRightTextView.setTextColor(
            resources.getColor(
                R.color.common_color_FF0675FF
            )
        )

        registerRxBus()
        // Any playing audio is stopped before the reply is checked and sent.
        titleRightTextView.click {
            otherClick()
            submitPreCheck()
        }

        // With no prefilled bean, setDate is not called here and the editor keeps whatever initial
        // state initData gives it.
        mPresenter.dataBean?.let {
            setDate(it)
        }
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun initData() {
        // Registers this activity as the editor's GksqOnRichListener, which supplies the detail,
        // delete and keyboard callbacks below.
        rich_layout.initView(5000, this)
        rich_bar.bindView(this, mPresenter.projectType, true)
        // Loads the reply set of toolbar functions; tapping one of them reaches
        // functionRichBarClick or functionClick.
        rich_bar.setReplyFuncList()
    }


    /**
     * Closes the screen straight away; nothing in the editor is saved or sent.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * Copies location, "go who" people, handlers and content blocks from the bean into fields and
     * views, so a later send includes them.
     */
    private fun setDate(bean:GktyQuestSaveBean){
        locationName = bean.locationName
        rich_bar.setRegion(locationName)

        if (!bean.goWhoBeanList.isNullOrEmpty()){
            // The list from the bean replaces the field itself, so later clear and addAll calls
            // change the bean's own list.
            goWhoBeanList=bean.goWhoBeanList
            rich_bar.setGoWho(getNameOrIdString(goWhoBeanList),goWhoBeanList.size)
        }

        if (!bean.chuLiRenBeanList.isNullOrEmpty()){
            chuLiRenBeanList=bean.chuLiRenBeanList
            rich_bar.setChuliren(getNameOrIdString(chuLiRenBeanList),chuLiRenBeanList.size)
        }
        // A non-empty block list is loaded into the editor; otherwise the editor starts with its
        // empty layout.
        if (bean.list!=null&&bean.list.isNotEmpty()){
            rich_layout.initData(bean.list)
        }else{
            rich_layout.initDataEmpty()
        }

    }



    /**
     * When the keyboard opens, both bottom panels close and their toggle states are reset, so the
     * keyboard and a panel are never shown together.
     */
    override fun keyboardShow() {
        rich_bar.hideFuncLayout()
        rich_bar.hideQuickReplyLayout()
        rich_bar.changeMoreState(false)
        rich_bar.changeQuickReplyState(false)
    }

    override fun clickOther() {
        otherClick()
    }

    override fun imgDetail(url: String?) {
        url?.let {
            val i = Intent(this, GkImgDetailActivity::class.java)
            i.putExtra("imgUrl", it)
            i.putExtra("tag", 1)
            startActivity(i)
        }
    }

    override fun videoDetail(url: String?) {
        url?.let {
            BaseVideoPlayerActivity.navigator(this, url, false)

        }
    }


    /**
     * Opens the editor for an existing extension block. The first argument to
     * goExtensionInitiateEdit follows the same codes as in functionRichBarClick and the RxBus
     * pageType: 1 is a table, 2 a vote and 3 a chain.
     */
    override fun moreDetail(id: String, type: String){
        when (type) {
            "vote" -> {
                //投票
                ExtensionRouteUtils.goExtensionInitiateEdit(2,mPresenter.projectUid,id)
            }

            "table" -> {
                ExtensionRouteUtils.goExtensionInitiateEdit(1,mPresenter.projectUid,id)
            }

            "chains" -> {//跳转接龙
                ExtensionRouteUtils.goExtensionInitiateEdit(3,mPresenter.projectUid,id)
            }
            "project_ques"->{
                val bundle = Bundle()
                bundle.putString("projectUid", id)
                bundle.putBoolean("isShare", true)
                bundle.putInt(GktyConstants.PARAM_NAME_PROTYPE, mPresenter.projectType)
                // A linked project opens in its details screen with isShare set, not in an edit
                // screen.
                SkipRouterUtil.skipGreen("/gkty/project_details", bundle)
            }
            "conference" -> {

                val bundle = Bundle()
                bundle.putString("conventionInfoId", id)
                bundle.putString("type", "1")
                // Editing a conference goes back through REQUEST_CREATE_CONFERENCE, and its result
                // has isCreate false, so onActivityResult updates the block in place instead of
                // adding a new one.
                SkipRouterUtil.skip(
                    "/gkhw/create_meeting",
                    bundle,
                    this@GktyQuestBigReplyActivity,
                    REQUEST_CREATE_CONFERENCE
                )
            }
            "live" -> {
                val bundle = Bundle()
                // The edit path sends source 7 and the existing id; the create path in
                // functionRichBarClick sends source 6 and no id.
                bundle.putInt("live_set_source", 7)
                bundle.putString("live_set_id", id)
                bundle.putString("type", "1")
                SkipRouterUtil.skip(
                    "/live/set",
                    bundle,
                    this,
                    REQUEST_CREATE_LIVE
                )

            }
            "sign_in" -> {
                //跳转 签到
                ExtensionRouteUtils.goExtensionSignEdit(mPresenter.projectUid,id)
            }

        }

    }

    /**
     * Asks for confirmation before removing a block; the block's moreType decides the route, and
     * an unknown or null type does nothing.
     */
    override fun viewDelete(view: View, bean: RichDetailBean?) {
        val contentBean = bean
        when (contentBean?.moreType) {
            "vote" -> {
                //投票
                XPopup.Builder(this)
                    .asConfirm("", "确定要删除吗？") {
                        // For votes, tables and chains, the block's content string is used as the
                        // id and handed to the presenter together with the view; the view is not
                        // removed in this method.
                        mPresenter.opVoteDelete(contentBean?.content.toString(),view)
                    }.show()
            }

            "table" -> {
                //表格
                XPopup.Builder(this)
                    .asConfirm("", "确定要删除吗？") {
                        mPresenter.opTableDelete(contentBean?.content.toString(),view)
                    }.show()
            }
            "chains" -> {
                //接龙
                XPopup.Builder(this)
                    .asConfirm("", "确定要删除吗？") {
                        mPresenter.opChainsDelete(contentBean?.content.toString(),view)
                    }.show()
            }

            "conference" -> {
                //会议
                XPopup.Builder(this)
                    .asConfirm("", "确定要删除吗？") {
                        // Conference, live and file blocks are removed only from the editor, with
                        // no presenter call.
                        deleteViewSuccess(view)
                    }.show()
            }
            "live" -> {
                //直播
                XPopup.Builder(this)
                    .asConfirm("", "确定要删除吗？") {
                        deleteViewSuccess(view)
                    }.show()
            }
            "sign_in" -> {
                //签到
                XPopup.Builder(this)
                    .asConfirm("", "确定要删除吗？") {
                        rich_layout.deleteView(view)
                    }.show()
            }
            "file" -> {
                //文件
                XPopup.Builder(this)
                    .asConfirm("", "确定要删除吗？") {
                        deleteViewSuccess(view)
                    }.show()
            }

            else -> {}
        }
    }

    /**
     * Removes the given block view from the editor; it is also the view callback the contract
     * exposes for removals.
     */
    override fun deleteViewSuccess(view: View) {
        rich_layout.deleteView(view)
    }


    /**
     * Splits the loaded reply options by value7: 1 goes to the quick list, 2 to the convenient
     * list, and any other value is dropped.
     */
    override fun getConvenientReplySuccess(list: List<GktyOpQuickReplyResult>) {

        val quickList: MutableList<GktyOpQuickReplyResult> = ArrayList<GktyOpQuickReplyResult>()
        val convenientList: MutableList<GktyOpQuickReplyResult> = ArrayList<GktyOpQuickReplyResult>()
        for (bean in list) {
            if (bean.value7 == 1) {
                quickList.add(bean)
            } else if (bean.value7 == 2) {
                convenientList.add(bean)
            }
        }

        // If nothing fits either list, a toast is shown and the panel stays closed, so the data is
        // loaded again on the next tap.
        if (quickList.isEmpty() && convenientList.isEmpty()) {
            showToast("数据异常，请重试")
            return
        }

        rich_bar.setQuickReplyList(quickList, convenientList)
        // Works as a toggle; when opening, the keyboard is hidden first and the panel is shown 200
        // ms later, not in the same frame.
        if (rich_bar.quickReplyLayoutShown) {
            rich_bar.hideQuickReplyLayout()
        } else {
            rich_layout.hideKeyboard()
            rich_bar.postDelayed(Runnable { rich_bar.showQuickReplyLayout() }, 200)
        }


    }

    override fun moreFileDetail(
        url: String,
        fileName: String,
        fileSize: Long,
        fileType: String,
        fileSubType: String
    ) {
        GkFilePreviewActivity.runActivity(
            this@GktyQuestBigReplyActivity,
            url,
            fileName,
            fileSize,
            fileType,
            fileSubType
        )
    }

    /**
     * Stops any audio that is playing; it runs before most toolbar actions and before sending.
     */
    fun otherClick() {
        GkAudioPlayManager.getInstance().stopPlay()
    }


    private fun doAudioRecord() {
        // The recording uses con_rich_bar as its anchor view. Only a successful recording is used,
        // and its local path and length go to the presenter for upload.
        GkAudioRecordManager.getInstance().startRecordCommon(
            con_rich_bar, 120, false,
            true,
            object : GkAudioRecordManager.IGkAudioRecordListener {
                override fun onUploadStart() {
                    //录音开始

                }

                override fun onUploadSuccess(localPath: String, recordTime: Int) {
                    //录音成功
                    mPresenter.uploadAudio(localPath, recordTime)
                }

                override fun onUploadFail(errorCode: RceErrorCode) {
                    //录音失败
                }
            })
    }


    /**
     * Shows the bottom media picker. Its actions are 1 record video, 2 take a photo, 3 pick up to
     * 9 from the album, and 4 pick a single video from the album.
     */
    private fun showMediaSelectPop() {
        val con = this
        val action: (Int) -> Unit = {
            when (it) {
                //录视频
                1 -> GkMediaCore.doVideoRecorder(this@GktyQuestBigReplyActivity, 300)

                //拍照
                2 -> GkMediaCore.doPhotoCamera(this@GktyQuestBigReplyActivity, this)

                //多选
                3 -> GkMediaCore.doAlbumCountSelect(this@GktyQuestBigReplyActivity, 9, this)

                //单选视频
                4 -> GkMediaCore.doAlbumSelect(this@GktyQuestBigReplyActivity, 2, 300, this)
            }
        }
        //构建底部弹窗
        val richMediaBottomPop =
            RichMediaBottomPop1(this@GktyQuestBigReplyActivity, action)
        // The popup is built only on the first call and kept in mMediaPopView, so later calls show
        // that first popup and the newly built RichMediaBottomPop1 goes unused.
        if (mMediaPopView == null) {
            val builder = XPopup.Builder(con).setPopupCallback(object : SimpleCallback() {
                override fun onShow(popupView: BasePopupView?) {

                }
            })
            mMediaPopView = builder.asCustom(richMediaBottomPop)
        }
        mMediaPopView?.show()
    }


    /**
     * Checks only the first selected item: if it is a video, just that item is uploaded; otherwise
     * the whole list is uploaded as images. An empty or null result does nothing.
     */
    override fun onResult(result: MutableList<LocalMedia>?) {
        if (null != result && result.size > 0) {
            //判断是否是视频
            val localMeida = result[0]
            if (MyMediaSelector.getInstance().isVideo(localMeida)) {
                // The duration is in milliseconds and is turned into whole seconds by integer
                // division, for example 65432 ms becomes 65.
                mPresenter.uploadVideo(
                    localMeida.path,
                    MyMediaSelector.getInstance().getImagePath(localMeida),
                    localMeida.duration.div(1000).toInt()
                )
            } else {
                //图片
                mPresenter.uploadImg(result)
            }
        }
    }

    override fun onCancel() {
    }

    /**
     * Handles the toolbar functions that change reply settings or toggle the bottom panels.
     */
    override fun functionClick(type: String) {
        when (type) {
            "rich_authority" -> {
                //权限
                showToast(resources.getString(R.string.gkty_no_can_function))
            }
            "region_clear" -> {
                //清空地理位置

                locationName = ""
            }

            "rich_chuliren_clear" -> {
                //清空处理人
                chuLiRenBeanList.clear()
            }
            "rich_go_who_clear" -> {
                //清空转办给谁
                goWhoBeanList.clear()

            }

            "rich_chuliren" -> {

                // Audio is stopped and the keyboard hidden before the contact picker opens. The
                // current list goes along as key_old_bean, and the new choice comes back as
                // "dataList" in onActivityResult.
                otherClick()
                hideSoftInputFromWindow(this)

                val bundle = Bundle()
                bundle.putString("key_project_uid", mPresenter.projectUid)
                bundle.putSerializable("key_old_bean", chuLiRenBeanList)
                SkipRouterUtil.skip("/gkty/contact", bundle, this, REQUEST_SELECT_CHULIREN)
            }
            "rich_go_who" -> {

                otherClick()
                hideSoftInputFromWindow(this)

                otherClick()
                hideSoftInputFromWindow(this)

                val bundle = Bundle()
                bundle.putString("key_project_uid", mPresenter.projectUid)
                bundle.putSerializable("key_old_bean", goWhoBeanList)
                SkipRouterUtil.skip("/gkty/contact", bundle, this, REQUEST_SELECT_GO_WHO)
            }
            "rich_more" -> {
                otherClick()
                // A toggle like the quick-reply panel; the 200 ms delay after hiding the keyboard
                // comes before the panel is shown.
                if (rich_bar.funcLayoutShown) {
                    rich_bar.hideFuncLayout()
                } else {
                    rich_layout.hideKeyboard()
                    rich_bar.postDelayed(Runnable { rich_bar.showFuncLayout() }, 200)
                }
            }
            "rich_quick_reply" -> {
                otherClick()
                if (rich_bar.quickReplyLayoutShown) {
                    rich_bar.hideQuickReplyLayout()
                } else {
                    // Reply options are loaded only once, and later taps reuse what the bar
                    // already holds; the first load finishes in getConvenientReplySuccess, which
                    // also opens the panel.
                    if (rich_bar.getMQRDataInitialized()) {
                        rich_layout.hideKeyboard()
                        rich_bar.postDelayed(Runnable { rich_bar.showQuickReplyLayout() }, 200)
                    } else {
                        mPresenter.getConvenientReply()
                    }
                }
            }
        }

    }


    /**
     * Handles the toolbar actions that add content. Each one either starts an upload flow or opens
     * another screen whose result comes back as a new block.
     */
    override fun functionRichBarClick(type: String) {
        when (type) {
            "photo" -> {
                otherClick() //调起拍照
                showMediaSelectPop()
            }
            "file" -> {
                //调起文件夹
                val bundle1 = Bundle()
                bundle1.putInt("businessType", 1)
                // Opens the file picker with businessType 1; the chosen files come back under
                // "haveSelectedFiles" with REQUEST_SELECT_FILE_TAG.
                SkipRouterUtil.skip("/gkty/file/helper/list",
                    bundle1,
                    this@GktyQuestBigReplyActivity,
                    REQUEST_SELECT_FILE_TAG)
            }

            "vote" -> {
                //调起投票
                ExtensionRouteUtils.goExtensionInitiate(2,mPresenter.projectUid)
            }
            "table" -> {
                //调表格
                ExtensionRouteUtils.goExtensionInitiate(1,mPresenter.projectUid)
            }

            "groupBuy1" -> {
                showToast(resources.getString(R.string.gkty_no_can_function))
            }
            "voice" -> {
                //调起语音
                otherClick()
                // Recording starts only after the permission helper accepts the audio and storage
                // permissions.
                checkAndRequestPermission(
                    this@GktyQuestBigReplyActivity, {
                        doAudioRecord()
                    }, Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )

            }
            "remind" -> {
                //@某人
                showToast(resources.getString(R.string.gkty_no_can_function))
            }
            "region" -> {
                //选择地理位置
                otherClick()
                // The map screen opens only after the location permissions are accepted; its
                // result comes back as REQUEST_MAP with "poi", "mProvince" and "mCityCode".
                checkAndRequestPermission(
                    this@GktyQuestBigReplyActivity, {
                        startAMapLocationActivityForResult(
                            this@GktyQuestBigReplyActivity, REQUEST_MAP
                        )
                    }, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_NETWORK_STATE
                )
            }
            "chains" -> {
                //调用接龙
                ExtensionRouteUtils.goExtensionInitiate(3,mPresenter.projectUid)
            }
            "sign_in" -> {
                //签到
                ExtensionRouteUtils.goExtensionSignCreate(mPresenter.projectUid)
            }

            "conference" -> {
                // Conference creation needs GkLoginUtils.getIdentityState(true) to return true;
                // when it returns false, nothing happens, unlike live, which shows the
                // verification dialog.
                if (GkLoginUtils.getIdentityState(true)) {
                    val bundle = Bundle()
                    bundle.putString("type", "1")
                    SkipRouterUtil.skip(
                        "/gkhw/create_meeting",
                        bundle,
                        this@GktyQuestBigReplyActivity,
                        REQUEST_CREATE_CONFERENCE
                    )
                }
            }

            "live" -> {
                //直播
                if (GkLoginUtils.getIdentityState(false)) {

                    val bundle = Bundle()
                    bundle.putInt("live_set_source", 6)
                    bundle.putString("type", "1")
                    SkipRouterUtil.skip(
                        "/live/set",
                        bundle,
                        this@GktyQuestBigReplyActivity,
                        REQUEST_CREATE_LIVE
                    )

                } else {

                    showIdentityDialog()
                }

            }


        }
    }

    /**
     * Builds a single block from the chosen reply option and sends it at once. value7 1 becomes a
     * "quickReply" block with item as content and value1 as localUrl, 2 becomes a plain "text"
     * block, and any other value sends a block with only default fields.
     */
    override fun funQuickReplyClick(data: GktyOpQuickReplyResult) {

        val list: MutableList<RichDetailBean> = ArrayList<RichDetailBean>()
        val bean = RichDetailBean()
        if (data.value7 == 1) {
            bean.type = "quickReply"
            bean.content = data.item
            bean.localUrl = data.value1
        } else if (data.value7 == 2) {
            bean.type = "text"
            bean.content = data.item
        }

        list.add(bean)
        quickSubmit(list as ArrayList<RichDetailBean>, data.id)


    }


    @SuppressLint("CheckResult")
    fun showIdentityDialog() {
        // Asks the user to verify their real name. Confirming opens the verification screen, and
        // "later" dismisses any Snackbar.
        showBlueConfirmDialog(getConfirmPopupView("",
            "请先进行实名认证", "立即认证", "稍后认证",
            {
                SkipRouterUtil.skipGreen("/mine/authMain")
            }, {
                SnackbarUtils.dismiss()
            }))
    }


    /**
     * 快速提交回复
     */
    private fun quickSubmit(list: ArrayList<RichDetailBean>, id: Int) {
        // This send path carries only the one block and convenientId; it leaves out location,
        // handlers and reminded people.
        val params = HashMap<String, Any?>()
        params.clear()
        // projectUid and quesUid must both be non-empty; if either is missing, a toast is shown
        // and nothing is sent.
        if (!mPresenter.projectUid.isNullOrEmpty() && !mPresenter.quesUid.isNullOrEmpty()) {

            params["projectUid"] = mPresenter.projectUid
            params["requestUid"] = mPresenter.quesUid
            params["textList"] = list
            // parentUid and publishUid are added only when commentType is not 1, so a commentType
            // of 1 sends a reply with no parent.
            if (mPresenter.commentType!=1){
                params["parentUid"] = mPresenter.parentUid
                params["publishUid"] = mPresenter.publishUid
            }
            params["commentType"] = mPresenter.commentType
            params["convenientId"] = id //一键回复id

            mPresenter.addReply(
                params
            )
        }else{
            showToast("数据异常，请重试")
        }
    }


    /**
     * 提交回复
     */
    private fun  submitPreCheck() {
        // Builds the full reply map and sends it, but only when both ids are present and the
        // editor holds at least one block.
        val params = HashMap<String, Any?>()
        params.clear()
        if (!mPresenter.projectUid.isNullOrEmpty() && !mPresenter.quesUid.isNullOrEmpty()) {

            params["projectUid"] = mPresenter.projectUid
            params["requestUid"] = mPresenter.quesUid

            if (rich_layout.getRichesData().isNullOrEmpty()) {
                showToast("内容为空，无法发布")
                return

            } else {
                // getRichesData is called again here, so the list that is sent is the one returned
                // by this second call.
                params["textList"] = rich_layout.getRichesData()
            }


            // The selected people are sent in two forms: handlers as a comma-separated uid string,
            // and "go who" people as full bean objects.
            params["locationName"] = locationName
            params["indicateUserUids"] = getNameOrIdString(chuLiRenBeanList,1)
            params["commentRemindList"] = goWhoBeanList
            if (mPresenter.commentType!=1){
                params["parentUid"] = mPresenter.parentUid
                params["publishUid"] = mPresenter.publishUid
            }
            params["commentType"] = mPresenter.commentType

            mPresenter.addReply(
                params
            )
        }else{
            showToast("数据异常，请重试")
        }
    }

    /**
     * View callbacks for finished uploads; each builds a rich bean from the returned URLs and
     * appends it to the editor.
     */
    override fun audioSuccess(localUrl: String, content: String, recordTime: Int) {
        val bean = getRichAudioBean(localUrl, content, recordTime)
        rich_layout.addAudioView(bean)

    }

    override fun imgSuccess(width: Int, height: Int, localUrl: String?, content: String) {
        val bean = getRichImgBean(localUrl, content)
        rich_layout.addImgView(bean)

    }

    override fun videoSuccess(
        localVideoUrl: String?,
        remoteVideoUrl: String,
        remoteCoverUrl: String?,
        sightTime: Int
    ) {
        val bean = getRichVideoBean(localVideoUrl, remoteVideoUrl, remoteCoverUrl, sightTime)
        rich_layout.addVideoView(bean)
    }

    override fun showToast(msg: String) {
        MyToastUtil.show(msg)
    }

    /**
     * After a successful reply, a GktyDataUpdateEvent("1") is posted and the screen closes, with
     * the event posted first.
     */
    override fun postReplySuccess(bean: GktyAddReplyResult) {

        MyEventUtils.post(CommonEvent.GktyDataUpdateEvent("1"))
        finish()
    }


    /**
     * 附件
     */
    private fun fileSuccess() {
        // Adds each chosen file as a block in order. A file with an empty url stops the loop with
        // a toast, and files before it stay added; for example, with three files where the second
        // has no url, only the first is added.
        if (haveSelectedFiles.size > 0) {
            for (item in haveSelectedFiles) {
                if (item.url.isNullOrEmpty()) {
                    showToast("数据异常，请重试")
                    return
                }

                rich_layout.addMoreView(
                    getRichFileBeanBy(
                        item.name,
                        item.url.toString(),
                        item.size,
                        item.type.toString(),
                        item.subType.toString()
                    )
                )
            }
        }


    }

    /**
     * more
     */
    private fun moreSuccess(
        moreType:String,
        desc:String,
        url:String,
        title:String,
        meetingTime:String="",
        meetingIntroduction:String="",
        logoUrl:String=""
    ) {
        // The url argument is used as the block id; an empty id cancels the add with a toast.
        if (url.isNullOrEmpty()) {
            showToast("数据异常，请重试")
            return
        }
        rich_layout.addMoreView(getRichMoreBeanBy(
            moreType = moreType,
            desc = desc,
            id = url,
            title = title,
            meetingTime = meetingTime,
            meetingIntroduction = meetingIntroduction,
            logoUrl = logoUrl
            )
        )

    }


    /**
     * Only results with RESULT_OK and a non-null Intent are handled; a cancelled screen or missing
     * data leaves every field as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_MAP) {
                val poi = data.getStringExtra("poi")?:""
                val mProvince = data.getStringExtra("mProvince")?:""
                mCityCode = data.getStringExtra("mCityCode")?:""
                // The location is shown as province and POI joined by "·"; for example, province
                // "A" and POI "B" become "A·B".
                locationName = mProvince + "·" + poi
                if (locationName.isNotEmpty()) {
                    rich_bar.setRegion(locationName)
                } else {
                    rich_bar.setRegion("")
                }

            } else if (requestCode == REQUEST_SELECT_GO_WHO) {
                // The new choice replaces the old list rather than being added to it, and an empty
                // choice clears the count on the bar to 0.
                goWhoBeanList.clear()
                val dataBean =
                    data.getSerializableExtra("dataList") as ArrayList<CommonUserDataBean>
                if (dataBean.isNotEmpty()) {
                    goWhoBeanList.addAll(dataBean)
                }
                val names = getNameOrIdString(goWhoBeanList)
                if (names.isNotEmpty()) {
                    rich_bar.setGoWho(names, goWhoBeanList.size)
                } else {
                    rich_bar.setGoWho("", 0)
                }

            } else if (requestCode == REQUEST_SELECT_CHULIREN) {
                chuLiRenBeanList.clear()
                val dataBean =
                    data.getSerializableExtra("dataList") as ArrayList<CommonUserDataBean>
                if (dataBean.isNotEmpty()) {
                    chuLiRenBeanList.addAll(dataBean)
                }
                val names = getNameOrIdString(chuLiRenBeanList)

                if (names.isNotEmpty()) {
                    rich_bar.setChuliren(names, chuLiRenBeanList.size)
                } else {
                    rich_bar.setChuliren("", 0)
                }

            } else if (requestCode == REQUEST_SELECT_FILE_TAG) {
                val tempList = ArrayList<GkywFilesDetail>()
                haveSelectedFiles.clear()
                // The returned list replaces the field object, so haveSelectedFiles holds only the
                // latest choice before fileSuccess adds it.
                haveSelectedFiles =
                    data.getSerializableExtra("haveSelectedFiles") as ArrayList<GkywFilesDetail>

                fileSuccess()

            } else if (requestCode == GkMediaCore.GK_REQUEST_CODE_VIDEO) {
                val sightTime = data.getIntExtra("recordSightTime", 0)
                val sightUrl = data.getStringExtra("recordSightUrl")

                // A recorded video's own path is passed as both the video and the cover, and the
                // length comes from "recordSightTime", with 0 when it is missing.
                mPresenter.uploadVideo(
                    sightUrl, sightUrl, sightTime
                )
            } else if (requestCode == REQUEST_CREATE_CONFERENCE) {
                val convationId = data.getStringExtra("conventionId")
                val conventionName = data.getStringExtra("conventionName")?:""
                val meetingTime = data.getStringExtra("meetingTime")?:""
                val signAddress = data.getStringExtra("signAddress")?:""
                val meetingIntroduction = data.getStringExtra("meetingIntroduction")?:""
                val state = data.getStringExtra("state")?:""
                // isCreate defaults to true, so a result without this flag adds a new block; false
                // updates the existing block through getUpdateMoreView.
                val isCreate = data.getBooleanExtra("isCreate",true)

                if (convationId.isNullOrEmpty()){
                    showToast("数据异常，请重试")
                    return
                }
                if (isCreate){
                    rich_layout.addMoreView(
                        getRichConferenceBeanBy(
                            desc = conventionName,
                            id = convationId,
                            state = state,
                            meetingTime = meetingTime,
                            signAddress = signAddress,
                            meetingIntroduction = meetingIntroduction
                        )
                    )
                }else{
                    rich_layout.getUpdateMoreView(
                        getRichConferenceBeanBy(
                            desc = conventionName,
                            id = convationId,
                            state = state,
                            meetingTime = meetingTime,
                            signAddress = signAddress,
                            meetingIntroduction = meetingIntroduction
                        )
                    )
                }

            } else if (requestCode == REQUEST_CREATE_LIVE) {
                // A safe cast, so a missing or wrongly typed live_setting is ignored instead of
                // throwing.
                var bean = data.getSerializableExtra("live_setting") as? LiveSettingBean
                var isCreate = data.getBooleanExtra("isCreate",true)

                if (bean != null) {
                    var state = ""
                    // Maps liveStatus 1 to 5 to the labels shown on the block; any other value
                    // gives an empty label.
                    state = when (bean.liveStatus) {
                        1 -> "直播中"
                        2 -> "暂停"
                        3 -> "预告"
                        4 -> "已结束"
                        5 -> "已删除"
                        else -> ""
                    }
                    if (bean.id.isNullOrEmpty()){
                        showToast("数据异常，请重试")
                        return
                    }
                    if (isCreate){
                        rich_layout.addMoreView(
                            getRichLiveBeanBy(
                                desc = bean.title.toString(),//标题
                                id = bean.id.toString(),//id
                                state = state,//状态
                                coverUrl = bean.liveCover,
                            )
                        )
                    }else{
                        rich_layout.getUpdateMoreView(
                            getRichLiveBeanBy(
                                desc = bean.title.toString(),//标题
                                id = bean.id.toString(),//id
                                state = state,//状态
                                coverUrl = bean.liveCover,
                            )
                        )

                    }

                }

            }
        }
    }


    /**
     * 拼接选择的人，type=0返回名字，否则返回id，以逗号分隔
     */
    private fun getNameOrIdString(
        list: ArrayList<CommonUserDataBean>,
        type: Int? = 0
    ): String {
        // Joins user nicknames, or uids when type is anything but 0 (including null), with commas.
        // For example, nicknames Li and Wang build "Li,Wang," and the last comma is cut, giving
        // "Li,Wang"; an empty list returns "".
        var result = ""
        if (list.size <= 0) return result
        var temp = ""
        for (bean in list) {
            if (type == 0) {
                temp = "$temp${bean.userNickname},"
            } else {
                temp = "$temp${bean.userUid},"
            }
        }
        if (temp.isNotEmpty()) {
            result = temp.substring(0, temp.length - 1)
        }
        return result
    }


    /**
     * 监听表格、投票、接龙、签到创建或编辑后的结果
     */
    private fun registerRxBus() {
        // Only events of type 32 are handled. Their object is cast to ExtensionBean, and pageType
        // picks the block: "1" table, "2" vote, "3" chain, "4" sign-in.
        disposable = RxBus.getDefault()?.toObservable(RxEventEntity::class.java)?.subscribe { model ->
            when (model.type) {
                32 -> {
                    val bean = model.`object` as ExtensionBean
                    when (bean.pageType) {
                        "1" -> {
                            //表格
                            if ("edit" == bean.createrType){//编辑
                                // A createrType of "edit" updates the existing block through
                                // getUpdateMoreView; any other value adds a new block through
                                // moreSuccess, which rejects an empty uid.
                                rich_layout.getUpdateMoreView(getRichMoreBeanBy("table", bean.title.toString(),
                                    bean.uid.toString(),"智能填表", bean.endDt, bean.description.toString()))
                            }else{
                                moreSuccess("table", bean.title.toString(), bean.uid.toString(),"智能填表", bean.endDt, bean.description.toString())
                            }
                        }

                        "2" -> {
                            //投票
                            if ("edit" == bean.createrType){//编辑
                                rich_layout.getUpdateMoreView(getRichMoreBeanBy("vote", bean.title.toString(),
                                    bean.uid.toString(), "投票", bean.endDt, bean.description.toString()))
                            }else{
                                moreSuccess("vote", bean.title.toString(), bean.uid.toString(), "投票", bean.endDt, bean.description.toString())
                            }
                        }
                        "3" -> {
                            //接龙
                            if ("edit" == bean.createrType){//编辑
                                rich_layout.getUpdateMoreView(getRichMoreBeanBy("chains", bean.title.toString(),
                                    bean.uid.toString(),"接龙", bean.endDt, bean.description.toString()))
                            }else{
                                moreSuccess("chains", bean.title.toString(),
                                    bean.uid.toString(), "接龙", bean.endDt, bean.description.toString())
                            }
                        }
                        "4" -> {
                            //签到
                            if ("edit" == bean.createrType){//编辑
                                // Sign-in blocks use signId as the id and time in place of endDt,
                                // and leave the title and description empty.
                                rich_layout.getUpdateMoreView(getRichMoreBeanBy("sign_in", "",
                                    bean.signId.toString(),"签到", bean.time, ""))

                            }else{
                                moreSuccess("sign_in", "", bean.signId.toString(),"签到", bean.time, "")

                            }
                        }
                    }
                }


            }
        }
        // Registered in RxSubscriptions so that onDestroy can remove it by the same reference.
        RxSubscriptions.add(disposable)
    }


    /**
     * Removes the RxBus subscription and lets the presenter dispose its own work before the base
     * class finishes destruction.
     */
    override fun onDestroy() {
        RxSubscriptions.remove(disposable)
        mPresenter.releaseDispose()
        super.onDestroy()
    }


}
