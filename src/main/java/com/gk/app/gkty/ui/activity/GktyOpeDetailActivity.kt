/*
 * Shows the detail of one project request as a recycler list and lets the user reply, react, shop
 * from the goods it lists, or pass or deny it in process mode. It is a view driven by
 * GktyOpeDetailPresenter. The launch extras are handed to the presenter, and the presenter's flags
 * (processUi, pageSource, actionType) then decide which buttons and bottom bar appear. initData
 * asks the presenter to load. The presenter answers through the view callbacks below, which reset
 * the adapter list and store the list indexes of the comment header and the first goods row.
 * Adapter clicks run through debounced action objects. Success callbacks set the eHandled or
 * eDelete flags, which onBackPressed turns into a result intent for the caller.
 */
package com.gk.app.gkty.ui.activity

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Path
import android.graphics.PathMeasure
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.rongcloud.rce.kit.agk.manager.GkAudioPlayManager
import com.blankj.utilcode.util.ActivityUtils
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyCommentMoreBean
import com.gk.app.gkty.bean.GktyOpeDetailALLBean
import com.gk.app.gkty.bean.GktyOpeDetailAnswerInfo
import com.gk.app.gkty.bean.GktyOpeDetailCommentInfo
import com.gk.app.gkty.bean.GktyOpeDetailCommonBean
import com.gk.app.gkty.bean.GktyOpeQGoodsBean
import com.gk.app.gkty.contans.GktyConstants
import com.gk.app.gkty.mvp.contract.GktyOpeDetailContract
import com.gk.app.gkty.mvp.presenter.GktyOpeDetailPresenter
import com.gk.app.gkty.ui.adapter.GktyOpeDetailAdapter
import com.gk.app.gkty.ui.interfaces.GktyOpeDetailItemClickListener
import com.gk.app.gkty.ui.utils.skipToOpeReply
import com.gk.app.gkty.ui.widget.GktyEvaluateChoicePop
import com.gk.app.gkty.ui.widget.GktyOpeAuditPop
import com.gk.app.gkty.ui.widget.GktyShopCarPop
import com.gk.app.gkty.ui.widget.GktyShopSpecPop
import com.lxj.xpopup.XPopup
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.gkfwtc.mvp.bean.MallShopCardBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.MallShopCartDetailBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.MallShopCartGoodBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PreviewBean
import com.dorvarex.lib.config.gkfwtc.utils.ExtensionRouteUtils
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import com.dorvarex.lib.sdk.widgets.BadgeView
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.Subscribe

class GktyOpeDetailActivity :
    BaseMvpActivity<GktyOpeDetailContract.IGktyOpeDetailView, GktyOpeDetailPresenter>(),
    GktyOpeDetailContract.IGktyOpeDetailView {

    /**
     * Stops the shared audio player. It is called from onStop and onDestroy so that audio started
     * on this screen does not keep playing after the screen leaves the foreground.
     */
    fun clickOther(){
        GkAudioPlayManager.getInstance().stopPlay()
    }

    // 二级界面（编辑）
    private val REQUEST_CODE_EDIT = 1002

    /**
     * Three launch helpers. Each one puts projectId, the project type (under the GktyConstants
     * key) and requestUid, and each starts the screen for a result, so the caller receives the
     * intent that onBackPressed builds.
     */
    companion object {

        // 处理事项
        fun navigatorProcess(
            context: Context,
            fragment: Fragment,
            processType: Int,
            projectId: String?,
            projectType: Int,
            requestUid: String?,
            requestCode: Int
        ) {
            // The context is used only to build the intent. The launch goes through the fragment,
            // so the result is delivered to that fragment. This variant sends processType instead
            // of pageSource and actionType.
            val intent = Intent(context, GktyOpeDetailActivity::class.java)
            intent.putExtra("processType", processType)
            intent.putExtra("projectId", projectId)
            intent.putExtra(GktyConstants.PARAM_NAME_PROTYPE, projectType)
            intent.putExtra("requestUid", requestUid)
            fragment.startActivityForResult(intent, requestCode)
        }

        // 列表界面
        fun navigator(
            context: Context,
            fragment: Fragment,
            pageSource: Int,
            projectId: String?,
            projectType: Int,
            requestUid: String?,
            actionType: Int,
            requestCode: Int
        ) {
            // Unlike the process variant, this one sends actionType; an actionType of 1 makes
            // initData open the reply page right away.
            val intent = Intent(context, GktyOpeDetailActivity::class.java)
            intent.putExtra("pageSource", pageSource)
            intent.putExtra("projectId", projectId)
            intent.putExtra(GktyConstants.PARAM_NAME_PROTYPE, projectType)
            intent.putExtra("requestUid", requestUid)
            intent.putExtra("actionType", actionType)
            fragment.startActivityForResult(intent, requestCode)
        }

        // 多级界面
        fun navigator(
            context: Activity,
            pageSource: Int,
            projectId: String?,
            projectType: Int,
            requestUid: String?,
            actionType: Int,
            requestCode: Int
        ) {
            // Variant for callers that are activities, so the result comes back to that activity
            // rather than to a fragment.
            val intent = Intent(context, GktyOpeDetailActivity::class.java)
            intent.putExtra("pageSource", pageSource)
            intent.putExtra("projectId", projectId)
            intent.putExtra(GktyConstants.PARAM_NAME_PROTYPE, projectType)
            intent.putExtra("requestUid", requestUid)
            intent.putExtra("actionType", actionType)
            context.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Opts out of the common title layout; this screen's own layout supplies the close and more
     * buttons wired in initView.
     */
    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    // 列表
    var mAdapter: GktyOpeDetailAdapter? = null

    // 回复位置
    private var scrollPosition = 0

    // 商品起始位置
    private var goodStartPosition = 0

    /**
     * Raised by the shop update event and cleared in onStart, so a reload happens at most once per
     * return to the foreground.
     */
    private var bNeedShopUpdate = false

    private var linearLayoutManager: LinearLayoutManager? = null


    override fun createPresenter(): GktyOpeDetailPresenter = GktyOpeDetailPresenter()

    override fun getContentLayoutId(): Int = R.layout.gkty_activity_ope_detail

    /**
     * With null extras nothing is forwarded, and the presenter keeps whatever defaults it has.
     */
    override fun getBundleExtras(extras: Bundle?) {
        extras?.let {
            mPresenter.handleBundleExtras(it)
        }
    }

    override fun getTitleId(): Int = R.string.gkty_ope_detail_title

    override fun initView() {
        // Registration is paired with the unregister call in onDestroy; without it the two
        // @Subscribe handlers below never fire.
        MyEventUtils.register(this)

        findViewById<ImageView>(R.id.gkfwtc_close_image).click {
            onBackPressed()
        }

        // In process mode the more button stays hidden. Otherwise a tap acts only when row 0 is a
        // type 10 row, and it passes that row's qesHeadBean with !!, which throws if that row has
        // no head bean.
        if (mPresenter.processUi) {
            findViewById<ImageView>(R.id.gkfwtc_close_more).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.gkfwtc_close_more).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.gkfwtc_close_more).click {
                mAdapter?.dataList?.let {
                    if (it.size > 0 && it[0].type == 10) {
                        mPresenter.handleMore(this@GktyOpeDetailActivity, it[0].qesHeadBean!!)
                    }
                }
            }
        }

        // The selected state of this toggle is kept up to date by the scroll listener. While the
        // first visible row is above scrollPosition, a tap jumps down to the comments; otherwise
        // it jumps back to the top. An empty list ignores the tap.
        findViewById<AppCompatImageView>(R.id.iv_selector_text_reply).click {
            mAdapter?.dataList?.let {
                if (it.isEmpty()) {
                    return@click
                }
                if (findViewById<AppCompatImageView>(R.id.iv_selector_text_reply).isSelected) {
                    linearLayoutManager?.scrollToPositionWithOffset(scrollPosition, 0)
                } else {
                    linearLayoutManager?.scrollToPositionWithOffset(0, 0)
                }
            }
        }

        // checkOperate(0) decides whether replying is allowed at all; the reply page is opened
        // with empty strings for the last text arguments and 1 as the final argument.
        findViewById<AppCompatTextView>(R.id.gkyw_ope_answer_layout).click {
            if (mPresenter.checkOperate(0)) {
                skipToOpeReply(
                    this@GktyOpeDetailActivity,
                    mPresenter.projectId,
                    mPresenter.projectType,
                    mPresenter.requestUid,
                    "","",1,
                )
            }
        }

        // The icon and the label of both the order entry and the cart entry call the same
        // presenter method, so either one can be tapped.
        findViewById<AppCompatImageView>(R.id.ope_shop_order_iv).click {
            mPresenter?.goMallOrder()
        }
        findViewById<TextView>(R.id.ope_shop_order_tv).click {
            mPresenter?.goMallOrder()
        }

        findViewById<AppCompatImageView>(R.id.ope_shop_car_iv).click {
            mPresenter?.getCartList()
        }
        findViewById<TextView>(R.id.ope_shop_car_tv).click {
            mPresenter?.getCartList()
        }

        // The buy area starts disabled; changeShopCard enables it only while the cart count is
        // above zero.
        findViewById<RelativeLayout>(R.id.ope_shop_buy_layout).isEnabled = false
        findViewById<RelativeLayout>(R.id.ope_shop_buy_layout).click {
            mPresenter?.doPreOrder()
        }

        findViewById<AppCompatTextView>(R.id.gkyw_ope_process_deny).click {
            showProcessDenyPop()
        }
        findViewById<AppCompatTextView>(R.id.gkyw_ope_process_pass).click {
            mPresenter.handleProcessSuccess()
        }

        // Refresh and load-more both start switched off; the presenter turns load-more on through
        // setLoadMoreEnable, and hideLoadMore finishes each page request that this listener
        // starts.
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableAutoLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout)
            .setOnLoadMoreListener {
                // 加载更多数据
                mPresenter.loadDataMore()
            }

        linearLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).layoutManager = linearLayoutManager
        // The adapter gets pageSource and process mode from the presenter, so the presenter must
        // already hold the launch extras when this runs.
        mAdapter = GktyOpeDetailAdapter(this,mPresenter.pageSource, processMode = mPresenter.processUi)
        // Every callback except loadCommentMore is wrapped in actionDebounceHandle and builds an
        // action object that is invoked at once. A null for a required argument (a good, a view, a
        // rich bean) ends the block through return@actionDebounceHandle, while optional strings
        // fall back to "".
        mAdapter?.setOnItemClickListener(object : GktyOpeDetailItemClickListener {
            // 查看个人
            override fun personDetail(projectId: String?, uid: String?) {
                actionDebounceHandle{
                    GktyOpeDetailPersonAction(uid ?: "")()
                }
            }

            // 查看商品详情
            override fun goodsDetail(good: GktyOpeQGoodsBean?) {
                actionDebounceHandle{
                    GktyOpeDetailGoodsDetailAction(this@GktyOpeDetailActivity,good ?: return@actionDebounceHandle)()
                }
            }

            override fun goodsAdd(good: GktyOpeQGoodsBean?, view: View?) {
                actionDebounceHandle{
                    GktyOpeDetailGoodsAddAction(good ?: return@actionDebounceHandle,this@GktyOpeDetailActivity,view ?: return@actionDebounceHandle)()
                }
            }

            override fun goodsMinus(good: GktyOpeQGoodsBean?) {
                actionDebounceHandle{
                    GktyOpeDetailGoodsMinusAction(this@GktyOpeDetailActivity,good ?: return@actionDebounceHandle)()
                }
            }

            // 查看图片
            override fun imgDetail(url: String?) {
                actionDebounceHandle{
                    GktyOpeDetailImgAction(this@GktyOpeDetailActivity,url)()
                }
            }

            // 查看视频
            override fun videoDetail(url: String?) {
                actionDebounceHandle{
                    VideoDetailAction(this@GktyOpeDetailActivity,url)()
                }
            }

            // 预览多媒体
            override fun mediaDetail(url: String?, mediasPre: java.util.ArrayList<PreviewBean>?) {
                actionDebounceHandle{
                    GktyOpeDetailMediaAction(this@GktyOpeDetailActivity,mediasPre ?: arrayListOf(),url ?: "")()
                }
            }

            // 查看更多记录
            override fun recordMore(requestId: String?) {
                actionDebounceHandle{
                    GktyOpeDetailRecordMoreAction(this@GktyOpeDetailActivity,requestId ?: "")()
                }
            }

            // 查看小程序
            override fun appletDetail(
                type: String?,
                bean: RichDetailBean?,
                richUid: String?,
                richPUidType: Int,
                richPUid: String?,
                position: Int
            ) {
                actionDebounceHandle{
                    GktyOpeDetailExtensionAction(this@GktyOpeDetailActivity,type ?: "",bean ?: return@actionDebounceHandle,richUid ?: "",richPUidType,richPUid ?: "")()
                }
            }

            // 小程序
            override fun appletDetail(
                type: String?,
                bean: RichDetailBean?,
                extra: Any?
            ) {
                actionDebounceHandle{
                    GktyOpeDetailAppletAction(this@GktyOpeDetailActivity,type ?: "",bean ?: return@actionDebounceHandle,extra)()
                }
            }

            override fun doAction(type: Int,position: Int) {
                actionDebounceHandle{
                    GktyOpeDetailNodeAction(this@GktyOpeDetailActivity,position,type)()
                }
            }

            override fun contentCopy(content: String?) {
                actionDebounceHandle{
                    GktyOpeDetailContentCopyAction(content ?: "",this@GktyOpeDetailActivity)()
                }
            }

            override fun reply(type: Int, projectId: String?, requestId: String?, parentId: String?, beRepliedUid: String?, beRepliedName: String?) {
                actionDebounceHandle{
                    ReplyOpeAction(this@GktyOpeDetailActivity,type, projectId ?: "", requestId ?: "", parentId ?: "", beRepliedUid ?: "")()
                }
            }

            override fun reply(answerBean: GktyOpeDetailAnswerInfo?, position: Int) {
                actionDebounceHandle{
                    ReplyAnswerAction(this@GktyOpeDetailActivity,answerBean,position)()
                }
            }

            override fun reply(commentBean: GktyOpeDetailCommentInfo?, position: Int) {
                actionDebounceHandle{
                    ReplyCommentAction(this@GktyOpeDetailActivity,commentBean,position)()
                }
            }

            // Not debounced. A null bean is ignored; the presenter reports back through
            // loadMoreCommentSuccess with the same position.
            override fun loadCommentMore(bean: GktyCommentMoreBean?, position: Int) {
                bean?.let { mPresenter.loadCommentMore(it, position) }
            }
        })
        findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).adapter = mAdapter

        // Runs on every scroll step. For example, with scrollPosition 8, a first visible row of 3
        // selects the toggle, so a tap goes to row 8; a first visible row of 9 deselects it, so a
        // tap goes to row 0.
        findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                findViewById<AppCompatImageView>(R.id.iv_selector_text_reply).isSelected = getScrollYDistance() < scrollPosition
            }
        })
    }

    /**
     * Both flags are set only by presenter callbacks. onBackPressed checks eHandled first, so when
     * both are set, the status result is returned instead of the delete result.
     */
    private var eHandled = false
    private var eDelete = false

    /**
     * Deletion and audit both leave at once through onBackPressed, returning the eDelete result.
     */
    override fun handleDeleteSuccess() {
        eDelete = true
        onBackPressed()
    }

    override fun handleAuditResult() {
        eDelete = true
        onBackPressed()
    }

    /**
     * The head row is changed in place and rebound with payload 2004 instead of reloading; this
     * assumes a type 10 row 0 always carries a non-null qesHeadBean.
     */
    override fun handleClassicSuccess(status: Int) {
        eHandled = true
        mAdapter?.dataList?.let {
            if (it.size > 0 && it[0].type == 10) {
                val head = it[0].qesHeadBean!!
                head.isClassic = status
                mAdapter?.notifyItemChanged(0, 2004)
            }
        }
    }

    /**
     * source 0 updates topStatus and any other value updates moduleTopStatus; both are rebound
     * with payload 2003.
     */
    override fun handleTopSuccess(status: Int, source: Int) {
        eHandled = true
        mAdapter?.dataList?.let {
            if (it.size > 0 && it[0].type == 10) {
                val head = it[0].qesHeadBean!!
                if (source == 0){
                    head.topStatus = status
                } else {
                    head.moduleTopStatus = status
                }
                mAdapter?.notifyItemChanged(0, 2003)
            }
        }
    }

    /**
     * Only an in-range type 52 row is touched, and the bare return leaves the whole method when
     * that row has no detailInfo. Status 1 adds one to scNum; any other status subtracts one but
     * clamps at zero, so 0 with status 0 stays 0.
     */
    override fun handleCollectSuccess(status: Int, position: Int) {
        eHandled = true
        mAdapter?.dataList?.let {
            if (it.size > position && it[position].type == 52) {
                val item = it[position].otherBean?.detailInfo ?: return
                item.isCollection = status
                if (status == 1) {
                    item.scNum = item.scNum + 1
                } else {
                    item.scNum = item.scNum - 1
                    if (item.scNum < 0) {
                        item.scNum = 0
                    }
                }
                mAdapter?.notifyItemChanged(position, 2001)
            }
        }
    }

    /**
     * Same scheme as collect, applied to isLike and dzNum and rebound with payload 2002.
     */
    override fun handleLikeSuccess(status: Int, position: Int) {
        eHandled = true
        mAdapter?.dataList?.let {
            if (it.size > position && it[position].type == 52) {
                val item = it[position].otherBean?.detailInfo ?: return
                item.isLike = status
                if (status == 1) {
                    item.dzNum = item.dzNum + 1
                } else {
                    item.dzNum = item.dzNum - 1
                    if (item.dzNum < 0) {
                        item.dzNum = 0
                    }
                }
                mAdapter?.notifyItemChanged(position, 2002)
            }
        }
    }

    /**
     * Unlike the other success callbacks, this one patches nothing and reloads the whole detail
     * from the presenter.
     */
    override fun handleSetOptimumSuccess(status: Int, position: Int) {
        eHandled = true
        mPresenter.loadData()
    }

    /**
     * 获取第一个可见条目的位置，没有布局管理器时返回-1
     */
    fun getScrollYDistance(): Int {
        // -1 is below any scrollPosition of zero or more, so without a layout manager the reply
        // toggle reads as selected.
        return linearLayoutManager?.findFirstVisibleItemPosition() ?: -1
    }

    override fun initData() {
        // The reply page opens right after the load is requested, without waiting for
        // loadDataSuccess.
        mPresenter.loadData()

        if (mPresenter.actionType == 1){  //直接跳转到回复页面
            skipToOpeReply(this, mPresenter.projectId,
                mPresenter.projectType, mPresenter.requestUid, "", "", 1)
        }
    }

    override fun showToastMsg(msg: String?) {
        MyToastUtil.show(msg)
    }

    var mShopPop: GktyShopCarPop? = null

    /**
     * The creator uid is handed to the adapter before the list is reset, so the rebound rows
     * already see it. A goodQes detail swaps the reply bar for the shop bar and asks the presenter
     * for shop info, which later fills the badge through changeShopCard.
     */
    override fun loadDataSuccess(bean: GktyOpeDetailALLBean) {
        bean.let {
            mAdapter?.updateResCreatorUid(mPresenter.queCreatorUid)
            mAdapter?.reSetList(it.content)

            if (it.goodQes) {
                findViewById<LinearLayout>(R.id.gkyw_ope_reply_bottom).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.gkyw_ope_shop_bottom).visibility = View.VISIBLE
                mPresenter?.getShopInfo()
            } else {
                findViewById<LinearLayout>(R.id.gkyw_ope_reply_bottom).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.gkyw_ope_shop_bottom).visibility = View.GONE
            }

            goodStartPosition = it.goodStartPositon

            scrollPosition = it.commitHeadPosition
        }
    }

    /**
     * Process mode hides both the reply bar and the shop bar; the pass/deny bar appears only when
     * processShown is true. Both list positions are refreshed here just as in loadDataSuccess.
     */
    override fun loadDataProcessSuccess(bean: GktyOpeDetailALLBean, processShown: Boolean) {
        mAdapter?.updateResCreatorUid(mPresenter.queCreatorUid)
        mAdapter?.reSetList(bean.content)

        findViewById<LinearLayout>(R.id.gkyw_ope_reply_bottom).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.gkyw_ope_shop_bottom).visibility = View.GONE
        findViewById<LinearLayout>(R.id.gkyw_ope_process_bottom).visibility =
            if (processShown) View.VISIBLE else View.GONE

        goodStartPosition = bean.goodStartPositon

        scrollPosition = bean.commitHeadPosition
    }

    /**
     * A count above zero shows the badge with that number and the price as "¥" plus the Double's
     * text, for example 12.5 gives "¥12.5", and enables buying with the solid background. A count
     * of zero hides these and disables the buy area with the other background.
     */
    override fun changeShopCard(goodCount: Int, allPrice: Double) {
        if (goodCount > 0) {
            findViewById<BadgeView>(R.id.ope_shop_car_bv).visibility = View.VISIBLE
            findViewById<BadgeView>(R.id.ope_shop_car_bv).resetBadge(goodCount.toString())

            findViewById<TextView>(R.id.ope_shop_buy_tv1).visibility = View.GONE
            findViewById<TextView>(R.id.ope_shop_buy_tv2).visibility = View.VISIBLE
            findViewById<TextView>(R.id.ope_shop_buy_money).visibility = View.VISIBLE
            findViewById<TextView>(R.id.ope_shop_buy_money).text = "¥" + allPrice

            findViewById<RelativeLayout>(R.id.ope_shop_buy_layout).setBackgroundResource(R.drawable.gkty_bg_10corner_4f77fa)
            findViewById<RelativeLayout>(R.id.ope_shop_buy_layout).isEnabled = true
        } else {
            findViewById<BadgeView>(R.id.ope_shop_car_bv).visibility = View.GONE

            findViewById<TextView>(R.id.ope_shop_buy_tv1).visibility = View.VISIBLE
            findViewById<TextView>(R.id.ope_shop_buy_tv2).visibility = View.GONE
            findViewById<TextView>(R.id.ope_shop_buy_money).visibility = View.GONE

            findViewById<RelativeLayout>(R.id.ope_shop_buy_layout).setBackgroundResource(R.drawable.gkty_bg_10corner_804f77fa)
            findViewById<RelativeLayout>(R.id.ope_shop_buy_layout).isEnabled = false
        }
    }

    /**
     * Walks forward from goodStartPosition over consecutive type 60 rows. It stops at the first
     * row of another type, or leaves when a goods row has no good. A row whose good id matches and
     * whose bMultyAttr is false gets cartNum set to resultCount and is rebound with payload 2005.
     * Any exception is swallowed.
     */
    override fun notifyGoods(goodId: Int, resultCount: Int) {
        try {
            mAdapter?.let {
                var i = goodStartPosition
                mAdapter?.dataList?.let {
                    if (it.size > goodStartPosition && i <= it.size) {
                        do {
                            if (it[i].type == 60) {
                                val good = it[i].qesGoodsBean?.good ?: return
                                if (goodId == good.id && !good.bMultyAttr) {
                                    it[i].qesGoodsBean?.good?.cartNum = resultCount
                                    it.let {
                                        mAdapter?.notifyItemChanged(i, 2005)
                                    }
                                }
                            } else {
                                return@let
                            }
                        } while (i++ != it.size)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Forwards only if showCartPop has already created the popup; before that the update is
     * dropped.
     */
    override fun notifyShopCartDetail(
        cardGoodBean: MallShopCartGoodBean,
        resultCount: Int,
        cartNumBean: MallShopCardBean
    ) {
        mShopPop?.notifyShopCartDetail(cardGoodBean, resultCount, cartNumBean)
    }

    /**
     * Appends the next page after the existing rows; the stored positions are left as they are.
     */
    override fun loadMoreDataSuccess(beans: java.util.ArrayList<GktyOpeDetailCommonBean>) {
        mAdapter?.appendList(beans)
    }

    /**
     * The dialog is shown only while this screen is on top, judged by whether the top activity's
     * class name contains this class's simple name. Retry reloads, and cancel leaves the screen.
     */
    override fun loadDataError(msg: String) {
        // 仅当顶部activity仍是本界面时才弹框
        val topActivity = ActivityUtils.getTopActivity()
        val topActivityName = topActivity.componentName.className
        if (topActivityName.contains(GktyOpeDetailActivity::class.java.simpleName)){
            showMessageDialog(msg, "重试","取消", {
                mPresenter.loadData()
            }, {
                onBackPressed()
            })
        }
    }

    /**
     * A one-button dialog; confirming leaves the screen, and the second callback does nothing.
     */
    override fun loadDataDelete(msg: String) {
        showMessageDialog(msg, "确定", "", {
            onBackPressed()
        }, {})
    }

    override fun setLoadMoreEnable(enable: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(enable)
    }

    override fun hideLoadMore(success: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).finishLoadMore(success)
    }

    /**
     * Audio is stopped before the platform's onStop runs.
     */
    override fun onStop() {
        clickOther()
        super.onStop()
    }

    /**
     * Shop update events that arrive while the screen is in the background collapse into a single
     * reload here.
     */
    override fun onStart() {
        super.onStart()
        if (bNeedShopUpdate) {
            bNeedShopUpdate = false
            mPresenter.loadData()
        }
    }

    /**
     * The presenter's disposables are released and the event bus registration is dropped before
     * the activity is torn down.
     */
    override fun onDestroy() {
        mPresenter?.releaseDispose()
        MyEventUtils.unregister(this)

        clickOther()
        super.onDestroy()
    }

    // 有处理或删除时，通过setResult把结果带回上一界面
    override fun onBackPressed() {
        if (eHandled) {
            //防止qesHeadBean为空指针异常
            mAdapter?.dataList?.let {
                if (it.size > 0 && it[0].type == 10) {
                    val head = it[0].qesHeadBean
                    val detailInfo = mAdapter?.getQesInfo()
                    val intent = Intent()
                    intent.putExtra("requestUid", head?.uid)
                    intent.putExtra("topStatus", head?.topStatus)
                    intent.putExtra("moduleTopStatus", head?.moduleTopStatus)
                    intent.putExtra("isClassic", head?.isClassic)
                    intent.putExtra("isLike", detailInfo?.isLike)
                    intent.putExtra("isCollection", detailInfo?.isCollection)
                    intent.putExtra("dzNum", detailInfo?.dzNum)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                    return
                }
            }

        } else if (eDelete) {
            mAdapter?.dataList?.let {
                if (it.size > 0 && it[0].type == 10) {
                    val head = it[0].qesHeadBean
                    val intent = Intent()
                    intent.putExtra("requestUid", head?.uid)
                    intent.putExtra("eDelete", true)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                    return
                }
            }

        }

        super.onBackPressed()
    }

    // 处理二级界面回调
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_EDIT -> {
                    mPresenter?.loadData()
                }
                else -> {}
            }
        }
    }

    /**
     * Out-of-range positions do nothing. A type 59 row at position is removed and the loaded rows
     * are inserted at that same index. For example, in 10 rows with a type 59 row at 7, three
     * beans fill 7 to 9 and old rows 8 and 9 move to 10 and 11. The full notifyDataSetChanged is
     * needed because every later index shifts.
     */
    override fun loadMoreCommentSuccess(
        beans: java.util.ArrayList<GktyOpeDetailCommonBean>?,
        position: Int
    ) {
        mAdapter?.dataList?.let {
            if (it.size > position) {
                if (it[position].type == 59) {
                    it.removeAt(position)
                }
                beans?.let { moreBeans ->
                    mAdapter?.dataList?.addAll(position, moreBeans)
                }
                mAdapter?.notifyDataSetChanged()
            }
        }
    }

    // 动画类
    private val mCurrentPosition = FloatArray(2) // 当前位置

    // 用于计算动画路径上的坐标
    private var mPathMeasure: PathMeasure? = null

    /**
     * The presenter requests the fly-to-cart animation starting from the tapped view.
     */
    override fun doCartAddAnim(startView: View) {
        addAnimation(startView)
    }

    /**
     * The popup is built once and reused; later calls only swap its bean. Callback codes 5 and 4
     * go to pre-order and the order list, while 1, 2 and 3 add, subtract and delete the item given
     * as data, and a null data value is ignored.
     */
    override fun showCartPop(cartBean: MallShopCartDetailBean) {
        if (mShopPop == null) {
            mShopPop = GktyShopCarPop(this, cartBean) { type, data ->
                when (type) {
                    5 -> {
                        mPresenter?.doPreOrder()
                    }

                    4 -> {
                        mPresenter?.goMallOrder()
                    }

                    1 -> {
                        data?.let { mPresenter?.cartAdd(it) }
                    }

                    2 -> {
                        data?.let { mPresenter?.cartMinus(it) }
                    }

                    3 -> {
                        data?.let {
                            mPresenter?.realCartDelete(it)
                        }
                    }
                }
            }
        } else {
            mShopPop?.setBean(cartBean)
        }

        CommonPopUtil.showCommonBottomPop(this, mShopPop!!)
    }

    /**
     * A new spec popup is built on each call; its result goes to listMultiAdd together with the
     * add-or-subtract flag.
     */
    internal fun showShopSpecPop(good: GktyOpeQGoodsBean) {
        CommonPopUtil.showCommonBottomPop(
            this, GktyShopSpecPop(this, good) { bAdd, good ->
                mPresenter?.listMultiAdd(bAdd, good)
            }
        )
    }

    internal fun showEvaluatePop(
        bShwoReply: Boolean,
        bShowEvaluate: Boolean,
        bShowGood: Boolean,
        isOptimum: Int,
        action: (evaluate: Int) -> Unit
    ) {
        // The evaluate popup is built fresh each time, and the chosen value is delivered to the
        // caller's action.
        XPopup.Builder(this)
            .asCustom(
                GktyEvaluateChoicePop(
                    this,
                    bShwoReply,
                    bShowEvaluate,
                    bShowGood,
                    isOptimum,
                    action
                )
            )
            .show()
    }

    /**
     * The deny reason entered in the audit popup goes straight to the presenter.
     */
    private fun showProcessDenyPop() {
        val pop = GktyOpeAuditPop(this) { deny ->
            mPresenter.handleProcessDeny(deny)
        }
        pop.let {
            CommonPopUtil.showCommonCenterPop(this, pop)
        }
    }

    internal fun goExtension(
        type: Int,
        url: String,
        textUid: String?,
        richPUidType: Int,
        richPUid: String?,
        isSelf: Boolean
    ) {
        // richPUidType -1 does nothing. For the user's own content the view opens directly, and
        // richPUidType 0 uses the overload without richPUid. For anyone else the presenter first
        // looks up an applet record.
        if (richPUidType == -1) {
            // 点击无效
        }else {
                if (isSelf) {
                    if (richPUidType == 0) {
                        ExtensionRouteUtils.goExtensionLookInitiate(type, mPresenter.projectId, url, textUid ?: "", mPresenter.requestUid)
                    } else {
                        ExtensionRouteUtils.goExtensionLookInitiate(type, mPresenter.projectId, url, textUid ?: "", mPresenter.requestUid, richPUid ?: "")
                    }
                } else {
                    if (mPresenter != null){
                        mPresenter.getOpeAppletRecord(type, url, textUid, richPUidType, richPUid)
                    }
                }
        }
    }

    // 数据更新事件，tag为"1"时重新加载详情
    @Subscribe
    fun onEvent(eventBus: CommonEvent.GktyDataUpdateEvent) {
        if (eventBus.tag == "1"){
            mPresenter.loadData()
        }
    }

    // 标记在onStart时重新加载
    @Subscribe
    fun onEvent(eventBus: CommonEvent.GkywShopUpdateEvent) {
        bNeedShopUpdate = true
    }

    /**
     * Adds a 25x25 dot to parent_layout and moves it along a curve to the cart icon. Window
     * coordinates are made relative to the parent by subtracting the parent's location. The curve
     * starts at the start view plus half the dot's size and ends a fifth of the way across the
     * cart icon at its top edge.
     */
    private fun addAnimation(startAnim: View) {
        val goodImg = ImageView(this)
        goodImg.setImageDrawable(resources.getDrawable(R.drawable.gkty_shape_cart_dot,null))
        val lp = ConstraintLayout.LayoutParams(25, 25)
        findViewById<ConstraintLayout>(R.id.parent_layout).addView(goodImg, lp)

        // 获得父布局在窗口中的位置
        val parentLocation = IntArray(2)
        findViewById<ConstraintLayout>(R.id.parent_layout).getLocationInWindow(parentLocation)
        val startLoc = IntArray(2)
        // 获得控件在窗口中的位置
        startAnim.getLocationInWindow(startLoc)
        val endLoc = IntArray(2)
        findViewById<AppCompatImageView>(R.id.ope_shop_car_iv).getLocationInWindow(endLoc)

        val startX = startLoc[0] - parentLocation[0] + goodImg.width / 2.toFloat()
        val startY = startLoc[1] - parentLocation[1] + goodImg.height / 2.toFloat()
        val endX =
            endLoc[0] - parentLocation[0] + findViewById<AppCompatImageView>(R.id.ope_shop_car_iv).width / 5.toFloat()
        val endY = endLoc[1] - parentLocation[1].toFloat()

        val path = Path()
        path.moveTo(startX, startY)
        // The control point sits at the horizontal midpoint at the start height, so the dot rises
        // or falls mostly near the end. For example, a start of (100,800) and an end of (600,1500)
        // put the control point at (350,800).
        path.quadTo((startX + endX) / 2, startY, endX, endY)
        mPathMeasure = PathMeasure(path, false)
        // The animator runs from 0 to the path length over 500 ms at constant speed, so each
        // animated value is a distance along the curve.
        val valueAnimator = ValueAnimator.ofFloat(0F, mPathMeasure!!.length)
        valueAnimator.duration = 500
        valueAnimator.interpolator = LinearInterpolator()

        // Each frame reads the point at the current distance and applies it as the dot's
        // translation within the parent.
        valueAnimator.addUpdateListener {
            // 获得当前点坐标
            val value = it.animatedValue as Float
            // 获取当前点坐标封装到mCurrentPosition
            mPathMeasure!!.getPosTan(value, mCurrentPosition, null)
            // 移动的商品图片
            goodImg.translationX = mCurrentPosition[0]
            goodImg.translationY = mCurrentPosition[1]
        }
        valueAnimator.start()
        // The listener is attached right after start; its only job is removing the dot at the end,
        // so the dots do not pile up in the layout.
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                // 动画结束时移除小球
                findViewById<ConstraintLayout>(R.id.parent_layout).removeView(goodImg)
            }

            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
    }
}
