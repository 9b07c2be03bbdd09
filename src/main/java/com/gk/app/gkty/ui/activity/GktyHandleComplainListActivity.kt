/*
 * Shows a project's complaint-handling list in a pull-to-refresh RecyclerView and offers a button
 * that starts a new complaint. It follows a presenter/view split. The presenter receives the
 * launch extras, supplies the title and the flags that decide which buttons show, and loads pages
 * of items. It reports back through the view callbacks at the bottom, which update the adapter and
 * the refresh layout. The eHandled flag is set when a detail screen returns OK or a delete
 * succeeds, and onBackPressed then returns RESULT_OK to the caller. Results from the screens
 * opened here come back through onActivityResult, which refreshes the list or continues the create
 * flow.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import cn.rongcloud.rce.kit.agk.util.skipToGroupChat
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager
import cn.rongcloud.rce.kit.ui.group.JoinGroupStatusActivity

import com.blankj.utilcode.util.SizeUtils
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyChatRoomBean
import com.gk.app.gkty.bean.GktyOpeHandleComplainItemBean
import com.gk.app.gkty.contans.GktyConstants
import com.gk.app.gkty.mvp.contract.GktyHandleComplainContract
import com.gk.app.gkty.mvp.presenter.GktyHandleComplainPresenter
import com.gk.app.gkty.ui.adapter.GktyHandleComplainAdapter
import com.gk.app.gkty.ui.interfaces.GktyComplainOnItemClickListener
import com.gk.app.gkty.ui.utils.GktyQuesRichUtil
import com.gk.app.gkty.ui.utils.skipToPersonDetail
import com.gk.app.gkty.ui.widget.GktyJoinChatRoomPop
import com.gk.app.gkty.ui.widget.GktyOpeAtMorePop
import com.pridalio.vediolib.StatusBarUtil
import com.dorvarex.lib.config.gkfwtc.config.GkfwtcCommonConfig
import com.dorvarex.lib.config.gkfwtc.utils.share.BaseShareManager
import com.dorvarex.lib.config.gkfwtc.utils.share.ShareBean
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.rongcloud.moment.kit.utils.SystemUtils

/**
 * 投诉处理列表，也可在此提交投诉
 */
class GktyHandleComplainListActivity :
    BaseMvpActivity<GktyHandleComplainContract.IGktyHandleComplainView, GktyHandleComplainPresenter>(),
    GktyHandleComplainContract.IGktyHandleComplainView {

    /**
     * Created in initView; the view callbacks use ?. on it, so a callback that arrives before
     * initView changes nothing in the list.
     */
    private var mAdapter: GktyHandleComplainAdapter? = null

    companion object {
        /**
         * Packs the launch arguments into extras and starts the screen. projectType goes under
         * GktyConstants.PARAM_NAME_PROTYPE and the rest under literal keys. showChatRoom equal to
         * 1 is the only value that later shows the chat-room button. A null power list is stored
         * as a null extra.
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
            val intent = Intent(context, GktyHandleComplainListActivity::class.java)
            intent.putExtra("projectId", projectId)
            intent.putExtra(GktyConstants.PARAM_NAME_PROTYPE, projectType)
            intent.putExtra("moduleName", moduleName)
            intent.putExtra("moduleHint", moduleHint)
            intent.putExtra("moduleType", moduleType)
            intent.putExtra("showChatRoom", showChatRoom)
            intent.putStringArrayListExtra("power", power)
            context.startActivity(intent)
        }
    }

    /**
     * Returns false because this screen builds its own title bar from title_layout, with iv_close
     * and tv_title, and styles it in initView.
     */
    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun getContentLayoutId(): Int {
        return R.layout.gkty_activity_handle_complain
    }

    override fun createPresenter(): GktyHandleComplainPresenter {
        return GktyHandleComplainPresenter()
    }

    /**
     * No title resource is given; the title text comes from the presenter's getTitlePari in
     * initView.
     */
    override fun getTitleId(): Int {
        return 0
    }

    /**
     * Extras are passed to the presenter only when the bundle is non-null; otherwise the presenter
     * is not called here at all.
     */
    override fun getBundleExtras(extras: Bundle?) {
        if (extras != null) {
            mPresenter!!.handleBundleExtras(extras)
        }
    }

    /**
     * Wires every view once: the header buttons, the title style, the new-complaint entry, the
     * refresh layout and the adapter with its item callbacks.
     */
    override fun initView() {
        findViewById<AppCompatImageView>(R.id.iv_close).click { onBackPressed() }

        //获取是否显示群聊
        if (1 == mPresenter!!.showChatRoom) {
            // Shown only when showChatRoom is exactly 1, and any other value hides it. The click
            // passes the project uid and module type to handleChatRoom.
            findViewById<AppCompatImageView>(R.id.iv_right_chat_room).visibility = View.VISIBLE
            findViewById<AppCompatImageView>(R.id.iv_right_chat_room).click {
                mPresenter.handleChatRoom(mPresenter!!.getProjectUid(), mPresenter!!.moduleType)
            }
        } else {
            findViewById<AppCompatImageView>(R.id.iv_right_chat_room).visibility = View.GONE
        }

        // The "more" menu appears only when getUserBManager is true. The popup gets 12 and the
        // presenter's powerList. Choice 1 routes to the black/white list with projectUid and
        // moduleId (which carries moduleType), choice 3 opens the response-time screen, and any
        // other choice does nothing.
        if (mPresenter!!.getUserBManager()) {
            findViewById<AppCompatImageView>(R.id.iv_right_more).visibility = View.VISIBLE
            findViewById<AppCompatImageView>(R.id.iv_right_more).setOnClickListener {
                val pop = GktyOpeAtMorePop(this, 12, mPresenter!!.powerList) {
                    when (it) {
                        1 -> {
                            val bundle = Bundle()
                            bundle.putString("projectUid", mPresenter!!.getProjectUid())
                            bundle.putInt("moduleId", mPresenter!!.moduleType)
                            SkipRouterUtil.skipGreen("/gkty/black_white_list", bundle)
                        }
                        3 -> {
                            GktyComplainResponseTimeActivity.navigator(
                                this,
                                mPresenter.getProjectUid(),
                                mPresenter.getProjectType()
                            )
                        }
                    }
                }
                CommonPopUtil.showCommonBottomPop(this, pop)
            }
        } else {
            findViewById<AppCompatImageView>(R.id.iv_right_more).visibility = View.GONE
        }

        //初始化标题信息
        val titlePari = mPresenter!!.getTitlePari()
        // The title pair supplies both the text and a style type. Types 1 and 2 make the status
        // bar translucent over a drawable title background, and any other type uses the flat
        // default below.
        findViewById<TextView>(R.id.tv_title).text = titlePari.title

        when (titlePari.type) {
            1 -> {
                StatusBarUtil.setTranslucentForImageView(this, 0, null)
                findViewById<RelativeLayout>(R.id.title_layout).setBackgroundResource(R.drawable.gkty_bg_b9d7fb_change_ffffff)
            }
            2 -> {
                StatusBarUtil.setTranslucentForImageView(this, 0, null)
                findViewById<RelativeLayout>(R.id.title_layout).setBackgroundResource(R.drawable.gkty_icon_party_news_title_top)
            }
            else -> {//默认
                // Default style: the status bar is painted FFF7F7F7 on Lollipop and later, the
                // title bar matches it, and the bar is fixed at 48dp high.
                val window = window
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    //设置状态栏的颜色
                    window.statusBarColor = resources.getColor(R.color.common_color_FFF7F7F7)
                }
                findViewById<RelativeLayout>(R.id.title_layout).setBackgroundColor(resources.getColor(R.color.common_color_FFF7F7F7))
                val params = findViewById<RelativeLayout>(R.id.title_layout).layoutParams
                params.height = SizeUtils.dp2px(48f)
                findViewById<RelativeLayout>(R.id.title_layout).layoutParams = params

                // 调整状态栏布局间距
                val statusBarHeight = SizeUtils.dp2px(0.0f)
                // statusBarHeight is dp2px(0.0f), which is 0 px, so the title and close button get
                // a top margin of 0 and sit at the top of the 48dp bar with no extra inset.
                val titleParams = findViewById<TextView>(R.id.tv_title).layoutParams as RelativeLayout.LayoutParams
                titleParams.topMargin = statusBarHeight
                findViewById<TextView>(R.id.tv_title).layoutParams = titleParams
                val closeParams = findViewById<AppCompatImageView>(R.id.iv_close).layoutParams as RelativeLayout.LayoutParams
                closeParams.topMargin = statusBarHeight
                findViewById<AppCompatImageView>(R.id.iv_close).layoutParams = closeParams
            }
        }

        // getNewShown alone decides whether the new-complaint entry is visible.
        findViewById<LinearLayout>(R.id.gksq_ope_new_iv).visibility =
            if (mPresenter!!.getNewShown()) View.VISIBLE else View.GONE

        // While the first-create flag is true, a web page opens first with request code 102, and
        // onActivityResult clears the flag and continues to the create screen. Otherwise the
        // create screen opens directly with REQUEST_CODE_REFRESH, so an OK result reloads the
        // list.
        findViewById<LinearLayout>(R.id.gksq_ope_new_iv).click {
            val userB = GkLoginUtils.getGktyFirstCreateComplaints()
            if (userB) {
                val bundle = Bundle()
                bundle.putString("web_url", GkfwtcCommonConfig.URL_GKTY_SUBMIT_PROPERTY)
                bundle.putInt("web_title", com.dorvarex.lib.config.gkfwtc.R.string.gkfwtc_service_ad_title)
                SkipRouterUtil.skip("/mine/web/main", bundle, this, 102)
            } else {
                GktyComplaintsRichActivity.launchCreateOrder(
                    this,
                    mPresenter.getProjectUid(),
                    REQUEST_CODE_REFRESH
                )
            }
        }

        //设置下拉刷新
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout)!!.setEnableAutoLoadMore(false)//关闭自动加载功能
        // Load-more starts off, and a pull-to-refresh switches it off again before reloading the
        // first page. In this class only setLoadMoreEnable turns it back on.
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout)!!.setEnableLoadMore(false)//上拉加载
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout)!!.setOnRefreshListener {
            findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout)!!.setEnableLoadMore(false)
            mPresenter!!.loadData()
        }
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout)!!.setOnLoadMoreListener { mPresenter!!.loadDataMore() } //设置了上啦监听

        findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).isNestedScrollingEnabled = false

        mAdapter = GktyHandleComplainAdapter(this)

        mAdapter!!.setOnItemClickListener(object : GktyComplainOnItemClickListener {

            override fun action(i: Int, bean: GktyOpeHandleComplainItemBean, position: Int, view: View?) {
                // Every item action goes through actionDebounceHandle, so rapid repeated taps on a
                // row are filtered before any screen or popup opens.
                actionDebounceHandle {
                    // ACTION_OPE_MORE hands the item, its position and the anchor view to the
                    // presenter. ACTION_OPE_SHARE builds a type-11 ShareBean in which null text
                    // and media fields become "", logoUrl is passed as it is, and the first text
                    // is cut with getSplitString on "[内容]". Any other action code is ignored.
                    if (i == GktyConstants.ACTION_OPE_MORE) {
                        mPresenter!!.handleMore(
                            this@GktyHandleComplainListActivity,
                            bean,
                            position,
                            view
                        )
                    } else if (i == GktyConstants.ACTION_OPE_SHARE) {
                        //分享
                        val shareBean = ShareBean()
                        shareBean.problemId = bean.orderUid ?: ""
                        shareBean.type = 11
                        shareBean.projectType = mPresenter!!.getProjectType()
                        shareBean.projectUid = mPresenter!!.getProjectUid()
                        shareBean.projectName = bean.projectName ?: ""
                        shareBean.logoUrl = bean.logoUrl
                        shareBean.firstImageUrl = bean.firstImageUrl ?: ""
                        shareBean.videoUrl = bean.videoUrl ?: ""
                        shareBean.videoFrontCover = bean.videoFrontCover ?: ""
                        val qContent = GktyQuesRichUtil.getSplitString(bean.firstText ?: "", "[内容]")
                        shareBean.firstText = qContent
                        shareBean.isGroupBuyingShare = false
                        BaseShareManager.getInstance().showShareGk(this@GktyHandleComplainListActivity, shareBean)
                    }
                }
            }

            override fun personDetail(projectId: String?, uid: String?) {
                actionDebounceHandle {
                    skipToPersonDetail(uid)
                }
            }

            // actionType and position are not used. The node list opens with REQUEST_CODE_REFRESH,
            // so coming back with RESULT_OK triggers autoRefresh.
            override fun detail(actionType: Int, position: Int, orderId: String?) {
                actionDebounceHandle {
                    GktyCtNodeListActivity.navigator(
                        this@GktyHandleComplainListActivity,
                        mPresenter!!.getProjectType(),
                        orderId,
                        REQUEST_CODE_REFRESH
                    )
                }
            }

            // autoRefresh plays the pull animation and fires the refresh listener set above, which
            // disables load-more and calls loadData.
            override fun reload() {
                actionDebounceHandle {
                    findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout)!!.autoRefresh()
                }
            }

            // Null or empty content copies nothing and shows no toast.
            override fun contentCopy(content: String?) {
                actionDebounceHandle {
                    if (!TextUtils.isEmpty(content)) {
                        SystemUtils.copyToClipboard(this@GktyHandleComplainListActivity, content)
                        showToastMsg("复制成功")
                    }
                }
            }
        })

        findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).adapter = mAdapter
    }

    /**
     * Loads the first page when the screen opens; later reloads come from the refresh listener.
     */
    override fun initData() {
        //先初始化数据
        mPresenter!!.loadData()
    }

    /**
     * releaseDispose runs before super.onDestroy, and only while a presenter exists.
     */
    override fun onDestroy() {
        if (mPresenter != null) {
            mPresenter.releaseDispose()
        }
        super.onDestroy()
    }

    /**
     * Only RESULT_OK is handled; cancelled results change nothing. A detail result just marks
     * eHandled without reloading, while edit and refresh results reload through autoRefresh. Code
     * 102 clears the first-create flag, so the next tap on the new-complaint entry skips the web
     * page, and then opens the create screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_DETAIL) {//订单详情
                eHandled = true
            } else if (requestCode == REQUEST_CODE_EDIT) {//订单编辑
                findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout)!!.autoRefresh()
            } else if (requestCode == REQUEST_CODE_REFRESH) {
                findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout)!!.autoRefresh()
            } else if (requestCode == 102) {//网页返回后进入创建投诉
                GkLoginUtils.upDateGktyFirstCreateComplaints(false)
                GktyComplaintsRichActivity.launchCreateOrder(
                    this,
                    mPresenter.getProjectUid(),
                    REQUEST_CODE_REFRESH
                )
            }
        }
    }

    /**
     * Also reached from iv_close. When eHandled is true, RESULT_OK is set before finishing so the
     * caller learns that items changed.
     */
    override fun onBackPressed() {
        if (eHandled) {
            setResult(RESULT_OK)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Type 1 opens the group chat with groupUid, or "" when it is null. Type 2 shows a join popup,
     * and confirming it starts JoinGroupStatusActivity with a group QR string built from groupUid
     * and operatorId under INTENT_JOIN_RESULT. Other types do nothing.
     */
    override fun checkChatRoom(bean: GktyChatRoomBean, type: Int) {
        when (type) {
            1 -> { //进入群聊
                skipToGroupChat(this, bean.groupUid ?: "", "")
            }
            2 -> { //展示入群弹框
                //通过二维码信息入群
                val popView = GktyJoinChatRoomPop(this, mPresenter.moduleName) {
                    val intent = Intent(
                        this@GktyHandleComplainListActivity,
                        JoinGroupStatusActivity::class.java
                    )
                    intent.putExtra(
                        "INTENT_JOIN_RESULT",
                        QRCodeManager.generateGroupQRCodeString(
                            bean.groupUid ?: "",
                            bean.operatorId ?: ""
                        )
                    )
                    startActivity(intent)
                }
                CommonPopUtil.showCommonCenterPop2(this, popView)
            }
        }
    }

    override fun showToastMsg(msg: String?) {
        MyToastUtil.show(msg)
    }

    /**
     * Sets the adapter's load state to 1 in both cases. firstEmpty clears the list; otherwise the
     * list is replaced with beans and scrolled back to the first row.
     */
    override fun loadDataSuccess(firstEmpty: Boolean, beans: ArrayList<GktyOpeHandleComplainItemBean>?) {
        findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).visibility = View.VISIBLE
        //更新加载状态
        mAdapter?.updateLoadStateCurr(1)
        if (firstEmpty) {
            mAdapter?.clearList()
        } else {
            mAdapter?.reSetList(beans)
            findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).scrollToPosition(0)
        }
    }

    /**
     * Load state 2 with an emptied list; the RecyclerView stays visible so the adapter can show
     * that state.
     */
    override fun loadDataError() {
        findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).visibility = View.VISIBLE
        mAdapter?.updateLoadStateCurr(2)
        mAdapter?.clearList()
    }

    /**
     * Adds the next page after the rows already shown, without scrolling.
     */
    override fun loadMoreDataSuccess(beans: ArrayList<GktyOpeHandleComplainItemBean>?) {
        mAdapter?.appendList(beans)
    }

    override fun setLoadMoreEnable(enable: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout)!!.setEnableLoadMore(enable)
    }

    override fun hideRefresh(success: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout)!!.finishRefresh(success)
    }

    override fun hideLoadMore(success: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout)!!.finishLoadMore(success)
    }

    /**
     * eHandled is set even when position is past the end. A row is removed only when position is
     * below the list size, for example position 3 in a 4-item list. notifyDataSetChanged then
     * redraws every row.
     */
    override fun handleDeleteSuccess(position: Int) {
        eHandled = true
        if (mAdapter?.dataList != null && mAdapter?.dataList!!.size > position) {
            mAdapter?.dataList!!.removeAt(position)
            mAdapter?.notifyDataSetChanged()
        }
    }

    /********************************************其他参数部分********************************************/
    private var eHandled: Boolean = false
    /**
     * These request codes and the literal 102 used for the web page are all distinct, so each
     * result in onActivityResult maps to one branch.
     */
    private val REQUEST_CODE_EDIT = 2001//订单编辑
    private val REQUEST_CODE_DETAIL = 1001//订单详情
    private val REQUEST_CODE_REFRESH = 1002//刷新
}
