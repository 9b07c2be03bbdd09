/*
 * Shows a paged, pull-to-refresh list of message templates for the prison passed in the extras
 * under "prison". The presenter fetches one page at a time, and success appends each page to data,
 * which the adapter then re-renders. Tapping a template converts it, together with the prison,
 * into order JSON and routes to "/gkdx/sms_submit". The activity joins the event bus in initData
 * and leaves it in onDestroy. While registered, it closes itself on a finish event tagged
 * "smsCustom" or a pay-success event tagged "gkdx_custom_send".
 */
package com.gk.app.gkdx.ui.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.gk.app.gkdx.R
import com.gk.app.gkdx.mvp.bean.GkdxDxmb
import com.gk.app.gkdx.mvp.bean.GkdxDxmbData
import com.gk.app.gkdx.mvp.bean.GkdxPrisonInfo
import com.gk.app.gkdx.mvp.contract.SmsDxmbContract
import com.gk.app.gkdx.mvp.presenter.SmsDxmbPresenter
import com.gk.app.gkdx.ui.utils.dxmb2orderJson
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import kotlinx.android.synthetic.main.gkdx_activity_dxmb.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 家属端：短信定制->选择短信模板界面
 */
class SmsDxmbActivity : BaseMvpActivity<SmsDxmbContract.ISmsDxmbView, SmsDxmbPresenter>(),
    SmsDxmbContract.ISmsDxmbView {
    private lateinit var dxmbAdapter: SmsDxmbAdapter
    var flag = 0 //0：短信 1：明信片
    var prison: GkdxPrisonInfo? = null //监狱对象
    /**
     * Total item count reported by the last response; load-more compares it against data.size.
     */
    var totalCount = 0
    /**
     * Items accumulated across all pages loaded so far; the adapter is refilled from this list.
     */
    var data = ArrayList<GkdxDxmbData>()
    /**
     * One-based page number of the most recent request.
     */
    var page = 1

    override fun createPresenter(): SmsDxmbPresenter = SmsDxmbPresenter()

    override fun getContentLayoutId(): Int = R.layout.gkdx_activity_dxmb

    override fun showCommonTitleLayout(): Boolean = true

    override fun getBundleExtras(extras: Bundle) {
        prison = (extras.getSerializable("prison") as GkdxPrisonInfo?)
    }

    override fun getTitleId(): Int {
        return R.string.gkdx_sms_dxmb
    }

    override fun initData() {
        MyEventUtils.register(this)

        // flag keeps its default 0 in this class, so the SMS-template title is the one chosen
        // here.
        titleCenterTextView.text = if (flag == 0) "短信模版" else "云家书"
    }

    override fun initView() {
        // The first page is requested with the prison's jail id; refresh and load-more below
        // request with the same jail id.
        mPresenter.getMsgTemplateList(prison?.jailid.toString(),page)

        dxmb_recycle.layoutManager = LinearLayoutManager(mContext)
        dxmbAdapter = SmsDxmbAdapter(this@SmsDxmbActivity)
        dxmb_recycle.adapter = dxmbAdapter
        // The listener receives the tapped item and forwards it to the submit screen with flag 1
        // and the same prison object.
        dxmbAdapter.setMyClickListener {
            val bundle = Bundle()
            val orderInfoJson=dxmb2orderJson(it,prison)
            bundle.putString("orderInfoJson", orderInfoJson)
            bundle.putInt("flag", 1)
            bundle.putSerializable("prison", prison)
            SkipRouterUtil.skip("/gkdx/sms_submit", bundle)
        }
        dxmb_srl.setEnableLoadMore(true)
        dxmb_srl.setEnableRefresh(true)
        dxmb_srl.setOnRefreshListener {
            // Resetting to page 1 makes success clear the old items before the fresh first page is
            // added.
            page = 1
            mPresenter.getMsgTemplateList(prison?.jailid.toString(),page)

            dxmb_srl.finishRefresh()
        }
        dxmb_srl.setOnLoadMoreListener {
            page += 1
            // Example: with totalCount 25 and 20 items loaded, page goes from 1 to 2 and page 2 is
            // requested; once all 25 are loaded, no further request is made.
            if (data.size < totalCount) {
                mPresenter.getMsgTemplateList(prison?.jailid.toString(),page)
            }
            dxmb_srl.finishLoadMore()
        }
    }

    /**
     * t must be a GkdxDxmb or the cast throws; the flag argument is not used here.
     */
    override fun success(flag: Int, t: Any?) {
        // On page 1 the list is replaced instead of appended, so a refresh does not duplicate
        // items.
        if (page == 1) data.clear()
        val dxmb = t as GkdxDxmb
        totalCount = dxmb.totalCount
        data.addAll(dxmb.list)
        dxmbAdapter.fillList(data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBus: CommonEvent.finishActivityEvent) {
        if ("smsCustom" == eventBus.tag) {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBus: CommonEvent.PaySuccessEvent) {
        if ("gkdx_custom_send" == eventBus.tag) {
            finish()
        }
    }

    /**
     * Leaves the event bus and releases the presenter's subscriptions before the base teardown, so
     * no callback reaches a destroyed screen.
     */
    override fun onDestroy() {
        MyEventUtils.unregister(this)
        mPresenter?.releaseDispose()
        super.onDestroy()
    }

}
