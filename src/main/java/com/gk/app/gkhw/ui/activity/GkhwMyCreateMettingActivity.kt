/*
 * Shows a paged list of meeting records for one role: role 1 titles the page as joined meetings
 * and role 0 as created meetings. The role arrives through getBundleExtras under METTINGTAG and is
 * passed, with an empty first argument, to every presenter request: the first load,
 * pull-to-refresh, load-more and the error-dialog retry. The presenter reports back through the
 * view overrides, which fill the adapter, close the refresh or load-more indicator, toggle
 * load-more, switch between list and empty state, or show a retry dialog. Tapping a record routes
 * to the meeting detail page with that record's conventionId.
 */
package com.gk.app.gkhw.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.gk.app.gkhw.R
import com.gk.app.gkhw.bean.GkhwMyCreateMettingRecord
import com.gk.app.gkhw.mvp.contract.GkhwMyCreateMettingContract
import com.gk.app.gkhw.mvp.presenter.GkhwMyCreateMettingPresenter
import com.gk.app.gkhw.ui.adapter.GkhwMyCreateMettingAdapter
import com.gk.lib.ad.constant.AdConstants
import com.gk.lib.ad.core.AdBannerObserver
import com.gk.lib.ad.zsly.core.FusionAdBannerObserver
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.sdk.ktext.click
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * @Describe: 我创建的/参加的会议
 */
class GkhwMyCreateMettingActivity : BaseMvpActivity<GkhwMyCreateMettingContract.IGkhwMyCreateMettingView, GkhwMyCreateMettingPresenter>(), GkhwMyCreateMettingContract.IGkhwMyCreateMettingView{
    /**
     * Starts at 0 but is overwritten by getBundleExtras; if it ends up null, no request is ever
     * sent and the title keeps its layout text.
     */
    var role :Int? = 0
    /**
     * Handed to the adapter's constructor in initView; the presenter's results go to the adapter
     * through fillList, not through this field.
     */
    var mettingList = arrayListOf<GkhwMyCreateMettingRecord>()
    var adapter :GkhwMyCreateMettingAdapter? = null


    override fun getContentLayoutId(): Int = R.layout.gkhw_activity_meeting_search

    override fun createPresenter(): GkhwMyCreateMettingPresenter {
        return GkhwMyCreateMettingPresenter()
    }

    override fun initData() {
        // The loading dialog is shown before the first request.
        loadDialog.show()
        role?.let {
            mPresenter.myMettingList("",it)
        }
    }

    override fun initView() {
        // A banner is added only when the bottom-bar flag is on and the vendor code equals one of
        // the two values checked; any other vendor gets no banner. Each observer is bound to this
        // activity's lifecycle.
        if (AdConstants.KEY_AD_BOTTOM_BAR_GKHW) {
            if (AdConstants.APP_AD_VENDOR == "1002") {
                lifecycle.addObserver(AdBannerObserver(this, "YOUR_AD_BANNER_SLOT_ID", findViewById<FrameLayout>(R.id.gkhw_layout_ad_bottom)))
            } else if (AdConstants.APP_AD_VENDOR == "1003") {
                lifecycle.addObserver(FusionAdBannerObserver(this, "YOUR_FUSION_BANNER_SLOT_ID", findViewById<FrameLayout>(R.id.gkhw_layout_ad_bottom)))
            }
        }
        findViewById<ImageView>(R.id.iv_close).click {
            finish()
        }

        // A role other than 0 or 1 leaves the title text unchanged.
        when (role) {
            1 -> {//参加的会议
                findViewById<TextView>(R.id.title_t).text = "参加的会议"
            }
            0 -> {//创建的会议
                findViewById<TextView>(R.id.title_t).text = "创建的会议"
            }
        }

        findViewById<LinearLayout>(R.id.seach_ll).visibility = View.GONE
        adapter = applicationContext?.let { GkhwMyCreateMettingAdapter(mettingList, this) }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            // Load-more is switched off at the start of each refresh, and it stays off until the
            // presenter calls setLoadMoreEnable.
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(false)
            role?.let {
                mPresenter.refreshData("",it)
            }
        }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            role?.let {
                mPresenter.loanMoreData("",it)
            }
        }

        findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // The adapter must already exist here, because the RecyclerView and this listener both use
        // it.
        adapter!!.setmListener(object : GkhwMyCreateMettingAdapter.OnItemClickListener {
            override fun onClickListener(convertView: View, position: Int, data: GkhwMyCreateMettingRecord) {
                applicationContext?.let {
                    val bundle = Bundle()
                    // The detail route reads the meeting id from the "targetId" key.
                    bundle.putString("targetId",data.conventionId)
                    SkipRouterUtil.skip("/gkhw/meeting_detail",bundle)
                }
            }

        })

    }

    companion object{
        const val METTINGTAG = "meetingTag"
    }

    override fun getBundleExtras(extras: Bundle?) {
        // With extras present but no METTINGTAG key, getInt gives 0, so the page shows created
        // meetings; with extras null, role becomes null.
        this.role = extras?.getInt(METTINGTAG)
    }


    /**
     * A null result leaves the adapter unchanged.
     */
    override fun loadMsgSuccess(dataSource: ArrayList<GkhwMyCreateMettingRecord>?) {
        dataSource?.let {
            adapter?.fillList(it)
        }
    }

    override fun hideRefresh(success: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh(success)
    }

    override fun hideLoadMore(success: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore(success)

    }

    override fun setLoadMoreEnable(enable: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(enable)

    }

    override fun firstPageNo(ok: Int?) {
        // The description is reset on every call, whatever the result.
        findViewById<TextView>(R.id.tv_desc).text = "暂无会议"
        // Only ok == 1 counts as empty; any other value, including null, shows the list and hides
        // the empty view. nothing_ll is hidden in both branches.
        when(ok){
            1 ->{
                //暂无数据
                findViewById<RelativeLayout>(R.id.rl_empty).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
                findViewById<LinearLayout>(R.id.nothing_ll).visibility = View.GONE
            }
            else ->{
                //有数据
                findViewById<RelativeLayout>(R.id.rl_empty).visibility = View.GONE
                findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.nothing_ll).visibility = View.GONE

            }
        }
    }

    override fun showDataErrorDialog() {
        // The retry dialog appears only when the top activity's class name contains
        // GkhwMyCreateMettingActivity's simple name; otherwise the failure shows nothing here.
        var topActivity = ActivityUtils.getTopActivity().componentName.className
        if (topActivity.contains(GkhwMyCreateMettingActivity::class.simpleName.toString())) {
            // "重试" re-sends the initial request for the current role; "取消" leaves the page through
            // onBackPressed.
            showMessageDialog("初始化数据失败，请检查网络后重试", "重试", "取消", {
                role?.let {
                    mPresenter.myMettingList("",it)
                }

            }, {
                onBackPressed()
            })
        }
    }

    override fun showCommonTitleLayout(): Boolean {//通用标题布局
        // Returning false means the title comes from this layout's own views (iv_close, title_t),
        // so getTitleId returns 0.
        return false
    }
    //TODO 不创建通用标题布局时使用自定义标题。
    override fun getTitleId(): Int {
        return 0
    }
    override fun showToastMsg(msg: String?) {
        MyToastUtil.show(msg)
    }
}
