/*
 * Hosts a card case screen that swaps one container between a list fragment and a card-pack
 * fragment. The type field records which one is shown, and the right title image's selected flag
 * is flipped on every tap alongside it. initData commits the list fragment first and wires the
 * toggle; each toggle builds a fresh fragment instance and replaces the container. onResume asks
 * the fragment matching type to refresh, and a back press posts an RxBus event after the default
 * back handling.
 */
package com.gk.app.mine.ui.activity

import android.os.Bundle
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.githang.statusbar.StatusBarCompat
import com.gk.app.mine.R
import com.gk.app.mine.ui.fragment.MineCardCaseFragment
import com.gk.app.mine.ui.fragment.MineCardCaseListFragment
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.mvp.EmptyContract
import com.dorvarex.lib.config.platform.mvp.EmptyPresenter
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity

class MineCardCaseListActivity : BaseMvpActivity<EmptyContract.IEmptyView, EmptyPresenter>(), EmptyContract.IEmptyView {

    private var mCardFragment: MineCardCaseFragment? = null
    private var mCardListFragment: MineCardCaseListFragment? = null
    /**
     * Starts at 1 to match the list fragment committed in initData; update() picks which fragment
     * to refresh from this value.
     */
    private var type = 1 // 0=卡包视图,1=列表视图

    override fun getBundleExtras(extras: Bundle) {
    }

    override fun getContentLayoutId() = R.layout.mine_activity_e_card_case_list

    override fun getTitleId() = R.string.mine_e_card_case_title

    override fun showCommonTitleLayout() = false

    override fun initView() {
        StatusBarCompat.setStatusBarColor(this@MineCardCaseListActivity, ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
        // Selected at start, then flipped on each tap, so the icon state changes together with
        // type.
        findViewById<ImageView>(R.id.common_title_right_image).isSelected = true
    }

    override fun initData() {
        findViewById<ImageView>(R.id.common_title_left_image).setOnClickListener {
            onBackPressed()
        }
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        mCardListFragment = MineCardCaseListFragment.newInstance() // 默认列表视图
        fragmentTransaction.replace(R.id.layout_container, mCardListFragment!!)
        fragmentTransaction.commit()
        findViewById<ImageView>(R.id.common_title_right_image).setOnClickListener {
            findViewById<ImageView>(R.id.common_title_right_image).isSelected = !(findViewById<ImageView>(R.id.common_title_right_image).isSelected)
            val transaction = supportFragmentManager.beginTransaction()
            // Example: the first tap sees type 1, goes to the else branch, sets type 0 and shows a
            // new card-pack fragment; the next tap sees 0 and shows a new list fragment. The other
            // field keeps its old reference, but update() only touches the one matching type.
            if (type == 0) {
                type = 1
                mCardListFragment = MineCardCaseListFragment.newInstance()
                transaction.replace(R.id.layout_container, mCardListFragment!!)
            } else {
                type = 0
                mCardFragment = MineCardCaseFragment.newInstance()
                transaction.replace(R.id.layout_container, mCardFragment!!)
            }
            transaction.commit()
        }
    }

    override fun onResume() {
        super.onResume()
        update()
    }

    fun update() {
        if (type == 0) {
            // Null until the first toggle to the card-pack view, so the check skips the refresh
            // before then.
            if (mCardFragment != null) {
                mCardFragment!!.updateData()
            }
        } else {
            if (mCardListFragment != null) {
                mCardListFragment!!.updateData()
            }
        }
    }

    override fun createPresenter() = EmptyPresenter()

    override fun onDestroy() {
        mCardFragment = null
        mCardListFragment = null
        super.onDestroy()
    }

    override fun onBackPressed() {
        // The default back handling runs first, then an event with code 40 goes to the default
        // bus; if getDefault returns null, nothing is posted.
        super.onBackPressed()
        val rxBus: RxBus? = RxBus.getDefault()
        rxBus?.post(RxEventEntity(40))
    }
}
