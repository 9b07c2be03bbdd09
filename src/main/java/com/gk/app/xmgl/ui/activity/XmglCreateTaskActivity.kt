/*
 * Collects the fields of a new task (title, description, manager, start and end dates, priority,
 * parent task, project stage and attachments) and sends them to the presenter as one map. The
 * launch helpers put the project name and uid and an isSon flag into the intent. getBundleExtras
 * hands that bundle to the presenter, and initView later reads projectName, parentUid and
 * parentName back from it. Each row opens an input screen, picker or popup. Picker results come
 * back through onActivityResult, keyed by request code, and are kept in member fields until
 * submitPreCheck builds the map; createTaskSuccess then returns RESULT_OK and closes the screen.
 */
package com.gk.app.xmgl.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import cn.rongcloud.rce.kit.agk.bean.GkywFilesDetail
import cn.rongcloud.rce.kit.agk.ui.activity.GkFilePreviewActivity
import com.norrinix.thirdparty.glide.Glide
import com.githang.statusbar.StatusBarCompat
import com.gk.app.xmgl.R
import com.gk.app.xmgl.bean.XmglAnnexBean
import com.gk.app.xmgl.bean.XmglTaskParentBean
import com.gk.app.xmgl.mvp.contract.XmglCreateTaskContract
import com.gk.app.xmgl.mvp.presenter.XmglCreateTaskPresenter
import com.gk.app.xmgl.ui.adapter.XmglAnnexAdapter
import com.gk.app.xmgl.ui.widget.BottomSheetPop
import com.gk.app.xmgl.ui.widget.XmglYdmDatePop
import com.lxj.xpopup.XPopup
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.ui.activity.CommonTxtInputActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import kotlinx.android.synthetic.main.xmgl_activity_create_task.*

class XmglCreateTaskActivity : BaseMvpActivity<XmglCreateTaskContract.IXmglCreateTaskView, XmglCreateTaskPresenter>(), XmglCreateTaskContract.IXmglCreateTaskView {
    // Whether the attachment list is expanded. The arrow toggles it, and updateFileArrowView
    // reapplies it to the adapter each time the list changes.
    private var mFileExpand: Boolean = false
    // Created in initView. For a child task it is preset from the presenter; otherwise only the
    // parent-task picker sets it. Its uid becomes parentUid on submit.
    private var taskParentBean: XmglTaskParentBean? = null;
    private var mTitle: String = ""
    // Each REQUEST_* code is distinct, so onActivityResult can tell which screen returned.
    private val REQUEST_EDIT_TITLE_CODE = 10001

    private var mDesc: String = ""
    private val REQUEST_EDIT_DESC_CODE = 10002

    private val REQUEST_SELECT_FILE_TAG = 10003
    internal val REQUEST_SELECT_MANAGER_PEOPLE = 10004

    private val REQUEST_SELECT_DAD_TASK = 10005

    private val REQUEST_SELECT_PROJECT_HASE = 10006

    // Filled on the first priority tap only. The isEmpty check stops the five options from being
    // added again on later taps.
    private val bestList = ArrayList<String>()

    private val annexAdapter: XmglAnnexAdapter by lazy {
        XmglAnnexAdapter(true)
    }
    // Server ids of uploaded attachments, sent as fileUidList. Entries are removed by the same
    // position as annexFileList.
    private val fileIdList = ArrayList<String>()
    // Attachment beans shown by the adapter. uploadFileSuccess appends to it, and the delete
    // handler removes from it.
    private var annexFileList = ArrayList<XmglAnnexBean>()

    // Stage uid from the stage picker. It is sent as stageUid only when non-empty.
    private var haseUid: String = ""
    // startTime and endTime hold yyyy/MM/dd text written by the date popup. Both are sent even
    // when empty.
    internal var startTime: String = "";
    internal var endTime: String = "";
    // Set by the people picker and cleared by the delete icon. It is always put in the map, as an
    // empty string when no manager is chosen.
    private var managerUid: String = ""

    override fun initData() {
    }

    override fun showCommonTitleLayout(): Boolean {
       return false
    }

    override fun getContentLayoutId(): Int {
        return R.layout.xmgl_activity_create_task
    }

    // Null extras are skipped. Otherwise the presenter parses the bundle, and that is where
    // initView's project and parent values come from.
    override fun getBundleExtras(extras: Bundle?) {
        extras?.let {
            mPresenter?.handleBundleExtras(it)
        }
    }

    override fun getTitleId(): Int {
        return R.string.xmgl_create_task
    }


    override fun initView() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))

        tv_submit.click {
            submitPreCheck()
        }

        gkfwtc_close_image.click {
            finish()
        }

        // No attachments exist yet, so this hides the arrow and sets its initial text.
        updateFileArrowView()
        tv_project_name_content.text = mPresenter?.projectName

        // For a child task, the parent uid and name from the launch intent are preset, so
        // submitting without picking a parent still sends parentUid.
        taskParentBean = XmglTaskParentBean();
        if (mPresenter?.getIsSon() == true) {
            tv_dad_task_content.text = mPresenter?.parentName
            taskParentBean?.uid = mPresenter?.parentUid
            taskParentBean?.taskName = mPresenter?.parentName
        }


        // Input is capped at 100 characters and starts from the current title. The text returns as
        // the "value" extra under REQUEST_EDIT_TITLE_CODE.
        con_title.click {//标题
            CommonTxtInputActivity.navigator(
                this@XmglCreateTaskActivity,
                "标题",
                "请输入标题",
                100,
                mTitle,
                REQUEST_EDIT_TITLE_CODE
            )
        }

        // Same input screen as the title, with a 5000-character cap, returning under
        // REQUEST_EDIT_DESC_CODE.
        con_desc.click {
            CommonTxtInputActivity.navigator(
                this@XmglCreateTaskActivity,
                "描述",
                "请输入描述",
                5000,
                mDesc,
                REQUEST_EDIT_DESC_CODE
            )
        }

        con_people.click {
            // The picker is scoped to the project uid. It returns userUid, userName and
            // portraitUrl.
            actionDebounceHandle {
                XmglTaskPrincipalActivity.lunch(
                    this@XmglCreateTaskActivity,
                    mPresenter?.projectUid,
                    "选择人员",
                    REQUEST_SELECT_MANAGER_PEOPLE
                )
            }
        }

        // The current value is passed so the popup can open on the date already chosen.
        con_start_time.click {
            showDateChangePopS(this@XmglCreateTaskActivity, startTime, true)
        }
        con_end_time.click {
            showDateChangePopS(this@XmglCreateTaskActivity, endTime, false)
        }

        // BottomSheetPop gets the label's current text as the selected item. The label text itself
        // is what submit sends as taskLevel.
        con_best.click {
            if (bestList.isEmpty()) {
                bestList.add("最高")
                bestList.add("较高")
                bestList.add("普通")
                bestList.add("较低")
                bestList.add("最低")
            }
            CommonPopUtil.showCommonBottomPop(
                this@XmglCreateTaskActivity,
                BottomSheetPop(this, "优先级", bestList, tv_best_content.text.toString()) {
                    tv_best_content.text = it
                    tv_best_content.setTextColor(resources.getColor(R.color.common_color_FF3F4755))

                })
        }

        // Parent-task picker limited to this project. It returns a XmglTaskParentBean as
        // "selectBean".
        con_dad_task.click {
            XmglTaskSelectActivity.navigator(
                this@XmglCreateTaskActivity,
                mPresenter?.projectUid,
                REQUEST_SELECT_DAD_TASK
            )

        }
        // Stage picker opened with from=1. It returns "uid" and "name".
        con_project_hase.click {

            val intent = Intent(this, XmglParentStagesActivity::class.java)
            intent.putExtra("projectUid", mPresenter?.projectUid)
            intent.putExtra("from", 1)
            startActivityForResult(intent, REQUEST_SELECT_PROJECT_HASE)

        }

        tv_file_arrow.click {//箭头
            mFileExpand = !mFileExpand
            changeFileArrow(mFileExpand)
        }

        // Opens the routed file list with businessType 1. The selection comes back as
        // "haveSelectedFiles".
        tv_file_add.click {//添加按钮
            val bundle = Bundle()
            bundle.putInt("businessType", 1)
            SkipRouterUtil.skip(
                "/gkty/file/helper/list",
                bundle,
                this@XmglCreateTaskActivity,
                REQUEST_SELECT_FILE_TAG
            )
        }

        // Reverts the manager row: clears managerUid, hides the avatar and delete icon, and
        // restores the placeholder text and grey colour.
        iv_people_delete.click {

            managerUid = ""
            iv_people_delete.visibility = View.GONE
            iv_people_content.visibility = View.GONE
            tv_people_content.text = "设置负责人"
            Glide.with(this@XmglCreateTaskActivity).load("").into(iv_people_content)

            tv_people_content.setTextColor(resources.getColor(R.color.common_color_FFC0C4CD))

        }


        rv_annex.layoutManager = LinearLayoutManager(this)
        rv_annex.adapter = annexAdapter

        // The delete icon asks for confirmation before removing an item; a tap anywhere else on
        // the row opens the file preview.
        annexAdapter.setmListener(object : XmglAnnexAdapter.OnItemClickListener {
            override fun onClickListener(convertView: View, bean: XmglAnnexBean, position: Int) {
                if (convertView.id == R.id.iv_item_case_file_delete) { //删除
                    XPopup.Builder(this@XmglCreateTaskActivity)
                        .asConfirm("", "确定要删除吗？") {
                            // Skips removal when the adapter reports no valid position.
                            if (position != -1) {
                                annexFileList.removeAt(position)
                                // The bounds check keeps removal from throwing when fileIdList
                                // holds fewer entries than annexFileList.
                                if (position < fileIdList.size) {
                                    fileIdList.removeAt(position)
                                }
                                showToastMsg("删除成功")
                                updateFileArrowView()
                            }
                        }
                        .show()
                } else if (convertView.id == R.id.con_case_file_item) { //预览文件
                    GkFilePreviewActivity.runActivity(
                        this@XmglCreateTaskActivity,
                        bean.fileUrl,
                        bean.fileName,
                        bean.fileSize,
                        bean.fileType,
                        bean.subType
                    )

                }
            }
        })

        annexAdapter.setNewInstance(annexFileList)


    }

    // Text is parsed only when it is exactly 10 characters long: characters 0–3 give the year, 5–6
    // the month and 8–9 the day. Otherwise all three stay -1 when passed to the popup.
    private fun showDateChangePopS(context: Context, timeSt: String, bStart: Boolean) {

        var year = -1
        var month = -1
        var day = -1

        if (!TextUtils.isEmpty(timeSt) && timeSt.length == 10) {

            // A non-numeric part throws here. Fields parsed before it keep their values and the
            // rest stay -1.
            try {
                year = timeSt.substring(0, 4).toInt()
                month = timeSt.substring(5, 7).toInt()
                day = timeSt.substring(8, 10).toInt()
            } catch (e: Exception) {
            }
        }

        XPopup.Builder(context)
            .asCustom(
                XmglYdmDatePop(context, year, month, day) { v1, v2, v3 ->

                    val sb = StringBuilder()
                    sb.append("$v1/")
                    if (v2 < 10) {
                        sb.append("0" + v2 + "/")
                    } else {
                        sb.append(v2.toString() + "/")
                    }
                    if (v3 < 10) {
                        sb.append("0" + v3)
                    } else {
                        sb.append(v3)
                    }

                    // bStart chooses whether the start or end value and label are updated.
                    if (bStart) {
                        tv_start_time_content.text = sb
                        startTime = sb.toString()
                        tv_start_time_content.setTextColor(resources.getColor(R.color.common_color_FF3F4755))
                    } else {
                        tv_end_time_content.text = sb
                        endTime = sb.toString()
                        tv_end_time_content.setTextColor(resources.getColor(R.color.common_color_FF3F4755))
                    }

                }).show()
    }

    /**
     * 更新附件箭头显示
     */
    private fun updateFileArrowView() {
        // The arrow appears only with more than four attachments, for example five. The current
        // expand state is reapplied either way.
        if (annexAdapter.data.size > 4) {
            tv_file_arrow.visibility = View.VISIBLE
        } else {
            tv_file_arrow.visibility = View.GONE
        }
        changeFileArrow(mFileExpand)
    }

    /**
     * 更改附件箭头
     */
    private fun changeFileArrow(expand: Boolean) {
        // The adapter uses this flag, and the arrow text switches between the collapse and unfold
        // strings.
        annexAdapter.setFileExpand(expand)
        tv_file_arrow.setText(if (expand) R.string.xmgl_collapse else R.string.xmgl_unfold)
    }

    // Only projectUid and title are required; a missing one shows a toast and returns before the
    // presenter is called. fileUidList, stageUid and parentUid are added only when non-empty.
    // textDesc, startTime, endTime, managerUid and taskLevel are always added, possibly empty.
    private fun submitPreCheck() {
        val map = HashMap<String, Any>();
        map.clear()

        val projectUid = mPresenter?.projectUid
        if (projectUid.isNullOrEmpty()) {
            showToastMsg("数据异常，请重试")
            return
        }
        map.put("projectUid", projectUid)

        if (mTitle.isNullOrEmpty()) {
            showToastMsg("请输入标题")
            return
        } else {
            map.put("title", mTitle)
        }
        map.put("textDesc", mDesc)

        if (!fileIdList.isEmpty()) {
            map.put("fileUidList", fileIdList)
        }

        map.put("startTime", startTime)
        map.put("endTime", endTime)

        if (!haseUid.isNullOrEmpty()) {
            map.put("stageUid", haseUid)
        }

        val parentUid = taskParentBean?.uid
        if (!parentUid.isNullOrEmpty()) {
            map.put("parentUid", parentUid)
        }

        map.put("managerUid", managerUid)
        // The priority is the label's displayed text. If no priority was picked, whatever the
        // label first shows is sent.
        map.put("taskLevel", tv_best_content.text.toString())


        // On success the presenter calls createTaskSuccess.
        mPresenter?.createProject(map)

    }

    override fun createPresenter(): XmglCreateTaskPresenter {
        return XmglCreateTaskPresenter()
    }

    companion object {

        /**
         * 启动新建
         */
        fun launchCreate(activity: Activity, projectName: String, projectUid: String, requestCode: Int) {

            val intent = Intent(activity, XmglCreateTaskActivity::class.java)
            intent.putExtra("projectName", projectName)
            intent.putExtra("projectUid", projectUid)
            intent.putExtra("isSon", false)
            activity.startActivityForResult(intent, requestCode)


        }


        /**
         * Starts the screen for a child task with the parent preset. The fragment starts it, so
         * the result goes to the fragment; context is used only to build the intent.
         */
        fun launchCreateSonTask(context: Activity, fragment: Fragment, projectName: String, projectUid: String, parentUid: String, parentName: String, requestCode: Int) {

            val intent = Intent(context, XmglCreateTaskActivity::class.java)
            intent.putExtra("projectName", projectName)
            intent.putExtra("projectUid", projectUid)
            intent.putExtra("parentUid", parentUid)
            intent.putExtra("parentName", parentName)
            intent.putExtra("isSon", true)
            fragment.startActivityForResult(intent, requestCode)
        }

        /**
         * Top-level variant whose result goes to the fragment.
         */
        fun launchCreate(context: Context, fragment: Fragment, projectName: String, projectUid: String, requestCode: Int) {

            val intent = Intent(context, XmglCreateTaskActivity::class.java)
            intent.putExtra("projectName", projectName)
            intent.putExtra("projectUid", projectUid)
            intent.putExtra("isSon", false)
            fragment.startActivityForResult(intent, requestCode)

        }


    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_EDIT_TITLE_CODE) {
                mTitle = data.getStringExtra("value") ?: ""
                tv_title_content.text = mTitle

            } else if (requestCode == REQUEST_EDIT_DESC_CODE) {
                mDesc = data.getStringExtra("value") ?: ""
                tv_desc_content.text = mDesc

            } else if (requestCode == REQUEST_SELECT_FILE_TAG) {
                // An empty selection shows a toast and returns without touching the attachments.
                val haveSelectedFiles =
                    data.getSerializableExtra("haveSelectedFiles") as ArrayList<GkywFilesDetail>
                if (haveSelectedFiles.size < 1) {
                    showToastMsg("未选中文件！")
                    return
                }

                // Each selected file is mapped to an XmglAnnexBean tagged with the project uid.
                // The list is shown only after the presenter reports back through
                // uploadFileSuccess.
                val list = ArrayList<XmglAnnexBean>()
                haveSelectedFiles.forEach {
                    list.add(
                        XmglAnnexBean(
                            mPresenter?.projectUid, it.subType, it.type, it.url,
                            it.size, it.name
                        )
                    )
                }
                mPresenter?.addAnnexFile(list)

            } else if (requestCode == REQUEST_SELECT_MANAGER_PEOPLE) {
                managerUid = data.getStringExtra("userUid") ?: ""
                val name = data.getStringExtra("userName") ?: ""
                val portraitUrl = data.getStringExtra("portraitUrl") ?: ""


                iv_people_delete.visibility = View.VISIBLE
                iv_people_content.visibility = View.VISIBLE
                // Loads the picked person's portrait and shows their name in the filled-in colour.
                Glide.with(this@XmglCreateTaskActivity).load(portraitUrl).into(iv_people_content)
                tv_people_content.text = name

                tv_people_content.setTextColor(resources.getColor(R.color.common_color_FF3F4755))

            } else if (requestCode == REQUEST_SELECT_DAD_TASK) {

                // This local data shadows the intent. The safe cast yields null when the extra is
                // missing or of another type, and then uid, title and the label all become null.
                val data = data.getSerializableExtra("selectBean") as? XmglTaskParentBean

                taskParentBean?.uid = data?.uid
                taskParentBean?.title = data?.title

                tv_dad_task_content.text = data?.title ?: null
                tv_dad_task_content.setTextColor(resources.getColor(R.color.common_color_FF3F4755))

            } else if (requestCode == REQUEST_SELECT_PROJECT_HASE) {
                // Stored as haseUid, and used as stageUid on submit.
                haseUid = data.getStringExtra("uid") ?: ""
                val name = data.getStringExtra("name") ?: ""

                tv_project_hase_content.text = name

                tv_project_hase_content.setTextColor(resources.getColor(R.color.common_color_FF3F4755))

            }

        }
    }

    override fun createTaskSuccess(msg: String) {
        // The result carries no data, so the caller learns only that creation succeeded.
        setResult(Activity.RESULT_OK)
        finish()
    }


    override fun uploadFileSuccess(list1: List<XmglAnnexBean>, list: List<String>) {
        // Beans and ids are appended at the end of their lists, which the delete handler removes
        // from by the same position.
        annexFileList.addAll(list1)
        fileIdList.addAll(list)
        updateFileArrowView()
    }


    override fun showToastMsg(msg: String) {
        MyToastUtil.show(msg)
    }

    override fun onDestroy() {
        // Presenter work is released before the base class tears the activity down.
        mPresenter?.releaseDispose()
        super.onDestroy()
    }
}
