/*
 * Shows one category of the user's orders in a pull-to-refresh list, with the category given as a
 * string code in the fragment arguments. initData picks the list adapter for that code, wires
 * refresh, load-more, row taps and cancel taps, and asks the presenter for the first page. Results
 * come back through the view callbacks: setData and setLawyerData replace the rows, addData and
 * addLawyerData append a page, and hideRefresh and hideLoadMore stop the spinners. mOrderType is
 * kept so that every later reload, whether after a cancel or from onRefresh, asks for the same
 * category.
 */
package com.gk.app.mine.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.mine.R
import com.gk.app.mine.bean.BaseOrderBean
import com.gk.app.mine.bean.LawyerOrder
import com.gk.app.mine.bean.OrderBean
import com.gk.app.mine.mvp.contract.MineOrderContract
import com.gk.app.mine.mvp.presenter.MineOrderPresenter
import com.gk.app.mine.ui.adapter.MineOrderCorAdapter
import com.gk.app.mine.ui.adapter.MineOrderFamilyCallAdapter
import com.gk.app.mine.ui.adapter.MineOrderLawyerConsultAdapter
import com.gk.app.mine.ui.adapter.MineOrderLawyerMeetingAdapter
import com.gk.app.mine.ui.adapter.MineOrderSmsAdapter
import com.gk.app.mine.ui.adapter.MineOrderVideoCallAdapter
import com.gk.app.mine.ui.adapter.MineOrderVisualMeetingAdapter
import com.gk.app.mine.ui.adapter.MineYqqDxAdapter
import com.gk.app.mine.ui.listener.MineOrderBaseRefreshInterface
import com.dorvarex.lib.config.platform.base.BaseFragment
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import kotlinx.android.synthetic.main.mine_fragment_order_list.*

/**
 * 订单列表Fragment
 */
class MineOrderFragment : BaseFragment<MineOrderContract.IMineOrderView, MineOrderPresenter>(),
    MineOrderContract.IMineOrderView,
    MineOrderBaseRefreshInterface {
    // Set once in initData from the order code, and every view callback below writes into it, so
    // those callbacks rely on initData having run first.
    private lateinit var mAdapter: BaseQuickAdapter<BaseOrderBean, BaseViewHolder>
    // Order code read from the arguments; it falls back to "0" when absent, so a fragment created
    // without build gets the same adapter as code "0".
    private lateinit var mOrderType: String

    override fun getBundleExtras(extras: Bundle) {}

    override fun getTitleId(): Int = 0

    override fun initView(rootView: View) {}

    override fun showCommonTitleLayout(): Boolean = false

    override fun onDestroyView() {
        // Detaching the adapter lets the RecyclerView let go of its item views, and releaseDispose
        // runs before the base teardown.
        recycler_view.adapter = null
        mPresenter?.releaseDispose()
        super.onDestroyView()
    }

    override fun getContentLayoutId(): Int = R.layout.mine_fragment_order_list

    override fun initData(savedInstanceState: Bundle?) {
        mOrderType = arguments?.getString(TYPE_ORDER) ?: "0"
        // The accepted codes are "0" to "5", "7" and "-1". Any other code, for example "6", only
        // shows a toast and returns before the list, the listeners or the first load are set up.
        when (mOrderType) {
            "0" -> {
                mAdapter = MineOrderVideoCallAdapter()
            }
            "1" -> {
                mAdapter = MineOrderFamilyCallAdapter()
            }
            "2" -> {
                mAdapter = MineOrderSmsAdapter()
            }
            "3" -> {
                mAdapter = MineOrderCorAdapter()
            }
            "4" -> {
                mAdapter = MineOrderLawyerMeetingAdapter()
            }
            "5" -> {
                mAdapter = MineOrderLawyerConsultAdapter()

            }
            "-1" -> {
                mAdapter = MineOrderVisualMeetingAdapter()
            }
            "7" -> {
                mAdapter = MineYqqDxAdapter()
            }
            else -> {
                MyToastUtil.show("未知订单类型")
                return
            }
        }
        recycler_view.layoutManager = LinearLayoutManager(activity)
        recycler_view.adapter = mAdapter
        mAdapter.setEmptyView(R.layout.mine_order_empty)

        // true asks for the first page again and false for the next one. The spinners are stopped
        // through hideRefresh and hideLoadMore.
        refresh_layout.setOnRefreshListener {
            mPresenter.getOrderList(true, mOrderType)
        }
        refresh_layout.setOnLoadMoreListener {
            mPresenter.getOrderList(false, mOrderType)
        }

        // Initial load, the same request a pull-down makes.
        mPresenter.getOrderList(true, mOrderType)

        // A row tap opens a detail route chosen by the order code. The bean is cast to the type
        // that code's adapter holds: OrderBean for every code except "5", which holds LawyerOrder.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            context?.let {
                val bean: BaseOrderBean = mAdapter.data[position]
                when (mOrderType) {
                    "0", "1", "2", "3", "7", "-1" -> {
                        bean as OrderBean
                        // 订单详情
                        val bundle = Bundle()
                        // A null bean type is sent as -1.
                        bundle.putInt("orderType", bean.type ?: -1)
                        bundle.putString("businessId", bean.id)
                        bundle.putString("businessType", bean.businessType)
                        SkipRouterUtil.skip("/mine/order/with/detail", bundle)
                    }
                    "4" -> {
                        bean as OrderBean
                        // 会见详情
                        val bundle = Bundle()
                        bundle.putString("APPLY_FOR_ID", bean.uid)
                        bundle.putString("status", bean.status)
                        SkipRouterUtil.skip("/srls/meeting/with/detail", bundle)
                    }
                    "5" -> { // 律师咨询订单
                        bean as LawyerOrder
                        // Without a uid the detail screen can't be opened, so a retry toast is
                        // shown instead.
                        if (!bean.uid.isNullOrEmpty()) {
                            // 详情
                            val bundle = Bundle()
                            // The detail screen gets type 0 when the presenter's mUserType is 2,
                            // and 1 for any other value.
                            bundle.putInt("type", if (mPresenter.mUserType == 2) 0 else 1)
                            bundle.putString("uid", bean.uid)
                            SkipRouterUtil.skip("/srls/order_detail", bundle)
                        } else {
                            MyToastUtil.show("数据异常，请重试")
                        }
                    }
                }
            } ?: MyToastUtil.show("系统错误")
        }

        // Only tv_cancel is registered, so the child-click listener below fires for that view
        // alone.
        mAdapter.addChildClickViewIds(R.id.tv_cancel)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tv_cancel) {
                LogUtils.d("取消订单")
                val bean = mAdapter.data[position] as OrderBean
                // cancelSuccess reloads the first page of the same category.
                mPresenter.cancelOrder(bean.id, bean.businessType)
            }
        }
    }

    override fun createPresenter(): MineOrderPresenter = MineOrderPresenter()

    // Replaces all rows with a mutable copy of the received page.
    override fun setData(list: List<OrderBean>) {
        mAdapter.setNewInstance(list.toMutableList())
    }

    // Appends a further page after the rows already shown.
    override fun addData(list: List<OrderBean>) {
        mAdapter.addData(list)
    }

    // Valid only when the adapter is the lawyer-consult one (code "5"). The user type is handed
    // over before the rows so they bind with it.
    override fun setLawyerData(list: List<LawyerOrder>) {
        (mAdapter as MineOrderLawyerConsultAdapter).setUserType(mPresenter.mUserType)
        mAdapter.setNewInstance(list.toMutableList())
    }

    override fun addLawyerData(list: List<LawyerOrder>) {
        mAdapter.addData(list)
    }

    override fun cancelSuccess() {
        mPresenter.getOrderList(true, mOrderType)
    }

    override fun hideRefresh() {
        refresh_layout.finishRefresh()
    }

    override fun hideLoadMore() {
        refresh_layout.finishLoadMore()
    }

    // Lets a containing screen force a first-page reload through MineOrderBaseRefreshInterface.
    override fun onRefresh() {
        mPresenter.getOrderList(true, mOrderType)
    }

    companion object {
        const val TYPE_ORDER = "type_order"
        /**
         * Stores the order code under TYPE_ORDER, where initData reads it.
         */
        fun build(type: String): MineOrderFragment {
            val bundle = Bundle()
            bundle.putString(TYPE_ORDER, type)
            val f = MineOrderFragment()
            f.arguments = bundle
            return f
        }
    }
}
