/*
 * Shows a user's mall shop inside a personal-center page, either for the signed-in user or for
 * another user named in the arguments. Once the view exists, the fragment decides between a login
 * prompt and a data request. For the own shop it sends stored profile values to the presenter, and
 * the state it gets back picks the settle-in pane or a shop list. For another user it asks for
 * that user's merchant record, and an id picks the shop list or a not-opened notice. Results come
 * back through the contract's view methods, which toggle one shared set of panes, so the last call
 * decides what shows.
 */
package com.dorvarex.lib.config.gkfwtc.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.rongcloud.rce.kit.agk.util.RouterUtils
import cn.rongcloud.rce.lib.CacheTask
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.dorvarex.lib.config.event.LoginStateEvent
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcLoginMallData
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcMerchantData
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcSelfstoreResult
import com.dorvarex.lib.config.gkfwtc.mvp.contract.TablePersonalCenterMallContract
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.TablePersonalCenterMallPresenter
import com.dorvarex.lib.config.gkfwtc.ui.activity.TablePersonalCenterMallShippingActivity
import com.dorvarex.lib.config.gkfwtc.ui.adapter.TableMallMyShopAdapter
import com.dorvarex.lib.config.gkfwtc.utils.isAppLogin
import com.dorvarex.lib.config.platform.base.BaseLazyMvpFragment
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.dorvarex.lib.sdk.bus.RxSubscriptions
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.GkUtils
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TablePersonalCenterMallCommerceFragment :
    BaseLazyMvpFragment<TablePersonalCenterMallContract.TablePersonalCenterMallView, TablePersonalCenterMallPresenter>() ,
    TablePersonalCenterMallContract.TablePersonalCenterMallView {
    /**
     * Starts from the argument, then gets replaced by the stored login name whenever a
     * LoginStateEvent arrives for the own shop, or by the id passed to refresh for another user.
     */
    private var username : String? = null
    /**
     * True when the page shows someone else's shop; missing arguments fall back to the own shop.
     */
    private val isOther: Boolean by lazy {
        arguments?.getBoolean(IS_OTHER, false) ?: false
    }

    /**
     * Read from the arguments with 0 as the fallback when no value was passed.
     */
    private val select: Int by lazy {
        arguments?.getInt(SELECT, 0) ?: 0
    }

    companion object {
        private const val ISMAIN = "isMain"
        private const val IS_OTHER = "isOther"
        private const val SELECT = "select"
        private const val USER_NAME = "username"

        /**
         * Each parameter goes into the arguments bundle under its key, null values included; the
         * getters above and onViewCreated read them back with their own fallbacks.
         */
        fun newInstance(username: String? = null,isOther : Boolean? = false,isMain : Boolean? = true,select : Int? = 0): TablePersonalCenterMallCommerceFragment {

            return TablePersonalCenterMallCommerceFragment().apply {

                arguments = bundleOf(USER_NAME to username,IS_OTHER to isOther,ISMAIN to isMain,SELECT to select)
            }
        }
    }

    /**
     * Shop items shown so far. A refreshing load clears it and a paging load appends to it, so the
     * adapter always gets this same list instance.
     */
    private var mList = ArrayList<GkfwtcSelfstoreResult>()
    /**
     * Built only when the fragment has an activity; while this is null, list updates and the item
     * listener are skipped.
     */
    private val myShopAdapter: TableMallMyShopAdapter? by lazy { activity?.let { TableMallMyShopAdapter(it)} }

    /**
     * The RxBus subscription, kept so onDestroy can hand it back to RxSubscriptions.
     */
    private var disposable: Disposable? = null

    /**
     * Set by refresh and read later in setType case 2, so the shop-list request knows whether to
     * replace or append.
     */
    private var isRefresh: Boolean = true

    private var userState = "-1" //商城用户状态，-1 表示尚未获取

    /**
     * Registration happens here and cleanup happens in onDestroy, so both buses can call into a
     * fragment whose view is being rebuilt.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The argument is read before registering, so a sticky login event delivered on register
        // can still replace it with the stored login name of the own shop.
        username = arguments?.getString(USER_NAME,"")
        registerRxBus()
        MyEventUtils.register(this)

        initLoginStateView()
    }

    override fun getContentLayoutId(): Int = R.layout.gkfwtc_main_fragment_personal_center_mall

    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    fun onEventMainThread(event: LoginStateEvent) {
        if(!isOther){
            username = MmkvUtil.getString("gkfwtc","user_user_name","")
            initLoginStateView()
        }
    }


    /**
     * Hides every pane except the login prompt or the title bar. A logged-in user then gets a
     * fresh load, and the panes stay hidden until a result arrives.
     */
    private fun initLoginStateView() {
        val isLogin = isAppLogin()
        if (isLogin) {
            requireView().findViewById<ConstraintLayout>(R.id.cltNoLogin).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.title_rl).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.recyclerview).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.settle_in_rl).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.cltNoData).visibility = View.GONE

            // Always a refreshing load, so any earlier list is dropped once the new result comes
            // in.
            refresh(true,username,isOther)
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.cltNoLogin).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.title_rl).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.recyclerview).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.settle_in_rl).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.cltNoData).visibility = View.GONE
        }
    }

    /**
     * Wires the buttons and the list. requireView() throws if the view is not created yet, so this
     * must run after the content view exists.
     */
    override fun initView(rootView: View) {
        // Opens the settle-in web page with the stored phone number appended as a query value; an
        // empty string is sent when none is stored.
        requireView().findViewById<View>(R.id.settle_in_tv).click {
            val bundle = Bundle()
            bundle.putString(
                "web_url",
                "https://mall-app.example/#/pages/users/settled/index?phone=${MmkvUtil.getString("gkfwtc","user_phone_number","")}"
            )
            SkipRouterUtil.skipGreen("/mine/web/main", bundle)
        }

        requireView().findViewById<View>(R.id.tvNoLoginBtn).click {
            RouterUtils.skipToLoginWithBundle(null)
        }
        // Example: userState "0" or "2" shows the toast. "1", "3" or the initial "-1" opens the
        // shipping screen with false as its flag.
        requireView().findViewById<View>(R.id.goodsWithGoodsTv).click {
            if (userState == "2" || userState == "0") {
                ToastUtils.showShort("发布个人作品可以挂商品了，快去赚取佣金吧")
            } else {
                activity?.let { it1 -> TablePersonalCenterMallShippingActivity.launch(it1,username,false) }
            }

        }
        // Same rule as the button above, but the shipping screen gets true as its flag. This
        // button is shown only on another user's page.
        requireView().findViewById<View>(R.id.othergoodsWithGoodsTv).click {
            if (userState == "2" || userState == "0") {
                ToastUtils.showShort("发布个人作品可以挂商品了，快去赚取佣金吧")
            } else {
                activity?.let { it1 -> TablePersonalCenterMallShippingActivity.launch(it1,username,true) }
            }
        }
        // The presenter's answer arrives in goMyData, which opens the store management page.
        requireView().findViewById<View>(R.id.my_view_data).click {
            mPresenter.getMyData()
        }
        // Sets the same action on the same view again; the later listener is the one kept.
        requireView().findViewById<View>(R.id.tvNoLoginBtn).click {
            RouterUtils.skipToLoginWithBundle(null)
        }

        setAdapter()

    }



    /**
     * Item clicks ask the presenter for an H5 token first; the goods page opens only in
     * h5GetTokenSuccess.
     */
    private fun setAdapter() {
        requireView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager =
            LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = myShopAdapter
        myShopAdapter?.setmListener(object :
            TableMallMyShopAdapter.OnItemClickListener {
            override fun onClickListener(convertView: View, bean: GkfwtcSelfstoreResult) {
                mPresenter.getH5Token(bean)
            }
        })
    }

    /**
     * 用本地保存的用户信息请求商城状态
     */
    fun getStatus() {
        val params = HashMap<String, String>()
        val avaterUrl = MmkvUtil.getString("gkfwtc","user_avatar","")
        val url = GkUtils.getAvater(avaterUrl)
        params["avatar"] = url
        val gkId = MmkvUtil.getString("gkfwtc","user_user_name","")
        params["gkId"] = gkId
        val gkh =
            MmkvUtil.getString("gkfwtc","user_gkh_number","")
        params["gkh"] = gkh
        val nickname = MmkvUtil.getString("gkfwtc","user_nick_name","")
        params["nickname"] = nickname
        val phone =
            MmkvUtil.getString("gkfwtc","user_phone_number","")
        params["phone"] = phone
        val rceUid = CacheTask.getInstance().userId
        params["rceUid"] = rceUid
        mPresenter.getLoginMall(params)
    }

    /**
     * Sets the buttons first, then the panes. Type 0 or 1 shows the settle-in pane, 2 loads the
     * shop list, and 3 shows the not-opened notice. Any other value changes only the buttons.
     */
    fun setType(type: Int, isOther: Boolean?) {
        setViewTitleColor(type, isOther)
        when (type) {
            0 -> {
                //申请入驻
                requireView().findViewById<RelativeLayout>(R.id.settle_in_rl).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.recyclerview).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.cltNoLogin).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.cltNoData).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.title_rl).setBackgroundResource(R.drawable.gkfwtc_mall_title_bg)
            }
            1 -> {
                //审核中入驻
                requireView().findViewById<RelativeLayout>(R.id.settle_in_rl).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.recyclerview).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.cltNoLogin).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.cltNoData).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.title_rl).setBackgroundResource(R.drawable.gkfwtc_mall_title_bg)
            }
            2 -> {
                //已入驻
                LogUtils.v("2已入驻====" + isRefresh)
                // Leaves the list panes as they are; getMyShopList or noDataList shows the list or
                // the empty pane once the presenter answers.
                setData(isRefresh,username)
                requireView().findViewById<RelativeLayout>(R.id.title_rl).setBackgroundColor(
                    Color.parseColor("#ffffffff"))
            }
            3 -> {

                //未入驻 展示
                requireView().findViewById<RecyclerView>(R.id.recyclerview).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.settle_in_rl).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.cltNoLogin).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.cltNoData).visibility = View.VISIBLE
                requireView().findViewById<AppCompatImageView>(R.id.imgNoData).setBackgroundResource(R.drawable.gkfwtc_no_settle_in)
                requireView().findViewById<AppCompatTextView>(R.id.tvNoDataDes).text = "Ta还没有开通店铺"
                requireView().findViewById<RelativeLayout>(R.id.title_rl).setBackgroundColor(
                    Color.parseColor("#ffffffff"))
            }
        }
    }



    /**
     * isOtherD false is what getMerchant passes for another user's shop, and true is what
     * getLoginMall passes for the own shop; null takes the own-shop branch. Because it runs after
     * refresh, it can hide my_view_data again even though refresh showed it.
     */
    private fun setViewTitleColor(type: Int, isOtherD: Boolean?) {
        // On another user's page only the other-goods button is shown, whatever the type.
        if (isOtherD == false) {
            requireView().findViewById<RelativeLayout>(R.id.title_rl).visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.my_view_data).visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.goodsWithGoodsTv).visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.othergoodsWithGoodsTv).visibility = View.VISIBLE
        } else {
            // Example: own state 1 gives the goods button the ghjl background and hides
            // my_view_data. State 2 or an unlisted type shows my_view_data with the dhsp
            // background.
            when (type) {
                0 -> {
                    //申请入驻
                    requireView().findViewById<AppCompatTextView>(R.id.goodsWithGoodsTv).visibility = View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(R.id.goodsWithGoodsTv)
                        .setBackgroundResource(R.drawable.gkfwtc_mall_dhsp_bt)
                    requireView().findViewById<AppCompatTextView>(R.id.my_view_data).visibility = View.GONE

                    requireView().findViewById<RelativeLayout>(R.id.title_rl).visibility = View.VISIBLE
                }
                1 -> {
                    //审核中入驻
                    requireView().findViewById<AppCompatTextView>(R.id.goodsWithGoodsTv).visibility = View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(R.id.goodsWithGoodsTv)
                        .setBackgroundResource(R.drawable.gkfwtc_mall_ghjl_bt)
                    requireView().findViewById<AppCompatTextView>(R.id.my_view_data).visibility = View.GONE

                    requireView().findViewById<RelativeLayout>(R.id.title_rl).visibility = View.VISIBLE
                }
                2 -> {
                    //已入驻
                    requireView().findViewById<AppCompatTextView>(R.id.my_view_data).visibility = View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(R.id.goodsWithGoodsTv).visibility = View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(R.id.goodsWithGoodsTv)
                        .setBackgroundResource(R.drawable.gkfwtc_mall_dhsp_bt)

                    requireView().findViewById<RelativeLayout>(R.id.title_rl).visibility = View.VISIBLE
                }
                else -> {
                    //其他状态
                    requireView().findViewById<AppCompatTextView>(R.id.goodsWithGoodsTv).visibility = View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(R.id.goodsWithGoodsTv)
                        .setBackgroundResource(R.drawable.gkfwtc_mall_dhsp_bt)
                    requireView().findViewById<AppCompatTextView>(R.id.my_view_data).visibility = View.VISIBLE

                    requireView().findViewById<RelativeLayout>(R.id.title_rl).visibility = View.VISIBLE
                }
            }
            requireView().findViewById<AppCompatTextView>(R.id.othergoodsWithGoodsTv).visibility = View.GONE
        }

    }

    /**
     * RXBus刷新
     */
    private fun registerRxBus() { //RxBus接收更新
        // getDefault() may be null, and then disposable stays null.
        disposable = RxBus.getDefault()?.toObservable(RxEventEntity::class.java)
            ?.subscribe(Consumer<RxEventEntity> { event ->
                when (event.type) {
                    36 -> {
                        if (!isOther && isAppLogin()) {
                            getStatus()
                        }
                    }
                    else -> {
                    }
                }
            })
        RxSubscriptions.add(disposable)
    }

    /**
     * Skips the request if the presenter, the flag or the name is null; the panes then stay as the
     * last call left them.
     */
    private fun setData(isRefresh: Boolean?, username : String? = "") {
        if (mPresenter != null && isRefresh != null && username != null) {
            mPresenter.getMyShopList(isRefresh,username)
        }
    }

    override fun createPresenter(): TablePersonalCenterMallPresenter {

        return TablePersonalCenterMallPresenter()
    }

    /**
     * Example: a refreshing load of 10 items leaves 10, and a following paging load of 5 makes 15.
     * The pane toggle runs before the adapter gets the list.
     */
    override fun getMyShopList(list: List<GkfwtcSelfstoreResult>, isRefresh: Boolean) {
        if (isRefresh) {
            mList.clear()
        }
        mList.addAll(list)
        dataIsNull()
        myShopAdapter?.setList(mList)
    }

    override fun getBringList(list: List<GkfwtcSelfstoreResult>, isRefresh: Boolean) {

    }

    /**
     * Shows the list when there is at least one item; an empty list shows the no-content pane with
     * the generic image and text.
     */
    private fun dataIsNull(){
        val size = mList.size
        if (size > 0){
            //有数据时,影藏所有异常提示
            requireView().findViewById<RecyclerView>(R.id.recyclerview).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.settle_in_rl).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.cltNoLogin).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.cltNoData).visibility = View.GONE

        }else{
            requireView().findViewById<RecyclerView>(R.id.recyclerview).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.settle_in_rl).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.cltNoLogin).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.cltNoData).visibility = View.VISIBLE
            requireView().findViewById<AppCompatImageView>(R.id.imgNoData).setBackgroundResource(R.drawable.gkfwtc_personal_work_no_data)
            requireView().findViewById<AppCompatTextView>(R.id.tvNoDataDes).text = "暂无内容"

        }
    }



    /**
     * For another user, the id passed in replaces username. An empty id sends no request, so the
     * panes stay as initLoginStateView left them. For the own shop the mall state is requested
     * only while logged in.
     */
    fun refresh(isRefresh: Boolean, usernameId: String? = null, isOtherD: Boolean? = false) {
        this.isRefresh = isRefresh
        if(isOtherD == true){
            username = usernameId
            if(!TextUtils.isEmpty(usernameId)){
                mPresenter.getMerchant(username!!)
            }

            // The store data entry is never offered on another user's page.
            requireView().findViewById<AppCompatTextView>(R.id.my_view_data).visibility = View.GONE
        }else{


            if (isAppLogin()) {
                getStatus()
            }
            requireView().findViewById<AppCompatTextView>(R.id.my_view_data).visibility = View.VISIBLE
        }

    }

    /**
     * A null result, or a state outside 0 to 3, leaves both userState and the panes unchanged.
     * userState keeps the raw value for the goods-button check.
     */
    override fun getLoginMall(data: GkfwtcLoginMallData?) {
        if (data != null) {
            when (data.userState) {
                0 -> {
                    userState = "0"
                    setType(0,true)
                }
                1 -> {
                    userState = "1"
                    setType(1,true)
                }
                2 -> {
                    userState = "2"
                    setType(2,true)
                }
                3 -> {
                    userState = "3"
                    // State 3 is stored as "3" but rendered with the layout for type 2, so it also
                    // loads the shop list.
                    setType(2,true)

                }
            }
        }
    }

    /**
     * An absent record and a null or empty id both count as no shop; any id loads the shop list
     * for the visited username.
     */
    override fun getMerchant(data: GkfwtcMerchantData?) {
        data?.let {

            if(data.id==null || data.id!!.isEmpty()){
                setType(3,false)

            }else{
                setType(2,false)
            }
        }?:let {
            setType(3,false)
        }

    }

    /**
     * Same pane state as an empty list in dataIsNull, but mList and the adapter are left as they
     * were.
     */
    override fun noDataList() {
        requireView().findViewById<RecyclerView>(R.id.recyclerview).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.settle_in_rl).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.cltNoLogin).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.cltNoData).visibility = View.VISIBLE
        requireView().findViewById<AppCompatImageView>(R.id.imgNoData).setBackgroundResource(R.drawable.gkfwtc_personal_work_no_data)
        requireView().findViewById<AppCompatTextView>(R.id.tvNoDataDes).text = "暂无内容"

    }

    override fun finishRefresh() {
        // Posts event type 2 on RxBus; this fragment's own subscriber ignores that type.
        RxBus.getDefault()?.post(RxEventEntity(2))

    }

    override fun h5GetTokenSuccess(bean: GkfwtcSelfstoreResult) {
        val bundle = Bundle()
        // The item's id and merId go into the goods-details query, with fixed source and
        // price-type values.
        bundle.putString("web_url", "https://mall-app.example/#/pages/goods/goods_details/index?id=${bean.id}&bringUid=${bean.merId}&source=2&priceType=0")
        SkipRouterUtil.skipGreen("/mine/web/main", bundle)
    }

    override fun goMyData() {
        val bundle = Bundle()
        bundle.putString("web_url","https://mall-app.example/#/pages/store_management/index")
        SkipRouterUtil.skipGreen("/mine/web/main", bundle)
    }

    /**
     * Undoes both registrations from onViewCreated, so neither bus delivers to this fragment after
     * it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        MyEventUtils.unregister(this)
        RxSubscriptions.remove(disposable)
    }

}
