/*
 * Shows one task's details and lets the user edit parts of it, working through a presenter that
 * makes the requests and calls back into this fragment. Loading starts when the fragment first
 * becomes visible: the task detail arrives first, and that response triggers the request for the
 * attachment list. Edits either call the presenter directly or open another screen and come back
 * through onActivityResult. Each successful task update reloads the whole detail and sets
 * mustRefresh on the host activity. The attachment list is one list that is handed to the adapter
 * once and then changed in place by every attachment callback.
 */
package com.gk.app.xmgl.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import cn.rongcloud.rce.kit.agk.bean.GkywFilesDetail
import cn.rongcloud.rce.kit.agk.ui.activity.GkFilePreviewActivity
import com.gk.app.xmgl.R
import com.gk.app.xmgl.bean.XmglAnnexBean
import com.gk.app.xmgl.bean.XmglTaskDetailResult
import com.gk.app.xmgl.bean.XmglTaskParentBean
import com.gk.app.xmgl.mvp.contract.XmglCreateTaskContract
import com.gk.app.xmgl.mvp.presenter.XmglTaskDetailPresenter
import com.gk.app.xmgl.ui.activity.XmglParentStagesActivity
import com.gk.app.xmgl.ui.activity.XmglTaskDetailActivity
import com.gk.app.xmgl.ui.activity.XmglTaskSelectActivity
import com.gk.app.xmgl.ui.adapter.XmglAnnexAdapter
import com.gk.app.xmgl.ui.widget.BottomSheetPop
import com.lxj.xpopup.XPopup
import com.dorvarex.lib.config.platform.base.BaseLazyMvpFragment
import com.dorvarex.lib.config.platform.ui.activity.CommonTxtInputActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import kotlinx.android.synthetic.main.xmgl_fragment_task_detail.*

/**
 * 任务详情
 */
class XmglTaskDetailFragment :
    BaseLazyMvpFragment<XmglCreateTaskContract.IXmglTaskDetailView, XmglTaskDetailPresenter>(),
    XmglCreateTaskContract.IXmglTaskDetailView {
    // newInstance puts the task uid into the arguments bundle, and taskUid reads it back lazily. A
    // missing or null value becomes an empty string.
    companion object {
        private const val TASK_UID = "taskUid"
        fun newInstance(taskUid: String? = ""): XmglTaskDetailFragment {
            val fragment = XmglTaskDetailFragment()
            fragment.arguments = bundleOf(
                TASK_UID to taskUid,
            )
            return fragment
        }
    }

    // Assigned in initView. It is used only to set mustRefresh on the host after a change
    // succeeds.
    private var mActivity: XmglTaskDetailActivity? = null
    // Whether the attachment list is expanded. The value is kept across reloads and applied again
    // each time the list changes.
    private var mFileExpand = false
    private val annexAdapter: XmglAnnexAdapter by lazy { XmglAnnexAdapter(true) }
    private var detailBean: XmglTaskDetailResult? = null
    // This same list instance is given to the adapter in initView. The callbacks clear, append or
    // remove items in it instead of replacing it.
    private var annexFileList: ArrayList<XmglAnnexBean> = ArrayList()
    val taskUid by lazy { arguments?.getString(TASK_UID, "") ?: "" }
    // Filled with the five priority labels, highest to lowest, on the first priority click only.
    // The isEmpty check stops the labels from being added twice.
    private val bestList = arrayListOf<String>()
    // Request codes that onActivityResult uses to tell apart the screens it started.
    private val REQUEST_EDIT_DESC_CODE = 10002
    private val REQUEST_SELECT_FILE_TAG = 10003
    private val REQUEST_SELECT_DAD_TASK = 10005
    private val REQUEST_SELECT_PROJECT_HASE = 10006

    override fun getContentLayoutId(): Int {
        return R.layout.xmgl_fragment_task_detail
    }

    // Starts the load chain: getTaskDetail leads to getTaskDetailSuccess, which calls
    // getAnnexFileList, which leads to getTaskAnnexSuccess.
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        refreshData()
    }

    override fun initView(rootView: View) {
        // The cast means this fragment must be hosted by XmglTaskDetailActivity.
        activity?.let { mActivity = it as XmglTaskDetailActivity }
        rv_annex.layoutManager = LinearLayoutManager(context)
        rv_annex.adapter = annexAdapter
        annexAdapter.setmListener(object : XmglAnnexAdapter.OnItemClickListener {
            override fun onClickListener(convertView: View, bean: XmglAnnexBean, position: Int) {
                when (convertView.id) {
                    R.id.iv_item_case_file_delete -> {
                        // The delete runs only after the user confirms and only if the attachment
                        // has a uid. The adapter position goes with the request and comes back in
                        // deleteFileSuccess.
                        XPopup.Builder(context).asConfirm("", "确定要删除吗？") {
                            bean.uid?.let {
                                mPresenter.deleteFile(it, position)
                            }
                        }.show()
                    }
                    R.id.con_case_file_item -> {
                        GkFilePreviewActivity.runActivity(
                            context, bean.fileUrl, bean.fileName, bean.fileSize, bean.fileType, bean.subType
                        )
                    }
                }
            }
        })
        annexAdapter.setNewInstance(annexFileList)
        tv_file_arrow.click {
            mFileExpand = !mFileExpand
            changeFileArrow(mFileExpand)
        }
        initClick()
    }

    // Each guarded listener checks currentRole when it is clicked, not when it is set. Before the
    // detail loads, detailBean is null, so priority, parent task and stage clicks do nothing.
    private fun initClick() {
        con_best.click {
            if (this.detailBean?.currentRole == 1 || this.detailBean?.currentRole == 2) {
                if (bestList.isEmpty()) {
                    bestList.add("最高")
                    bestList.add("较高")
                    bestList.add("普通")
                    bestList.add("较低")
                    bestList.add("最低")
                }
                // The priority shown now is passed as the preselected option in the bottom sheet.
                val selectedBest = tv_best.text.toString()
                val pop = activity?.let {
                    BottomSheetPop(
                        it, "优先级", bestList, selectedBest
                    ) { level ->
                        tv_best.text = level
                        // The label changes right away. If the update succeeds, refreshData
                        // reloads the real value from the server.
                        mPresenter.updateTask(taskUid, "taskLevel", level)
                    }
                }
                CommonPopUtil.showCommonBottomPop(context, pop)
            }
        }
        // This listener has no role check. For role 3 the button is hidden in getTaskDetailSuccess
        // instead.
        tv_edit.click {
            activity?.let { it1 ->
                CommonTxtInputActivity.navigator(
                    it1,
                    this,
                    "描述",
                    "请输入描述",
                    5000,
                    detailBean?.textDesc,
                    REQUEST_EDIT_DESC_CODE
                )
            }
        }
        // Opens the file picker with businessType 1. The chosen files come back under
        // REQUEST_SELECT_FILE_TAG.
        tv_file_add.click {
            val bundle = Bundle()
            bundle.putInt("businessType", 1)
            SkipRouterUtil.skip(
                "/gkty/file/helper/list", bundle, activity, REQUEST_SELECT_FILE_TAG
            )
        }
        con_dad_task.click {
            if (this.detailBean?.currentRole == 1 || this.detailBean?.currentRole == 2) {
                activity?.let {
                    XmglTaskSelectActivity.navigator(
                        it, this, detailBean?.projectUid, REQUEST_SELECT_DAD_TASK
                    )
                }
            }
        }
        con_project_hase.click {
            if (this.detailBean?.currentRole == 1 || this.detailBean?.currentRole == 2) {
                // The project uid tells the stage list which project to show. The chosen stage
                // comes back under REQUEST_SELECT_PROJECT_HASE.
                val intent = Intent(activity, XmglParentStagesActivity::class.java)
                intent.putExtra("projectUid", detailBean?.projectUid)
                intent.putExtra("from", 1)
                startActivityForResult(intent, REQUEST_SELECT_PROJECT_HASE)
            }
        }
    }

    /**
     * 更新上传文件上下展开，收缩 视图
     */
    private fun updateFileArrowView() {
        // The expand toggle is shown only when there are more than four attachments. For example,
        // five files show the toggle and four files hide it.
        if (annexAdapter.data.size > 4) {
            tv_file_arrow.visibility = View.VISIBLE
        } else {
            tv_file_arrow.visibility = View.GONE
        }
        changeFileArrow(mFileExpand)
    }

    // Tells the adapter whether to expand and sets the toggle label to collapse or unfold to
    // match.
    private fun changeFileArrow(itemExpand: Boolean) {
        annexAdapter.setFileExpand(itemExpand)
        tv_file_arrow.setText(if (itemExpand) R.string.xmgl_collapse else R.string.xmgl_unfold)
    }

    override fun createPresenter(): XmglTaskDetailPresenter {
        return XmglTaskDetailPresenter()
    }

    // Every successful field update reloads the full detail and, through it, the attachment list.
    // The type argument is not used here.
    override fun updateTaskSuccess(msg: String, type: Int?) {
        mActivity?.mustRefresh = true
        refreshData()
    }

    override fun hideRefresh(success: Boolean) {
        val actForS = activity
        // The refresh indicator belongs to the host, so the call is passed on only when the host
        // is the detail activity.
        if (actForS != null && actForS is XmglTaskDetailActivity) actForS.hideRefresh(success)
    }

    override fun showToastMsg(msg: String) {
        MyToastUtil.show(msg)
    }

    override fun deleteTaskSuccess() {

    }

    override fun taskActiveSuccess(type: Int) {

    }

    /**
     *  获取任务详情
     */
    override fun getTaskDetailSuccess(data: XmglTaskDetailResult) {
        // Both uids are needed for the attachment request. If either is missing, a toast is shown
        // and nothing on the screen changes.
        if (data.projectUid.isNullOrEmpty() || data.uid.isNullOrEmpty()) {
            showToastMsg("文件数据异常，请重试")
            return
        }
        mPresenter.getAnnexFileList(data.projectUid, data.uid)
        detailBean = data
        tv_desc.text = data.textDesc
        tv_project_name.text = data.projectName
        tv_dad_task.text = data.parentTitle
        tv_best.text = data.taskLevel
        tv_project_hase.text = data.stageName
        tv_creator_name.text = data.creatorName
        tv_create_time.text = data.createTime
        tv_update.text = data.updateName
        tv_update_time.text = data.updateTime
        // Roles 1 and 2 make attachments editable and set up the click listeners again. Role 3
        // hides the edit and add buttons and turns attachment editing off. Any other value leaves
        // the current state as it is.
        when (data.currentRole) {
            1 -> {
                annexAdapter.setIsEdit(true)
                initClick()
            }
            2 -> {
                annexAdapter.setIsEdit(true)
                initClick()
            }
            3 -> {
                tv_edit.visibility = View.GONE
                tv_file_add.visibility = View.GONE
                annexAdapter.setIsEdit(false)
            }
        }
    }

    /**
     * 获取附件 回调
     */
    override fun getTaskAnnexSuccess(data: List<XmglAnnexBean>) {
        // The contents are replaced in place so the adapter keeps the same list reference.
        annexFileList.clear()
        annexFileList.addAll(data)
        updateFileArrowView()
    }

    /**
     * 上传附件回调
     */
    override fun uploadFileSuccess(list: List<XmglAnnexBean>) {
        // New uploads are added to the end of the current list. The list is not reloaded from the
        // server.
        annexFileList.addAll(list)
        mActivity?.mustRefresh = true
        updateFileArrowView()
    }

    /**
     * 删除附件回调
     */
    override fun deleteFileSuccess(pos: Int) {
        // pos is the adapter position captured at the delete click. A negative value is ignored.
        if (pos >= 0) {
            mActivity?.mustRefresh = true
            annexFileList.removeAt(pos)
            showToastMsg("删除成功")
            updateFileArrowView()
        }
    }

    fun refreshData() {
        mPresenter.getTaskDetail(taskUid)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that were cancelled or have no data are ignored for every request code.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_EDIT_DESC_CODE) {
                val value = data.getStringExtra("value") ?: ""
                mPresenter.updateTask(taskUid, "textDesc", value)
            } else if (requestCode == REQUEST_SELECT_FILE_TAG) {
                val haveSelectedFiles =
                    data.getSerializableExtra("haveSelectedFiles") as ArrayList<GkywFilesDetail>
                // An empty selection shows a toast and stops before any upload request is made.
                if (haveSelectedFiles.size < 1) {
                    showToastMsg("未选中文件！")
                    return
                }
                val upFiles: ArrayList<XmglAnnexBean> = ArrayList()
                for (item in haveSelectedFiles) {
                    // Each picked file becomes an attachment bean tied to this task and its
                    // project. An empty string is passed in the seventh position.
                    val bean = XmglAnnexBean(
                        detailBean?.projectUid,
                        item.subType,
                        item.type,
                        item.url,
                        item.size,
                        item.name,
                        "",
                        taskUid
                    )
                    upFiles.add(bean)
                }
                mPresenter.addAnnexFile(upFiles)
            } else if (requestCode == REQUEST_SELECT_DAD_TASK) {
                // The safe cast and the uid check mean a missing or wrong-typed result is skipped
                // without an update. Type 1 marks this as a parent-task change.
                val result = data.getSerializableExtra("selectBean")
                val selectResult = (result as? XmglTaskParentBean)
                if (selectResult != null) {
                    selectResult.uid?.let {
                        mPresenter.updateTask(
                            taskUid,
                            "parentUid",
                            it,
                            1
                        )
                    }
                }
            } else if (requestCode == REQUEST_SELECT_PROJECT_HASE) {
                // If the uid extra is missing, an empty uid is sent. Type 2 marks this as a stage
                // change.
                val uid = data.getStringExtra("uid") ?: ""
                data.getStringExtra("name")
                mPresenter.updateTask(taskUid, "stageUid", uid, 2)
            }
        }
    }

    // Lets code outside the fragment upload attachment beans it has already built. It uses the
    // same presenter call as the file picker path.
    fun upLoadFile(files: ArrayList<XmglAnnexBean>) {
        mPresenter.addAnnexFile(files)
    }

    // Releases the presenter's pending work before the fragment is torn down.
    override fun onDestroy() {
        mPresenter.releaseDispose()
        super.onDestroy()
    }
}
