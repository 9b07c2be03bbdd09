/*
 * Shows the introduction entries of one card channel and lets the user add, edit, batch-delete
 * them and set a close number on each. The list comes from the presenter by channelId, and its
 * callbacks (handleIntroductionList, deleteIntros, okViside, hideRefresh) drive the screen. Add
 * and edit open the rich-text page through the router; a RESULT_OK from it, or a finished delete,
 * reloads the list and sets bChange. bChange in turn makes back navigation return RESULT_OK to the
 * caller. mAdapter is created in initView, so clicks and presenter callbacks that touch it depend
 * on initView having run first.
 */
package com.gk.app.mine.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ToastUtils
import com.githang.statusbar.StatusBarCompat
import com.gk.app.mine.R
import com.gk.app.mine.adapter.MinePersonalInformationAdapter
import com.gk.app.mine.bean.MineIntroListData
import com.gk.app.mine.mvp.contract.MineIntroductionContract
import com.gk.app.mine.mvp.presenter.MineIntroductionPresenter
import com.gk.app.mine.ui.widget.MineCardThresholdPop
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.widgets.CommonPopUtil

//个人信息介绍
class MinePersonalIntroductionActivity :
    BaseMvpActivity<MineIntroductionContract.IMineIntroductionView, MineIntroductionPresenter>(),
    MineIntroductionContract.IMineIntroductionView {

    /**
     * Set to true after a delete or a successful editor return; onBackPressed then reports
     * RESULT_OK instead of doing a plain back.
     */
    var bChange = false

    /**
     * Created in initView; any access before that throws UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: MinePersonalInformationAdapter

    /**
     * 0 is browse mode and 1 is batch mode. changeMode keeps this, the bottom bars and the
     * adapter's mode in step.
     */
    private var mode = 0

    companion object {
        //传入名片ID
        var CARD_ID = "cardId"

        //跳转编辑页的请求码
        val REQUEST_ADD = 100
        /**
         * onActivityResult checks only resultCode, so REQUEST_ADD and REQUEST_EDIT lead to the
         * same reload.
         */
        val REQUEST_EDIT = 101
        /**
         * getBundleExtras reads the literal strings "cardId", "channel_id" and "title", so these
         * values must stay equal to those literals.
         */
        var CHANNEL_ID = "channel_id"
        var TITLE = "title"

        /**
         * A null argument is stored as a null extra, and getBundleExtras turns it into an empty
         * string.
         */
        fun launch(
            context: Activity,
            electronicId: String?,
            channel_id: String?,
            title: String?
        ) {
            val intent = Intent(context, MinePersonalIntroductionActivity::class.java)
            intent.putExtra(CARD_ID, electronicId)
            intent.putExtra(CHANNEL_ID, channel_id)
            intent.putExtra(TITLE, title)
            context.startActivity(intent)
        }
    }

    /**
     * These stay empty when the activity starts without extras.
     */
    private var cardId = ""
    private var channelId = ""
    private var title = ""

    override fun getContentLayoutId(): Int {
        return R.layout.mine_activity_personal_introduction_list
    }

    override fun getBundleExtras(extras: Bundle?) {
        if (extras != null) {
            cardId = extras.getString("cardId") ?: ""
            channelId = extras.getString("channel_id") ?: ""
            title = extras.getString("title") ?: ""
        }
    }

    override fun getTitleId(): Int {
        return R.string.mine_personal_information_title
    }

    override fun initView() {
        // A non-empty title passed in replaces the default title string from getTitleId.
        if (title.isNotEmpty()) {
            titleCenterTextView.setText(title)
        }
        StatusBarCompat.setStatusBarColor(
            this,
            ContextCompat.getColor(this, R.color.common_color_FFFFFFFF)
        )
        titleLayout.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.common_color_FFFFFFFF
            )
        )
        titleRightTextView.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.common_color_FF0675FF
            )
        )
        titleLeftImage.click {
            onBackPressed()
        }
        titleRightTextView.visibility = View.VISIBLE
        titleRightTextView.text = "批量操作"

        // Switches between browse and batch mode. notifyDataSetChanged redraws the rows so they
        // show or hide their selection state.
        titleRightTextView.click {
            if (mode == 0) {
                changeMode(1)
            } else {
                changeMode(0)
            }
            mAdapter.notifyDataSetChanged()
        }
        // Flips the select-all indicator, then copies its new state into every item's select flag.
        findViewById<LinearLayout>(R.id.all_select_ll).click {
            var selectTv = findViewById<AppCompatTextView>(R.id.all_select_tv)
            selectTv.isSelected = !selectTv.isSelected
            if (findViewById<AppCompatTextView>(R.id.all_select_tv).isSelected) {
                for (data in mAdapter.data) {
                    data.select = true
                }
            } else {
                for (data in mAdapter.data) {
                    data.select = false
                }
            }
            mAdapter.notifyDataSetChanged()
        }
        findViewById<AppCompatTextView>(R.id.delete_introduction).click {
            // Builds a comma list with a trailing comma: selected ids 3 and 7 give "3,7,". If the
            // string is empty, nothing was selected, so a toast is shown and no request is sent.
            var deleteChooseIds = ""
            for (data in mAdapter.data) {
                if (data.select) {
                    deleteChooseIds = "$deleteChooseIds${data.id},"
                }
            }
            if (TextUtils.isEmpty(deleteChooseIds)) {
                ToastUtils.showShort("请选择后再来删除")
                return@click
            } else {
                mPresenter.deleteIntro(deleteChooseIds)
            }
        }
        // Pull-to-refresh reloads the whole list for the channel. Load-more is disabled because
        // the list arrives in one request.
        findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            mPresenter.getIntroductionList(channelId)
        }

        findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)

        mAdapter = MinePersonalInformationAdapter()
        findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view).layoutManager =
            androidx.recyclerview.widget.LinearLayoutManager(this)
        findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view).adapter = mAdapter
        mAdapter.setmListener(object : MinePersonalInformationAdapter.OnItemClickListener1 {
            // Deselecting any single row clears the select-all indicator, so it no longer claims
            // that every row is chosen.
            override fun onItemUnSelect() {
                if (findViewById<AppCompatTextView>(R.id.all_select_tv).isSelected) {
                    findViewById<AppCompatTextView>(R.id.all_select_tv).isSelected = false
                }
            }

            // Opens the editor in type 1 with the item's id as descId. The add path uses type 0
            // and no descId.
            override fun onDetail(bean: MineIntroListData) {
                val bundle = Bundle()
                bundle.putString("descId", bean.id)
                bundle.putString("cardId", bean.electronicId)
                bundle.putString("channelId", channelId)
                bundle.putString("title", title)
                bundle.putInt("type", 1)
                SkipRouterUtil.skip("/mine/desc_rich",
                    bundle,
                    this@MinePersonalIntroductionActivity,
                    REQUEST_EDIT
                )
            }

            // The popup starts from the item's current closeNum. After the presenter posts the
            // chosen number, its callback writes the returned value into the bean and redraws the
            // list.
            override fun onLevel(bean: MineIntroListData) {
                var mMineCardThresholdPop = MineCardThresholdPop(
                    this@MinePersonalIntroductionActivity,
                    bean.closeNum
                ) { num ->
                    mPresenter.postCardModuleClose(bean.id, num) { value ->
                        bean.closeNum = value
                        mAdapter.notifyDataSetChanged()
                    }
                }
                CommonPopUtil.showCommonCenterPop(
                    this@MinePersonalIntroductionActivity,
                    mMineCardThresholdPop
                )
            }
        })

        // Adds a new entry for the card id received at launch. No descId is passed, and type 0
        // marks it as an add.
        findViewById<RelativeLayout>(R.id.add_introduction).click {
            val bundle = Bundle()
            bundle.putString("cardId", cardId)
            bundle.putString("channelId", channelId)
            bundle.putInt("type", 0)
            bundle.putString("title", title)
            SkipRouterUtil.skip("/mine/desc_rich",
                bundle,
                this@MinePersonalIntroductionActivity,
                REQUEST_ADD
            )
        }
    }

    /**
     * Also called after a delete and after the editor returns RESULT_OK, so every change is
     * followed by a full reload.
     */
    override fun initData() {
        mPresenter.getIntroductionList(channelId)
    }

    override fun hideLoadMore() {
        findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()

    }

    /**
     * A true value shows the list and hides the empty view; false does the reverse.
     */
    override fun okViside(b: Boolean) {
        if (b) {
            findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view).visibility =
                View.VISIBLE
            findViewById<RelativeLayout>(R.id.nodata_view).visibility = View.GONE
        } else {
            findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view).visibility =
                View.GONE
            findViewById<RelativeLayout>(R.id.nodata_view).visibility = View.VISIBLE
        }
    }

    override fun hideRefresh() {
        findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()

    }

    override fun createPresenter(): MineIntroductionPresenter {
        return MineIntroductionPresenter()
    }

    /**
     * Returning to mode 0 clears every item's select flag and the select-all indicator, so old
     * picks don't carry into the next batch.
     */
    private fun changeMode(currMode: Int) {
        mode = currMode
        if (currMode == 0) {
            titleRightTextView.text = "批量操作"
            findViewById<RelativeLayout>(R.id.delete_introduction_rl).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.add_introduction_rl).visibility = View.VISIBLE
            for (data in mAdapter.data) {
                data.select = false
            }
            findViewById<AppCompatTextView>(R.id.all_select_tv).isSelected = false

        } else {
            titleRightTextView.text = "取消"
            findViewById<RelativeLayout>(R.id.delete_introduction_rl).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.add_introduction_rl).visibility = View.GONE
        }
        mAdapter.setMode(mode)
    }


    /**
     * Each load switches back to browse mode before the new data is set. After a delete, this
     * leaves batch mode with nothing selected.
     */
    override fun handleIntroductionList(t: ArrayList<MineIntroListData>?) {
        changeMode(0)
        mAdapter.setNewInstance(t)
    }

    /**
     * Shows the server message, marks the screen as changed and reloads the list.
     */
    override fun deleteIntros(s: String?) {
        showToastMsg(s)
        bChange = true
        initData()
    }

    override fun showToastMsg(t: String?) {
        MyToastUtil.show(t)
    }

    /**
     * Any request code that comes back with RESULT_OK marks a change and reloads.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            bChange = true
            initData()
        }
    }

    /**
     * The presenter is released before the base class tears the activity down.
     */
    override fun onDestroy() {
        mPresenter.releaseDispose()
        super.onDestroy()
    }

    /**
     * The title back icon also ends up here. After a change, the activity finishes with RESULT_OK
     * and an empty Intent; otherwise it does a plain back.
     */
    override fun onBackPressed() {
        if (bChange) {
            setResult(RESULT_OK, Intent())
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }
}
