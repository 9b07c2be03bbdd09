package com.gk.app.gkty.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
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
import cn.rongcloud.rce.lib.utils.DateUtils
import com.blankj.utilcode.util.ActivityUtils
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyLabelData
import com.gk.app.gkty.bean.GktyOpQuickReplyResult
import com.gk.app.gkty.bean.GktyOpeDetailBean
import com.gk.app.gkty.bean.GktyPrejectResultBean
import com.gk.app.gkty.bean.GktyQuestSaveBean
import com.gk.app.gkty.contans.GktyConstants
import com.gk.app.gkty.mvp.bean.GktyModuleDetailResult
import com.gk.app.gkty.mvp.contract.GktyQuestPublishRichContract
import com.gk.app.gkty.mvp.presenter.GktyQuestPublishRichPresenter
import com.gk.app.gkty.ui.adapter.GktyLabelAdapter
import com.gk.app.gkty.ui.helper.GktySaveQuesHelper
import com.gk.app.gkty.ui.utils.GktyQuesRichUtil
import com.gk.app.gkty.ui.widget.GktyChoiceRemindTimePop
import com.gk.app.gkty.ui.widget.publish.GktyPersPartPop
import com.gk.app.gkty.ui.widget.publish.GktyPersScorePop
import com.gk.app.gkty.ui.widget.richBar.GktyOnRichBarListener
import com.gk.app.gkty.ui.widget.richBar.GktyQesRichBar
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.dorvarex.lib.config.gkfwtc.ui.activity.BaseVideoPlayerActivity
import com.dorvarex.lib.config.gkfwtc.utils.ExtensionRouteUtils
import com.dorvarex.lib.config.gkfwtc.utils.GkFlowLayoutManager
import com.dorvarex.lib.config.gkfwtc.widget.rich.checkSomeRichMore
import com.dorvarex.lib.config.gkfwtc.widget.rich.getGksqRichGoodListBeanBy
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichAudioBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichConferenceBeanBy
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichFileBeanBy
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichImgBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichLiveBeanBy
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichMoreBeanBy
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichRemindTimeBeanBy
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichVideoBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichGoodBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichGoodListBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.gksq.GksqOnRichListener
import com.dorvarex.lib.config.gkfwtc.widget.rich.gksq.GksqQesRichEditorView
import com.dorvarex.lib.config.gkfwtc.widget.rich.pop.RichMediaBottomPop1
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.config.platform.utils.getConfirmPopupView
import com.dorvarex.lib.config.platform.utils.hideSoftInputFromWindow
import com.dorvarex.lib.config.platform.utils.showBlueConfirmDialog
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.dorvarex.lib.sdk.bus.RxSubscriptions
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.contact.CommonQuesRemindTimeBean
import com.dorvarex.lib.sdk.utils.contact.CommonUserDataBean
import com.dorvarex.lib.sdk.utils.extension.ExtensionBean
import com.dorvarex.lib.sdk.utils.mall.MallBean
import com.dorvarex.lib.sdk.widgets.mediaSelector.MyMediaSelector
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.gkty_activity_quest_publish.*
import kotlin.concurrent.thread

class GktyQuestPublishActivity :
    BaseMvpActivity<GktyQuestPublishRichContract.IGktyQuestPublishRichView, GktyQuestPublishRichPresenter>(),
    GktyQuestPublishRichContract.IGktyQuestPublishRichView,
    GksqOnRichListener, GktyOnRichBarListener, OnResultCallbackListener<LocalMedia> {

    /**
     * Subscription created in registerRxBus; it is registered with RxSubscriptions and removed
     * again in onDestroy, so events stop reaching a destroyed page.
     */
    private var disposable: Disposable? = null

    /**
     * Set from postQuestionSubmitSuccess. When true, closePage saves the draft instead of clearing
     * it, so a one-line quick reply does not wipe what the user was composing.
     */
    private var isQuickReply = false

    /**
     * The media chooser popup is built on the first call of showMediaSelectPop and reused after
     * that.
     */
    private var mMediaPopView: BasePopupView? = null // 多媒体选择

    /**
     * Reminder that already existed, restored from a draft or rebuilt from the edit detail.
     * saveCalendar compares it with newRemindTime to decide whether to update, delete or create a
     * calendar entry.
     */
    private var oldRemindTime: CommonQuesRemindTimeBean? = null

    /**
     * Number of group-buy blocks in the editor. It goes up when goods are first added or restored
     * and down when the block is deleted. A value above zero sends publishing to the mall endpoint
     * and blocks a second group buy.
     */
    private var mallCount = 0//是否有团购 只能添加一个

    /**
     * Number of reminder blocks. A value of one or more blocks adding another reminder, and
     * saveCalendar uses it to tell a kept reminder from a deleted one.
     */
    private var remindCount = 0//是否有提醒 默认只能添加一个

    /**
     * Number of scoring blocks, raised by restores and RxBus creates and lowered on delete;
     * scoring can only be created while it is below one.
     */
    private var scoringCount = 0//是否有计分 默认只能添加一个

    /**
     * True once the post holds anything that cannot go to several projects at once, such as a
     * reminder, a group buy, scoring, extension blocks or chosen people. While true, linking other
     * projects is refused with a toast. deleteProjectCheck recomputes it.
     */
    private var associateProject1 = false//里面含有关联项目 默认提醒 流程 接龙 点名 计分

    /**
     * True while other projects are linked to this post. Most toolbar features then refuse to open
     * and show the "not supported for several projects" toast.
     */
    private var associateProject = false//标题下面是否有关联项目

    /**
     * Request codes matched in onActivityResult. Each picker launched with one of them writes its
     * result back into the matching field below. The project-relation result is matched by the
     * literal 1001 instead.
     */
    private val REQUEST_SELECT_FILE_TAG = 10004

    /**
     * Files returned by the file picker. onActivityResult replaces the whole list and fileSuccess
     * turns each entry into an editor block.
     */
    private var haveSelectedFiles = arrayListOf<GkywFilesDetail>()//文件cache数据

    private val REQUEST_SELECT_GO_WHO = 10005

    /**
     * Users to remind. They are sent as remindUserUids, and in edit mode they are rebuilt from
     * userRange entries of type 1.
     */
    private var goWhoBeanList = arrayListOf<CommonUserDataBean>()

    private val REQUEST_SELECT_CHULIREN = 10008

    /**
     * Users sent as indicateUserUids. In edit mode they are rebuilt from userRange entries of type
     * 4.
     */
    private var chuLiRenBeanList = arrayListOf<CommonUserDataBean>()

    private val REQUEST_CREATE_CONFERENCE = 10006//创建会议

    private val REQUEST_CREATE_LIVE = 10007//创建直播

    private val REQUEST_MAP: Int = 10003//地图回调

    private var mCityCode = ""//城市id

    /**
     * Shown in the toolbar region slot and sent as locationName on create. The map result builds
     * it as "province·poi".
     */
    private var locationName: String? = ""

    /**
     * Request code for the "who can see" contact picker; its result fills partBeanList.
     */
    var REQUEST_AT_PARK = 10001//谁可以看

    /**
     * Users allowed to see the post; used when mAuthorityId is 3.
     */
    var partBeanList = arrayListOf<CommonUserDataBean>()

    private val REQUEST_AT_DISALLOW = 10002//不给谁看

    /**
     * Users hidden from the post; used when mAuthorityId is 4 and then sent in place of
     * partBeanList as seeUserUids.
     */
    private var disallowBeanList = arrayListOf<CommonUserDataBean>()

    /**
     * Visibility mode, sent as seeType. 1 is the default, 3 means only partBeanList may see, and 4
     * means disallowBeanList may not. The popup can also return 2, which clears both lists, and 5,
     * which opens project linking.
     */
    var mAuthorityId = 1

    /**
     * Reminder time picked in showTimeNoDialog, in the form "year/month/day HH:mm". It is reset to
     * an empty string when the reminder block is deleted; a non-blank value is sent as remindTime
     * and drives saveCalendar.
     */
    private var newRemindTime: String? = ""//提醒时间

    /**
     * Group-buy id taken from the edit detail; it is sent back only by updateSubmitPreCheck.
     */
    private var groupBuyId: String = ""//团购id

    /**
     * Label restored from a draft or detail; showLabelList preselects the chip whose text equals
     * it.
     */
    private var label: String? = ""

    /**
     * Comma-joined uids of linked projects. On create it is appended to projectUid, so the post
     * goes to all of them.
     */
    private var associateProjectId = ""

    /**
     * Adapter for the label chips. Its click handler keeps at most one chip selected, and the
     * selected chip's text is what drafts and requests store as label.
     */
    private val labelAdapter: GktyLabelAdapter by lazy {
        GktyLabelAdapter()
    }

    companion object {

        /**
         * Opens the page in edit mode for an existing question. isCreate is false and quesUid
         * identifies the question that the presenter loads and updateSubmitPreCheck updates.
         */
        fun launchEditQues(
            activity: Activity,
            projectUid: String,
            projectType: Int,
            quesUid: String?,
            requestCode: Int
        ) {
            val intent = Intent(activity, GktyQuestPublishActivity::class.java)
            intent.putExtra("projectUid", projectUid)
            intent.putExtra(GktyConstants.PARAM_NAME_PROTYPE, projectType)
            intent.putExtra("quesUid", quesUid)
            intent.putExtra("isCreate", false)
            activity.startActivityForResult(intent, requestCode)
        }


        /**
         * Opens the page in create mode. The module type, title, hint, top label and branch uid
         * are carried as extras for the presenter to read; the caller gets the result through
         * requestCode.
         */
        fun launch2(
            activity: Activity,
            projectUid: String,
            projectType: Int,
            moduleType: Int,
            moduleTitle: String?,
            moduleHint: String?,
            topLabel: String,
            branchUid: String,
            requestCode: Int,
        ) {
            val intent = Intent(activity, GktyQuestPublishActivity::class.java)
            intent.putExtra("projectUid", projectUid)
            intent.putExtra(GktyConstants.PARAM_NAME_PROTYPE, projectType)
            intent.putExtra("isCreate", true)
            intent.putExtra("moduleType", moduleType)
            intent.putExtra("moduleTitle", moduleTitle)
            intent.putExtra("moduleHint", moduleHint)
            intent.putExtra("topLabel", topLabel)
            intent.putExtra("branchUid", branchUid)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun getContentLayoutId(): Int = R.layout.gkty_activity_quest_publish


    override fun createPresenter(): GktyQuestPublishRichPresenter = GktyQuestPublishRichPresenter()

    /**
     * Extras are forwarded only when present. The presenter turns them into the fields read
     * throughout this class, such as isCreate, projectUid, quesUid, moduleType and branchUid.
     */
    override fun getBundleExtras(extras: Bundle?) {
        extras?.let {
            mPresenter.handleBundleExtras(extras)
        }
    }

    /**
     * Sets up the publish button. It stops any audio first, then takes the create path or the
     * update path depending on the mode the presenter parsed from the extras.
     */
    override fun initView() {
        titleRightTextView.visibility = View.VISIBLE
        titleRightTextView.text = "发布"
        titleRightTextView.isEnabled = true
        titleRightTextView.setTextColor(resources.getColor(R.color.common_color_FF0675FF))
        registerRxBus()
        titleRightTextView.click {
            otherClick()
            if (mPresenter.isCreate) {
                submitPreCheck()
            } else {
                updateSubmitPreCheck()
            }
        }
        setModuleTitle()

        // Caps the title at 200 characters through the watcher below.
        setLengthListener(tv_title as EditText, "标题不能大于200个字符", 200)
        showLabelList()
    }

    /**
     * Builds the label chips from the presenter's module labels; with none, rv_list stays hidden
     * and nothing else happens. It is called again after a draft or detail is restored, so that
     * the restored label is preselected.
     */
    private fun showLabelList() {
        val list = mPresenter.moduleLabel
        if (list.isNullOrEmpty()) return
        rv_list.visibility = View.VISIBLE
        rv_list.layoutManager = GkFlowLayoutManager()
        rv_list.adapter = labelAdapter
        val beanList: ArrayList<GktyLabelData> = ArrayList()
        for (item in list) {
            beanList.add(GktyLabelData(item, false))
        }
        labelAdapter.setList(beanList)
        if (!label.isNullOrEmpty()) {
            labelAdapter.data.forEach {
                it.isSelected = it.label == label
            }
            labelAdapter.notifyDataSetChanged()
        }
        // Tapping a chip flips that chip and clears all others. For example, with A selected,
        // tapping B gives A off and B on, and tapping B again leaves nothing selected. A label can
        // be cleared this way.
        labelAdapter.setOnItemClickListener { view, bean ->
            labelAdapter.data.forEach {
                if (it.label == bean.label)
                    it.isSelected = !bean.isSelected
                else
                    it.isSelected = false
            }
            labelAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Prepares the editor and toolbar, hiding the quick reply entry. Create mode restores the
     * draft saved under projectUid or starts empty. Edit mode asks the presenter for the stored
     * detail, which comes back through initSuccess or initFail.
     */
    override fun initData() {
        rich_layout.initView(5000, this)
        rich_bar.bindView(this, mPresenter.projectType, mPresenter.isCreate)
        rich_bar.goneQuickReply()
        if (mPresenter.isCreate) {
            val bean = GktySaveQuesHelper.getQuesList(mPresenter.projectUid)
            if (bean != null) {
                setCacheDate(bean)
            } else {
                rich_layout.initDataEmpty()
            }
        } else {
            mPresenter.getOpeDetail()
        }
    }

    /**
     *设置问题标题
     */
    private fun setModuleTitle() {
        // A module type of 0 keeps the default page title and editor hint.
        if (mPresenter.moduleType != 0) {
            titleCenterTextView.text = mPresenter.moduleTitle
            rich_layout.setEditHint(mPresenter.moduleHint)
        }
    }

    /**
     * Truncating watcher. With length 200 and a 205-character paste, it shows msg and deletes
     * characters 200 to 205. The deletion fires afterTextChanged again with length 200, which
     * passes the check, so there is no loop.
     */
    private fun setLengthListener(editView: EditText, msg: String, length: Int) {
        editView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // 超出长度时提示并截断
                if (s != null && s.length > length) {
                    showToast(msg)
                    s.delete(length, s.length)
                }
            }
        })
    }

    /**
     * Normal exit after publishing. The draft for the project is dropped, except after a quick
     * reply, where the current content is saved as a draft instead; the caller then receives
     * RESULT_OK.
     */
    internal fun closePage() {
        if (!isQuickReply) {
            GktySaveQuesHelper.clearQuest(mPresenter.projectUid)
        } else {
            saveCache()
        }
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    /**
     * 仅供创建模式使用
     */
    private fun saveCache() {
        // Writes a draft only in create mode with a project uid, and only when something was
        // filled in. The content checked is editor blocks, a title, a location, a reminder, a
        // non-default visibility, chosen people, a linked project or a selected label. Drafts are
        // keyed by projectUid, so a new save replaces the previous draft for that project.
        if (!mPresenter.projectUid.isNullOrEmpty() && mPresenter.isCreate) {
            val timeBean = if (newRemindTime == null) {
                oldRemindTime
            } else {
                null
            }
            // The label of the last selected chip wins; the click handler keeps at most one
            // selected.
            var labelStr: String = ""
            labelAdapter.data.forEach {
                if (it.isSelected) {
                    labelStr = it.label.toString()
                }
            }
            // 有已填写的内容时才保存
            var hasContent = !rich_layout.getRichesData().isNullOrEmpty()
            if (tv_title.text.toString().trim().isNotEmpty()) hasContent = true
            if (!locationName.isNullOrEmpty()) hasContent = true
            if (timeBean != null) hasContent = true
            // Visibility counts only when it is not the default mode and the toolbar actually
            // shows a visibility text.
            if (mAuthorityId != 1 && !rich_bar.getAuthority().isNullOrEmpty()) hasContent = true
            if (disallowBeanList.isNotEmpty()) hasContent = true
            if (partBeanList.isNotEmpty()) hasContent = true
            if (chuLiRenBeanList.isNotEmpty()) hasContent = true
            if (goWhoBeanList.isNotEmpty()) hasContent = true
            if (associateProjectId.isNotEmpty() && !rich_bar.getRelevancyProject().isNullOrEmpty()) hasContent = true
            if (labelStr.isNotEmpty() || hasContent) {
                GktySaveQuesHelper.saveRich(
                    GktyQuestSaveBean(
                        list = rich_layout.getRichesData(),
                        title = tv_title.text.toString().trim(),
                        locationName = locationName ?: "",
                        remindTime = timeBean,
                        mAuthorityId = mAuthorityId,
                        mAuthorityName = rich_bar.getAuthority(),
                        disallowBeanList = disallowBeanList,
                        partBeanList = partBeanList,
                        chuLiRenBeanList = chuLiRenBeanList,
                        goWhoBeanList = goWhoBeanList,
                        projectId = associateProjectId,
                        projectName = rich_bar.getRelevancyProject(),
                        moduleType = mPresenter.moduleType,
                        label = labelStr
                    ), mPresenter.projectUid
                )
            }
        }
    }

    /**
     * Leaving with back always tries to keep a draft and then finishes without a result. saveCache
     * itself skips edit mode.
     */
    override fun onBackPressed() {
        saveCache()
        finish()
    }

    override fun getTitleId(): Int = 0

    override fun showCommonTitleLayout(): Boolean = true

    /**
     * When the keyboard appears, the function and quick reply panels are collapsed and their
     * toggle states reset, so panel and keyboard are never shown together.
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

    /**
     * Called when an existing block is tapped. Live and conference reopen their editors with the
     * create-live and create-conference request codes, so onActivityResult updates the same block.
     * Vote, table, chains, scoring, flowPath and sign_in reopen their editors only in create mode
     * and otherwise toast that editing is not allowed. The codes 1 table, 2 vote and 3 chains
     * match the pageType values handled in registerRxBus.
     */
    override fun moreDetail(id: String, type: String) {
        when (type) {
            "live" -> {
                val bundle = Bundle()
                bundle.putInt("live_set_source", 7)
                bundle.putString("live_set_id", id)
                bundle.putString("type", "1")
                SkipRouterUtil.skip("/live/set", bundle, this, REQUEST_CREATE_LIVE)
            }
            "vote" -> {
                if (mPresenter.isCreate) {
                    ExtensionRouteUtils.goExtensionInitiateEdit(2, mPresenter.projectUid, id)
                } else {
                    showToast(resources.getString(R.string.gkty_no_can_edit))
                }
            }
            "table" -> {
                if (mPresenter.isCreate) {
                    ExtensionRouteUtils.goExtensionInitiateEdit(1, mPresenter.projectUid, id)
                } else {
                    showToast(resources.getString(R.string.gkty_no_can_edit))
                }
            }
            "chains" -> {
                if (mPresenter.isCreate) {
                    ExtensionRouteUtils.goExtensionInitiateEdit(3, mPresenter.projectUid, id)
                } else {
                    showToast(resources.getString(R.string.gkty_no_can_edit))
                }
            }
            "remind" -> {
                // Reopens the time picker in update mode; the block id is passed so the existing
                // reminder block is replaced instead of a new one being added.
                showTimeNoDialog(false, id)
            }
            "conference" -> {
                val bundle = Bundle()
                bundle.putString("conventionInfoId", id)
                bundle.putString("type", "1")
                SkipRouterUtil.skip(
                    "/gkhw/create_meeting",
                    bundle,
                    this,
                    REQUEST_CREATE_CONFERENCE
                )
            }
            ("project_ques") -> {//这个只是显示一个项目下面的问题,只有详情
                // Linked-project blocks only open the project's detail page in share mode; there
                // is nothing to edit here.
                val bundle = Bundle()
                bundle.putString("projectUid", id)
                bundle.putBoolean("isShare", true)
                bundle.putInt(GktyConstants.PARAM_NAME_PROTYPE, mPresenter.projectType)
                SkipRouterUtil.skipGreen(
                    "/gkty/project_details",
                    bundle
                )
            }
            ("scoring") -> {
                if (mPresenter.isCreate) {
                    ExtensionRouteUtils.goExtensionScoringEdit(mPresenter.projectUid, mPresenter.projectType.toString(), id)
                } else {
                    showToast(resources.getString(R.string.gkty_no_can_edit))
                }
            }
            ("flowPath") -> {
                if (mPresenter.isCreate) {
                    ExtensionRouteUtils.goExtensionFlowEdit(mPresenter.projectUid, id)
                } else {
                    showToast(resources.getString(R.string.gkty_no_can_edit))
                }
            }
            ("sign_in") -> {
                if (mPresenter.isCreate) {
                    ExtensionRouteUtils.goExtensionSignEdit(mPresenter.projectUid, id)
                } else {
                    showToast(resources.getString(R.string.gkty_no_can_edit))
                }
            }
        }
    }

    /**
     * Removes a block by its type; most types ask for confirmation first. Chains, vote and table
     * deletions go to the presenter with the block's content id and its view. Scoring and remind
     * lower their counters so a new one can be added. Removing the reminder also empties
     * newRemindTime, which saveCalendar later reads as the reminder being removed.
     */
    override fun viewDelete(view: View, bean: RichDetailBean?) {
        bean?.moreType?.let {
            when (it) {
                ("chains") -> {
                    XPopup.Builder(this)
                        .asConfirm("", "确定要删除吗？") {
                            mPresenter.opChainsDelete(bean.content.toString(), view)
                        }
                        .show()
                }
                ("vote") -> {
                    XPopup.Builder(this)
                        .asConfirm("", "确定要删除吗？") {
                            mPresenter.opVoteDelete(bean.content.toString(), view)
                        }
                        .show()
                }
                ("table") -> {
                    XPopup.Builder(this)
                        .asConfirm("", "确定要删除吗？") {
                            mPresenter.opTableDelete(bean.content.toString(), view)
                        }
                        .show()
                }
                ("scoring") -> {
                    XPopup.Builder(this)
                        .asConfirm("", "确定要删除吗？") {
                            deleteViewSuccess(view)
                            scoringCount--
                        }
                        .show()
                }
                ("remind") -> {
                    XPopup.Builder(this)
                        .asConfirm("", "确定要删除吗？") {
                            // true makes deleteViewSuccess recompute associateProject1, since the
                            // reminder was one of the blocks that set it.
                            deleteViewSuccess(view, true)
                            remindCount--
                            newRemindTime = ""
                        }
                        .show()
                }
                ("groupBuy1") -> {
                    // The group-buy block is removed without a confirmation dialog, and mallCount
                    // goes back down so a new group buy can be created.
                    deleteViewSuccess(view, false)
                    mallCount--
                }
                ("file") -> {
                    XPopup.Builder(this)
                        .asConfirm("", "确定要删除吗？") {
                            deleteViewSuccess(view, false)
                        }
                        .show()
                }
                ("live") -> {
                    XPopup.Builder(this)
                        .asConfirm("", "确定要删除吗？") {
                            deleteViewSuccess(view, false)
                        }
                        .show()
                }
                ("conference") -> {
                    XPopup.Builder(this)
                        .asConfirm("", "确定要删除吗？") {
                            deleteViewSuccess(view, false)
                        }
                        .show()
                }
                ("flowPath") -> {
                    XPopup.Builder(this)
                        .asConfirm("", "确定要删除吗？") {
                            rich_layout.deleteView(view)
                        }
                        .show()
                }
                ("sign_in") -> {
                    XPopup.Builder(this)
                        .asConfirm("", "确定要删除吗？") {
                            rich_layout.deleteView(view)
                        }
                        .show()
                }
                else -> {}
            }
        }
    }

    /**
     * Removes the block view. Only when isNotMall is true is associateProject1 recomputed first;
     * null and false skip the check.
     */
    override fun deleteViewSuccess(view: View, isNotMall: Boolean?) {
        if (isNotMall == true) {
            deleteProjectCheck()
        }
        rich_layout.deleteView(view)
    }

    /**
     * Recomputes associateProject1 from current state. It becomes true if reminded or indicated
     * users are chosen, or if any editor block passes checkSomeRichMore; otherwise it becomes
     * false, which lets project linking open again.
     */
    fun deleteProjectCheck() {
        var flag = false
        if (goWhoBeanList.size > 0 || chuLiRenBeanList.size > 0) {
            flag = true
        }
        for (item in rich_layout.getRichesData()) {
            if (checkSomeRichMore(item)) {
                flag = true
                break
            }
        }
        associateProject1 = flag
    }

    /**
     * Splits quick replies by value7 into two groups, 1 and 2; other values are dropped. If both
     * groups end up empty, it only shows a toast. Otherwise it toggles the panel, and when opening
     * it hides the keyboard and waits 200 ms so the panel does not appear under the closing
     * keyboard.
     */
    override fun getConvenientReplySuccess(list: List<GktyOpQuickReplyResult>) {
        val noMoveList = arrayListOf<GktyOpQuickReplyResult>()
        val goProjectList = arrayListOf<GktyOpQuickReplyResult>()
        list.forEach {
            if (it.value7 == 1) {
                noMoveList.add(it)
            } else if (it.value7 == 2) {
                goProjectList.add(it)
            }
        }
        if (noMoveList.isEmpty() && goProjectList.isEmpty()) {
            showToast("数据异常，请重试")
            return
        }
        rich_bar.setQuickReplyList(noMoveList, goProjectList)
        if (rich_bar.getQuickReplyLayoutShown())
            rich_bar.hideQuickReplyLayout()
        else {
            rich_layout.hideKeyboard()
            rich_bar.postDelayed({ rich_bar.showQuickReplyLayout() }, 200)
        }

    }

    /**
     * The module's function list arrives only on the first "more" tap. The list is handed to the
     * toolbar, which records it as initialized, and the panel then toggles with the same 200 ms
     * delay after hiding the keyboard.
     */
    override fun getModuleDetailSuccess(data: GktyModuleDetailResult) {
        rich_bar.setVpDataList(data.appletTypes, data.appletPowers)

        if (rich_bar.getFuncLayoutShown()) {
            rich_bar.hideFuncLayout()
        } else {
            rich_layout.hideKeyboard()
            rich_bar.postDelayed({ rich_bar.showFuncLayout() }, 200)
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
            this,
            url,
            fileName,
            fileSize,
            fileType,
            fileSubType
        )
    }

    /**
     * In create mode, opens the goods selection web page with the ids of goods already in the
     * group-buy block. For example, ids a and b give "a,b," and then "a,b" after the trailing
     * comma is cut. The selection comes back as an RxBus event of type 35.
     */
    override fun addGood() {
        if (mPresenter.isCreate) {
            val list = rich_layout.getMallDataList()
            var ids: String = ""
            list?.forEach {
                ids += it.id + ","
            }
            ids = if (ids.isNotEmpty()) {
                ids.substring(0, ids.length - 1)
            } else ""

            val bundle = Bundle()
            val url = String.format(
                "https://shop.example/#/pages/goods/goods_selection/index?source=%d&searchRange=%d&showGroup=%d&userDiscount=%d&hasSelectGoods=%S",
                mPresenter.projectType, 0, 1, 0, ids
            )
            bundle.putString("web_url", url)
            SkipRouterUtil.skipGreen("/mine/web/main", bundle)
        }
    }

    /**
     * Stops any playing audio clip; called before most other actions so playback does not continue
     * behind a new screen or popup.
     */
    fun otherClick() {
        GkAudioPlayManager.getInstance().stopPlay()
    }

    /**
     * Records audio through the shared recorder anchored on the toolbar container, with a limit of
     * 120. A successful upload hands the local path and duration to the presenter, which reports
     * back through audioSuccess. Start and failure callbacks do nothing.
     */
    private fun doAudioRecord() {
        GkAudioRecordManager.getInstance().startRecordCommon(
            con_rich_bar, 120, false, true,
            object : GkAudioRecordManager.IGkAudioRecordListener {
                override fun onUploadSuccess(localPath: String, during: Int) {
                    mPresenter.uploadAudio(localPath, during)
                }

                override fun onUploadFail(errorCode: RceErrorCode) {
                }

                override fun onUploadStart() {
                }
            })
    }

    /**
     * Detail loaded. If it has content, the form is filled from it. If it has none, create mode
     * falls back to the saved draft or an empty editor, while edit mode shows the retry dialog
     * through initFail.
     */
    override fun initSuccess(data: GktyOpeDetailBean) {
        if (data.contentList != null && (data.contentList?.size ?: 0 > 0)) {
            setDetailDate(data)
        } else {
            if (mPresenter.isCreate) {
                val bean = GktySaveQuesHelper.getQuesList(mPresenter.projectUid)
                if (bean != null) {
                    setCacheDate(bean)
                } else {// 初始化的数据
                    rich_layout.initDataEmpty()
                }
            } else {// 编辑模式没有数据时提示加载失败
                initFail("加载数据失败，请重试")
            }
        }
    }

    /**
     * Restores a saved draft into the form and rebuilds the counters and flags from it. A draft
     * saved under a different module type is ignored, not deleted, and the editor starts empty.
     */
    private fun setCacheDate(bean: GktyQuestSaveBean) {
        if (bean.moduleType != mPresenter.moduleType) {// 缓存的moduleType一致时才使用缓存数据
            rich_layout.initDataEmpty()
            return
        }
        tv_title.setText(bean.title)
        locationName = bean.locationName
        rich_bar.setRegion(locationName)
        oldRemindTime = bean.remindTime
        if (oldRemindTime != null) {
            associateProject1 = true
            remindCount++
        }
        mAuthorityId = bean.mAuthorityId
        if (!bean.mAuthorityName.isNullOrEmpty()) {
            rich_bar.setAuthority(bean.mAuthorityName, 0)
        }
        if (!bean.disallowBeanList.isNullOrEmpty()) {
            associateProject1 = true
            // The lists are cast back to ArrayList because the restored fields replace this
            // activity's own ArrayList properties.
            disallowBeanList =
                bean.disallowBeanList as ArrayList<CommonUserDataBean>

            // When both visibility lists exist, the "who can see" text set below overwrites this
            // one in the toolbar.
            val name = getNameOrIdString(disallowBeanList)
            rich_bar.setAuthority("不给谁看：$name", disallowBeanList.size)
        }
        if (!bean.partBeanList.isNullOrEmpty()) {
            associateProject1 = true
            partBeanList = bean.partBeanList as ArrayList<CommonUserDataBean>
            val name = getNameOrIdString(partBeanList)
            rich_bar.setAuthority("谁可以看：$name", partBeanList.size)
        }
        if (!bean.goWhoBeanList.isNullOrEmpty()) {
            associateProject1 = true
            goWhoBeanList = bean.goWhoBeanList as ArrayList<CommonUserDataBean>
            val name = getNameOrIdString(goWhoBeanList)
            rich_bar.setGoWho(name, goWhoBeanList.size)
        }
        if (!bean.chuLiRenBeanList.isNullOrEmpty()) {
            associateProject1 = true
            chuLiRenBeanList = bean.chuLiRenBeanList as ArrayList<CommonUserDataBean>
            val name = getNameOrIdString(chuLiRenBeanList)
            rich_bar.setChuliren(name, chuLiRenBeanList.size)
        }

        // The link is restored only when both the project id and the project name are present;
        // associateProject then blocks the features that cannot go to several projects.
        bean.projectId?.let {
            if (!it.isNullOrEmpty()) {
                val name = bean.projectName
                if (!name.isNullOrEmpty()) {
                    associateProject = true
                    var array = name.split("，")
                    associateProjectId = bean.projectId.toString()
                    rich_bar.setRelevancyProject(name, array.size)
                }
            }
        }
        label = bean.label
        showLabelList()

        // Group-buy and scoring blocks in the draft are counted before the editor is filled, so
        // the one-per-post limits hold after a restore.
        if (!bean.list.isNullOrEmpty()) {
            bean.list?.forEach {
                if (it.moreType.equals("groupBuy1")) {
                    associateProject1 = true
                    mallCount++
                }
                if (it.moreType.equals("scoring")) {
                    associateProject1 = true
                    scoringCount++
                }
            }
            rich_layout.initData(bean.list as ArrayList<RichDetailBean>, true)
        } else rich_layout.initDataEmpty()
    }

    /**
     * Fills the form from a stored question in edit mode. userRange entries are split by type: 1
     * goes to the remind list, 4 goes to chuLiRenBeanList, and all other types form the visibility
     * list. For example, types [1,2,2,4] give one reminded user, one indicated user, and two
     * visible users with mode 3.
     */
    private fun setDetailDate(bean: GktyOpeDetailBean) {

        tv_title.setText(bean.title)
        bean.locationName?.let {
            if (!it.isNullOrEmpty()) {
                locationName = bean.locationName.toString()
                rich_bar.setRegion(locationName)
            }
        }
        bean.userRange?.let {
            if (!it.isNullOrEmpty()) {
                associateProject1 = true
                var goWho = arrayListOf<CommonUserDataBean>()
                var gksx = arrayListOf<CommonUserDataBean>()
                var disAllow = arrayListOf<CommonUserDataBean>()
                var type = -1
                it.forEach {
                    val model = CommonUserDataBean()
                    model.userUid = it.userUid.toString()
                    model.userNickname = it.userName.toString()
                    if (it.type == 1) {
                        goWho.add(model)
                    } else if (it.type == 4) {
                        disAllow.add(model)
                    } else {
                        type = it.type ?: -1
                        gksx.add(model)
                    }

                }
                goWhoBeanList = goWho
                chuLiRenBeanList = disAllow
                val name = getNameOrIdString(goWhoBeanList)
                rich_bar.setGoWho(name, goWhoBeanList.size)
                val name2 = getNameOrIdString(gksx)
                // Only the type of the last gksx entry decides how gksx is used. Type 2 maps to
                // authority 3 (who can see) and type 3 to authority 4 (hidden from).
                if (type == 2) {
                    mAuthorityId = 3
                    partBeanList = gksx
                    rich_bar.setAuthority("谁可以看：$name2", gksx.size)
                } else if (type == 3) {
                    mAuthorityId = 4
                    disallowBeanList = gksx
                    rich_bar.setAuthority("不给谁看：$name2", gksx.size)
                }
            }
        }
        if (chuLiRenBeanList.isNotEmpty()) {
            associateProject1 = true
            val name2 = getNameOrIdString(chuLiRenBeanList)
            rich_bar.setChuliren(name2, chuLiRenBeanList.size)
        }
        // Scans the content blocks. Group-buy blocks get the question's start and end times, with
        // the continue day set to 0. A reminder block becomes oldRemindTime, built from the
        // block's meetingTime with its title and content trimmed by getSubString just as
        // saveCalendar trims the new ones, so old and new calendar entries are described alike.
        // Labels are restored only when there is content.
        if (bean.contentList != null && bean.contentList!!.size > 0) {
            for (item in bean.contentList!!) {
                if (item.moreType.equals("groupBuy1")) {
                    associateProject1 = true
                    mallCount++
                    groupBuyId = bean.groupBuyId ?: ""
                    item.goodsBean?.groupContinueDay = 0
                    item.goodsBean?.groupStartTime = bean.groupStartTime.toString()
                    item.goodsBean?.groupEndTime = bean.groupEndTime.toString()
                }
                if (item.moreType.equals("remind")) {
                    val mRemindTime = CommonQuesRemindTimeBean()
                    mRemindTime.time = item.meetingTime.toString()
                    mRemindTime.title = getSubString(bean.title)
                    mRemindTime.content = getSubString(
                        GktyQuesRichUtil.getFirstTextContent(bean.contentList)
                    )
                    oldRemindTime = mRemindTime
                    associateProject1 = true
                    remindCount++
                }
                if (item.moreType.equals("scoring")) {
                    associateProject1 = true
                    scoringCount++
                }
            }
            label = bean.label
            showLabelList()
            rich_layout.initData(bean.contentList!!, false)
        } else rich_layout.initDataEmpty()
    }

    /**
     * Shows the retry dialog only if this page is the top activity, judged by the top class name
     * containing this class's simple name. Retry reloads the detail, and cancel goes back.
     */
    override fun initFail(msg: String) {
        val activity = ActivityUtils.getTopActivity()
        val topClass = activity.componentName.className
        if (topClass.contains(GktyQuestPublishActivity::class.java.simpleName))
            showMessageDialog(msg, "重试", "取消", {
                mPresenter.getOpeDetail()
            }) {
                onBackPressed()
            }
    }

    /**
     * Publishes a single quick reply at once. It carries no title, visibility mode 1, the module
     * type, and the branch uid when there is one; the true argument marks the request as a quick
     * reply.
     */
    private fun quickSubmit(richList: ArrayList<RichDetailBean>) {
        val data = HashMap<String, Any?>()
        data.clear()
        if (mPresenter.projectUid.isNullOrEmpty()) {
            showToast("数据异常，请重试")
            return
        }
        data["projectUid"] = mPresenter.projectUid
        data["textList"] = richList
        data["seeType"] = 1
        data["moduleType"] = mPresenter.moduleType
        if (!mPresenter.branchUid.isNullOrEmpty())
            data["branchUid"] = mPresenter.branchUid
        mPresenter.postQuestionSubmit(data, true)
    }

    /**
     * Update path for an existing question. It needs quesUid. The title may not be empty if a
     * group buy is present or a branch uid is set, and the editor must hold at least one block.
     * Each failed check shows a toast and sends nothing.
     */
    private fun updateSubmitPreCheck() {
        val data = HashMap<String, Any?>()
        data.clear()
        if (mPresenter.quesUid.isNullOrEmpty()) {
            showToast("数据异常，请重试")
            return
        }
        data["requestUid"] = mPresenter.quesUid
        val title: String = tv_title.text.toString()
        if (rich_layout.judgmentMall()) {
            if (title.isEmpty()) {
                showToast("团购标题不允许为空")
                return
            }
        }
        if (!mPresenter.branchUid.isNullOrEmpty()) {
            if (title.isEmpty()) {
                showToast("标题不允许为空")
                return
            }
        }
        data["title"] = title
        val richList = rich_layout.getRichesData()
        if (richList.isNullOrEmpty()) {
            showToast("内容为空，无法发布")
            return
        }
        data["seeType"] = mAuthorityId
        // Mode 4 sends the hidden-from uids and any other mode sends the who-can-see uids. Unlike
        // the create path, the key is left out when the result is empty.
        val seeUserUids = getNameOrIdString(if (mAuthorityId == 4) disallowBeanList else partBeanList, 1)
        if (seeUserUids.isNotEmpty()) {
            data["seeUserUids"] = seeUserUids
        }

        val goods = getNameOrIdString(goWhoBeanList, 1)
        if (goods.isNotEmpty())
            data["remindUserUids"] = goods
        data["indicateUserUids"] = getNameOrIdString(chuLiRenBeanList, 1)
        data["textList"] = rich_layout.getRichesData()

        if (!newRemindTime.isNullOrEmpty())
            data["remindTime"] = newRemindTime
        // When several group-buy blocks exist, the goods bean of the last one wins. Without start
        // and end times, a fixed duration of 7 days is sent; otherwise each time present is sent.
        // loopStatus is 1 only if a loop end time is set.
        if (mallCount > 0) {
            var richBean: RichGoodBean? = null

            rich_layout.getRichesData().forEach {
                if (it.moreType.equals("groupBuy1")) {
                    if (it.goodsBean != null) {
                        richBean = it.goodsBean
                    }
                }
            }

            val startTimeStr = richBean?.groupStartTime
            val endTimeStr = richBean?.groupEndTime

            if (startTimeStr.isNullOrEmpty() && endTimeStr.isNullOrEmpty())
                data["groupContinueDay"] = 7
            else {
                startTimeStr?.let {
                    data["groupStartTimestr"] = richBean?.groupStartTime
                }
                endTimeStr?.let {
                    data["groupEndTimestr"] = richBean?.groupEndTime
                }
            }

            richBean?.groupSize?.let {
                data["groupSize"] = richBean?.groupSize
            }

            if (!richBean?.loopEndTime.isNullOrEmpty()) {
                data["loopStatus"] = 1
                data["loopEndTimestr"] = richBean?.loopEndTime
            } else {
                data["loopStatus"] = 0
            }

            data["groupBuyId"] = groupBuyId
        }
        var labelStr: String = ""
        labelAdapter.data.forEach {
            if (it.isSelected) {
                labelStr = it.label.toString()
            }
        }
        data["label"] = labelStr
        // Group-buy posts go to the mall endpoint; everything else goes to the normal update.
        if (mallCount > 0) {
            mPresenter.postMallQuestionSubmit(data)
        } else {
            mPresenter.putQuesUpdateSubmit(data)
        }

    }

    /**
     * 发布请求
     */
    private fun submitPreCheck() {
        // Create path. It checks the project uid, the title and non-empty content in the same
        // order as the update path, then builds the full request map. With one linked project,
        // projectUid becomes "p1,p2"; with several, "p1,p2,p3", so the post reaches all of them.
        val data = HashMap<String, Any?>()
        data.clear()

        if (mPresenter.projectUid.isNullOrEmpty()) {
            showToast("数据异常，请重试")
            return
        }
        if (associateProjectId.isEmpty())
            data["projectUid"] = mPresenter.projectUid
        else
            data["projectUid"] = "${mPresenter.projectUid},$associateProjectId"
        val title: String = tv_title.text.toString()
        if (rich_layout.judgmentMall()) {// 带有商品的选项
            if (title.isEmpty()) {
                showToast("团购标题不允许为空")
                return
            }
        }
        if (!mPresenter.branchUid.isNullOrEmpty()) {
            if (title.isEmpty()) {
                showToast("标题不允许为空")
                return
            }
        }
        data["title"] = title
        val richList = rich_layout.getRichesData()
        if (richList.isNullOrEmpty()) {
            showToast("内容为空，无法发布")
            return
        }
        data["textList"] = rich_layout.getRichesData()
        data["seeType"] = mAuthorityId
        // The uids follow mAuthorityId: mode 4 sends disallowBeanList, any other mode sends
        // partBeanList, and an empty list gives an empty string.
        data["seeUserUids"] = if (mAuthorityId == 4) {
            getNameOrIdString(disallowBeanList, 1)
        } else {
            getNameOrIdString(partBeanList, 1)
        }
        data["locationName"] = locationName
        data["source"] = 1

        data["indicateUserUids"] = getNameOrIdString(chuLiRenBeanList, 1)
        var goods = getNameOrIdString(goWhoBeanList, 1)
        if (goods.isNotEmpty())
            data["remindUserUids"] = goods

        // Collects the ids of every good from the group-buy blocks; goods a and b give "a,b" after
        // the trailing comma is cut. Group-buy parameters are added only when at least one id was
        // found, but the mall endpoint below is chosen whenever mallCount is above zero.
        if (mallCount > 0) {//商品
            var goojson: String = ""
            var richBean: RichGoodBean? = null
            rich_layout.getRichesData().forEach {
                if (it.moreType.equals("groupBuy1")) {
                    if (it.goodsBean != null) {
                        richBean = it.goodsBean
                        val list = it.goodsBean?.goodsList
                        if (!list.isNullOrEmpty()) {
                            for (item in list) {
                                goojson = goojson + item.id + ","
                            }
                        }
                    }
                }
            }
            goojson = if (goojson.length > 1) {
                goojson.substring(0, goojson.length - 1)
            } else ""

            if (goojson.isNotEmpty()) {
                data["bussType"] = mPresenter.projectType
                data["productIds"] = goojson

                val startTimeStr = richBean?.groupStartTime
                val endTimeStr = richBean?.groupEndTime

                if (startTimeStr.isNullOrEmpty() && endTimeStr.isNullOrEmpty())
                    data["groupContinueDay"] = 7//团购持续时间
                else {
                    startTimeStr?.let {
                        data["groupStartTimestr"] = richBean?.groupStartTime
                    }
                    endTimeStr?.let {
                        data["groupEndTimestr"] = richBean?.groupEndTime
                    }
                }

                richBean?.groupSize?.let {
                    data["groupSize"] = richBean?.groupSize//成团人数
                }

                if (!richBean?.loopEndTime.isNullOrEmpty()) {
                    data["loopStatus"] = 1//是否循环团
                    data["loopEndTimestr"] = richBean?.loopEndTime//循环结束时间
                } else {
                    data["loopStatus"] = 0//是否循环团
                }
            }
        }
        if (!newRemindTime.isNullOrEmpty()) {
            data["remindTime"] = newRemindTime
        }

        data["moduleType"] = mPresenter.moduleType//模块类型
        var labelStr: String = ""
        labelAdapter.data.forEach {
            if (it.isSelected) {
                labelStr = it.label.toString()
            }
        }
        data["label"] = labelStr
        if (!mPresenter.branchUid.isNullOrEmpty())
            data["branchUid"] = mPresenter.branchUid//分支uid

        if (mallCount > 0) {
            mPresenter.postMallQuestionSubmit(data)
        } else {
            mPresenter.postQuestionSubmit(data, false)
        }
    }

    /**
     * Publishing succeeded. The flag decides whether closePage later keeps the draft, and the
     * calendar sync runs before the page closes.
     */
    override fun postQuestionSubmitSuccess(a: Boolean) {
        isQuickReply = a
        saveCalendar()
    }


    /**
     * Trims the text and keeps at most its first 30 characters; a 45-character title gives its
     * first 30, and null or blank input gives "". Used for calendar titles and descriptions.
     */
    private fun getSubString(s: String?): String {
        var titl = s?.trim()
        if (titl.isNullOrEmpty()) {
            return ""
        }
        if (titl.length > 30) {
            titl = titl.substring(0, 30)
        }
        return titl
    }

    /**
     * The title and the first text block, both shortened by getSubString, become the calendar
     * entry's title and description. Times are parsed with the pattern "yyyy/MM/dd HH:mm".
     */
    private fun saveCalendar() {
        val title = getSubString(tv_title.text.toString())
        val contentText = getSubString(
            GktyQuesRichUtil.getFirstTextContent(rich_layout.getRichesData())
        )
        // If a reminder time existed before, the calendar entry is updated when a new time is set
        // and deleted when the reminder was removed. Otherwise an entry is created only for a new time. When
        // there is no time at all, the page closes directly.
        if (oldRemindTime != null) {
            if (!oldRemindTime?.time.isNullOrEmpty()) {
                if (!newRemindTime.isNullOrBlank()) {
                    updateCalendar(
                        oldRemindTime?.title,
                        oldRemindTime?.content,
                        DateUtils.formatTimeStringToMillis(oldRemindTime?.time, "yyyy/MM/dd HH:mm"),
                        title,
                        contentText,
                        DateUtils.formatTimeStringToMillis(newRemindTime, "yyyy/MM/dd HH:mm")
                    )
                } else if (remindCount > 0) {
                    closePage()
                } else {
                    deleteCalendar(
                        oldRemindTime?.title,
                        oldRemindTime?.content,
                        DateUtils.formatTimeStringToMillis(oldRemindTime?.time, "yyyy/MM/dd HH:mm")
                    )
                }
                return
            }
        }
        if (!newRemindTime.isNullOrBlank()) {
            setCalendar(
                title,
                contentText,
                DateUtils.formatTimeStringToMillis(newRemindTime, "yyyy/MM/dd HH:mm")
            )
        } else closePage()
    }

    /**
     * Asks for calendar read and write permission. If granted, the delete task runs on a new
     * background thread; if denied, the page closes without touching the calendar.
     */
    private fun deleteCalendar(title: String?, description: String?, remindDt: Long?) {
        checkAndRequestPermission(this, {
            thread {
                deleteCalendarTask(remindDt, title, description)
            }
        }, {
            closePage()
        }, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
    }

    /**
     * Same permission flow as deleteCalendar. The old title, description and time are passed with
     * the new ones to the update task on a background thread; a denied permission closes the page.
     */
    private fun updateCalendar(
        oldTitle: String?,
        oldDescription: String?,
        oldRemindDt: Long?,
        newTitle: String?,
        newDescription: String?,
        newRemindDt: Long?
    ) {
        checkAndRequestPermission(this, {
            thread {
                updateCalendarTask(
                    oldRemindDt,
                    newRemindDt,
                    oldTitle,
                    oldDescription,
                    newTitle,
                    newDescription
                )
            }
        }, {
            closePage()
        }, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
    }


    /**
     * Creates a calendar entry on a background thread once calendar permission is granted; a
     * denied permission closes the page at once.
     */
    private fun setCalendar(title: String?, content: String?, time: Long?) {
        checkAndRequestPermission(this, {
            thread {
                setCalendarTask(time, title, content)
            }
        }, {
            closePage()
        }, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
    }

    /**
     * Presenter callback after an audio upload; the clip is appended to the editor as an audio
     * block.
     */
    override fun audioSuccess(localUrl: String, content: String, during: Int) {
        rich_layout.addAudioView(
            getRichAudioBean(localUrl, content, during)
        )
    }

    /**
     * Presenter callback after an image upload; only the local and remote urls go into the block,
     * the size arguments are not used.
     */
    override fun imgSuccess(width: Int, height: Int, localUrl: String?, content: String) {
        rich_layout.addImgView(
            getRichImgBean(localUrl, content)
        )
    }


    /**
     * Presenter callback after a video upload; the local path, remote url, cover and duration form
     * one video block.
     */
    override fun videoSuccess(
        localVideoUrl: String?,
        remoteVideoUrl: String,
        remoteCoverUrl: String?,
        during: Int
    ) {
        rich_layout.addVideoView(
            getRichVideoBean(localVideoUrl, remoteVideoUrl, remoteCoverUrl, during)
        )
    }

    /**
     * Turns each picked file into a file block. It stops at the first file without a url, so with
     * three files where the second has no url, only the first is added and a toast is shown.
     */
    private fun fileSuccess() {
        if (haveSelectedFiles.size > 0) {
            for (i in haveSelectedFiles) {
                if (i.url.isNullOrEmpty()) {
                    showToast("数据异常，请重试")
                    return
                }
                rich_layout.addMoreView(
                    getRichFileBeanBy(
                        i.name,
                        i.url.toString(),
                        i.size,
                        i.type.toString(),
                        i.subType.toString()
                    )
                )
            }
        }
    }

    /**
     * Adds an extension or meeting-style block. url carries the item's id and must not be empty.
     * Any such block also sets associateProject1, which blocks project linking.
     */
    private fun moreSuccess(
        moreType: String,
        desc: String,
        url: String?,
        title: String,
        meetingTime: String? = "",
        meetingIntroduction: String? = "",
        logoUrl: String? = ""
    ) {
        if (url.isNullOrEmpty()) {
            showToast("数据异常，请重试")
            return
        }
        associateProject1 = true
        rich_layout.addMoreView(
            getRichMoreBeanBy(moreType, desc, url, title,
                meetingTime, meetingIntroduction, logoUrl)
        )
    }

    override fun showToast(msg: String) {
        MyToastUtil.show(msg)
    }

    /**
     * Only the first picked item decides the path. A video uploads just that item, with its
     * duration converted from milliseconds to whole seconds (12500 gives 12). Otherwise the whole
     * list is uploaded as images.
     */
    override fun onResult(result: MutableList<LocalMedia>?) {
        if (result != null && result.size > 0) {
            result[0].let {
                if (MyMediaSelector.getInstance().isVideo(it)) {
                    mPresenter.uploadVideo(
                        it.path, MyMediaSelector.getInstance().getImagePath(it), (it.duration / 1000).toInt()
                    )
                } else {
                    mPresenter.uploadImg(result)
                }
            }
        }
    }

    override fun onCancel() {
    }

    /**
     * 多媒体选择
     */
    private fun showMediaSelectPop() {
        // Chooser options: 1 records video with a limit of 300, 2 takes a photo, 3 picks up to 9
        // images from the album, and 4 runs the album picker with 2 and 300. Photo and album
        // results come back through onResult, and recorded video through onActivityResult.
        val confirmPopupView = RichMediaBottomPop1(this) {
            when (it) {
                1 -> {
                    GkMediaCore.doVideoRecorder(this, 300)
                }
                2 -> {
                    GkMediaCore.doPhotoCamera(this, this)
                }
                3 -> {
                    GkMediaCore.doAlbumCountSelect(this, 9, this)
                }
                4 -> {
                    GkMediaCore.doAlbumSelect(this, 2, 300, this)
                }
            }
        }
        mMediaPopView ?: let {
            mMediaPopView = XPopup.Builder(this).setPopupCallback(object : SimpleCallback() {})
                .asCustom(confirmPopupView)
        }
        mMediaPopView?.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results with RESULT_OK and data are handled; cancelled pickers leave all state as
        // it was.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // The location is stored as "province·poi" and shown in the toolbar region slot.
            if (requestCode == REQUEST_MAP) {//地图
                val poi = data.getStringExtra("poi") ?: ""
                val mProvince = data.getStringExtra("mProvince") ?: ""
                mCityCode = data.getStringExtra("mCityCode") ?: ""
                locationName = mProvince + "·" + poi
                if (!locationName.isNullOrEmpty()) {
                    rich_bar.setRegion(locationName)
                } else rich_bar.setRegion("")

            } else if (requestCode == REQUEST_AT_DISALLOW) {//不给谁看
                // The people pickers fill the existing lists in place, with clear and addAll,
                // instead of replacing them. The same list objects are also handed to later
                // pickers as their current selection.
                val list =
                    data.getSerializableExtra("dataList") as ArrayList<CommonUserDataBean>
                disallowBeanList.clear()
                if (!list.isEmpty()) {
                    disallowBeanList.addAll(list)
                }
                val name = getNameOrIdString(disallowBeanList)
                if (name.isNotEmpty()) {
                    associateProject1 = true
                    rich_bar.setAuthority("不给谁看：$name", disallowBeanList.size)
                } else rich_bar.setAuthority("", 0)

            } else if (requestCode == REQUEST_AT_PARK) {//谁可以看
                val list =
                    data.getSerializableExtra("dataList") as ArrayList<CommonUserDataBean>
                partBeanList.clear()
                if (!list.isEmpty()) {
                    partBeanList.addAll(list)
                }
                val name = getNameOrIdString(partBeanList)
                if (name.isNotEmpty()) {
                    associateProject1 = true
                    rich_bar.setAuthority("谁可以看：$name", partBeanList.size)
                } else rich_bar.setAuthority("", 0)
            } else if (requestCode == REQUEST_SELECT_GO_WHO) {
                val list =
                    data.getSerializableExtra("dataList") as ArrayList<CommonUserDataBean>
                goWhoBeanList.clear()
                if (!list.isEmpty()) {
                    goWhoBeanList.addAll(list)
                }
                val name = getNameOrIdString(goWhoBeanList)
                if (name.isNotEmpty()) {
                    rich_bar.setGoWho(name, goWhoBeanList.size)
                } else rich_bar.setGoWho("", 0)
            } else if (requestCode == REQUEST_SELECT_CHULIREN) {//处理人
                val list =
                    data.getSerializableExtra("dataList") as ArrayList<CommonUserDataBean>
                chuLiRenBeanList.clear()
                if (!list.isEmpty()) {
                    chuLiRenBeanList.addAll(list)
                }
                val name = getNameOrIdString(chuLiRenBeanList)
                if (name.isNotEmpty()) {
                    associateProject1 = true
                    rich_bar.setChuliren(name, chuLiRenBeanList.size)
                } else rich_bar.setChuliren("", 0)
            } else if (requestCode == REQUEST_SELECT_FILE_TAG) {
                // The file picker returns the whole selection, which replaces the cached list
                // before blocks are added.
                haveSelectedFiles.clear()
                data.getSerializableExtra("haveSelectedFiles").apply {
                    this@GktyQuestPublishActivity.haveSelectedFiles =
                        this as ArrayList<GkywFilesDetail>
                }
                fileSuccess()
            } else if (requestCode == GkMediaCore.GK_REQUEST_CODE_VIDEO) {
                val during = data.getIntExtra("recordSightTime", 0)
                val path = data.getStringExtra("recordSightUrl")
                // The recorded file's path is used both as the video and as its cover.
                mPresenter.uploadVideo(path, path, during)
            } else if (requestCode == REQUEST_CREATE_CONFERENCE) {
                val id = data.getStringExtra("conventionId") ?: ""//会议id
                val name = data.getStringExtra("conventionName") ?: ""//会议名称
                val time = data.getStringExtra("meetingTime") ?: ""//会议段时间
                val address = data.getStringExtra("signAddress") ?: ""//会议地址
                val desc = data.getStringExtra("meetingIntroduction") ?: ""//会议描述
                val mySignState = data.getStringExtra("state") ?: ""//哪个行为
                // A new meeting adds a block; an edited meeting, with isCreate false, replaces the
                // existing block through getUpdateMoreView. A missing meeting id shows a toast
                // instead.
                val isCreate = data.getBooleanExtra("isCreate", true)
                if (id.isEmpty()) {
                    showToast("数据异常，请重试")
                    return
                }
                if (isCreate) {
                    rich_layout.addMoreView(
                        getRichConferenceBeanBy(
                            name, id, mySignState, time, address, desc
                        )
                    )
                } else {
                    rich_layout.getUpdateMoreView(
                        getRichConferenceBeanBy(
                            name, id, mySignState, time, address, desc
                        )
                    )
                }
            } else if (requestCode == 1001) {//反向选择项目
                var datas =
                    data.getSerializableExtra("select_project_uid") as ArrayList<GktyPrejectResultBean>
                if (!datas.isEmpty()) {
                    associateProject = true
                    var projectName: String = ""
                    var projectUid: String = ""
                    datas.forEach {
                        projectName = projectName + it.projectName + ","
                        projectUid = projectUid + it.projectUid + ","
                    }
                    if (projectName.length > 0)
                        projectName = projectName.substring(0, projectName.length - 1)
                    if (projectUid.length > 0)
                        associateProjectId = projectUid.substring(0, projectUid.length - 1)
                    rich_bar.setRelevancyProject(projectName, datas.size)
                }
            } else if (requestCode == REQUEST_CREATE_LIVE) {//直播
                // The live status code becomes the label shown on the block; unknown codes leave
                // it empty. As with meetings, isCreate chooses between adding a block and updating
                // the existing one.
                var state = ""
                val liveSettingEntity = data.getSerializableExtra("live_setting") as? LiveSettingBean
                val isCreate = data.getBooleanExtra("isCreate", true)
                liveSettingEntity?.let {
                    when (liveSettingEntity.liveStatus) {
                        1 -> {
                            state = "直播中"
                        }
                        2 -> {
                            state = "暂停"
                        }
                        3 -> {
                            state = "预告"
                        }
                        4 -> {
                            state = "已结束"
                        }
                        5 -> {
                            state = "已删除"
                        }
                        else -> {
                        }
                    }
                    if (liveSettingEntity.id.isNullOrEmpty()) {
                        showToast("数据异常，请重试")
                        return
                    }
                    if (isCreate) {
                        rich_layout.addMoreView(
                            getRichLiveBeanBy(
                                liveSettingEntity.title.toString(),
                                liveSettingEntity.id.toString(),
                                state,
                                liveSettingEntity.liveCover
                            )
                        )
                    } else {
                        rich_layout.getUpdateMoreView(
                            getRichLiveBeanBy(
                                liveSettingEntity.title.toString(),
                                liveSettingEntity.id.toString(),
                                state,
                                liveSettingEntity.liveCover
                            )
                        )
                    }

                }
            }
        }
    }

    /**
     * @param type=0是获取显示人的名称 否则获取uid
     */
    private fun getNameOrIdString(
        list: ArrayList<CommonUserDataBean>,
        type: Int? = 0
    ): String {
        // Joins users with commas. type 0 uses nicknames and any other value, null included, uses
        // uids. For users (nickname A, uid 1) and (nickname B, uid 2), type 0 gives "A,B" and type
        // 1 gives "1,2"; an empty list gives "".
        if (list.size <= 0) {
            return ""
        }
        var name: String = ""
        list.forEach {
            when (type) {
                0 -> {
                    name += it.userNickname + ","
                }
                else -> {
                    name += it.userUid + ","
                }
            }
        }
        if (name.length > 0)
            name = name.substring(0, name.length - 1)
        return name
    }


    /**
     * Handles toolbar slot actions. Quick reply, indicated users, visibility and reminded users
     * are refused in edit mode and while other projects are linked. The "_clear" actions reset the
     * matching state, and the people and visibility clears also recompute associateProject1.
     */
    override fun functionClick(type: String) {
        when (type) {
            ("rich_quick_reply") -> {
                if (!mPresenter.isCreate) {
                    showToast(resources.getString(R.string.gkty_no_can_edit))
                    return
                }
                if (associateProject) {
                    showToast(
                        mPresenter.getTranStr("该功能不支持发布至多个${GktyConstants.TRAN_TXT_TAG}！")
                    )
                    return
                }
                otherClick()
                rich_bar.let {
                    if (it.getQuickReplyLayoutShown())
                        it.hideQuickReplyLayout()
                    else {
                        // The quick reply list is fetched once through the presenter;
                        // getConvenientReplySuccess then opens the panel, and later taps only
                        // toggle it.
                        if (!it.getMQRDataInitialized()) {
                            mPresenter.getConvenientReply()
                        } else {
                            rich_layout.hideKeyboard()
                            rich_bar.postDelayed({ rich_bar.showQuickReplyLayout() }, 200)
                        }
                    }
                }

            }
            ("rich_chuliren_clear") -> {
                chuLiRenBeanList.clear()
                deleteProjectCheck()
            }
            ("rich_chuliren") -> {
                if (!mPresenter.isCreate) {
                    showToast(resources.getString(R.string.gkty_no_can_edit))
                    return
                }
                if (associateProject) {
                    showToast(
                        mPresenter.getTranStr("该功能不支持发布至多个${GktyConstants.TRAN_TXT_TAG}！")
                    )
                    return
                }
                otherClick()

                hideSoftInputFromWindow(this)
                val mBundle = Bundle()
                mBundle.putString("key_project_uid", mPresenter.projectUid)
                mBundle.putSerializable("key_old_bean", chuLiRenBeanList)
                SkipRouterUtil.skip(
                    "/gkty/contact",
                    mBundle,
                    this,
                    REQUEST_SELECT_CHULIREN
                )
            }

            ("region_clear") -> {
                XPopup.Builder(this)
                    .asConfirm("", "确定要删除吗？") {
                        rich_bar.setRegion("")
                        locationName = ""
                    }
                    .show()

            }
            ("rich_relevancy_project_clear") -> {//关联项目
                // Unlinking projects re-enables the features that associateProject blocked.
                associateProjectId = ""
                associateProject = false
            }
            ("rich_more") -> {
                otherClick()
                rich_bar.let {
                    if (it.getFuncLayoutShown())
                        it.hideFuncLayout()
                    else {
                        // The module's function list is fetched once; getModuleDetailSuccess then
                        // opens the panel, and later taps toggle it directly.
                        if (!it.getMVpDataInitialized()) {
                            mPresenter.getModuleDetail(mPresenter.moduleType)
                        } else {
                            rich_layout.hideKeyboard()
                            rich_bar.postDelayed({ rich_bar.showFuncLayout() }, 200)
                        }
                    }
                }

            }
            ("rich_authority") -> {//谁可以看
                if (!mPresenter.isCreate) {
                    showToast(resources.getString(R.string.gkty_no_can_edit))
                    return
                }
                if (associateProject) {
                    showToast(
                        mPresenter.getTranStr("该功能不支持发布至多个${GktyConstants.TRAN_TXT_TAG}！")
                    )
                    return
                }
                otherClick()
                // The popup starts from the list that belongs to the current mode: hidden-from
                // users in mode 4, allowed users otherwise.
                var list = partBeanList
                if (mAuthorityId == 4) {
                    list = disallowBeanList
                }

                // The popup returns the chosen mode and its display name. Mode 3 clears the hidden
                // list and then goes through the part popup to the contact picker. Mode 4 clears
                // the allowed list and opens the picker directly. Mode 5 opens project linking
                // unless associateProject1 is set.
                showPersScorePop(mAuthorityId, list) { id, name ->
                    rich_bar.setAuthority(name, 0)
                    mAuthorityId = id
                    when (id) {
                        1, 2 -> {
                            partBeanList.clear()
                            disallowBeanList.clear()
                        }
                        (3) -> {
                            disallowBeanList.clear()
                            showPersPartPop(
                                mAuthorityId,
                                partBeanList
                            ) { _, _ ->
                                hideSoftInputFromWindow(this)
                                GktyContactActivity.launch(
                                    this,
                                    mPresenter.projectUid,
                                    REQUEST_AT_PARK,
                                    partBeanList
                                )
                            }
                        }
                        (4) -> {
                            partBeanList.clear()
                            hideSoftInputFromWindow(this)
                            GktyContactActivity.launch(
                                this,
                                mPresenter.projectUid,
                                REQUEST_AT_DISALLOW,
                                disallowBeanList
                            )
                        }
                        (5) -> {
                            if (!associateProject1) {
                                GktyProjectRelationActivity.launchForResult(
                                    this,
                                    mPresenter.projectUid,
                                    mPresenter.projectType
                                )
                            } else {
                                showToast(
                                    mPresenter.getTranStr("某些功能不支持发布至多个${GktyConstants.TRAN_TXT_TAG}")
                                )
                            }
                        }
                    }
                }
            }
            ("rich_relevancy_project") -> {//关联项目
                if (!associateProject1) {
                    GktyProjectRelationActivity.launchForResult(
                        this,
                        mPresenter.projectUid,
                        mPresenter.projectType
                    )
                } else {
                    showToast(
                        mPresenter.getTranStr("某些功能不支持发布至多个${GktyConstants.TRAN_TXT_TAG}")
                    )
                }
            }
            ("rich_authority_clear") -> {//谁可以看
                // Returns visibility to the default mode 1 and empties both lists.
                deleteProjectCheck()
                mAuthorityId = 1
                partBeanList.clear()
                disallowBeanList.clear()
            }
            ("rich_go_who") -> {
                if (!mPresenter.isCreate) {
                    showToast(resources.getString(R.string.gkty_no_can_edit))
                    return
                }
                if (associateProject) {
                    showToast(
                        mPresenter.getTranStr("该功能不支持发布至多个${GktyConstants.TRAN_TXT_TAG}！")
                    )
                    return
                }
                otherClick()
                hideSoftInputFromWindow(this)
                val mBundle = Bundle()
                mBundle.putString("key_project_uid", mPresenter.projectUid)
                mBundle.putSerializable("key_old_bean", goWhoBeanList)
                SkipRouterUtil.skip(
                    "/gkty/contact",
                    mBundle,
                    this,
                    REQUEST_SELECT_GO_WHO
                )
            }
            ("rich_go_who_clear") -> {
                goWhoBeanList.clear()
                deleteProjectCheck()
            }
        }
    }

    /**
     * Handles the function panel. Group buy, file, region and the extension types have their own
     * guards: create mode only, a single group buy, scoring and reminder limited to one, and no
     * extension while projects are linked. Created extensions come back as RxBus type 32 events.
     */
    override fun functionRichBarClick(type: String) {
        when (type) {
            ("groupBuy1") -> {
                val num = 0
                if (mPresenter.isCreate) {
                    if (mallCount == 0) {
                        rich_bar.hideFuncLayout()
                        hideSoftInputFromWindow(this)
                        val bundle = Bundle()
                        // Opens the goods selection page with an empty preselection; the chosen
                        // goods come back as an RxBus event of type 35 and create the group-buy
                        // block.
                        val url = String.format(
                            "https://shop.example/#/pages/goods/goods_selection/index?source=%d&searchRange=%d&showGroup=%d&userDiscount=%d&hasSelectGoods=%S",
                            mPresenter.projectType, 0, 1, num, ""
                        )
                        bundle.putString("web_url", url)
                        SkipRouterUtil.skipGreen("/mine/web/main", bundle)
                    } else
                        showToast("只能创建一个团购")
                } else {
                    showToast(resources.getString(R.string.gkty_no_can_edit))
                }
            }
            ("notice") -> { // 重要通知
                // Switches to the important-notice screen and leaves this page through
                // onBackPressed, which saves a draft first.
                GktyImportantNoticeActivity.launch(this, mPresenter.projectUid)
                onBackPressed()
            }
            ("region") -> {//地点
                if (!mPresenter.isCreate) {
                    showToast(resources.getString(R.string.gkty_no_can_edit))
                    return
                }
                if (associateProject) {
                    showToast(
                        mPresenter.getTranStr("该功能不支持发布至多个${GktyConstants.TRAN_TXT_TAG}！")
                    )
                    return
                }
                otherClick()

                // The map picker opens only after location permission is granted; its result
                // arrives under REQUEST_MAP.
                checkAndRequestPermission(this, {
                    startAMapLocationActivityForResult(this, REQUEST_MAP)
                }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE)
            }
            ("live") -> {

                // Live creation needs identity verification; without it a prompt is shown and
                // nothing opens.
                if (!GkLoginUtils.getIdentityState(false)) {
                    showIdentityDialog()
                    return
                }

                //直播
                val bundle = Bundle()
                bundle.putInt("live_set_source", 6)
                bundle.putString("type", "1")
                SkipRouterUtil.skip("/live/set", bundle, this, REQUEST_CREATE_LIVE)
            }
            ("conference") -> {
                if (GkLoginUtils.getIdentityState(true)) {
                    val bundle = Bundle()
                    bundle.putString("type", "1")
                    SkipRouterUtil.skip("/gkhw/create_meeting", bundle, this, REQUEST_CREATE_CONFERENCE)
                }
            }
            ("chains") -> {

                if (associateProject) {
                    showToast(
                        mPresenter.getTranStr("该功能不支持发布至多个${GktyConstants.TRAN_TXT_TAG}！")
                    )
                    return
                }
                ExtensionRouteUtils.goExtensionInitiate(3, mPresenter.projectUid)
            }
            ("sign_in") -> {
                if (associateProject) {
                    showToast(
                        mPresenter.getTranStr("该功能不支持发布至多个${GktyConstants.TRAN_TXT_TAG}！")
                    )
                    return
                }
                ExtensionRouteUtils.goExtensionSignCreate(mPresenter.projectUid)
            }
            ("flowPath") -> {
                if (associateProject) {
                    showToast(
                        mPresenter.getTranStr("该功能不支持发布至多个${GktyConstants.TRAN_TXT_TAG}！")
                    )
                    return
                }
                ExtensionRouteUtils.goExtensionFlowCreate(mPresenter.projectUid)
            }
            ("scoring") -> {
                if (associateProject) {
                    showToast(
                        mPresenter.getTranStr("该功能不支持发布至多个${GktyConstants.TRAN_TXT_TAG}！")
                    )
                    return
                }
                // Only one scoring block is allowed; the count rises when the RxBus create event
                // arrives, not here.
                if (scoringCount < 1) {
                    ExtensionRouteUtils.goExtensionScoringCreate(mPresenter.projectUid, mPresenter.projectType.toString())
                } else
                    showToast("只能创建一个计分")
            }
            ("table") -> {
                if (associateProject) {
                    showToast(
                        mPresenter.getTranStr("该功能不支持发布至多个${GktyConstants.TRAN_TXT_TAG}！")
                    )
                    return
                }
                ExtensionRouteUtils.goExtensionInitiate(1, mPresenter.projectUid)
            }
            ("vote") -> {//投票
                if (associateProject) {
                    showToast(
                        mPresenter.getTranStr("该功能不支持发布至多个${GktyConstants.TRAN_TXT_TAG}！")
                    )
                    return
                }
                ExtensionRouteUtils.goExtensionInitiate(2, mPresenter.projectUid)
            }
            ("remind") -> {//提醒
                if (associateProject) {
                    showToast(
                        mPresenter.getTranStr("该功能不支持发布至多个${GktyConstants.TRAN_TXT_TAG}！")
                    )
                    return
                }
                if (remindCount < 1)
                    showTimeNoDialog(true, "")
                else
                    showToast("只能创建一个提醒")
            }
            ("file") -> {//文件
                if (mPresenter.isCreate) {
                    val bundle = Bundle()
                    bundle.putInt("businessType", 1)
                    SkipRouterUtil.skip(
                        "/gkty/file/helper/list", bundle, this, REQUEST_SELECT_FILE_TAG
                    )
                } else {
                    showToast(resources.getString(R.string.gkty_no_can_edit))
                }
            }
            ("photo") -> {//多媒体
                otherClick()
                showMediaSelectPop()
            }
            ("voice") -> {//音频
                otherClick()

                // Recording starts only after audio and storage permissions are granted.
                checkAndRequestPermission(this, {
                    doAudioRecord()
                }, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            }
            else -> {

            }
        }
    }

    /**
     * Sends the chosen reply text as a one-block post through quickSubmit, without touching the
     * editor content.
     */
    override fun funQuickReplyClick(data: GktyOpQuickReplyResult) {
        val list = ArrayList<RichDetailBean>()
        val bean = RichDetailBean()
        bean.type = "text"
        bean.content = data.item
        list.add(bean)
        quickSubmit(list)
    }


    /**
     * 提醒时间选择
     */
    private fun showTimeNoDialog(isCreate: Boolean, uid: String) {
        // The picked hour and minute are zero-padded, so hour 9 and minute 5 end in "09:05".
        // Create mode counts the reminder, marks associateProject1 and adds a block. Otherwise the
        // block with uid is replaced. The dialog cannot be dismissed by tapping outside.
        val confirmPopupView1 = GktyChoiceRemindTimePop(this) { date, currentYear, currentMonth, currentDay, hour, minute ->
            val shi = if (minute < 10) "0$minute" else minute.toString()
            val fen = if (hour < 10) "0$hour" else hour.toString()
            newRemindTime = "$currentYear/$currentMonth/$currentDay $fen:$shi"
            if (isCreate) {
                remindCount++
                associateProject1 = true
                rich_layout.addMoreView(
                    getRichRemindTimeBeanBy(newRemindTime!!, null)
                )
            } else {
                rich_layout.getUpdateMoreView(
                    getRichRemindTimeBeanBy(newRemindTime!!, uid)
                )
            }
        }
        XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .asCustom(confirmPopupView1)
            .show()
    }

    /**
     * 谁可以看
     */
    private fun showPersPartPop(
        type: Int,
        list: ArrayList<CommonUserDataBean>,
        action: (Int, String) -> Unit
    ) {
        // Shows the "who can see" popup for the current mode and list; action receives the popup's
        // chosen id and name.
        val confirmPopupView2 = GktyPersPartPop(this, mPresenter.projectType, list, type, action)
        XPopup.Builder(this)
            .asCustom(confirmPopupView2).show()
    }

    private fun showPersScorePop(
        type: Int,
        list: ArrayList<CommonUserDataBean>,
        action: (Int, String) -> Unit
    ) {
        // Shows the visibility mode popup; action gets the chosen mode id and the text to show in
        // the toolbar.
        val confirmPopupView2 = GktyPersScorePop(this, mPresenter.projectType, list, type, action)
        XPopup.Builder(this)
            .asCustom(confirmPopupView2).show()
    }

    /**
     * 未实名认证时提示弹窗
     */
    fun showIdentityDialog() {
        // Both buttons have empty actions, so the prompt only informs and goes no further.
        val identityPop = getConfirmPopupView(
                "", "请先进行实名认证", "立即认证", "稍后认证", {}, {}
        )
        showBlueConfirmDialog(identityPop)
    }

    private fun registerRxBus() {
        // Listens to every RxEventEntity on the bus for the page's lifetime. Type 32 carries
        // extension results, where pageType 1 to 6 map to table, vote, chains, sign_in, flowPath
        // and scoring; createrType "edit" replaces the existing block, and anything else adds a
        // new one through moreSuccess. Type 35 carries goods picked on the web page.
        disposable = RxBus.getDefault()?.toObservable(RxEventEntity::class.java)
            ?.subscribe(object : Consumer<RxEventEntity> {
                override fun accept(t: RxEventEntity) {
                    when (t.type) {
                        32 -> {//待办
                            val bean = t.`object` as ExtensionBean
                            when (bean.pageType) {
                                "1" -> {
                                    if ("edit" == bean.createrType) {
                                        rich_layout.getUpdateMoreView(
                                            getRichMoreBeanBy(
                                                "table", bean.title.toString(), bean.uid.toString(),
                                                "智能填表", bean.endDt, bean.description.toString()
                                            )
                                        )
                                    } else
                                        moreSuccess(
                                            "table", bean.title.toString(), bean.uid.toString(),
                                            "智能填表", bean.endDt, bean.description.toString()
                                        )
                                }
                                "2" -> {//投票
                                    if ("edit" == bean.createrType) {
                                        rich_layout.getUpdateMoreView(
                                            getRichMoreBeanBy(
                                                "vote", bean.title.toString(), bean.uid.toString(),
                                                "投票", bean.endDt, bean.description.toString()
                                            )
                                        )
                                    } else
                                        moreSuccess(
                                            "vote", bean.title.toString(), bean.uid.toString(),
                                            "投票", bean.endDt, bean.description.toString()
                                        )
                                }
                                "3" -> {//接龙
                                    if ("edit" == bean.createrType) {
                                        rich_layout.getUpdateMoreView(
                                            getRichMoreBeanBy(
                                                "chains", bean.title.toString(), bean.uid.toString(),
                                                "接龙", bean.endDt, bean.description.toString()
                                            )
                                        )
                                    } else
                                        moreSuccess(
                                            "chains", bean.title.toString(), bean.uid.toString(),
                                            "接龙", bean.endDt, bean.description.toString()
                                        )
                                }
                                "4" -> {//点名
                                    if ("edit" == bean.createrType) {
                                        rich_layout.getUpdateMoreView(
                                            getRichMoreBeanBy(
                                                "sign_in", "", bean.signId.toString(),
                                                "签到", bean.time, ""
                                            )
                                        )
                                    } else
                                        moreSuccess(
                                            "sign_in", "", bean.signId.toString(), "签到",
                                            bean.time, ""
                                        )
                                }
                                "5" -> {//流程路径
                                    if ("edit" == bean.createrType) {
                                        rich_layout.getUpdateMoreView(
                                            getRichMoreBeanBy(
                                                "flowPath", "", bean.signId.toString(),
                                                "流程", bean.time, ""
                                            )
                                        )
                                    } else
                                        moreSuccess(
                                            "flowPath", "", bean.signId.toString(), "流程",
                                            bean.time, ""
                                        )
                                }
                                "6" -> {//计分
                                    if ("edit" == bean.createrType) {
                                        rich_layout.getUpdateMoreView(
                                            getRichMoreBeanBy(
                                                "scoring", "", bean.templateUid.toString(),
                                                "计分", bean.time, ""
                                            )
                                        )
                                    } else {
                                        // Only a newly created scoring block raises scoringCount;
                                        // editing an existing one leaves it unchanged.
                                        scoringCount++
                                        moreSuccess(
                                            "scoring", "", bean.templateUid.toString(), "计分",
                                            bean.time, ""
                                        )
                                    }
                                }
                            }
                        }
                        35 -> {//电商购物车
                            val parameter = t.`object` as MallBean
                            // Goods events are accepted only when their source matches this page's
                            // project type; the group price becomes the block price, with 0.0 when
                            // missing.
                            if (parameter.source == mPresenter.projectType) {//当前问题
                                if (!parameter.selectedList.isNullOrEmpty()) {
                                    var selectBean = ArrayList<RichGoodListBean>()
                                    parameter.selectedList?.forEach {
                                        val bean = RichGoodListBean()
                                        bean.id = it.id
                                        bean.name = it.name
                                        bean.image = it.image
                                        bean.stock = it.stock
                                        bean.price = it.groupPrice ?: 0.0
                                        selectBean.add(bean)
                                    }

                                    if (selectBean.isNotEmpty()) {
                                        // The first selection creates the single group-buy block.
                                        // Later selections are merged into it: with old goods
                                        // [a,b] and new [b,c], the combined list [a,b,b,c] is
                                        // de-duplicated by id, keeping first occurrences, into
                                        // [a,b,c].
                                        if (mallCount == 0) {
                                            mallCount++
                                            rich_layout.addGksqMallView(
                                                getGksqRichGoodListBeanBy(selectBean)
                                            )
                                        } else {
                                            var oldDataList =
                                                rich_layout.getMallDataList()// 只能时刻保留一个商品更多模块
                                            var lastDataList = arrayListOf<RichGoodListBean>()
                                            var tempList = arrayListOf<RichGoodListBean>()
                                            if (!oldDataList.isNullOrEmpty()) {
                                                lastDataList.addAll(oldDataList)
                                                lastDataList.addAll(selectBean)
                                                lastDataList.forEach { newGood ->
                                                    var noContain = true
                                                    tempList.forEach loop@{ oldGood ->
                                                        if (oldGood.id == newGood.id) {
                                                            noContain = false
                                                            return@loop
                                                        }
                                                    }
                                                    if (noContain) {
                                                        tempList.add(newGood)//保留有
                                                    }
                                                }
                                            }
                                            rich_layout.getUpdateMallView(
                                                getGksqRichGoodListBeanBy(tempList)
                                            )
                                        }
                                    }
                                }
                            }
                        }
                        else -> {

                        }
                    }
                }
            })
        RxSubscriptions.add(disposable)
    }

    /**
     * Releases the bus subscription and the presenter's disposables before the base class tears
     * down, so no callback reaches the destroyed views.
     */
    override fun onDestroy() {
        RxSubscriptions.remove(disposable)
        mPresenter.releaseDispose()
        super.onDestroy()
    }


}
