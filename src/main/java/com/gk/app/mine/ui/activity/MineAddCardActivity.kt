/*
 * Shows the user's saved cards as a letter-indexed list, so that one card can be picked and
 * returned to the calling screen as a RichCardListBean result. The caller passes the card ids it
 * already holds; initData keeps them in list, and setCardListData uses them to mark matching rows
 * with isSelect 2. The presenter loads data through get(""). It reports back through setData,
 * setCardListData, hideRefresh and delete, and it owns mLetterMap, which the side bar reads to
 * jump to a letter. Checking a row enables the add button, which asks for a show type and then
 * finishes with a "beanList" extra. The search screen's result is forwarded the same way.
 */
package com.gk.app.mine.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import cn.rongcloud.rce.lib.CacheTask
import com.blankj.utilcode.util.LogUtils
import com.gk.app.mine.R
import com.gk.app.mine.mvp.contract.MineECardCaseListContract
import com.gk.app.mine.mvp.presenter.MineCardCaseListPresenter
import com.gk.app.mine.ui.adapter.MineAddCardAdapter
import com.gk.app.mine.ui.widget.MineCardCaseListPop
import com.gk.app.mine.ui.widget.MineCardShowTypePop
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.dorvarex.lib.config.gkfwtc.mvp.bean.ECardCaseBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.UserCardCaseBean
import com.dorvarex.lib.config.gkfwtc.utils.skipToCardDetail
import com.dorvarex.lib.config.gkfwtc.utils.share.BaseShareManager
import com.dorvarex.lib.config.gkfwtc.utils.share.ShareBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichCardListBean
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.SystemUtils
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.GkUtils
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import io.rong.imkit.widget.SideBar
import kotlinx.android.synthetic.main.mine_activity_add_card_list.*
import java.io.Serializable

/**
 * Description:添加引荐名片m
 */
class MineAddCardActivity : BaseMvpActivity<MineECardCaseListContract.ICardCaseView,
        MineCardCaseListPresenter>(), MineECardCaseListContract.ICardCaseView {
    /**
     * Set up in initData and cleared in onDestroy, so the click handlers reach it through safe
     * calls.
     */
    var mAdapter: MineAddCardAdapter? = null
    /**
     * Card ids handed in by the caller under "cardIds". They are matched against each row's
     * cardId, and the search screen receives them too.
     */
    var list = ArrayList<String>()
    //添加的名片
    var beanList = ArrayList<RichCardListBean>()
    var selectList = ArrayList<UserCardCaseBean>()

    /**
     * Request code that tells the search screen's result apart in onActivityResult.
     */
    private val REQUEST_RECRUIT_CARD_SEARCH = 10088

    companion object {
        /**
         * Starts this screen for a result. listBean may be null, and initData then leaves list
         * empty.
         */
        fun launch(
            context: Activity, listBean:
            ArrayList<String>?,
            requestCode: Int
        ) {
            val intent = Intent(context, MineAddCardActivity::class.java)
            intent.putStringArrayListExtra("cardIds", listBean)
            context.startActivityForResult(intent, requestCode)
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.mine_activity_add_card_list
    }

    override fun createPresenter(): MineCardCaseListPresenter {
        return MineCardCaseListPresenter()
    }

    override fun initView() {
        // Copies the fields of the row picked on this screen, the one with isSelect 1, into one
        // RichCardListBean.
        add_introduction.click {
            val ref = RichCardListBean()
            mAdapter?.let { it ->
                it.data?.forEach {
                    if (it.isSelect == 1) {
                        ref.apply {
                            id = it.id
                            cardId = it.cardId
                            if (it.type == null || 1 != it.type) {
                                ref.name = it.companyName
                            } else {
                                ref.name = it.realName
                            }
                            headImage = it.headImg
                            phone = it.phoneNumber
                        }
                    }
                }
            }
            XPopup.Builder(this).asCustom(MineCardShowTypePop(this) {
                ref.let { it1 ->
                    it1.type = it
                    beanList.add(ref)
                    val intent = Intent()
                    intent.putExtra("beanList", beanList as Serializable)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }).show()
        }
        // The button starts disabled. The checkbox handler turns it back on once a row has
        // isSelect 1.
        add_introduction.isClickable = false
        search_right.click {
            MineAddCardSearchActivity.launch(
                this,
                list,
                REQUEST_RECRUIT_CARD_SEARCH
            )
        }
        close_image.click {
            onBackPressed()
        }
    }

    /**
     * Nothing is read here; the card ids are taken from the intent in initData.
     */
    override fun getBundleExtras(extras: Bundle?) {

    }

    /**
     * No title resource and no common title bar are used, because the layout has its own
     * close_image button.
     */
    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun initData() {
        // Clearing first keeps a second initData run from doubling the ids.
        if (list.size > 0) {
            list.clear()
        }
        intent.getStringArrayListExtra("cardIds")?.let { list.addAll(it) }
        mAdapter = MineAddCardAdapter()
        mAdapter?.let {
            it.addChildClickViewIds(
                com.gk.app.mine.R.id.cltItem, com.gk.app.mine.R.id.cltMore,
                com.gk.app.mine.R.id.select_check
            )
            it.setOnItemChildClickListener { adapter, view, position ->
                val bean = mAdapter!!.data[position]
                when (view.id) {
                    com.gk.app.mine.R.id.cltItem -> {
                        // Rows flagged isIndex do not open a card detail.
                        if (bean.isIndex) return@setOnItemChildClickListener
                        // The card counts as the viewer's own when the logged-in staff userId
                        // equals the row's rceId.
                        val isMine = CacheTask.getInstance().myStaffInfo.userId == bean.rceId
                        skipToCardDetail(bean.cardId, isMine)
                    }

                    com.gk.app.mine.R.id.select_check -> {
                        // Single choice: the tapped row becomes 1, any other row at 1 drops to 0,
                        // and other values stay as they are. For example, rows [0, 1, 2] with the
                        // first tapped become [1, 0, 2].
                        mAdapter?.data?.forEach { it ->
                            if (bean.id == it.id) {
                                it.isSelect = 1
                            } else if (it.isSelect == 1) {
                                it.isSelect = 0
                            }
                        }
                        mAdapter?.data?.forEach { it ->
                            if (it.isSelect == 1 || it.isSelect == 2) {
                                selectList.add(it)
                            }
                        }
                        // Only rows at 1 count here, so rows marked 2 alone never enable the
                        // button.
                        val selectList_ret = ArrayList<UserCardCaseBean>()
                        mAdapter?.data?.forEach { it ->
                            if (it.isSelect == 1) {
                                selectList_ret.add(it)
                            }
                        }
                        // With at least one row chosen, the button becomes clickable and gets the
                        // blue border and text. Otherwise it goes back to the grey, white-text
                        // look.
                        if (selectList_ret.size > 0) {
                            add_introduction.isClickable = true
                            add_introduction.setBackgroundResource(com.gk.app.mine.R.drawable.common_47corner_border_4f77fa)
                            add_introduction.setTextColor(
                                ContextCompat.getColor(
                                    this@MineAddCardActivity,
                                    com.gk.app.mine.R.color.common_color_FF4F77FA
                                )
                            )
                        } else {
                            add_introduction.isClickable = false
                            add_introduction.setBackgroundResource(com.gk.app.mine.R.drawable.common_47corner_d7dee9)
                            add_introduction.setTextColor(
                                ContextCompat.getColor(
                                    this@MineAddCardActivity,
                                    com.gk.app.mine.R.color.common_color_FFFFFFFF
                                )
                            )

                        }
                        // Redraws the whole list, because up to two rows changed their check
                        // state.
                        mAdapter?.notifyDataSetChanged()
                    }
                    com.gk.app.mine.R.id.cltMore -> {
                        // The pop reports the chosen action as a code. Codes 0 and 1 go to
                        // updateById, and its callback stores the returned noDisturb value on the
                        // row.
                        val pop = MineCardCaseListPop(this, bean.noDisturb) { type ->
                            when (type) {
                                0, 1 -> {
                                    mPresenter.updateById(bean.id, type) {
                                        bean.noDisturb = it
                                        mAdapter?.notifyDataSetChanged()
                                    }
                                }
                                2 -> {
                                    // Uses the same naming rule as the add button: type 1 takes
                                    // realName, and any other or null type takes companyName.
                                    val name =
                                        if (bean.type == null || bean.type != 1) bean.companyName else bean.realName
                                    // Writing a contact is skipped when there is neither a name
                                    // nor a phone number.
                                    if (TextUtils.isEmpty(name) && TextUtils.isEmpty(bean.phoneNumber)) return@MineCardCaseListPop
                                    SystemUtils.writeContacts(
                                        this,
                                        name,
                                        bean.phoneNumber,
                                        bean.email
                                    )
                                }
                                3 -> {
                                    //名片分享
                                    val shareBean = ShareBean()
                                    shareBean.electronicId = bean.cardId
                                    shareBean.realName = bean.realName
                                    shareBean.jobName = bean.jobName
                                    shareBean.rceId = bean.rceId
                                    // A null card type is sent as 1 in the share payload.
                                    shareBean.cardType = bean.type ?: 1
                                    shareBean.companyName = bean.companyName
                                    shareBean.avater = GkUtils.getAvater(bean.headImg)
                                    shareBean.gkId = bean.gkNumber
                                    shareBean.phoneNumber = bean.phoneNumber
                                    shareBean.email = bean.email
                                    shareBean.companyAddress = bean.companyAddress
                                    shareBean.signature = bean.signature
                                    BaseShareManager.getInstance().showShareCard(
                                        this@MineAddCardActivity,
                                        shareBean
                                    )
                                }
                                4 -> {
                                    //删除名片
                                    showMessageDialog("确定要删除电子名片吗？", "删除", "取消", {
                                        // After the presenter deletes the card, the delete() view
                                        // callback below reloads the list.
                                        mPresenter.delete(bean.id)
                                    }, {

                                    })
                                }
                            }
                        }
                        // Anchors the pop below the row's imgMore view at this position.
                        CommonPopUtil.showAttachPop(
                            this@MineAddCardActivity,
                            mAdapter?.getViewByPosition(position, R.id.imgMore),
                            0,
                            PopupPosition.Bottom,
                            pop
                        )
                    }
                }
            }
        }
        val manager = LinearLayoutManager(this)
        recycler_view.layoutManager = manager
        recycler_view.adapter = mAdapter
        // The side bar shows the touched letter in rc_popup_bg.
        sidebar_common.setTextView(rc_popup_bg)
        sidebar_common.setOnTouchingLetterChangedListener { s ->
            // 该字母首次出现的位置
            val position: Int = getPositionForSection(s[0].toString())
            LogUtils.v("positonSidBar", "position = $position --- s = $s")
            if (position != -1) {
                // An offset of 0 puts the first row for that letter at the top of the list.
                manager.scrollToPositionWithOffset(position, 0)
            }
        }
        refreshLayout.setOnRefreshListener {
            // Pull-to-refresh reloads the full list with an empty argument, the same call as the
            // first load.
            mPresenter.get("")
        }
        // The whole list comes in one call, so paging is turned off.
        refreshLayout.setEnableLoadMore(false)
        mPresenter.get("")
    }

    override fun hideRefresh() {
        // Ends the pull-to-refresh animation once the presenter's load is over.
        refreshLayout.finishRefresh()
    }

    /**
     * Reloads from the presenter so that the deleted card disappears from the list.
     */
    override fun delete() {
        mPresenter.get("")
    }

    /**
     * Marks every card whose cardId is in list with isSelect = 2. Such rows are left out of the
     * result and are never cleared by the checkbox handler. An empty or null result leaves the
     * adapter's current data untouched.
     */
    override fun setCardListData(list: List<UserCardCaseBean>?) {
        if (!list.isNullOrEmpty()) {
            for (i in list.indices) {
                //判断是否是别添加的名片
                for (j in this.list.indices) {
                    // Compares each row with every passed id. For example, with ids ["a", "b"], a
                    // row whose cardId is "b" gets isSelect 2.
                    if (list[i].cardId == this.list[j]) {
                        list[i].isSelect = 2
                    }
                }

            }
            // Replaces the adapter's data with a mutable copy of the marked list.
            mAdapter?.setNewInstance(list.toMutableList())
        }
    }

    override fun setData(listBean: List<ECardCaseBean>?) {
        // A null or empty result shows the no-data view, hides the list and stops before the
        // presenter is called.
        if (listBean.isNullOrEmpty()) {
            cltNoData.visibility = View.VISIBLE
            recycler_view.visibility = View.GONE
            return
        }
        cltNoData.visibility = View.GONE
        recycler_view.visibility = View.VISIBLE
        // Hands the cards to the presenter's setData1. mLetterMap, which the side bar reads, lives
        // in the presenter.
        mPresenter.setData1(listBean.toMutableList())
    }

    private fun getPositionForSection(firstLetter: String): Int {
        // Letters missing from the map give -1, and the side bar then does not scroll.
        return mPresenter.mLetterMap[firstLetter] ?: -1
    }

    override fun onDestroy() {
        // Drops the adapter, empties the presenter's letter map and releases its disposables
        // before the base teardown.
        mAdapter = null
        mPresenter.mLetterMap.clear()
        mPresenter.releaseDispose()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the search screen's picks as this screen's own result and closes, so the caller
        // gets "beanList" from either path.
        if (Activity.RESULT_OK == resultCode && REQUEST_RECRUIT_CARD_SEARCH == requestCode) {
            val list = ArrayList<RichCardListBean>()
            // A missing or wrongly typed extra leaves the forwarded list empty, but the result is
            // still RESULT_OK.
            val listBean = data?.getSerializableExtra("beanList") as? ArrayList<RichCardListBean>
            listBean?.let { list.addAll(it) }
            val intent = Intent()
            intent.putExtra("beanList", list as Serializable)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }


}
