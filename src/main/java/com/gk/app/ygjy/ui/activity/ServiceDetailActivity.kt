/*
 * Shows the list of articles for one service item, with the data held and fetched by
 * ServiceDetailPresenter. Intent extras go straight to the presenter, which supplies the screen
 * title, the initial sourceData and, per article, the path opened on click. Pull-to-refresh calls
 * refreshData, and load-more stays off until the presenter turns it on through setLoadMoreEnable.
 * Results come back through loadMsgSuccess, hideRefresh and hideLoadMore. onDestroy releases the
 * presenter before the activity is torn down.
 */
package com.gk.app.ygjy.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.gk.app.ygjy.R
import com.gk.app.ygjy.mvp.bean.ArticleInfo
import com.gk.app.ygjy.mvp.contract.ServiceDetailContract.IServiceDetailView
import com.gk.app.ygjy.mvp.presenter.ServiceDetailPresenter
import com.gk.app.ygjy.ui.adapter.ServiceDetailAdapter
import com.gk.app.ygjy.ui.utils.skipToWebDetail
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import kotlinx.android.synthetic.main.ygjy_activity_service_detail.*
import java.util.ArrayList

open class ServiceDetailActivity : BaseMvpActivity<IServiceDetailView, ServiceDetailPresenter>(), IServiceDetailView
{
    private var linearLayoutManager:LinearLayoutManager?=null
    private var mAdapter:ServiceDetailAdapter?=null

    override fun createPresenter(): ServiceDetailPresenter
    {
        return ServiceDetailPresenter()
    }

    override fun getBundleExtras(extras: Bundle?)
    {
        // Needs the presenter to exist already, since the !! throws otherwise.
        mPresenter!!.handleBundleExtras(extras)
    }

    override fun getContentLayoutId(): Int
    {
        return R.layout.ygjy_activity_service_detail
    }

    override fun getTitleId(): Int
    {
        return 0
    }

    override fun getTitleString(): String?
    {
        return mPresenter?.title
    }

    override fun showCommonTitleLayout(): Boolean
    {
        return true
    }

    override fun initView()
    {
        gkfwtc_refreshLayout.setEnableAutoLoadMore(false)//是否启用自动加载更多
        gkfwtc_refreshLayout.setEnableLoadMore(false)
        linearLayoutManager= LinearLayoutManager(mContext)
        gkfwtc_recyclerview.layoutManager=linearLayoutManager
        gkfwtc_refreshLayout.setOnRefreshListener {
            // Each refresh turns load-more off again, so paging resumes only after the presenter
            // calls setLoadMoreEnable(true).
            gkfwtc_refreshLayout.setEnableLoadMore(false)
            mPresenter!!.refreshData()
        }
        gkfwtc_refreshLayout.setOnLoadMoreListener {
            mPresenter!!.loanMoreData()
        }
        mAdapter= ServiceDetailAdapter(mContext)
        mAdapter?.setOnItemClickListener { data ->
            mPresenter!!.getArticlePath(data.id)?.let {
                skipToWebDetail(it,data.headline)
            }
        }
        // The adapter is filled from the presenter's current list before it is attached, so any
        // data held before initData shows at once.
        mAdapter?.fillList(mPresenter!!.sourceData)
        gkfwtc_recyclerview.adapter=mAdapter
    }

    override fun initData()
    {
        mPresenter!!.loadData()
    }

    override fun showDataErrorDialog()
    {
        val nameClass = ActivityUtils.getTopActivity().componentName.className
        // A substring match on the top activity's class name, so a class such as
        // ServiceDetailActivityX also matches; when another screen is on top, no dialog is shown.
        if (nameClass.contains(ServiceDetailActivity::class.simpleName.toString()))
        {
            // Retry repeats the first load; cancel leaves through onBackPressed.
            showMessageDialog("初始化数据失败，请检查网络后重试", "重试", "取消", {
                mPresenter!!.loadData()
            }, {
                onBackPressed()
            })
        }
    }

    override fun showToastMsg(msg: String?)
    {
        MyToastUtil.show(msg)
    }

    override fun loadMsgSuccess(dataSource: ArrayList<ArticleInfo.ArticleDetailInfo>)
    {
        mAdapter?.fillList(dataSource)
        // The empty layout is shown only for a zero-size list, for example after a refresh that
        // returns no articles.
        if (dataSource.size > 0) gkfwtc_empty_layout.visibility = View.GONE
        else gkfwtc_empty_layout.visibility = View.VISIBLE
    }

    override fun hideRefresh(success: Boolean)
    {
        gkfwtc_refreshLayout.finishRefresh(success)
    }

    override fun hideLoadMore(success: Boolean)
    {
        gkfwtc_refreshLayout.finishLoadMore(success)
    }

    override fun setLoadMoreEnable(enable: Boolean)
    {
        gkfwtc_refreshLayout.setEnableLoadMore(enable)
    }

    override fun onDestroy()
    {
        // Called before super.onDestroy so the presenter is released while the activity still
        // exists.
        mPresenter?.releaseDispose()
        super.onDestroy()
    }

    companion object
    {
        fun launch(context: Context, title: String, type: String, apiType: String?, jailId: Long?)
        {
            context.startActivity(Intent(context, ServiceDetailActivity::class.java).apply {
                putExtra("title", title)//事项名称
                putExtra("type", type)//事项序号
                putExtra("apiType", apiType)//接口类型 文章或数据
                // A Long? cannot use the primitive long overload, so the value is stored as a
                // Serializable and may be null.
                putExtra("jailId", jailId)
            })
        }
    }
}
