/*
 * Shows the user's electronic business cards in a pull-to-refresh list and lets them add, edit or
 * delete them. The presenter loads the list and hands it back through setData, then ends the
 * spinner through hideRefresh. Add and edit both open MineECardAddActivity through one result
 * launcher. A RESULT_OK from that screen, or an update() call from the presenter, sets mHasUpdate
 * and reloads the list. On leaving, back() returns RESULT_OK to the caller only if something
 * changed during this visit.
 */
package com.gk.app.mine.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.githang.statusbar.StatusBarCompat
import com.gk.app.mine.R
import com.gk.app.mine.adapter.MineECardAdapter
import com.gk.app.mine.mvp.contract.MineECardListContract
import com.gk.app.mine.mvp.presenter.MineECardListPresenter
import com.dorvarex.lib.config.gkfwtc.mvp.bean.ECardBean
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.io.Serializable

/**
 * 电子名片管理
 */
class MineECardListActivity : BaseMvpActivity<MineECardListContract.IMineECardListView, MineECardListPresenter>(),MineECardListContract.IMineECardListView{

    override fun getBundleExtras(extras: Bundle?) {
    }

    override fun getContentLayoutId(): Int {
        return R.layout.mine_activity_e_card_list
    }

    /**
     * The same add-card title string is used as this list page's title.
     */
    override fun getTitleId() = R.string.mine_e_card_add_title

    override fun showCommonTitleLayout(): Boolean = true

    override fun getRightTitleString(): String {
        return getString(R.string.mine_add)
    }

    /**
     * Created in initData, so no view callback may use it before initData has run.
     */
    private lateinit var mAdapter : MineECardAdapter

    /**
     * Stays false until a card is added, edited or removed, so the caller is told about a change
     * only when one happened.
     */
    private var mHasUpdate = false

    /**
     * The launcher is registered as a field initializer because the Activity Result API needs
     * registration before the activity is started.
     */
    private val mLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
        if(it.resultCode == Activity.RESULT_OK){
            mHasUpdate = true
            mPresenter.get()
        }
    }

    /**
     * Routed through back() so the system back key and the title back icon report the same result.
     */
    override fun onBackPressed() {
        back()
    }

    private fun back(){
        if(mHasUpdate){
            setResult(Activity.RESULT_OK)
        }
        finish()
    }

    override fun initView() {
        val statusBarColor = ContextCompat.getColor(this,R.color.common_color_FFFFFFFF)
        StatusBarCompat.setStatusBarColor(this, statusBarColor)
        titleLayout.setBackgroundColor(ContextCompat.getColor(this,R.color.common_color_FFFFFFFF))
        titleRightTextView.setTextColor(ContextCompat.getColor(this,R.color.common_color_FF0675FF))
    }

    override fun initData() {

        titleLeftImage.setOnClickListener {
            back()
        }

        titleRightTextView.setOnClickListener {
            val intent = Intent(this,MineECardAddActivity::class.java)
            mLauncher.launch(intent)
        }

        // Hidden at first and shown by setData only when the list is non-empty, while the empty
        // view offers its own add button.
        titleRightTextView.visibility = View.GONE

        mAdapter = MineECardAdapter()
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter


        // First load; the pull-to-refresh listener below repeats the same request.
        mPresenter.get()

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            mPresenter.get()
        }

        // Only pull-down refresh is enabled, and each pull reloads the whole list.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)


        val ev = LayoutInflater.from(this).inflate(R.layout.mine_item_card_empty,null)
        ev.findViewById<TextView>(R.id.tv_add).text = getString(R.string.mine_add_e_card)
        ev.findViewById<ConstraintLayout>(R.id.cl_add).setOnClickListener {
            val intent = Intent(this,MineECardAddActivity::class.java)
            mLauncher.launch(intent)
        }
        mAdapter.setEmptyView(ev)

        // Child clicks fire only for views registered here, so the listener below sees only the
        // delete and edit buttons.
        mAdapter.addChildClickViewIds(R.id.tv_delete,R.id.tv_edit)

        mAdapter.setOnItemChildClickListener { _, view, position ->

            val data = mAdapter.data[position]
            when(view.id){
                R.id.tv_delete ->{

                    // The delete request is sent only after the user confirms, and a card without
                    // an id is sent as an empty string.
                    showMessageDialog(
                        "确定要删除电子名片吗？",
                        "删除",
                        "取消",
                        confirmListener = {
                            mPresenter.delete(data.id ?: "")
                        },
                        cancelListener = {
                        }
                    )

                }
                R.id.tv_edit ->{
                    val intent = Intent(this,MineECardAddActivity::class.java)
                    // The cast needs ECardBean to be Serializable; the add screen receives the
                    // card under "info" to edit it.
                    intent.putExtra("info",data as Serializable)
                    mLauncher.launch(intent)
                }
            }

        }

    }

    override fun createPresenter(): MineECardListPresenter {
        return MineECardListPresenter()
    }



    /**
     * Page numbers start at zero.
     */
    override fun getFirstPage(): Int {
        return 0
    }

    override fun hideLoadMore() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
    }

    /**
     * The adapter gets a mutable copy of the incoming list, so it never shares a list with the
     * presenter.
     */
    override fun setData(list: List<ECardBean>) {

        titleRightTextView.visibility = if(list.isEmpty()) View.GONE else View.VISIBLE

        mAdapter.setNewInstance(list.toMutableList())

    }

    /**
     * Marks the list as changed, reloads it, and posts event code 4 on the default RxBus for other
     * subscribers.
     */
    override fun update() {

        mHasUpdate = true

        mPresenter.get()

        RxBus.getDefault()?.post(RxEventEntity(4))

    }

    override fun hideRefresh() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
    }

    /**
     * Presenter subscriptions are released before the base class tears the activity down.
     */
    override fun onDestroy() {
        mPresenter.releaseDispose()
        super.onDestroy()
    }

}
