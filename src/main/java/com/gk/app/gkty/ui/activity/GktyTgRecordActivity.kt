/*
 * Shows a pull-to-refresh list of records for one request, leaving all loading to a presenter and
 * switching between the list, empty and error views as the presenter reports back. The launcher
 * puts the request id in the intent, and getBundleExtras passes the extras on to the presenter.
 * Pull-to-refresh and a tap on the error view both reload the first page. Load-more stays off
 * until the presenter turns it on through setLoadMoreEnable.
 */
package com.gk.app.gkty.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyTgRecordBean
import com.gk.app.gkty.mvp.contract.GktyTgRecordContract
import com.gk.app.gkty.mvp.presenter.GktyTgRecordPresenter
import com.gk.app.gkty.ui.adapter.GktyOpeTgRecordAdapter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout

class GktyTgRecordActivity : BaseMvpActivity<GktyTgRecordContract.IGktyTgRecordView, GktyTgRecordPresenter>(),GktyTgRecordContract.IGktyTgRecordView{
    /**
     * Created in initView; the safe calls below skip it while it is still null.
     */
    private var mAdapter:GktyOpeTgRecordAdapter? =null
    companion object{
        /**
         * A null requestUid is still stored under the "requestUid" extra.
         */
        fun navigator(context: Context,requestUid:String?){
            val intent = Intent(context,GktyTgRecordActivity::class.java)
            intent.putExtra("requestUid",requestUid)
            context.startActivity(intent)
        }
    }
    override fun createPresenter(): GktyTgRecordPresenter {
        return GktyTgRecordPresenter();
    }
    override fun getContentLayoutId(): Int {
        return R.layout.gkty_activity_tg_record
    }

    /**
     * Without extras the presenter gets no bundle at all.
     */
    override fun getBundleExtras(extras: Bundle?) {
        if(extras!=null){
            mPresenter.handleBundleExtras(extras)
        }
    }
    override fun getTitleId(): Int {
       return R.string.gkty_ope_tg_title
    }

    override fun initView() {
        // Tapping the error view retries the first-page load.
        findViewById<View>(R.id.layout_error).setOnClickListener{
            mPresenter.loadData();
        }
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableAutoLoadMore(false);
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(false);
        // Load-more is switched off at the start of every refresh, so a setting left from earlier
        // pages cannot start loadDataMore while page one reloads.
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setOnRefreshListener{
            findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(false);
            mPresenter.loadData();
        }
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setOnLoadMoreListener{
            mPresenter.loadDataMore();
        }
        findViewById<RecyclerView>(R.id.gkfwtc_recyclerview)
            .setLayoutManager(LinearLayoutManager(this));
        mAdapter = GktyOpeTgRecordAdapter(this,false);
        findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).adapter = mAdapter
    }

    override fun initData() {
        mPresenter.loadData();
    }

    override fun showCommonTitleLayout(): Boolean {
        return true;
    }

    override fun showToastMsg(msg: String?) {
        MyToastUtil.show(msg)
    }
    override fun loadDataError() {
        findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).visibility=View.GONE
        findViewById<View>(R.id.layout_empty).visibility=View.GONE
        findViewById<View>(R.id.layout_error).visibility=View.VISIBLE
        findViewById<TextView>(R.id.gkfwtc_error_tv).setText(resources.getText(R.string.gkty_ope_list_error))
    }

    /**
     * When firstEmpty is true, the empty view shows a fixed message and the adapter is left as it
     * was. A refresh that returns nothing after earlier pages therefore keeps the old items, only
     * hidden. Otherwise reSetList replaces the whole list.
     */
    override fun loadDataSuccess(firstEmpty: Boolean, beans: ArrayList<GktyTgRecordBean>?) {
        if (firstEmpty) {
            findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).visibility=View.GONE
            findViewById<View>(R.id.layout_empty).visibility=View.VISIBLE
            findViewById<View>(R.id.layout_error).visibility=View.GONE
            findViewById<TextView>(R.id.gkfwtc_empty_tv).text="这里什么也没有~"
        }else{
            findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).visibility=View.VISIBLE
            findViewById<View>(R.id.layout_empty).visibility=View.GONE
            findViewById<View>(R.id.layout_error).visibility=View.GONE
            mAdapter?.reSetList(beans)
        }
    }

    /**
     * Visibility is not changed here, so this relies on the list already being shown by
     * loadDataSuccess.
     */
    override fun loadMoreDataSuccess(beans: ArrayList<GktyTgRecordBean>) {
        mAdapter?.appendList(beans)
    }

    override fun setLoadMoreEnable(enable: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(enable);
    }

    /**
     * The success flag is passed straight to the layout to end the refresh animation.
     */
    override fun hideRefresh(success: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).finishRefresh(success);
    }

    override fun hideLoadMore(success: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).finishLoadMore(success);
    }
}
