/*
 * Lists the user's institutions and switches to an empty-state layout when there are none. The
 * presenter's getInstitutionList is called when the view is set up, on pull-to-refresh and after
 * the add screen returns RESULT_OK. Each result arrives in getInstitutionListSuccess, which
 * replaces the adapter contents and sets load-more and empty-state visibility. The title's right
 * button and the empty-state button both open MineInstitutionEnterActivity with an empty id and
 * true, and tapping a row opens the details screen for that row's id.
 */
package com.gk.app.mine.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gk.app.mine.R
import com.gk.app.mine.bean.MineInstitutionData
import com.gk.app.mine.mvp.contract.MineInstitutionEnterContract
import com.gk.app.mine.mvp.presenter.MineInstitutionListPresenter
import com.gk.app.mine.ui.adapter.MineInstitutionListAdapter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.ktext.click
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
@desc：机构列表
 */
class MineInstitutionListActivity : BaseMvpActivity<MineInstitutionEnterContract.IMineInstitutionListView,
        MineInstitutionListPresenter>() , MineInstitutionEnterContract.IMineInstitutionListView {

    companion object{
         fun launch(activity: Context){
             activity.startActivity(Intent(activity, MineInstitutionListActivity::class.java))
         }
    }

    /**
     * Compared in onActivityResult so that only a successful add reloads the list.
     */
    private val REQUEST_ADD_INSTITUTION = 10001

    /**
     * Built on first use, which is initView attaching it to the RecyclerView.
     */
    private val adapter by lazy { MineInstitutionListAdapter(this) }

    override fun getContentLayoutId(): Int {
        return R.layout.mine_activity_institution_list
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun createPresenter(): MineInstitutionListPresenter {
        return MineInstitutionListPresenter()
    }

    override fun getBundleExtras(extras: Bundle?) {
    }

    override fun initData() {
    }

    override fun initView() {
        titleCenterTextView.text = "我的机构"
        titleRightTextView.text = "去认证"
        titleRightTextView.setTextColor(resources.getColor(R.color.common_color_FF4F77FA))
        // Hidden until a non-empty list arrives, because the empty state has its own create
        // button.
        titleRightTextView.visibility = View.GONE
        findViewById<TextView>(R.id.tv_go_create_institution).click {
            MineInstitutionEnterActivity.launch(this, "", true, REQUEST_ADD_INSTITUTION)
        }

        titleRightTextView.click {
            MineInstitutionEnterActivity.launch(this, "", true, REQUEST_ADD_INSTITUTION)
        }
        // The first load starts here, since initData is empty.
        mPresenter.getInstitutionList()
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout)
            .setOnRefreshListener { mPresenter.getInstitutionList() }
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter

        adapter.setmListener(object : MineInstitutionListAdapter.OnItemClickListener {
            override fun onClickListener(position: Int, bean: MineInstitutionData) {
                // Request code 1 is not handled in onActivityResult, so coming back from the
                // details screen does not reload the list.
                MineInstitutionDetailsActivity.launch(this@MineInstitutionListActivity,bean.id, 1)
            }
        })
    }

    override fun showToast(msg: String) {
        MyToastUtil.show(msg)
    }

    override fun getInstitutionListSuccess(data: List<MineInstitutionData>) {
        // The whole list is replaced each time, not appended. Load-more is enabled only when the
        // result is at least mPresenter.rows long. For example, with rows 10, a result of 10
        // enables it and a result of 7 disables it.
        adapter.setNewInstance(data.toMutableList())
        if (data.isNotEmpty()) {
            if (data.size >= mPresenter.rows){
                findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(true)
            }else{
                findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(false)
            }
            findViewById<RecyclerView>(R.id.rv_list)?.visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_empty)?.visibility = View.GONE
            titleRightTextView.visibility = View.VISIBLE
        }else{
            // An empty result also hides the title button, leaving the empty-state button as the
            // only way to add.
            findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(false)
            findViewById<RelativeLayout>(R.id.rl_empty).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rv_list).visibility = View.GONE
            titleRightTextView.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == REQUEST_ADD_INSTITUTION){
            mPresenter.getInstitutionList()
        }
    }

    override fun hideLoadMore() {
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).finishLoadMore()
    }

    override fun hideRefresh() {
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).finishRefresh()
    }

    override fun onDestroy() {
        // Disposal is requested from the presenter before the base class tears the activity down.
        mPresenter.releaseDispose()
        super.onDestroy()
    }

}
