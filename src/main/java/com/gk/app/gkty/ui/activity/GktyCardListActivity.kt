/*
 * Shows the logged-in user's cards and lets the user pick one to attach to a project or merchant.
 * The username is read from MMKV and passed to the presenter, which answers through
 * getCardListSuccess. A tap on a row stores the chosen card's id and username in dzmpUid and
 * username. The confirm button sends that choice to the presenter, which reports back through
 * setProjectCardSuccess. mList is both the adapter's data and the holder of the selection flags.
 * An RxBus subscription is made in initView and removed in onDestroy, and it reloads the list
 * whenever an event of type 41 arrives.
 */
package com.gk.app.gkty.ui.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.githang.statusbar.StatusBarCompat
import com.gk.app.gkty.R
import com.gk.app.gkty.mvp.contract.GktyCardListContract
import com.gk.app.gkty.mvp.presenter.GktyCardListPresenter
import com.gk.app.gkty.ui.adapter.GktyCardListAdapter
import com.dorvarex.lib.config.gkfwtc.config.GkfwtcCommonConfig
import com.dorvarex.lib.config.gkfwtc.mvp.bean.CardBean
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.dorvarex.lib.sdk.bus.RxSubscriptions
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class GktyCardListActivity : BaseMvpActivity<GktyCardListContract.IGktyCardListView, GktyCardListPresenter>(),
    GktyCardListContract.IGktyCardListView, View.OnClickListener {

    var adapter = GktyCardListAdapter()
    var mList: ArrayList<CardBean.Data> = ArrayList()
    private var projectId: String? = null
    /**
     * Selects the confirm behaviour: 0 calls setProjectCard, and any other value calls
     * setMerchantCard.
     */
    private var type: Int? = 0
    private var dzmpUid: String? = null
    private var username: String? = null

    private var disposable: Disposable? = null

    override fun getContentLayoutId(): Int {
        return R.layout.gkty_activity_card_list
    }

    override fun getBundleExtras(extras: Bundle?) {
        projectId = extras?.getString("projectId")
        // When extras is null, the safe call assigns null, so type then matches neither 0 nor 1.
        type = extras?.getInt("type", 0)
    }

    override fun initView() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
        titleLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
        registerRxBus()
        findViewById<AppCompatTextView>(R.id.tvSure).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tvCreate).setOnClickListener(this)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.rlv).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rlv).adapter = adapter
        // This gives single selection: every flag is cleared before the tapped row is flagged. For
        // example, tapping position 2 after position 0 leaves only index 2 selected.
        // notifyDataSetChanged redraws every row, so the old highlight is removed.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            for (data in mList) {
                data?.let {
                    it.isSelect = false
                }
            }
            dzmpUid = mList[position].id
            username = mList[position].username
            mList[position]?.let {
                it.isSelect = true
            }
            adapter.notifyDataSetChanged()
        }
        // Only clicks on the cltItem child view reach the listener above.
        adapter.addChildClickViewIds(R.id.cltItem)
    }

    override fun initData() {
        getCardList()
    }

    private fun getCardList() {
        mPresenter.getCardList(MmkvUtil.getString("gkfwtc", "user_user_name", ""))
    }

    override fun createPresenter(): GktyCardListPresenter {
        return GktyCardListPresenter()
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun getTitleId(): Int {
        return R.string.gkty_card_list
    }

    override fun getCardListSuccess(bean: CardBean?) {
        // The list is cleared first, so a reload after an event of type 41 replaces the rows
        // instead of appending to them.
        mList.clear()
        // A null or empty result shows the no-data layout and keeps the list empty.
        if (bean != null && bean.size > 0) {
            findViewById<ConstraintLayout>(R.id.cltNoData).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cltHaveData).visibility = View.VISIBLE
            // Null entries in the response are skipped.
            for (data in bean) {
                data?.let {
                    mList.add(it)
                }
            }
            adapter.setList(mList)
        } else {
            findViewById<ConstraintLayout>(R.id.cltNoData).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.cltHaveData).visibility = View.GONE
        }
    }

    override fun setProjectCardSuccess() {
        // If no card has been selected, nothing happens: there is no toast and the screen is not
        // finished.
        dzmpUid?.let {
            if (type == 0) {
                // Closes the named H5 activity by looking up its class at runtime. No compile-time
                // dependency on that module is needed for this.
                ActivityUtils.finishActivity(Class.forName("com.gk.app.mine.webview.custom.electronicCard.ElectronicCardH5Activity") as Class<out Activity>)
            } else if (type == 1) {
                // For merchant mode, posts an event of type 50 for other subscribers instead of
                // closing a page.
                RxBus.getDefault()?.post(RxEventEntity(50))
            }
            MyToastUtil.show("设置成功")
            finish()
        }
    }

    override fun onClick(v: View?) {
        when {
            // Finds the clicked button by comparing the clicked view with each button looked up by
            // id.
            v == findViewById<AppCompatTextView>(R.id.tvSure) -> {
                // Confirm needs a selected card, and dzmpUid is set only by a row tap.
                if (dzmpUid == null) {
                    MyToastUtil.show("请选择名片")
                    return
                }
                // 项目首页，商户服务
                if (type == 0) {
                    mPresenter.setProjectCard(projectId, dzmpUid)
                } else {
                    mPresenter.setMerchantCard(projectId, dzmpUid, username)
                }
            }
            v == findViewById<AppCompatTextView>(R.id.tvCreate) -> {
                // Opens the card-operation web page through the router, with the query flags
                // appended to the configured URL.
                var bundle = Bundle()
                bundle.putString(
                    "web_url",
                    GkfwtcCommonConfig.ELECTRONIC_CARD_OPERATE + "?communityCreator=1&appSource=gkfw"
                )
                bundle.putInt("web_title", 0)
                SkipRouterUtil.skipGreen("/mine/web/electronic_card", bundle)
            }
        }
    }

    /**
     * 注册RxBus
     */
    private fun registerRxBus() {
        // Receives every RxEventEntity posted on the bus, but only type 41 refreshes the list.
        disposable = RxBus.getDefault()?.toObservable(RxEventEntity::class.java)?.subscribe(
            Consumer {
                it?.let {
                    if (it.type == 41) {
                        getCardList()
                    }
                }
            }
        )
        // Registering the disposable with RxSubscriptions lets onDestroy remove it, so the
        // subscription does not outlive the activity.
        RxSubscriptions.add(disposable)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxSubscriptions.remove(disposable)
    }
}
