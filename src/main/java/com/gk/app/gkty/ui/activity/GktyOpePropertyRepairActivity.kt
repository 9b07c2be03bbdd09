/*
 * Shows a project's repair order list as a screen that the presenter fills with data, and routes
 * the user from it to order creation, order detail, sharing, a chat room and admin pages. The
 * activity is only a view: it hands launch extras to GktyOpePropertyRepairPresenter, reads its
 * flags to set up the header, and asks it to load data. The presenter then calls back
 * loadDataSuccess, loadDataError, loadMoreDataSuccess, setLoadMoreEnable and the hide methods,
 * which drive the SmartRefreshLayout and the adapter. The eHandled flag is shared state that
 * decides whether going back reports RESULT_OK to the caller.
 */
package com.gk.app.gkty.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.rongcloud.rce.kit.agk.util.skipToGroupChat
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager
import cn.rongcloud.rce.kit.ui.group.JoinGroupStatusActivity

import com.blankj.utilcode.util.SizeUtils
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyChatRoomBean
import com.gk.app.gkty.bean.GktyOpeRepairItemBean
import com.gk.app.gkty.contans.GktyConstants
import com.gk.app.gkty.mvp.contract.GktyOpePropertyRepairContract
import com.gk.app.gkty.mvp.presenter.GktyOpePropertyRepairPresenter
import com.gk.app.gkty.ui.adapter.GktyOpePropertyRepairAdapter
import com.gk.app.gkty.ui.interfaces.GktyRepairOnItemClickListener
import com.gk.app.gkty.ui.utils.GktyQuesRichUtil
import com.gk.app.gkty.ui.utils.skipToPersonDetail
import com.gk.app.gkty.ui.widget.GktyJoinChatRoomPop
import com.gk.app.gkty.ui.widget.GktyOpeAtMorePop
import com.pridalio.vediolib.StatusBarUtil
import com.dorvarex.lib.config.gkfwtc.utils.share.BaseShareManager
import com.dorvarex.lib.config.gkfwtc.utils.share.ShareBean
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import com.dorvarex.lib.sdk.widgets.BadgeView
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import io.rongcloud.moment.kit.utils.SystemUtils

/**
 * 报修页 维修咨询页
 */
class GktyOpePropertyRepairActivity : BaseMvpActivity<GktyOpePropertyRepairContract.IGktyOpePropertyRepairView, GktyOpePropertyRepairPresenter>(), GktyOpePropertyRepairContract.IGktyOpePropertyRepairView {
    companion object {

        /**
         * Starts this screen and packs every argument into the Intent under a fixed key, and
         * getBundleExtras hands those keys to the presenter. The keys here and the ones the
         * presenter reads must stay in step. Nulls for the String and list arguments are passed on
         * as they are.
         */
        fun navigator(
            context: Activity,
            projectId: String?,
            projectType: Int,
            moduleName: String?,
            moduleHint: String?,
            moduleType: Int,
            showChatRoom: Int,
            power: ArrayList<String>?
        ) {
            val intent = Intent(context, GktyOpePropertyRepairActivity::class.java)
            intent.putExtra("projectId", projectId)
            intent.putExtra(GktyConstants.PARAM_NAME_PROTYPE, projectType)
            intent.putExtra("moduleName", moduleName)
            intent.putExtra("moduleHint", moduleHint)
            intent.putExtra("moduleType", moduleType)
            intent.putExtra("showChatRoom", showChatRoom)
            intent.putStringArrayListExtra(
                "power",
                power
            )
            context.startActivity(intent)
        }
    }
    /**
     * These request codes are matched in onActivityResult. Only REQUEST_CODE_REFRESH is passed out
     * in this class, both to order creation and to the node list screen, so any change to it
     * affects both.
     */
    private val REQUEST_CODE_DETAIL = 1001
    private val REQUEST_CODE_EDIT = 2001
    internal val REQUEST_CODE_REFRESH = 1002

    private var mAdapter: GktyOpePropertyRepairAdapter? = null
    /**
     * Set to true after a delete succeeds or a detail screen returns RESULT_OK. While it is true,
     * onBackPressed returns RESULT_OK so the caller knows the data changed.
     */
    private var eHandled: Boolean = false

    override fun getContentLayoutId(): Int {
        return R.layout.gkty_activity_property_repair
    }

    override fun createPresenter(): GktyOpePropertyRepairPresenter {
        return GktyOpePropertyRepairPresenter()
    }

    /**
     * Extras go to the presenter only when present. With no extras the presenter keeps its own
     * defaults, and initView reads those values.
     */
    override fun getBundleExtras(extras: Bundle?) {
        if (extras != null) {
            mPresenter.handleBundleExtras(extras)
        }
    }

    override fun initView() {
        findViewById<AppCompatImageView>(R.id.iv_close).click {
            onBackPressed()
        }
        // The chat room icon is shown only when showChatRoom equals 1. Any other value, including
        // the default, hides it.
        if (1 == mPresenter.showChatRoom) {
            findViewById<AppCompatImageView>(R.id.iv_right_chat_room).visibility = View.VISIBLE
            // The tap only asks the presenter to check the room. The presenter answers through
            // checkChatRoom, which either opens the chat or offers to join.
            findViewById<AppCompatImageView>(R.id.iv_right_chat_room).click {
                mPresenter.handleChatRoom(
                    mPresenter.getProjectUid(),
                    mPresenter.moduleType
                )
            }
        } else {
            findViewById<AppCompatImageView>(R.id.iv_right_chat_room).visibility = View.GONE
        }
        // The more icon is visible only when getUserBManager returns true, so showOpePop can only
        // be reached from that state.
        if (mPresenter.getUserBManager()) {
            findViewById<AppCompatImageView>(R.id.iv_right_more).visibility = View.VISIBLE
            findViewById<AppCompatImageView>(R.id.iv_right_more).setOnClickListener {
                showOpePop()
            }
        } else {
            findViewById<AppCompatImageView>(R.id.iv_right_more).visibility = View.GONE
        }
        //界面展示、按钮等处理
        val ptp = mPresenter.getTitlePari()
        findViewById<TextView>(R.id.tv_title).text = ptp.title
        // Title type 2 or 1 makes the status bar translucent and puts an image background behind
        // the title bar. Any other type keeps a solid status bar, tints it and the title bar with
        // the same colour, fixes the bar at 48dp and sets the title and close top margins to 0.
        when (ptp.type) {
            2 -> {
                StatusBarUtil.setTranslucentForImageView(this, 0, null)
                findViewById<RelativeLayout>(R.id.title_layout).setBackgroundResource(R.drawable.gkty_icon_party_news_title_top)
            }
            1 -> {
                StatusBarUtil.setTranslucentForImageView(this, 0, null)
                findViewById<RelativeLayout>(R.id.title_layout).setBackgroundResource(R.drawable.gkty_bg_b9d7fb_change_ffffff)
            }
            else -> {
                val window = getWindow()
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                //SDK21及以上版本设置状态栏颜色
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.statusBarColor = resources.getColor(R.color.common_color_FFF7F7F7)
                }
                findViewById<RelativeLayout>(R.id.title_layout).setBackgroundColor(resources.getColor(R.color.common_color_FFF7F7F7))

                val titleLayoutParams = findViewById<RelativeLayout>(R.id.title_layout).layoutParams
                titleLayoutParams.height = SizeUtils.dp2px(48f)
                findViewById<RelativeLayout>(R.id.title_layout).layoutParams = titleLayoutParams

                val topMargin = SizeUtils.dp2px(0f)
                val itemLayoutParams = (findViewById<TextView>(R.id.tv_title).layoutParams) as RelativeLayout.LayoutParams
                itemLayoutParams.topMargin = topMargin
                findViewById<TextView>(R.id.tv_title).layoutParams = itemLayoutParams


                //关闭布局
                val closeLayoutParams =
                    findViewById<AppCompatImageView>(R.id.iv_close).layoutParams as RelativeLayout.LayoutParams
                closeLayoutParams.topMargin = topMargin
                findViewById<AppCompatImageView>(R.id.iv_close).layoutParams = closeLayoutParams


            }
        }
        //新增按钮
        findViewById<LinearLayout>(R.id.gksq_ope_new_iv).visibility = if (mPresenter.getNewShown()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Creation is started with REQUEST_CODE_REFRESH, so a RESULT_OK from it triggers
        // autoRefresh in onActivityResult.
        findViewById<LinearLayout>(R.id.gksq_ope_new_iv).click {
            //新增
            GktyPropertyRichActivity.launchCreateOrder(
                this,
                mPresenter.getProjectUid(),
                REQUEST_CODE_REFRESH

            )
        }

        //列表数据
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableAutoLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setOnRefreshListener {
            findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(false)
            mPresenter.loadData()
        }
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setOnLoadMoreListener {
            mPresenter.loadDataMore()
        }
        findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).isNestedScrollingEnabled = false
        mAdapter = GktyOpePropertyRepairAdapter(this)
        mAdapter?.setOnItemClickListener(object : GktyRepairOnItemClickListener {
            // Handles actions on a single item. ACTION_OPE_MORE is passed to the presenter
            // together with the anchor view. ACTION_OPE_SHARE builds a ShareBean from the item.
            // Any other action type does nothing.
            override fun action(actionType: Int, bean: GktyOpeRepairItemBean, position: Int, view: View?) {
                actionDebounceHandle {
                    if (actionType == GktyConstants.ACTION_OPE_MORE) {
                        mPresenter.handleMore(
                            this@GktyOpePropertyRepairActivity,
                            bean,
                            position,
                            view
                        )
                    } else if (actionType == GktyConstants.ACTION_OPE_SHARE) {
                        // Nullable item fields fall back to "" so the ShareBean gets non-null
                        // strings; logoUrl is copied as it is.
                        var shareBean = ShareBean()
                        shareBean.problemId = bean.orderUid ?: ""
                        shareBean.type = 10
                        shareBean.projectType = mPresenter.getProjectType()
                        shareBean.projectUid = mPresenter.getProjectUid()
                        shareBean.projectName = bean.projectName ?: ""
                        shareBean.logoUrl = bean.logoUrl
                        shareBean.firstImageUrl = bean.firstImageUrl ?: ""
                        shareBean.videoUrl = bean.videoUrl ?: ""
                        shareBean.videoFrontCover = bean.videoFrontCover ?: ""
                        // The share text is the item's first text passed through getSplitString
                        // with the "[内容]" marker. A null first text is sent as "".
                        shareBean.firstText = GktyQuesRichUtil.getSplitString(
                                bean.firstText ?: "",
                                "[内容]"
                            )
                        shareBean.isGroupBuyingShare = false
                        BaseShareManager.getInstance()
                            .showShareGk(
                                this@GktyOpePropertyRepairActivity,
                                shareBean
                            )
                    }
                }
            }

            // Opens the order node list and passes REQUEST_CODE_REFRESH, so a RESULT_OK from it
            // reloads this list.
            override fun detail(actionType: Int, position: Int, orderId: String?) {
                actionDebounceHandle {
                    GktyNodeListActivity.navigator(
                        this@GktyOpePropertyRepairActivity,
                        mPresenter.getProjectType(),
                        orderId,
                        REQUEST_CODE_REFRESH
                    )
                }

            }

            override fun personDetail(projectId: String?, uid: String?) {
                actionDebounceHandle {
                    skipToPersonDetail(uid)
                }
            }

            // The adapter can ask for a reload, for example from an error row. autoRefresh fires
            // the same refresh listener as a pull, which switches load more off and calls
            // loadData.
            override fun reload() {
                actionDebounceHandle {
                    findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).autoRefresh()
                }

            }

            override fun contentCopy(content: String?) {
                actionDebounceHandle {
                    // 复制消息内容
                    if (!TextUtils.isEmpty(content)) {
                        SystemUtils.copyToClipboard(this@GktyOpePropertyRepairActivity, content)
                        showToastMsg("复制成功")
                    }
                }
            }
        })
        findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).adapter = mAdapter
        //类别展示
        findViewById<LinearLayout>(R.id.ll_type_all).click {
            // Type 1 is the all list and 2 is the my list. The presenter's type is set before
            // loadData, so the reload fetches the newly chosen category.
            mPresenter.type = 1
            handleTypeView(mPresenter.type)
            findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(false)
            mPresenter.loadData()
        }
        findViewById<LinearLayout>(R.id.ll_type_my).click {
            // Opening the my tab hides the backlog badge and clears its text. It stays hidden
            // until loadBacklogCountSuccess runs again.
            findViewById<BadgeView>(R.id.bvNum).visibility = View.GONE
            findViewById<BadgeView>(R.id.bvNum).showBadge("")
            mPresenter.type = 2
            handleTypeView(mPresenter.type)

            findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(false)
            mPresenter.loadData()
        }
        // Highlights whichever type the presenter already holds, before any tap, so the tabs match
        // the first load.
        handleTypeView(mPresenter.type)
        //获取代办数量
        mPresenter.getBacklogCount()
    }

    override fun initData() {
        // The first page is requested here with the presenter's current type. Its results come
        // back through loadDataSuccess or loadDataError.
        mPresenter.loadData()
    }

    override fun onDestroy() {
        // releaseDispose runs before super.onDestroy, so the presenter stops its work before the
        // activity is torn down.
        if (mPresenter != null) {
            mPresenter.releaseDispose()
        }
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results other than RESULT_OK are ignored. A detail result only marks eHandled, while
        // edit and refresh results reload the list through the refresh listener.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_DETAIL) {
                eHandled = true
            } else if (requestCode == REQUEST_CODE_EDIT) {
                //编辑修改后返回 刷新下列表
                findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).autoRefresh()
            } else if (requestCode == REQUEST_CODE_REFRESH) {
                //刷新当前数据
                findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).autoRefresh()
            }
        }
    }
    override fun onBackPressed() {
        //记录回退
        if (eHandled) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Type 1 opens the group chat straight away. Type 2 shows a join popup named after the module,
     * and confirming it opens JoinGroupStatusActivity with a QR code string built from groupUid
     * and operatorId, with "" used for nulls. Other types do nothing.
     */
    override fun checkChatRoom(bean: GktyChatRoomBean, type: Int) {
        if (type == 1) {
            //转跳到聊天室
            skipToGroupChat(this, bean.groupUid ?: "", "")
        } else if (type == 2) {
            CommonPopUtil.showCommonCenterPop2(
                this, GktyJoinChatRoomPop(
                    this,
                    mPresenter.moduleName
                ) {
                    //申请加入聊天室
                    val intent = Intent(this@GktyOpePropertyRepairActivity, JoinGroupStatusActivity::class.java)
                    intent.putExtra(
                        "INTENT_JOIN_RESULT",
                        QRCodeManager.generateGroupQRCodeString(bean.groupUid ?: "", bean.operatorId ?: "")
                    )
                    startActivity(intent)
                }
            )
        }
    }

    override fun showToastMsg(msg: String?) {
        MyToastUtil.show(msg)
    }

    /**
     * 显示更多操作弹窗
     */
    private fun showOpePop() {
        // The popup gets the presenter's power list and calls back with a choice. Choice 1 routes
        // to the black and white list page with projectUid and moduleId. Choice 2 opens the
        // response time page. Other values are ignored.
        CommonPopUtil.showCommonBottomPop(
            this, GktyOpeAtMorePop(this,
                6,
                mPresenter.powerList
            ) { which: Int ->
                when (which) {
                    1 -> {
                        //黑白名单管理
                        val bundle = Bundle()
                        bundle.putString(
                            "projectUid",
                            mPresenter.getProjectUid()
                        )
                        bundle.putInt(
                            "moduleId",
                            mPresenter.moduleType
                        )
                        SkipRouterUtil.skipGreen(
                            "/gkty/black_white_list",
                            bundle
                        )
                    }
                    2 -> {
                        //响应时效
                        GktyRepairResponseTimeActivity.navigator(
                            this@GktyOpePropertyRepairActivity,
                            mPresenter.getProjectUid(),
                            mPresenter.getProjectType()
                        )
                    }
                }
            }
        )
    }

    /**
     * Both outcomes set load state 1 first. With firstEmpty the list is cleared so the empty
     * layout shows. Otherwise the list is replaced and scrolled back to the top, since a new type
     * or refresh begins at the first item.
     */
    override fun loadDataSuccess(firstEmpty: Boolean, beans: ArrayList<GktyOpeRepairItemBean>?) {
        findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).visibility = View.VISIBLE
        //数据绑定到Adapter中
        mAdapter?.updateLoadStateCurr(1)
        if (firstEmpty) {
            //展示空布局
            mAdapter?.clearList()
        } else {
            mAdapter?.reSetList(beans)
            findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).scrollToPosition(0)
        }
    }

    /**
     * Load state 2 with an emptied list lets the adapter show its error layout in place of stale
     * rows.
     */
    override fun loadDataError() {
        findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).visibility = View.VISIBLE
        //展示错误布局
        mAdapter?.updateLoadStateCurr(2)
        mAdapter?.clearList()
    }

    override fun loadMoreDataSuccess(beans: ArrayList<GktyOpeRepairItemBean>?) {
        // Pages are appended after the current rows. Paging and the next page are handled by the
        // presenter.
        mAdapter?.appendList(beans)
    }

    override fun setLoadMoreEnable(enable: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(enable)
    }

    /**
     * Ends the pull animation, and success is passed on to finishRefresh. The presenter must call
     * this after every loadData, whatever the result, or the spinner stays on screen.
     */
    override fun hideRefresh(success: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).finishRefresh(success)
    }

    override fun hideLoadMore(success: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).finishLoadMore(success)
    }

    /** 删除成功 */
    override fun handleDeleteSuccess(position: Int) {
        // A delete counts as a change for onBackPressed. The row is removed only while the
        // position is inside the list: with 3 rows, position 3 is skipped because 3 > 3 is false.
        eHandled = true
        if ((mAdapter?.getDataList()?.size ?: 0) > position) {
            mAdapter?.getDataList()?.removeAt(position)
            mAdapter?.notifyDataSetChanged()
        }
    }

    /** 代办数量 */
    override fun loadBacklogCountSuccess(number: Int) {
        //显示小红点
        findViewById<BadgeView>(R.id.bvNum).visibility = View.VISIBLE
        // Counts above 99 are capped for display, so 150 shows "99+" and 42 shows "42". The badge
        // is made visible even when the count is 0.
        val num = if (number > 99) {
            "99+"
        } else {
            number.toString()
        }
        findViewById<BadgeView>(R.id.bvNum).showBadge(num)
    }

    /**
     * 展示类别
     */
    fun handleTypeView(type: Int) {
        // Type 1 highlights the all tab. Any other value, including 2, highlights the my tab, with
        // the background and text colour swapped between the two.
        if (type == 1) {
            findViewById<LinearLayout>(R.id.ll_type_all).background = ContextCompat.getDrawable(this, R.drawable.gkty_bg_14corner_1a4f77fa)
            findViewById<LinearLayout>(R.id.ll_type_my).background = ContextCompat.getDrawable(this, R.drawable.gkty_bg_14corner_80e9ecf0)
            findViewById<TextView>(R.id.tv_all).setTextColor(ContextCompat.getColor(this, R.color.common_color_FF4F77FA))
            findViewById<TextView>(R.id.tv_my).setTextColor(ContextCompat.getColor(this, R.color.common_color_FF89919F))
        } else {
            findViewById<LinearLayout>(R.id.ll_type_all).background = ContextCompat.getDrawable(this, R.drawable.gkty_bg_14corner_80e9ecf0)
            findViewById<LinearLayout>(R.id.ll_type_my).background = ContextCompat.getDrawable(this, R.drawable.gkty_bg_14corner_1a4f77fa)
            findViewById<TextView>(R.id.tv_all).setTextColor(ContextCompat.getColor(this, R.color.common_color_FF89919F))
            findViewById<TextView>(R.id.tv_my).setTextColor(ContextCompat.getColor(this, R.color.common_color_FF4F77FA))
        }
    }

    /**
     * Returning 0 and false keeps the base class from adding its common title bar, since this
     * layout draws its own title_layout.
     */
    override fun getTitleId(): Int {
        return 0
    }
    override fun showCommonTitleLayout(): Boolean {
        return false
    }

}
