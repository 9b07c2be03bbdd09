/*
 * Shows a refreshable, pageable list of cases that can be filtered by case type, and runs per-case
 * actions: open, edit, delete, close, view files or parties, and open the memorandum list. Each
 * user action calls the presenter, and the presenter answers through the view callbacks
 * (showCaseList, firstPageNo, loadCaseTypeSuccess, getCaseDetailSuccess and the success hooks),
 * which update the views or open dialogs. caseTypeId is shared state passed with every list
 * request, so refresh, load more and every reload stay inside the selected filter. Child screens
 * started for a result trigger a reload only when they return mustRefresh set to true.
 */
package com.gk.app.srls.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.rongcloud.rce.kit.agk.ui.activity.GkFilePreviewActivity

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsAddCaseResult
import com.gk.app.srls.bean.SrlsAjglData
import com.gk.app.srls.bean.SrlsCaseAreaResult
import com.gk.app.srls.bean.SrlsCaseFileListBean
import com.gk.app.srls.bean.SrlsCasePartyList
import com.gk.app.srls.mvp.contract.SrlsCaseManagerListContract
import com.gk.app.srls.mvp.presenter.SrlsCaseManagerListPresenter
import com.gk.app.srls.ui.adapter.SrlsAjglAdapter
import com.gk.app.srls.ui.adapter.SrlsAuditAdapter
import com.gk.app.srls.ui.adapter.SrlsCaseFileAdapter
import com.gk.app.srls.ui.adapter.SrlsCasePartiesAdapter
import com.gk.app.srls.ui.widget.DefaultUtils
import com.gk.app.srls.ui.widget.SrlsOpeMorePop
import com.gk.app.srls.utils.skipToImChat
import com.lxj.xpopup.enums.PopupPosition
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.showBlueConfirmDialog
import com.dorvarex.lib.config.platform.utils.showBottomDialog
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.config.platform.utils.getConfirmPopupView
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.base.app.BaseApplication
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import com.dorvarex.lib.sdk.utils.GkUtils
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout

import kotlinx.android.synthetic.main.srls_activity_ajgl.*

/**
 * 案件管理
 */
class SrlsCaseManagerListActivity : BaseMvpActivity<SrlsCaseManagerListContract.ISrlsCaseManagerListView, SrlsCaseManagerListPresenter>(), SrlsCaseManagerListContract.ISrlsCaseManagerListView {
    // Created lazily; setRecyclerview attaches it to the RecyclerView and installs the per-item
    // click listener.
    private val srlsAjglAdapter by lazy {
        SrlsAjglAdapter(this)
    }
    // Starts as "1" and is overwritten in firstPageNo by the tag stored through DefaultUtils,
    // which picks one of the two empty-state layouts.
    private var firstNodataFlag = "1"

    // Set by getCaseDetailSuccess just before showCaseFileDialog1 reads it, so the popup always
    // shows the case whose detail arrived last.
    private var caseDetailData: SrlsAddCaseResult? = null

    override fun getBundleExtras(extras: Bundle) {

    }

    override fun initData() {
    }

    override fun getContentLayoutId(): Int {
        return R.layout.srls_activity_ajgl
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun getTitleId(): Int {
        return R.string.srls_title2
    }

    // setRecyclerview also sends the first list request, with caseTypeId still at its default "0".
    override fun initView() {
        setRecyclerview()
        setLineater()
    }

    private fun setLineater() {
        add_case_rl.click {
            // Stores tag "2" before opening the new-case screen; firstPageNo later reads this tag,
            // so after this path an empty list shows the header-and-image variant.
            DefaultUtils.saveTag("2")
            val mIntent = Intent(this, SrlsCaseDetailActivity::class.java)
            mIntent.putExtra("pageType", 0)
            startActivityForResult(mIntent, MUST_REFRESH_CODE)
        }
        sx_tv.click {
            // Reopens the existing dialog only when types are loaded and the dialog was built;
            // otherwise it asks for types, and loadCaseTypeSuccess builds and shows the dialog.
            if (caseTypeBean != null && caseTypeBean.size > 0 && caseTypeDialog != null) {
                caseTypeDialog?.show()
            } else {
                mPresenter.getCaseType()
            }
        }
        smartT.setOnRefreshListener {
            // Turns load-more off for the length of the reload; setLoadMoreEnable is the hook
            // through which it is turned back on.
            smartT.setEnableLoadMore(false)
            mPresenter.getAjglList(caseTypeId)
        }
        smartT.setOnLoadMoreListener {
            mPresenter.getAjglLoadMore(caseTypeId)
        }
    }

    private fun setRecyclerview() {
        // The initial "0" matches the id of the "全部" entry that loadCaseTypeSuccess inserts, so
        // the first load and the "all" filter send the same id.
        mPresenter.getAjglList(caseTypeId)
        ajgl_recyclerView.layoutManager = LinearLayoutManager(this)
        ajgl_recyclerView.adapter = srlsAjglAdapter
        srlsAjglAdapter.setmListener(object : SrlsAjglAdapter.OnItemClickListener {
            override fun onClickListener(convertView: View, bean: SrlsAjglData) {
                val mIntent = Intent(this@SrlsCaseManagerListActivity, SrlsCaseDetailActivity::class.java)
                // pageType 1 with caseId opens an existing case; the result comes back through
                // onActivityResult under MUST_REFRESH_CODE.
                mIntent.putExtra("pageType", 1)
                mIntent.putExtra("caseId", bean.uid)
                startActivityForResult(mIntent, MUST_REFRESH_CODE)
            }

            override fun loadMore(convertView: View, bean: SrlsAjglData) {
                handleMore(this@SrlsCaseManagerListActivity, bean, convertView)
            }

            override fun goFile(convertView: View, bean: SrlsAjglData) {
                if (bean.uid.isNullOrBlank()) {
                    showToast("数据异常，请联系管理员")
                    return
                }
                // The second argument is handed back as the type in getCaseDetailSuccess: 1 builds
                // the file popup and 2 (goDsrList) builds the party popup.
                mPresenter.getCaseDetail(bean.uid, 1)
            }

            override fun overCase(convertView: View, bean: SrlsAjglData) {
                // The case is closed only after the user confirms; overCaseSuccess then reloads
                // the list with the current filter.
                showMessageDialog("提示", "确定要完成结案吗？", "确定", "取消", { mPresenter.getOverCase(bean.uid) }, { })
            }

            override fun goDsrList(convertView: View, bean: SrlsAjglData) {
                if (bean.uid.isNullOrBlank()) {
                    showToast("数据异常，请联系管理员")
                    return
                }
                mPresenter.getCaseDetail(bean.uid, 2)
            }

            override fun goBwl(convertView: View, bean: SrlsAjglData) {
                // GO_BWL_ACTIVITY is also accepted in onActivityResult, so the list reloads when
                // the memorandum screen returns mustRefresh.
                SrlsMemorandumListActivity.navigator(
                    this@SrlsCaseManagerListActivity,
                    bean.uid,
                    GO_BWL_ACTIVITY
                )
            }

        })
    }

    override fun createPresenter(): SrlsCaseManagerListPresenter {
        return SrlsCaseManagerListPresenter()
    }

    override fun hideRefresh(success: Boolean) {
        smartT.finishRefresh(success)
    }

    override fun hideLoadMore(success: Boolean) {
        smartT.finishLoadMore(success)
    }

    override fun setLoadMoreEnable(enable: Boolean) {
        smartT.setEnableLoadMore(enable)
    }
    // true hides the list and shows an empty state, false shows the list. With tag "2" the empty
    // state keeps the header and shows no_data_ajgl_img; with any other tag it hides the header
    // and shows no_data_ajgl_rl. The footer stays visible in all three cases.
    override fun firstPageNo(ok: Boolean) {
        if (ok) {
            firstNodataFlag = DefaultUtils.getTag()
            if (firstNodataFlag == "2") {
                ajgl_recyclerView.visibility = View.GONE
                no_data_ajgl_rl.visibility = View.GONE
                srls_item_ajgl_header.visibility = View.VISIBLE
                srls_item_ajgl_foot.visibility = View.VISIBLE
                no_data_ajgl_img.visibility = View.VISIBLE
            } else {
                ajgl_recyclerView.visibility = View.GONE
                no_data_ajgl_rl.visibility = View.VISIBLE
                srls_item_ajgl_header.visibility = View.GONE
                srls_item_ajgl_foot.visibility = View.VISIBLE
                no_data_ajgl_img.visibility = View.GONE
            }

        } else {
            ajgl_recyclerView.visibility = View.VISIBLE
            no_data_ajgl_rl.visibility = View.GONE
            no_data_ajgl_img.visibility = View.GONE
            srls_item_ajgl_header.visibility = View.VISIBLE
            srls_item_ajgl_foot.visibility = View.VISIBLE
        }
    }
    override fun showToast(t: String) {
        MyToastUtil.show(t)
    }
    // totalCount is shown as received, and setList replaces the adapter's whole content with
    // caseList.
    override fun showCaseList(caseList: ArrayList<SrlsAjglData>, totalCount: String) {
        ajs_tv.text = "案件数：" + totalCount
        srlsAjglAdapter.setList(caseList)
    }

    private var caseTypeBean = ArrayList<SrlsCaseAreaResult>()
    // Sent with every list request; it changes only when a type is tapped in the filter dialog.
    private var caseTypeId = "0"
    private var caseTypeName = ""

    override fun loadCaseTypeSuccess(bean: ArrayList<SrlsCaseAreaResult>?) {
        // A null or empty reply keeps the previous caseTypeBean and only shows a toast.
        if (bean.isNullOrEmpty()) {
            showToast("数据异常，请重试")
        } else {
            caseTypeBean = bean
            // Prepends an "all" entry with id 0 to the fresh server list and marks it selected;
            // each response replaces caseTypeBean, so only one such entry is added per reply.
            caseTypeBean.add(0, SrlsCaseAreaResult(0, "全部", "", false, emptyList(), emptyList()))
            caseTypeAdapter.setList(caseTypeBean)
            if (caseTypeAdapter.data.size > 0) {
                caseTypeAdapter.data[0]?.selected = true
            }
        }
        // Runs even after an empty reply, so the dialog still opens with whatever list the adapter
        // already held.
        caseTypeAdapter.notifyDataSetChanged()
        showSelectCaseTypeDialog()
    }

    override fun deleteCaseSuccess() {
        showToast("删除成功")
        mPresenter.getAjglList(caseTypeId)
    }

    override fun overCaseSuccess() {
        showToast("结案成功")
        mPresenter.getAjglList(caseTypeId)
    }

    override fun getCaseDetailSuccess(bean: SrlsAddCaseResult, type: Int) {
        caseDetailData = bean
        val pop = showCaseFileDialog1(type)
        pop.showAtLocation(con1, Gravity.CENTER, 0, 0)
    }

    private var caseTypeDialog: Dialog? = null
    private val caseTypeAdapter by lazy { SrlsAuditAdapter() }
    // Each call inflates and builds a new bottom dialog but reuses the single lazy adapter, so
    // selection flags carry over between dialogs.
    private fun showSelectCaseTypeDialog() {
        val mView: View = LayoutInflater.from(this).inflate(R.layout.srls_pop_case_type, null)
        caseTypeDialog = showBottomDialog(mView)
        caseTypeDialog?.setCanceledOnTouchOutside(true)
        val rvCaseType: RecyclerView = mView.findViewById(R.id.rv_case_type)
        val srlsCaseTypeOk: TextView = mView.findViewById(R.id.srls_case_type_ok)
        //案件类型
        rvCaseType.layoutManager = GridLayoutManager(this, 4)
        rvCaseType.adapter = caseTypeAdapter
        caseTypeAdapter.setmListener(object : SrlsAuditAdapter.OnItemClickListener {
            // Single selection by matching the item text, so two entries with the same text would
            // both be marked. The tap updates caseTypeId right away, but the list reloads only on
            // OK.
            override fun onClickListener(convertView: View, bean: SrlsCaseAreaResult) {
                val list = caseTypeAdapter.data
                for (info in list) {
                    info.selected = info.item == bean.item
                }
                caseTypeId = bean.id.toString()
                caseTypeName = bean.item.toString()
                caseTypeAdapter.notifyDataSetChanged()
            }
        })
        srlsCaseTypeOk.click {
            // Reloads with the chosen id and then closes the dialog; dismissing without OK keeps
            // the new caseTypeId for later refreshes.
            mPresenter.getAjglList(caseTypeId)
            caseTypeDialog?.dismiss()
        }
    }

    // Anchors the more-actions popup to the tapped view. If the view's top is below half the
    // screen height, the popup opens above it, otherwise below. For example, on a 2000 px screen a
    // top of 1200 exceeds 1000, so PopupPosition.Top is used.
    fun handleMore(context: Context, bean: SrlsAjglData, view: View?) {
        val rect = Rect()
        view?.getGlobalVisibleRect(rect)
        val pop = SrlsOpeMorePop(context) {
            // The popup reports "edit" or "delete"; edit opens the detail screen in pageType 2 for
            // this case.
            if (it == "edit") {
                actionDebounceHandle {
                    val mIntent = Intent(this, SrlsCaseDetailActivity::class.java)
                    mIntent.putExtra("pageType", 2)
                    mIntent.putExtra("caseId", bean.uid)
                    startActivityForResult(mIntent, MUST_REFRESH_CODE)
                }
            } else if (it == "delete") {
                actionDebounceHandle {
                    // Deletion needs confirmation; deleteCaseSuccess reloads the list afterwards.
                    showMessageDialog("提示", "确定要删除本条信息吗？", "确定", "取消", {
                        mPresenter.deleteCase(bean.uid)
                    }, { })
                }
            }
        }
        if (rect.top > ScreenUtils.getScreenHeight() / 2) {
            CommonPopUtil.showAttachPop(context, view, 0, PopupPosition.Top, pop)
        } else {
            CommonPopUtil.showAttachPop(context, view, 0, PopupPosition.Bottom, pop)
        }
    }

    private val ADD_CASE_PARTIES = 10003
    private val GO_BWL_ACTIVITY = 10004
    // Builds an unshown PopupWindow. Type 1 lists the case files and type 2 lists the parties; for
    // any other type no content view or size is set. The caller shows it centred over con1.
    private fun showCaseFileDialog1(type: Int): PopupWindow {
        val window = PopupWindow(mContext)
        // Both branches later set this to true together with focusable, so a tap outside dismisses
        // the popup.
        window.isOutsideTouchable = false
        window.animationStyle = R.style.common_BottomDialog_Animation
        val mView = LayoutInflater.from(mContext).inflate(R.layout.srls_pop_case_list, null)
        val rvCaseList = mView.findViewById<RecyclerView>(R.id.rv_case_list_pop)
        val tvCaseListName = mView.findViewById<TextView>(R.id.tv_case_list_title_name)
        val ivCaseListClose = mView.findViewById<ImageView>(R.id.iv_case_list_close)
        when (type) {
            1 -> {
                tvCaseListName.text = caseDetailData?.name + "案件文件"
                val mList = caseDetailData?.caseFileList?.toMutableList()
                val adapter = SrlsCaseFileAdapter(false)
                rvCaseList.layoutManager = LinearLayoutManager(this)
                rvCaseList.adapter = adapter
                adapter.setFileExpand(true)
                adapter.setIsEdit(false)
                adapter.setmListener(object : SrlsCaseFileAdapter.OnItemClickListener {
                    override fun onClickListener(convertView: View, bean: SrlsCaseFileListBean, position: Int) {
                        when (convertView.id) {
                            R.id.con_case_file_item -> {
                                GkFilePreviewActivity.runActivity(
                                    this@SrlsCaseManagerListActivity,
                                    bean.url,
                                    bean.name,
                                    bean.size,
                                    bean.type,
                                    bean.subType
                                )
                                // The popup closes once the file preview is launched.
                                window.dismiss()
                            }
                        }
                    }
                })
                adapter.setNewInstance(mList)
                // Width is the screen width minus 70 px, leaving a margin around the centred
                // popup.
                val width = resources.displayMetrics.widthPixels - 70

                window.contentView = mView
                window.isOutsideTouchable = true
                window.isFocusable = true
                window.width = width
                // Height shows at most four 50dp rows plus 70dp for the title bar. For example, 6
                // files give 4 rows, so 4*50+70 = 270dp; 2 files give 170dp.
                val size = if (mList!!.size > 4) 4 else mList.size
                window.height = SizeUtils.dp2px((size * 50 + 70) * 1f)
            }
            2 -> {
                tvCaseListName.text = caseDetailData?.name + "案件当事人"
                val mList = caseDetailData?.partyInfos?.toMutableList()
                val adapter = SrlsCasePartiesAdapter()
                rvCaseList.layoutManager = LinearLayoutManager(this)
                rvCaseList.adapter = adapter
                adapter.setFileExpand(true)
                adapter.setIsEdit(false)
                adapter.setmListener(object : SrlsCasePartiesAdapter.OnItemClickListener {
                    override fun onClickListener(
                        convertView: View,
                        bean: SrlsCasePartyList,
                        position: Int
                    ) {
                        when (convertView.id) {
                            R.id.con_case_parties_item -> {
                                // Opens the party screen in mode 1 with ADD_CASE_PARTIES as the
                                // request code, the case uid, the row position and the party id.
                                SrlsPartiesActivity.lunch(
                                    this@SrlsCaseManagerListActivity,
                                    1,
                                    ADD_CASE_PARTIES,
                                    bean.caseUid,
                                    position,
                                    bean.id,
                                    null
                                )
                                window.dismiss()
                            }
                            R.id.iv_item_case_parties_chat -> {//去聊天
                                // Chat is offered only to parties with a registered userInfo;
                                // their id is passed on to toChat.
                                if (bean.userInfo != null) {
                                    toChat(bean.userInfo?.id)
                                    window.dismiss()
                                } else {
                                    showToast("对方还未注册国科服务！")
                                }
                            }
                            R.id.iv_item_case_parties_call -> {//打电话
                                if (bean.phone.isNullOrEmpty()) {
                                    showToast("电话为空")
                                } else {
                                    // The name part is optional. For example, name "张三" and phone
                                    // "123" give "拨打张三的电话：123", and an empty name gives
                                    // "拨打电话：123".
                                    val name =
                                        if (!bean.name.isNullOrEmpty()) "${bean.name}的" else ""
                                    val des =
                                        "拨打${name}电话${'：'}${bean.phone}"
                                    showBlueConfirmDialog(
                                        getConfirmPopupView(
                                            "拨打电话",
                                            des,
                                            "确定",
                                            BaseApplication.getContext().getString(R.string.gkfwtc_cancel),
                                            {
                                                // The call is placed only from the confirm button,
                                                // using whatever activity is on top at that moment.
                                                GkUtils.doCallAidl(
                                                    ActivityUtils.getTopActivity(),
                                                    bean.phone
                                                )
                                            }, null
                                        )
                                    )
                                }
                                // Reached for both the empty-phone and the dialog path, so the
                                // popup closes after any tap on the call icon.
                                window.dismiss()
                            }
                        }
                    }
                })
                adapter.setNewInstance(mList)
                val width = resources.displayMetrics.widthPixels - 70

                window.contentView = mView
                window.isOutsideTouchable = true
                window.isFocusable = true
                window.width = width
                // Same sizing rule as the file branch: at most four 50dp rows plus a 70dp title.
                val size = if (mList!!.size > 4) 4 else mList.size
                window.height = SizeUtils.dp2px((size * 50 + 70) * 1f)
            }
        }

        ivCaseListClose.click {
            window.dismiss()
        }
        return window
    }

    fun toChat(phone: String?) {
        // Debounced so that repeated taps do not open the chat more than once.
        actionDebounceHandle {
            skipToImChat(this, phone)
        }
    }

    // Request code shared by the add, open and edit launches of the detail screen.
    private var MUST_REFRESH_CODE = 10002 //返回的时候是否必须刷新列表
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked; the list reloads only when the returned Intent carries
        // mustRefresh=true. A null Intent, as after a plain back press, leaves the list as it is.
        if (requestCode == MUST_REFRESH_CODE || requestCode == GO_BWL_ACTIVITY) {//结束返回时刷新数据
            if (data != null && data.getBooleanExtra("mustRefresh", false)) {
                mPresenter.getAjglList(caseTypeId)
            }
        }
    }

    companion object {
        /**
         * Starts the screen with no extras, which matches getBundleExtras reading none.
         */
        fun lunch(activity: Activity) {
            val intent = Intent(activity, SrlsCaseManagerListActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
