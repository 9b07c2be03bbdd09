/*
 * Shows four grids of app modules (the user's own apps, the gk service, jail and league sections)
 * and lets the user edit and save which modules belong to the user's own apps. The adapters are
 * bound in initView to lists owned by the presenter. Changes are made in place in those lists and
 * then redrawn with notifyDataSetChanged. The presenter loads data in initData and reports back
 * through loadAllDataSuccess, which enables the edit action. One shared click lambda moves modules
 * in or out of mineData and re-marks them in their source section. Saving goes to the presenter;
 * saveDataSuccess then leaves edit mode, persists the list and posts a change event.
 */
package com.dorvarex.lib.config.gkfwtc.ui.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import cn.rongcloud.rce.kit.agk.util.GkMainHelper
import com.dorvarex.lib.config.event.MineAppChangeEvent
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.contract.AppStoreContract
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.AppStorePresenter
import com.dorvarex.lib.config.gkfwtc.ui.adapter.AppModuleAdapter
import com.dorvarex.lib.config.gkfwtc.ui.entity.ServiceModuleEntity
import com.dorvarex.lib.config.gkfwtc.ui.helper.AppStoreHelper
import com.dorvarex.lib.config.gkfwtc.utils.ModuleSkipUtils
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.getNavigationItemDecoration4NoPadding
import com.dorvarex.lib.sdk.utils.initNavigationRecyclerView
import kotlinx.android.synthetic.main.activity_base_app_store.*

class AppStoreActivity : BaseMvpActivity<AppStoreContract.IAppStoreView, AppStorePresenter>(),
    AppStoreContract.IAppStoreView {

    // True from the first tap on the title action until saveDataSuccess runs; it decides whether
    // that action saves or enters edit mode, and whether back asks to save.
    private var editState: Boolean = false
    // Stays false until loadAllDataSuccess runs, and the title action ignores taps while it is
    // false, so edit mode cannot start before the lists are filled.
    private var loadSuccess: Boolean = false

    // Shared by all four adapters: type 1 opens the module, 2 removes it from mineData at the
    // given position, 3 appends it to mineData, and any other value does nothing.
    private lateinit var onItemClick: (Int, ServiceModuleEntity, Int) -> Unit
    private lateinit var mMineAdapter: AppModuleAdapter
    private lateinit var mGkServiceAdapter: AppModuleAdapter
    private lateinit var mJailAdapter: AppModuleAdapter
    private lateinit var mLeagueAdapter: AppModuleAdapter


    override fun getBundleExtras(extras: Bundle) {

    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_base_app_store
    }

    override fun createPresenter(): AppStorePresenter {
        return AppStorePresenter()
    }

    override fun getTitleId(): Int {
        return R.string.gkfwtc_base_title_app_store
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun initView() {
        titleRightTextView.visibility = View.VISIBLE
        titleRightTextView.text = "编辑"
        titleRightTextView.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.common_color_FF0675FF
            )
        )
        titleRightTextView.click {
            if (!loadSuccess) {
                return@click
            }
            // A second tap does not leave edit mode directly; the label and editState revert only
            // in saveDataSuccess.
            if (editState) {
                mPresenter.saveApps()
            } else {
                titleRightTextView.text = "保存"
                editState = true
                //通知adapter监听编辑的变化
                mMineAdapter.changeEditState(editState)
                mGkServiceAdapter.changeEditState(editState)
                mJailAdapter.changeEditState(editState)
                mLeagueAdapter.changeEditState(editState)
            }
        }

        onItemClick = { type, entity, position ->
            when (type) {
                1 ->//跳转
                    ModuleSkipUtils.handleModuleSkip(this, entity, "/gkfwtc/app_store")
                2 -> {//移除“我的应用” ； 恢复“我的应用”
                    // position indexes mineData, so it must come from the mine grid; the entity is
                    // then passed on so its source section can be re-marked.
                    mPresenter.mineData.removeAt(position)
                    mMineAdapter.notifyDataSetChanged()

                    handleAppChange(entity, false)

                }
                3 -> {//添加到“我的应用” ； 恢复“我的应用”
                    mPresenter.mineData.add(entity)
                    mMineAdapter.notifyDataSetChanged()

                    handleAppChange(entity, true)
                }
                else -> {
                }
            }
        }

        // Each adapter is given the presenter's list itself, so in-place changes to these lists
        // appear after notifyDataSetChanged without re-binding. The numbers 3, 4 and 5 given to
        // the other adapters match the moduleType values checked in handleAppChange.
        mMineAdapter = AppModuleAdapter(this, 1, mPresenter.mineData)
        mMineAdapter.setOnItemClickListener(onItemClick)
        rv_store_wdyy.adapter = mMineAdapter
        initNavigationRecyclerView(
            this, rv_store_wdyy,
            4, getNavigationItemDecoration4NoPadding()
        )

        mGkServiceAdapter =
            AppModuleAdapter(this, 3, mPresenter.gkServiceData)
        mGkServiceAdapter.setOnItemClickListener(onItemClick)
        rv_store_ywxt.adapter = mGkServiceAdapter
        initNavigationRecyclerView(
            this, rv_store_ywxt,
            4, getNavigationItemDecoration4NoPadding()
        )

        mJailAdapter = AppModuleAdapter(this, 4, mPresenter.jailData)
        mJailAdapter.setOnItemClickListener(onItemClick)
        rv_store_yzfw.adapter = mJailAdapter
        initNavigationRecyclerView(
            this, rv_store_yzfw,
            4, getNavigationItemDecoration4NoPadding()
        )
        // Only the header and grid are hidden; the adapter is still created, so later calls on
        // mJailAdapter stay valid.
        if (GkMainHelper.getJailsHide()) {
            tv_store_yzfw.visibility = View.GONE
            rv_store_yzfw.visibility = View.GONE
        }

        mLeagueAdapter = AppModuleAdapter(this, 5, mPresenter.leagueData)
        mLeagueAdapter.setOnItemClickListener(onItemClick)
        rv_store_hhlm.adapter = mLeagueAdapter
        initNavigationRecyclerView(
            this, rv_store_hhlm,
            4, getNavigationItemDecoration4NoPadding()
        )
    }

    override fun initData() {
        mPresenter.initDataAll(this)
    }

    // The lists were already bound in initView, so only a redraw of each grid is needed here.
    override fun loadAllDataSuccess() {
        loadSuccess = true
        mMineAdapter.notifyDataSetChanged()
        mJailAdapter.notifyDataSetChanged()
        mGkServiceAdapter.notifyDataSetChanged()
        mLeagueAdapter.notifyDataSetChanged()
    }

    // Switches all four grids out of edit mode, then stores mineData through AppStoreHelper and
    // posts MineAppChangeEvent for any subscribers.
    override fun saveDataSuccess() {
        titleRightTextView.text = "编辑"
        editState = false
        mMineAdapter.changeEditState(editState)
        mGkServiceAdapter.changeEditState(editState)
        mJailAdapter.changeEditState(editState)
        mLeagueAdapter.changeEditState(editState)

        AppStoreHelper.saveMineApp(mPresenter.mineData)
        MyEventUtils.post(MineAppChangeEvent("mineAppChangeEvent"))
    }

    override fun showToastMsg(msg: String) {
        MyToastUtil.show(msg)
    }

    /**
     * 处理应用在各区域的进入状态
     * 添加状态：104 已添加，103 未添加
     */
    private fun handleAppChange(entity: ServiceModuleEntity, addState: Boolean) {
        // Example: removing a module with moduleType 4 finds the first jailData item with the same
        // moduleId, sets it to 103 and redraws only the jail grid. For types other than 3, 4 and
        // 5, only the mine list changes.
        if (entity.moduleType == 3) {
            for (item in mPresenter.gkServiceData) {
                if (entity.moduleId == item.moduleId) {
                    item.moduleAddState =
                        if (!addState) 103 else 104
                    break
                }
            }
            mGkServiceAdapter.notifyDataSetChanged()
        } else if (entity.moduleType == 4) {
            for (item in mPresenter.jailData) {
                if (entity.moduleId == item.moduleId) {
                    item.moduleAddState =
                        if (!addState) 103 else 104
                    break
                }
            }
            mJailAdapter.notifyDataSetChanged()
        } else if (entity.moduleType == 5) {
            for (item in mPresenter.leagueData) {
                if (entity.moduleId == item.moduleId) {
                    item.moduleAddState =
                        if (!addState) 103 else 104
                    break
                }
            }
            mLeagueAdapter.notifyDataSetChanged()
        }
    }


    override fun onBackPressed() {
        // In edit mode, back asks first. Save calls saveApps and stays on the screen, while cancel
        // exits through the default handling without saving.
        if (editState) {
            showMessageDialog(
                "是否保存已编辑的内容？",
                "保存",
                "取消",
                {
                    mPresenter.saveApps()
                },
                {
                    super.onBackPressed()
                }
            )
        } else {
            super.onBackPressed()
        }

    }

    override fun onDestroy() {
        // Releases the presenter's pending work before the activity finishes being destroyed.
        mPresenter.releaseDispose()
        super.onDestroy()
    }
}
