/*
 * Lists prisons fetched by the presenter and lets the user switch to one by tapping it. initView
 * sets up the adapter first and then calls getDiplomatsList. The presenter returns the list
 * through setData, which replaces the adapter's contents. A tap passes that row's jailId to
 * switchDiplomatsJail.
 */
package com.wellenor.prison.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.wellenor.prison.R
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.base.PrisonReleaseApplication
import com.wellenor.prison.bean.info.DiplomatsPrisonInfo
import com.wellenor.prison.di.module.ApiModule
import com.wellenor.prison.extension.dp2px
import com.wellenor.prison.mvp.presenter.SelectPrisonPresenter
import com.wellenor.prison.ui.adapter.SelectPrisonAdapter
import com.wellenor.prison.ui.wedgit.RecyclerSpace

import javax.inject.Inject

/**
 * 选择监狱页面
 */
class SelectPrisonActivity : BaseActivity() {

    lateinit var mAdapter: SelectPrisonAdapter

    @Inject
    lateinit var presenter: SelectPrisonPresenter

    override fun getStatusBar(): View?  = findViewById<View>(R.id.status_bar)

    override fun setupComponent() {
        PrisonReleaseApplication.instance.baseComponent.plus(ApiModule(this)).inject(this)
    }

    override fun initView() {
        setContentView(R.layout.activity_select_prison)
        val tv = findViewById<TextView>(R.id.tv_main_title)
        tv.text = getString(R.string.select_prison)
        initRecyclerView()
        setOnClick()
        // The request is made only after initRecyclerView, because setData writes into mAdapter.
        presenter.getDiplomatsList()
    }

    private fun initRecyclerView() {
        val rv = findViewById<RecyclerView>(R.id.rcv_select_prison)
        rv.layoutManager = LinearLayoutManager(this)
        mAdapter = SelectPrisonAdapter(null)
        findViewById<RecyclerView>(R.id.rcv_select_prison).adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, view, position ->
            presenter.switchDiplomatsJail(mAdapter.data[position].jailId ?: 0L)
        }
        // This adds a half-dp divider in the gray line color, with the pixel size cut to an int.
        findViewById<RecyclerView>(R.id.rcv_select_prison).addItemDecoration(RecyclerSpace(0.5f.dp2px().toInt(),resources.getColor(R.color.gray_line)))
    }

    private fun setOnClick() {
        findViewById<ImageView>(R.id.iv_toolbar_back).setOnClickListener {
            close()
        }
    }

    override fun setData(data: Any) {
        // Data that is not a List is ignored; a List is cast without checking its element type.
        if(data is List<*>){
            mAdapter.setNewData(data as MutableList<DiplomatsPrisonInfo>?)
        }
    }
}
