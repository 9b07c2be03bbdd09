/*
 * Shows the files returned by the presenter as a list that can be refreshed by pulling and
 * extended by loading more pages. The user picks exactly one file to hand back to the caller. The
 * filter and sub-filter come from the launch extras and are passed unchanged on every load. Each
 * load reports through loadFilesSuccess, which either replaces or extends the shared mList, and
 * hideSmartRefreshLayoutLoad then stops the spinner.
 */
package com.gk.app.gkty.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.rongcloud.rce.kit.agk.bean.GkywFilesDetail
import com.blankj.utilcode.util.LogUtils
import com.gk.app.gkty.R
import com.gk.app.gkty.mvp.contract.GktyFileHelperContract
import com.gk.app.gkty.mvp.presenter.GktyFileHelperPresenter
import com.gk.app.gkty.ui.adapter.GktyFileSingleHelperAdapter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 描述：单选
 */
class GktySingleFileHelperActivity : BaseMvpActivity<GktyFileHelperContract.IGktyFileHelperView, GktyFileHelperPresenter>(), GktyFileHelperContract.IGktyFileHelperView, View.OnClickListener {

    companion object {

        /**
         * Of these keys, only ALL is read in this class, as the initial value of fileType.
         */
        private const val ALL = "all"
        private const val IMG = "img"
        private const val DOC = "doc"
        private const val XLS = "xls"
        private const val PPT = "ppt"
        private const val PDF = "pdf"
        private const val OTHER = "others"
        private const val ZIP = "zip"
    }

    private var mFileAdapter: GktyFileSingleHelperAdapter? = null

    private var mList = arrayListOf<GkywFilesDetail>()
    private var fileType = ALL
    private var subType:String? = null

    override fun getContentLayoutId(): Int = R.layout.gkty_activity_file_single_helper

    override fun getBundleExtras(extras: Bundle) {
        // A missing fileType extra falls back to all files; subType may stay null and is passed on
        // as null.
        fileType = extras.getString("fileType")?:"all"
        subType = extras.getString("subType")
    }

    override fun getTitleId(): Int = R.string.gkty_title_file_helper

    /**
     * The base title bar is off, and the layout's own title views are wired in initView and
     * handled in onClick.
     */
    override fun showCommonTitleLayout(): Boolean = false

    override fun initView() {
        findViewById<ImageView>(R.id.common_title_left_image).setOnClickListener(this)
        findViewById<TextView>(R.id.common_title_right_text).setOnClickListener(this)


        mFileAdapter = GktyFileSingleHelperAdapter()
        mFileAdapter?.addChildClickViewIds(R.id.itemClt)
        mFileAdapter?.setOnItemChildClickListener { _, _, position ->
            mList.forEach { it.checked = false }
            mList[position].checked = !mList[position].checked
            mFileAdapter?.notifyDataSetChanged()
        }
        findViewById<RecyclerView>(R.id.rv_files).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_files).adapter = mFileAdapter
    }

    override fun initData() {
        // The first boolean picks refresh, which replaces the list, or load more, which appends to
        // it; the other arguments are the same in all three calls.
        mPresenter?.loadFilesData(true, fileType, 0, 0, "",subType)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { mPresenter?.loadFilesData(true, fileType, 0, 0, "",subType) }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener { mPresenter?.loadFilesData(false, fileType, 0, 0, "",subType) }
    }

    override fun createPresenter(): GktyFileHelperPresenter? = GktyFileHelperPresenter()


    override fun loadFilesSuccess(records: List<GkywFilesDetail>, isRefresh: Boolean) {
        LogUtils.d("records:$records")

        // A refresh drops earlier pages: if a refresh returns 10 records, the list shows 10 rows,
        // and a later load more adds the new page after them.
        if (isRefresh) {
            mList.clear()
        }
        mList.addAll(records)
        mFileAdapter?.setList(mList)
    }

    override fun deleteFileSuccess() {
    }

    override fun hideSmartRefreshLayoutLoad() {
        // Both are finished because this callback does not say which kind of load ended.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
    }

    override fun onClick(view: View?) {

        if (view == findViewById<ImageView>(R.id.common_title_left_image)) {
            finish()
        }else if (view == findViewById<TextView>(R.id.common_title_right_text)) {
            // Only the first checked entry is returned, as a serializable extra under the key data
            // with RESULT_OK; if no row is checked, the tap does nothing and the page stays open.
            mList.forEach {
                if (it.checked) {

                    val intent = Intent()
                    val bundle = Bundle()
                    val data: GkywFilesDetail = it
                    bundle.putSerializable("data", data)
                    intent.putExtras(bundle)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                    return
                }
            }
        }
    }


}
