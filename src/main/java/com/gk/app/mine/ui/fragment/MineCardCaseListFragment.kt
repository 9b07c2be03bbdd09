/*
 * Shows the user's saved electronic cards in a list with a letter sidebar, pull-to-refresh and
 * per-row actions. initData builds the adapter, wires the listeners and asks the presenter for
 * data with get(""). The presenter's answers come back through setData, which toggles the empty
 * view and hands a non-empty list back to the presenter, and through setCardListData, which fills
 * the adapter. Each change made from a row (close level, delete) ends with another get("") call,
 * and do-not-disturb changes patch the row in place. The sidebar jumps to a row using the
 * presenter's mLetterMap.
 */
package com.gk.app.mine.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.rongcloud.rce.lib.CacheTask
import com.blankj.utilcode.util.LogUtils
import com.gk.app.mine.R
import com.gk.app.mine.mvp.contract.MineECardCaseListContract.ICardCaseView
import com.gk.app.mine.mvp.presenter.MineCardCaseListPresenter
import com.gk.app.mine.ui.activity.MineAllCardSearchActivity
import com.gk.app.mine.ui.adapter.MineCardCaseAdapter
import com.gk.app.mine.ui.widget.MineCardCaseListPop
import com.gk.app.mine.ui.widget.MineCardClosePop
import com.lxj.xpopup.enums.PopupPosition
import com.dorvarex.lib.config.gkfwtc.mvp.bean.ECardCaseBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.UserCardCaseBean
import com.dorvarex.lib.config.gkfwtc.utils.share.BaseShareManager
import com.dorvarex.lib.config.gkfwtc.utils.share.ShareBean
import com.dorvarex.lib.config.gkfwtc.utils.skipToCardDetail
import com.dorvarex.lib.config.platform.base.BaseFragment
import com.dorvarex.lib.config.platform.utils.SystemUtils
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.GkUtils
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import kotlinx.android.synthetic.main.mine_fragment_card_case_list.*

class MineCardCaseListFragment :
    BaseFragment<ICardCaseView, MineCardCaseListPresenter>(),
    ICardCaseView {

    // Request code passed when launching the card search activity from the add button.
    private val REQUEST_RECRUIT_ALL_CARD_SEARCH = 10089


    // Created in initData and set to null in onDestroy; the click handler dereferences it with !!,
    // so clicks must not arrive after destruction.
    private var mAdapter: MineCardCaseAdapter? = null

    override fun getContentLayoutId(): Int {
        return R.layout.mine_fragment_card_case_list
    }

    // Returns 0 for the title, and showCommonTitleLayout below also returns false.
    override fun getTitleId(): Int {
        return 0
    }

    override fun createPresenter(): MineCardCaseListPresenter {
        return MineCardCaseListPresenter()
    }

    // The add_card_go button opens the card search screen, passing the request code above.
    override fun initView(rootView: View) {
        add_card_go.click {
            MineAllCardSearchActivity.launch(requireActivity(), REQUEST_RECRUIT_ALL_CARD_SEARCH)
        }
    }

    override fun getBundleExtras(extras: Bundle?) {

    }

    override fun initData(savedInstanceState: Bundle?) {
        mAdapter = MineCardCaseAdapter()
        // Only these three child views fire the child-click listener below; taps on other views in
        // a row are ignored.
        mAdapter?.addChildClickViewIds(R.id.cltItem, R.id.cltLevel, R.id.cltMore)
        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
            actionDebounceHandle {
                // position indexes the adapter's current data, and the cast expects every item to
                // be a UserCardCaseBean.
                val bean = (mAdapter!!.data[position]) as UserCardCaseBean
                when (view.id) {
                    R.id.cltItem -> {
                        // Rows flagged isIndex do nothing when tapped; a null flag counts as
                        // false.
                        if (bean.isIndex == true) return@actionDebounceHandle
                        // The card is treated as the viewer's own when the logged-in staff userId
                        // equals the card's rceId, and the detail screen receives that flag.
                        val isMine =
                            CacheTask.getInstance().getMyStaffInfo().userId == bean.rceId
                        skipToCardDetail(bean.cardId, isMine)
                    }

                    R.id.cltLevel -> {

                        // The pop is seeded with the card's current closeNum; the chosen level is
                        // saved under electronicUsername, and the list is fetched again once the
                        // save callback runs.
                        val confirmPopupView =
                            MineCardClosePop(requireActivity(), bean.closeNum) { level ->
                                mPresenter.postCardCloseSave(
                                    level,
                                    bean.electronicUsername
                                ) {
                                    mPresenter.get("")
                                }
                            }

                        CommonPopUtil.showCommonCenterPop(context, confirmPopupView)
                    }

                    R.id.cltMore -> {
                        // The pop receives the current noDisturb value and reports an action code:
                        // 0 or 1 for do-not-disturb, 2 to save a contact, 3 to share, 4 to delete.
                        val confirmPopupView =
                            MineCardCaseListPop(requireActivity(), bean.noDisturb) { res ->
                                when (res) {
                                    // 0 / 1: toggle do-not-disturb
                                    0, 1 -> {
                                        // The code is sent as the new setting; the callback's
                                        // value is written back into the row bean, so the list
                                        // updates without a refetch.
                                        mPresenter.updateById(
                                            bean.id,
                                            res
                                        ) {
                                            bean.noDisturb = it
                                            mAdapter?.notifyDataSetChanged()
                                        }

                                    }

                                    // 2: save to phone book
                                    2 -> {
                                        // Type 1 cards use the person's realName and other types
                                        // use companyName; null becomes "".
                                        val name = if (bean.type == 1) {
                                            bean.realName
                                        } else {
                                            bean.companyName
                                        } ?: ""

                                        // The contact is skipped only when both name and phone are
                                        // empty; for example, an empty name with a phone number
                                        // still writes a contact.
                                        if (TextUtils.isEmpty(name)) {
                                            if (TextUtils.isEmpty(bean.phoneNumber)) {
                                                return@MineCardCaseListPop
                                            }
                                        }
                                        // activity is null once the fragment is detached, and in
                                        // that case nothing is written.
                                        val fragmentActivity = activity ?: return@MineCardCaseListPop
                                        SystemUtils.writeContacts(
                                            fragmentActivity,
                                            name,
                                            bean.phoneNumber,
                                            bean.email
                                        )
                                    }

                                    // 3: share card
                                    3 -> {
                                        //显示分享弹窗
                                        val shareBean = ShareBean().apply {
                                            // Each nullable field is replaced with "" (type
                                            // defaults to 1), so ShareBean always receives
                                            // non-null values.
                                            electronicId = bean.cardId ?: ""
                                            realName = bean.realName ?: ""
                                            jobName = bean.jobName ?: ""
                                            rceId = bean.rceId ?: ""
                                            cardType = bean.type ?: 1
                                            companyName = bean.companyName ?: ""
                                            avater = GkUtils.getAvater(bean.headImg ?: "")
                                            gkId = bean.gkNumber ?: ""
                                            phoneNumber = bean.phoneNumber ?: ""
                                            email = bean.email ?: ""
                                            companyAddress = bean.companyAddress ?: ""
                                            signature = bean.signature ?: ""
                                        }
                                        activity?.let { BaseShareManager.getInstance().showShareCard(it, shareBean) }
                                    }

                                    // 4: delete card
                                    4 -> {
                                        // Deletion runs only after confirmation, with an empty id
                                        // when the card has none; the cancel action does nothing.
                                        showMessageDialog(
                                            "确定要删除电子名片吗？",
                                            "删除",
                                            "取消"
                                        ,{
                                            mPresenter.delete(bean.id ?: "")
                                        },{})
                                    }
                                }
                            }

                        // Anchors the menu below the row's imgMore view at offset 0.
                        CommonPopUtil.showAttachPop(
                            context,
                            mAdapter?.getViewByPosition(position, R.id.imgMore),
                            0,
                            PopupPosition.Bottom,
                            confirmPopupView
                        )
                    }

                    else -> {}
                }
            }
        }
        // Kept as a local so the sidebar listener can scroll it directly.
        val layoutManager = LinearLayoutManager(activity)
        recycler_view.layoutManager = layoutManager
        recycler_view.adapter = mAdapter
        // The sidebar shows the touched letter in rc_popup_bg.
        sidebar_common.setTextView(rc_popup_bg)
        // 设置右侧触摸监听
        sidebar_common.setOnTouchingLetterChangedListener { s ->
            //该字母首次出现的位置
            val position = getPositionForSection(s[0].toString())
            // Logs the looked-up position and the touched letter.
            LogUtils.v("positonSidBar", "position = $position --- s = $s")
            // -1 means the letter has no entry in the map, so the list stays where it is.
            position.let {
                if (it != -1) {
                    // An offset of 0 puts the first row for that letter at the top of the list.
                    layoutManager.scrollToPositionWithOffset(position, 0)
                }
            }
        }

        // Pull-to-refresh reloads the whole list; load-more is off because get("") takes no page
        // argument.
        refreshLayout.setOnRefreshListener { mPresenter.get("") }
        refreshLayout.setEnableLoadMore(false)
        mPresenter.get("")
    }

    override fun hideRefresh() {
        // Ends the pull-to-refresh animation.
        refreshLayout.finishRefresh()
    }

    override fun delete() {
        // After a delete, the list is fetched again.
        mPresenter.get("")
    }

    override fun setCardListData(data: List<UserCardCaseBean>?) {
        // A null or empty result leaves the adapter's previous rows in place; otherwise a mutable
        // copy replaces them.
        if (!data.isNullOrEmpty()) {
            mAdapter?.setNewInstance(data.toMutableList())
        }
    }

    override fun setData(list: List<ECardCaseBean>?) {
        // An empty or null result shows cltNoData and hides the list; otherwise the list is shown
        // and the raw data goes to the presenter's setData.
        if (list.isNullOrEmpty()) {
            cltNoData.visibility = View.VISIBLE
            recycler_view.visibility = View.GONE
        } else {
            cltNoData.visibility = View.GONE
            recycler_view.visibility = View.VISIBLE
            mPresenter.setData(list.toMutableList())
        }
    }

    fun updateData() {
        // Public hook that reloads the list from outside the fragment.
        mPresenter.get("")
    }

    /**
     * 根据首字母判断在RecyclerView中的位置
     */
    private fun getPositionForSection(firstLetter: String): Int {
        // Looks up the first adapter position stored for the letter, or returns -1 when the letter
        // has no entry.
        return mPresenter.mLetterMap[firstLetter] ?: -1
    }

    override fun onDestroy() {
        // Drops the adapter, clears the letter map and releases the presenter's subscriptions, all
        // before super.onDestroy().
        mAdapter = null
        mPresenter.mLetterMap.clear()
        mPresenter.releaseDispose()
        super.onDestroy()
    }

    companion object {

        private const val CARD_LIST = "card_list"

        fun newInstance(): MineCardCaseListFragment {
            // Builds the fragment without an arguments bundle.
            return MineCardCaseListFragment()
        }
    }

    /**
     * 不显示自定头布局
     */
    override fun showCommonTitleLayout(): Boolean {
        // Hides the base class's common title layout.
        return false
    }


}
