/*
 * Shows ticket entries in a pull-to-refresh list filled by MineTicketListPresenter, and opens
 * MineTicketAddActivity to add or edit an entry and MineTicketDetailActivity to view one. All
 * three launches share one result launcher. A RESULT_OK result, like the presenter's update()
 * callback, sets a dirty flag and reloads the list through mPresenter.get(). Leaving through
 * back() then hands RESULT_OK to the caller if anything changed. Rows arrive through setData, and
 * hideRefresh stops the refresh spinner.
 */
package com.gk.app.mine.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.githang.statusbar.StatusBarCompat
import com.gk.app.mine.R
import com.gk.app.mine.adapter.MineTicketAdapter
import com.gk.app.mine.mvp.presenter.MineTicketListPresenter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import io.rong.imkit.agk.bean.TicketBean
import com.gk.app.mine.mvp.contract.MineTicketListContract
import kotlinx.android.synthetic.main.mine_activity_e_card_list.*
import kotlinx.android.synthetic.main.mine_item_card_empty.view.*

class MineTicketListActivity :
    BaseMvpActivity<MineTicketListContract.IMineTicketListView, MineTicketListPresenter>(),
    MineTicketListContract.IMineTicketListView {

    private lateinit var mAdapter: MineTicketAdapter
    // Becomes true once any child screen returns RESULT_OK or update() runs, and it is never
    // reset. One change during the visit is therefore enough for back() to report RESULT_OK.
    private var mHasUpdate = false
    // Registered as a field initializer because registerForActivityResult must be called before
    // the activity reaches STARTED; registering later would throw.
    private val mLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            mHasUpdate = true
            mPresenter.get()
        }
    }

    // The system back action goes through back(), so the result is set the same way as when the
    // title's back arrow is tapped.
    override fun onBackPressed() {
        back()
    }

    private fun back() {
        if (mHasUpdate) {
            setResult(Activity.RESULT_OK)
        }
        finish()
    }

    override fun getBundleExtras(extras: Bundle) {
    }

    override fun getContentLayoutId(): Int {
        return R.layout.mine_activity_e_card_list
    }

    override fun getTitleId(): Int {
        return R.string.mine_ticket_title
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun getRightTitleString() = getString(R.string.mine_add)

    override fun initView() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
        titleLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
        titleRightTextView.setTextColor(ContextCompat.getColor(this, R.color.common_color_FF0675FF))
    }

    override fun initData() {
        titleLeftImage.setOnClickListener { back() }
        titleRightTextView.setOnClickListener {
            mLauncher.launch(Intent(this, MineTicketAddActivity::class.java))
        }
        // Stays hidden until setData receives a non-empty list. While the list is empty, the add
        // action is reached through the empty view instead.
        titleRightTextView.visibility = View.GONE
        mAdapter = MineTicketAdapter()

        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = mAdapter
        mPresenter.get()
        refreshLayout.setOnRefreshListener {
            mPresenter.get()
        }
        refreshLayout.setEnableLoadMore(false)

        // Inflated without a parent because the adapter takes it as its empty view. Tapping its
        // add area opens the same add screen as the title button.
        val view = LayoutInflater.from(this).inflate(R.layout.mine_item_card_empty, null)
        view.tv_add.text = getString(R.string.mine_add_ticket)
        view.cl_add.setOnClickListener {
            mLauncher.launch(Intent(this, MineTicketAddActivity::class.java))
        }
        mAdapter.setEmptyView(view)
        // Only tv_delete and tv_edit are registered, so the child click listener below only ever
        // sees these two ids.
        mAdapter.addChildClickViewIds(R.id.tv_delete, R.id.tv_edit)

        mAdapter.setOnItemChildClickListener { _, view, position ->
            val bean = mAdapter.data[position]
            when (view.id) {
                R.id.tv_delete -> {
                    // The presenter's delete runs only from the dialog's confirm button; the
                    // cancel lambda does nothing.
                    showMessageDialog(
                        "确定要删除本条开票信息吗？",
                        "删除",
                        "取消",
                        { mPresenter.delete(bean.id ?: "") },
                        { }
                    )
                }

                R.id.tv_edit -> {
                    // Edit reuses the add screen, passing the row as the info extra with is_edit
                    // set to true. A RESULT_OK return reloads the list.
                    val intent = Intent(this, MineTicketAddActivity::class.java)
                    intent.putExtra("info", bean)
                    intent.putExtra("is_edit", true)
                    mLauncher.launch(intent)
                }
            }
        }

        // The detail screen is also started through mLauncher, so a RESULT_OK from it reloads the
        // list as well.
        mAdapter.setOnItemClickListener { _, view, position ->
            val intent = Intent(this, MineTicketDetailActivity::class.java)
            intent.putExtra("info", mAdapter.getItem(position))
            mLauncher.launch(intent)
        }
    }

    override fun createPresenter() = MineTicketListPresenter()

    override fun hideLoadMore() {
        refreshLayout.finishLoadMore()
    }

    // toMutableList gives the adapter its own list, so the adapter's later changes don't reach the
    // list passed in.
    override fun setData(list: List<TicketBean>) {
        titleRightTextView.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE

        mAdapter.setNewInstance(list.toMutableList())
    }

    // Besides marking the screen dirty and reloading, it posts an RxEventEntity with code 5 on the
    // default RxBus. The ?. skips the post if getDefault() returns null.
    override fun update() {
        mHasUpdate = true
        mPresenter.get()
        RxBus.getDefault()?.post(RxEventEntity(5))
    }

    override fun hideRefresh() {
        refreshLayout.finishRefresh()
    }

}
