/*
 * Shows the list of services under one item, with the entries loaded by ServiceMainPresenter from
 * the launch extras. The adapter is filled from the presenter's data in initView and again
 * whenever loadDataSuccess is called. Tapping an entry opens ServiceDetailActivity through
 * skipToServiceDetail, passing the entry's name, serviceId and apiType together with the
 * presenter's jailId.
 */
package com.gk.app.ygjy.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SizeUtils
import com.gk.app.ygjy.R
import com.gk.app.ygjy.mvp.bean.HomeServiceBean
import com.gk.app.ygjy.mvp.contract.ServiceMainContract.IServiceMainView
import com.gk.app.ygjy.mvp.presenter.ServiceMainPresenter
import com.gk.app.ygjy.ui.adapter.ServiceMainAdapter
import com.gk.app.ygjy.ui.utils.skipToServiceDetail
import com.gk.app.ygjy.ui.widget.TopDecoration
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import kotlinx.android.synthetic.main.ygjy_activity_service_main.*
import java.util.ArrayList

class ServiceMainActivity : BaseMvpActivity<IServiceMainView, ServiceMainPresenter>(), IServiceMainView
{
    private lateinit var mAdapter:ServiceMainAdapter

    override fun getBundleExtras(extras: Bundle?)
    {
        // The presenter must exist here, since the !! throws otherwise.
        mPresenter!!.handleBundleExtras(extras)
    }

    override fun getTitleString(): String?
    {
        return mPresenter?.title
    }

    override fun getTitleId(): Int
    {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean
    {
        return true
    }

    override fun createPresenter(): ServiceMainPresenter
    {
        return ServiceMainPresenter()
    }

    override fun getContentLayoutId(): Int
    {
        return R.layout.ygjy_activity_service_main
    }

    override fun initView()
    {
        gkfwtc_recyclerview.setHasFixedSize(true)
        // The 10dp gap is converted to pixels for the device's screen density.
        gkfwtc_recyclerview.addItemDecoration(TopDecoration(SizeUtils.dp2px(10f)))
        gkfwtc_recyclerview.layoutManager=LinearLayoutManager(mContext)
        mAdapter= ServiceMainAdapter(mContext)
        mAdapter.setOnItemClickListener { data ->
            skipToServiceDetail(mContext,data.name,data.serviceId,data.apiType,mPresenter!!.jailId)
        }
        // Filled before the adapter is attached, so the first layout already shows whatever the
        // presenter holds.
        mAdapter.fillList(mPresenter!!.data)
        gkfwtc_recyclerview.adapter=mAdapter
    }

    override fun initData()
    {
        mPresenter!!.loadData(mContext)
    }

    //初始化数据失败
    override fun showDataErrorDialog()
    {

    }

    override fun loadDataSuccess(data: ArrayList<HomeServiceBean>?)
    {
        // The argument is ignored and the list is re-read from presenter.data, so the presenter
        // has to update that list before making this call.
        mAdapter.fillList(mPresenter!!.data)
    }

    override fun showToastMsg(msg: String?)
    {
        MyToastUtil.show(msg)
    }



    companion object
    {
        fun launch(context: Context, title: String, type: String, jailId: Long?)
        {
            context.startActivity(Intent(context, ServiceMainActivity::class.java).apply {
                putExtra("title", title)//事项名称
                putExtra("type", type)//事项序号
                // Stored as a Serializable because it is a Long?, so the value may be null.
                putExtra("jailId", jailId)//监狱Id
            })
        }
    }
}
