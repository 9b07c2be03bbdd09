/*
 * Shows a list of items that the presenter loads for a user name passed in the launch intent, and
 * opens an item's web page once the presenter has fetched a token for it. launch stores the
 * extras, initData reads them and asks for a refreshed first load, and the presenter answers with
 * getBringList or noDataList. getBringList merges pages into mList and switches between the list
 * and the empty-state panel. Tapping an item calls getH5Token, and h5GetTokenSuccess builds the
 * page address from that item and userName and routes to a web screen.
 */
package com.dorvarex.lib.config.gkfwtc.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcLoginMallData
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcMerchantData
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcSelfstoreResult
import com.dorvarex.lib.config.gkfwtc.mvp.contract.TablePersonalCenterMallContract
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.TablePersonalCenterMallPresenter
import com.dorvarex.lib.config.gkfwtc.ui.adapter.TableMallMyShopAdapter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity

class TablePersonalCenterMallShippingActivity : BaseMvpActivity<TablePersonalCenterMallContract.TablePersonalCenterMallView, TablePersonalCenterMallPresenter>(),
    TablePersonalCenterMallContract.TablePersonalCenterMallView {

    private var userName: String = ""
    private var isOther: Boolean = false

    override fun getContentLayoutId(): Int {
        return R.layout.gkfwtc_main_fragment_personal_center_mall
    }

    override fun getTitleId(): Int {
        return R.string.gkfwtc_mall_dhsp
    }

    companion object {
        /**
         * The extra keys "username" and "isOther" must match the ones initData reads; a null
         * username turns into an empty string there.
         */
        fun launch(context: Context, username: String?, isOther: Boolean) {
            context.startActivity(Intent(context, TablePersonalCenterMallShippingActivity::class.java).apply {
                putExtra("username", username)
                putExtra("isOther", isOther)
            })
        }
    }

    /**
     * The adapter is built lazily on its first access in setAdapter, after the layout has been
     * inflated.
     */
    private val goodsAndGoodsAdapter: TableMallMyShopAdapter by lazy {
        TableMallMyShopAdapter(this)
    }

    override fun getBundleExtras(extras: Bundle?) {
    }

    /**
     * Hides the title_rl row inside the content layout.
     */
    override fun initView() {
        //标题布局不可见
        findViewById<RelativeLayout>(R.id.title_rl).visibility = View.GONE

        //列表适配器加载
        setAdapter()
    }

    private fun setAdapter() {
        findViewById<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerview).adapter = goodsAndGoodsAdapter
        // Taps go to the presenter, and the same bean comes back in h5GetTokenSuccess once a token
        // is ready.
        goodsAndGoodsAdapter?.setmListener(object : TableMallMyShopAdapter.OnItemClickListener {
            override fun onClickListener(convertView: View, bean: GkfwtcSelfstoreResult) {
                mPresenter.getH5Token(bean)
            }
        })
    }

    override fun initData() {
        // A missing username falls back to an empty string, which is still sent to getBring and
        // later written into the page address.
        userName = intent.getStringExtra("username") ?: ""
        isOther = intent.getBooleanExtra("isOther", false)
        // Passing true marks this first load as a refresh, so getBringList clears mList before
        // adding rows.
        mPresenter.getBring(true, userName)
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun createPresenter(): TablePersonalCenterMallPresenter {
        return TablePersonalCenterMallPresenter()
    }

    override fun getMyShopList(list: List<GkfwtcSelfstoreResult>, isRefresh: Boolean) {
    }

    override fun getLoginMall(data: GkfwtcLoginMallData?) {
    }

    override fun getBringList(list: List<GkfwtcSelfstoreResult>, isRefresh: Boolean) {
        // A refresh replaces the rows and any other call appends a page: 10 rows plus a
        // non-refresh page of 5 gives 15, and a later refresh with 3 leaves 3.
        if (isRefresh) {
            mList.clear()
        }
        mList.addAll(list)

        //数据结果显示
        dataIsNull()
        // The same mList instance is handed to the adapter on every call.
        goodsAndGoodsAdapter?.setList(mList)
    }

    /**
     * Holds every row loaded so far across pages; it is only cleared by a refresh.
     */
    private var mList: ArrayList<GkfwtcSelfstoreResult> = ArrayList()
    private fun dataIsNull() {
        // A non-empty list shows the RecyclerView and hides the other three panels, while an empty
        // one produces the same screen as noDataList.
        if (mList.size > 0) {
            findViewById<RecyclerView>(R.id.recyclerview).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.settle_in_rl).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cltNoLogin).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cltNoData).visibility = View.GONE
        } else {
            findViewById<RecyclerView>(R.id.recyclerview).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.settle_in_rl).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cltNoLogin).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cltNoData).visibility = View.VISIBLE
            findViewById<AppCompatImageView>(R.id.imgNoData).setBackgroundResource(R.drawable.gkfwtc_personal_work_no_data)
            findViewById<AppCompatTextView>(R.id.tvNoDataDes).text = "暂无内容"
        }
    }

    /**
     * Unlike an empty getBringList, this leaves mList as it is.
     */
    override fun noDataList() {
        findViewById<RecyclerView>(R.id.recyclerview).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.settle_in_rl).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.cltNoLogin).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.cltNoData).visibility = View.VISIBLE
        findViewById<AppCompatImageView>(R.id.imgNoData).setBackgroundResource(R.drawable.gkfwtc_personal_work_no_data)
        findViewById<AppCompatTextView>(R.id.tvNoDataDes).text = "暂无内容"
    }

    override fun getMerchant(data: GkfwtcMerchantData?) {
    }

    override fun goMyData() {
    }

    override fun finishRefresh() {
        // Refresh completion is signalled by posting an RxEventEntity with code 2 on the default
        // bus; the safe call skips the post when no default bus exists.
        RxBus.default?.post(RxEventEntity(2))
    }

    override fun h5GetTokenSuccess(bean: GkfwtcSelfstoreResult) {
        val linkBundle = Bundle()
        val sb = StringBuilder()
        // The query carries the item id, bringUid set to userName, source=2 and priceType=0, and
        // each value is appended as it is, without URL encoding.
        sb.append("https://mall-app.example/#")
        sb.append("/pages/goods/goods_details/index?id=")
        sb.append(bean.id)
        sb.append("&bringUid=")
        sb.append(userName)
        sb.append("&source=2")
        sb.append("&priceType=").append(0)
        val url = sb.toString()
        // The address travels under the "web_url" key to the "/mine/web/main" route.
        linkBundle.putString("web_url", url)
        SkipRouterUtil.skipGreen("/mine/web/main", linkBundle)
    }
}
