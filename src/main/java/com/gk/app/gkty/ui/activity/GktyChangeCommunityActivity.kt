/*
 * Lists the projects or communities the user can switch to and returns the chosen one to the
 * screen that opened it. launch starts the screen for a result and passes the project uid, project
 * type and jump type as extras. The presenter takes those extras and fetches the list, then fills
 * the adapter and ends the refresh through the view callbacks. Tapping a row returns that bean
 * with RESULT_OK and finishes the screen.
 */
package com.gk.app.gkty.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyProjectInfoBean
import com.gk.app.gkty.contans.GktyConstants
import com.gk.app.gkty.mvp.contract.GktyChangeCommunityContract
import com.gk.app.gkty.mvp.presenter.GktyChangeCommunityPresenter
import com.gk.app.gkty.ui.adapter.GktyChangeCommunityAdapter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.io.Serializable

class GktyChangeCommunityActivity :
    BaseMvpActivity<GktyChangeCommunityContract.GktyChangeCommunityView, GktyChangeCommunityPresenter>(),
    GktyChangeCommunityContract.GktyChangeCommunityView {

    private lateinit var mAdapter: GktyChangeCommunityAdapter

    //是否改变了，用于返回上一页刷新
    var bChange = false

    override fun getTitleId() = 0
    override fun getContentLayoutId() = R.layout.gkty_activity_change_community

    override fun getBundleExtras(extras: Bundle?) {
        // With null extras, the presenter receives no launch parameters.
        extras?.let { mPresenter.handleBundleExtras(it) }
    }

    override fun initView() {
        // The title passes a string containing GktyConstants.TRAN_TXT_TAG through the presenter's
        // getTranStr, so the shown wording depends on the presenter.
        getTitleCenterTextView()?.setText(mPresenter.getTranStr("切换${GktyConstants.TRAN_TXT_TAG}"))

        findViewById<SmartRefreshLayout>(R.id.smart_layout).setOnRefreshListener {
            mPresenter.getChangeList()
        }

        // Only pull-to-refresh is enabled, because the whole list comes in one request.
        findViewById<SmartRefreshLayout>(R.id.smart_layout).setEnableLoadMore(false)

        mAdapter = GktyChangeCommunityAdapter()
        // projectType is set before any data arrives, so the adapter can use it when it binds the
        // first rows.
        mAdapter.projectType = mPresenter.getProjectType()
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_list).adapter = mAdapter
        mAdapter.setListener(object : GktyChangeCommunityAdapter.OnItemClickListener {
            override fun onClickListener(bean: GktyProjectInfoBean) {
                var intent = Intent()
                // The cast makes putExtra store the bean as a Serializable under the key "bean" in
                // the result.
                intent.putExtra("bean", bean as Serializable)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
    }

    override fun initData() {
        mPresenter.getChangeList()
    }

    override fun showDataErrorDialog() {}
    override fun createPresenter(): GktyChangeCommunityPresenter {
        return GktyChangeCommunityPresenter()
    }

    override fun getChangeList(list: ArrayList<GktyProjectInfoBean>?) {
        mAdapter.setList(list)
    }

    /**
     * Called by the presenter to stop the pull-to-refresh animation after a load.
     */
    override fun finshRefsh() {
        findViewById<SmartRefreshLayout>(R.id.smart_layout).finishRefresh()
    }

    override fun showToastMsg(t: String?) {
        MyToastUtil.show(t)
    }

    override fun onDestroy() {
        // Presenter subscriptions are released before the activity is torn down.
        mPresenter.releaseDispose()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // When bChange is true, the caller still gets RESULT_OK, but with no "bean" extra.
        if (bChange) {
            var intent = Intent()
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        /**
         * These companion values are the extra keys that launch writes.
         */
        var projectUid = "projectUid"

        var jumpProjectType = "jumpProjectType"
        fun launch(
            context: Activity,
            projectUid: String?,
            projectType: Int,
            type: String?,
            requestCode: Int
        ) {
            val intent = Intent(context, GktyChangeCommunityActivity::class.java)
            intent.putExtra(Companion.projectUid, projectUid)
            intent.putExtra(GktyConstants.PARAM_NAME_PROTYPE, projectType)
            intent.putExtra(Companion.jumpProjectType, type)
            // The caller receives the result under requestCode in its onActivityResult.
            context.startActivityForResult(intent, requestCode)
        }
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }
}
