/*
 * Searches the user's files by keyword and shows the matches in a list that can be refreshed and
 * paged, with actions to forward, delete or preview files. Each load request first sets isRefresh,
 * and that flag then decides whether loadFilesSuccess replaces or appends rows and which spinner
 * hideSmartRefreshLayoutLoad stops. searchString keeps the last submitted keyword, so refresh,
 * load-more and post-delete reloads repeat that query rather than reading the field. Row taps go
 * through the adapter's listener: "more" opens a shared action popup and "details" opens a
 * preview. The multi-select bar deletes or forwards every checked row, and a successful delete
 * triggers a first-page reload.
 */
package com.gk.app.gkty.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.recyclerview.widget.LinearLayoutManager

import cn.rongcloud.rce.kit.agk.bean.FileFunction
import cn.rongcloud.rce.kit.agk.bean.GkywFilesDetail
import cn.rongcloud.rce.kit.agk.ui.activity.GkFilePreviewActivity
import cn.rongcloud.rce.kit.agk.util.shareListMessageToRce
import cn.rongcloud.rce.kit.agk.util.shareMessageToRce
import cn.rongcloud.rce.kit.agk.util.obtainListFileHelperMessage
import cn.rongcloud.rce.kit.agk.util.obtainFileHelperMessage

import com.blankj.utilcode.util.LogUtils
import com.gk.app.gkty.R
import com.gk.app.gkty.mvp.contract.GktyFileHelperContract
import com.gk.app.gkty.mvp.presenter.GktySearchFilesPresenter
import com.gk.app.gkty.ui.adapter.GktySearchFilesAdapter
import com.gk.app.gkty.ui.widget.GktyFileMoreFunctionsPop
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.sdk.ktext.click
import kotlinx.android.synthetic.main.gkty_activity_search_files.*

/**
 * @description 搜索文件界面
 */
class GktySearchFilesActivity: BaseMvpActivity<GktyFileHelperContract.IGktySearchFilesView, GktySearchFilesPresenter>(), GktyFileHelperContract.IGktySearchFilesView, View.OnClickListener {
    companion object {
        /**
         * Starts the screen with no extras, which matches getBundleExtras reading nothing.
         */
        fun navigator(context: Activity) {
            context.startActivity(
                    Intent(
                            context,
                            GktySearchFilesActivity::class.java
                    )
            )
        }
    }

    //搜索文件
    var mFileAdapter: GktySearchFilesAdapter?=null

    //更多功能弹窗
    private var mFileFunctionPopup: BasePopupView?=null
    // Adapter position of the row whose "more" button was tapped last; the popup callback reads
    // this instead of taking a position of its own.
    private var mMorePosition = 0

    // The second value of each entry must match a branch of the popup callback's when: "transmit",
    // "delete" or "multiple".
    private val mFileFunctionsList= arrayListOf(
            FileFunction("转发", "transmit")
            , FileFunction("删除", "delete")
            , FileFunction("多选", "multiple")
    )

    //搜索关键字
    private var  searchString=""

    //是否是刷新
    private var isRefresh=true

    override fun getContentLayoutId(): Int {
        return R.layout.gkty_activity_search_files
    }

    override fun createPresenter(): GktySearchFilesPresenter? {
        return GktySearchFilesPresenter()
    }

    override fun getTitleId(): Int {
        return R.string.gkty_title_file_helper
    }

    override fun getBundleExtras(extras: Bundle?) {

    }

    // Returning false hides the base class title bar; this layout supplies its own close image and
    // right-hand text control.
    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun initView() {
        gkty_close_image.setOnClickListener(this)
        common_title_right_text.setOnClickListener(this)
        tv_multiple_delete.setOnClickListener(this)
        tv_multiple_transmit.setOnClickListener(this)
        gkty_file_search_ev.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The clear icon is visible only while the field has text: typing "a" shows it,
                // and deleting that character hides it.
                if(s?.length!! > 0){
                    gkty_clear_img.visibility=View.VISIBLE
                }else{
                    gkty_clear_img.visibility=View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {}

        })

        gkty_clear_img.click {
            // Emptying the field fires onTextChanged with length 0, which hides the clear icon; it
            // does not start a search, so the shown results stay.
            gkty_file_search_ev.text = Editable.Factory.getInstance().newEditable("")
        }
        // Only the keyboard's search action is consumed; returning false for other actions leaves
        // them to default handling.
        gkty_file_search_ev.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH)
            {
                searchString=gkty_file_search_ev.text.toString()
                isRefresh=true
                // A new search is a refresh, so the first page replaces the list. Every load call
                // in this activity passes the same "", 0, 0 arguments.
                mPresenter?.loadFilesData(isRefresh, "",0,0, searchString)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        // The search icon repeats the keyboard search path.
        gkty_go_search_image.click {
            searchString=gkty_file_search_ev.text.toString()
            isRefresh=true
            mPresenter?.loadFilesData(isRefresh, "",0,0, searchString)
        }

        // The adapter is created here and initData attaches its item listener, so initView must
        // run before initData.
        mFileAdapter=GktySearchFilesAdapter(this)
        recyclerView.layoutManager=LinearLayoutManager(this)
        recyclerView.adapter= mFileAdapter
    }

    override fun initData() {
        mFileAdapter?.setOnItemClickListener { position, functionType ->
            when(functionType){
                "more"->{
                    LogUtils.d("position："+position)
                    mMorePosition = position
                    if(mFileFunctionPopup!=null){
                        mFileFunctionPopup!!.toggle()
                    }else{
                        // The popup is built once and reused; its callback acts on the row of the
                        // latest "more" tap.
                        mFileFunctionPopup= XPopup.Builder(this@GktySearchFilesActivity).asCustom(GktyFileMoreFunctionsPop(this, mFileFunctionsList) { content, type ->
                            LogUtils.d("content:"+content)
                            when(type){
                                "transmit"->{
                                    // Forwards the tapped row alone as a single file message.
                                    shareMessageToRce(this@GktySearchFilesActivity, obtainFileHelperMessage(mFileAdapter?.getItem(mMorePosition)!!))
                                }
                                "delete"->{
                                    val selectedDelFileList= arrayListOf<String>()
                                    // Wraps the single id in a list so one-file delete uses the
                                    // same presenter call and success path as batch delete.
                                    selectedDelFileList.add(mFileAdapter?.getItem(mMorePosition)?.id.toString())
                                    mPresenter.deleteFileList(selectedDelFileList)
                                }
                                "multiple"->{
                                    // Enters multi-select mode: the search icon is hidden, and the
                                    // cancel text and the delete/forward bar appear. The adapter
                                    // and the presenter flag are both switched so they stay in
                                    // step.
                                    gkty_go_search_image.visibility=View.GONE
                                    common_title_right_text.visibility=View.VISIBLE
                                    ll_delete_and_transmit.visibility=View.VISIBLE
                                    mFileAdapter?.setMultipleChoice(true)
                                    mPresenter.multipleCheckedFlag = true
                                }
                            }
                        })
                        mFileFunctionPopup!!.toggle()
                    }
                }
                "details"->{
                    val item=mFileAdapter?.getItem(position)
                    if (item != null) {
                        // Opening a preview needs only the item's fields, passed straight from the
                        // adapter row.
                        GkFilePreviewActivity.runActivity(this,item.url, item.name, item.size, item.type,item.subType)
                    }
                }
            }
        }

        /*刷新 */
        refreshLayout.setOnRefreshListener {
            // Uses the stored keyword, not the field's current text, so an edit that was never
            // submitted does not change the refreshed results.
            isRefresh=true
            mPresenter?.loadFilesData(isRefresh, "",0,0, searchString)
        }

        /*加载更多 */
        refreshLayout.setOnLoadMoreListener {
            // isRefresh=false makes the result get appended and lets hideSmartRefreshLayoutLoad
            // stop the load-more spinner.
            isRefresh=false
            mPresenter?.loadFilesData(isRefresh, "",0,0, searchString)
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.gkty_close_image->{
                onBackPressed()
            }
            // Reverses the "multiple" branch: it restores the search icon, hides the bar, clears
            // the adapter's choice mode and resets the presenter flag.
            R.id.common_title_right_text->{
                gkty_go_search_image.visibility=View.VISIBLE
                common_title_right_text.visibility=View.GONE
                ll_delete_and_transmit.visibility=View.GONE
                mFileAdapter?.cancelFileChoice(false)
                mPresenter.multipleCheckedFlag = false
            }
            R.id.tv_multiple_delete->{
                val selectedDelFileList= arrayListOf<String>()
                // Goes over the whole adapter list, including pages added by load-more, and
                // collects the id of each checked row. If nothing is checked, an empty list is
                // sent.
                mFileAdapter?.dataList?.forEach {
                    if(it.checked){
                        selectedDelFileList.add(it.id.toString())
                    }
                }
                mPresenter.deleteFileList(selectedDelFileList)
            }
            R.id.tv_multiple_transmit->{
                val selectedTransFileList= arrayListOf<GkywFilesDetail>()
                mFileAdapter?.dataList?.forEach {
                    if(it.checked){
                        selectedTransFileList.add(it)
                    }
                }
                // All checked rows are forwarded together as one list message.
                shareListMessageToRce(this@GktySearchFilesActivity, obtainListFileHelperMessage(selectedTransFileList))
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses a popup that is still open, drops the reused instance and releases the
        // presenter's pending work.
        if(mFileFunctionPopup?.isShow == true){
            mFileFunctionPopup?.dismiss()
        }
        mFileFunctionPopup=null
        mPresenter?.releaseDispose()
    }

    override fun loadFilesSuccess(records: List<GkywFilesDetail>) {
        LogUtils.d("records:"+records)
        // An empty page on load-more leaves the list as it is, while an empty refresh clears it.
        // In both cases the count text keeps its old value.
        if(records.isNotEmpty()){
            ll_file_list_layout.visibility=View.VISIBLE
            if(isRefresh){
                mFileAdapter?.fillList(records)
            }else{
                mFileAdapter?.appendList(records)
            }
            // The count covers all loaded rows: a 20-row refresh followed by a 10-row load-more
            // shows 30.
            tv_file_number.text="符合条件的搜索结果（"+mFileAdapter?.dataList?.size+"个）"
        }else{
            if(isRefresh){
                mFileAdapter?.clearList()
            }
        }
    }

    override fun hideSmartRefreshLayoutLoad() {
        // Relies on isRefresh still holding the value set by the request that just finished, so
        // the matching spinner is the one stopped.
        if(isRefresh){
            refreshLayout.finishRefresh()
        }else{
            refreshLayout.finishLoadMore()
        }
    }

    override fun deleteFileSuccess() {
        // Reloads the first page with the stored keyword so deleted rows disappear and the result
        // replaces the whole list.
        isRefresh=true
        mPresenter?.loadFilesData(isRefresh, "",0,0, searchString)
    }
}
