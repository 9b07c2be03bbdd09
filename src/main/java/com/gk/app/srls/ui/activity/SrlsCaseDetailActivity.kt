/*
 * Drives one screen that adds, shows or edits a case, picked by the integer pageType read from the
 * launching Intent (0 add, 1 read-only detail, 2 edit). In initView, changePage sets up the title
 * bar and adapters for that mode and, in modes 1 and 2, asks the presenter for the case detail.
 * Each presenter callback either fills the form and lists (getCaseDetailSuccess) or finishes
 * through onBackPressed with a mustRefresh flag. In add mode, files and parties live only in local
 * lists until submitPreCheck sends them; in edit mode, each file or party change goes to the
 * server at once and the detail is reloaded. Child screens report back through onActivityResult,
 * keyed by the request-code fields.
 */
package com.gk.app.srls.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.rongcloud.rce.kit.agk.bean.GkywFilesDetail
import cn.rongcloud.rce.kit.agk.ui.activity.GkFilePreviewActivity
import cn.rongcloud.rce.kit.ui.util.PhotoUtils
import cn.rongcloud.rce.lib.SimpleResultCallback
import cn.rongcloud.rce.lib.ThemeTask
import cn.rongcloud.widget.LoadingDialog

import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsAddCaseResult
import com.gk.app.srls.bean.SrlsCaseAreaResult
import com.gk.app.srls.bean.SrlsCaseFileListBean
import com.gk.app.srls.bean.SrlsCasePartyList
import com.gk.app.srls.mvp.contract.SrlsCaseDetailContract
import com.gk.app.srls.mvp.presenter.SrlsCaseDetailPresenter
import com.gk.app.srls.ui.adapter.SrlsAuditAdapter
import com.gk.app.srls.ui.adapter.SrlsCaseFileAdapter
import com.gk.app.srls.ui.adapter.SrlsCasePartiesAdapter
import com.gk.app.srls.ui.widget.SrlsCaseFileUploadPop
import com.gk.app.srls.utils.skipToImChat
import com.gk.lib.face.utils.click
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.getConfirmPopupView
import com.dorvarex.lib.config.platform.utils.hideSoftInputFromWindow
import com.dorvarex.lib.config.platform.utils.showBlueConfirmDialog
import com.dorvarex.lib.config.platform.utils.showBottomDialog
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.base.app.BaseApplication
import com.dorvarex.lib.sdk.base.entity.BasePopEntity
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import com.dorvarex.lib.sdk.widgets.CommonPopUtil

import java.io.File

/**
 * 案件添加、详情、编辑页面
 *
 */
class SrlsCaseDetailActivity :
    BaseMvpActivity<SrlsCaseDetailContract.ISrlsCaseDetailView, SrlsCaseDetailPresenter>(),
    SrlsCaseDetailContract.ISrlsCaseDetailView {

    /**
     * Bottom dialog for choosing the case type; created by showSelectCaseTypeDialog and reused by
     * the fl_info2 click once caseTypeBean holds data.
     */
    private var caseTypeDialog: Dialog? = null
    /**
     * Guard for initListener so the length filters are installed only once; changePage clears it
     * again in edit mode.
     */
    private var isInitListener: Boolean = false
    /**
     * Expanded state of the case file list; toggled by its arrow and passed to the adapter through
     * changeFileArrow.
     */
    private var mFileExpand: Boolean = false
    /**
     * Expanded state of the trial information block, toggled by tapping con0.
     */
    private var mPageExpand: Boolean = false
    /**
     * Expanded state of the parties list, toggled by its arrow and passed to the adapter through
     * changePartiesArrow.
     */
    private var mPartiesExpand: Boolean = false
    /**
     * Menu entries for the detail page's more button; fetched again from the presenter on each
     * tap, and the chosen entry is matched by its title string.
     */
    private lateinit var mPopListData: MutableList<BasePopEntity>

    //标志位，记录是否做过更新操作，结束当前页面后需要更新列表
    private var mustRefresh: Boolean = false

    //页面类型，0是新增，1是普通详情，2是编辑,默认是0
    var pageType: Int = 0

    /**
     * Starts this screen for a result; the caller gets back a RESULT_OK Intent carrying the
     * boolean extra mustRefresh, written by onBackPressed.
     */
    companion object {
        /**
         * pageType picks the mode (0 add, 1 detail, 2 edit), and caseId may be empty for add mode.
         * A null activity means nothing is started.
         */
        fun lunch(activity: Activity?, pageType: Int, caseId: String, requestCode: Int) {
            val intent = Intent(activity, SrlsCaseDetailActivity::class.java)
            intent.putExtra("pageType", pageType)
            intent.putExtra("caseId", caseId)
            activity?.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Created on the first camera choice in showSelectCaseFilePop and reused after that; nulled in
     * onDestroy.
     */
    private var photoUtils: PhotoUtils? = null
    /**
     * Progress dialog shown while taken photos upload; the success callback for the last index
     * dismisses it.
     */
    var updatePortraitLoading: LoadingDialog? = null

    //案件id
    var caseId: String = ""

    /**
     * Grid adapter for the case-type dialog; its items' selected flags mark the current choice.
     */
    private val caseTypeAdapter by lazy {
        SrlsAuditAdapter()
    }

    //案件类型，默认选中第一个
    private var caseTypeBean: ArrayList<SrlsCaseAreaResult> = arrayListOf()
    /**
     * -1 means no type chosen yet, and submitPreCheck rejects that value. It is set from the first
     * loaded type, a tapped type or the loaded case.
     */
    private var caseTypeId: Int = -1
    private var caseTypeName: String = ""

    /**
     * Shows caseFileList; setIsEdit and setFileExpand are driven by the page mode and the arrow
     * state.
     */
    private val caseFileAdapter by lazy {
        SrlsCaseFileAdapter()
    }

    /**
     * Shows casePartiesList; changeSubmit needs its data to hold at least one party before the
     * submit button is enabled.
     */
    private val casePartiesAdapter by lazy {
        SrlsCasePartiesAdapter()
    }

    //添加案件文件请求
    private val ADD_CASE_FILE = 10001
    /**
     * Request code for a nested instance of this screen opened in edit mode from the detail menu;
     * its mustRefresh result is read in onActivityResult.
     */
    private var MUST_REFRESH_CODE = 10002

    //添加当事人请求
    private val ADD_CASE_PARTIES = 10003

    //案件文件
    var caseFileList: ArrayList<SrlsCaseFileListBean> = arrayListOf()

    //当事人列表
    private var casePartiesList: ArrayList<SrlsCasePartyList> = arrayListOf()

    //不允许输入汉字
    private var mChineseFilter = InputFilter { source, start, end, _, _, _ ->
        for (i in start until end) {
            // The range is the CJK Unified Ideographs block. One such character rejects the whole
            // inserted chunk, so pasting "ab" plus one ideograph inserts nothing.
            if (source[i] in '\u4e00'..'\u9fff') {
                MyToastUtil.show("不支持输入汉字")
                // An empty result drops the inserted text; deletions pass because start equals end
                // and the loop never runs.
                return@InputFilter ""
            }
        }
        // Null tells the EditText to keep the source unchanged.
        null
    }

    //只允许输入汉字
    private var mChineseFilter1 = InputFilter { source, start, end, _, _, _ ->
        for (i in start until end) {
            // The reverse rule: any character outside the block rejects the whole chunk, so a
            // pasted mixed string is dropped entirely.
            if (source[i] !in '\u4e00'..'\u9fff') {
                MyToastUtil.show("仅支持输入汉字")
                return@InputFilter ""
            }
        }
        // Null keeps the input; combined on et_examiner with LengthFilter(10), which runs after
        // this filter.
        null
    }

    override fun getContentLayoutId(): Int {
        return R.layout.srls_activity_case_detail
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun showDataErrorDialog() {
    }

    /**
     * Nothing to load here: data loading starts in changePage, called from initView.
     */
    override fun initData() {
    }

    /**
     * Reads the mode and case id from the launching Intent; a missing caseId becomes an empty
     * string, and a missing pageType defaults to add mode.
     */
    override fun getBundleExtras(extras: Bundle?) {
        intent?.let {
            pageType = it.getIntExtra("pageType", 0)
            caseId = it.getStringExtra("caseId") ?: ""
        }

    }

    //设置编辑监听
    fun setLengthListener(editView: EditText, msg: String, length: Int) {
        // Only warns and never changes the input (it returns null); the LengthFilter placed after
        // it does the truncating.
        val mInputFilter = object : InputFilter {
            override fun filter(
                source: CharSequence?,
                start: Int,
                end: Int,
                dest: Spanned?,
                dstart: Int,
                dend: Int
            ): CharSequence? {
                //超出长度时提示
                if (editView.text.length - (dend - dstart) + (end - start) > length) {
                    // Projected length = current length - replaced chars + inserted chars. With
                    // length 30, 28 chars in the field and 5 typed at the end, 28 - 0 + 5 = 33 >
                    // 30, so the toast shows and LengthFilter keeps only 2 of the 5.
                    showToastMsg(msg)
                }
                return null
            }
        }
        // Assigning filters replaces any filters already set on the view, including the character
        // filters set at the end of initView.
        editView.filters = arrayOf<InputFilter>(
            mInputFilter,
            InputFilter.LengthFilter(length)
        )
    }

    /**
     * Pull-to-refresh is offered only on the read-only detail page.
     */
    override fun needRefreshPullMode(): Boolean {
        return if (pageType == 1) true else false
    }

    /**
     * With no case id, the spinner is stopped at once; otherwise the detail is reloaded and
     * getCaseDetailSuccess refills the page.
     */
    override fun handleRefreshPullData() {
        if (caseId.isNullOrEmpty()) {
            finishRefresh()
            return
        } else {
            mPresenter.getCaseDetail(caseId!!)
        }
    }

    /**
     * Only stops the spinner when a pull refresh is running, so calling it at other times does
     * nothing.
     */
    override fun finishRefresh() {
        if (pullRefreshLayout != null && pullRefreshLayout!!.isRefreshing) {
            pullRefreshLayout!!.finishRefresh(true)
        }
    }

    /**
     * changePage runs first because it sets the adapters' edit mode and starts the detail request;
     * the arrow updates then reflect the lists as they are at that moment.
     */
    override fun initView() {
        changePage()
        hideSoftInputFromWindow(this)
        updatePageArrow(mPageExpand)
        updateFileArrowView()
        updatePartiesArrowView()

        // Tapping the header toggles the trial information block.
        findViewById<ConstraintLayout>(R.id.con0)!!.click {
            mPageExpand = !mPageExpand
            updatePageArrow(mPageExpand)
        }

        // The file and parties arrows are visible only for lists with more than 4 items (see
        // updateFileArrowView).
        findViewById<ImageView>(R.id.iv_case_detail_file_arrow)!!.click {
            mFileExpand = !mFileExpand
            changeFileArrow(mFileExpand)
        }

        findViewById<ImageView>(R.id.iv_case_detail_parties_arrow)!!.click {
            mPartiesExpand = !mPartiesExpand
            changePartiesArrow(mPartiesExpand)
        }

        //案件类型
        findViewById<ConstraintLayout>(R.id.fl_info2)!!.click {
            // Reuses the cached dialog when types were loaded before; otherwise the presenter
            // loads them, and loadCaseAreaSuccess builds and shows the dialog.
            if (caseTypeBean.size > 0 && caseTypeDialog != null) {
                caseTypeDialog?.show()
            } else {
                mPresenter.getCaseType()
            }

        }

        //添加案件文件
        findViewById<TextView>(R.id.tv_file_add)!!.click {
            // The result comes back either through the PhotoUtils callback or as ADD_CASE_FILE in
            // onActivityResult.
            showSelectCaseFilePop()
        }

        //添加当事人（与当事人列表的添加按钮点击事件进行区分）
        findViewById<TextView>(R.id.tv_case_parties_add)!!.click {
            // In edit mode the party screen gets the case id, so the party can be saved against
            // the case; in add mode it gets no id and the party is kept locally. The tag values
            // each mode returns are handled under ADD_CASE_PARTIES.
            if (pageType == 2) {
                //编辑
                if (caseId.isNullOrEmpty()) {
                    // Edit mode needs a case id; without one, only a toast is shown.
                    showToastMsg("数据异常，请重试")
                } else {
                    SrlsPartiesActivity.lunch(this, 0, ADD_CASE_PARTIES, caseId, null, null, null)
                }
            } else {
                //新增
                SrlsPartiesActivity.lunch(this, 2, ADD_CASE_PARTIES, null, null, null, null)
            }
        }

        //完成结案
        findViewById<TextView>(R.id.tv_over_case)!!.click {
            // Confirmation is required before closing the case; type 0 in showCaseTypeDialog calls
            // getOverCase.
            val content =
                resources.getString(R.string.srls_case_over_case)
            showCaseTypeDialog(content, 0, "确定")
        }

        //确定提交
        titleRightTextView.click {
            // Add mode submits a new case (updateType 0) and edit mode saves the existing one
            // (updateType 1); in detail mode the text button is never shown, so no branch is
            // needed.
            when (pageType) {
                0 -> {
                    //新增,无修改，提交
                    submitPreCheck("", 0)
                }
                2 -> {
                    //编辑
                    submitPreCheck("", 1)
                }
            }
        }

        //编辑框改变
        initEditView()

        // Case file list: one column, with item clicks split between delete and preview.
        findViewById<RecyclerView>(R.id.rv_case_file)!!.setLayoutManager(LinearLayoutManager(this))
        findViewById<RecyclerView>(R.id.rv_case_file)!!.setAdapter(caseFileAdapter)
        caseFileAdapter.setmListener(object : SrlsCaseFileAdapter.OnItemClickListener {
            override fun onClickListener(
                convertView: View,
                bean: SrlsCaseFileListBean, position: Int
            ) {
                when (convertView.id) {
                    R.id.iv_item_case_file_delete -> {
                        //删除案件文件
                        val content =
                            resources.getString(R.string.srls_case_file_delete_content)
                        // Passes both the list position, used by local removal in add mode, and
                        // the file uid, used by server deletion in edit mode.
                        showCaseTypeDialog(content, 1, "确定", position, bean.uid ?: "")
                    }

                    //查看案件文件
                    R.id.con_case_file_item -> {
                        // Opens the file preview screen with the file's url, name, size and type
                        // data.
                        GkFilePreviewActivity.runActivity(
                            this@SrlsCaseDetailActivity,
                            bean.url,
                            bean.name,
                            bean.size,
                            bean.type,
                            bean.subType
                        )
                    }
                }

            }
        })
        findViewById<RecyclerView>(R.id.rv_case_parties)!!.setLayoutManager(LinearLayoutManager(this))
        findViewById<RecyclerView>(R.id.rv_case_parties)!!.setAdapter(casePartiesAdapter)

        // Party item clicks: open or edit the party, delete it, chat with it or call it.
        casePartiesAdapter.setmListener(object : SrlsCasePartiesAdapter.OnItemClickListener {
            override fun onClickListener(
                convertView: View,
                bean: SrlsCasePartyList, position: Int
            ) {
                when (convertView.id) {
                    R.id.con_case_parties_item -> {
                        //查看或编辑当事人
                        if (pageType == 0) {
                            // Add mode hands over the in-memory party and its position with no
                            // ids, so the party screen can return a replacement (tag 3).
                            SrlsPartiesActivity.lunch(
                                this@SrlsCaseDetailActivity,
                                3,
                                ADD_CASE_PARTIES,
                                "", position, "", bean
                            )
                        } else {
                            // Detail and edit modes pass the case id and the party id, so the
                            // party screen can work on the stored party.
                            SrlsPartiesActivity.lunch(
                                this@SrlsCaseDetailActivity,
                                1,
                                ADD_CASE_PARTIES,
                                caseId, position, bean.id, bean
                            )
                        }

                    }

                    R.id.iv_item_case_parties_delete -> {
                        val content =
                            resources.getString(R.string.srls_case_parties_delete_content)
                        // Type 4 confirmation: the position is used for local removal in add mode
                        // and the party id for server deletion in edit mode.
                        showCaseTypeDialog(
                            content,
                            4,
                            "确定",
                            position,
                            "",
                            bean.id.orEmpty()
                        )

                    }
                    //跳转聊天
                    R.id.iv_item_case_parties_chat -> {
                        // Chat is possible only for a party with linked user info; toChat gets
                        // that user's id.
                        bean.userInfo?.let {
                            toChat(it.id.orEmpty())
                        } ?: showToastMsg("对方还未注册国科服务！")
                    }

                    //呼叫
                    R.id.iv_item_case_parties_call -> {
                        //判断是空抛出toast
                        val phone = bean.phone
                        if (phone.isNullOrEmpty()) {
                            showToastMsg("电话为空")
                        } else {
                            //显示打电话弹窗
                            val name = bean.name
                            // The prompt text includes "name + 的" only for a party with a
                            // non-empty name; confirming opens the dialer.
                            val confirmView = getConfirmPopupView(
                                "拨打电话", "拨打${
                                    if (name.isNullOrEmpty()) {
                                        ""
                                    } else {
                                        bean.name + "的"
                                    }
                                }电话：" + bean.phone, "确定", BaseApplication.getContext().getString(R.string.gkfwtc_cancel),
                                {
                                    // ACTION_DIAL only opens the dialer with the number filled in;
                                    // the user still places the call.
                                    val dialIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.phone))
                                    // The activity is started from the application context rather
                                    // than this Activity, and Android requires
                                    // FLAG_ACTIVITY_NEW_TASK to start an activity from a
                                    // non-Activity context.
                                    dialIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    BaseApplication.getContext().startActivity(dialIntent)
                                },
                                null
                            )
                            showBlueConfirmDialog(confirmView)

                        }
                    }


                }
            }
        })

        // The email field rejects CJK ideographs, and the examiner name field accepts only
        // ideographs, up to 10 characters.
        findViewById<EditText>(R.id.et_examiner_mail)
            .setFilters(arrayOf<InputFilter>(mChineseFilter))
        findViewById<EditText>(R.id.et_examiner)
            .setFilters(arrayOf<InputFilter>(mChineseFilter1, InputFilter.LengthFilter(10)))

    }

    /**
     * Debounced so repeated taps do not open several chat screens; the argument is the id passed
     * in by the parties list click.
     */
    fun toChat(phone: String) {
        actionDebounceHandle {
            skipToImChat(this, phone)
        }
    }

    //编辑框改变，同时改变确定按钮颜色
    private fun changeSubmit() {
        // The submit button is enabled only when the case name, the shown case type and at least
        // one party are all present. An empty name, an empty type text or an empty party list
        // greys it out again.
        val content = findViewById<EditText>(R.id.et_case_name).text.toString()
        val caseType = findViewById<TextView>(R.id.tv_case_type).text.toString()
        val data = casePartiesAdapter.data
        if (content.isNotEmpty() && caseType.isNotEmpty() && data.size != 0) {
            titleRightTextView.isEnabled = true
            titleRightTextView.setTextColor(
                resources.getColor(
                    R.color.common_color_FF0675FF
                )
            )

        } else {
            titleRightTextView.isEnabled = false
            titleRightTextView.setTextColor(
                resources.getColor(
                    R.color.common_color_FF999999
                )
            )

        }

    }

    //初始化观察
    private fun initEditView() {
        // Only the case name is watched; the type and party changes call changeSubmit themselves.
        findViewById<EditText>(R.id.et_case_name).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Recomputes the submit button state on every name edit.
                changeSubmit()
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

    }

    //改变页面类型
    private fun changePage() {
        // Each branch sets the visible controls, the title, the adapters' edit mode and the field
        // focusability for one mode.
        when (pageType) {
            0 -> {
                //新增
                findViewById<TextView>(R.id.tv_over_case)!!.visibility = View.GONE
                findViewById<ImageView>(R.id.iv_case_state)!!.visibility = View.GONE
                titleCenterTextView.text = resources.getString(R.string.srls_add_case)
                titleRightTextView.text = "确定"
                titleRightTextView.visibility = View.VISIBLE
                titleRightTextView.setTextColor(
                    resources.getColor(
                        R.color.common_color_FF999999
                    )
                )
                titleRightTextView.isEnabled = false
                caseFileAdapter.setIsEdit(true)
                casePartiesAdapter.setIsEdit(true)
                requestFocus(true)
                // In all three modes, back goes through onBackPressed so the mustRefresh result is
                // always set.
                titleLeftImage.click {
                    onBackPressed()

                }
                // Add mode starts from the two empty local lists, which later file and party
                // results append to.
                caseFileAdapter.setNewInstance(caseFileList)
                casePartiesAdapter.setNewInstance(casePartiesList)
            }
            // Detail mode: read-only fields, a state icon, the close case button and a more menu
            // instead of a submit button.
            1 -> {
                //详情
                findViewById<ImageView>(R.id.iv_case_state)!!.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_over_case)!!.visibility = View.VISIBLE
                titleRightImage.setImageDrawable(resources.getDrawable(R.drawable.srls_icon_more))
                titleCenterTextView.text = ""
               titleRightImage.visibility = View.VISIBLE

                titleRightImage.click {
                    mPopListData =
                        mPresenter.getPopListData()
                    // The callback gets an index into mPopListData, and the entry is matched by
                    // comparing its title with the delete and edit strings.
                    CommonPopUtil.showListPop(this, titleRightImage, mPopListData) { position ->
                        when (mPopListData[position].title) {
                            getString(R.string.srls_case_delete) -> {
                                val content =
                                    resources.getString(R.string.srls_case_delete_content)
                                showCaseTypeDialog(content, 2, "确定")
                            }
                            getString(R.string.srls_case_edit) -> {
                                // Edit opens a second instance of this screen in mode 2; its
                                // result, under MUST_REFRESH_CODE, decides whether this page
                                // reloads.
                                SrlsCaseDetailActivity.lunch(
                                    this,
                                    2,
                                    caseId,
                                    MUST_REFRESH_CODE
                                )
                            }
                        }
                    }
                }
                // With an empty caseId, the method returns before the adapters' edit mode and the
                // back handler are set.
                requestFocus(false)
                if (caseId.isNullOrEmpty()) {
                    showToastMsg("数据异常，请重试")
                    return
                } else {
                    mPresenter.getCaseDetail(caseId!!)
                }
                caseFileAdapter.setIsEdit(false)
                casePartiesAdapter.setIsEdit(false)
                titleLeftImage.click {
                    onBackPressed()
                }

            }
            // Edit mode: editable fields and a save button that stays disabled until the detail
            // has loaded and changeSubmit enables it.
            2 -> {
                //编辑
                findViewById<TextView>(R.id.tv_over_case)!!.visibility = View.GONE
                findViewById<ImageView>(R.id.iv_case_state)!!.visibility = View.GONE
                titleRightImage.visibility = View.GONE
                titleRightTextView.text = "保存"
                titleRightTextView.visibility = View.VISIBLE
                titleRightTextView.setTextColor(
                    resources.getColor(
                        R.color.common_color_FF999999
                    )
                )
                titleRightTextView.isEnabled = false
                titleCenterTextView.text = ""
                requestFocus(true)
                // Lets initListener install the length filters again for this edit session.
                isInitListener = false
                if (caseId.isNullOrEmpty()) {
                    showToastMsg("数据异常，请重试")
                    return
                } else {
                    mPresenter.getCaseDetail(caseId!!)
                }
                caseFileAdapter.setIsEdit(true)
                casePartiesAdapter.setIsEdit(true)
                titleLeftImage.click {
                  onBackPressed()
                }
            }
        }
    }

    /**
     * Shows or hides the trial information block and flips its arrow icon to match.
     */
    private fun updatePageArrow(expand: Boolean) {
        findViewById<ConstraintLayout>(R.id.con_trial_information_detail)!!.visibility =
            if (expand) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.iv_case_detail_arrow)!!.setImageResource(
            if (expand) R.drawable.srls_arrow_gray_up else R.drawable.srls_arrow_gray_expand
        )
    }

    //设置案件文件箭头显示隐藏
    fun updateFileArrowView() {
        // The arrow appears only for more than 4 files: 5 files show it, 4 or fewer hide it. The
        // adapter's expand state is then applied again either way.
        if (caseFileAdapter.data.size > 4) {
            findViewById<ImageView>(R.id.iv_case_detail_file_arrow)!!.visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.iv_case_detail_file_arrow)!!.visibility = View.GONE
        }
        changeFileArrow(mFileExpand)
    }

    //设置当事人箭头显示隐藏
    private fun updatePartiesArrowView() {
        // Same threshold as the file list: more than 4 parties show the arrow.
        if (casePartiesAdapter.data.size > 4) {
            findViewById<ImageView>(R.id.iv_case_detail_parties_arrow)!!.visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.iv_case_detail_parties_arrow)!!.visibility = View.GONE
        }
        changePartiesArrow(mPartiesExpand)
    }

    /**
     * The adapter receives the expand flag, which controls how many rows it shows, and the icon
     * points up when the list is expanded.
     */
    private fun changeFileArrow(expand: Boolean) {
        caseFileAdapter.setFileExpand(expand)
        findViewById<ImageView>(R.id.iv_case_detail_file_arrow)!!.setImageResource(
            if (expand) R.drawable.srls_arrow_gray_up else R.drawable.srls_arrow_gray_expand
        )
    }

    private fun changePartiesArrow(expand: Boolean) {
        casePartiesAdapter.setFileExpand(expand)
        findViewById<ImageView>(R.id.iv_case_detail_parties_arrow)!!.setImageResource(
            if (expand) R.drawable.srls_arrow_gray_up else R.drawable.srls_arrow_gray_expand
        )
    }

    //控制页面内容是否可点击
    private fun requestFocus(getFocus: Boolean) {
        // One switch for edit versus read-only: it sets focusability for every text field and
        // enables and shows or hides the add buttons and the type icon. It ends by hiding the soft
        // keyboard.
        findViewById<EditText>(R.id.et_case_name).isFocusable = getFocus
        findViewById<EditText>(R.id.et_case_name).isFocusableInTouchMode = getFocus
        findViewById<ConstraintLayout>(R.id.fl_info2)!!.isEnabled = getFocus
        findViewById<TextView>(R.id.tv_case_parties_add)!!.isEnabled = getFocus
        findViewById<TextView>(R.id.tv_file_add)!!.isEnabled = getFocus
        findViewById<TextView>(R.id.tv_case_parties_add)!!.visibility =
            if (getFocus) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_file_add)!!.visibility =
            if (getFocus) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.iv_case_type)!!.visibility =
            if (getFocus) View.VISIBLE else View.GONE
        findViewById<EditText>(R.id.et_law_firm_signal).isFocusable = getFocus
        findViewById<EditText>(R.id.et_law_firm_signal).isFocusableInTouchMode = getFocus
        findViewById<EditText>(R.id.et_case_of_action).isFocusable = getFocus
        findViewById<EditText>(R.id.et_case_of_action).isFocusableInTouchMode = getFocus
        findViewById<EditText>(R.id.et_case_of_detail).isFocusable = getFocus
        findViewById<EditText>(R.id.et_case_of_detail).isFocusableInTouchMode = getFocus
        findViewById<EditText>(R.id.et_tribunal).isFocusable = getFocus
        findViewById<EditText>(R.id.et_tribunal).isFocusableInTouchMode = getFocus
        findViewById<EditText>(R.id.et_examiner).isFocusable = getFocus
        findViewById<EditText>(R.id.et_examiner).isFocusableInTouchMode = getFocus
        findViewById<EditText>(R.id.et_examiner_phone).isFocusable = getFocus
        findViewById<EditText>(R.id.et_examiner_phone).isFocusableInTouchMode = getFocus
        findViewById<EditText>(R.id.et_examiner_mail).isFocusable = getFocus
        findViewById<EditText>(R.id.et_examiner_mail).isFocusableInTouchMode = getFocus
        findViewById<EditText>(R.id.et_examiner_address).isFocusable = getFocus
        findViewById<EditText>(R.id.et_examiner_address).isFocusableInTouchMode = getFocus
        findViewById<EditText>(R.id.et_trial_procedure).isFocusable = getFocus
        findViewById<EditText>(R.id.et_trial_procedure).isFocusableInTouchMode = getFocus
        findViewById<EditText>(R.id.et_tribunal_number).isFocusable = getFocus
        findViewById<EditText>(R.id.et_tribunal_number).isFocusableInTouchMode = getFocus

        hideSoftInputFromWindow(this)
    }

    /**
     * Every exit path funnels through here, so the caller always gets RESULT_OK and reads
     * mustRefresh to decide whether to reload its list.
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("mustRefresh", mustRefresh)
        setResult(RESULT_OK, intent)
        hideSoftInputFromWindow(this)
        finish()
    }

    override fun createPresenter(): SrlsCaseDetailPresenter {
        return SrlsCaseDetailPresenter()
    }

    /**
     * 获取案件领域成功
     */
    override fun loadCaseAreaSuccess(bean: ArrayList<SrlsCaseAreaResult>?) {
        // Caches the types and pre-selects the first, so confirming without a tap still picks a
        // valid id. The type dialog is then built and shown even when the list came back empty.
        if (!bean.isNullOrEmpty()) {
            caseTypeBean = bean
            caseTypeAdapter.setList(caseTypeBean)
            if (caseTypeAdapter.data.size > 0) {
                // The first item's selected flag is set directly on the adapter's data, then the
                // shared notifyDataSetChanged below redraws the grid.
                caseTypeAdapter.data[0].selected = true
                caseTypeId = bean[0].id
                caseTypeName = bean[0].item.toString()
            }
        } else {
            showToastMsg("数据异常，请重试")
        }
        caseTypeAdapter.notifyDataSetChanged()

        // A new dialog is built on each load; the fl_info2 click reuses it later.
        showSelectCaseTypeDialog()
    }

    /**
     * 新增案件失败
     */
    override fun addNewCaseError(id: String) {
        // A blank id means the add failed with nothing to overwrite, so only a toast is shown.
        if (id.isBlank()) {
            showToastMsg("数据异常，请重试")
        } else {
            val content =
                resources.getString(R.string.srls_case_add_case_error)
            // On an add conflict, the user can choose to overwrite. The id returned by the failure
            // becomes the target uid. This branch is reached only when id is not blank.
            showCaseTypeDialog(content, 3, "覆盖", uid = id)
        }

    }

    /**
     * 添加案件成功
     */
    override fun addNewCaseSuccess() {
        // Sets mustRefresh before leaving so the list that launched this screen reloads.
        showToastMsg("添加成功！")
        mustRefresh = true
        onBackPressed()
    }

    /**
     * 编辑案件成功
     */
    override fun updateCaseSuccess() {
        showToastMsg("编辑成功！")
        mustRefresh = true
        onBackPressed()
    }

    /**
     * 获取案件详情成功
     */
    override fun getCaseDetailSuccess(bean: SrlsAddCaseResult) {
        // Copies every server field into the form. caseTypeId and caseTypeName are also set, so a
        // save without choosing a type again still passes submitPreCheck.
        findViewById<EditText>(R.id.et_case_name).setText(bean.name)
        caseTypeName = bean.typeName.toString()
        caseTypeId = bean.type
        findViewById<TextView>(R.id.tv_case_type).setText(bean.typeName)
        findViewById<EditText>(R.id.et_law_firm_signal).setText(bean.caseNo)
        findViewById<EditText>(R.id.et_case_of_action).setText(bean.remark)
        findViewById<EditText>(R.id.et_case_of_detail).setText(bean.detail)
        findViewById<EditText>(R.id.et_tribunal).setText(bean.trialInstitution)
        findViewById<EditText>(R.id.et_examiner).setText(bean.adjudicator)
        val phone = bean.phone
        // The phone field is set only for a non-empty value, so it keeps its current text
        // otherwise.
        if (!phone.isNullOrEmpty()) {
            findViewById<EditText>(R.id.et_examiner_phone)
            .setText(bean.phone)
        }
        findViewById<EditText>(R.id.et_examiner_mail).setText(bean.email)
        findViewById<EditText>(R.id.et_examiner_address).setText(bean.address)
        findViewById<EditText>(R.id.et_trial_procedure).setText(bean.caseProcedure)
        findViewById<EditText>(R.id.et_tribunal_number).setText(bean.institutionCaseNo)
        // caseId is updated from the loaded record's uid, so the later reloads and deletions use
        // the server's id.
        caseId = bean.uid.toString()
        // State 1 shows the open icon and, only on the detail page, the close case button; state 2
        // shows the closed icon and hides the button. Other values leave both unchanged.
        when (bean.state) {
            1 -> {

                findViewById<ImageView>(R.id.iv_case_state)!!.setImageDrawable(
                    resources.getDrawable(
                        R.drawable.srls_icon_case_open
                    )
                )
                if (pageType == 1) {
                    findViewById<TextView>(R.id.tv_over_case)!!.visibility =
                        View.VISIBLE
                }
            }

            2 -> {
                findViewById<ImageView>(R.id.iv_case_state)!!.setImageDrawable(
                    resources.getDrawable(
                        R.drawable.srls_icon_case_closed
                    )
                )
                findViewById<TextView>(R.id.tv_over_case)!!.visibility = View.GONE
            }
        }

        // The old lists are cleared, then replaced by new ArrayLists built from the server lists
        // and handed to the adapters again.
        caseFileList.clear()
        caseFileList =
            bean.caseFileList.toMutableList() as ArrayList<SrlsCaseFileListBean>
        caseFileAdapter.setNewInstance(caseFileList)
        casePartiesList.clear()
        casePartiesList =
            bean.partyInfos.toMutableList() as ArrayList<SrlsCasePartyList>
        casePartiesAdapter.setNewInstance(casePartiesList)
        // The controls are refreshed after the data arrives: the submit button state and both
        // arrow visibilities depend on the new lists.
        changeSubmit()
        updatePartiesArrowView()
        updateFileArrowView()
    }

    /**
     * Installs length limits on the text fields, at most once until isInitListener is reset. Each
     * limit truncates input and shows a toast when it is exceeded.
     */
    fun initListener() {
        if (isInitListener) {
            return
        } else {
            isInitListener = true
            setLengthListener(findViewById<EditText>(R.id.et_case_name), "请输入不多于30个字的案件名称", 30)
            setLengthListener(findViewById<EditText>(R.id.et_law_firm_signal), "请输入不多于20个字的案号", 20)
            setLengthListener(findViewById<EditText>(R.id.et_case_of_action), "请输入不多于100个字的案由", 100)
            setLengthListener(findViewById<EditText>(R.id.et_case_of_detail), "请输入不多于300个字的案件描述", 300)
            setLengthListener(findViewById<EditText>(R.id.et_tribunal), "请输入不多于30个字的审理机构", 30)
            setLengthListener(findViewById<EditText>(R.id.et_examiner), "请输入不多于10个字的审理人", 10)
            // The phone field allows 13 characters.
            setLengthListener(
                findViewById<EditText>(R.id.et_examiner_phone),
                "请输入不多于13个字的审理人（机构）电话", 13
            )
            setLengthListener(
                findViewById<EditText>(R.id.et_examiner_address),
                "请输入不多于30个字的审理人（机构）联系地址", 30
            )
            setLengthListener(findViewById<EditText>(R.id.et_trial_procedure), "请输入不多于30个字的审理程序", 30)
            setLengthListener(
                findViewById<EditText>(R.id.et_tribunal_number),
                "请输入不多于20个字的审理机构案号", 20
            )
        }
    }

    /**
     * Every handled result needs a data Intent, so a result without one, such as a plain cancel,
     * is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) {
            return
        }
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                //选择案件相关文件返回
                ADD_CASE_FILE -> {
                    // Reads the chosen files from the file helper screen under the extra
                    // "haveSelectedFiles".
                    val selectedFilesList: ArrayList<GkywFilesDetail> =
                        data.getSerializableExtra("haveSelectedFiles") as ArrayList<GkywFilesDetail>

                    // An empty selection stops here with a toast.
                    if (selectedFilesList != null && selectedFilesList.size < 1) {
                        showToastMsg("未选中文件！")
                        return
                    }
                    val list = arrayListOf<SrlsCaseFileListBean>()
                    for (item in selectedFilesList!!) {
                        // Each selected file becomes a case file bean bound to the current caseId,
                        // with an empty uid and a trailing 2. It goes into caseFileList for
                        // display and into list for upload.
                        val bean = SrlsCaseFileListBean(
                            caseId,
                            item.subType,
                            item.type,
                            item.url,
                            item.size,
                            item.createTime,
                            item.name,
                            "",
                            2
                        )
                        caseFileList.add(bean)
                        list.add(bean)
                    }
                    // In edit mode only the newly picked files are uploaded to the case right
                    // away; in add mode they stay local until submitPreCheck sends
                    // caseFileAdapter's data.
                    if (pageType == 2) {
                        submitCaseFilePreCheck(list)
                    } else {
                        updateFileArrowView()
                    }
                }

                //判断是否返回true如果是则刷新数据
                MUST_REFRESH_CODE -> {
                    // Takes the nested edit screen's flag as this page's own flag, so this page's
                    // own onBackPressed reports it upward too.
                    mustRefresh = data.getBooleanExtra("mustRefresh", false)
                    if (mustRefresh) {
                        if (caseId.isNullOrEmpty()) {
                            showToastMsg("数据异常，请重试")
                            return
                        } else {
                            mPresenter.getCaseDetail(caseId)
                        }
                    }


                }
                //添加当事人返回
                ADD_CASE_PARTIES -> {
                    // The tag from the party screen says what happened; -1 means no tag was
                    // returned, and it matches no branch.
                    val tag = data.getIntExtra("tag", -1)
                    when (tag) {
                        //tag ==1是编辑当事人成功，==0是新增当事人成功，刷新当事人
                        0, 1 -> {
                            showToastMsg("添加成功！")

                            if (caseId.isNullOrEmpty()) {
                                showToastMsg("数据异常，请重试")
                                return
                            } else {
                                mPresenter.getCaseDetail(caseId!!)
                            }
                        }
                        //添加本地当事人
                        2 -> {
                            // Tag 2: a party created in add mode is appended to the local list,
                            // and the arrow and submit button are refreshed.
                            val partiesBean =
                                data.getSerializableExtra("SrlsCasePartyList") as SrlsCasePartyList
                            casePartiesList.add(partiesBean)
                            updatePartiesArrowView()
                            changeSubmit()
                        }
                        3 -> {
                            //替换当事人
                            val partiesBean =
                                data.getSerializableExtra("SrlsCasePartyList") as SrlsCasePartyList
                            // Tag 3 replaces an edited local party: the old entry is removed if
                            // the position is valid, and the new one is appended at the end, so
                            // its place in the list changes.
                            val position = data.getIntExtra("position", -1)
                            // Guards removeAt: a position of -1 or past the end skips removal and
                            // only appends.
                            if (position in 0..(casePartiesList.size - 1)) {
                                casePartiesList.removeAt(position)
                            }
                            casePartiesList.add(partiesBean)
                            updatePartiesArrowView()
                            changeSubmit()
                        }

                    }
                }


            }

        }
    }

    //下面是删除结案的网络请求返回

    override fun deleteCaseSuccess() {
        // Closes the page with mustRefresh set, because the deleted case must disappear from the
        // caller's list.
        showToastMsg("删除成功")
        hideSoftInputFromWindow(this)
        mustRefresh = true
        onBackPressed()
    }

    /**
     * A server deletion succeeded, so the detail is reloaded to refresh the file list, and the
     * caller is told to reload too.
     */
    override fun deleteCaseFileSuccess() {
        showToastMsg("删除成功")

        if (caseId.isNullOrEmpty()) {
            showToastMsg("数据异常，请重试")
        } else {
            mPresenter.getCaseDetail(caseId)
        }
        mustRefresh = true

    }

    /**
     * Same pattern as file deletion: reload this page and flag the caller.
     */
    override fun deleteCasePartiesSuccess() {
        showToastMsg("删除成功")
        if (caseId.isNullOrEmpty()) {
            showToastMsg("数据异常，请重试")
        } else {
            mPresenter.getCaseDetail(caseId)
        }
        mustRefresh = true
    }

    /**
     * The reload brings the new state 2, which swaps the icon and hides the close case button.
     */
    override fun overCaseSuccess() {
        //结案成功，刷新当前页面
        showToastMsg("完成结案！")

        if (caseId.isNullOrEmpty()) {
            showToastMsg("数据异常，请重试")
        } else {
            mPresenter.getCaseDetail(caseId)
        }
        mustRefresh = true
    }

    /**
     * Called after submitCaseFilePreCheck succeeds in edit mode; the reload replaces the locally
     * added beans with the server's list.
     */
    override fun addCaseFileSuccess() {
        //添加文件成功，刷新当前页面
        showToastMsg("添加成功！")
        if (caseId.isNullOrEmpty()) {
            showToastMsg("数据异常，请重试")
        } else {
            mPresenter.getCaseDetail(caseId)
        }
        mustRefresh = true
    }

    /**
     * Builds the bottom dialog around caseTypeAdapter. Taps only change the pending choice; the OK
     * button writes it into the form.
     */
    private fun showSelectCaseTypeDialog() {
        val dialogView = LayoutInflater.from(this)
            .inflate(R.layout.srls_pop_case_type, null)
        // Outside taps do not close the dialog, so it closes only through OK or the back key.
        caseTypeDialog = showBottomDialog(dialogView)
        if (caseTypeDialog != null) {
            caseTypeDialog?.setCanceledOnTouchOutside(false)
        }
        val rv_case_type = dialogView.findViewById<RecyclerView>(R.id.rv_case_type)
        val caseTypeOk = dialogView.findViewById<TextView>(R.id.srls_case_type_ok)
        // Types are laid out four per row.
        rv_case_type.setLayoutManager(GridLayoutManager(this, 4))//设置GridView样式
        rv_case_type.setAdapter(caseTypeAdapter)
        caseTypeAdapter.setmListener(object : SrlsAuditAdapter.OnItemClickListener {
            override fun onClickListener(
                convertView: View,
                bean: SrlsCaseAreaResult
            ) {
                // Single selection: each item's flag is recomputed by comparing its name with the
                // tapped one, so items sharing a name would be marked together.
                caseTypeAdapter.data.forEach {
                    it.selected = it.item == bean.item
                }
                // The id and name are stored before OK is pressed and stay set even when the
                // dialog is later closed without OK.
                caseTypeId = bean.id
                caseTypeName = bean.item.toString()
                caseTypeAdapter.notifyDataSetChanged()

            }
        })
        caseTypeOk.click {
            // Writes the chosen name into the form and rechecks the submit button, which needs a
            // non-empty type text.
            findViewById<TextView>(R.id.tv_case_type).setText(caseTypeName)
            changeSubmit()
            caseTypeDialog?.dismiss()
        }
    }

    /**
     * Offers two sources for new files: option 1 takes a photo, and option 3 opens the file helper
     * screen with businessType 1, which answers with ADD_CASE_FILE. Other option values do
     * nothing.
     */
    private fun showSelectCaseFilePop() {
        val filePop = SrlsCaseFileUploadPop(this) {
            when (it) {
                1 -> {
                    // Reuses the PhotoUtils created earlier, with its listener, or creates it on
                    // first use.
                    if (photoUtils != null) {
                        photoUtils?.takePictureWithFileInfo(this)
                    } else {
                        setPortraitChangeListener1()
                    }
                }
                3 -> {
                    val bundle = Bundle()
                    bundle.putInt("businessType", 1)
                    SkipRouterUtil.skip(
                        "/gkty/file/helper/list", bundle,
                        this,
                        ADD_CASE_FILE
                    )
                }
            }
        }
        CommonPopUtil.showCommonCenterPop(this, filePop)
    }

    /**
     * The listener shows one loading dialog, then uploads every returned file path separately,
     * giving each its index and the total count.
     */
    private fun setPortraitChangeListener1() {
        photoUtils = PhotoUtils(object : PhotoUtils.OnPhotoFileResultListener {
            override fun onPhotoFileResult(
                fileAddressList: MutableList<String>, fileName: String,
                fileSize: Long,
                subType: String
            ) {
                // The dialog is kept in updatePortraitLoading so the last upload's callback and
                // onDestroy can dismiss it.
                updatePortraitLoading = LoadingDialog.create(this@SrlsCaseDetailActivity)
                    .setDetailLabel(resources.getString(R.string.rce_upload_avatar_loading)).show()
                fileAddressList.forEachIndexed { index, imageFilePath ->
                    uploadImage(imageFilePath, fileName, fileSize, subType, index, fileAddressList.size)
                }
            }

            override fun onPhotoFileCancel() {}
        })

        // The object was just assigned above, so the non-null assertion holds.
        photoUtils!!.takePictureWithFileInfo(this)
    }

    /**
     * Uploads one file and, on success, adds it to the case as a type "1" file whose creation time
     * is the local file's last-modified time in milliseconds.
     */
    private fun uploadImage(imageFilePath: String, fileName: String, fileSize: Long, subType: String, i: Int, size: Int) {
        val file = File(imageFilePath)
        ThemeTask.getInstance().uploadFile(file, object : SimpleResultCallback<String>() {
            // Runs on the UI thread, so it can change caseFileList and the views directly.
            override fun onSuccessOnUiThread(url: String?) {
                //上传成功后加入案件文件
                val bean = SrlsCaseFileListBean(
                    caseId,
                    subType,
                    "1",
                    url,
                    fileSize,
                    file.lastModified().toString(),
                    fileName,
                    "",
                    2
                )
                caseFileList.add(bean)
                // Like picked files: edit mode uploads the new bean to the case at once, and add
                // mode only refreshes the arrow.
                if (pageType == 2) {
                    submitCaseFilePreCheck(listOf(bean))
                } else {
                    updateFileArrowView()
                }
                //最后一个文件上传完成后关闭加载框
                if (i == size - 1) {
                    // Only the callback whose index is size - 1 closes the dialog; with 3 files,
                    // only the upload with index 2 does.
                    updatePortraitLoading?.dismiss()
                }
            }
        })
    }

    /**
     * 确认提醒弹窗
     */
    private fun showCaseTypeDialog(
        content: String,
        type: Int,
        btnContent: String,
        position: Int? = -1,
        caseFileId: String = "",
        partyUid: String = "",
        uid: String = ""
    ) {
        // 确认弹窗
        val dialog = XPopup.Builder(this)
            .hasBlurBg(false)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .popupAnimation(PopupAnimation.NoAnimation)
            .hasNavigationBar(true)
            .asConfirm(
                "提示",
                content, "取消",
                btnContent,
                {
                    //点击确定按钮,0表示提交完成结案，1表示提交删除案件文件
                    when (type) {
                        // Type codes for the confirm action: 0 close case, 1 delete file, 2 delete
                        // case, 3 overwrite an existing case, 4 delete party. Position and the ids
                        // default to -1 and empty, and each branch checks the one it needs.
                        0 -> {
                            if (caseId.isNullOrEmpty()) {
                                showToastMsg("数据异常，请重试")
                            } else {
                                mPresenter.getOverCase(caseId)
                            }
                        }
                        1 -> {
                            // Files: in add mode they are removed from the local list by position;
                            // in edit mode they are deleted on the server by uid. No branch
                            // matches in detail mode.
                            when (pageType) {
                                0 -> {
                                    // The default of -1 marks a call without a position, and then
                                    // nothing is removed and no toast is shown.
                                    if (position != -1) {
                                        if (position != null) {
                                            // Removing from caseFileList by index relies on that
                                            // list and the adapter rows being in the same order.
                                            val deleteBean = caseFileList.removeAt(position)
                                        }
                                        showToastMsg("删除成功")
                                        updateFileArrowView()
                                    }

                                }
                                2 -> {
                                    if (caseFileId.isNullOrEmpty()) {
                                        showToastMsg("数据异常，请重试")
                                    } else {
                                        mPresenter.deleteCaseFile(caseFileId)
                                    }
                                }
                            }

                        }
                        2 -> {
                            if (caseId.isNullOrEmpty()) {
                                showToastMsg("数据异常，请重试")
                            } else {
                                mPresenter.deleteCase(caseId)
                            }
                        }

                        // The uid comes from addNewCaseError; overwriting re-submits the whole
                        // form as an update of that case.
                        3 -> {
                            if (uid.isNullOrEmpty()) {
                                showToastMsg("数据异常，请重试")
                            } else {
                                submitPreCheck(uid, 2)
                            }
                        }
                        // Parties follow the same split as files: local removal in add mode,
                        // server deletion by party id in edit mode.
                        4 -> {
                            when (pageType) {
                                0 -> {
                                    if (position != -1) {
                                        if (position != null) {
                                            val deleteBean = casePartiesList.removeAt(position)
                                        }
                                        showToastMsg("删除成功")
                                        updatePartiesArrowView()
                                    }
                                }
                                2 -> {
                                    if (partyUid.isNullOrEmpty()) {
                                        showToastMsg("数据异常，请重试")
                                    } else {
                                        mPresenter.deleteCaseParties(partyUid)
                                    }
                                }
                            }
                        }
                    }

                },
                null,
                false
            )
        dialog.show()
    }

    //检查并提交
    /**
     * 编辑和添加
     */
    private fun submitPreCheck(uid: String = "", updateType: Int) {
        // Builds the request map from the form and stops at the first failed check (empty name, no
        // type, bad email) with a toast. updateType 0 adds, 1 updates caseId, and 2 updates the
        // conflicting case uid.
        val params: HashMap<String, Any> = hashMapOf()
        params.clear()
        val caseName = findViewById<EditText>(R.id.et_case_name).text.toString().trim()
        // The name is trimmed first, so a name of only spaces counts as empty.
        if (caseName.isNullOrEmpty()) {
            showToastMsg("案件名称不允许为空")
            return
        } else {
            params["name"] = caseName
        }
        // A type needs both a name and an id other than -1.
        if (caseTypeName.isNotEmpty() && caseTypeId != -1) {
            params["type"] = caseTypeId
            params["typeName"] = caseTypeName
        } else {
            showToastMsg("案件类型不允许为空")
            return
        }
        params["address"] = findViewById<EditText>(R.id.et_examiner_address).text.toString().trim()

        params["adjudicator"] = findViewById<EditText>(R.id.et_examiner).text.toString().trim()
        // Files are sent only when the adapter holds any; the same list is sent for add and edit.
        val caseFileList = caseFileAdapter.data
        if (caseFileList.size > 0) {
            params["caseFileList"] = caseFileList
        }

        params["caseNo"] = findViewById<EditText>(R.id.et_law_firm_signal).text.toString().trim()
        params["caseProcedure"] =
            findViewById<EditText>(R.id.et_trial_procedure).text.toString().trim()
        val mail = findViewById<EditText>(R.id.et_examiner_mail).text.toString().trim()
        // The check only tests for an "@" or an empty value: "a@b" passes and "ab" is rejected.
        if (mail.contains("@") || mail.isNullOrEmpty()) {
            params["email"] = mail
        } else {
            showToastMsg("审理人或审理机构邮箱格式有误")
            return
        }

        params["institutionCaseNo"] =
            findViewById<EditText>(R.id.et_tribunal_number).text.toString().trim()
        params["phone"] = findViewById<EditText>(R.id.et_examiner_phone).text.toString().trim()
        params["remark"] = findViewById<EditText>(R.id.et_case_of_action).text.toString().trim()
        params["detail"] = findViewById<EditText>(R.id.et_case_of_detail).text.toString().trim()
        params["trialInstitution"] =
            findViewById<EditText>(R.id.et_tribunal).text.toString().trim()
        when (updateType) {
            // Parties are sent only for a new case; the add flow keeps them locally until this
            // point.
            0 -> {
                //新增案件
                val casePartiesList = casePartiesAdapter.data
                if (casePartiesList.size > 0) {
                    params["casePartyList"] = casePartiesList
                }
                mPresenter.addNewCase(params)
            }
            // A plain edit sends no party list, since parties in edit mode were already saved one
            // by one through the party screen.
            1 -> {
                //编辑
                if (caseId.isNullOrEmpty()) {
                    showToastMsg("数据异常，请重试")
                    return
                }
                // The uid key picks which case the server updates.
                params["uid"] = caseId
                mPresenter.updateCase(params)
            }
            // Overwrite sends the local parties as well, because the form came from add mode, and
            // targets the uid reported by the conflict.
            2 -> {
                //案件存在相同数据时，覆盖

                if (uid.isNullOrEmpty()) {
                    showToastMsg("数据异常，请重试")
                } else {
                    val casePartiesList = casePartiesAdapter.data
                    if (casePartiesList.size > 0) {
                        params["casePartyList"] = casePartiesList
                    }
                    params["uid"] = uid
                    mPresenter.updateCase(params)
                }

            }

        }
    }


    /**
     * Sends the given beans under the "list" key; on success, addCaseFileSuccess reloads the
     * detail.
     */
    fun submitCaseFilePreCheck(caseFile: List<SrlsCaseFileListBean>) {
        val params: HashMap<String, Any> = hashMapOf()
        params.clear()
        params["list"] = caseFile
        mPresenter.addCaseFile(params)
    }

    
    override fun showToastMsg(msg: String?) {
        MyToastUtil.show(msg)
    }

    /**
     * Releases the presenter's subscriptions and closes any dialog still open, so nothing outlives
     * the Activity.
     */
    override fun onDestroy() {
        mPresenter.releaseDispose()
        hideSoftInputFromWindow(this)
        if (caseTypeDialog != null) {
            caseTypeDialog!!.cancel()
            caseTypeDialog = null
        }
        // Drops the PhotoUtils holding this page's listener.
        photoUtils = null
        if (updatePortraitLoading != null) {
            updatePortraitLoading!!.dismiss()
            updatePortraitLoading = null
        }
        super.onDestroy()

    }

}
