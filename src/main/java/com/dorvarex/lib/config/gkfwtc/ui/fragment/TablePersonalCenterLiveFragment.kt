/*
 * Shows a two-column grid of live-room records for a personal center page, either for the
 * signed-in user or, when built with the other-user flag, for a given user name. A sticky login
 * event or first visibility picks the panel to show: the not-logged-in panel, or the data panel
 * plus a first refresh. The presenter answers refreshes through getLiveListSuccess, which merges
 * records into mList and then calls dataIsNull to swap between the grid and the empty panel. Other
 * screens talk to it over the bus: a type 16 event triggers a refresh, and it posts types 2 and 9
 * back.
 */
package com.dorvarex.lib.config.gkfwtc.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import cn.rongcloud.rce.kit.agk.util.RouterUtils
import cn.rongcloud.rce.lib.enterLiveRoom
import com.dorvarex.lib.config.event.LoginStateEvent
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalCenterLiveListBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalCenterLiveListRecord
import com.dorvarex.lib.config.gkfwtc.mvp.contract.TablePersonalCenterLiveContract
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.TablePersonalCenterLivePresenter
import com.dorvarex.lib.config.gkfwtc.ui.adapter.TablePersonalCenterLiveAdapter
import com.dorvarex.lib.config.gkfwtc.utils.isAppLogin
import com.dorvarex.lib.config.platform.base.BaseLazyMvpFragment
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.dorvarex.lib.sdk.bus.RxSubscriptions
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.gkfwtc_main_fragment_personal_center_live.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TablePersonalCenterLiveFragment : BaseLazyMvpFragment<TablePersonalCenterLiveContract.TablePersonalCenterLiveView,
        TablePersonalCenterLivePresenter>(), TablePersonalCenterLiveContract.TablePersonalCenterLiveView,View.OnClickListener {

    /**
     * Holds the bus subscription made in registerRxBus, so onDestroy can remove that same
     * subscription.
     */
    private var disposable: Disposable? = null
    private var username: String? = null
    private val adapter by lazy { TablePersonalCenterLiveAdapter(requireActivity()) }
    /**
     * Falls back to false when there are no arguments, so a fragment built without newInstance
     * acts as the signed-in user's own page.
     */
    private val isOther: Boolean by lazy { arguments?.getBoolean(IS_OTHER, false) ?: false }

    /**
     * The adapter and the click handler both read from this list, so a tapped position is looked
     * up here.
     */
    var mList: ArrayList<PersonalCenterLiveListRecord> = ArrayList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read before registering, so a sticky login event delivered on register can still
        // replace it with the signed-in user's name.
        username = arguments?.getString(USER_NAME, null)

        MyEventUtils.register(this)
        registerRxBus()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.gkfwtc_main_fragment_personal_center_live
    }

    override fun initView(rootView: View) {
        tvNoLoginBtn.setOnClickListener(this)
        tvNoDataBtn.setOnClickListener(this)

        rlvLive.layoutManager = GridLayoutManager(requireActivity(), 2)
        rlvLive.adapter = adapter
        adapter.setList(mList)
        adapter.addChildClickViewIds(R.id.liveItemView)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.liveItemView -> {
                    val roomId = mList[position].id
                    // Records without an id are ignored, so tapping them does nothing.
                    if (roomId != null) enterLiveRoom(activity, roomId,null)
                }
            }
        }
    }

    override fun createPresenter(): TablePersonalCenterLivePresenter {
        return TablePersonalCenterLivePresenter()
    }

    /**
     * 初始化登录状态相关ui
     */
    private fun initLoginStateView() {
        // When logged in, the data panel is shown before any records arrive, and dataIsNull
        // corrects it once the request returns.
        val appLogin = isAppLogin()
        if (appLogin) {
            cltHaveData.visibility = View.VISIBLE
            cltNoData.visibility = View.GONE
            cltNoLogin.visibility = View.GONE
            liveNoData.visibility = View.GONE

            //开始直播列表数据请求
            refresh(true)
        } else {
            cltHaveData.visibility = View.GONE
            cltNoData.visibility = View.GONE
            cltNoLogin.visibility = View.VISIBLE
            liveNoData.visibility = View.VISIBLE
        }
    }

    /**
     * 刷新数据
     * @param isRefresh 是否刷新
     */
    fun refresh(isRefresh: Boolean, userName: String? = null) {
        // Only the first non-null name is kept, so a later userName argument can't replace a name
        // taken from the arguments or the login event. If none is known, no request is made.
        if (username == null) {
            username = userName
        }
        username?.let {
            // Passes a fixed 10, 0 and false along with the refresh flag and the name.
            mPresenter.liveList(isRefresh, it, 10, 0, false)
        }
    }

    override fun onClick(v: View?) {
        if (v == tvNoLoginBtn) {
            RouterUtils.skipToLoginWithBundle(null)
        } else if (v == tvNoDataBtn) {
            // The identity check runs again in permissionCheckSuccess before anything opens.
            if (GkLoginUtils.getIdentityState(true)) {
                // Type 1 is the only type that permissionCheckSuccess acts on.
                mPresenter.permissionCheck(1)
            }
        }
    }

    /**
     * Because the subscription is sticky, the last posted login event is delivered as soon as
     * onViewCreated registers. Another user's page keeps the name it was given.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(loginStateEvent: LoginStateEvent) {
        if (!isOther) {
            username = MmkvUtil.getString("gkfwtc", "user_user_name", "")
            initLoginStateView()
        }
    }

    override fun finishRefresh() {
        // Tells bus listeners that the presenter has finished refreshing.
        val rxEventEntity = RxEventEntity(2)
        RxBus.getDefault()?.post(rxEventEntity)

    }

    override fun getLiveListSuccess(
        data: PersonalCenterLiveListBean?, isRefresh: Boolean, justWatchedPosition: Int, isJustWatched: Boolean
    ) {
        // A null body or a null list leaves mList and the panels unchanged, and dataIsNull is not
        // called.
        data?.let {
            it.list?.let { list ->
                if (isRefresh) {
                    // A refresh replaces the list while a load-more appends to it: with 3 records
                    // held, 2 new ones give 2 after a refresh and 5 otherwise.
                    mList.clear()
                }
                mList.addAll(list)
                adapter.setList(mList)
                dataIsNull()
            }
        }
    }

    override fun permissionCheckSuccess(b: Boolean, type: Int) {
        if (GkLoginUtils.getIdentityState(true) && type == 1) {
            if (b) {
                val mBundle = Bundle()
                mBundle.putInt("live_set_source", 3)
                // The target screen is told the request came from source 3.
                SkipRouterUtil.skip("/live/set", mBundle)
            } else {
                MyToastUtil.show("您所在地区暂未开通内容发布功能")
            }
        }
    }

    private fun dataIsNull() {
        val size = mList.size
        // size > 0 的时候代表请求到了数据
        if (size > 0) {
            cltNoData.visibility = View.GONE
            liveNoData.visibility = View.GONE
            cltHaveData.visibility = View.VISIBLE
        } else {
            liveNoData.visibility = View.VISIBLE
            cltNoData.visibility = View.VISIBLE
            // Another user's page never offers the publish button. Only the user's own page with
            // personal live enabled gets the prompt and button.
            if (isOther) {
                tvNoDataDes.text = "暂无内容"
                tvNoDataBtn.visibility = View.GONE
            } else if (GkLoginUtils.getPersonalLiveOpenState()) {
                tvNoDataDes.text = "戳一下发布直播吧！"
                tvNoDataBtn.visibility = View.VISIBLE
            } else {
                tvNoDataDes.text = "暂无内容"
                tvNoDataBtn.visibility = View.GONE
            }
            cltHaveData.visibility = View.GONE
        }
        val bundle = Bundle()
        bundle.putInt("type", 1)
        bundle.putBoolean("isNotNull", mList.size > 0)
        // Reports type 1 and whether records exist, so listeners can react to this tab being
        // empty.
        val rxEventEntity = RxEventEntity(9, bundle)
        RxBus.getDefault()?.post(rxEventEntity)
    }

    /**
     * Loading is delayed until the tab is first seen, instead of running when the view is built.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        //初始化登录状态相关ui
        initLoginStateView()
    }

    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)
    }

    private fun registerRxBus() {
        disposable = RxBus.getDefault()?.toObservable(RxEventEntity::class.java)?.subscribe { rxEventEntity ->
            when (rxEventEntity.type) {
                // Any other event type is ignored. This refresh keeps the current name, because
                // the name is already set.
                16 -> refresh(true)
            }
        }
        RxSubscriptions.add(disposable)
    }

    override fun onDestroy() {
        super.onDestroy()
        MyEventUtils.unregister(this)
        RxSubscriptions.remove(disposable)
    }

    companion object {
        private const val IS_OTHER = "isOther"
        private const val USER_NAME = "username"
        /**
         * The name and the flag go into arguments so they survive recreation. A null b reads back
         * as false through Bundle.getBoolean.
         */
        fun newInstance(username: String? = null, b: Boolean? = false): TablePersonalCenterLiveFragment {
            val mTablePersonalCenterLiveFragment = TablePersonalCenterLiveFragment()
            mTablePersonalCenterLiveFragment.arguments = bundleOf(USER_NAME to username, IS_OTHER to b)
            return mTablePersonalCenterLiveFragment
        }
    }
}
