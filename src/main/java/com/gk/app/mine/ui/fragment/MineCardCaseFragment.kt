/*
 * Shows the user's list of electronic cards in a pull-to-refresh list that the presenter fills via
 * `get()`, which runs once in `initView` and again on each refresh. The presenter answers through
 * the view callbacks: `setData` fills the list or shows the empty layout, `hideRefresh` stops the
 * spinner, and `delete` triggers a reload. Taps on child views of a row are routed by view id to
 * delete, save to contacts, share, open the detail page, or open the do-not-disturb and
 * closeness-level popups. `onDestroy` drops the listener and adapter before releasing the
 * presenter.
 */
package com.gk.app.mine.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.rongcloud.rce.lib.CacheTask
import com.gk.app.mine.R
import com.gk.app.mine.adapter.MineECardCaseAdapter
import com.gk.app.mine.mvp.contract.MineECardCaseListContract.ICardCaseView
import com.gk.app.mine.mvp.presenter.MineCardCasePresenter
import com.gk.app.mine.ui.activity.MineAllCardSearchActivity
import com.gk.app.mine.ui.widget.MineCardCasePop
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
import kotlinx.android.synthetic.main.mine_fragment_card_case.*

class MineCardCaseFragment : BaseFragment<ICardCaseView, MineCardCasePresenter>(), ICardCaseView {

    // Created in `initView` and cleared in `onDestroy`.
    var mAdapter: MineECardCaseAdapter? = null
    override fun getContentLayoutId(): Int {
        return R.layout.mine_fragment_card_case
    }

    override fun getBundleExtras(extras: Bundle?) {

    }

    override fun initView(rootView: View?) {
        mAdapter = MineECardCaseAdapter()


        recycler_view.layoutManager = LinearLayoutManager(activity)
        recycler_view.adapter = mAdapter



        // Only these view ids reach the child click listener below.
        mAdapter?.addChildClickViewIds(
            R.id.tvDelete,
            R.id.tvSave,
            R.id.tvShare,
            R.id.ll_card_case,
            R.id.cltQx,
            R.id.cltLevel
        )
        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
            actionDebounceHandle {
                // The row is read as a nullable bean, so most branches use safe calls on it.
                val bean = mAdapter!!.data[position] as ECardCaseBean?
                if (view.id == R.id.tvDelete) {
                    // On confirm the presenter deletes by id, sending an empty string when the
                    // bean or its id is null; a successful delete comes back through `delete()`,
                    // which reloads the list.
                    showMessageDialog("确定要删除电子名片吗？", "删除", "取消",
                            { mPresenter.delete(bean?.id ?: "") }, { })
                } else if (view.id == R.id.tvSave) {
                    // Type 1 saves the person's `realName`; any other type saves `companyName`.
                    // For example, type 2 with a null `companyName` gives "".
                    var name = if (bean?.type != 1) bean?.companyName ?: "" else bean?.realName
                            ?: ""
                    // The contact is written only if a name or a phone number exists; the email is
                    // passed through even when it is null.
                    if (name.isNotEmpty() || !bean?.phoneNumber.isNullOrEmpty()) {
                        activity?.let {
                            SystemUtils.writeContacts(it, name, bean?.phoneNumber, bean?.email)
                        }
                    }
                } else if (view.id == R.id.tvShare) {
                    // Fields that are missing become empty strings, and the card type defaults to
                    // 1.
                    val shareBean = ShareBean().apply {
                        electronicId = bean?.cardId ?: ""
                        realName = bean?.realName ?: ""
                        jobName = bean?.jobName ?: ""
                        rceId = bean?.rceId ?: ""
                        cardType = bean?.type ?: 1
                        companyName = bean?.companyName ?: ""
                        avater = GkUtils.getAvater(bean?.headImg ?: "")
                        gkId = bean?.gkNumber ?: ""
                        phoneNumber = bean?.phoneNumber ?: ""
                        email = bean?.email ?: ""
                        companyAddress = bean?.companyAddress ?: ""
                        signature = bean?.signature ?: ""
                    }
                    activity?.let {
                        BaseShareManager.getInstance().showShareCard(it, shareBean)
                    }
                } else if (view.id == R.id.ll_card_case) {
                    // The detail page is opened as the user's own card when the card's `rceId`
                    // equals the current staff `userId`.
                    val self = CacheTask.getInstance().myStaffInfo.userId == bean?.rceId
                    skipToCardDetail(bean?.cardId, self)


                    // An unread row (`readFlag` 0) is marked read locally, and only that row is
                    // redrawn.
                    val readFlag = bean?.readFlag
                    if (bean != null && readFlag != null && readFlag == 0) {
                        bean.readFlag = 1
                        mAdapter?.notifyItemChanged(position)

                    }


                } else if (view.id == R.id.cltQx) {


                    // The popup opens with the current `noDisturb` value. After the presenter
                    // saves a new value, the bean is updated in place and the whole list is
                    // redrawn.
                    val pop = MineCardCasePop(requireActivity(),bean?.noDisturb){
                        mPresenter.updateById(bean?.id,it){
                            bean?.noDisturb = it
                            mAdapter?.notifyDataSetChanged()
                        }
                    }
                    // The popup is anchored below the `imgQx` view of the tapped row.
                    CommonPopUtil.showAttachPop(context, mAdapter?.getViewByPosition(
                        position,
                        R.id.imgQx
                    ), 0, PopupPosition.Bottom, pop)
                }
                else if (view.id == R.id.cltLevel) {

                    // The popup starts from the card's current `closeNum`. The chosen level is
                    // posted with `electronicUsername`, and the whole list is then reloaded
                    // instead of patching the row.
                    val pop = MineCardClosePop(requireActivity(),bean!!.closeNum
                    ) {
                        mPresenter.postCardCloseSave(it, bean.electronicUsername) {
                           mPresenter.get()
                        }
                    }
                    CommonPopUtil
                        .showCommonCenterPop(context, pop)
                }
            }
        }
        // Pull-to-refresh reloads everything; the spinner stops when the presenter calls
        // `hideRefresh`.
        refreshLayout.setOnRefreshListener {
            mPresenter.get()
        }
        // The list comes as a single page, so load-more is disabled.
        refreshLayout.setEnableLoadMore(false)
        mPresenter.get()
    }

    override fun setCardListData(list: List<UserCardCaseBean>?) {

    }

    override fun initData(savedInstanceState: Bundle?) {

        add_card_go.click {

            // Opens the card search screen with the request code declared below.
            MineAllCardSearchActivity.launch(requireActivity(),REQUEST_RECRUIT_ALL_CARD_SEARCH)

        }

    }

    private val REQUEST_RECRUIT_ALL_CARD_SEARCH = 10090 //全局搜索

    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun createPresenter(): MineCardCasePresenter {
        return MineCardCasePresenter()
    }

    override fun delete() {
        updateData()
    }

    // A null or empty result only swaps the visibility to the no-data layout; the adapter's
    // earlier items are not cleared. A non-empty result replaces the adapter data with a mutable
    // copy.
    override fun setData(list: List<ECardCaseBean>?) {
        if (list.isNullOrEmpty()) {
            recycler_view.visibility = View.GONE
            cltNoData.visibility = View.VISIBLE
        } else {
            recycler_view.visibility = View.VISIBLE
            cltNoData.visibility = View.GONE
            mAdapter?.setNewInstance(list.toMutableList())
        }
    }

    override fun hideRefresh() {
        refreshLayout.finishRefresh()

    }

    // Reloads the same way as a pull-to-refresh, for callers outside this fragment.
    fun updateData() {
        mPresenter.get()
    }

    override fun onDestroy() {
        // The listener and adapter are released before the presenter disposes its work and the
        // base class finishes teardown.
        mAdapter?.setOnItemChildClickListener(null)
        mAdapter = null
        mPresenter.releaseDispose()
        super.onDestroy()
    }

    companion object {
        private const val CARD_LIST = "card_list"
        fun newInstance(): MineCardCaseFragment {
            return MineCardCaseFragment()
        }
    }
}
