/*
 * Shows the stages of one project, whose id comes from the "projectUid" intent extra. The list is
 * loaded through the presenter with getStageList(projectUid, 0) in three cases: at start, on
 * pull-to-refresh, and after a successful return from the create/edit screen. The presenter
 * answers through getStageListSuccess, which refills the local mList and passes it to the adapter,
 * and through hideRefresh, which ends the refresh animation. A tap on a row either flips that
 * item's isCheck flag or opens the create/edit screen with the item attached. The title's right
 * button opens the same screen without an item, and both launches use request code 100.
 */
package com.gk.app.xmgl.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.githang.statusbar.StatusBarCompat
import com.gk.app.xmgl.R
import com.gk.app.xmgl.mvp.bean.GetStageListBean
import com.gk.app.xmgl.mvp.contract.XmglProjectStagesContract
import com.gk.app.xmgl.mvp.presenter.XmglProjectStagesPresenter
import com.gk.app.xmgl.ui.adapter.XmglProjectStagesAdapter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import kotlinx.android.synthetic.main.xmgl_activity_project_stages.*

/**
 *
 * @Description 项目阶段列表页面
 *
 */
class XmglProjectStagesActivity :
    BaseMvpActivity<XmglProjectStagesContract.IXmglProjectStagesView, XmglProjectStagesPresenter>(),
    XmglProjectStagesContract.IXmglProjectStagesView {
    override fun getContentLayoutId(): Int {
        return R.layout.xmgl_activity_project_stages
    }
    // Read from the launching intent on first use. It may be null if the extra is absent, and it
    // is passed on unchanged to the presenter and to the create screen.
    private val projectUid by lazy { intent.getStringExtra("projectUid") }

    private  var adapter: XmglProjectStagesAdapter= XmglProjectStagesAdapter()

    // The adapter receives this same list through setList, so positions reported by the adapter
    // index straight into it.
    private var mList: ArrayList<GetStageListBean.GetStageListData> = arrayListOf() //维护一个数据源

    override fun getBundleExtras(extras: Bundle?) {}

    override fun getTitleId(): Int {
        return R.string.xmgl_title_project_stages
    }
    override fun getRightTitleString(): String? {
        return "新建"
    }
    override fun showCommonTitleLayout(): Boolean {
        return true
    }
    override fun initView() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, com.dorvarex.lib.config.gkfwtc.R.color.common_color_FFFFFFFF))
        titleLayout.setBackgroundColor(ContextCompat.getColor(this, com.dorvarex.lib.config.gkfwtc.R.color.common_color_FFFFFFFF))
        titleRightTextView.setTextColor(resources.getColor(R.color.common_color_FF4F77FA))
        titleRightTextView.setOnClickListener {
            var intent = Intent(this,XmglCreateProjectStagesActivity::class.java)
            intent.putExtra("projectUid",projectUid)
            startActivityForResult(intent, 100)
        }
        // When the adapter reports isExPand, the item's isCheck flag is flipped and the list is
        // redrawn. Otherwise the tapped item goes to XmglCreateProjectStagesActivity as the "data"
        // extra.
        adapter.setOnClick(object :  XmglProjectStagesAdapter.ProjectStagesInter{
            override fun onClick(isExPand: Boolean, position: Int, data: GetStageListBean.GetStageListData?) {
                if(isExPand){
                    mList[position].isCheck = !mList[position].isCheck
                    adapter.notifyDataSetChanged()
                }
                else{
                    var intent = Intent(this@XmglProjectStagesActivity,XmglCreateProjectStagesActivity::class.java)
                    intent.putExtra("projectUid",projectUid)
                    intent.putExtra("data",data)

                    startActivityForResult(intent, 100)
                }

            }

        })


        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        rlv.layoutManager = manager
        rlv.adapter = adapter

        refreshLayout.setOnRefreshListener {
            mPresenter.getStageList(projectUid,0)
        }

        // Only pull-to-refresh is offered, and each refresh reloads the whole list.
        refreshLayout.setEnableLoadMore(false)
    }


    override fun initData() {
       mPresenter.getStageList(projectUid,0)

    }

    override fun createPresenter(): XmglProjectStagesPresenter = XmglProjectStagesPresenter()


    override fun getStageListSuccess(bean: GetStageListBean) {
        // The list is cleared first, so a reload replaces the rows instead of appending to them.
        // If bean.list is null, mList stays empty and setList is not called; noDataShow then hides
        // the list and shows cltNoData.
        mList.clear()
        bean.list?.let {
            mList.addAll(it)
            adapter.setList(mList)

        }
        noDataShow()
    }
    private fun noDataShow() {
        if (mList.size == 0) {
            cltNoData.visibility = View.VISIBLE
            rlv.visibility = View.GONE
        } else {
            cltNoData.visibility = View.GONE
            rlv.visibility = View.VISIBLE
        }
    }

    override fun hideRefresh() {
        refreshLayout.finishRefresh(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The list reloads only for request 100 when the result is RESULT_OK and carries data. A
        // cancelled create or edit leaves the list as it was.
        if (resultCode == RESULT_OK && data != null && requestCode == 100) {
            /*
               xmgl_activity_create_project_stages.xml 新建、编辑返回
             */
           mPresenter.getStageList(projectUid,0)

        }
    }
}
