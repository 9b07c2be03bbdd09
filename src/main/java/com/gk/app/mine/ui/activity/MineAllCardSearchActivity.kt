/*
 * Searches a list of cards by keyword and lets the user pick one to add. Each edit of the search
 * box sends the text to the presenter's getAllCardList, and the results come back through
 * setCardListData, which turns them into UserCardCaseBean rows for MineAddCardAdapter. Tapping a
 * row's select_check marks that row alone as chosen and restyles the add_introduction button;
 * tapping that button passes the chosen card's id to saveCard, and saveCardHolder then closes the
 * screen. The cardIds in selectList outlive each query, so a chosen card stays checked when a
 * later search returns it again.
 */
package com.gk.app.mine.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import cn.rongcloud.rce.lib.CacheTask
import com.blankj.utilcode.util.ToastUtils
import com.gk.app.mine.R
import com.gk.app.mine.mvp.contract.MineAllCardListContract
import com.gk.app.mine.mvp.presenter.MineAllCardListPresenter
import com.gk.app.mine.ui.adapter.MineAddCardAdapter
import com.dorvarex.lib.config.gkfwtc.mvp.bean.ECardCaseBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.UserCardCaseBean
import com.dorvarex.lib.config.gkfwtc.utils.skipToCardDetail
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.sdk.ktext.click
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class MineAllCardSearchActivity :
    BaseMvpActivity<MineAllCardListContract.IMineAllCardListView, MineAllCardListPresenter>(),
    MineAllCardListContract.IMineAllCardListView {

    companion object {

        /**
         * Starts this screen for a result under the caller's requestCode; no extras are added
         * here, so keyword stays empty and the first search waits for typing.
         */
        fun launch(context: Activity, requestCode: Int) {
            val intent = Intent(context, MineAllCardSearchActivity::class.java)
            context.startActivityForResult(intent, requestCode)
        }
    }

    private var mAdapter: MineAddCardAdapter? = null

    var list = arrayListOf<String>()

    private var keyword = ""

    /**
     * Holds the cardId of each row whose isSelect is 1 or 2, rebuilt on every select_check tap;
     * setCardListData reads it to re-check matching cards in a new result list.
     */
    var selectList = arrayListOf<String>()

    override fun getContentLayoutId(): Int {
        return R.layout.mine_activity_all_card_search
    }

    override fun createPresenter(): MineAllCardListPresenter {
        return MineAllCardListPresenter()
    }

    /**
     * Returns 0 here and false from showCommonTitleLayout, so the base activity's shared title bar
     * is not used; the layout's own close_image serves as the back control.
     */
    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun getBundleExtras(extras: Bundle?) {
        extras?.apply {
            // Reads the "keyWord" extra into keyword, defaulting to an empty string, so initView
            // can prefill the box and run a search at once.
            keyword = getString("keyWord", "")
        }
    }

    override fun initView() {

        findViewById<AppCompatEditText>(R.id.search_content).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every keystroke, so each edit makes one request; clearing the box shows
                // the no-data state locally instead of querying with an empty keyword.
                keyword = s.toString()
                if (keyword.isEmpty()) {
                    // This block sets the same no-data state as the empty branch of
                    // setCardListData and the clear_text handler, so a change to one of them
                    // should be made in all three.
                    findViewById<ConstraintLayout>(R.id.cltNoData).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.add_introduction_rl).visibility =
                        View.GONE
                    findViewById<AppCompatImageView>(R.id.imgNoData).setBackgroundResource(R.drawable.mine_icon_no_search_card)
                    findViewById<AppCompatTextView>(R.id.tvNoDataDes).setTextColor(
                        ContextCompat.getColor(
                            this@MineAllCardSearchActivity,
                            R.color.common_color_FFBEC0C3
                        )
                    )
                    findViewById<AppCompatTextView>(R.id.tvNoDataDes).text = "暂未查询到该名片"
                    findViewById<AppCompatTextView>(R.id.add_introduction).setBackgroundResource(R.drawable.common_47corner_d7dee9)
                    findViewById<AppCompatTextView>(R.id.add_introduction).setTextColor(
                        ContextCompat.getColor(
                            this@MineAllCardSearchActivity,
                            R.color.common_color_FFFFFFFF
                        )
                    )
                    findViewById<RecyclerView>(R.id.recycler_view).visibility = View.GONE
                } else {
                    mPresenter.getAllCardList(keyword)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        findViewById<AppCompatImageView>(R.id.clear_text).setOnClickListener {
            // Setting the text also fires the TextWatcher above with an empty string, and that
            // runs the same empty-keyword branch as the reset below.
            findViewById<AppCompatEditText>(R.id.search_content).text = Editable.Factory.getInstance().newEditable("")
            keyword = ""
            findViewById<ConstraintLayout>(R.id.cltNoData).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.add_introduction_rl).visibility =
                View.GONE
            findViewById<AppCompatImageView>(R.id.imgNoData).setBackgroundResource(R.drawable.mine_icon_no_search_card)
            findViewById<AppCompatTextView>(R.id.tvNoDataDes).setTextColor(
                ContextCompat.getColor(
                    this@MineAllCardSearchActivity,
                    R.color.common_color_FFBEC0C3
                )
            )
            findViewById<AppCompatTextView>(R.id.tvNoDataDes).text = "暂未查询到该名片"
            findViewById<AppCompatTextView>(R.id.add_introduction).setBackgroundResource(R.drawable.common_47corner_d7dee9)
            findViewById<AppCompatTextView>(R.id.add_introduction).setTextColor(
                ContextCompat.getColor(
                    this@MineAllCardSearchActivity,
                    R.color.common_color_FFFFFFFF
                )
            )
            findViewById<RecyclerView>(R.id.recycler_view).visibility = View.GONE
        }

        findViewById<AppCompatImageView>(R.id.close_image).click {
            onBackPressed()
        }

        findViewById<AppCompatTextView>(R.id.add_introduction).click {
            // Gathers the rows whose isSelect is 1; the select_check handler leaves at most one
            // such row, so bean[0] is the chosen card, and nothing is saved when none is chosen.
            val bean: ArrayList<UserCardCaseBean> = arrayListOf()
            mAdapter?.data?.forEach {
                if (it.isSelect == 1) {
                    bean.add(it)
                }
            }
            if (bean.isNotEmpty()) {
                mPresenter.saveCard(bean[0].cardId)
            }
        }

        // Prefills the box only when a keyword came in through the extras; the search then runs
        // without waiting for the user to type.
        if (keyword.isNotEmpty()) {
            findViewById<AppCompatEditText>(R.id.search_content).text = Editable.Factory.getInstance().newEditable(keyword)
            mPresenter.getAllCardList(keyword)
        }
    }

    override fun initData() {

        mAdapter = MineAddCardAdapter()
        // Only these three child views report taps; a tap anywhere else on a row does nothing.
        mAdapter?.addChildClickViewIds(R.id.cltItem, R.id.cltMore, R.id.select_check)
        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val data: UserCardCaseBean = mAdapter!!.data[position]
            when (view.id) {
                R.id.cltItem -> {
                    // Rows with isIndex set ignore the tap; for the rest, mineCard is true when
                    // the row's rceId equals the logged-in staff userId, and that flag goes to
                    // skipToCardDetail.
                    if(data.isIndex)return@setOnItemChildClickListener
                    val mineCard = CacheTask.getInstance().myStaffInfo.userId == data.rceId
                    skipToCardDetail(data.cardId, mineCard)
                }
                R.id.cltMore -> {
                }
                R.id.select_check -> {
                    // Single choice: the tapped row becomes 1 and any other row at 1 drops to 0,
                    // while rows at 2 keep their value. For example, rows A=0, B=1, C=2 and a tap
                    // on A give A=1, B=0, C=2. Tapping a row that is already chosen leaves it
                    // chosen.
                    mAdapter?.data?.forEach {
                        if (data.id == it.id) {
                            it.isSelect = 1
                        } else {
                            if (it.isSelect == 1) {
                                it.isSelect = 0
                            }

                        }
                    }

                    selectList.clear()
                    // In the example above, selectList becomes [A.cardId, C.cardId], since rows at
                    // 2 are kept as well as the row at 1.
                    mAdapter?.data?.forEach {
                        if (it.isSelect == 1 || it.isSelect == 2) {
                            selectList.add(it.cardId)
                        }
                    }

                    val bean: ArrayList<UserCardCaseBean> = arrayListOf()
                    mAdapter?.data?.forEach {
                        if (it.isSelect == 1) {
                            bean.add(it)
                        }
                    }
                    // The button turns clickable and uses the blue border style only while a row
                    // is at 1; rows at 2 alone leave it grey and unclickable.
                    if (bean.size > 0) {
                        findViewById<AppCompatTextView>(R.id.add_introduction).isClickable = true
                        findViewById<AppCompatTextView>(R.id.add_introduction).setBackgroundResource(R.drawable.common_47corner_border_4f77fa)
                        findViewById<AppCompatTextView>(R.id.add_introduction).setTextColor(
                            ContextCompat.getColor(
                                this@MineAllCardSearchActivity,
                                R.color.common_color_FF4F77FA
                            )
                        )
                    } else {
                        findViewById<AppCompatTextView>(R.id.add_introduction).isClickable = false
                        findViewById<AppCompatTextView>(R.id.add_introduction).setBackgroundResource(R.drawable.common_47corner_d7dee9)
                        findViewById<AppCompatTextView>(R.id.add_introduction).setTextColor(
                            ContextCompat.getColor(
                                this@MineAllCardSearchActivity,
                                R.color.common_color_FFFFFFFF
                            )
                        )
                    }

                    // Several rows may have changed their isSelect, so the whole list is redrawn
                    // rather than a single position.
                    mAdapter?.notifyDataSetChanged()
                }
            }
        }

        val linearLayoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            // Pull-to-refresh repeats the current search; with no keyword there is nothing to
            // fetch, so the refresh indicator is closed at once.
            if (keyword.isNotEmpty()) {
                mPresenter.getAllCardList(keyword)
            } else {
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            }
        }
        // Results arrive as one list with no paging here, so only pull-to-refresh is enabled.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
    }

    /**
     * Contract callback that closes the pull-to-refresh indicator without touching the list.
     */
    override fun hideRefresh() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
    }

    override fun setCardListData(cardList: ArrayList<ECardCaseBean>?) {
        // A null or empty result shows the no-data layout and hides both the list and the add
        // button area.
        if (cardList == null || cardList.isEmpty()) {
            // 暂无可查询名片
            findViewById<ConstraintLayout>(R.id.cltNoData).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.add_introduction_rl).visibility = View.GONE
            findViewById<AppCompatImageView>(R.id.imgNoData).setBackgroundResource(R.drawable.mine_icon_no_search_card)
            findViewById<AppCompatTextView>(R.id.tvNoDataDes).setTextColor(ContextCompat.getColor(this, R.color.common_color_FFBEC0C3))
            findViewById<AppCompatTextView>(R.id.tvNoDataDes).text = "暂未查询到该名片"
            findViewById<AppCompatTextView>(R.id.add_introduction).setBackgroundResource(R.drawable.common_47corner_d7dee9)
            findViewById<AppCompatTextView>(R.id.add_introduction).setTextColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
            findViewById<RecyclerView>(R.id.recycler_view).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.cltNoData).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.add_introduction_rl).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.recycler_view).visibility = View.VISIBLE

            if (cardList.isNotEmpty()) {
                // Marks each returned card whose id is already in selectList (the rows' cardId is
                // the card's id), so earlier choices stay checked when the query changes.
                for (i in cardList.indices) {
                    for (j in selectList.indices) {
                        if (cardList[i].id == selectList[j]) {
                            cardList[i].isSelect = 1
                        }
                    }
                }
                val tempList = arrayListOf<UserCardCaseBean>()
                cardList.forEach {
                    // Nullable fields get defaults: type falls back to 1 and strings fall back to
                    // "". The eighth argument is always "", and it.id fills both the third and the
                    // fourteenth argument.
                    val card = UserCardCaseBean(
                        it.type ?: 1, it.rceId ?: "", it.id ?: "", it.phoneNumber
                            ?: "", it.realName ?: "", it.companyName ?: "", it.headImg ?: "", "", it.noDisturb, it.email
                            ?: "", it.jobName ?: "", it.gkNumber ?: "", it.companyAddress ?: "", it.id ?: "", it.username,
                        it.signature, it.closeNum, it.electronicUsername)
                    // Copies only the chosen state of 1 from the re-marking loop; every other row
                    // keeps the constructor's default.
                    if (it.isSelect == 1) {
                        card.isSelect = 1
                    }
                    tempList.add(card)
                }

                // Replaces the adapter's whole data set with the new rows, so choices on rows
                // absent from this result survive only as ids in selectList.
                mAdapter?.setNewInstance(tempList.toMutableList())
            }
        }
    }

    override fun saveCardHolder() {
        // Runs after saveCard finishes; it shows a short toast and closes this screen.
        ToastUtils.showShort("添加成功")
        finish()
    }



    override fun onDestroy() {
        // Drops the adapter reference, then asks the presenter to release its subscriptions
        // through releaseDispose before the base class tears down.
        mAdapter = null
        mPresenter.releaseDispose()
        super.onDestroy()
    }

}
