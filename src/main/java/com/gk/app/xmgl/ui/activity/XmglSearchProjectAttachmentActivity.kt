/*
 * Searches one project's attachments by keyword. From the results the user can preview a file,
 * delete it, open its task, or upload new files to the project. The keyword is stored in the
 * presenter through updateSearchKey, and autoRefresh then runs the refresh listener, which calls
 * loadData(projectId). The presenter reports back through loadDataSuccess, loadMoreDataSuccess,
 * setLoadMoreEnable, hideRefresh and hideLoadMore, and these drive the adapter and refreshLayout.
 * Files picked in the file helper return through onActivityResult and go to addProjectFile;
 * uploadFileSuccess then refreshes the list. Deletion passes the row position to deleteFile so
 * that deleteFileSuccess can remove the same row.
 */
package com.gk.app.xmgl.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import cn.rongcloud.rce.kit.agk.bean.GkywFilesDetail
import cn.rongcloud.rce.kit.agk.ui.activity.GkFilePreviewActivity
import com.githang.statusbar.StatusBarCompat
import com.gk.app.xmgl.R
import com.gk.app.xmgl.bean.XmglCreateProjectAddFileData
import com.gk.app.xmgl.bean.XmglProAttachmentBean
import com.gk.app.xmgl.mvp.contract.XmglProjectListContract
import com.gk.app.xmgl.mvp.presenter.XmglProjectAttachmentPresenter
import com.gk.app.xmgl.ui.adapter.XmglProjectAttachmentAdapter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.config.platform.utils.hideSoftInputFromWindow
import com.dorvarex.lib.sdk.ktext.click
import kotlinx.android.synthetic.main.xmgl_activity_search_project_attachment.*

/**
 * 项目附件查询页面
 */
class XmglSearchProjectAttachmentActivity :
    BaseMvpActivity<XmglProjectListContract.IXmglProjectAttachmentView, XmglProjectAttachmentPresenter>(),
    XmglProjectListContract.IXmglProjectAttachmentView {

    // Created in initView and null before that, which is why every use goes through ?. calls.
    private var mAdapter: XmglProjectAttachmentAdapter? = null
    //搜索内容
    private var searchString = ""
    //项目id
    private var projectId = ""
    //请求码
    private val REQUEST_SELECT_FILE_TAG = 10003 //选择文件
    private val REQUEST_TO_TASK_DETAIL_TAG = 10002 //跳转任务详情

    override fun createPresenter(): XmglProjectAttachmentPresenter {
        return XmglProjectAttachmentPresenter()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.xmgl_activity_search_project_attachment
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    // The key matches the one navigator sets. If it is missing or holds null, getString returns
    // the default, so projectId stays "".
    override fun getBundleExtras(extras: Bundle?) {
        if (extras != null) {
            projectId = extras.getString("projectId", "")
        }
    }

    override fun initView() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, com.dorvarex.lib.config.gkfwtc.R.color.common_color_FFFFFFFF))

        iv_close.setOnClickListener {
            finish()
        }

        // Load-more starts switched off, and only the presenter turns it on, through
        // setLoadMoreEnable.
        refreshLayout.setEnableAutoLoadMore(false)
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener {
            // Every refresh switches load-more off again until the presenter re-enables it for the
            // new result set.
            refreshLayout.setEnableLoadMore(false)
            mPresenter.loadData(projectId)
            hideSoftInputFromWindow(this)
        }
        refreshLayout.setOnLoadMoreListener { mPresenter.loadDataMore(projectId) }

        rv_file.layoutManager = LinearLayoutManager(this)
        mAdapter = XmglProjectAttachmentAdapter(this)
        mAdapter?.setSearchFlag(true)
        mAdapter?.setOnItemClickListener(object : XmglProjectAttachmentAdapter.OnItemClickListener {
            override fun onItemClick(bean: XmglProAttachmentBean?, position: Int) {
                if (bean != null) {
                    GkFilePreviewActivity.runActivity(
                        this@XmglSearchProjectAttachmentActivity,
                        bean.fileUrl,
                        bean.fileName,
                        bean.fileSize ?: 0,
                        bean.fileType,
                        bean.subType
                    )
                }
            }

            override fun onItemDeleteClick(bean: XmglProAttachmentBean?, position: Int) {
                val fileUid = bean?.uid
                // A delete request is sent only when the item has a non-empty uid.
                if (!TextUtils.isEmpty(fileUid)) {
                    mPresenter.deleteFile(fileUid ?: "", position)
                }
            }

            override fun onItemToTaskClick(bean: XmglProAttachmentBean?, position: Int) {
                // Opened with a request code so that a "mustRefresh" result can reload the list.
                XmglTaskDetailActivity.launch(
                    this@XmglSearchProjectAttachmentActivity,
                    bean?.taskUid,
                    REQUEST_TO_TASK_DETAIL_TAG
                )
            }
        })
        rv_file.adapter = mAdapter

        et_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the IME search action is consumed, and it stores the keyword before
                // refreshing. Any other editor action returns false and is left to the default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchString = et_search.text.toString()
                    mPresenter.updateSearchKey(searchString)
                    refreshLayout.autoRefresh()
                    hideSoftInputFromWindow(this@XmglSearchProjectAttachmentActivity)
                    return true
                } else {
                    return false
                }
            }
        })

        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The clear icon is visible only while the field holds text.
                if (s!!.isNotEmpty()) {
                    iv_right_clear.visibility = View.VISIBLE
                } else {
                    iv_right_clear.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        iv_right_clear.click {
            // Clearing the text fires onTextChanged, which hides the clear icon. It does not start
            // a new search.
            et_search.text = Editable.Factory.getInstance().newEditable("")
        }
        tv_right.click {
            // Opens the file helper route with businessType 1, and the chosen files come back
            // under REQUEST_SELECT_FILE_TAG.
            val bundle = Bundle()
            bundle.putInt("businessType",1)
            SkipRouterUtil.skip("/gkty/file/helper/list",bundle, this, REQUEST_SELECT_FILE_TAG)
        }
    }

    override fun initData() {
        mPresenter.loadData(projectId)
    }

    override fun onDestroy() {
        // The presenter is released before super.onDestroy().
        mPresenter?.releaseDispose()
        hideSoftInputFromWindow(this)
        super.onDestroy()
    }

    // rv_file is made visible in both cases. If firstEmpty is true, the adapter is cleared and
    // beans is ignored. Otherwise the rows are replaced and the list scrolls back to the top.
    override fun loadDataSuccess(firstEmpty: Boolean, beans: ArrayList<XmglProAttachmentBean>?) {
        rv_file.visibility = View.VISIBLE
        if (firstEmpty) {
            mAdapter?.clearList()
        } else {
            mAdapter?.reSetList(beans)
            rv_file.scrollToPosition(0)
        }
    }

    override fun loadMoreDataSuccess(beans: ArrayList<XmglProAttachmentBean>?) {
        mAdapter?.appendList(beans)
    }

    override fun setLoadMoreEnable(enable: Boolean) {
        refreshLayout.setEnableLoadMore(enable)
    }

    override fun hideRefresh(success: Boolean) {
        refreshLayout.finishRefresh(success)
    }

    override fun hideLoadMore(success: Boolean) {
        refreshLayout.finishLoadMore(success)
    }

    override fun deleteFileSuccess(position: Int) {
        val list = mAdapter?.getDataList()
        // The row is removed only if the adapter still holds data; position is the one given to
        // onItemDeleteClick.
        if (list != null && !list.isEmpty()) {
            mAdapter?.removeItem(position)
        }
    }

    override fun uploadFileSuccess() {
        // autoRefresh goes through the refresh listener, so the reload keeps the current search
        // key.
        refreshLayout.autoRefresh()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that are not RESULT_OK, or that come without data, are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_SELECT_FILE_TAG) {
                //选择的文件
                val fileList =
                    data.getSerializableExtra("haveSelectedFiles") as ArrayList<GkywFilesDetail>
                // An empty selection shows a toast and uploads nothing.
                if (fileList.isEmpty()) {
                    MyToastUtil.show("未选中文件！")
                    return
                }
                val upLoadDataList = ArrayList<XmglCreateProjectAddFileData>()
                fileList.forEach {
                    // Each picked file becomes one upload entry for this project, with a null
                    // name, url, type or subType replaced by "". For example, two picked files
                    // produce a two-item list passed to addProjectFile in a single call.
                    val uploadData = XmglCreateProjectAddFileData(
                        projectId,
                        it.name ?: "",
                        it.url ?: "",
                        it.size,
                        it.type ?: "",
                        it.subType ?: ""
                    )
                    upLoadDataList.add(uploadData)
                }
                mPresenter.addProjectFile(upLoadDataList)
            } else if (requestCode == REQUEST_TO_TASK_DETAIL_TAG) {
                //任务详情返回
                val mustRefresh = data.getBooleanExtra("mustRefresh", false)
                if (mustRefresh) {
                    mPresenter.loadData(projectId)
                }
            }
        }
    }

    companion object {

        /**
         * A null projectId is put into the intent as null, which getBundleExtras then turns into
         * "".
         */
        fun navigator(context: Activity, projectId: String?) {
            val intent = Intent(context, XmglSearchProjectAttachmentActivity::class.java)
            intent.putExtra("projectId", projectId)
            context.startActivity(intent)
        }
    }

}
