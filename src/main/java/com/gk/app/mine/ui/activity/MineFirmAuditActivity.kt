/*
 * Shows the pending member requests for a firm and lets the reviewer approve or reject a chosen
 * subset in one request. The firm id arrives through the launch intent and drives every call to
 * requestInfo, including the first load, pull refresh and the reload after an audit succeeds. The
 * presenter returns the rows through provideData, which replaces the adapter list and switches
 * between the list and the empty view. Selection is kept in each row's isSelected flag. Tapping
 * rows and pressing "select all" change that flag, and the pass and refuse buttons read it to
 * build the request.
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
import com.gk.app.mine.bean.MineFirmManagerListBean
import com.gk.app.mine.mvp.contract.MineFirmManagerContract
import com.gk.app.mine.mvp.presenter.MineFirmManagerPresenter
import com.gk.app.mine.ui.adapter.MineFirmManagerAdapter
import com.gk.app.mine.ui.widget.CheckDoubleClickListener
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil

/**
 * 审核列表页
 */
class MineFirmAuditActivity : BaseMvpActivity<MineFirmManagerContract.IMineFirmManagerView, MineFirmManagerPresenter>(), MineFirmManagerContract.IMineFirmManagerView {

    private var firmId = ""

    /**
     * Bundle.getString with a default also returns "" when launch stored a null firmId, so firmId
     * is never null.
     */
    override fun getBundleExtras(extras: Bundle?) {
        extras?.run{
            firmId = getString("firmId","")
        }
    }

    private var adapter: MineFirmManagerAdapter? = null
    override fun getContentLayoutId(): Int {
        return R.layout.mine_activity_firm_audit_list
    }

    /**
     * Returning 0 means no title resource; initView sets the title text directly.
     */
    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun handleRefreshPullData() {
        mPresenter.requestInfo(firmId)
    }

    override fun needRefreshPullMode(): Boolean {
        return true
    }

    /**
     * This only stops the spinner while a refresh is actually running, so calls after a plain load
     * do nothing.
     */
    override fun finishRefresh() {
        if (pullRefreshLayout != null && pullRefreshLayout.isRefreshing) {
            pullRefreshLayout.finishRefresh(true)
        }
    }

    /**
     * Reloading after success brings in fresh rows, so the audited requests reflect their new
     * state.
     */
    override fun auditCompanySuccess() {
        showToast("审核成功")
        mPresenter.requestInfo(firmId)
    }

    override fun initView() {
        titleCenterTextView.text = "审核"

        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(this)
        adapter = MineFirmManagerAdapter(this)
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
        // Every row that shares the tapped row's relationId gets the same new state. For example,
        // two rows with relationId 7 that are both unselected become selected together.
        adapter?.setOnItemClickListener { _, bean ->
            val newSelected = !bean.isSelected
            adapter?.dataList?.run {
                for (it in this) {
                    if (it.relationId == bean.relationId) {
                        it.isSelected = newSelected
                    }
                }
            }
            adapter?.notifyDataSetChanged()
        }
        findViewById<TextView>(R.id.tv_refuse).setOnClickListener(object : CheckDoubleClickListener() {
            override fun onDebouncedClick(view: View?) {
                val params = HashMap<String, Any>()
                val ids: ArrayList<Any> = ArrayList()

                adapter?.dataList?.run {
                    for (bean in this) {
                        if (bean.isSelected) {
                            ids.add(bean.relationId)
                        }
                    }
                }
                // With nothing selected, no request is sent and no message is shown.
                if (ids.isEmpty()) {
                    return
                }
                // authFlag 2 marks a rejection, and the pass button below sends 1 with the same
                // list of ids.
                params["authFlag"] = 2
                params["relationIdList"] = ids
                mPresenter.postAuditCompany(params)
            }

        })
        findViewById<TextView>(R.id.tv_pass).setOnClickListener(object : CheckDoubleClickListener() {
            override fun onDebouncedClick(view: View?) {
                val params = HashMap<String, Any>()
                val ids: ArrayList<Any> = ArrayList()

                adapter?.dataList?.run {
                    for (bean in this) {
                        if (bean.isSelected) {
                            ids.add(bean.relationId)
                        }
                    }
                }
                if (ids.isEmpty()) {
                    return
                }
                params["authFlag"] = 1
                params["relationIdList"] = ids
                mPresenter.postAuditCompany(params)
            }

        })
        // This only selects rows and never clears them; to deselect, the user taps the rows one by
        // one.
        findViewById<TextView>(R.id.tv_all_select).setOnClickListener(object : CheckDoubleClickListener() {
            override fun onDebouncedClick(view: View?) {
                adapter?.dataList?.run {
                    for (bean in this) {
                        bean.isSelected = true
                    }
                }
                adapter?.notifyDataSetChanged()
            }

        })
    }

    companion object{
        /**
         * Builds the intent and starts the page; getBundleExtras reads the firm id back under the
         * same "firmId" key.
         */
        fun launch(activity: Context, firmId: String?) {
            val intent = Intent(activity, MineFirmAuditActivity::class.java)
            intent.putExtra("firmId",firmId)
            activity.startActivity(intent)
        }
    }

    override fun initData() {
        mPresenter.requestInfo(firmId)
    }

    override fun createPresenter(): MineFirmManagerPresenter {
        return MineFirmManagerPresenter()
    }

    /**
     * The list is replaced as a whole, so selections made before a reload are not carried over.
     */
    override fun provideData(data: List<MineFirmManagerListBean>) {
        val ev = findViewById<RelativeLayout>(R.id.rl_no_data_text)

        adapter?.reSetList(data.toMutableList())

        if (data.isNotEmpty()) {
            findViewById<RecyclerView>(R.id.rv_list)?.visibility = View.VISIBLE
            ev?.visibility = View.GONE

        } else {
            findViewById<RelativeLayout>(R.id.rl_no_data_text).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rv_list).visibility = View.GONE
        }
    }

    override fun showToast(msg: String) {
        MyToastUtil.show(msg)
    }

    override fun onDestroy() {
        mPresenter.releaseDispose()
        super.onDestroy()
    }
}
