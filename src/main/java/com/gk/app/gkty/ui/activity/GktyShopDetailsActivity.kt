/*
 * Shows one shop's detail screen: a header filled from the shop bean passed in the Intent, and a
 * refreshable list of the shop's goods below it. The Intent extras go to the presenter in
 * getBundleExtras, and the header code reads the shop from the presenter's dataBean. initView
 * wires the click targets, the refresh layout and the adapter. initData starts the first load and
 * fills the header. The presenter then calls back through the IGktyShopDetailsView methods at the
 * end of the class to fill or clear the list and to control the refresh layout.
 */
package com.gk.app.gkty.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import cn.rongcloud.rce.kit.agk.util.skipToGksqCardDetail

import com.blankj.utilcode.util.SizeUtils
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyShopDetailsBean
import com.gk.app.gkty.bean.GktySurroundData
import com.gk.app.gkty.contans.GktyConstants
import com.gk.app.gkty.mvp.contract.GktyShopDetailsContract
import com.gk.app.gkty.mvp.presenter.GktyShopDetailsPresenter
import com.gk.app.gkty.ui.adapter.GktyOpeShopGoodsAdapter
import com.gk.app.gkty.ui.utils.loadImgWithCorner
import com.pridalio.vediolib.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import com.dorvarex.lib.sdk.utils.GkUtils

import io.rong.imlib.location.message.LocationMessage
import io.rong.location.AMapPreviewActivity
import io.rong.location.util.MapUtils

import kotlinx.android.synthetic.main.gkty_activity_shop_details.*

/**
 * 店铺 详情
 */
class GktyShopDetailsActivity : BaseMvpActivity<GktyShopDetailsContract.IGktyShopDetailsView, GktyShopDetailsPresenter>(), GktyShopDetailsContract.IGktyShopDetailsView, View.OnClickListener {

    companion object {
        /**
         * The shop bean is passed as an extra, so GktySurroundData must be Parcelable or
         * Serializable for this putExtra overload to compile. The projectId and shopBean key
         * strings must match what the presenter's handleBundleExtras reads.
         */
        fun navigator(context: Activity, projectId: String?, dataBean: GktySurroundData, projectType: Int) {
            val intent = Intent(context, GktyShopDetailsActivity::class.java)
            intent.putExtra("projectId", projectId)
            intent.putExtra("shopBean", dataBean)
            intent.putExtra(GktyConstants.PARAM_NAME_PROTYPE, projectType)
            context.startActivity(intent)
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.gkty_activity_shop_details
    }

    // Returning false skips the shared title bar, since this layout has its own tv_title and
    // iv_close.
    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun getTitleId(): Int {
        return 0
    }

    // When extras are null the presenter is never handed a bundle, so the header code in initData
    // reads dataBean only through null-safe calls.
    override fun getBundleExtras(extras: Bundle?) {
        extras?.let {
            mPresenter.handleBundleExtras(it)
        }
    }

    override fun initView() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        iv_close.setOnClickListener(this)
        img_shop_phone.setOnClickListener(this)
        img_shop_navigation.setOnClickListener(this)
        tv_shop_address.setOnClickListener(this)
        img_shop_address.setOnClickListener(this)
        tv_navigation.setOnClickListener(this)
        tv_phone.setOnClickListener(this)

        // The title text is not a literal; it is looked up through the presenter's getTranStr with
        // the TRAN_TXT_TAG prefix.
        tv_title.text = mPresenter.getTranStr(GktyConstants.TRAN_TXT_TAG + "周边")
        // 根据dzmpId是否为空判断是否显示名片入口
        if (!TextUtils.isEmpty(mPresenter.dataBean?.dzmpId)) {
            idCard_img.visibility = View.VISIBLE
            idCard_img.setOnClickListener(this)
        }

        // Load more starts switched off. Only setLoadMoreEnable, driven by the presenter after a
        // page arrives, turns it on, and each pull-to-refresh switches it off again until the new
        // first page is in.
        refreshLayout.setEnableAutoLoadMore(false)
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener {
            //下拉刷新逻辑
            refreshLayout.setEnableLoadMore(false)
            mPresenter.loadData()
        }

        refreshLayout.setOnLoadMoreListener {
            //上拉加载更多
            mPresenter.loadDataMore()
        }
        recyclerview.setLayoutManager(LinearLayoutManager(this))
        adapter = GktyOpeShopGoodsAdapter(this)
        adapter?.let {
            // reload calls autoRefresh, which fires the refresh listener above and so ends in
            // mPresenter.loadData. Both callbacks are wrapped in actionDebounceHandle so rapid
            // repeated taps do not start several loads or purchases.
            it.setOnItemClickListener(object : GktyOpeShopGoodsAdapter.GktyOpeShopGoodsClickListener {
                override fun reload() {
                    actionDebounceHandle {
                        refreshLayout.autoRefresh()
                    }
                }

                override fun goBuy(bean: GktyShopDetailsBean, position: Int) {
                    actionDebounceHandle {
                        mPresenter.goBuy(bean)
                    }
                }
            })
        }
        recyclerview.setAdapter(adapter)
    }

    // The adapter is created in initView, and the view callbacks use ?. on it, so any callback
    // that arrives before initView does nothing.
    private var adapter: GktyOpeShopGoodsAdapter? = null
    // The goods load is started first and runs on its own. The header below is filled at once from
    // the bean passed in the Intent and does not wait for that load.
    override fun initData() {
        mPresenter.loadData()
        img_shop_logo.loadImgWithCorner(mPresenter.dataBean?.avatar,
            R.drawable.gkty_common_img_error,
            SizeUtils.dp2px(14f)
        )
        tv_shop_name.text = mPresenter.dataBean?.name
        mPresenter.dataBean?.starLevel?.let {
            ratingBar.rating = it.toFloat()
        }
        // With salesVolume 120 and avgPrice "35" the text is "已售 120  人均 ¥35". With only avgPrice
        // it is "  人均 ¥35", and with neither it stays empty.
        var sellText: String = ""
        if (mPresenter.dataBean?.salesVolume != null) {
            sellText = "已售 ${mPresenter.dataBean?.salesVolume}"
        }
        if (!TextUtils.isEmpty(mPresenter.dataBean?.avgPrice)) {
            sellText = "$sellText" + "  人均 ¥" + mPresenter.dataBean?.avgPrice
        }
        tv_shop_sell_number.text = sellText
        // INVISIBLE rather than GONE keeps the tag's space in the layout when there are no
        // keywords.
        if (TextUtils.isEmpty(mPresenter.dataBean?.keywords)) {
            tv_shop_discounts.visibility = View.INVISIBLE
        } else {
            tv_shop_discounts.visibility = View.VISIBLE
            tv_shop_discounts.text = mPresenter.dataBean?.keywords
        }

        if (!TextUtils.isEmpty(mPresenter.dataBean?.phone)) {
            img_shop_phone.visibility = View.VISIBLE
            tv_phone.visibility = View.VISIBLE
        } else {
            img_shop_phone.visibility = View.GONE
            tv_phone.visibility = View.GONE
        }
        // The navigation entry appears only when both longitude and latitude are non-empty. If
        // either is missing, both the icon and its label are hidden.
        if (!TextUtils.isEmpty(mPresenter.dataBean?.longitude)) {
            if (!TextUtils.isEmpty(mPresenter.dataBean?.latitude)) {
                img_shop_navigation.visibility = View.VISIBLE
                tv_navigation.visibility = View.VISIBLE
            } else {
                img_shop_navigation.visibility = View.GONE
                tv_navigation.visibility = View.GONE
            }
        } else {
            img_shop_navigation.visibility = View.GONE
            tv_navigation.visibility = View.GONE
        }

        // The distance string is taken as metres. At 1000 or more it is truncated and then
        // integer-divided, so "2650.7" gives 2650 and then "2km". Below 1000 the original string
        // is kept, so "350.5" shows as "350.5m".
        if (!TextUtils.isEmpty(mPresenter.dataBean?.distance)) {
            if (mPresenter.dataBean?.distance?.toDouble()!!.toInt() >= 1000) {
                tv_shop_place.text = "${mPresenter.dataBean?.distance?.toDouble()!!.toInt() / 1000}km"
            } else {
                tv_shop_place.text = "${mPresenter.dataBean?.distance}m"
            }
        }

        if (!TextUtils.isEmpty(mPresenter.dataBean?.addressDetail)) {
            img_shop_address.visibility = View.VISIBLE
            tv_shop_address.text = mPresenter.dataBean?.addressDetail
        } else {
            img_shop_address.visibility = View.GONE
        }
    }

    override fun createPresenter(): GktyShopDetailsPresenter {
        return GktyShopDetailsPresenter()
    }

    override fun onClick(v: View?) {
        when (v) {
            iv_close -> {
                finish()
            }
            idCard_img -> {
                // 打开名片
                val userId = MmkvUtil.getString("gkfwtc", "user_user_name", "")
                val cardOwner: Boolean = mPresenter.dataBean?.rceId == userId
                val cardId: String? = mPresenter.dataBean?.dzmpId
                val userId1 = mPresenter.dataBean?.rceId
                val avatarRadius = 2
                skipToGksqCardDetail(
                    cardId,
                    if (cardOwner) 1 else 0,
                    "mall",
                    userId1,
                    avatarRadius,
                    mPresenter.dataBean?.id
                )
            }
            img_shop_phone, tv_phone -> {
                //拨号
                if (!TextUtils.isEmpty(mPresenter.dataBean?.phone)) {
                    GkUtils.doCallAidl(this, mPresenter.dataBean?.phone)
                } else {
                    MyToastUtil.show("店铺还未设置电话")
                }
            }
            img_shop_navigation, tv_navigation -> {
                // 导航
                showBottomListDialog()
            }
            tv_shop_address, img_shop_address -> {
                // An address tap opens the in-app map preview through openMap, not an external
                // navigation app. It needs dataBean and both coordinate strings to be present.
                if (mPresenter.dataBean != null && !TextUtils.isEmpty(mPresenter.dataBean?.latitude) && !TextUtils.isEmpty(
                        mPresenter.dataBean?.longitude
                    )
                ) {
                    openMap(
                        mPresenter.dataBean?.latitude?.toDouble()!!,
                        mPresenter.dataBean?.longitude?.toDouble()!!,
                        mPresenter.dataBean?.addressDetail ?: ""
                    )
                } else {
                    MyToastUtil.show("店铺还未设置地理位置")
                }
            }
        }
    }


    // This makes the same coordinate check as the address tap. MapUtils.getExistsMaps returning
    // null means neither supported map app was found, so no dialog is shown.
    private fun showBottomListDialog() {
        if (mPresenter.dataBean == null || TextUtils.isEmpty(mPresenter.dataBean?.latitude) || TextUtils.isEmpty(
                mPresenter.dataBean?.longitude
            )
        ) {
            MyToastUtil.show("店铺还未设置地理位置")
            return
        }
        val maps = MapUtils.getExistsMaps(this)
        if (maps == null) {
            MyToastUtil.show("您没有安装百度地图或者高德地图APP")
            return
        }
        // The chosen entry is matched by its label text against MapUtils.maps, not by position, so
        // the order of the installed-app list does not affect which app opens.
        XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .asBottomList("", maps
            ) { position, text ->
                if (MapUtils.maps[0] == text) {
                    //打开百度地图
                    MapUtils.openBaiduRoute(this,
                        mPresenter.dataBean?.latitude?.toDouble()!!,
                        mPresenter.dataBean?.longitude?.toDouble()!!,
                        mPresenter.dataBean?.addressDetail ?: "")
                } else if (MapUtils.maps[1] == text) {
                    //打开高德地图
                    MapUtils.openGaoDeRoute(this,
                        mPresenter.dataBean?.latitude?.toDouble()!!,
                        mPresenter.dataBean?.longitude?.toDouble()!!,
                        mPresenter.dataBean?.addressDetail ?: "")
                }
            }
            .show()
    }

    // The coordinates and address label are wrapped in a LocationMessage, which goes to
    // AMapPreviewActivity under the "location" key.
    private fun openMap(lat: Double, lng: Double, poi: String) {
        val location: LocationMessage = LocationMessage.obtain(lat, lng, poi, null)
        val intent = Intent(this, AMapPreviewActivity::class.java)
        intent.putExtra("location", location)
        startActivity(intent)
    }


    // When firstEmpty is true the list is cleared. Otherwise the whole list is replaced and the
    // view scrolls back to the top, so a refresh always shows the first item.
    override fun loadDataSuccess(firstEmpty: Boolean, beans: ArrayList<GktyShopDetailsBean>?) {
        recyclerview.visibility = View.VISIBLE
        adapter?.updateLoadStateCurr(1)
        if (firstEmpty) {
            adapter?.clearList()
        } else {
            adapter?.reSetList(beans)
            recyclerview.scrollToPosition(0)
        }
    }

    // Error and success both make the list visible but pass different state values, 2 here and 1
    // on success, to the adapter before changing its contents.
    override fun loadDataError() {
        recyclerview.visibility = View.VISIBLE
        adapter?.updateLoadStateCurr(2)
        adapter?.clearList()
    }

    // Appending leaves the scroll position alone, unlike loadDataSuccess.
    override fun loadMoreDataSuccess(beans: ArrayList<GktyShopDetailsBean>?) {
        adapter?.appendList(beans)
    }

    override fun setLoadMoreEnable(enable: Boolean) {
        refreshLayout.setEnableLoadMore(enable)
    }

    // The presenter must call this after each loadData, or the refresh header keeps spinning;
    // hideLoadMore does the same for loadDataMore.
    override fun hideRefresh(success: Boolean) {
        refreshLayout.finishRefresh(success)
    }

    override fun hideLoadMore(success: Boolean) {
        refreshLayout.finishLoadMore(success)
    }

    // The presenter's releaseDispose runs before super.onDestroy, while the view is still
    // attached.
    override fun onDestroy() {
        mPresenter?.releaseDispose()
        super.onDestroy()
    }

}
