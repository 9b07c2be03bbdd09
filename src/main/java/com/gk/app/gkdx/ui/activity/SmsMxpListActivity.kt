/*
 * Shows a three-column grid of postcard templates for one subject, fetched page by page through
 * the presenter, and opens a tapped template in an H5 page along with the prison details it was
 * started with. getBundleExtras fills subjectId, subjectName and prison before initData sets the
 * title and requests page 1. Pull-to-refresh resets page to 1, and load-more raises it by one.
 * success replaces the list when page is 1 and appends otherwise, then gives the whole list to the
 * adapter. Event registration in initView is paired with unregistration in onDestroy, and two
 * tagged events close the screen.
 */
package com.gk.app.gkdx.ui.activity

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gk.app.gkdx.R
import com.gk.app.gkdx.mvp.bean.GkdxH5Info
import com.gk.app.gkdx.mvp.bean.GkdxMxpItemData
import com.gk.app.gkdx.mvp.bean.GkdxPrisonInfo
import com.gk.app.gkdx.mvp.bean.PostcardTemplate
import com.gk.app.gkdx.mvp.contract.SmsDxmbContract
import com.gk.app.gkdx.mvp.presenter.SmsDxmbPresenter
import com.gk.app.gkdx.ui.utils.skipToYunH5Type
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SmsMxpListActivity:BaseMvpActivity<SmsDxmbContract.ISmsDxmbView,SmsDxmbPresenter>(),SmsDxmbContract.ISmsDxmbView {

    /**
     * Page sent with every request; success reads it to choose between replacing and appending, so
     * it must be updated before the request is made.
     */
    var page: Int = 1
    var subjectId: String = "" //主题id
    var subjectName: String = "" //主题名称
    var prison: GkdxPrisonInfo? = null
    var data:ArrayList<PostcardTemplate> = java.util.ArrayList()

    private lateinit var mxpAdapter: SmsMxpItemAdapter

    override fun createPresenter(): SmsDxmbPresenter { return SmsDxmbPresenter() }
    override fun getContentLayoutId(): Int { return R.layout.gkdx_activity_mxplist }

    override fun getBundleExtras(extras: Bundle) {
        // The string template turns a missing extra into the text "null", not an empty string.
        this.subjectId = "${extras.getString("subjectId")}"
        // prison may be null, and then every "${prison?.…}" below sends the text "null".
        this.prison = extras.getSerializable("prison") as GkdxPrisonInfo?
        this.subjectName = "${extras.getString("subjectName")}"
    }

    override fun getTitleId(): Int { return R.string.gkdx_sms_mxp }
    override fun showCommonTitleLayout(): Boolean { return true }

    override fun initData() {
        titleCenterTextView.text = subjectName
        // First load always uses page 1, so success clears the list before adding.
        mPresenter.getPostcardTemplateList("${prison?.jailid}",subjectId,page)
    }

    override fun initView() {
        MyEventUtils.register(this)

        val mxp_recyclerView: RecyclerView = findViewById(R.id.dxmb_recycle)
        // Three cells per row.
        mxp_recyclerView.layoutManager = GridLayoutManager(mContext,3)
        mxpAdapter = SmsMxpItemAdapter(this,false)
        mxp_recyclerView.adapter = mxpAdapter
        mxpAdapter.setOnItemClickListener(object :SmsMxpItemAdapter.ItemClickListener{
            override fun onClick(position: Int, bean: PostcardTemplate) {
                // Builds the payload for the H5 page from the tapped template and the prison
                // passed in. The template id goes in as cid, and tid stays empty.
                val info = GkdxH5Info()
                info.setSubjectId("${bean.subjectId}")
                info.setSubjectName(bean.subjectName)
                info.setCid("${bean.id}")
                info.setTid("")
                info.setJid("${prison?.jailid}")
                info.setFamilyid("${prison?.familyid}")
                info.setPrisonerid("${prison?.prisonerid}")
                info.setReceiver(prison?.prisonername)
                skipToYunH5Type(bean.h5Url,1,info)
            }
        })
        findViewById<SmartRefreshLayout>(R.id.dxmb_srl).setEnableLoadMore(true)
        findViewById<SmartRefreshLayout>(R.id.dxmb_srl).setEnableRefresh(true)
        // Refresh starts again from page 1. finishRefresh runs as soon as the request is issued,
        // not when the response arrives.
        findViewById<SmartRefreshLayout>(R.id.dxmb_srl).setOnRefreshListener {
            page = 1
            mPresenter.getPostcardTemplateList("${prison?.jailid}",subjectId,page)
            findViewById<SmartRefreshLayout>(R.id.dxmb_srl).finishRefresh()
        }
        findViewById<SmartRefreshLayout>(R.id.dxmb_srl).setOnLoadMoreListener {
            // Example: after page 2 has loaded, load-more asks for page 3, and success appends its
            // items after the first two pages.
            page += 1
            mPresenter.getPostcardTemplateList("${prison?.jailid}",subjectId,page)
            findViewById<SmartRefreshLayout>(R.id.dxmb_srl).finishLoadMore()
        }
    }

    override fun success(flag:Int,result: Any?) {
        // Only a page-1 response clears the list. A later page keeps the earlier rows and grows
        // the list.
        if (page == 1) data.clear()

        // flag is not read, and the cast expects every result to be GkdxMxpItemData.
        val item = result as GkdxMxpItemData
        data.addAll(item.list)
        // Passes the accumulated list, not just the new page.
        mxpAdapter.fillList(data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBus: CommonEvent.finishActivityEvent) {
        // Closes only for the "smsCustom" tag and ignores other finish events.
        if ("smsCustom" == eventBus.tag) {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBus: CommonEvent.PaySuccessEvent) {
        if ("gkdx_custom_send" == eventBus.tag) { // 支付成功
            finish()
        }
    }

    override fun onDestroy() {
        // Matches the register call in initView. The presenter is released before the superclass
        // tears down.
        MyEventUtils.unregister(this)
        mPresenter?.releaseDispose()
        super.onDestroy()
    }
}
