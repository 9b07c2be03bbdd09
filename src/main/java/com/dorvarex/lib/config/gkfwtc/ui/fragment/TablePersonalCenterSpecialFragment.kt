/*
 * Shows the personal-topic tab of a profile screen, choosing between a logged-out prompt and a
 * list by the app's login state. The factory packs username, isOther and workType into the
 * arguments; the lazy fields and onViewCreated read them back, and onViewCreated then applies the
 * login state. A sticky login event re-reads the username from stored preferences and re-applies
 * that state when the fragment is not showing another user. Bus registrations made in
 * onViewCreated are released in onDestroy.
 */
package com.dorvarex.lib.config.gkfwtc.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import cn.rongcloud.rce.kit.agk.util.RouterUtils

import com.dorvarex.lib.config.event.LoginStateEvent
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.contract.TablePersonalCenterSpecialContract
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.TablePersonalCenterSpecialPresenter
import com.dorvarex.lib.config.gkfwtc.ui.adapter.TablePersonalCenterSpecialAdapter
import com.dorvarex.lib.config.gkfwtc.utils.isAppLogin
import com.dorvarex.lib.config.platform.base.BaseFragment
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.config.platform.utils.showNewSingleCancelMessageDialog
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.dorvarex.lib.sdk.bus.RxSubscriptions

import io.reactivex.disposables.Disposable
import io.rongcloud.moment.kit.utils.SystemUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/*
 * 个人专题
 */
class TablePersonalCenterSpecialFragment : BaseFragment<TablePersonalCenterSpecialContract.ITablePersonalCenterSpecialView, TablePersonalCenterSpecialPresenter>(),
    View.OnClickListener, TablePersonalCenterSpecialContract.ITablePersonalCenterSpecialView {

    companion object {

        private const val USER_NAME = "username"
        private const val IS_OTHER = "isOther"
        private const val WORK_TYPE = "workType"
        /**
         * All three keys are always written, even when null. Bundle.getInt returns its default for
         * a null entry, so passing workType = null makes the lazy workType read 1, while the
         * default argument of 0 reads 0.
         */
        fun newInstance(username: String? = null, isOther: Boolean? = false, workType: Int? = 0): TablePersonalCenterSpecialFragment {
            val fragment = TablePersonalCenterSpecialFragment()
            fragment.arguments = bundleOf(
                USER_NAME to username,
                IS_OTHER to isOther,
                WORK_TYPE to workType,
            )
            return fragment
        }
    }

    /**
     * Kept so that onDestroy can hand the same subscription back to RxSubscriptions for removal.
     */
    private var disposable: Disposable? = null

    /**
     * Filled from the arguments in onViewCreated, and overwritten by the login event when isOther
     * is false.
     */
    private var username: String? = null
    private val adapter by lazy { TablePersonalCenterSpecialAdapter() }

    /**
     * Only dataIsNull reads this list; initData fills the adapter with its own list, not this one.
     */
    private var mList = arrayListOf<String>()
    /**
     * Missing arguments or a missing key both resolve to false.
     */
    private val isOther: Boolean by lazy {
        arguments?.getBoolean(IS_OTHER, false) ?: false
    }

    /**
     * Resolves to 1 when the arguments or the key are absent, which differs from newInstance's
     * default of 0.
     */
    private val workType: Int by lazy {
        arguments?.getInt(WORK_TYPE, 1) ?: 1
    }

    override fun getBundleExtras(extras: Bundle?) {
    }

    override fun getTitleId(): Int = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both buses are registered before the username is read and the views are toggled.
        MyEventUtils.register(this)
        registerRxBus()
        username = arguments?.getString(USER_NAME, null)
        initLoginStateView()
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun getContentLayoutId(): Int = R.layout.gkfwtc_main_fragment_personal_center_special

    override fun initView(rootView: View) {
        // The two empty-state buttons share this fragment as their listener; onClick tells them
        // apart by comparing the clicked view.
        requireView().findViewById<AppCompatTextView>(R.id.tvNoLoginBtn).setOnClickListener(this@TablePersonalCenterSpecialFragment)
        requireView().findViewById<AppCompatTextView>(R.id.tvNoDataBtn).setOnClickListener(this@TablePersonalCenterSpecialFragment)
        requireView().findViewById<RecyclerView>(R.id.rlvWork).layoutManager = LinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.rlvWork).adapter = adapter
        adapter.addChildClickViewIds(R.id.cltItem)
        // Every item opens the same web route with an empty url and a fixed title resource,
        // whatever the position.
        adapter.setOnItemChildClickListener { _, _, _ ->
            val bundle = Bundle()
            bundle.putString("web_url", "")
            bundle.putInt("web_title", R.string.gkfwtc_service_ad_title)
            SkipRouterUtil.skipGreen("/mine/web/main", bundle)
        }
    }

    /**
     * Ten empty strings give the adapter ten rows.
     */
    override fun initData(savedInstanceState: Bundle?) {
        val list = arrayListOf<String>()
        list.add("")
        list.add("")
        list.add("")
        list.add("")
        list.add("")
        list.add("")
        list.add("")
        list.add("")
        list.add("")
        list.add("")
        adapter.setList(list)
    }

    override fun createPresenter(): TablePersonalCenterSpecialPresenter {
        return TablePersonalCenterSpecialPresenter()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginStateEvent) {
        // Another user's page keeps the username it was created with. For the own page, the stored
        // key depends on GkLoginUtils.getCheckPersonUser().
        if (!isOther) {
            this.username = if (GkLoginUtils.getCheckPersonUser()) MmkvUtil.getString("gkfwtc", "user_user_name", "") else MmkvUtil.getString(
                "gkfwtc",
                "user_ins_user_name",
                ""
            )
            initLoginStateView()
        }
    }

    /**
     * Logged in shows only cltHaveData and then calls refresh(true). Logged out hides cltHaveData
     * and cltNoData and shows both the no-login block and workNoData.
     */
    private fun initLoginStateView() {
        if (isAppLogin()) {
            requireView().findViewById<ConstraintLayout>(R.id.cltHaveData).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.cltNoData).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.cltNoLogin).visibility = View.GONE
            requireView().findViewById<NestedScrollView>(R.id.workNoData).visibility = View.GONE
            refresh(true)
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.cltHaveData).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.cltNoData).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.cltNoLogin).visibility = View.VISIBLE
            requireView().findViewById<NestedScrollView>(R.id.workNoData).visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        // Each branch looks its view up again and matches by equality, so a click from any other
        // view does nothing.
        when (v) {
            requireView().findViewById<View>(R.id.tvNoLoginBtn) -> {
                RouterUtils.skipToLoginWithBundle(null)
            }

            requireView().findViewById<View>(R.id.tvNoDataBtn) -> {
                // The copy-address dialog appears only for workType 0. Any other value makes this
                // button do nothing.
                if (workType == 0) {
                    showNewSingleCancelMessageDialog(
                        "暂不支持手机端发布文章，如需发布专题，请复制此地址使用电脑端浏览器下载示例办公平台，登录账户发布专题。\nhttps://gkfw-web.example/h5/#/download",
                        "复制地址",
                        "取消", {
                            // Copies the same address that is shown in the dialog text.
                            SystemUtils.copyToClipboard(requireActivity(), "https://gkfw-web.example/h5/#/download")
                            MyToastUtil.show("复制成功")
                        }
                    )
                }
            }
        }
    }

    /**
     * A username already set is kept. For example, refresh(true, "a") with username null stores
     * "a", while a later refresh(true, "b") leaves "a" in place.
     */
    fun refresh(isRefresh: Boolean, userName: String? = null) {
        if (this.username == null) {
            this.username = userName
        }
        if (this.username == null) return
    }

    override fun finishRefresh() {
        // Posts event type 2 on the shared RxBus to signal that refreshing has finished.
        RxBus.default?.post(RxEventEntity(2))
    }

    /**
     * Chooses between the list and the empty state by the size of mList. For other users, it also
     * replaces the empty text and hides the action button.
     */
    private fun dataIsNull() {
        if (mList.size > 0) {
            requireView().findViewById<ConstraintLayout>(R.id.cltNoData).visibility = View.GONE
            requireView().findViewById<NestedScrollView>(R.id.workNoData).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.cltHaveData).visibility = View.VISIBLE
        } else {
            requireView().findViewById<NestedScrollView>(R.id.workNoData).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.cltNoData).visibility = View.VISIBLE
            if (isOther) {
                requireView().findViewById<AppCompatTextView>(R.id.tvNoDataDes).text = "暂无内容"
                requireView().findViewById<AppCompatTextView>(R.id.tvNoDataBtn).visibility = View.GONE
            }
            requireView().findViewById<ConstraintLayout>(R.id.cltHaveData).visibility = View.GONE
        }

        // Posts event type 9 carrying type 0 and whether mList has entries.
        val bundle = Bundle()
        bundle.putInt("type", 0)
        bundle.putBoolean("isNotNull", mList.size > 0)
        RxBus.default?.post(RxEventEntity(9, bundle))
    }

    private fun registerRxBus() {
        // The default bus may be null, in which case disposable stays null.
        disposable = RxBus.default?.toObservable(RxEventEntity::class.java)?.subscribe { rxEventEntity ->
            when (rxEventEntity.type) {
                else -> {
                }
            }
        }
        // Registered here so that onDestroy can remove it.
        RxSubscriptions.add(disposable)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both removals happen in onDestroy rather than onDestroyView.
        MyEventUtils.unregister(this)
        RxSubscriptions.remove(disposable)
    }
}
