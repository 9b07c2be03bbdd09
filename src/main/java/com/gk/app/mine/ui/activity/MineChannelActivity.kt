/*
 * Hosts the screen that lists and edits the channels of one card, whose id arrives as an intent
 * extra and is sent with the list, add and refresh requests. The activity is the view half of an
 * MVP pair: adapter callbacks and title or button clicks call presenter methods, and the presenter
 * answers through the view overrides below. After a delete, move or hide, the view asks for the
 * whole list again; a rename is patched into the adapter in place. `mode` switches the adapter
 * between browsing and editing.
 */
package com.gk.app.mine.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ScreenUtils
import com.githang.statusbar.StatusBarCompat
import com.gk.app.mine.R
import com.gk.app.mine.adapter.MineChannelAdapter
import com.gk.app.mine.bean.MineChannelData
import com.gk.app.mine.mvp.contract.MineChannelContract
import com.gk.app.mine.mvp.presenter.MineChannelPresenter
import com.gk.app.mine.ui.widget.MineContentIntroductionGuidePop
import com.gk.app.mine.ui.widget.MineContentIntroductionInputPop
import com.gk.app.mine.ui.widget.MineContentIntroductionMorePop
import com.lxj.xpopup.enums.PopupPosition
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.showNewSingleCancelMessageDialog
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import io.rong.imkit.picture.tools.ToastUtils

/**
 * Desc:  个人名片频道管理
 */
class MineChannelActivity : BaseMvpActivity<MineChannelContract.IMineChannelView, MineChannelPresenter>(), MineChannelContract.IMineChannelView {
    /**
     * 0 is browse mode and 1 is edit mode; it is changed only through changeMode so the title
     * label, add row and adapter stay in step.
     */
    private var mode = 0
    /**
     * Set when a launched screen returns RESULT_OK, so that onBackPressed can pass RESULT_OK on to
     * this screen's own caller.
     */
    var bChange = false
    private lateinit var mAdapter: MineChannelAdapter
    /**
     * Stays empty if the extra is absent or null, and that empty id is still sent to the
     * presenter.
     */
    private var cardId = ""


    companion object {
        var CARD_ID = "cardId"
        /**
         * Puts the id under CARD_ID, whose value matches the literal key read back in
         * getBundleExtras.
         */
        fun launch(context: Activity, electronicId:String?) {
            val intent = Intent(context, MineChannelActivity::class.java)
            intent.putExtra(CARD_ID, electronicId)
            context.startActivity(intent)
        }
    }

    override fun getContentLayoutId() = R.layout.mine_activity_channel_list

    override fun getBundleExtras(extras: Bundle?) {
        extras?.run {
            cardId = getString("cardId") ?: ""
        }
    }

    override fun getTitleId() = R.string.mine_channel_title

    override fun initView() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
        titleLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
        titleRightTextView.setTextColor(ContextCompat.getColor(this, R.color.common_color_FF0675FF))

        // The flag is written before the guide is shown, so the guide appears only on the first
        // visit, even if the user closes it at once.
        if (!MmkvUtil.getBoolean("gkfwtc","gkyw_card_content_introduction_guide",false)){
            MmkvUtil.putBoolean("gkfwtc","gkyw_card_content_introduction_guide",true)
            CommonPopUtil.showCommonBottomPop(this,MineContentIntroductionGuidePop(this))
        }

        titleLeftImage.click { onBackPressed() }
        titleRightTextView.isVisible = true
        titleRightTextView.text = "编辑"
        titleRightTextView.click {
            // Toggles between the two modes, then redraws every row so each one picks up the
            // adapter's new mode.
            if (mode == 0) {
                changeMode(1)
            } else {
                changeMode(0)
            }
            mAdapter.notifyDataSetChanged()
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            mPresenter.getChannelList(cardId)
        }
        // Only pull-to-refresh is used; it reloads the full list for the card.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        mAdapter = MineChannelAdapter()
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter

        mAdapter.setmListener(object : MineChannelAdapter.OnItemClickListener1{
            override fun onClickDeatils(bean: MineChannelData) {
                // The choice depends on the channel's display name: two names only show a toast,
                // two open their own screens, and every other name opens the generic introduction
                // editor with the channel id and name.
                when (bean.channelName){
                    "作品" -> {
                        ToastUtils.s(this@MineChannelActivity, "无法编辑")

                    }
                    "商城" -> {
                        ToastUtils.s(this@MineChannelActivity, "无法编辑")
                    }
                    "成员" -> {
                        MineMemberActivity.launch(this@MineChannelActivity,cardId)
                    }
                    "机构" -> {
                        MineFirmShowActivity.launch(this@MineChannelActivity,cardId,false)
                    }else -> {
                    MinePersonalIntroductionActivity.launch(this@MineChannelActivity,cardId,bean.id,bean.channelName)
                }
                }


            }

            override fun onLoadMore(bean: MineChannelData, view: View, position: Int) {
                val popLocation = Rect()
                // The view's on-screen rectangle decides where the menu opens; for example, with a
                // screen height of 2000 and a top of 1200, 1200 > 1000, so the menu opens above
                // the item.
                view.getGlobalVisibleRect(popLocation)
                val pop = MineContentIntroductionMorePop(
                    this@MineChannelActivity,
                    bean,
                    call = { index ->
                        when (index) {
                            // Menu indexes 0 and 1 are both passed to hideChannel as its second
                            // argument; index 2 opens the rename input.
                            0 -> mPresenter.hideChannel(bean.id,0)
                            1 -> mPresenter.hideChannel(bean.id,1)
                            2 -> {
                                //重命名频道
                                CommonPopUtil.showCommonBottomPop(this@MineChannelActivity, MineContentIntroductionInputPop(this@MineChannelActivity, 1,bean) { _, string ->
                                    renameChannel(bean.id, string, position)
                                })
                            }
                        }
                    })


                if (popLocation.top > ScreenUtils.getScreenHeight() / 2) {
                    CommonPopUtil.showAttachPop(this@MineChannelActivity, view, 0, PopupPosition.Top, pop)
                } else {
                    CommonPopUtil.showAttachPop(this@MineChannelActivity, view, 0, PopupPosition.Bottom, pop)
                }
            }

            override fun onDelete(bean: MineChannelData) {
                showNewSingleCancelMessageDialog(message = "确定删除该频道？",
                    confirmBt = "确认",
                    cancelBt = "取消",
                    confirmListener = { mPresenter.deleteChannel(bean.id) })
            }

            override fun onToTop(bean: MineChannelData, position: Int) {
                // Passes the id of the item just before this one, so position must be at least 1.
                mPresenter.moveChannel(bean.id, mAdapter.data[position-1].id)
            }

            override fun onToUp(bean: MineChannelData, position: Int) {
                // Passes the id of the item just after this one, so position must be below the
                // last index.
                mPresenter.moveChannel(bean.id, mAdapter.data[position+1].id)
            }


        })
        findViewById<RelativeLayout>(R.id.add_channel).click {
            // Adding is blocked while the list is empty or not loaded. The new channel's order
            // value is the current size plus one, so with 3 channels it gets 4.
            if (!mAdapter.data.isNullOrEmpty()){
                //增加频道
                CommonPopUtil.showCommonBottomPop(this@MineChannelActivity, MineContentIntroductionInputPop(this@MineChannelActivity, 0, null) { _, string ->
                    mPresenter.saveChannel(cardId, string, mAdapter.data.size + 1)
                })
            }else{
                MyToastUtil.show("频道列表数据请求失败")
            }
        }
    }

    /**
     * 给频道重命名
     * @param channelId 频道id
     * @param name 频道名称
     * @param position 频道下标
     */
    private fun renameChannel(channelId: String, name: String, position: Int) {
        // The position is sent with the request so that renameChannelSuccess can update that row
        // without reloading the list.
        mPresenter.renameChannel(channelId, name, position)
    }

    override fun initData() {
        mPresenter.getChannelList(cardId)
    }

    /**
     * Load-more is disabled in initView, so this only closes a load-more state if one is ever
     * started.
     */
    override fun hideLoadMore() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
    }

    override fun handleChannelList(model: ArrayList<MineChannelData>?) {
        mAdapter.setList(model)
    }

    override fun showToastMsg(t: String?) {
        MyToastUtil.show(t)
    }

    /**
     * 保存频道成功
     */
    override fun saveChannelSuccess(data: MineChannelData?) {
        // A null result adds nothing; a non-null channel is appended at the end of the list.
        data?.let {
            mAdapter.addData(it)
        }
    }

    /**
     * 频道重命名成功
     */
    override fun renameChannelSuccess(channelName: String, position: Int) {
        // Depends on the position captured when the menu opened, so it assumes the list has not
        // been reloaded in the meantime.
        mAdapter.data[position].channelName = channelName
        mAdapter.notifyDataSetChanged()
    }

    /**
     *
     * 删除频道成功
     */
    override fun deleteChannel() {
        // Delete, move and hide all reload the whole list from the presenter rather than editing
        // the adapter locally.
        mPresenter.getChannelList(cardId)
    }

    override fun moveChannel() {
        mPresenter.getChannelList(cardId)
    }

    override fun hideChannel() {
        mPresenter.getChannelList(cardId)
    }


    override fun hideRefresh() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
    }

    override fun createPresenter(): MineChannelPresenter {
        return MineChannelPresenter()
    }

    /**
     * 切换 编辑 和 退出编辑模式
     * @param currMode Int
     */
    private fun changeMode(currMode: Int) {
        mode = currMode
        if (currMode == 0) {
            titleRightTextView.text = "编辑"
            titleRightTextView.setTextColor(Color.parseColor("#FF4F77FA"))
            findViewById<RelativeLayout>(R.id.add_channel_rl).visibility= View.VISIBLE

        } else {
            titleRightTextView.text = "退出编辑"
            titleRightTextView.setTextColor(Color.parseColor("#FFEF4D4D"))
            findViewById<RelativeLayout>(R.id.add_channel_rl).visibility= View.GONE

        }
        mAdapter.setMode(mode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any request code counts: a RESULT_OK from any screen launched here reloads the list and
        // marks the data as changed.
        if (resultCode == Activity.RESULT_OK) {
            bChange = true
            initData()
        }
    }
    override fun onDestroy() {
        // Frees the presenter's pending work before the base class tears down the activity.
        mPresenter.releaseDispose()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // When something changed in a child screen, this returns an empty RESULT_OK intent and
        // finishes; otherwise the default back behaviour runs.
        if (bChange) {
            setResult(Activity.RESULT_OK, Intent())
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }
}
