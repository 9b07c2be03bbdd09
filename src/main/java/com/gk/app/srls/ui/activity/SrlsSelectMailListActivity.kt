/*
 * Lists mail-list entries and lets the user mark exactly one, then forwards the chosen entry to
 * `SrlsSetLeadLawyerActivity`. `initView` reads an optional preselected id from the intent and
 * asks the presenter for the list. It also wires the adapter, the confirm button and the back
 * button. `loadDataResult` appends the loaded entries and reapplies the preselection. `handleShow`
 * is the single place that sets the selection flags and `selectBean`, for both taps and
 * preselection.
 */
package com.gk.app.srls.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsSelectMailListData
import com.gk.app.srls.mvp.contract.SrlsSelectMailListContract
import com.gk.app.srls.mvp.presenter.SrlsSelectMailListPresenter
import com.gk.app.srls.ui.adapter.SrlsSelectMailListAdapter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.actionDebounceHandle

class SrlsSelectMailListActivity : BaseMvpActivity<SrlsSelectMailListContract.ISrlsSelectMailListView, SrlsSelectMailListPresenter>(), SrlsSelectMailListContract.ISrlsSelectMailListView {

    private lateinit var mAdapter: SrlsSelectMailListAdapter

    /**
     * The entry last marked by `handleShow`. Confirm is blocked while it is null or its `gk_id` is
     * blank.
     */
    private var selectBean:SrlsSelectMailListData? = null
    var selectTag = 0
    private var list= arrayListOf<SrlsSelectMailListData>()
    var selectId = ""

    override fun getBundleExtras(extras: Bundle) {
    }

    override fun getContentLayoutId(): Int {
        return R.layout.srls_activity_accompanying_lawyer
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun initView() {
        // The preselected id is only taken when the caller passes tag 1. With any other tag,
        // `selectId` stays blank and nothing is preselected after loading.
        if (intent.getIntExtra("tag", 0) == 1){
            selectId = intent.getStringExtra("SelectId")?:""
            selectTag = intent.getIntExtra("selectTag", 0)
        }
        // The request starts before the adapter exists. `loadDataResult` uses `mAdapter`, so it
        // relies on the result arriving after the adapter is assigned below.
        mPresenter.getMailList()
        findViewById<RecyclerView>(R.id.select_mail_list_rv).layoutManager = LinearLayoutManager(mContext)

        mAdapter = SrlsSelectMailListAdapter(mContext).apply {
            setListener(object : SrlsSelectMailListAdapter.OnItemClickListener{
                override fun onClickListener(bean: SrlsSelectMailListData, position: Int) {
                    // Taps pass through `actionDebounceHandle`, so a quick repeated tap does not
                    // rerun the selection.
                    actionDebounceHandle{
                        handleShow(bean.gk_id)
                    }
                }
            })
        }
        findViewById<RecyclerView>(R.id.select_mail_list_rv).adapter = mAdapter
        findViewById<TextView>(R.id.tv_confirm).click {
            if (selectBean?.gk_id?.isNotBlank() == true){
                // The chosen entry goes on with 1 as the third argument. This screen then
                // finishes, so returning from the next screen skips it.
                SrlsSetLeadLawyerActivity.navigator(this, selectBean, 1)
                finish()
            }else{
                MyToastUtil.show("请选择陪同律师！")
            }
        }
        findViewById<ImageView>(R.id.iv_back).click {
            onBackPressed()
            finish()
        }
    }

    override fun createPresenter(): SrlsSelectMailListPresenter {
        return SrlsSelectMailListPresenter()
    }

    override fun loadDataResult(t: MutableList<SrlsSelectMailListData>) {
        // Each result is appended, not replacing the list, so a second load would show earlier
        // entries twice.
        list.addAll(t)
        mAdapter.reSetList(list)
        if (selectId.isNotBlank()){
            handleShow(selectId)
        }
    }

    override fun loadDataError(msg: String) {
    }

    override fun showTitle(title: String) {
    }

    override fun showToastMsg(msg: String?) {
        MyToastUtil.show(msg)
    }

    override fun initData() {

    }

    /**
     * A linear scan sets `isSelected` only on entries whose `gk_id` equals `id`, clearing it on
     * all others. Matching entries also have `is_lead_lawyer` cleared. If several entries match,
     * the last one becomes `selectBean`. An id with no match deselects everything but leaves the
     * previous `selectBean` in place.
     */
    fun handleShow(id:String) {
        if (list.isNotEmpty()) {
            list.forEach {
                if (it.gk_id == id) {
                    it.isSelected = true
                    it.is_lead_lawyer = false
                    selectBean = it
                } else {
                    it.isSelected = false
                }
            }
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        // The presenter's subscriptions are released before the superclass teardown, so no late
        // result reaches a destroyed view.
        mPresenter.releaseDispose()
        super.onDestroy()
    }

    companion object {
        fun navigator(activity: Activity, tag:Int,selectId:String,selectTag:Int) {
            activity.startActivity(Intent(activity, SrlsSelectMailListActivity::class.java).apply {
                putExtra("tag", tag)
                putExtra("SelectId", selectId)
                putExtra("selectTag", selectTag)
            })
        }
    }
}
