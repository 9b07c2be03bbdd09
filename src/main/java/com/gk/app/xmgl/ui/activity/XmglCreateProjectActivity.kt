/*
 * Collects the fields for a new project (name, number, description, attached files and members)
 * and submits them through the presenter. Each editable field opens another screen for a result,
 * and onActivityResult stores the returned value by request code and updates the matching view.
 * Attachments are held in annexFileList, which is handed to the annex adapter. Members are kept
 * both in the presenter's mSelectedUserList and in the member adapter, and a removal touches both
 * at the same index. On success the presenter calls createSuccess, which notifies listeners, opens
 * the new project's detail screen and closes this one.
 */
package com.gk.app.xmgl.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.rongcloud.common.router.From
import cn.rongcloud.rce.kit.agk.bean.GkywFilesDetail
import cn.rongcloud.rce.kit.agk.ui.activity.GkFilePreviewActivity
import cn.rongcloud.rce.kit.agk.util.selectUserFromContact
import cn.rongcloud.rce.kit.agk.util.userUnCheckableIds
import cn.rongcloud.rce.lib.CacheTask

import com.blankj.utilcode.util.LogUtils
import com.githang.statusbar.StatusBarCompat
import com.gk.app.xmgl.R
import com.gk.app.xmgl.bean.XmglAnnexBean
import com.gk.app.xmgl.mvp.contract.XmglCreateProjectContract
import com.gk.app.xmgl.mvp.presenter.XmglCreateProjectPresenter
import com.gk.app.xmgl.ui.adapter.XmglAnnexAdapter
import com.gk.app.xmgl.ui.adapter.XmglCreateProjectMemberAdapter
import com.gk.app.xmgl.ui.utils.loadCircleImg
import com.lxj.xpopup.XPopup
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.gkfwtc.R as CR
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.ui.activity.CommonTxtInputActivity
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.utils.GkUtils

import io.rong.imkit.agk.bean.GkfwtcContactUserBean

import java.util.ArrayList

/**
 * Serves as the click listener for every tappable view and as the view the presenter calls back
 * once the project exists.
 */
class XmglCreateProjectActivity : BaseMvpActivity<XmglCreateProjectContract.IXmglCreateProjectView, XmglCreateProjectPresenter>(), XmglCreateProjectContract.IXmglCreateProjectView, View.OnClickListener {
    /**
     * Whether the attachment list is shown in full; the arrow view flips it, and it is reapplied
     * each time the attachment count changes.
     */
    private var mFileExpand = false

    //标题
    private val REQUEST_EDIT_TITLE_CODE: Int = 10001
    /**
     * Empty until the input screen returns a value; the confirm button refuses to submit while
     * this or mProjectNumber is empty.
     */
    private var mTitle: String = ""

    //项目编号
    private val REQUEST_EDIT_PROJECT_NUMBER_CODE: Int = 10002
    private var mProjectNumber: String = ""

    //附件
    private val REQUEST_SELECT_FILE_TAG: Int = 10003;

    //项目描述
    private val REQUEST_EDIT_PROJECT_DESCRIBE_CODE: Int = 10004
    /**
     * Optional: it is passed to createProject even when empty.
     */
    private var mProjectDescribe: String = ""

    //增加成员
    private val REQUEST_ADD_USER: Int = 10005

    private val memberAdapter by lazy { XmglCreateProjectMemberAdapter(this) }

    private val annexAdapter by lazy { XmglAnnexAdapter(true) }
    /**
     * Changed only by the delete handler and the file-picker result, and sent as is to
     * createProject on confirm.
     */
    private var annexFileList = ArrayList<XmglAnnexBean>()
    override fun createPresenter() = XmglCreateProjectPresenter()
    override fun getTitleId(): Int = 0
    override fun getContentLayoutId() = R.layout.xmgl_activity_create_project
    override fun showCommonTitleLayout() = false
    override fun getBundleExtras(extras: Bundle?) {

    }

    /**
     * Wires each clickable view to onClick, after setting the status bar to the white common
     * color.
     */
    override fun initView() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, CR.color.common_color_FFFFFFFF))
        findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_sure).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_title).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_project_number).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_file_add).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_describe).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_member_add).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_file_arrow).setOnClickListener(this)
    }


    override fun initData() {
        findViewById<RecyclerView>(R.id.rv_annex).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_annex).adapter = annexAdapter
        // The adapter reports which child view was tapped, so its id decides between deleting and
        // previewing that attachment.
        annexAdapter.setmListener(object : XmglAnnexAdapter.OnItemClickListener {
            override fun onClickListener(convertView: View, bean: XmglAnnexBean, position: Int) {
                when (convertView.id) {
                    R.id.iv_item_case_file_delete -> {
                        XPopup.Builder(this@XmglCreateProjectActivity)
                                .asConfirm("", "确定要删除吗？"
                                ) {
                                    // Removal happens only after the user confirms, and a -1
                                    // position is skipped; the arrow visibility is then recomputed
                                    // from the new count.
                                    if (position != -1) {
                                        val removeAt = annexFileList.removeAt(position)
                                        MyToastUtil.show("删除成功")
                                        updateFileArrowView()
                                    }
                                }
                                .show()
                    }
                    R.id.con_case_file_item -> {
                        GkFilePreviewActivity.runActivity(this@XmglCreateProjectActivity, bean.fileUrl, bean.fileName, bean.fileSize
                                , bean.fileType, bean.subType);
                    }
                }
            }
        })
        annexAdapter.setNewInstance(annexFileList)
        // The project manager shown here is read from the name and avatar cached in the gkfwtc
        // store; missing values fall back to an empty name and the default head image.
        val name: String = MmkvUtil.getString("gkfwtc", "user_nick_name", "")
        val avatar: String = MmkvUtil.getString("gkfwtc", "user_avatar", "")
        findViewById<ImageView>(R.id.img_project_manager_head).loadCircleImg(
                GkUtils.getAvater(avatar),
            R.drawable.xmgl_project_member_default_head)
        findViewById<TextView>(R.id.tv_project_manager_name).text = name
        findViewById<RecyclerView>(R.id.rv_member).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.rv_member).adapter = memberAdapter
        // Tapping a member removes it. The adapter list and mSelectedUserList are kept in the same
        // order, so the same position is removed from both; if the adapter list is empty nothing
        // is removed.
        memberAdapter.setOnItemClickListener(object : XmglCreateProjectMemberAdapter.OnItemClickListener {
            override fun onItemClick(bean: GkfwtcContactUserBean?, position: Int) {
                if (memberAdapter.getDataList() == null || memberAdapter.getDataList().isEmpty()) {
                    return
                }
                memberAdapter.getDataList().removeAt(position)
                memberAdapter.notifyDataSetChanged()
                if (mPresenter.mSelectedUserList == null || mPresenter.mSelectedUserList.isEmpty()) {
                    return
                }
                mPresenter.mSelectedUserList.removeAt(position)
            }

        })
    }

    /**
     * The toggle appears only when there are more than four attachments: with 5 it is visible,
     * with 4 it is gone. The saved expand state is reapplied so the user's choice survives
     * additions and deletions.
     */
    private fun updateFileArrowView() {
        if (annexAdapter.data.size > 4) {
            findViewById<TextView>(R.id.tv_file_arrow).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_file_arrow).visibility = View.GONE
        }
        changeFileArrow(mFileExpand)
    }

    /**
     * Pushes the state to the adapter and switches the label between the collapse and unfold
     * strings.
     */
    private fun changeFileArrow(expand: Boolean) {
        annexAdapter.setFileExpand(expand)
        findViewById<TextView>(R.id.tv_file_arrow).text = resources.getString(if (expand) R.string.xmgl_collapse else R.string.xmgl_unfold)
    }

    /**
     * Lets the presenter release its pending work before the base class tears the activity down.
     */
    override fun onDestroy() {
        mPresenter?.releaseDispose()
        super.onDestroy()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> {
                finish()
            }

            // Name, then number, is checked, and the first empty one stops the submit with a
            // toast. Description and attachments may be empty, and the current user id is sent
            // along.
            R.id.tv_sure -> {
                if (TextUtils.isEmpty(mTitle)) {
                    MyToastUtil.show("项目名称不能为空")
                    return
                }
                if (TextUtils.isEmpty(mProjectNumber)) {
                    MyToastUtil.show("项目编号不能为空")
                    return
                }
                mPresenter.createProject(mTitle, mProjectNumber, mProjectDescribe, CacheTask.getInstance().userId, annexFileList)
            }

            R.id.cl_title -> {
                // Each text field opens the shared input screen with its current value and its own
                // request code, so onActivityResult knows which field the returned value belongs
                // to.
                CommonTxtInputActivity.navigator(this@XmglCreateProjectActivity, "项目名称", "请输入项目名称", 100, mTitle, REQUEST_EDIT_TITLE_CODE)
            }

            R.id.cl_project_number -> {
                CommonTxtInputActivity.navigator(this@XmglCreateProjectActivity, "项目编号", "请输入项目编号", 20, mProjectNumber, REQUEST_EDIT_PROJECT_NUMBER_CODE)
            }

            R.id.cl_describe -> {
                CommonTxtInputActivity.navigator(this@XmglCreateProjectActivity, "描述", "请输入项目描述", 5000, mProjectDescribe, REQUEST_EDIT_PROJECT_DESCRIBE_CODE)
            }

            R.id.tv_file_add -> {
                // Opens the file helper list by route with businessType 1; the chosen files come
                // back under REQUEST_SELECT_FILE_TAG.
                val bundle = Bundle();
                bundle.putInt("businessType", 1);
                SkipRouterUtil.skip("/gkty/file/helper/list", bundle, this@XmglCreateProjectActivity, REQUEST_SELECT_FILE_TAG)
            }

            R.id.tv_member_add -> {
                // The current selection is passed both as the selected list and through
                // userUnCheckableIds; the new picks come back under REQUEST_ADD_USER.
                selectUserFromContact(this@XmglCreateProjectActivity, REQUEST_ADD_USER, mPresenter.mSelectedUserList, null, userUnCheckableIds(mPresenter.mSelectedUserList), 3000, 0, "", From.PIN_ADD_MEMBER_SELECT.from);
            }

            R.id.tv_file_arrow -> {
                // The flipped value is kept so that later calls to updateFileArrowView keep the
                // same state.
                mFileExpand = !mFileExpand
                changeFileArrow(mFileExpand)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without an Intent are ignored, so every field keeps its
        // previous value.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_EDIT_TITLE_CODE) {
                // A missing value extra clears the field to an empty string; the same holds for
                // number and description below.
                mTitle = data.getStringExtra("value") ?: ""
                findViewById<AppCompatTextView>(R.id.tv_title_content).text = mTitle
            } else if (requestCode == REQUEST_EDIT_PROJECT_NUMBER_CODE) {
                mProjectNumber = data.getStringExtra("value") ?: ""
                findViewById<AppCompatTextView>(R.id.tv_project_number_content).text = mProjectNumber
            } else if (requestCode == REQUEST_EDIT_PROJECT_DESCRIBE_CODE) {
                mProjectDescribe = data.getStringExtra("value") ?: ""
                findViewById<AppCompatTextView>(R.id.tv_project_describe).text = mProjectDescribe
            } else if (requestCode == REQUEST_SELECT_FILE_TAG) {
                val haveSelectedFiles = data.getSerializableExtra("haveSelectedFiles") as ArrayList<GkywFilesDetail>
                // An empty selection shows a toast and leaves the attachments unchanged.
                if (haveSelectedFiles.size < 1) {
                    MyToastUtil.show("未选中文件！")
                    return
                }
                // Each picked file is appended after the existing attachments; picking the same
                // file twice adds it twice.
                for (file in haveSelectedFiles) {
                    val fileBean = XmglAnnexBean("", file.subType, file.type, file.url, file.size, file.name)
                    annexFileList.add(fileBean)
                }

                updateFileArrowView();
            } else if (requestCode == REQUEST_ADD_USER) {
                // New users are appended to mSelectedUserList. If the adapter was empty, it is
                // reset to that whole list; otherwise only the new users are appended, so both
                // lists keep the same order. For example, with A and B shown and C returned, both
                // end as A, B, C.
                if (data.getSerializableExtra("selectedInfos") != null) {
                    val userList = data.getSerializableExtra("selectedInfos") as ArrayList<GkfwtcContactUserBean>
                    LogUtils.d("userList:$userList")
                    mPresenter.mSelectedUserList.addAll(userList)
                    LogUtils.d("mSelectedUserList:" + mPresenter.mSelectedUserList)
                    if (memberAdapter.getDataList() == null || memberAdapter.getDataList().isEmpty()) {
                        memberAdapter.reSetList(mPresenter.mSelectedUserList)
                    } else {
                        memberAdapter.appendList(userList)
                    }
                }
            }
        }
    }

    /**
     * Called by the presenter once the project is created: posts an UpdateProjectEvent with an
     * empty argument, opens the detail screen for the new id, and finishes so back does not return
     * to this form.
     */
    override fun createSuccess(projectId: String) {
        MyEventUtils.post(CommonEvent.UpdateProjectEvent(""))
        XmglProjectDetailActivity.navigator(this@XmglCreateProjectActivity, projectId)
        finish()
    }
}
