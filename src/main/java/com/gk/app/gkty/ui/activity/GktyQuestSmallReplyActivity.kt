/*
 * Hosts a compact reply editor for a question inside a project, built from a rich content editor
 * (rich_layout) and a function bar (rich_bar). Content reaches the editor in three ways: presenter
 * upload callbacks for audio, images and video; onActivityResult for location, contacts, files,
 * conferences and live sessions; and RxBus events of type 32 for table, vote, chain and sign-in
 * items. State shared across these paths is the location name and the two user lists, all read
 * when a reply map is built. Each submit path builds that map and calls mPresenter.addReply, and
 * postReplySuccess then broadcasts a refresh and closes the screen. The expand button hands the
 * current draft to GktyQuestBigReplyActivity and closes this one; the bus subscription is opened
 * in initView and released in onDestroy.
 */
package com.gk.app.gkty.ui.activity

import android.Manifest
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
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.config.platform.utils.getConfirmPopupView
import com.dorvarex.lib.config.platform.utils.hideSoftInputFromWindow
import com.dorvarex.lib.config.platform.utils.showBlueConfirmDialog
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.dorvarex.lib.sdk.bus.RxSubscriptions
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.contact.CommonUserDataBean
import com.dorvarex.lib.sdk.utils.extension.ExtensionBean
import com.dorvarex.lib.sdk.widgets.mediaSelector.MyMediaSelector

import com.blankj.utilcode.util.SnackbarUtils

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.gkty_activity_quest_reply_small.*

class GktyQuestSmallReplyActivity : BaseMvpActivity<GktyQuestReplyContract.IGktyQuestReplyView, GktyQuestReplyPresenter>(),
    GktyQuestReplyContract.IGktyQuestReplyView,
    GksqOnRichListener, GktyOnRichBarListener, OnResultCallbackListener<LocalMedia> {

    companion object {
        /**
         * Opens this screen with plain startActivity, so no result comes back to the caller. The
         * presenter reads the extras back through getBundleExtras; requestUid is stored under the
         * key "quesUid", and that key is what the presenter exposes as quesUid.
         */
        fun launch(
            context: Activity,
            projectUid: String?,
            projectType: Int,
            requestUid: String?,
            parentUid: String?,
            publishUid: String?,
            commentType: Int
        ) {
            val intent =
                Intent(
                    context,
                    GktyQuestSmallReplyActivity::class.java
                )
            intent.putExtra("projectUid", projectUid)
            // projectType uses the shared constant key, and that key is reused when moreDetail
            // opens project details.
            intent.putExtra(GktyConstants.PARAM_NAME_PROTYPE, projectType)
            intent.putExtra("quesUid", requestUid)
            intent.putExtra("parentUid", parentUid)
            intent.putExtra("publishUid", publishUid)
            intent.putExtra("commentType", commentType)

            context.startActivity(intent)

        }
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    // Holds the RxBus subscription created in registerRxBus. It is registered with RxSubscriptions
    // and removed again in onDestroy, and stays null when the bus or its observable is
    // unavailable.
    private var disposable: Disposable? = null

    // Created on the first call to showMediaSelectPop and reused afterwards, so only one XPopup
    // wrapper exists for the media chooser.
    private var mMediaPopView: BasePopupView? = null
    // Each request code selects a branch in onActivityResult, which also checks
    // GkMediaCore.GK_REQUEST_CODE_VIDEO, so these values must stay distinct from one another and
    // from that one.
    private val REQUEST_SELECT_FILE_TAG = 10004

    // Replaced in full by the list returned from the file helper screen, then walked by
    // fileSuccess.
    private var haveSelectedFiles = arrayListOf<GkywFilesDetail>()

    private val REQUEST_SELECT_GO_WHO = 10005
    // Users to remind about the reply. The list is handed to the contact picker as the current
    // selection, sent whole as commentRemindList, copied into the draft for the large editor, and
    // emptied by "rich_go_who_clear".
    private var goWhoBeanList = arrayListOf<CommonUserDataBean>()

    private val REQUEST_SELECT_CHULIREN = 10008
    // Selected handlers. The list is sent as a comma-joined uid string under indicateUserUids,
    // handed to the contact picker and the draft, and emptied by "rich_chuliren_clear".
    private var chuLiRenBeanList = arrayListOf<CommonUserDataBean>()

    private val REQUEST_CREATE_CONFERENCE = 10006
    private val REQUEST_CREATE_LIVE = 10007

    private val REQUEST_MAP = 10003

    private var mCityCode = ""
    // Set from the map result, cleared by "region_clear", sent as locationName in submitPreCheck,
    // and carried into the draft for the large editor.
    private var locationName = ""

    override fun getContentLayoutId(): Int {
        return R.layout.gkty_activity_quest_reply_small
    }

    override fun createPresenter(): GktyQuestReplyPresenter {
        return GktyQuestReplyPresenter()
    }

    // Only non-null extras are passed on. The presenter parses the identifiers, type and
    // commentType that every later submit reads.
    override fun getBundleExtras(extras: Bundle?) {
        if (extras != null) {
            mPresenter.handleBundleExtras(extras)
        }

    }

    override fun addGood() {

    }

    // The bus is registered before any click handlers, so extension items created from this screen
    // are received while it is open. Sending first stops audio playback and then validates and
    // submits.
    override fun initView() {
        registerRxBus()
        tv_send.click {
            otherClick()
            submitPreCheck()
        }

        // Snapshots the current rich content, location and both user lists into a
        // GktyQuestSaveBean; the remaining fields are passed as empty strings, null or 0. The
        // large editor then opens with the same identifiers, and this screen finishes so the draft
        // exists in only one editor.
        iv_go_big_reply.click {
            val content = rich_layout.getRichesData()
            val draftBean = GktyQuestSaveBean(
                content,
                "",
                locationName,
                null,
                0,
                "",
                null,
                null,
                chuLiRenBeanList,
                goWhoBeanList
            )

            GktyQuestBigReplyActivity.launch(
                this,
                mPresenter.projectUid,
                mPresenter.projectType,
                mPresenter.quesUid,
                mPresenter.parentUid,
                mPresenter.publishUid,
                mPresenter.commentType, draftBean)

            finish()
        }
        // Tapping the element named view closes the screen without saving the draft.
        view.click {
            finish()
        }
    }

    // The editor is initialised first with a first argument of 500 * 10 (5000) and this activity
    // as its listener. The bar is then bound with the project type, the editor starts empty, and
    // the bar is switched to its reply function set.
    override fun initData() {
        rich_layout.initView(500 * 10, this)
        rich_bar.bindView(this, mPresenter.projectType, true)
        rich_layout.initDataEmpty()
        rich_bar.setReplyFuncList()

    }


    // Back closes the screen at once and discards the draft without a confirmation.
    override fun onBackPressed() {
        finish()
    }

    // When the keyboard appears, both bar panels are collapsed and their toggle states reset, so
    // the next toggle click in functionClick takes the show branch again.
    override fun keyboardShow() {
        rich_bar.hideFuncLayout()
        rich_bar.hideQuickReplyLayout()
        rich_bar.changeMoreState(false)
        rich_bar.changeQuickReplyState(false)
    }

    override fun clickOther() {
        otherClick()
    }

    // A null url is ignored. The image viewer receives the url and a tag extra of 1.
    override fun imgDetail(url: String?) {
        url?.let {
            val intent = Intent(this, GkImgDetailActivity::class.java)
            intent.putExtra("imgUrl", url)
            intent.putExtra("tag", 1)
            startActivity(intent)
        }


    }

    override fun videoDetail(url: String?) {
        url?.let {
            BaseVideoPlayerActivity.navigator(this, url, false)
        }
    }

    // Reopens an existing block for editing, based on its type. Table, vote and chains map to
    // codes 1, 2 and 3, the same codes used when creating them in functionRichBarClick and carried
    // as pageType in bus events. Live and conference edits return through onActivityResult with
    // their request codes, where isCreate decides between adding and updating a block. Unknown
    // types do nothing.
    override fun moreDetail(id: String, type: String) {
        when (type) {
            "table" -> {
                ExtensionRouteUtils.goExtensionInitiateEdit(1, mPresenter.projectUid, id)

            }
            "vote" -> {
                ExtensionRouteUtils.goExtensionInitiateEdit(2, mPresenter.projectUid, id)

            }
            "chains" -> {
                ExtensionRouteUtils.goExtensionInitiateEdit(3, mPresenter.projectUid, id)

            }
            "sign_in" -> {
                ExtensionRouteUtils.goExtensionSignEdit(mPresenter.projectUid, id)

            }
            "project_ques" -> {
                SkipRouterUtil.skipGreen("/gkty/project_details", Bundle().apply {
                    putString("projectUid", id)
                    putBoolean("isShare", true)
                    putInt(GktyConstants.PARAM_NAME_PROTYPE, mPresenter.projectType)

                }
                )
            }
            "live" -> {
                // Source 7 marks editing an existing live session; the create path in
                // functionRichBarClick passes 6 instead.
                SkipRouterUtil.skip("/live/set", Bundle().apply {
                    putInt("live_set_source", 7)
                    putString("live_set_id", id)
                    putString("type", "1")
                }, this, REQUEST_CREATE_LIVE)

            }
            "conference" -> {
                SkipRouterUtil.skip("/gkhw/create_meeting", Bundle().apply {
                    putString("conventionInfoId", id)
                    putString("type", "1")
                }, this, REQUEST_CREATE_CONFERENCE)
            }
            else -> {
            }
        }
    }

    // Every branch asks for confirmation before removing anything. Table, vote and chains pass the
    // block content and view to the presenter. Live, conference and file are removed locally
    // through deleteViewSuccess, and sign_in is deleted straight from rich_layout. A null bean or
    // any other type does nothing.
    override fun viewDelete(view: View, bean: RichDetailBean?) {
        when (bean?.moreType) {
            "table" -> {
                XPopup.Builder(this).asConfirm("", "确定要删除吗？") {

                    mPresenter.opTableDelete(bean?.content.toString(), view)
                }.show()
            }
            "vote" -> {
                XPopup.Builder(this).asConfirm("", "确定要删除吗？") {
                    mPresenter.opVoteDelete(bean?.content.toString(), view)
                }.show()
            }
            "live" -> {
                XPopup.Builder(this).asConfirm("", "确定要删除吗？") {
                    deleteViewSuccess(view)
                }.show()
            }
            "conference" -> {
                XPopup.Builder(this).asConfirm("", "确定要删除吗？") {
                    deleteViewSuccess(view)
                }.show()
            }
            "file" -> {
                XPopup.Builder(this).asConfirm("", "确定要删除吗？") {
                    deleteViewSuccess(view)
                }.show()
            }
            "chains" -> {
                XPopup.Builder(this).asConfirm("", "确定要删除吗？") {

                    mPresenter.opChainsDelete(bean?.content.toString(), view)
                }.show()
            }
            "sign_in" -> {
                XPopup.Builder(this).asConfirm("", "确定要删除吗？") {
                    rich_layout.deleteView(view)
                }.show()
            }
        }
    }

    // Also serves as the view-contract callback, so both local and presenter-driven deletions end
    // in the same removal.
    override fun deleteViewSuccess(view: View) {
        rich_layout.deleteView(view)
    }

    // Splits the quick replies by value7 into two groups: 1 goes to the first group and 2 to the
    // second, and any other value is dropped. For example, entries with values 1, 2 and 3 give one
    // item in each group and discard the third. If both groups are empty, a toast is shown and the
    // panel stays closed. Otherwise the lists go to the bar and the panel is toggled.
    override fun getConvenientReplySuccess(list: List<GktyOpQuickReplyResult>) {
        val list1 = arrayListOf<GktyOpQuickReplyResult>()
        val list2 = arrayListOf<GktyOpQuickReplyResult>()
        list.forEach {
            when (it.value7) {
                1 -> {
                    list1.add(it)
                }
                2 -> {
                    list2.add(it)
                }
            }
        }
        if (list1.isEmpty() && list2.isEmpty()) {
            showToast("数据异常，请重试")
            return
        }

        rich_bar.setQuickReplyList(list1, list2)
        if (rich_bar.quickReplyLayoutShown) {
            rich_bar.hideQuickReplyLayout()
        } else {
            rich_layout.hideKeyboard()
            // The 200 ms delay lets the keyboard-hide request run before the panel opens; the same
            // pattern is used in functionClick.
            rich_bar.postDelayed({
                rich_bar.showQuickReplyLayout()
            }, 200)
        }

    }

    // Forwards the file's url, name, size and type fields unchanged to the preview screen.
    override fun moreFileDetail(
        url: String,
        fileName: String,
        fileSize: Long,
        fileType: String,
        fileSubType: String
    ) {
        GkFilePreviewActivity.runActivity(
            this@GktyQuestSmallReplyActivity,
            url,
            fileName,
            fileSize,
            fileType,
            fileSubType
        )
    }

    // Stops any audio playing from the editor. It is called before send and before most bar
    // actions, so playback does not continue behind another screen or popup.
    fun otherClick() {
        GkAudioPlayManager.getInstance().stopPlay()
    }


    //录音
    private fun doAudioRecord() {
        // Recording is anchored on con_rich_bar with the arguments 120, false and true. A
        // successful upload passes the local path and duration to the presenter, and the resulting
        // block arrives through audioSuccess. Upload start and failure are ignored.
        GkAudioRecordManager.getInstance().startRecordCommon(con_rich_bar,
            120,
            false,
            true,
            object :
                GkAudioRecordManager.IGkAudioRecordListener {
                override fun onUploadSuccess(localPath: String, during: Int) {
                    mPresenter.uploadAudio(localPath, during)
                }

                override fun onUploadFail(errorCode: RceErrorCode) {

                }

                override fun onUploadStart() {
                }
            })
    }

    //多媒体选择
    private fun showMediaSelectPop() {
        // Choice 1 records video, and the result comes back through onActivityResult under
        // GK_REQUEST_CODE_VIDEO. Choice 2 opens the camera, choice 3 the album with a count of 9,
        // and choice 4 the album with the arguments 2 and 300. Choices 2 to 4 report to onResult
        // because this activity is passed as the listener.
        val mediaSelectPop =
            RichMediaBottomPop1(
                this
            ) { value ->
                if (value == 1) {
                    GkMediaCore.doVideoRecorder(this@GktyQuestSmallReplyActivity, 300)
                } else if (value == 2) {
                    GkMediaCore.doPhotoCamera(this@GktyQuestSmallReplyActivity, this@GktyQuestSmallReplyActivity)
                } else if (value == 3) {
                    GkMediaCore.doAlbumCountSelect(this@GktyQuestSmallReplyActivity, 9, this@GktyQuestSmallReplyActivity)
                } else if (value == 4) {
                    GkMediaCore.doAlbumSelect(this@GktyQuestSmallReplyActivity, 2, 300, this@GktyQuestSmallReplyActivity)
                }
            }
        // The chooser is built only when mMediaPopView is still null; later calls show the same
        // popup again. Its onShow callback does nothing.
        if (mMediaPopView == null) {
            mMediaPopView =
                XPopup.Builder(this)
                    .setPopupCallback(
                        object : SimpleCallback() {
                            override fun onShow(popupView: BasePopupView) {
                            }

                        })
                    .asCustom(mediaSelectPop)
        }
        mMediaPopView?.show()
    }

    // Only the first item is checked for video. A video uploads just that item with its cover path
    // and its duration in whole seconds, so 4500 ms becomes 4. Otherwise the whole list goes to
    // uploadImg. A null or empty result is ignored.
    override fun onResult(result: MutableList<LocalMedia>?) {

        if (result != null && result.size > 0) {
            val localMedia = result[0]
            if (MyMediaSelector.getInstance().isVideo(localMedia)) {
                val imageOutPath: String = MyMediaSelector.getInstance().getImagePath(localMedia)
                mPresenter.uploadVideo(
                    localMedia.path,
                    imageOutPath,
                    (localMedia.duration / 1000).toInt()
                )
            } else {
                mPresenter.uploadImg(result)
            }
        }

    }

    // Handles the bar's toggles and selectors: each panel toggle hides the panel when it is shown,
    // or hides the keyboard and opens the panel after 200 ms.
    override fun functionClick(type: String) {

        when (type) {
            "rich_more" -> {

                otherClick()
                if (rich_bar.funcLayoutShown == true) {
                    rich_bar.hideFuncLayout()
                } else {
                    rich_layout.hideKeyboard()
                    rich_bar.postDelayed({
                        rich_bar.showFuncLayout()
                    }, 200)
                }

            }

            "rich_quick_reply" -> {
                otherClick()
                if (rich_bar.quickReplyLayoutShown) {
                    rich_bar.hideQuickReplyLayout()
                } else {
                    // Quick replies load lazily. The first open asks the presenter to fetch them,
                    // and getConvenientReplySuccess opens the panel; later opens show the cached
                    // lists at once.
                    if (!rich_bar.getMQRDataInitialized()) {
                        mPresenter.getConvenientReply()
                    } else {
                        rich_layout.hideKeyboard()
                        rich_bar.postDelayed({
                            rich_bar.showQuickReplyLayout()
                        }, 200)
                    }

                }
            }
            "rich_authority" -> {
                val s = resources.getString(R.string.gkty_no_can_function)
                showToast(s)
            }
            "rich_go_who" -> {
                // The picker receives the current list so existing choices appear selected. Its
                // result returns under REQUEST_SELECT_GO_WHO.
                otherClick()
                hideSoftInputFromWindow(this)
                GktyContactActivity.launch(
                    this@GktyQuestSmallReplyActivity,
                    mPresenter.projectUid,
                    REQUEST_SELECT_GO_WHO,
                    goWhoBeanList
                )
            }
            "rich_go_who_clear" -> {
                // Only the local list is emptied, so the next submission sends an empty
                // commentRemindList.
                goWhoBeanList.clear()
            }
            "rich_chuliren" -> {
                otherClick()
                hideSoftInputFromWindow(this)

                GktyContactActivity.launch(
                    this@GktyQuestSmallReplyActivity,
                    mPresenter.projectUid,
                    REQUEST_SELECT_CHULIREN,
                    chuLiRenBeanList
                )
            }
            "rich_chuliren_clear" -> {
                chuLiRenBeanList.clear()
            }
            "region_clear" -> {
                // After confirmation, clears both the bar's region text and locationName, so the
                // next submission sends an empty location.
                XPopup.Builder(this).asConfirm("", "确定要删除吗？") {
                    rich_bar.setRegion("")
                    locationName = ""
                }.show()
            }
        }
    }

    // Builds one block from the chosen quick reply. A value7 of 1 makes a "quickReply" block that
    // uses value1 as its localUrl, and a value7 of 2 makes a plain "text" block. The block is
    // submitted at once with the reply's id as convenientId, bypassing the editor content, the
    // location and both user lists.
    override fun funQuickReplyClick(data: GktyOpQuickReplyResult) {
        val list = arrayListOf<RichDetailBean>()
        val detailBean = RichDetailBean()
        if (data.value7 == 1) {
            detailBean.type = "quickReply"
            detailBean.content = data.item
            detailBean.localUrl = data.value1
        } else if (data.value7 == 2) {
            detailBean.type = "text"
            detailBean.content = data.item
        }
        list.add(detailBean)
        //提交接口
        quickSubmit(list, data.id)


    }

    // The confirm action routes to the verification screen; the cancel action only dismisses the
    // Snackbar.
    fun showIdentityDialog() {
        var xpopView = getConfirmPopupView(
            "",
            "请先进行实名认证", "立即认证", "稍后认证",
            {
                SkipRouterUtil.skipGreen("/mine/authMain")
            },
            {
                SnackbarUtils.dismiss()
            }
        )
        showBlueConfirmDialog(xpopView)
    }

    // Handles the bar's media and attachment functions. Table, vote, chains and sign_in results do
    // not return through onActivityResult; they come back as RxBus type 32 events handled in
    // registerRxBus. The group buy and remind entries only show the not-available message.
    override fun functionRichBarClick(type: String) {
        when (type) {
            "photo" -> {
                otherClick()
                showMediaSelectPop()
            }
            "voice" -> {
                otherClick()
                // Recording starts only after the audio and storage permissions are granted.
                checkAndRequestPermission(this, {
                    doAudioRecord()
                }, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            }

            "conference" -> {
                // A conference is created only when getIdentityState(true) returns true; otherwise
                // the tap does nothing, unlike live, which shows the identity dialog instead.
                if (GkLoginUtils.getIdentityState(true)) {
                    SkipRouterUtil.skip("/gkhw/create_meeting", Bundle().apply {
                        putString("type", "1")
                    }, this, REQUEST_CREATE_CONFERENCE)
                }
            }
            "table" -> {

                ExtensionRouteUtils.goExtensionInitiate(1, mPresenter.projectUid)
            }

            "vote" -> {

                ExtensionRouteUtils.goExtensionInitiate(2, mPresenter.projectUid)
            }
            "chains" -> {

                ExtensionRouteUtils.goExtensionInitiate(3, mPresenter.projectUid)
            }
            "sign_in" -> {

                ExtensionRouteUtils.goExtensionSignCreate(mPresenter.projectUid)
            }

            "live" -> {
                if (GkLoginUtils.getIdentityState(false) == false) {
                    showIdentityDialog()
                    return
                }
                SkipRouterUtil.skip("/live/set", Bundle().apply {
                    putInt("live_set_source", 6)
                    putString("type", "1")
                }, this, REQUEST_CREATE_LIVE)
            }

            "file" -> {

                // The file helper opens with businessType 1, and its selection returns under
                // REQUEST_SELECT_FILE_TAG.
                SkipRouterUtil.skip("/gkty/file/helper/list", Bundle().apply {
                    putInt("businessType", 1)
                }, this, REQUEST_SELECT_FILE_TAG)

            }
            "groupBuy1" -> {
                val s = resources.getString(R.string.gkty_no_can_function)
                showToast(s)
            }

            "remind" -> {
                val s = resources.getString(R.string.gkty_no_can_function)
                showToast(s)
            }
            "region" -> {
                otherClick()
                checkAndRequestPermission(this, {
                    startAMapLocationActivityForResult(this, REQUEST_MAP)
                }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE)
            }
        }
    }


    // Requires both projectUid and quesUid to be non-empty, or it shows a toast and sends nothing.
    // The map carries only the given blocks, commentType, convenientId and, for replies to other
    // comments, the parent and publisher ids.
    private fun quickSubmit(
        list: ArrayList<RichDetailBean>,
        convenientId: Int
    ) {

        val map =
            HashMap<String, Any?>()

        map.clear()
        if (!mPresenter.projectUid.isNullOrEmpty() && !mPresenter.quesUid.isNullOrEmpty()) {
            map["projectUid"] = mPresenter.projectUid
            map["requestUid"] = mPresenter.quesUid
        } else {
            showToast("数据异常，请重试")
            return
        }




        map["textList"] = list
        // A commentType of 1 omits parentUid and publishUid. Any other value includes both keys,
        // even when their values are null.
        if (mPresenter.commentType != 1) {
            map["parentUid"] = mPresenter.parentUid
            map["publishUid"] = mPresenter.publishUid
        }
        map["commentType"] = mPresenter.commentType

        map["convenientId"] = convenientId


        mPresenter.addReply(map)
    }

    // Checks the same identifiers as quickSubmit, then refuses null or empty editor content with a
    // toast. When it passes, it adds the location, the handler uids, the full remind list and the
    // comment-type fields. A successful post arrives in postReplySuccess.
    private fun submitPreCheck() {

        val map =
            HashMap<String, Any?>()

        map.clear()
        if (!mPresenter.projectUid.isNullOrEmpty() && !mPresenter.quesUid.isNullOrEmpty()) {
            map["projectUid"] = mPresenter.projectUid
            map["requestUid"] = mPresenter.quesUid
        } else {
            showToast("数据异常，请重试")
            return
        }
        val richesData = rich_layout.getRichesData()
        if (richesData == null || richesData.isEmpty()) {
            showToast("内容为空，无法发布")
            return
        } else {
            map["textList"] = rich_layout.getRichesData()
        }
        map["locationName"] = locationName
        // Passes type 1, so uids are joined rather than nicknames; for example, handlers "u1" and
        // "u2" become "u1,u2".
        map["indicateUserUids"] = getNameOrIdString(chuLiRenBeanList, 1)
        map["commentRemindList"] = goWhoBeanList
        if (mPresenter.commentType != 1) {
            map["parentUid"] = mPresenter.parentUid
            map["publishUid"] = mPresenter.publishUid
        }

        map["commentType"] = mPresenter.commentType


        mPresenter.addReply(map)
    }

    // The upload callbacks below append a block at the editor using the local path together with
    // the uploaded content reference.
    override fun audioSuccess(localUrl: String, content: String, during: Int) {
        rich_layout.addAudioView(getRichAudioBean(localUrl, content, during))
    }

    override fun imgSuccess(width: Int, height: Int, localUrl: String?, content: String) {
        rich_layout.addImgView(
            getRichImgBean(
                localUrl,
                content
            )
        )
    }

    override fun videoSuccess(
        localVideoUrl: String?,
        remoteVideoUrl: String,
        remoteCoverUrl: String?,
        during: Int
    ) {
        rich_layout.addVideoView(
            getRichVideoBean(
                localVideoUrl,
                remoteVideoUrl,
                remoteCoverUrl,
                during
            )
        )
    }


    // Adds one file block per selected file, but stops at the first file whose url is null or
    // empty and shows a toast. For example, with three files where the second lacks a url, the
    // first is added, the toast appears, and the third is skipped.
    private fun fileSuccess() {
        if (haveSelectedFiles.size > 0) {
            for (file in haveSelectedFiles) {
                if (file.url.isNullOrEmpty()) {
                    showToast("数据异常，请重试")
                    return
                }

                rich_layout.addMoreView(
                    getRichFileBeanBy(
                        file.name,
                        file.url.toString(),
                        file.size,
                        file.type.toString(),
                        file.subType.toString()
                    )
                )

            }
        }
    }

    // Rejects an empty url, which here is the item's uid or signId, so a block without an
    // identifier is never added. The optional fields default to empty strings.
    private fun moreSuccess(
        moreType: String,
        desc: String,
        url: String,
        title: String,
        meetingTime: String? = "",
        meetingIntroduction: String = "",
        logoUrl: String = ""
    ) {
        if (url.isNullOrEmpty()) {
            showToast("数据异常，请重试")
            return
        }
        rich_layout.addMoreView(
            getRichMoreBeanBy(
                moreType,
                desc,
                url,
                title,
                meetingTime,
                meetingIntroduction,
                logoUrl
            )
        )
    }


    override fun showToast(msg: String) {
       MyToastUtil.show(msg)
    }

    // Posts GktyDataUpdateEvent("1") so that listening screens refresh, then closes this editor.
    override fun postReplySuccess(bean: GktyAddReplyResult) {
        //刷新相关页面
        MyEventUtils.post(CommonEvent.GktyDataUpdateEvent("1"))
        finish()
    }

    // Handles only RESULT_OK with non-null data, so a cancelled screen leaves the lists, location
    // and blocks unchanged. The request code selects which of the branches below runs.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_MAP) {
                val poi = data.getStringExtra("poi") ?: ""
                val province = data.getStringExtra("mProvince") ?: ""
                mCityCode = data.getStringExtra("mCityCode") ?: ""
                // Joins province and POI with a middle dot; for example, province "A" and POI "B"
                // give "A·B".
                locationName = "$province·$poi"
                if (locationName.isNotEmpty()) {
                    rich_bar.setRegion(locationName)
                } else {
                    rich_bar.setRegion("")
                }

            } else if (requestCode == REQUEST_SELECT_GO_WHO) {
                // The picker's full selection replaces the old list. The bar shows the joined
                // nicknames and the count; for example, users "A" and "B" give "A,B" and 2.
                val dataList: ArrayList<CommonUserDataBean> =
                    data.getSerializableExtra("dataList") as ArrayList<CommonUserDataBean>
                goWhoBeanList.clear()

                if (dataList.isNotEmpty()) {
                    goWhoBeanList.addAll(dataList)
                }
                val names = getNameOrIdString(goWhoBeanList)

                if (names.isNotEmpty()) {
                    rich_bar.setGoWho(names, goWhoBeanList.size)
                } else {
                    rich_bar.setGoWho("", 0)
                }
            } else if (requestCode == REQUEST_SELECT_CHULIREN) {
                val dataList: ArrayList<CommonUserDataBean> =
                    data.getSerializableExtra("dataList") as ArrayList<CommonUserDataBean>
                chuLiRenBeanList.clear()
                if (dataList.isNotEmpty()) {
                    chuLiRenBeanList.addAll(dataList)
                }
                val names = getNameOrIdString(chuLiRenBeanList)
                if (names.isNotEmpty()) {
                    rich_bar.setChuliren(names, chuLiRenBeanList.size)
                } else {
                    rich_bar.setChuliren("", 0)
                }
            } else if (requestCode == REQUEST_SELECT_FILE_TAG) {

                val haveSelectedFiles1 = arrayListOf<GkywFilesDetail>()
                haveSelectedFiles.clear()
                // The returned list replaces the previous selection, and fileSuccess then adds a
                // block for each file in order.
                haveSelectedFiles =
                    data?.getSerializableExtra("haveSelectedFiles") as ArrayList<GkywFilesDetail>
                //更新视图
                fileSuccess()
            } else if (requestCode == GkMediaCore.GK_REQUEST_CODE_VIDEO) {
                // The recorded file path is passed as both the video path and the cover path, and
                // a missing duration becomes 0.
                val time = data?.getIntExtra("recordSightTime", 0)
                val outputPath = data?.getStringExtra("recordSightUrl")
                mPresenter.uploadVideo(outputPath,outputPath,time?:0)
            } else if (requestCode == REQUEST_CREATE_CONFERENCE) {
                // An empty conventionId aborts with a toast. isCreate defaults to true when the
                // extra is absent.
                val conventionId = data.getStringExtra("conventionId") ?: ""
                val conventionName = data.getStringExtra("conventionName") ?: ""
                val meetingTime = data.getStringExtra("meetingTime") ?: ""
                val signAddress = data.getStringExtra("signAddress") ?: ""
                val meetingIntroduction = data.getStringExtra("meetingIntroduction") ?: ""
                val state = data.getStringExtra("state") ?: ""
                val isCreate = data.getBooleanExtra("isCreate", true)
                if (conventionId.isEmpty()) {
                    showToast("数据异常，请重试")
                    return
                }
                // A true isCreate appends a new conference block; false asks the editor to update
                // the existing block built from the same fields.
                if (isCreate) {
                    rich_layout.addMoreView(
                        getRichConferenceBeanBy(
                            conventionName,
                            conventionId,
                            state,
                            meetingTime,
                            signAddress,
                            meetingIntroduction,
                        )
                    )
                } else {
                    rich_layout.getUpdateMoreView(
                        getRichConferenceBeanBy(
                            conventionName,
                            conventionId,
                            state,
                            meetingTime,
                            signAddress,
                            meetingIntroduction,
                        )
                    )
                }
            } else if (requestCode == REQUEST_CREATE_LIVE) {
                // The live_setting extra is used only if it is present and is a LiveSettingBean;
                // otherwise poi is null and no block is added.
                val poi =
                    if (data.getSerializableExtra("live_setting") != null) data.getSerializableExtra(
                        "live_setting"
                    ) as? LiveSettingBean else null
                val isCreate = data.getBooleanExtra("isCreate", true)

                // Maps liveStatus 1 to 5 to display labels; null or any other value gives an empty
                // label.
                val state = when (poi?.liveStatus) {
                    1 -> {
                        "直播中"
                    }
                    2 -> {
                        "暂停"
                    }
                    3 -> {
                        "预告"
                    }
                    4 -> {
                        "已结束"
                    }
                    5 -> {
                        "已删除"
                    }
                    else -> {
                        ""
                    }
                }
                // A live setting with an empty id shows a toast and returns from onActivityResult.
                // Otherwise isCreate chooses between adding a block and updating one, exactly as
                // in the conference branch.
                poi?.let {
                    if (it.id.isNullOrEmpty()) {
                        showToast("数据异常，请重试")
                        return
                    }
                    if (isCreate) {
                        rich_layout.addMoreView(
                            getRichLiveBeanBy(
                                it.title.toString(),
                                it.id.toString(),
                                state,
                                it.liveCover
                            )
                        )
                    } else {
                        rich_layout.getUpdateMoreView(
                            getRichLiveBeanBy(
                                it.title.toString(),
                                it.id.toString(),
                                state,
                                it.liveCover
                            )
                        )
                    }
                }
            }
        }

    }


    // Joins nicknames when type is 0, which is the default, and uids for any other type, separated
    // by commas with the trailing comma cut off. An empty list returns "", and a list of one user
    // with nickname "A" returns "A".
    private fun getNameOrIdString(
        list: ArrayList<CommonUserDataBean>,
        type: Int? = 0
    ): String {
        if (list.isEmpty()) {
            return ""
        }
        var usersString = ""
        for (user in list) {
            if (type == 0) {       // 0：userNickname 集合，1: UserUids 集合
                usersString += user.userNickname + ","
            } else {
                usersString += user.userUid + ","
            }
        }

        if (usersString.isEmpty()) {
            return ""
        }
        return usersString.substring(0, usersString.length - 1)
    }

    // Subscribes to RxEventEntity on the default bus. When either the bus or the observable is
    // missing, disposable stays null and no events are handled.
    private fun registerRxBus() {
        val bus: RxBus? = RxBus.getDefault()
        if (bus == null) {
            disposable = null
        } else {
            val rxBusFlowable: Observable<RxEventEntity>? = bus.toObservable(RxEventEntity::class.java)
            disposable = if (rxBusFlowable == null) {
                null
            } else {
                (rxBusFlowable.subscribe(Consumer {
                    val rxEventEntity = it as RxEventEntity

                    // Only type 32 is handled. Its object is cast to ExtensionBean, and pageType
                    // "1" to "4" selects table, vote, chains or sign_in. When createrType is
                    // "edit", the matching block is updated in place; otherwise moreSuccess adds a
                    // new one, and it rejects an empty uid.
                    when (rxEventEntity.type) {

                        32 -> {
                            val extensionBean = rxEventEntity.`object` as ExtensionBean

                            if ("1" == extensionBean.pageType) {
                                if ("edit" == extensionBean.createrType) {
                                    rich_layout.getUpdateMoreView(
                                        getRichMoreBeanBy(
                                            "table", extensionBean.title.toString(),
                                            extensionBean.uid.toString(), "智能填表",
                                            extensionBean.endDt, extensionBean.description.toString()
                                        )
                                    )
                                } else {
                                    moreSuccess(
                                        "table",
                                        extensionBean.title.toString(),
                                        extensionBean.uid.toString(),
                                        "智能填表",
                                        extensionBean?.endDt,
                                        extensionBean?.description.toString()
                                    )
                                }
                            } else if ("2" == extensionBean.pageType) {
                                if ("edit" == extensionBean.createrType) {
                                    rich_layout.getUpdateMoreView(
                                        getRichMoreBeanBy(
                                            "vote", extensionBean.title.toString(),
                                            extensionBean.uid.toString(), "投票",
                                            extensionBean.endDt, extensionBean.description.toString()
                                        )
                                    )
                                } else {
                                    moreSuccess(
                                        "vote",
                                        extensionBean.title.toString(),
                                        extensionBean.uid.toString(),
                                        "投票",
                                        extensionBean.endDt,
                                        extensionBean.description.toString()
                                    )
                                }
                            } else if ("3" == extensionBean.pageType) {
                                if ("edit" == extensionBean.createrType) {
                                    rich_layout.getUpdateMoreView(
                                        getRichMoreBeanBy(
                                            "chains", extensionBean.title.toString(),
                                            extensionBean.uid.toString(), "接龙",
                                            extensionBean.endDt, extensionBean.description.toString()
                                        )
                                    )
                                } else {
                                    moreSuccess(
                                        "chains",
                                        extensionBean.title.toString(),
                                        extensionBean.uid.toString(),
                                        "接龙",
                                        extensionBean.endDt,
                                        extensionBean.description.toString()
                                    )
                                }
                            } else if ("4" == extensionBean.pageType) {
                                // Sign-in blocks use signId and time in place of uid and endDt,
                                // with empty description fields.
                                if ("edit" == extensionBean.createrType) {
                                    rich_layout.getUpdateMoreView(
                                        getRichMoreBeanBy(
                                            "sign_in", "",
                                            extensionBean.signId.toString(), "签到",
                                            extensionBean.time, ""
                                        )
                                    )
                                } else {
                                    moreSuccess(
                                        "sign_in",
                                        "",
                                        extensionBean.signId.toString(),
                                        "签到",
                                        extensionBean.time,
                                        "",
                                    )
                                }
                            }
                        }


                    }
                }))
            }

        }
        RxSubscriptions.add(disposable)
    }


    override fun onCancel() {

    }

    // Removes the bus subscription and releases the presenter's work before the base class is
    // destroyed, so no event or upload callback reaches the editor after this point.
    override fun onDestroy() {
        RxSubscriptions.remove(disposable)
        mPresenter.releaseDispose()
        super.onDestroy()
    }

    override fun getTitleId(): Int {
        return 0
    }


}
