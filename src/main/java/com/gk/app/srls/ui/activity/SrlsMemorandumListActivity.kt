/*
 * Shows the memorandum list for one case and lets the user add, open or delete entries. The case
 * id comes in through the intent and drives every list load, which runs through the presenter. The
 * presenter calls back into the view methods to fill the list, show toasts or end the refresh. Add
 * and edit screens are opened for a result. Deletes and child changes set a flag that is passed
 * back to the caller when leaving.
 */
package com.gk.app.srls.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsMemorandumListResult
import com.gk.app.srls.mvp.contract.SrlsMemorandumContract
import com.gk.app.srls.mvp.presenter.SrlsMemorandumPresenter
import com.gk.app.srls.ui.adapter.SrlsMemorandumListAdapter
import com.gk.lib.face.utils.click
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import kotlinx.android.synthetic.main.srls_activity_memorandum_list.*

/**
 * 备忘录统一展示页面
 */
class SrlsMemorandumListActivity : BaseMvpActivity<SrlsMemorandumContract.ISrlsMemorandumView, SrlsMemorandumPresenter>(),SrlsMemorandumContract.ISrlsMemorandumView {

    companion object {
        /**
         * Puts the case id under the "caseUid" key that initView reads. The caller later gets a
         * result carrying a "mustRefresh" boolean from onBackPressed.
         */
        fun navigator(activity: Activity,caseUid: String,code: Int) {

            val intent = Intent(activity,SrlsMemorandumListActivity::class.java)
            intent.putExtra("caseUid",caseUid)
            activity.startActivityForResult(intent,code)
        }
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun getTitleId(): Int {
        return 0
    }

    //是否需要下拉刷新
    override fun needRefreshPullMode(): Boolean {
        return true
    }
    override fun getContentLayoutId(): Int {
        return R.layout.srls_activity_memorandum_list
    }

    override fun createPresenter(): SrlsMemorandumPresenter {
        return SrlsMemorandumPresenter()
    }

    override fun getBundleExtras(extras: Bundle) {}

    override fun handleRefreshPullData() {
        // With no case id, the pull spinner is closed at once instead of waiting for a load that
        // never starts.
        if(caseId.isNotEmpty()) { mPresenter.getNoteList(caseId) } else{ finishRefresh()}

    }

    override fun getMemorandumListSuccess(list: List<SrlsMemorandumListResult>?) {
        // A null or empty result hides the list and shows the empty-state text.
        if (list.isNullOrEmpty()){
            rv_memorandum.visibility = View.GONE
            no_data_text.visibility = View.VISIBLE }else{
            rv_memorandum.visibility = View.VISIBLE
            no_data_text.visibility = View.GONE
            memorandumAdapter.fillList(list)}
    }


    override fun finishRefresh() {
        // Only closes the spinner when a pull refresh is actually running, so calls after a plain
        // load do nothing.
        if (pullRefreshLayout != null && pullRefreshLayout.isRefreshing) {
            pullRefreshLayout.finishRefresh(true)
        }
    }

    override fun deleteBwlSuccess() {
        showToastMsg("删除成功")
        // Marks the list as changed so the caller is told to refresh when this screen is left.
        mustRefresh = true
        mPresenter.getNoteList(caseId)
    }

    override fun showToastMsg(msg: String) {
        MyToastUtil.show(msg)
    }

    override fun showDataErrorDialog() {
    }

    override fun initView() {



        if (intent != null)
        // A missing extra becomes an empty id, which the check below treats as bad data and closes
        // the screen.
        caseId = intent.getStringExtra("caseUid")?:""

        titleCenterTextView.text = resources.getString(R.string.srls_memorandum_title)

        titleLeftImage.click {
            finish()
        }

        if(caseId.isNotEmpty()){
            mPresenter.getNoteList(caseId)
        }else{
            showToastMsg("数据异常，请重试")
            finish()
        }
        iv_add_memorandum.click {
           // Opens the detail screen with mode 1 and the case id, while an item click passes 3 and
           // the item's uid.
           SrlsMemoDetailActivity.lunch(this,GO_BWL_ACTIVITY,1,caseId)

        }

        titleLeftImage.click {
            // Going back through onBackPressed means the result always carries the mustRefresh
            // flag.
            onBackPressed()
        }
    }

    override fun initData() {
        val layoutManager = LinearLayoutManager(this)
        rv_memorandum.layoutManager = layoutManager
        rv_memorandum.adapter = memorandumAdapter

        memorandumAdapter.setmListener(object : SrlsMemorandumListAdapter.OnItemClickListener {
            override fun onClickListener(convertView: View, bean: SrlsMemorandumListResult,position: Int) {
                if (bean.uid != null)
                    SrlsMemoDetailActivity.lunch(this@SrlsMemorandumListActivity,GO_BWL_ACTIVITY,3,bean.uid!!)
            }

            override fun onLongClickListener(convertView: View,bean: SrlsMemorandumListResult,position: Int) {
                showDeleteCaseMemorandumDialog("确认删除该条备忘录吗？",bean.uid.toString())
            }

        })

    }
    override fun onBackPressed() {
        // Always returns RESULT_OK, so the caller has to read mustRefresh to learn whether
        // anything changed.
        val intent = Intent()
        intent.putExtra("mustRefresh", mustRefresh)
        setResult(Activity.RESULT_OK, intent)
        this.finish()
    }

    //弹出窗：确认是否删除备忘录
    private fun showDeleteCaseMemorandumDialog(content: String,uid: String) {
        val dialog = XPopup.Builder(this)
            .hasBlurBg(false) //背景是否模糊
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .popupAnimation(PopupAnimation.NoAnimation) //关闭动画效果
            .hasNavigationBar(true) //弹窗时是否显示在导航栏上方
            .asConfirm("提示", content,
                "取消", "确定",

                 {
                     // Guards against an empty uid before asking the presenter to delete.
                     if (uid.isEmpty())
                         showToastMsg("数据异常，请重试")
                     else mPresenter.deleteBwl(uid)
                },
                null, false)
            .show()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null ) {
            if ( resultCode == Activity.RESULT_OK) {
                if (requestCode == GO_BWL_ACTIVITY) {
                    // Keeps the detail screen's flag, so it is also passed on when this screen is
                    // left. The list reloads only when that flag is true.
                    mustRefresh = data.getBooleanExtra("mustRefresh", false)
                    if(mustRefresh){
                        //刷新列表数据
                        if(caseId.isNotEmpty()){
                            mPresenter.getNoteList(caseId)
                        }
                    }
                }
            }
        }
    }

    // Created lazily on first use, which is when initData attaches it to the RecyclerView.
    private val memorandumAdapter by lazy { SrlsMemorandumListAdapter(this) }

    private var mustRefresh = false

    private var caseId = ""

    //跳转新增或者修改备忘录页面
    private val GO_BWL_ACTIVITY = 10001

}
