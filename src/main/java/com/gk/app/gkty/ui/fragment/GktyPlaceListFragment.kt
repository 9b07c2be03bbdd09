/*
 * Shows a project's commodities grouped by category: a left column of categories drives a right
 * column of commodities, and an edit mode lets the user select commodities to take off shelf, pin
 * one to the top, or open a web page to add more. UI events call presenter methods such as
 * getTabList, getMallList, offSale and goTop, and the presenter answers through the view callbacks
 * (leftTitle, placeSuccess, offSale, goTop and others), which refill the adapters. Click handlers
 * and callbacks share categoryId, selectSize, mode and allList, and categoryId must be set before
 * getMallList so each load targets the chosen category. Whenever the fragment becomes visible,
 * refreshData reloads the categories, and when any exist the first one's commodities are loaded.
 * Products sent over RxBus are added through addMallList.
 */
package com.gk.app.gkty.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyCategoryResult
import com.gk.app.gkty.bean.GktyCommodityData
import com.gk.app.gkty.contans.GktyConstants
import com.dorvarex.lib.config.platform.base.BaseLazyMvpFragment
import com.gk.app.gkty.mvp.contract.GktyPlaceContract
import com.gk.app.gkty.mvp.presenter.GktyPlacePresenter
import com.gk.app.gkty.ui.activity.GktyOperationAreaActivity
import com.gk.app.gkty.ui.adapter.GktyCommodityAdapter
import com.gk.app.gkty.ui.adapter.GktyPlaceAdapter
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.config.platform.utils.showNewSingleCancelMessageDialog
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.dorvarex.lib.sdk.bus.RxSubscriptions
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.mall.MallBean
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.reactivex.disposables.Disposable

class GktyPlaceListFragment : BaseLazyMvpFragment<GktyPlaceContract.GktyPlaceView, GktyPlacePresenter>(), GktyPlaceContract.GktyPlaceView {


    /**
     * Subscription made in registerRxBus, kept so onDestroy can remove it from RxSubscriptions.
     */
    private var disposable: Disposable? = null

    /**
     * Set from outside through setIsManager; refreshData uses it to show or hide the management
     * toggle, and setMode passes it to the host activity's visibilityAdd.
     */
    private var isManager = false

    private var mAdapter: GktyPlaceAdapter? = null

    /**
     * Items in this adapter's data carry the select flag that the selection count, select-all, pin
     * and off-shelf handlers all read.
     */
    var mallAdapter: GktyCommodityAdapter? = null

    /**
     * Scroll distance in pixels past which the back-to-top button appears; initView sets it to
     * twice the screen height, e.g. 3840 on a 1920-pixel-tall screen.
     */
    var screenHeight  =  0

    /**
     * Running sum of vertical scroll deltas on the commodity list, reset to 0 by the back-to-top
     * button and whenever the fragment becomes visible.
     */
    var totalDy = 0

    /**
     * Count of commodities marked selected, shown in the off-shelf button label; it is kept in
     * step by hand in selectClick, select-all, tab switches and offSale.
     */
    private var selectSize = 0

    /**
     * Holds every loaded page of commodities; placeSuccess clears it on a refresh and appends
     * otherwise, then hands the whole list to mallAdapter.
     */
    private val allList = ArrayList<GktyCommodityData>()

    //模式 ( 1 列表选项模式、2 编辑模式 )
    private var mode = 1

    /**
     * Id of the highlighted category as a string; every getMallList call passes it.
     */
    private var categoryId = ""


    /**
     *  获取布局文件
     */
    override fun getContentLayoutId(): Int {

        return R.layout.gkty_fragment_place
    }

    override fun createPresenter(): GktyPlacePresenter {
        return GktyPlacePresenter()
    }

    companion object {

        const val PROJECT_UID: String = "projectUid"
        const val USER_TYPE: String = "userType"

        /**
         * Packs the project id under PROJECT_UID and the project type under
         * GktyConstants.PARAM_NAME_PROTYPE; initView gives these arguments to the presenter's
         * handleBundleExtras before anything is loaded.
         */
        fun newInstance(projectId: String, projectType: Int): GktyPlaceListFragment {
            val fragment = GktyPlaceListFragment()
            val bundle: Bundle = bundleOf(
                    PROJECT_UID to projectId,
                    GktyConstants.PARAM_NAME_PROTYPE to projectType
            )

            fragment.arguments = bundle
            return fragment
        }

    }

    /**
     *  初始化View
     */
    override fun initView(rootView: View) {
        // Runs first so the presenter has the arguments before any request reads projectUid or
        // projectType.
        arguments?.let { mPresenter.handleBundleExtras(it) }

        registerRxBus()
        // Refresh and load-more start disabled (refreshData disables load-more again); if
        // load-more is enabled, the listener asks for the next page with isRefresh false for the
        // current category.
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_rf).setEnableAutoLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_rf).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_rf).setEnableRefresh(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_rf).setOnLoadMoreListener {
            mPresenter.getMallList(false, mPresenter.projectUid, categoryId)
        }

        requireView().findViewById<RecyclerView>(R.id.left_tile_recyclerView).layoutManager = LinearLayoutManager(activity)
        mAdapter = GktyPlaceAdapter()
        mAdapter?.setOnItemClickListener(object : GktyPlaceAdapter.GktyPlaceClickListener {
            // Clearing every isSelect and then setting it on items whose id matches leaves only
            // the tapped category highlighted; the count resets because the commodity list is
            // about to be replaced by a fresh load.
            override fun tabClick(bean: GktyCategoryResult) {
                mAdapter?.data?.forEach {
                    it.isSelect = false
                }
                mAdapter?.data?.forEach {
                    if (it.id == bean.id) {
                        it.isSelect = true
                    }
                }
                mAdapter?.notifyDataSetChanged()
                categoryId = bean.id.toString()
                selectSize = 0
                requireView().findViewById<AppCompatTextView>(R.id.off_shelf).text = "下架(" + selectSize + ")"
                mPresenter.getMallList(true,mPresenter.projectUid,categoryId)
            }
        })
        requireView().findViewById<RecyclerView>(R.id.left_tile_recyclerView).adapter = mAdapter


        requireView().findViewById<RecyclerView>(R.id.place_recyclerView).layoutManager = LinearLayoutManager(activity)
        mallAdapter = GktyCommodityAdapter()
        mallAdapter?.setOnItemClickListener(object : GktyCommodityAdapter.GktyCommodityClickListener {
            // Opens the goods details web page through the router, with the commodity id, its
            // merId, the project type as source and a fixed priceType of 0 as query parameters.
            override fun itemClick(bean: GktyCommodityData) {

                    val  cardId = "?id="+bean.id + "&bringUid=" + bean.merId +
                            "&source=" +  mPresenter.projectType+"&priceType=0"
                    val bundle = Bundle()
                    bundle.putString("web_url", "https://gksc-app.example/#/pages/goods/goods_details/index" + cardId)
                    SkipRouterUtil.skipGreen("/mine/web/main", bundle)

            }

            // Flips the item's select flag and moves selectSize by one in the same direction, e.g.
            // selecting two items and then deselecting one leaves the label at 1.
            override fun selectClick(bean: GktyCommodityData) {
              if(bean.select){
                   bean.select = false
                  selectSize -= 1
              }else{
                  bean.select = true
                  selectSize += 1
              }

                requireView().findViewById<AppCompatTextView>(R.id.off_shelf).text = "下架(" + selectSize + ")"

                mallAdapter?.notifyDataSetChanged()
            }

        })
        requireView().findViewById<RecyclerView>(R.id.place_recyclerView).adapter = mallAdapter

        // Toggles between list mode 1 and edit mode 2.
        requireView().findViewById<View>(R.id.spgl).click {
            if (mode == 1) {
                setMode(2)
            } else {
                setMode(1)
            }
        }
        screenHeight = ScreenUtils.getScreenHeight()*2
        requireView().findViewById<RecyclerView>(R.id.place_recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                // Deltas are positive when scrolling down and negative when scrolling up, so
                // scrolling back toward the top lowers the sum and hides the button again below
                // the threshold.
                totalDy += dy
                if (totalDy > screenHeight) {
                    //显示
                    requireView().findViewById<ImageView>(R.id.img_back_top).visibility = View.VISIBLE
                }
                else {
                    //隐藏
                    requireView().findViewById<ImageView>(R.id.img_back_top).visibility = View.GONE
                }
            }
        })
        // Scrolls only when the list has items; the button is hidden and the sum reset at once
        // rather than waiting for scroll events.
        requireView().findViewById<View>(R.id.img_back_top).click {
            if (!mallAdapter?.data.isNullOrEmpty()) {
                requireView().findViewById<RecyclerView>(R.id.place_recyclerView).smoothScrollToPosition(0)
            }
            requireView().findViewById<ImageView>(R.id.img_back_top).visibility = View.GONE
            totalDy = 0
        }


        // Marks every loaded commodity selected and sets the count to the list size, e.g. 15
        // loaded items gives a label count of 15.
        requireView().findViewById<View>(R.id.all_check).click {
            mallAdapter?.data?.forEach {
                it.select = true
            }
            selectSize = 0
            selectSize += mallAdapter?.data?.size!!
            requireView().findViewById<AppCompatTextView>(R.id.off_shelf).text = "下架(" + selectSize + ")"
            mallAdapter?.notifyDataSetChanged()
        }

        // Collects the ids of selected commodities; with more than one it only shows a toast,
        // otherwise the presenter's goTop receives the one id or an empty list.
        requireView().findViewById<View>(R.id.goTopTv).click {
            val selectIds = ArrayList<String>()
            mallAdapter?.data?.forEach {
                if(it.select){
                    selectIds.add(it.id.toString())
                }
            }
            if (selectIds.size>1){
                ToastUtils.showShort("只能每次置顶一个！")
            }else{
                mPresenter.goTop(mPresenter.projectUid, selectIds)
            }
        }

        requireView().findViewById<View>(R.id.off_shelf).click {
            // The selected ids are gathered only after the user confirms, so selections changed
            // while the dialog is open are included; success comes back through the offSale
            // callback.
            showNewSingleCancelMessageDialog("是否下架该商品？？","确认","取消", {
                val selectIds = ArrayList<String>()
                mallAdapter?.data?.forEach {
                    if(it.select){
                        selectIds.add(it.id.toString())
                    }
                }
                mPresenter.offSale(mPresenter.projectUid,selectIds)

            })


        }
    }

    /**
     * Only events of type 35 are handled, and only when the MallBean's source equals the
     * presenter's projectType; their ids are added to this project through addMallList when at
     * least one id is present.
     */
    private fun registerRxBus() {
        disposable = RxBus.getDefault()?.toObservable(RxEventEntity::class.java)?.subscribe {
            when (it.type) {
                35 -> {
                    var mallBean = it.`object` as MallBean
                    val selectIds = ArrayList<String>()
                    if(mallBean.source == mPresenter.projectType){
                        mallBean.selectedList.forEach {info->
                            selectIds.add(info.id)
                        }
                        if(selectIds.isNotEmpty()){
                            if (mPresenter!=null){
                                mPresenter.addMallList(mPresenter.projectUid,selectIds)
                            }
                        }

                    }
                }
            }
        }
        // Registered with RxSubscriptions so onDestroy can remove it.
        RxSubscriptions.add(disposable)
    }

    /**
     * Mode 1 restores the normal label and colour and hides the edit bar; mode 2 changes the
     * label, uses red text and shows the edit bar. Both branches call the host's visibilityAdd
     * with isManager, then the adapter gets the new mode and redraws.
     */
    private fun setMode(i: Int) {
        if (i == 1) {
            requireView().findViewById<AppCompatTextView>(R.id.spgl).text = "商品管理"
            requireView().findViewById<AppCompatTextView>(R.id.spgl).setTextColor(Color.parseColor("#ff29313d"))
            requireView().findViewById<RelativeLayout>(R.id.edit_rl).visibility = View.GONE

            // The nullable cast lets a detached fragment skip the call, but a host of any other
            // activity type throws ClassCastException.
            val gktyOperationAreaActivity = activity as GktyOperationAreaActivity?
            gktyOperationAreaActivity?.visibilityAdd(isManager)

            mode = 1

        } else {
            requireView().findViewById<AppCompatTextView>(R.id.spgl).text = "退出编辑"
            requireView().findViewById<AppCompatTextView>(R.id.spgl).setTextColor(Color.parseColor("#ffef4d4d"))
            requireView().findViewById<RelativeLayout>(R.id.edit_rl).visibility = View.VISIBLE
            mode = 2

            val gktyOperationAreaActivity = activity as GktyOperationAreaActivity?
            gktyOperationAreaActivity?.visibilityAdd(isManager)

        }
        mallAdapter?.setMode(i)
        mallAdapter?.notifyDataSetChanged()
    }


    /**
     * Reloads categories, and leftTitle then loads the first category's commodities; the toggle's
     * visibility follows isManager, so setIsManager has to run before this call to take effect.
     */
    fun refreshData() {
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_rf).setEnableLoadMore(false)
        mPresenter.getTabList(mPresenter.projectUid)
        if (isManager) {
            requireView().findViewById<AppCompatTextView>(R.id.spgl).visibility = View.VISIBLE
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.spgl).visibility = View.GONE
        }
    }

    fun setIsManager(isManager: Boolean) {
        LogUtils.e("eeeeeeeee===下单-----$isManager")
        this.isManager = isManager
    }

    /**
     * Fetches a web token first; h5GetTokenSuccess then opens the goods selection page.
     */
    fun goAddProduct() {
        mPresenter.getH5Token()
    }

    /**
     * Highlights the first category, records its id and loads its commodities fresh; with empty
     * data the adapter shows an empty list and no commodity request is made.
     */
    override fun leftTitle(data: ArrayList<GktyCategoryResult>) {
        if (data.isNotEmpty()) {
            data[0].isSelect = true
            categoryId = data[0].id.toString()
            mPresenter.getMallList(true, mPresenter.projectUid,categoryId)

        }
        mAdapter?.setList(data)
    }

    /**
     * Same highlighting as leftTitle, but no commodity load and categoryId is left as it was.
     */
    override fun leftTitle1(data: ArrayList<GktyCategoryResult>) {
        if (data.isNotEmpty()) {
            data[0].isSelect = true
        }
        mAdapter?.setList(data)
    }

    /**
     * isRefresh true replaces the list and false appends a page, e.g. 20 loaded plus a page of 20
     * gives 40; the same allList instance is passed to setList each time.
     */
    override fun placeSuccess(data: ArrayList<GktyCommodityData>, isRefresh: Boolean) {
        if (isRefresh) {
            if (allList.isNotEmpty()) {
                allList.clear()
            }
        }
        allList.addAll(data)
        mallAdapter?.setList(allList)
    }

    override fun h5GetTokenSuccess() {
        val bundle = Bundle()
        // Query carries the project type as source with fixed zero flags, and the selection page
        // is opened through the same router path as the details page.
        var  cardId = "?source="+mPresenter.projectType+"&searchRange=0&showGroup=0&userDiscount=0"
        bundle.putString("web_url", String.format("https://gksc-app.example/#/pages/goods/goods_selection/index%s",cardId))
        SkipRouterUtil.skipGreen("/mine/web/main", bundle)
    }

    /**
     * Reloading categories also reloads the first category's commodities through leftTitle.
     */
    override fun addMallList() {
        ToastUtils.showShort("添加商品成功")
        mPresenter.getTabList(mPresenter.projectUid)
    }

    override fun offSale() {
        // The count resets because the list is reloaded fresh below.
        selectSize=0
        requireView().findViewById<AppCompatTextView>(R.id.off_shelf).text = "下架(" + selectSize + ")"
        ToastUtils.showShort("下架成功")
        mPresenter.getMallList(true, mPresenter.projectUid,categoryId)
    }

    override fun goTop() {
        ToastUtils.showShort("置顶成功")
        // Reloads the current category so the new order shows.
        mPresenter.getMallList(true, mPresenter.projectUid,categoryId)
    }

    override fun hideRefresh(b: Boolean) {
        // Forwards only when the host is a GktyOperationAreaActivity.
        activity?.let {
            if (it is GktyOperationAreaActivity) {
                it.hideRefresh(b)
            }
        }
    }

    override fun hideLoadMore(b: Boolean) {
        // Ends the load-more animation whatever b is.
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_rf).finishLoadMore()
    }

    override fun showDataErrorDialog(message: String?) {
        ToastUtils.showShort(message)
    }


    override fun showDataNullView(tag: Int?) {
        // Tag 0 shows both lists; any other value, null included, hides them and shows the
        // empty-state view.
        if (tag != null && tag == 0) {
            requireView().findViewById<RecyclerView>(R.id.left_tile_recyclerView).visibility = View.VISIBLE
            requireView().findViewById<SmartRefreshLayout>(R.id.smart_rf).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.no_data_rl).visibility = View.GONE
        } else {
            requireView().findViewById<RecyclerView>(R.id.left_tile_recyclerView).visibility = View.GONE
            requireView().findViewById<SmartRefreshLayout>(R.id.smart_rf).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.no_data_rl).visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        // The presenter's requests are released and the bus subscription removed before the base
        // class tears down.
        mPresenter.releaseDispose()
        RxSubscriptions.remove(disposable)
        super.onDestroy()
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
    }

    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)
        // Each time the fragment becomes visible it reloads and resets the back-to-top state,
        // since the list is about to be replaced.
        if (isVisible) {
            refreshData()
            requireView().findViewById<ImageView>(R.id.img_back_top).visibility = View.GONE
            totalDy = 0
        }
    }

    override fun onDestroyView() {
        // Releases the presenter's requests when the view goes away; onDestroy calls
        // releaseDispose again later.
        mPresenter?.releaseDispose()
        super.onDestroyView()
    }


}
