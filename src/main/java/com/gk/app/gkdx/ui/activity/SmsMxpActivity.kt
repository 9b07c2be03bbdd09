/*
 * Shows the postcard template groups for one prison record, one row per group, in a list built by
 * SmsMxpAdapter. initView reads nothing itself: the prison comes from getBundleExtras, which runs
 * first and fills prison. initView then asks the presenter for templates by jail id and builds the
 * GkdxH5Info that the adapter copies into each template tap. success receives the result list,
 * fills the adapter and toggles the empty view. The screen closes on two tagged bus events, and
 * onDestroy unregisters from the bus and releases the presenter.
 */
package com.gk.app.gkdx.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gk.app.gkdx.R
import com.gk.app.gkdx.mvp.bean.GkdxH5Info
import com.gk.app.gkdx.mvp.bean.GkdxMxpData
import com.gk.app.gkdx.mvp.bean.GkdxPrisonInfo
import com.gk.app.gkdx.mvp.contract.SmsDxmbContract
import com.gk.app.gkdx.mvp.presenter.SmsDxmbPresenter
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SmsMxpActivity : BaseMvpActivity<SmsDxmbContract.ISmsDxmbView, SmsDxmbPresenter>(),
    SmsDxmbContract.ISmsDxmbView {
    override fun createPresenter(): SmsDxmbPresenter {
        return SmsDxmbPresenter()
    }

    override fun initData() {}

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun getContentLayoutId(): Int {
        return R.layout.gkdx_activity_mxp
    }

    override fun getBundleExtras(extras: Bundle) {
        // When the extra is missing, prison stays null, and the later toString calls then produce
        // the text "null" for each id.
        prison = extras.getSerializable("prison") as GkdxPrisonInfo?
    }

    override fun getTitleId(): Int {
        return R.string.gkdx_sms_mxp
    }

    var prison: GkdxPrisonInfo? = null
    private lateinit var mxpAdapter: SmsMxpAdapter
    val mxpList = ArrayList<GkdxMxpData>()
    /**
     * Nothing here changes page, so every success call starts with it at 1 and replaces the list
     * rather than appending to it.
     */
    var page = 1

    @SuppressLint("SetTextI18n")
    override fun initView() {
        MyEventUtils.register(this)
        // The reply arrives in success, which relies on mxpAdapter being assigned below.
        mPresenter.getAllPostcardTemplateList( prison?.jailid.toString())
        findViewById<RecyclerView>(R.id.dxmb_recycle).layoutManager =
            LinearLayoutManager(mContext)
        // Holds the recipient fields shared by every template tap; cid is left blank because the
        // adapter sets it per template in its own copy.
        val info = GkdxH5Info()
        info.cid = ""
        info.tid = ""
        info.jid = prison?.jailid.toString()
        info.familyid = prison?.familyid.toString()
        info.prisonerid = prison?.prisonerid.toString()
        info.receiver = prison?.prisonername
        mxpAdapter = SmsMxpAdapter(this, info)
        findViewById<RecyclerView>(R.id.dxmb_recycle).adapter = mxpAdapter
        // A row's "more" tap opens the full list of that group, passing its subject and the same
        // prison record on.
        mxpAdapter.setOnItemClickListener(object : SmsMxpAdapter.ItemClickListener {
            override fun onClick(position: Int) {
                val bundle = Bundle()
                bundle.putString(
                    "subjectId",
                    mxpAdapter.dataList[position].subjectId.toString()
                )
                bundle.putString("subjectName", mxpAdapter.dataList[position].subjectName)
                bundle.putSerializable("prison", prison)
                SkipRouterUtil.skip("/gkdx/mxplist", bundle)
            }
        })

        // With both gestures off, no request ever asks for a later page, which keeps page at 1.
        findViewById<SmartRefreshLayout>(R.id.dxmb_srl).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.dxmb_srl).setEnableRefresh(false)

    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    override fun success(flag: Int, o: Any?) {
        // For example, a reply of 4 groups clears the old rows, adds the 4 and hides nodata, while
        // an empty reply leaves the list empty and shows nodata.
        if (page == 1) {
            mxpList.clear()
        }
        // flag is ignored and o must be an ArrayList of GkdxMxpData, or this cast throws.
        mxpList.addAll((o as ArrayList<GkdxMxpData>))
        mxpAdapter.fillList(mxpList)
        if (mxpList.size == 0) {
            findViewById<LinearLayout>(R.id.nodata).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.nodata).visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBus: CommonEvent.finishActivityEvent) {
        // Only the "smsCustom" tag closes this screen, and other finish events are ignored.
        if ("smsCustom" == eventBus.tag) {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBus: CommonEvent.PaySuccessEvent) {
        // A payment success tagged "gkdx_custom_send" also closes this screen.
        if ("gkdx_custom_send" == eventBus.tag) {
            finish()
        }
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy stops bus events from reaching a finished activity.
        MyEventUtils.unregister(this)
        if (mPresenter != null) {
            mPresenter.releaseDispose()
        }
        super.onDestroy()
    }
}
