/*
 * Shows a merchant's products in a pull-to-refresh, paged list, lets the user pick items and adds
 * the picked ids to the project through the presenter. mList is the shared state: its items'
 * isSelect flags are the selection. Those flags are changed by the adapter, by the select-all
 * title button and by the review pop's callback, and selectNum and the count label follow them. On
 * addShopSuccess it posts RxBus events 51 and 52, then finishes.
 */
package com.gk.app.gkty.ui.activity

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.githang.statusbar.StatusBarCompat
import com.gk.app.gkty.R
import com.gk.app.gkty.mvp.bean.GetMerchantProductBean
import com.gk.app.gkty.mvp.contract.GktyAgentAddShopContract
import com.gk.app.gkty.mvp.presenter.GktyAgentAddShopPresenter
import com.gk.app.gkty.ui.adapter.GktyAgentAddShopAdapter
import com.gk.app.gkty.ui.widget.GktyAgentAddShopPop
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import com.dorvarex.lib.sdk.widgets.MyRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 代理添加商品
 */
class GktyAgentAddShopActivity : BaseMvpActivity<GktyAgentAddShopContract.IGktyAgentAddShopView, GktyAgentAddShopPresenter>(),
    GktyAgentAddShopContract.IGktyAgentAddShopView, View.OnClickListener {

    /**
     * The adapter reports each checkbox toggle through the check callback set in initView.
     */
    private val adapter = GktyAgentAddShopAdapter()
    private var merchantUid: String? = null
    private var projectUid: String? = null

    /**
     * Passed to the adapter by setList, so flag changes made here show after notifyDataSetChanged.
     */
    var mList: ArrayList<GetMerchantProductBean.Data> = ArrayList()
    /**
     * Changed by one on each adapter toggle, set to mList.size by select-all, and fully recounted
     * from the flags only in the pop callback.
     */
    private var selectNum = 0

    override fun getBundleExtras(extras: Bundle?) {
        projectUid = extras?.getString("projectUid")
        merchantUid = extras?.getString("merchantUid")
    }

    override fun getContentLayoutId(): Int {
        return R.layout.gkty_activity_agent_add_shop
    }

    override fun initView() {
        this.getTitleRightTextView().setTextColor(resources.getColor(R.color.common_color_FF4F77FA))


        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
        titleLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))

        findViewById<AppCompatTextView>(R.id.tvAdd).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tvNum).setOnClickListener(this)
        // Select-all covers only the pages loaded so far; with 25 items loaded the label reads 25.
        this.getTitleRightTextView().setOnClickListener {
            for (data in mList) {
                data.isSelect = true
            }
            adapter.notifyDataSetChanged()
            selectNum = mList.size
            findViewById<AppCompatTextView>(R.id.tvNum).text = "已选择 ${selectNum} 件"

        }

        adapter.setClickLis(object : GktyAgentAddShopAdapter.AgentAddShopInterface{
            // b true means an item was checked, false means it was unchecked.
            override fun check(b: Boolean) {
                if (b) {
                    selectNum++
                } else {
                    selectNum--
                }
                findViewById<AppCompatTextView>(R.id.tvNum).text = "已选择 ${selectNum} 件"
            }
        })

        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        findViewById<MyRecyclerView>(R.id.rlv).setLayoutManager(manager)
        findViewById<MyRecyclerView>(R.id.rlv).setAdapter(adapter)

        // The first boolean comes back as refresh in getMerchantProductSuccess and hideRefresh,
        // which decides whether to clear or append and which indicator to stop.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener({
            mPresenter.getMerchantProduct(true, projectUid, merchantUid, 1)
        })

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener({
            mPresenter.getMerchantProduct(false, projectUid, merchantUid, 1)
        })

        // autoRefresh fires the refresh listener, which makes the first load; initData has nothing
        // to load.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }

    override fun initData() {

    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun createPresenter(): GktyAgentAddShopPresenter {
        return GktyAgentAddShopPresenter()
    }

    /**
     * true stops the pull-to-refresh indicator; false stops the load-more footer.
     */
    override fun hideRefresh(refresh: Boolean) {
        if (refresh) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(true)
        } else {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
        }
    }


    /**
     * A refresh clears the list before appending, and load-more appends only; null data adds
     * nothing, but the adapter is still given the list.
     */
    override fun getMerchantProductSuccess(refresh: Boolean, bean: GetMerchantProductBean) {
        if (refresh) {
            mList.clear()
        }
        if (bean.data != null) {
            mList.addAll(bean.data)
        }
        adapter.setList(mList)
    }

    /**
     * Both events are posted before finish.
     */
    override fun addShopSuccess() {
        RxBus.getDefault()?.post(RxEventEntity(51))
        RxBus.getDefault()?.post(RxEventEntity(52))
        finish()
    }

    override fun getRightTitleString(): String {
        return "全选"
    }

    override fun onClick(v: View?) {
        // Selected ids are joined with a trailing comma, for example ids 3 and 7 give "3,7,",
        // which is then cut to "3,7" and split into ["3","7"]; with nothing selected a toast is
        // shown and no request is sent.
        if (v == findViewById<AppCompatTextView>(R.id.tvAdd)) {
            var s: String = ""
            for (data in mList) {
                if (data.isSelect) {
                    s = "${s}${data.id},"
                }
            }
            if (s.isNullOrBlank()) {
                MyToastUtil.show("请选择商品")
                return
            }

            val list = s.substring(0, s.length - 1).split(",").toTypedArray()

            mPresenter.addShop(projectUid, merchantUid, list)

        } else if (v == findViewById<AppCompatTextView>(R.id.tvNum)) {
            // The pop gets copies of the selected items, so it does not touch mList's objects;
            // isSelect is not copied, so each copy keeps whatever Data() starts with.
            val list = ArrayList<GetMerchantProductBean.Data>()
            for (data in mList) {
                if (data.isSelect) {
                    val a = GetMerchantProductBean.Data()
                    a.id = data.id
                    a.name = data.name
                    a.image = data.image
                    a.positiveRatio = data.positiveRatio
                    a.sales = data.sales
                    a.price = data.price
                    a.stock = data.stock
                    a.ficti = data.ficti

                    list.add(a)
                }

            }

            CommonPopUtil.showCommonBottomPop(this, GktyAgentAddShopPop(this,list,{ type ->
                selectNum = 0
                // Each mList item matching a returned entry by id takes the opposite of that
                // entry's isSelect, so an entry returned with true clears the item. Unmatched
                // items keep their flag, and the count is rebuilt from scratch.
                for (data in mList) {
                    for (j in type) {
                        if (j.id == data.id) {
                            data.isSelect = !j.isSelect
                            break
                        }
                    }
                    if (data.isSelect) {
                        selectNum++
                    }

                }
                findViewById<AppCompatTextView>(R.id.tvNum).text = "已选择 ${selectNum} 件"
                adapter.notifyDataSetChanged()
            }))
        }
    }
}
