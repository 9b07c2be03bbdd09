/*
 * Edits a rich-text self-introduction made of a title field, a rich editor (rich_layout) and a
 * toolbar (rich_bar), and saves it through the presenter. The presenter's type picks the mode:
 * when it is 0, a local draft keyed by cardId is restored in initData and written back on Back;
 * otherwise the content is loaded remotely, and initSuccess or initFail handles the outcome.
 * Toolbar actions either start other screens with request codes, whose results are turned into
 * editor items in onActivityResult, or start media and audio capture, whose uploads go through the
 * presenter; table, vote and chains items arrive instead as RxBus events of type 32. Saving turns
 * the editor items into JSON in a field map and calls either the create or the update call, and
 * both success callbacks return RESULT_OK and finish.
 */
package com.gk.app.mine.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.core.content.ContextCompat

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

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SnackbarUtils
import com.gk.app.mine.R
import com.gk.app.mine.bean.MineCardRichBean
import com.gk.app.mine.bean.MineCardUploadData
import com.gk.app.mine.bean.MineSaveBean
import com.gk.app.mine.mvp.contract.MineDescRichContract
import com.gk.app.mine.mvp.presenter.MineDescRichPresenter
import com.gk.app.mine.ui.widget.bar.MineCardOnRichBarListener
import com.gk.app.mine.ui.widget.bar.MineCardRichBar
import com.gk.app.mine.utils.MineSaveQuesHelper
import com.google.gson.Gson
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.dorvarex.lib.config.gkfwtc.ui.activity.BaseVideoPlayerActivity
import com.dorvarex.lib.config.gkfwtc.utils.ExtensionRouteUtils
import com.dorvarex.lib.config.gkfwtc.utils.skipToCardDetail
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichAudioBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichCardBeanBy
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichConferenceBeanBy
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichFileBeanBy
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichImgBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichLiveBeanBy
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichMoreBeanBy
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichMoreJobBeanBy
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichVideoBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichCardListBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.mine.MineCardRichEditorView
import com.dorvarex.lib.config.gkfwtc.widget.rich.mine.MineOnRichListener
import com.dorvarex.lib.config.gkfwtc.widget.rich.pop.RichMediaBottomPop
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.config.platform.utils.hideSoftInputFromWindow
import com.dorvarex.lib.config.platform.utils.showBlueConfirmDialog
import com.dorvarex.lib.config.platform.utils.getConfirmPopupView
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.config.platform.utils.showNewSingleCancelMessageDialog
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.dorvarex.lib.sdk.bus.RxSubscriptions
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.extension.ExtensionBean
import com.dorvarex.lib.sdk.widgets.mediaSelector.MyMediaSelector

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.mine_activity_desc_rich.*

/**
 * Describe:自我介绍富文本编辑
 */
class MineDescRichActivity : BaseMvpActivity<MineDescRichContract.IMineDescRichView, MineDescRichPresenter>(),
    MineDescRichContract.IMineDescRichView, OnResultCallbackListener<LocalMedia>, MineOnRichListener,
    MineCardOnRichBarListener {
    override fun getContentLayoutId() = R.layout.mine_activity_desc_rich

    override fun createPresenter() = MineDescRichPresenter()

    // Returns 0 because initView sets the center title text itself, from mPresenter.title or a
    // default.
    override fun getTitleId() = 0

    override fun showCommonTitleLayout() = true

    // Extras reach the presenter only when present; initView and initData later read
    // mPresenter.title, type, cardId, channelId and descId, so with no extras those keep whatever
    // values the presenter starts with.
    override fun getBundleExtras(extras: Bundle?) {
        extras?.let {
            mPresenter.handleBundleExtras(extras)
        }
    }

    // Request codes tell the results apart in onActivityResult; each must stay distinct from the
    // others and from GkMediaCore.GK_REQUEST_CODE_VIDEO, which that method also matches.
    private val REQUEST_MAP = 10003

    // Set from the map picker result.
    private var mCityCode: String = ""

    // Location text shown in the toolbar, in the form province·poi; it is stored in the draft on
    // Back and restored from it in initData.
    private var locationName: String = ""

    private val REQUEST_CREATE_CONFERENCE = 10006

    private val REQUEST_CREATE_LIVE = 10007

    private val REQUEST_SELECT_FILE_TAG = 10004

    private val REQUEST_JOB = 10008

    private val REQUEST_RECRUIT = 10009

    private val REQUEST_JOB_EDIT = 10010

    private val REQUEST_RECRUIT_EDIT = 10011

    private val REQUEST_RECRUIT_CARD_CREATE = 10012

    // The RxBus subscription is registered first so that table, vote and chains events are handled
    // for the whole life of the screen.
    override fun initView() {
        registerRxBus()
        titleRightTextView.visibility = View.VISIBLE
        titleRightTextView.text = "保存"

        if (mPresenter.title.isNullOrEmpty()) {
            titleCenterTextView.text = "介绍"
        } else {
            titleCenterTextView.text = mPresenter.title
        }
        titleRightTextView.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FF0675FF))
        // Any playing audio is stopped before the content is validated and sent.
        titleRightTextView.click {
            otherClick()
            submitPreCheck()
        }
        rich_layout.setEditHint("添加个人介绍内容...")
        // Only a character counter against 8 is shown; the watcher does not cut or block longer
        // text, so 10 typed characters show "10/8".
        tv_title.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                tv_title_count.text = "${s?.length}/8"
            }

        })
    }

    // Builds the save request: title (possibly empty), username read from MMKV, electronicId set
    // to cardId, content as JSON of the editor items, address only when a region is set, and
    // channelId. Type 0 creates through saveRich; any other type adds the record id descId and
    // updates through postUpdateRichText. An editor with no items is rejected with a toast before
    // anything is built.
    private fun submitPreCheck() {
        val map = HashMap<String, Any>()
        val s = tv_title.text.toString()
        if (rich_layout.getRichesData().isEmpty()) {
            showToast("请输入内容")
            return
        }
        map["title"] = s
        val string = MmkvUtil.getString("gkfwtc", "user_user_name", "")
        map["username"] = string
        map["electronicId"] = mPresenter.cardId
        val cardUploadData = MineCardUploadData()
        cardUploadData.contentList = rich_layout.getRichesData()
        val data = Gson().toJson(cardUploadData)
        // If the JSON comes out empty the method returns without a toast or a request.
        if (TextUtils.isEmpty(data))
            return
        map["content"] = data
        // A blank region leaves the address key out of the map entirely rather than sending an
        // empty value.
        if (!rich_bar.getRegion().isNullOrEmpty()) {
            map["address"] = rich_bar.getRegion()
        }
        map["channelId"] = mPresenter.channelId
        if (mPresenter.type == 0) {
            mPresenter.saveRich(map)
        } else {
            map["id"] = mPresenter.descId
            mPresenter.postUpdateRichText(map)
        }
    }

    // Only in create mode with a non-empty cardId is the current content, the trimmed title and
    // locationName saved as a draft under that cardId; in update mode unsaved edits are dropped.
    // The screen finishes in every case, without a result.
    override fun onBackPressed() {
        if (!mPresenter.cardId.isNullOrEmpty()&&mPresenter.type==0) {
            val richesData = findViewById<MineCardRichEditorView>(R.id.rich_layout).getRichesData()
            val infoBean = MineSaveBean(
                richesData, tv_title.text.toString().trim(),
                locationName
            )
            MineSaveQuesHelper.saveRich(infoBean, mPresenter.cardId)
        }
        finish()
    }

    // The editor and toolbar are set up before any content is loaded, because the restore paths
    // below call into both.
    override fun initData() {
        rich_layout.initView(5000, this)
        rich_bar.bindView(this)
        // Any non-zero type loads the saved record from the server; type 0 restores the local
        // draft instead.
        if (mPresenter.type != 0) {
            mPresenter.queryRemoteRich()
        } else {
            // restore the locally saved draft
            val detailBean = MineSaveQuesHelper.getQuesList(mPresenter.cardId)
            // The title is restored whenever a draft exists, but the location is restored only
            // when the draft also has content items; a draft with a title and no items opens an
            // empty editor.
            if (detailBean != null) {
                tv_title.setText(detailBean.title)
                if (!detailBean.list.isNullOrEmpty()) {
                    locationName = detailBean.locationName
                    if (!detailBean.locationName.isNullOrEmpty()) {
                        rich_bar.setRegion(detailBean.locationName)
                        rich_bar.changeLLRegion(true)
                    }
                    rich_layout.initData(detailBean.list, true)
                } else {
                    //no content
                    rich_layout.initDataEmpty()
                }
            } else {
                // nothing saved yet
                rich_layout.initDataEmpty()
            }
        }
    }

    // A response with no content items counts as a failure and opens the retry dialog; title and
    // address are applied only when non-empty.
    override fun initSuccess(bean: MineCardRichBean) {
        val list = bean.contentList
        if (list.isNullOrEmpty()) {
            initFail("初始化失败，请重试")
            return
        }
        if (!bean.title.isNullOrEmpty()) {
            tv_title.setText(bean.title)
        }
        rich_layout.initData(bean.contentList)
        if (!bean.address.isNullOrEmpty()) {
            rich_bar.setRegion(bean.address)
            rich_bar.changeLLRegion(true)
        }
    }

    // The dialog appears only when the top activity's class name contains this class's simple
    // name, so a failure that arrives after the user has moved to another screen shows nothing.
    // Retry queries the server again, and cancel closes the screen.
    override fun initFail(msg: String) {
        if (ActivityUtils.getTopActivity().componentName.className.contains(
                MineDescRichActivity::class.simpleName.toString()
            )
        ) {
            showMessageDialog(msg, "重试", "取消", { mPresenter.queryRemoteRich() }, { finish() })
        }
    }

    // Adds an audio item built from the local and remote paths and its duration.
    override fun audioSuccess(localUrl: String, remoteUrl: String, during: Int) {
        findViewById<MineCardRichEditorView>(R.id.rich_layout).addAudioView(
            getRichAudioBean(
                localUrl,
                remoteUrl,
                during
            )
        )
    }

    // Width and height are received but not passed to the image item; only the two URLs are.
    override fun imgSuccess(width: Int, height: Int, localUrl: String?, remoteUrl: String) {
        findViewById<MineCardRichEditorView>(R.id.rich_layout).addImgView(
            getRichImgBean(
                localUrl,
                remoteUrl
            )
        )
    }

    // Adds a video item with its local and remote URLs, its cover and its duration.
    override fun videoSuccess(
        localVideoUrl: String?,
        remoteVideoUrl: String,
        remoteCoverUrl: String?,
        during: Int
    ) {
        findViewById<MineCardRichEditorView>(R.id.rich_layout).addVideoView(
            getRichVideoBean(
                localVideoUrl,
                remoteVideoUrl,
                remoteCoverUrl,
                during
            )
        )
    }

    override fun showToast(msg: String) {
        MyToastUtil.show(msg)
    }

    // Only a newly created introduction clears the local draft for cardId; the caller then gets
    // RESULT_OK with an empty Intent.
    override fun saveIntroSuccess(isCreate: Boolean) {
        if (isCreate) {
            MineSaveQuesHelper.clearQuest(mPresenter.cardId)
        }
        MyToastUtil.show("保存成功")
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    // An update has no draft to clear, because drafts are written only in create mode.
    override fun updateIntroSuccess() {
        MyToastUtil.show("编辑成功")
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    // Holds the files from the latest picker result; the list is replaced on each result rather
    // than added to.
    private var haveSelectedFiles = ArrayList<GkywFilesDetail>()

    // Files are added in order, and the first file without a URL shows a toast and returns from
    // the whole method. For [a with URL, b without, c with URL], a is added, the toast shows, and
    // c is not added.
    private fun fileSuccess() {
        if (haveSelectedFiles.size > 0) {
            haveSelectedFiles.forEach {
                if (it.url.isNullOrEmpty()) {
                    showToast("数据异常，请重试")
                    return
                }
                findViewById<MineCardRichEditorView>(R.id.rich_layout).addMoreView(
                    getRichFileBeanBy(
                        it.name,
                        it.url.toString(),
                        it.size,
                        it.type.toString(),
                        it.subType.toString()
                    )
                )
            }
        }
    }

    // Only RESULT_OK results with a non-null Intent are handled; canceled results and unknown
    // request codes change nothing.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            data?.also { intent ->
                if (requestCode == REQUEST_MAP) {
                    // Missing extras become empty strings, so province "P" and poi "Q" give "P·Q",
                    // and with both missing the region shows just "·".
                    val poi = intent.getStringExtra("poi") ?: ""
                    val province = intent.getStringExtra("mProvince") ?: ""
                    mCityCode = intent.getStringExtra("mCityCode") ?: ""
                    locationName = "$province·$poi"
                    rich_bar.setRegion(locationName)
                    rich_bar.changeLLRegion(true)
                } else if (requestCode == REQUEST_SELECT_FILE_TAG) {
                    // The selected file list from the picker replaces the current one, then every
                    // entry is added to the editor.
                    haveSelectedFiles.clear()
                    haveSelectedFiles =
                        intent.getSerializableExtra("haveSelectedFiles") as java.util.ArrayList<GkywFilesDetail>
                    fileSuccess()
                } else if (requestCode == GkMediaCore.GK_REQUEST_CODE_VIDEO) {
                    // The recorded file path is passed as both the video path and the second path
                    // argument, and a missing duration becomes 0.
                    val recordSightTime = intent.getIntExtra("recordSightTime", 0)
                    val recordSightUrl = intent.getStringExtra("recordSightUrl")
                    mPresenter.uploadVideo(recordSightUrl, recordSightUrl, recordSightTime)
                } else if (requestCode == REQUEST_CREATE_CONFERENCE) {
                    val meetingId = intent.getStringExtra("conventionId") ?: ""
                    val meetingTitle = intent.getStringExtra("conventionName") ?: ""
                    val startTime = intent.getStringExtra("meetingTime") ?: ""
                    val address = intent.getStringExtra("signAddress") ?: ""
                    val introduce = intent.getStringExtra("meetingIntroduction") ?: ""
                    val state = intent.getStringExtra("state") ?: ""
                    val isCreate = intent.getBooleanExtra("isCreate", true)
                    // The conference id is required; without it a toast is shown and nothing is
                    // added. isCreate defaults to true, which inserts a new item, while false
                    // replaces the matching item through getUpdateView.
                    if (meetingId.isEmpty()) {
                        showToast("数据异常，请重试")
                        return
                    }
                    if (isCreate) {
                        findViewById<MineCardRichEditorView>(R.id.rich_layout).addMoreView(
                            getRichConferenceBeanBy(
                                meetingTitle,
                                meetingId,
                                state,
                                startTime,
                                address,
                                introduce
                            )
                        )
                    } else {
                        findViewById<MineCardRichEditorView>(R.id.rich_layout).getUpdateView(
                            getRichConferenceBeanBy(
                                meetingTitle,
                                meetingId,
                                state,
                                startTime,
                                address,
                                introduce
                            )
                        )
                    }

                } else if (requestCode == REQUEST_RECRUIT) {
                    // A recruitment post returned from the create screen is inserted with type
                    // "recruit" and a fixed label; an empty appletId only shows a toast.
                    val appletId = intent.getStringExtra("appletId") ?: ""
                    val jobName = intent.getStringExtra("jobName") ?: ""
                    if (appletId.isEmpty()) {
                        showToast("数据异常，请重试")
                    } else
                        findViewById<MineCardRichEditorView>(R.id.rich_layout).addMoreView(
                            getRichMoreJobBeanBy(
                                "recruit",
                                appletId,
                                "招聘",
                                jobName
                            )
                        )
                } else if (requestCode == REQUEST_RECRUIT_EDIT) {
                    // Same extras as a new recruitment post, but the existing item is updated
                    // instead of a new one being added.
                    val appletId = intent.getStringExtra("appletId") ?: ""
                    val jobName = intent.getStringExtra("jobName") ?: ""
                    if (appletId.isEmpty()) {
                        showToast("数据异常，请重试")
                    } else
                        findViewById<MineCardRichEditorView>(R.id.rich_layout).getUpdateView(
                            getRichMoreJobBeanBy(
                                "recruit",
                                appletId,
                                "招聘",
                                jobName
                            )
                        )
                }else if (requestCode == REQUEST_JOB) {
                    // A job-seeking post uses type "job" with its own label and is otherwise
                    // handled like recruitment.
                    val appletId = intent.getStringExtra("appletId") ?: ""
                    val jobName = intent.getStringExtra("jobName") ?: ""
                    if (appletId.isEmpty()) {
                        showToast("数据异常，请重试")
                    } else
                        findViewById<MineCardRichEditorView>(R.id.rich_layout).addMoreView(
                            getRichMoreJobBeanBy(
                                "job",
                                appletId,
                                "求职",
                                jobName
                            )
                        )
                }
                else if (requestCode == REQUEST_JOB_EDIT) {
                    // Updates an existing job-seeking item that was opened for editing from
                    // moreDetail.
                    val appletId = intent.getStringExtra("appletId") ?: ""
                    val jobName = intent.getStringExtra("jobName") ?: ""
                    if (appletId.isEmpty()) {
                        showToast("数据异常，请重试")
                    } else
                        findViewById<MineCardRichEditorView>(R.id.rich_layout).getUpdateView(
                            getRichMoreJobBeanBy(
                                "job",
                                appletId,
                                "求职",
                                jobName
                            )
                        )
                }
                else if (requestCode == REQUEST_CREATE_LIVE) {
                    // A missing or differently typed live_setting extra makes the safe cast return
                    // null, and then nothing happens. The status number is mapped to a display
                    // label, so 3 gives the preview label, 1 live, 2 paused, 4 ended and 5
                    // deleted, and any other value gives an empty label.
                    val liveSettingBean = intent.getSerializableExtra("live_setting") as? LiveSettingBean
                    val isCreate = intent.getBooleanExtra("isCreate", true)
                    liveSettingBean?.let { liveSetting ->
                        var state = ""
                        when (liveSetting.getLiveStatus()) {
                            3 -> {
                                state = "预告"
                            }
                            1 -> {
                                state = "直播中"
                            }
                            4 -> {
                                state = "已结束"
                            }
                            2 -> {
                                state = "暂停"
                            }
                            5 -> {
                                state = "已删除"
                            }
                            else -> {
                                state = ""
                            }
                        }
                        // An empty live id shows a toast and returns; otherwise isCreate,
                        // defaulting to true, decides between inserting and updating.
                        if (liveSetting.getId().isNullOrEmpty()) {
                            showToast("数据异常，请重试")
                            return
                        } else {
                            if (isCreate) {
                                findViewById<MineCardRichEditorView>(R.id.rich_layout).addMoreView(
                                    getRichLiveBeanBy(
                                        liveSetting.getTitle().toString(),
                                        liveSetting.getId().toString(),
                                        state,
                                        liveSetting.getLiveCover()
                                    )
                                )
                            } else {
                                findViewById<MineCardRichEditorView>(R.id.rich_layout).getUpdateView(
                                    getRichLiveBeanBy(
                                        liveSetting.getTitle().toString(),
                                        liveSetting.getId().toString(),
                                        state,
                                        liveSetting.getLiveCover()
                                    )
                                )
                            }
                        }
                    }
                } else if (requestCode == REQUEST_RECRUIT_CARD_CREATE) {
                    // A missing list is treated as empty, and only the first card of a non-empty
                    // list is inserted.
                    val beanList = (intent.getSerializableExtra("beanList") as? java.util.ArrayList<RichCardListBean>)
                        ?: java.util.ArrayList<RichCardListBean>()
                    if (beanList.size > 0) {
                        findViewById<MineCardRichEditorView>(R.id.rich_layout).addCardView(
                            getRichCardBeanBy(beanList[0])
                        )
                    }
                }
            }
        }
    }

    // Stops playback, releases the recorder, hides the keyboard, disposes the presenter's work and
    // drops this screen's RxBus subscription before the base class tears down.
    override fun onDestroy() {
        GkAudioPlayManager.getInstance().stopPlay()
        GkAudioRecordManager.getInstance().release()
        hideSoftInputFromWindow(this)
        mPresenter?.releaseDispose()
        RxSubscriptions.remove(disposable)
        super.onDestroy()
    }

    // Only the first selected item is used. A video's duration is converted from milliseconds to
    // whole seconds by integer division, so 15300 ms gives 15; an image is uploaded with its
    // width, height, path and the selector's image path.
    override fun onResult(result: MutableList<LocalMedia>?) {
        result?.let {
            if (it.size > 0) {
                val itemData = it[0]
                if (MyMediaSelector.getInstance().isVideo(itemData)) {
                    val durationLong = itemData.duration / 1000
                    mPresenter.uploadVideo(
                        itemData.path,
                        MyMediaSelector.getInstance().getImagePath(itemData),
                        durationLong.toInt()
                    )
                } else {
                    mPresenter.uploadImg(
                        itemData.width,
                        itemData.height,
                        itemData.path,
                        MyMediaSelector.getInstance().getImagePath(itemData)
                    )
                }
            }
        }
    }

    // Canceling the media selection changes nothing.
    override fun onCancel() {
    }

    // Closes the toolbar's function panel and resets its "more" state whenever the keyboard opens,
    // so the two are not shown together.
    override fun keyboardShow() {
        rich_bar.hideFuncLayout()
        rich_bar.changeMoreState(false)
    }

    override fun clickOther() {
        otherClick()
    }

    // A null URL is ignored; otherwise the image viewer is opened with the URL and a tag of 1.
    override fun imgDetail(url: String?) {
        if (url != null) {
            val intent = Intent(this, GkImgDetailActivity::class.java)
            intent.putExtra("imgUrl", url)
            intent.putExtra("tag", 1)
            startActivity(intent)
        }
    }

    // Opens the video player for a non-null URL; the false flag is passed through unchanged.
    override fun videoDetail(url: String?) {
        url?.let { BaseVideoPlayerActivity.navigator(this, it, false) }
    }

    // Removes the given item view from the editor; viewDelete calls this directly for items that
    // need no server call.
    override fun deleteViewSuccess(view: View) {
        findViewById<MineCardRichEditorView>(R.id.rich_layout).deleteView(view)
    }

    // Opens the matching edit screen for a tapped item. Recruitment and job edits return through
    // the *_EDIT request codes. Vote, chains and table edits get no request code here, and their
    // results are applied in registerRxBus when an event with createrType "edit" arrives.
    // Conference and live reopen their create screens with the id and type "1", newCard only opens
    // the card detail, and unknown types do nothing.
    override fun moreDetail(id: String, type: String) {
        when (type) {
            "recruit" -> {
                ExtensionRouteUtils.goExtensionWorkEdit(this, 2, id, REQUEST_RECRUIT_EDIT)
            }
            "job" -> {
                ExtensionRouteUtils.goExtensionWorkEdit(this, 1, id, REQUEST_JOB_EDIT)
            }
            "vote" -> {
                ExtensionRouteUtils.goExtensionInitiateEdit(2, mPresenter.cardId, id,2)
            }
            "chains" -> {
                ExtensionRouteUtils.goExtensionInitiateEdit(3, mPresenter.cardId, id,2)
            }
            "table" -> {
                ExtensionRouteUtils.goExtensionInitiateEdit(1, mPresenter.cardId, id,2)
            }
            "conference" -> {
                val bundle = Bundle()
                bundle.putString("conventionInfoId", id)
                bundle.putString("type", "1")
                SkipRouterUtil.skip("/gkhw/create_meeting", bundle, this, REQUEST_CREATE_CONFERENCE)
            }
            "live" -> {
                val bundle = Bundle()
                bundle.putInt("live_set_source", 7)
                bundle.putString("live_set_id", id)
                bundle.putString("type", "1")
                SkipRouterUtil.skip("/live/set", bundle, this, REQUEST_CREATE_LIVE)
            }
            "newCard" -> {
                skipToCardDetail(id,false)
            }
        }

    }

    // Every delete asks for confirmation first. Conference, live, file and newCard items are
    // removed from the editor right away, while recruit, job, chains, vote and table pass
    // bean.content as the id, together with the view, to a presenter delete call. A null bean or
    // an unknown moreType does nothing.
    override fun viewDelete(view: View, bean: RichDetailBean?) {
        when (bean?.moreType) {
            "conference" -> {
                XPopup.Builder(this).asConfirm("", "确定要删除吗？"
                ) {
                    deleteViewSuccess(view)
                }.show()
            }
            "recruit" -> {
                XPopup.Builder(this).asConfirm("", "确定要删除吗？"
                ) {
                    mPresenter.jobDelete(bean.content.toString(), view)
                }.show()
            }
            "job" -> {
                XPopup.Builder(this).asConfirm("", "确定要删除吗？"
                ) {
                    mPresenter.jobDelete(bean.content.toString(), view)
                }.show()
            }
            "live" -> {
                XPopup.Builder(this).asConfirm("", "确定要删除吗？"
                ) {
                    deleteViewSuccess(view)
                }.show()
            }
            "chains" -> {
                XPopup.Builder(this).asConfirm("", "确定要删除吗？"
                ) {
                    mPresenter.opChainsDelete(bean.content.toString(), view)
                }.show()
            }
            "vote" -> {
                XPopup.Builder(this).asConfirm("", "确定要删除吗？"
                ) {
                    mPresenter.opVoteDelete(bean.content.toString(), view)
                }.show()
            }
            "table" -> {
                XPopup.Builder(this).asConfirm("", "确定要删除吗？"
                ) {
                    mPresenter.opTableDelete(bean.content.toString(), view)
                }.show()
            }
            "file" -> {
                XPopup.Builder(this).asConfirm("", "确定要删除吗？"
                ) {
                    deleteViewSuccess(view)
                }.show()
            }
            "newCard" -> {
                showNewSingleCancelMessageDialog("是否删除该名片？", "确认", "取消") {
                    deleteViewSuccess(view)
                }
            }
        }
    }

    // Opens the file preview with the stored URL, name, size and type values.
    override fun moreFileDetail(
        url: String,
        fileName: String,
        fileSize: Long,
        fileType: String,
        fileSubType: String
    ) {
        GkFilePreviewActivity.runActivity(this, url, fileName, fileSize, fileType, fileSubType)
    }

    // Stops any audio that is playing; it is called before saving, before toolbar actions that
    // start capture or leave the screen, and from the editor's clickOther callback.
    fun otherClick() {
        GkAudioPlayManager.getInstance().stopPlay()
    }

    // Starts recording attached to rich_root. On success the local file path and duration go to
    // the presenter for upload, while the start and failure callbacks do nothing.
    private fun doAudioRecord() {
        GkAudioRecordManager.getInstance().startRecordCommon(
            rich_root,
            120, false, true,
            object : GkAudioRecordManager.IGkAudioRecordListener {
                override fun onUploadStart() {

                }

                override fun onUploadSuccess(localPath: String, during: Int) {
                    mPresenter.uploadAudio(localPath, during)
                }

                override fun onUploadFail(errorCode: RceErrorCode) {
                }
            })
    }

    // The popup is built on the first call and reused on later calls.
    private var mMediaPopView: BasePopupView? = null

    /**
     * 拍照选择框
     */
    private fun showMediaSelectPop() {
        // Choice 1 starts the video recorder, 2 the camera and 3 album selection; camera and album
        // results come back to onResult because this activity is passed as the listener.
        val mediaSelectPopup = RichMediaBottomPop(this) {
            when (it) {
                1 -> {
                    GkMediaCore.doVideoRecorder(this@MineDescRichActivity, 300)
                }
                2 -> {
                    GkMediaCore.doPhotoCamera(this@MineDescRichActivity, this)
                }
                3 -> {
                    GkMediaCore.doAlbumSelect(
                        this@MineDescRichActivity,
                        3,
                        300,
                        this
                    )
                }
            }
        }
        // Only the first RichMediaBottomPop becomes the popup's content, since later calls find
        // mMediaPopView already set.
        if (mMediaPopView == null) {
            mMediaPopView = XPopup.Builder(this)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onShow(popupView: BasePopupView?) {

                    }

                })
                .asCustom(mediaSelectPopup)
        }
        mMediaPopView?.show()
    }


    // Only "rich_more" is handled, and it toggles the function panel. When opening, the keyboard
    // is hidden first and the panel is shown 200 ms later, so the show comes after the hide
    // request.
    override fun functionClick(type: String) {
        if (type == "rich_more") {
            otherClick()
            if (findViewById<MineCardRichBar>(R.id.rich_bar).getFuncLayoutShown()) {
                findViewById<MineCardRichBar>(R.id.rich_bar).hideFuncLayout()
            } else {
                findViewById<MineCardRichEditorView>(R.id.rich_layout).hideKeyboard()
                findViewById<MineCardRichBar>(R.id.rich_bar).postDelayed({
                    findViewById<MineCardRichBar>(R.id.rich_bar).showFuncLayout()
                }, 200)
            }
        }
    }

    // Dispatches toolbar buttons. Conference checks the identity state with true and does nothing
    // more when it fails, while live checks it with false and shows the verification dialog on
    // failure. Region and voice run their actions only after the listed permissions are granted.
    // Vote, table and chains start their screens without a request code, and their results arrive
    // through registerRxBus.
    override fun functionRichBarClick(type: String) {
        when (type) {
            "conference" -> {
                if (GkLoginUtils.getIdentityState(true)) {
                    val bundle = Bundle()
                    bundle.putString("type", "1")
                    SkipRouterUtil.skip(
                        "/gkhw/create_meeting",
                        bundle,
                        this,
                        REQUEST_CREATE_CONFERENCE
                    )
                }
            }
            "live" -> {
                if (!GkLoginUtils.getIdentityState(false)) {
                    showIdentityDialog()
                } else {
                    val bundle = Bundle()
                    bundle.putInt("live_set_source", 6)
                    bundle.putString("type", "1")
                    SkipRouterUtil.skip(
                        "/live/set",
                        bundle,
                        this,
                        REQUEST_CREATE_LIVE
                    )
                }
            }
            "file" -> {
                val bundle = Bundle()
                bundle.putInt("businessType", 1)
                SkipRouterUtil.skip(
                    "/gkty/file/helper/list",
                    bundle,
                    this,
                    REQUEST_SELECT_FILE_TAG
                )
            }
            "region" -> {
                otherClick()
                checkAndRequestPermission(
                    this, {
                        startAMapLocationActivityForResult(this, REQUEST_MAP)
                    }, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_NETWORK_STATE
                )
            }
            "newCard" -> {
                MineAddCardActivity.launch(this, null, REQUEST_RECRUIT_CARD_CREATE)
            }
            "recruit" -> {
                ExtensionRouteUtils.goExtensionWorkCreate(this, 2, REQUEST_RECRUIT)
            }
            "job" -> {
                ExtensionRouteUtils.goExtensionWorkCreate(this, 1, REQUEST_JOB)
            }
            "photo" -> {
                otherClick()
                //拍照选择对话框
                showMediaSelectPop()
            }
            "voice" -> {
                otherClick()
                checkAndRequestPermission(
                    this, {
                        doAudioRecord()
                    }, Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            }
            "vote" -> {
                ExtensionRouteUtils.goExtensionInitiate(2, mPresenter.cardId,2)
            }
            "table" -> {
                ExtensionRouteUtils.goExtensionInitiate(1, mPresenter.cardId,2)
            }
            "chains" -> {
                ExtensionRouteUtils.goExtensionInitiate(3, mPresenter.cardId,2)
            }
        }
    }

    // Offers to go to identity verification; the cancel action dismisses any snackbar.
    fun showIdentityDialog() {
        val popupView = getConfirmPopupView(
            "",
            "请先进行实名认证",
            "立即认证", "稍后认证", {
                SkipRouterUtil.skipGreen("/mine/authMain")
            },
            {
                SnackbarUtils.dismiss()
            }
        )
        showBlueConfirmDialog(popupView)
    }

    // Kept so that onDestroy can remove exactly this subscription from RxSubscriptions.
    private var disposable: Disposable? = null
    // Inserts a new generic item built from the arguments in order. The empty check applies to the
    // second argument, which registerRxBus fills with bean.title, so an empty title shows a toast
    // and adds nothing.
    private fun moreSuccess(
        moreId: String,
        subId: String,
        moreState: String,
        name: String,
        meetingTime: String = "",
        meetingIntro: String = "",
        logoUrl: String = ""
    ) {
        if (subId.isEmpty()) {
            showToast("数据异常，请重试")
            return
        }
        findViewById<MineCardRichEditorView>(R.id.rich_layout).addMoreView(
            getRichMoreBeanBy(
                moreId, subId,
                moreState, name, meetingTime, meetingIntro, logoUrl
            )
        )
    }

    // Every RxEventEntity on the bus is received, but only type 32 is acted on, and its object is
    // cast to ExtensionBean. pageType "1", "2" and "3" map to table, vote and chains. A
    // createrType of "edit" replaces the matching item through getUpdateView, and any other value
    // inserts a new one through moreSuccess; other pageType values are ignored.
    private fun registerRxBus() {
        disposable = RxBus.getDefault()?.toObservable(RxEventEntity::class.java)?.subscribe {
            when (it.type) {
                32->{
                    val bean = it.`object` as ExtensionBean
                    System.out.println("aaaaaaaaaaaaaaaa3>"+bean.projectUid)
                    when (bean.pageType) {
                        "1" -> {
                            if ("edit" == bean.createrType) {
                                findViewById<MineCardRichEditorView>(R.id.rich_layout).getUpdateView(
                                    getRichMoreBeanBy(
                                        "table",
                                        bean.title.toString(),
                                        bean.uid.toString(),
                                        "智能填表",
                                        bean.endDt,
                                        bean.description.toString()
                                    )
                                )
                            }else{
                                moreSuccess(
                                    "table",
                                    bean.title.toString(),
                                    bean.uid.toString(),
                                    "智能填表",
                                    bean.endDt,
                                    bean.description.toString()
                                )
                            }
                        }
                        "2" -> {
                            if ("edit" == bean.createrType) {
                                findViewById<MineCardRichEditorView>(R.id.rich_layout).getUpdateView(
                                    getRichMoreBeanBy(
                                        "vote",
                                        bean.title.toString(),
                                        bean.uid.toString(),
                                        "投票",
                                        bean.endDt,
                                        bean.description.toString()
                                    )
                                )
                            }else{
                                moreSuccess(
                                    "vote",
                                    bean.title.toString(),
                                    bean.uid.toString(),
                                    "投票",
                                    bean.endDt,
                                    bean.description.toString()
                                )
                            }
                        }
                        "3" -> {
                            if ("edit" == bean.createrType) {
                                findViewById<MineCardRichEditorView>(R.id.rich_layout).getUpdateView(
                                    getRichMoreBeanBy(
                                        "chains",
                                        bean.title.toString(),
                                        bean.uid.toString(),
                                        "接龙",
                                        bean.endDt,
                                        bean.description.toString()
                                    )
                                )
                            }else{
                                moreSuccess(
                                    "chains",
                                    bean.title.toString(),
                                    bean.uid.toString(),
                                    "接龙",
                                    bean.endDt,
                                    bean.description.toString()
                                )
                            }
                        }
                    }
                }
            }
        }
        // Registered so the subscription can be removed again in onDestroy.
        RxSubscriptions.add(disposable)
    }
}
