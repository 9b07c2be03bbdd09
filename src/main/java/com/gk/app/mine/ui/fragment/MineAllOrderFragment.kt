/*
 * Shows every order in a pull-to-refresh list and opens a detail screen chosen by each order's
 * type when it is tapped. initData sets up the adapter, empty view, footer, refresh listener and
 * click handlers, then asks the presenter for the first load. The presenter reports back through
 * setData, addData, hideRefresh, hideLoadMore and cancelSuccess. A successful cancel reloads the
 * whole list. onDestroyView detaches the adapter and releases the presenter's pending work before
 * the base class tears down.
 */
package com.gk.app.mine.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.mine.R
import com.gk.app.mine.bean.LawyerOrder
import com.gk.app.mine.bean.OrderBean
import com.gk.app.mine.mvp.contract.MineOrderContract
import com.gk.app.mine.mvp.presenter.MineOrderPresenter
import com.gk.app.mine.ui.adapter.MineOrderAdapter
import com.gk.app.mine.ui.listener.MineOrderBaseRefreshInterface
import com.dorvarex.lib.config.platform.base.BaseFragment
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import kotlinx.android.synthetic.main.mine_fragment_order_list.*

class MineAllOrderFragment : BaseFragment<MineOrderContract.IMineOrderView, MineOrderPresenter>(),
    MineOrderContract.IMineOrderView,
    MineOrderBaseRefreshInterface {

    // Assigned only in initData, so any presenter callback that arrives earlier would throw
    // UninitializedPropertyAccessException.
    private lateinit var mAdapter: BaseMultiItemQuickAdapter<OrderBean, BaseViewHolder>

    override fun getContentLayoutId(): Int {
        return R.layout.mine_fragment_order_list
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun getBundleExtras(extras: Bundle?) {
    }

    override fun initView(rootView: View?) {
    }

    override fun onDestroyView() {
        // Detaching first means the RecyclerView no longer references the adapter once the
        // fragment's view is gone.
        recycler_view.adapter = null
        mPresenter?.releaseDispose()
        super.onDestroyView()
    }

    override fun initData(savedInstanceState: Bundle?) {
        mAdapter = MineOrderAdapter()
        recycler_view.layoutManager = LinearLayoutManager(activity)
        recycler_view.adapter = mAdapter
        mAdapter.setEmptyView(R.layout.mine_order_empty)

        // The footer is inflated with a null parent, so the inflater applies no layout params from
        // the footer's root.
        val footerView = layoutInflater.inflate(R.layout.mine_layout_order_footer, null)
        mAdapter.setFooterView(footerView)
        refresh_layout.setOnRefreshListener {
            mPresenter.getAllOrder(true)
        }
        // Load-more is off, so the list only reloads through pull-to-refresh, onRefresh and
        // cancelSuccess, and every load here passes true.
        refresh_layout.setEnableLoadMore(false)
        mPresenter.getAllOrder(true)

        mAdapter.setOnItemClickListener { _, _, position ->
            context?.let { _ ->
                val bean = mAdapter.data[position]
                // The type is compared as a string, so a null type gives null and falls to the
                // else branch, which does nothing; for example, type 7 becomes "7" and opens the
                // order detail.
                when (bean.type?.toString()) {
                    "4" -> {
                        val bundle = Bundle()
                        bundle.putString("APPLY_FOR_ID", bean.uid)
                        bundle.putString("status", bean.status)
                        SkipRouterUtil.skip("/srls/meeting/with/detail", bundle)
                    }

                    "0", "1", "2", "3", "7", "-1" -> {
                        val bundle = Bundle()
                        // A null type never reaches this branch because it falls to else.
                        bundle.putInt("orderType", bean.type ?: -1)
                        bundle.putString("businessId", bean.id)
                        bundle.putString("businessType", bean.businessType)
                        SkipRouterUtil.skip("/mine/order/with/detail", bundle)
                    }

                    "5" -> {
                        // 订单详情
                        if (bean.uid.isNullOrEmpty()) {
                            MyToastUtil.show("数据异常，请重试")
                        } else {
                            val bundle = Bundle()
                            var userType = 1
                            try {
                                // If userType is null or not a number, the default of 1 is kept.
                                userType = bean.userType?.toInt() ?: 1
                            } catch (ignore: Exception) {
                            }
                            // Only userType 2 maps to 0; for example, "2" gives 0, while "3" or
                            // "abc" gives 1.
                            bundle.putInt("type", if (userType == 2) 0 else 1)
                            bundle.putString("uid", bean.uid)
                            SkipRouterUtil.skip("/srls/order_detail", bundle)
                        }
                    }
                    else -> {}
                }
            } ?: let {
                // This runs when the fragment has no context, for example after it has been
                // detached.
                MyToastUtil.show("系统错误")
            }
        }
        // Without this registration, the child click listener below does not fire for tv_cancel.
        mAdapter.addChildClickViewIds(R.id.tv_cancel)
        mAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tv_cancel) {
                LogUtils.d("取消订单")
                val bean = mAdapter.data[position]
                // On success the presenter calls cancelSuccess, which reloads the list.
                mPresenter.cancelOrder(bean.id, bean.businessType)
            }
        }
    }

    override fun createPresenter(): MineOrderPresenter {
        return MineOrderPresenter()
    }

    override fun setData(list: List<OrderBean>) {
        // toMutableList copies the list, so later changes the adapter makes do not touch the
        // caller's list.
        mAdapter.setNewInstance(list.toMutableList())
    }

    override fun setLawyerData(list: List<LawyerOrder>) {
    }

    override fun addData(list: List<OrderBean>) {
        mAdapter.addData(list)
    }

    override fun addLawyerData(list: List<LawyerOrder>) {
    }

    override fun cancelSuccess() {
        mPresenter.getAllOrder(true)
    }

    override fun hideRefresh() {
        refresh_layout.finishRefresh()
    }

    override fun hideLoadMore() {
        refresh_layout.finishLoadMore()
    }

    // This lets an owner of the refresh interface trigger the same full reload as a
    // pull-to-refresh.
    override fun onRefresh() {
        mPresenter.getAllOrder(true)
    }

}
