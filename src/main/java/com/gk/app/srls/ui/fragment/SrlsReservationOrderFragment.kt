/*
 * Shows a paged list of reservation orders filtered by the status given at creation, loading pages
 * through the presenter and rendering them into a RecyclerView. Refresh requests (requestInfo with
 * true) come back through provideData with isRefresh set and replace the list, switching between
 * the list and an empty-state view, while load-more requests append. Tapping an item records its
 * identifiers and routes to the order detail screen. An order-change event only sets a flag, and
 * the next onResume turns that flag into a handler message that reloads the first page, so the
 * reload waits until the fragment is shown again.
 */
package com.gk.app.srls.ui.fragment

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.rongcloud.rce.kit.agk.manager.GkAudioPlayManager
import com.gk.app.srls.R
import com.gk.app.srls.mvp.contract.SrlsConsultationContract
import com.gk.app.srls.mvp.presenter.SrlsLawyerConsultationPresenter
import com.gk.app.srls.ui.adapter.SrlsReservationOrderAdapter
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.platform.base.BaseFragment
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import org.greenrobot.eventbus.Subscribe
import java.lang.ref.WeakReference

class SrlsReservationOrderFragment : BaseFragment<SrlsConsultationContract.ISrlsLawyerConsultationView, SrlsLawyerConsultationPresenter>(), SrlsConsultationContract.ISrlsLawyerConsultationView {
    /**
     * Set by the order-change event and cleared in onResume; true means the list must be reloaded
     * on the next resume.
     */
    private var refreshPage = false

    override fun getContentLayoutId(): Int {
        return R.layout.srls_fragment_reservation_order
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun needRefreshPullMode(): Boolean {
        return false
    }

    override fun needAutoRefreshPullMode(): Boolean {
        return false
    }

    override fun needRefreshLoadMoreMode(): Boolean {
        return true
    }

    /**
     * Built on first use; stays null if no context is attached at that moment, so every use goes
     * through a safe call.
     */
    private val adapter: SrlsReservationOrderAdapter? by lazy {
        context?.let {
            SrlsReservationOrderAdapter(it)
        }
    }
    /**
     * Status filter read once from the arguments set by newInstance; falls back to 0 when the
     * arguments or the key are missing.
     */
    private val status by lazy { arguments?.getInt(STATUS, 0) ?: 0 }
    private var lawyerUid = ""
    private var lawyerRceUid = ""
    private var userUid = ""
    private var userRceUid = ""
    private var orderUid = ""
    private var data: com.gk.app.srls.bean.SrlsLawyerConsultationData? = null

    companion object {
        private const val STATUS = "STATUS"
        /**
         * Stores status in the fragment arguments, which is where the status property reads it
         * from.
         */
        fun newInstance(status: Int): SrlsReservationOrderFragment {
            val f = SrlsReservationOrderFragment().apply {
                arguments = bundleOf(
                    STATUS to status
                )
            }
            return f
        }
    }
    /**
     * Load-more asks for the next page (false), which provideData then appends.
     */
    override fun handleRefreshLoadMoreData() {
        mPresenter.requestInfo(false, status)
    }
    /**
     * Requests the first page again; used on first load, after a cancel succeeds, and when a
     * pending order change is handled.
     */
    fun refreshLawyerList(){
        mPresenter.requestInfo(true, status)
    }

    override fun handleRefreshPullData() {
        mPresenter.requestInfo(true, status)
    }

    /**
     * Finishes the pull animation only if one is running; otherwise it does nothing.
     */
    override fun hideRefresh() {
        if (pullRefreshLayout != null) {
            if (pullRefreshLayout.isRefreshing) {
                pullRefreshLayout.finishRefresh(true)
            }
        }
    }

    override fun hideLoadMore() {
        if (loadMoreRefreshLayout != null) {
            if (loadMoreRefreshLayout.isLoading) {
                loadMoreRefreshLayout.finishLoadMore(true)
            }
        }
    }

    /**
     * On refresh the adapter content is replaced and visibility follows the result, e.g. an empty
     * list hides rv_container and shows no_data_ns; a load-more page is appended and never changes
     * visibility.
     */
    override fun provideData(data: List<com.gk.app.srls.bean.SrlsLawyerConsultationData>, isRefresh: Boolean) {
        if (isRefresh) {
            adapter?.setNewInstance(data.toMutableList())
            if(data.isNotEmpty()){
                view?.findViewById<RecyclerView>(R.id.rv_container)?.visibility = View.VISIBLE
                view?.findViewById<NestedScrollView>(R.id.no_data_ns)?.visibility = View.GONE
            } else {
                view?.findViewById<NestedScrollView>(R.id.no_data_ns)?.visibility = View.VISIBLE
                view?.findViewById<RecyclerView>(R.id.rv_container)?.visibility = View.GONE
            }
        } else {
            adapter?.addData(data.toMutableList())
        }
    }

    override fun initView(rootView: View?) {
        MyEventUtils.register(this)
        // onResume and onDestroy both use mHandler, so it is assigned here; it holds the host
        // activity only through a weak reference.
        mHandler = MyHandler(context as Activity)
        requireView().findViewById<RecyclerView>(R.id.rv_container).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_container).adapter = adapter
        adapter?.addChildClickViewIds(R.id.contView, R.id.tv_cancel_consultation)
        adapter?.setmListener(object : SrlsReservationOrderAdapter.OnItemClickListener {
            override fun onClickListener(convertView: View, bean: com.gk.app.srls.bean.SrlsLawyerConsultationData, position: Int) {
                // The tapped item's identifiers are kept in fields; of these only orderUid is used
                // here, to open the detail screen.
                lawyerUid = bean.lawyer_uid.toString()
                lawyerRceUid = bean.lawyer_rce_uid.toString()
                userUid = bean.customer_uid.toString()
                userRceUid = bean.customer_rce_uid.toString()
                orderUid = bean.uid.toString()
                data = bean
                when(convertView.id){
                    R.id.ll_layout -> {
                        gotoDeatil(orderUid)
                    }
                    R.id.ljqd_tv -> {
                        gotoDeatil(orderUid)
                    }
                }
            }
        }
        )
    }

    /**
     * @param orderUid 跳转订单详情
     */
    private fun gotoDeatil(orderUid: String){
        // An empty order uid shows an error toast instead of routing; otherwise the detail route
        // receives type 0 and the uid.
        if(orderUid.isNotEmpty()){
            val bundle = Bundle().apply {
                putInt("type",0)
                putString("uid",orderUid)
            }
            SkipRouterUtil.skip("/srls/order_detail",bundle)
        } else {
            showToastMsg("数据异常，请重试")
        }

    }
    override fun initData(savedInstanceState: Bundle?) {
        refreshLawyerList()

    }

    override fun showToastMsg(msg: String?) {
        MyToastUtil.show(msg)
    }
    /**
     * After a cancellation succeeds the first page is reloaded so the list reflects the change.
     */
    override fun closeSuccess() {
        showToastMsg("取消成功！")
        refreshLawyerList()
    }

    override fun getBundleExtras(extras: Bundle?) {

    }

    override fun createPresenter(): SrlsLawyerConsultationPresenter? {
        return SrlsLawyerConsultationPresenter()

    }

    /**
     * Only marks the page stale; the actual reload happens in onResume.
     */
    @Subscribe
    fun onEvent(eventBus: CommonEvent.SrlsOrderChangeEvent) {
        refreshPage = true
    }

    /**
     * Posts an RxBus event with code 18 for any other listeners on the default bus.
     */
    override fun finishRefresh() {
        val bus = RxBus.getDefault()
        bus?.post(RxEventEntity(18))
    }

    override fun onResume() {
        super.onResume()
        if (refreshPage) {
            refreshPage = false
            // What 1 is the only code MyHandler acts on; it leads to refreshLawyerList.
            val message = mHandler.obtainMessage()
            message.what = 1
            mHandler.sendMessage(message)
        }
    }

    inner class MyHandler(activity: Activity) : Handler() {
        private val mActivity: WeakReference<Activity> = WeakReference(activity)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Drops the message once the activity has been garbage collected.
            if (mActivity.get() == null) {
                return
            }
            if (msg.what == 1) {
                refreshLawyerList()
            }
        }
    }

    override fun onDestroy() {
        // Teardown stops audio playback, calls the presenter's releaseDispose, dismisses the
        // dialog, unregisters from the event bus and removes queued handler messages so no reload
        // runs after destruction.
        GkAudioPlayManager.getInstance().stopPlay()
        cancelLoadDialog()
        mPresenter.releaseDispose()
        if (bottomDialog != null && bottomDialog!!.isShowing) {
            bottomDialog!!.dismiss()
        }
        bottomDialog = null
        MyEventUtils.unregister(this)
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Only dismissed and cleared in onDestroy.
     */
    private var bottomDialog: Dialog? = null
    lateinit var mHandler: Handler
}
