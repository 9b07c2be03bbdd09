/*
 * Creates a new project stage or edits an existing one, depending on whether a stage bean arrives
 * under the "data" extra. The name comes from the shared text-input screen (request 100) and the
 * parent from XmglParentStagesActivity (request 200). Both results come back through
 * onActivityResult, which updates the fields and parentUid. The title-bar confirm sends either
 * updateStage or addStage to the presenter, and the success callbacks close the screen with
 * RESULT_OK. In edit mode the stage list is fetched only to find the parent's path name and show
 * it.
 */
package com.gk.app.xmgl.ui.activity

import android.os.Bundle
import android.content.Intent
import android.view.View

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.githang.statusbar.StatusBarCompat
import com.gk.app.xmgl.R
import com.gk.app.xmgl.mvp.bean.GetStageListBean
import com.gk.app.xmgl.mvp.bean.GetStageListBean.GetStageListData
import com.gk.app.xmgl.mvp.contract.XmglCreateProjectStagesContract.IXmglCreateProjectStagesView
import com.gk.app.xmgl.mvp.presenter.XmglCreateProjectStagesPresenter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.ui.activity.CommonTxtInputActivity
import com.dorvarex.lib.config.platform.utils.showNewSingleCancelMessageDialog
import com.dorvarex.lib.config.platform.utils.MyToastUtil

import java.util.ArrayList

class XmglCreateProjectStagesActivity :
    BaseMvpActivity<IXmglCreateProjectStagesView, XmglCreateProjectStagesPresenter>(),
    IXmglCreateProjectStagesView, View.OnClickListener {

    /**
     * Stage being edited. Null means create mode, which selects addStage over updateStage and
     * keeps the delete button hidden.
     */
    private var data: GetStageListData? = null
    /**
     * Uid of the chosen parent stage. It starts from the edited stage, is replaced by a pick from
     * the parent screen, and is passed to the presenter even when null.
     */
    private var parentUid: String? = null
    private val projectUid by lazy { intent.getStringExtra("projectUid") }
    /**
     * Flattened stage list, used here only to look up the display name for parentUid.
     */
    private var mList = arrayListOf<GetStageListData>()

    override fun getContentLayoutId(): Int = R.layout.xmgl_activity_create_project_stages

    /**
     * Only a GetStageListData under "data" switches on edit mode. A missing extra leaves data
     * null.
     */
    override fun getBundleExtras(extras: Bundle?) {
        (extras?.getSerializable("data") as GetStageListData?)?.also {
            data = it
        }
    }

    override fun getTitleId(): Int = R.string.xmgl_title_create_project_stages

    override fun initView() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, com.dorvarex.lib.config.gkfwtc.R.color.common_color_FFFFFFFF))
        titleLayout.setBackgroundColor(ContextCompat.getColor(this, com.dorvarex.lib.config.gkfwtc.R.color.common_color_FFFFFFFF))
        titleRightTextView.setTextColor(resources.getColor(R.color.common_color_FF4F77FA))
        titleRightTextView.setOnClickListener {
            // A blank name blocks saving and shows a toast. The sort field is optional.
            if (findViewById<AppCompatTextView>(R.id.tvName).text.isNullOrBlank()) {
                MyToastUtil.show("请输入阶段名称")
            } else {
                if (data != null) {
                    // Edit mode. The sort text becomes an Int, or null when blank, so an emptied
                    // field sends no sort.
                    mPresenter.updateStage(
                        parentUid,
                        data?.uid,
                        findViewById<AppCompatTextView>(R.id.tvName).text.toString(),
                        findViewById<AppCompatEditText>(R.id.editSort).text.run { if (isNullOrBlank()) null else toString().toInt() }
                    )
                } else {
                    // Create mode ties the new stage to projectUid from the intent.
                    mPresenter.addStage(
                        projectUid,
                        parentUid,
                        findViewById<AppCompatTextView>(R.id.tvName).text.toString(),
                        findViewById<AppCompatEditText>(R.id.editSort).text.run { if (isNullOrBlank()) null else toString().toInt() }
                    )
                }
            }
        }


        findViewById<ConstraintLayout>(R.id.cltName).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cltParent).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tvDelete).setOnClickListener(this)

        // Prefills from the edited stage. A null sort leaves the sort field empty.
        if (data != null) {
            findViewById<AppCompatTextView>(R.id.tvName).apply {
                text = data?.name
            }
            // Keeps the existing parent, so an edit that doesn't touch the parent sends the same
            // parentUid back.
            parentUid = data?.parentUid
            findViewById<AppCompatEditText>(R.id.editSort).apply {
                setText(data?.sort?.toString() ?: "")
            }
            findViewById<AppCompatTextView>(R.id.tvDelete).apply {
                visibility = View.VISIBLE
            }
        }
    }

    override fun initData() {
        // Fetches only when a parent uid is already known, here through the prefill from the
        // edited stage. The response is used solely to label tvParent.
        if (parentUid != null) {
            mPresenter.getStageList(projectUid, 0, null)
        }
    }

    override fun createPresenter(): XmglCreateProjectStagesPresenter =
        XmglCreateProjectStagesPresenter()

    override fun onClick(v: View?) {
        when (v) {
            findViewById<ConstraintLayout>(R.id.cltName) -> {
                // Passes the current name as the starting text. The reply arrives under request
                // code 100 as the "value" extra.
                CommonTxtInputActivity.navigator(
                    this,
                    "阶段名称",
                    "请输入阶段名称",
                    10,
                    findViewById<AppCompatTextView>(R.id.tvName).text.toString(),
                    100
                )
            }

            findViewById<ConstraintLayout>(R.id.cltParent) -> {
                // from = 0 makes the parent screen use its parent title and type 1. The pick
                // returns under request 200 with "uid" and "name".
                startActivityForResult(Intent(this, XmglParentStagesActivity::class.java).apply {
                    putExtra("from", 0)
                    putExtra("projectUid", projectUid)
                }, 200)
            }

            findViewById<AppCompatTextView>(R.id.tvDelete) -> {
                // The delete request is sent only after the dialog is confirmed, using the edited
                // stage's uid.
                showNewSingleCancelMessageDialog("删除阶段将同步删除下级阶段，确认删除吗？", "确定", "取消") {
                    mPresenter.deleteStage(data?.uid)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data leave the screen unchanged.
        if (resultCode == RESULT_OK) {
            data?.also {
                when (requestCode) {
                    100 -> findViewById<AppCompatTextView>(R.id.tvName).text =
                        it.getStringExtra("value") ?: ""

                    200 -> {
                        // The returned name is the slash-joined path built by the parent screen,
                        // not the bare stage name.
                        parentUid = it.getStringExtra("uid")
                        findViewById<AppCompatTextView>(R.id.tvParent).text =
                            it.getStringExtra("name")
                    }
                }
            }
        }
    }

    /**
     * Closes with RESULT_OK and an empty intent so the caller knows something changed.
     */
    override fun addStageSuccess() {
        setResult(RESULT_OK, Intent())
        finish()
    }

    override fun getStageListSuccess(bean: GetStageListBean) {
        // Cleared first so that repeated responses don't pile up duplicate entries.
        mList.clear()
        bean.list?.let {
            setAdapterList(it, null)
        }
        // Shows the path name of the matching stage. With no match, tvParent keeps its current
        // text.
        mList.forEach {
            if (parentUid == it.uid) {
                findViewById<AppCompatTextView>(R.id.tvParent).text = it.name
            }
        }
    }

    override fun deleteStageSuccess() {
        setResult(RESULT_OK, Intent())
        finish()
    }

    // Flattens the stage tree into mList, prefixing each name with its parent's path.
    private fun setAdapterList(it: ArrayList<GetStageListData>, parentName: String?) {
        // Depth-first: each node is added before its children. Its name is rewritten in place, so
        // the prefix a child receives already holds the full path. Example: A with child B with
        // child C yields A, A/B, A/B/C.
        it.forEach { data ->
            if (parentName != null) {
                data.name = "$parentName/${data.name}"
                mList.add(data)
            } else {
                mList.add(data)
            }
            data.children?.also {
                setAdapterList(it, data.name)
            }
        }
    }

    override fun getRightTitleString(): String = "确定"
    override fun showCommonTitleLayout(): Boolean = true
}
