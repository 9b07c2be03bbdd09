/*
 * Shows an agent dashboard with commission totals, a trend arrow and a paged merchant list.
 * initView wires the click targets, the list adapter and the refresh listeners, then calls
 * autoRefresh so the first merchant page loads. initData separately asks the presenter for the
 * order counts. The presenter calls back into the view methods: getMerchantListSuccess collects
 * pages into mList, which the item click handler indexes by position, and hideRefresh ends
 * whichever pull gesture was running. Agent config is fetched on the first help tap and cached for
 * later taps, and the RxBus subscription made in initView is released in onDestroy.
 */
package com.gk.app.gkty.ui.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.gk.app.gkty.R
import com.gk.app.gkty.mvp.bean.GetAgentConfigBean
import com.gk.app.gkty.mvp.bean.GetAgentorderCountBean
import com.gk.app.gkty.mvp.bean.GetMerchantListBean
import com.gk.app.gkty.mvp.contract.GktyAgentMainContract.IGktyAgentMainView
import com.gk.app.gkty.mvp.presenter.GktyAgentMainPresenter
import com.gk.app.gkty.ui.adapter.GktyAgentMainAdapter
import com.dorvarex.lib.config.gkfwtc.config.GkfwtcCommonConfig
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.showNewSingleMessageDialog
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.config.platform.utils.StatusBarUtils
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.dorvarex.lib.sdk.bus.RxSubscriptions
import com.dorvarex.lib.sdk.utils.SystemUtils
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.gkty_activity_agent_main.*

class GktyAgentMainActivity : BaseMvpActivity<IGktyAgentMainView, GktyAgentMainPresenter>(), IGktyAgentMainView,
    View.OnClickListener {

    // Read from the launching Bundle, passed to every merchant list request and forwarded to the
    // share screen.
    var projectUid: String? = null
    var adapter: GktyAgentMainAdapter = GktyAgentMainAdapter()
    // Backing list given to the adapter: refresh clears it and load-more appends, so the child
    // click position indexes the same data the adapter shows.
    var mList: ArrayList<GetMerchantListBean.Data> = arrayListOf()
    private var disposable: Disposable? = null
    var agentConfigBean: GetAgentConfigBean?=null

    override fun getContentLayoutId(): Int {
        return R.layout.gkty_activity_agent_main
    }

    override fun getBundleExtras(extras: Bundle?) {
        projectUid = extras?.getString("projectUid")
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun initView() {
        StatusBarUtils.with(this).init()
        BarUtils.setStatusBarLightMode(this, true)
        // Posted so the spacer is resized after layout, matching the real status bar height so
        // content starts below the light status bar set above.
        viewHead?.post {
            viewHead?.let {
                val lp: ViewGroup.LayoutParams = it.getLayoutParams()
                lp.height = SystemUtils.getRealStatusBarHeight()
                viewHead.layoutParams = lp
            }
        }
        registerRxBus()
        imgBack.setOnClickListener(this)
        imgQr.setOnClickListener(this)
        tvWithdraw.setOnClickListener(this)
        cltChart.setOnClickListener(this)
        imgHelp.setOnClickListener(this)
        // Child clicks fire only for ids registered here, and the listener below checks the same
        // two ids.
        adapter.addChildClickViewIds(R.id.tvShopNum, R.id.imgNext)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if(view.id == R.id.tvShopNum||view.id==R.id.imgNext){
                // Reads from mList instead of the adapter's data, which works because setList is
                // always given mList.
                val item=mList[position]
                val bundle = Bundle()
                bundle.putString("title", item.merchant?.merchantName)
                bundle.putString("projectUid", item.projectUid)
                bundle.putString("merchantUid", item.merchantUid)
                SkipRouterUtil.skipGreen("/gkty/agent_shop",bundle)
            }
        }
        val mLayoutManager = LinearLayoutManager(this)
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        rlv.setLayoutManager(mLayoutManager)
        rlv.setAdapter(adapter)
        // Passing true makes the presenter restart paging and makes getMerchantListSuccess clear
        // mList, while false requests the next page and appends it.
        refreshLayout.setOnRefreshListener {
            mPresenter.getMerchantList(true, projectUid)
        }
        refreshLayout.setOnLoadMoreListener {//上拉加载监听
            mPresenter.getMerchantList(false, projectUid)
        }
        // Runs after both listeners are set, so the first load goes through the same refresh path
        // as a manual pull.
        refreshLayout?.autoRefresh()
    }

    override fun initData() {
        mPresenter.getAgentorderCount()
    }

    override fun createPresenter(): GktyAgentMainPresenter {
        return GktyAgentMainPresenter()
    }

    // Ends the gesture that matches the request: true finishes the pull-down refresh and false
    // finishes load-more, and both report success.
    override fun hideRefresh(refresh: Boolean) {
        if (refresh) {
            refreshLayout.finishRefresh(true)
        } else {
            refreshLayout.finishLoadMore(true)
        }
    }

    override fun getAgentorderCountSuccess(bean: GetAgentorderCountBean) {
        tvAllMoney.text = bean.spreadPrice
        tvTodayMoney.text = bean.todaySpreadPrice
        tvDailyMoney.text = bean.avgSpreadPrice
        // Status 0, 1 and 2 select the down, flat and up arrow backgrounds, and any other value
        // leaves the previous background in place.
        when (bean.status) {
            0 -> {
                tvStatus.setBackgroundResource(R.drawable.gkty_icon_agent_main_card_arrow_down)
            }
            1 -> {
                tvStatus.setBackgroundResource(R.drawable.gkty_icon_agent_main_card_arrow_fair)
            }
            2 -> {
                tvStatus.setBackgroundResource(R.drawable.gkty_icon_agent_main_card_arrow_up)
            }
        }
    }

    // With refresh true and a page of 10 items, mList ends with 10, and a following load-more of
    // 10 leaves 20. Null data adds nothing, but setList still redraws.
    override fun getMerchantListSuccess(refresh: Boolean, bean: GetMerchantListBean) {
        if (refresh) {
            mList.clear()
        }
        bean.data?.let {
            mList.addAll(it)
        }
        adapter.setList(mList)
    }

    override fun h5GetTokenSuccess() {

    }

    // Caches the config so later help taps open the dialog without another request.
    override fun getAgentConfigSuccess(bean: GetAgentConfigBean) {
        this.agentConfigBean=bean
        showHelp()
    }

    private fun showHelp() {
        showNewSingleMessageDialog(
            "每笔订单交易完成后，订单款有" +
                    "${agentConfigBean?.freezeDay}" +
                    "天的冰冻期，该笔订单的佣金需解冻后才可提现。", "确定"
        ){}
    }

    override fun onClick(v: View?) {
        if (v == imgBack) {
            finish()
        } else if (v == imgQr) {
            val bundle = Bundle()
            bundle.putString("projectUid", projectUid)
            SkipRouterUtil.skipGreen("/gkty/agent_share",bundle)
        } else if (v == tvWithdraw) {
            val bundle = Bundle()
            bundle.putString("web_url", "https://shop.example/#/pages/users/user_spread_user/index")
            SkipRouterUtil.skipGreen("/mine/web/main",bundle)
        } else if (v == cltChart) {
            val bundle = Bundle()
            bundle.putString("web_url", GkfwtcCommonConfig.URL_USER_COMMISSION_TREND)
            bundle.putInt("web_title", 0)
            SkipRouterUtil.skipGreen("/mine/web/electronic_card",bundle)
        } else if(v==imgHelp){
            // On the first tap the dialog opens from getAgentConfigSuccess once the request
            // returns, and later taps reuse the cached bean.
            if (agentConfigBean==null){
                mPresenter.getAgentConfig()
            }else{
                showHelp()
            }
        }
    }

    private fun registerRxBus() {
        // Receives every RxEventEntity on the default bus and ignores all types except the one
        // handled below.
        disposable = RxBus.getDefault()?.toObservable(RxEventEntity::class.java)
            ?.subscribe(Consumer { event ->
                // Event type 52 triggers a reload of the merchant list
                when (event.type) {
                    52 -> {
                        refreshLayout?.autoRefresh()
                    }

                }
            })
        // Registered with RxSubscriptions so onDestroy can remove it, which stops callbacks from
        // reaching this activity's views after it is destroyed.
        RxSubscriptions.add(disposable)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxSubscriptions.remove(disposable)
    }

}
