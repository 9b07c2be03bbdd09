/*
 * Lets the user edit which services appear as their own: one grid shows the current services and a
 * second shows the services on offer, both backed by lists the presenter owns. The presenter reads
 * the launch extras, loads both lists and then calls loadAllDataSuccess, after which the grids are
 * redrawn and Save is enabled. Taps on either grid go through one shared handler. It edits the
 * presenter's own list, updates the add state of the matching offered entry and sets a flag that
 * makes Back ask whether to save. A successful save returns RESULT_OK to the caller and closes the
 * page.
 */
package com.gk.app.gkty.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyServiceModuleEntity
import com.gk.app.gkty.contans.GktyConstants
import com.gk.app.gkty.mvp.presenter.GktyServiceEditPresenter
import com.gk.app.gkty.ui.adapter.GktyServiceEditAdapter
import com.dorvarex.lib.config.gkfwtc.constants.AppStoreCons
import com.dorvarex.lib.config.gkfwtc.mvp.contract.AppStoreContract
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.getNavigationItemDecoration4NoPadding
import com.dorvarex.lib.sdk.utils.initNavigationRecyclerView

/**
 * 描述：编辑我的服务页基础页面
 */
class GktyServiceEditActivity : BaseMvpActivity<AppStoreContract.IAppStoreView, GktyServiceEditPresenter>(), AppStoreContract.IAppStoreView {

    companion object {
        /**
         * Starts the page for a result; the caller receives RESULT_OK under requestCode only after
         * a save succeeds.
         */
        fun launch(context: Activity, projectUid: String?,projectType:Int, requestCode: Int) {
            val intent = Intent(context, GktyServiceEditActivity::class.java)
            intent.putExtra("projectId", projectUid)
            intent.putExtra(GktyConstants.PARAM_NAME_PROTYPE, projectType)
            context.startActivityForResult(intent, requestCode)
        }
    }

    private lateinit var mMineAdapter: GktyServiceEditAdapter
    private lateinit var mSqAdapter: GktyServiceEditAdapter
    private lateinit var onItemClick: (position: Int, app: GktyServiceModuleEntity, type: Int) -> Unit
    /**
     * Set by any remove or add tap and never cleared, so after one change Back always asks to
     * save, even if later taps undo it.
     */
    private var bChange = false
    /**
     * Stays false until loadAllDataSuccess runs; while it is false the Save button does nothing.
     */
    private var loadSuccess = false

    override fun getContentLayoutId(): Int {
        return R.layout.gkty_activity_service_edit
    }

    override fun createPresenter(): GktyServiceEditPresenter {
        return GktyServiceEditPresenter()
    }

    override fun getBundleExtras(extras: Bundle?) {
        if (extras != null) {
            // Extras are passed to the presenter as they are; when extras is null nothing is
            // passed on.
            mPresenter?.handleBundleExtras(extras)
        }
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun getTitleId(): Int {
        return R.string.gkfwtc_base_title_app_store
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_type).text = mPresenter.getTranStr(GktyConstants.TRAN_TXT_TAG+"服务")

        titleRightTextView.visibility = View.VISIBLE
        titleRightTextView.text = "保存"
        titleRightTextView.setTextColor(ContextCompat.getColor(this,R.color.common_color_FF0675FF))
        titleRightTextView.click {
            if(!loadSuccess)return@click
            mPresenter.saveApps()
        }

        // Both grids share this handler. The lambda's first argument is compared with 2 (remove
        // from mine) and 3 (add to mine), and its third is the index removed from the mine list;
        // any other value only sets bChange.
        onItemClick = { type, entity, position ->
            bChange = true
            when (type) {
                2 -> {//删除
                    mPresenter.getMineData().removeAt(position)
                    mMineAdapter.notifyDataSetChanged()
                    // After the mine list changes, the matching offered entry is switched back to
                    // addable, or to added in the add branch.
                    handleAppChange(entity, false)
                }
                3 -> {//添加到我的
                    mPresenter.getMineData().add(entity)
                    mMineAdapter.notifyDataSetChanged()
                    handleAppChange(entity, true)

                }
            }
        }


        mMineAdapter = GktyServiceEditAdapter(this, 1, mPresenter.getMineData())
        mMineAdapter.setOnItemClickListener(onItemClick)
        findViewById<RecyclerView>(R.id.rv_store_wdyy).adapter = mMineAdapter
        // Both grids use four columns and the same item decoration.
        initNavigationRecyclerView(this, findViewById<RecyclerView>(R.id.rv_store_wdyy), 4, getNavigationItemDecoration4NoPadding())

        mSqAdapter = GktyServiceEditAdapter(this, 6, mPresenter.getSqData())
        mSqAdapter.setOnItemClickListener(onItemClick)
        findViewById<RecyclerView>(R.id.rv_store_sqfw).adapter = mSqAdapter
        initNavigationRecyclerView(this, findViewById<RecyclerView>(R.id.rv_store_sqfw), 4, getNavigationItemDecoration4NoPadding())
    }

    override fun initData() {
        mPresenter.initDataAll()
    }

    /**
     * The presenter calls this once initDataAll has filled both lists; both grids are redrawn and
     * Save becomes active.
     */
    override fun loadAllDataSuccess() {
        loadSuccess = true
        mMineAdapter.notifyDataSetChanged()
        mSqAdapter.notifyDataSetChanged()
    }

    override fun saveDataSuccess() {
        // The result carries no data Intent, only RESULT_OK.
        setResult(Activity.RESULT_OK)
        finish()
    }


    override fun showToastMsg(msg: String?) {
        MyToastUtil.show(msg)
    }


    override fun onBackPressed() {
        if (bChange) {
            // Confirm saves, and the page then closes through saveDataSuccess; cancel leaves
            // without saving.
            showMessageDialog("是否保存已编辑的内容？", "保存", "取消", confirmListener = {
                mPresenter.saveApps()
            }, cancelListener = {
                super.onBackPressed()
            })
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Finds the offered entry whose moduleId matches the changed one and sets it to added or
     * addable. The offered grid is redrawn only when a match is found, so adding a module that is
     * not in the offered list leaves that grid as it is.
     */
    private fun handleAppChange(entity: GktyServiceModuleEntity, addState: Boolean) {
        //需要修改授权服务的数据状态
        var bUpdate = false
        for (item in mPresenter.getSqData()) {
            if (entity.moduleId == item.moduleId) {
                bUpdate = true
                item.moduleAddState = if (addState) AppStoreCons.APP_MODULE_ADD_STATE_ADDED else AppStoreCons.APP_MODULE_ADD_STATE_ADDABLE
                break
            }
        }
        if (bUpdate) {
            mSqAdapter.notifyDataSetChanged()
            return
        }
    }


    override fun onDestroy() {
        // Presenter work is released before the base class tears the page down.
        mPresenter.releaseDispose()
        super.onDestroy()
    }
}
