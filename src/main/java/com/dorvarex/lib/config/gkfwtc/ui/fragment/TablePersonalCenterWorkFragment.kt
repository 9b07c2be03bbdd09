/*
 * Shows one user's works in a two-column staggered grid and keeps that list in step with login
 * state and with events from other screens. Pages are requested from the presenter using the
 * username, the timestamp of the last loaded record and workType. Results come back through
 * getWorkListSuccess, which updates mList and the adapter; dataIsNull then switches the empty and
 * data panels. Likes, removals and reloads arrive over RxBus, and login changes arrive over
 * EventBus. onViewCreated registers both buses before the first load, and onDestroyView removes
 * both registrations.
 */
package com.dorvarex.lib.config.gkfwtc.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import cn.rongcloud.rce.kit.agk.util.RouterUtils
import cn.rongcloud.rce.kit.agk.util.skipToArticleDeatil
import com.dorvarex.lib.config.event.LoginStateEvent
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalCenterWorkListBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord
import com.dorvarex.lib.config.gkfwtc.mvp.contract.TablePersonalCenterWorkContract
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.TablePersonalCenterWorkPresenter
import com.dorvarex.lib.config.gkfwtc.ui.adapter.TablePersonalCenterWorkAdapter
import com.dorvarex.lib.config.gkfwtc.utils.ModuleSkipUtils
import com.dorvarex.lib.config.gkfwtc.utils.isAppLogin
import com.dorvarex.lib.config.gkfwtc.utils.skipToWorkCreate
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
import kotlinx.android.synthetic.main.gkfwtc_main_fragment_personal_center_work.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TablePersonalCenterWorkFragment :
    BaseFragment<TablePersonalCenterWorkContract.TablePersonalCenterWorkView, TablePersonalCenterWorkPresenter>(),
    TablePersonalCenterWorkContract.TablePersonalCenterWorkView, View.OnClickListener {
    /**
     * Read lazily from the arguments and false when absent. It is passed to the adapter and also
     * hides the publish button in the empty state.
     */
    private val isOther by lazy {
        arguments?.getBoolean(IS_OTHER, false) ?: false
    }
    /**
     * Kept so that onDestroyView can remove this exact subscription from RxSubscriptions.
     */
    private var disposable: Disposable? = null
    private var sglm: StaggeredGridLayoutManager? = null
    private val adapter by lazy {
        TablePersonalCenterWorkAdapter(isOther)
    }
    /**
     * Defaults to 1. It goes to the presenter and the detail screen, and the value 6 makes the
     * publish button show a dialog instead of querying the presenter.
     */
    private val workType by lazy {
        arguments?.getInt(WORK_TYPE, 1) ?: 1
    }
    private var username: String? = null
    /**
     * The fragment's own copy of the loaded records. Click, like and removal code uses its indices
     * as adapter positions, so every change is applied to both this list and the adapter.
     */
    private var mList = ArrayList<PersonalFxDataRecord>()
    override fun getContentLayoutId(): Int {
        return R.layout.gkfwtc_main_fragment_personal_center_work
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MyEventUtils.register(this)
        registerRxBus()
        // Read after the bus registration; refresh returns early while this is still null.
        username = arguments?.getString(USER_NAME)
        initLoginStateView()
    }

    override fun initView(rootView: View?) {

        /**
         * 没有登录
         */
        tvNoLoginBtn.setOnClickListener(this)

        /**
         * 没有作品
         */
        tvNoDataBtn.setOnClickListener(this)

        /**
         * 作品列表
         */

        sglm = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // Gap handling is off here, so the scroll listener below reassigns spans whenever the
        // scroll state changes.
        sglm?.let {
            it.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            rlvWork.layoutManager = it
        }
        rlvWork.adapter = adapter
        adapter.addChildClickViewIds(R.id.workItemView, R.id.tvLike, R.id.img)
        adapter.setOnItemChildClickListener { _, view, i ->
            if (mList[i].shareUrl == null) {
                when (view.id) {
                    R.id.workItemView -> {
                        goWorkDetail(mList[i])
                    }
                    R.id.tvLike -> {
                        // An isLike of "0" sends an add-like request and any other value sends a
                        // cancel. The position is passed along with the content id and file type.
                        if (mList[i].isLike == "0") {
                            mPresenter.addWorksLike(mList[i].contentId, i, mList[i].fileType)
                        } else {
                            mPresenter.cancelWorksLike(mList[i].contentId, i, mList[i].fileType)
                        }
                    }
                    R.id.img -> {
                        goWorkDetail(mList[i])
                    }
                }
            } else {
                val bundle = Bundle()
                bundle.putString("web_url",mList[i].shareUrl)
                // The title is passed as a string resource id, not as text.
                bundle.putInt("web_title",R.string.gkfwtc_service_ad_title)
                SkipRouterUtil.skipGreen("/mine/web/main", bundle)
            }
        }
        rlvWork.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                sglm?.invalidateSpanAssignments()
            }
        })
    }

    override fun createPresenter(): TablePersonalCenterWorkPresenter {
        return TablePersonalCenterWorkPresenter()
    }

    companion object {
        private const val USER_NAME = "username"
        private const val IS_OTHER = "isOther"
        private const val WORK_TYPE = "workType"

        /**
         * Null arguments are stored as null and fall back to the lazy defaults: false for isOther
         * and 1 for the work type.
         */
        fun newInstance(username: String? = null, isOther: Boolean? = false, type: Int? = 1): TablePersonalCenterWorkFragment {
            val fragment = TablePersonalCenterWorkFragment()
            val bundle = bundleOf(USER_NAME to username, IS_OTHER to isOther, WORK_TYPE to type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun getBundleExtras(extras: Bundle?) {

    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    private fun initLoginStateView() {
        // When logged in, the data panel is shown and the first page is requested. Otherwise the
        // login prompt and the no-data view are shown and nothing is loaded.
        val isLogin = isAppLogin()
        if (isLogin) {
            cltHaveData.visibility = View.VISIBLE
            cltNoData.visibility = View.GONE
            cltNoLogin.visibility = View.GONE
            workNoData.visibility = View.GONE
            refresh(true)
        } else {
            cltHaveData.visibility = View.GONE
            cltNoData.visibility = View.GONE
            cltNoLogin.visibility = View.VISIBLE
            workNoData.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            /**
             * 登录并注册
             */
            tvNoLoginBtn -> {
                RouterUtils.skipToLoginWithBundle(null)
            }
            /**
             * 发布作品
             */
            tvNoDataBtn -> {
                if (workType == 6) {
                    showNewSingleCancelMessageDialog("暂不支持手机端发布文章，如需发布文章，请复制此地址使用电脑端浏览器下载示例云平台，登录账户发布文章。\nhttps://downloads.example/h5/#/download", "复制地址", "取消")
                    {
                        SystemUtils.copyToClipboard(requireActivity(), "https://downloads.example/h5/#/download")
                        MyToastUtil.show("复制成功")
                    }
                } else {
                    // Any work type other than 6 asks the presenter for the user status with type
                    // 0. The result comes back in permissionCheckSuccess.
                    mPresenter.queryUserStatus(0)
                }
            }
        }
    }

    /**
     * The userName parameter fills the field only when it is still null, and with no username no
     * request is made.
     */
    fun refresh(isRefresh: Boolean, userName: String? = null) {
        if (this.username == null) {
            this.username = userName
        }
        val uName = this.username ?: return
        var timestamp: Long = System.currentTimeMillis()
        if (!isRefresh) {
            // Loading more uses the last record's timestamp as the cursor, and a refresh uses the
            // current time. For example, if the last item's timestamp is T, the next page is
            // requested with T.
            if (mList.size > 0) timestamp = mList[mList.size - 1].timestamp!!
        }
        mPresenter?.queryWorksPageByType(isRefresh, uName, timestamp, workType)
    }

    override fun getListSuccess(data: PersonalCenterWorkListBean, isRefresh: Boolean, justWatchedPosition: Int, isJustWatched: Boolean) {
        dataIsNull()
    }

    /**
     * A refresh replaces the list and any other page is appended. The whole accumulated list is
     * then handed to the adapter.
     */
    override fun getWorkListSuccess(list: ArrayList<PersonalFxDataRecord>, isRefresh: Boolean) {
        if(isRefresh){
            mList.clear()
        }
        mList.addAll(list)
        adapter.setList(mList)
        dataIsNull()
    }

    /**
     * Switches between the empty and data panels. It then posts a type 9 event whose bundle
     * carries type 0 and whether the list has items, so subscribers can react to emptiness.
     */
    private fun dataIsNull() {
        if (mList.size > 0) {
            cltNoData.visibility = View.GONE
            workNoData.visibility = View.GONE
            cltHaveData.visibility = View.VISIBLE
        } else {
            workNoData.visibility = View.VISIBLE
            cltNoData.visibility = View.VISIBLE
            if (isOther) {
                tvNoDataDes.text = "暂无内容"
                tvNoDataBtn.visibility = View.GONE
            }
            cltHaveData.visibility = View.GONE
        }
        val bundle = Bundle()
        bundle.putInt("type", 0)
        bundle.putBoolean("isNotNull", mList.size > 0)
        RxBus.getDefault()?.post(RxEventEntity(9, bundle))
    }

    /**
     * Broadcasts a type 7 event with the work id and a 1 or 0 like flag. This fragment's own
     * subscriber also receives it and updates the item through refreshData.
     */
    override fun addWorksLikeSuccess(isLike: Boolean, wordId: String?) {
        val bundle = Bundle()
        bundle.putString("workId",wordId)
        bundle.putInt("likeFlag",if (isLike) 1 else 0)
        RxBus.getDefault()?.post(RxEventEntity(7, bundle))
    }

    override fun permissionCheckSuccess(success: Boolean, type: Int) {
        // Acts only for type 0, the request made by the publish button, and only when the identity
        // state check passes.
        if (GkLoginUtils.getIdentityState(true) && type == 0) {
            if (success) {
                activity.skipToWorkCreate()
            } else {
                MyToastUtil.show("您所在地区暂未开通内容发布功能")
            }
        }
    }

    /**
     * Records with fileType 6 open the article detail. For any other record, a list is built
     * without shareUrl records and without fileType 6 records, and the clicked record's index in
     * that filtered list is sent as position. For example, if mList is [A(shareUrl), B, C(type 6),
     * D] and D is clicked, the list sent is [B, D] with position 1.
     */
    private fun goWorkDetail(it:PersonalFxDataRecord){
        if (it.fileType == null || it.fileType != 6){
            val bundle = Bundle()
            val list:ArrayList<PersonalFxDataRecord> = ArrayList()
            for (entity in mList){
                if (entity.shareUrl == null){
                    if (entity.fileType == null || entity.fileType != 6){
                        list.add(entity)
                    }
                }
            }
            if (list.size > 0) {
                for (i in list.indices) {
                    if (list[i].contentId == it.contentId) {
                        bundle.putInt("position", i)
                    }
                }
            }
            bundle.putSerializable("list", list)
            bundle.putString("username", this.username)
            bundle.putInt("workType",workType)
            ModuleSkipUtils.handleNeedLoginSkip(requireContext(), "/gkfwtc/main/rce", "/gkfwtc/work_deatil_list", bundle)
        }else{
           skipToArticleDeatil(it.contentId)
        }
    }

    /**
     * The subscription is sticky, so a login event posted before registration is still delivered.
     * Only a non-isOther fragment reloads the username, reading one of two stored keys depending
     * on getCheckPersonUser, and then rebuilds the login view.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginStateEvent) {
        if (!isOther) {
            username = if (GkLoginUtils.getCheckPersonUser()!!) {
                MmkvUtil.getString("gkfwtc", "user_user_name", "")
            } else {
                MmkvUtil.getString("gkfwtc", "user_ins_user_name", "")
            }
            initLoginStateView()
        }
    }

    private fun registerRxBus(){
        disposable = RxBus.getDefault()?.toObservable(RxEventEntity::class.java)?.subscribe {
            // Type 20 reloads from the start. Type 7 updates one item's like state by workId, or
            // reloads when no bundle is attached. Type 6 removes the matching work from mList and
            // the adapter together and then re-evaluates the empty state.
            when(it.type){
                20 -> {
                    refresh(true)
                }
                7 -> {
                    val bundle = it.`object` as Bundle?
                    if (bundle != null){
                        val workId = bundle.getString("workId")
                        val position = getCurrentPosition(workId!!)
                        if (position != -1){
                            refreshData(bundle.getInt("likeFlag", 0).toString(), position)
                        }
                    }else{
                        refresh(true)
                    }
                }
                6 -> {
                    val workId = it.`object` as String
                    val position = getCurrentPosition(workId)
                    if (position != -1){
                        mList.removeAt(position)
                        adapter.removeAt(position)
                        dataIsNull()
                    }
                }
            }
        }
        RxSubscriptions.add(disposable)
    }

    /**
     * A linear search by contentId that returns the first match, or -1 when no record matches.
     */
    private fun getCurrentPosition(workId: String): Int {
        mList.forEachIndexed { index, entity ->
            if (entity.contentId == workId) {
                return index
            }
        }
        return -1
    }

    /**
     * Sets isLike and moves likeNum by one, with the count clamped at 0 when unliking. For
     * example, 1 becomes 0, and 0 also stays 0 because the computed -1 is clamped. A null likeNum
     * is left unchanged. The whole grid is then redrawn and a type 3 event is posted.
     */
    fun refreshData(likeFlag: String, position: Int) {
        if (mList.size > position) {
            val item = mList[position]
            item.isLike = likeFlag
            if (likeFlag == "0") {
                if (item.likeNum != null) {
                    val i = item.likeNum!! - 1
                    item.likeNum = if (i <= 0) 0 else i
                }
            } else {
                if (item.likeNum != null) {
                    item.likeNum = item.likeNum!! + 1
                }
            }
        }
        adapter.notifyDataSetChanged()
        RxBus.getDefault()?.post(RxEventEntity(3))
    }

    override fun finishRefresh() {
        // The presenter calls this when a load finishes, and it forwards that as a type 2 bus
        // event.
        RxBus.getDefault()?.post(RxEventEntity(2))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both registrations made in onViewCreated are removed here, so no events reach this
        // fragment after its view is gone.
        MyEventUtils.unregister(this)
        RxSubscriptions.remove(disposable)
    }


}
