/*
 * Shows a doctor's profile, registration status and a paged list of treatment records, with the
 * presenter doing the fetching and calling back into this view. initData requests the doctor info,
 * and loadDoctorInfoSuccess fills the name, jail list and avatar and records the status. Only a
 * "passed" status goes on to mPresenter.loadData, whose results arrive through loadDataSuccess
 * (replace) and loadMoreDataSuccess (append). The presenter drives the refresh layout through
 * setLoadMoreEnable, hideLoadMore and hideRefresh.
 */
package com.wellenor.prison.ui.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.githang.statusbar.StatusBarCompat
import com.gk.lib.face.utils.click
import com.wellenor.prison.R
import com.wellenor.prison.bean.info.DoctorHistory
import com.wellenor.prison.mvp.contract.DoctorMainContract
import com.wellenor.prison.mvp.presenter.DoctorMainPresenter
import com.wellenor.prison.ui.adapter.DoctorMainAdapter
import com.dorvarex.lib.config.gkfwtc.mvp.bean.DoctorInfo
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.GlideUtils
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.sdk.utils.GkUtils
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import kotlinx.android.synthetic.main.activity_doctor_main.*

class DoctorMainActivity : BaseMvpActivity<DoctorMainContract.IDoctorMainView, DoctorMainPresenter>(),
    DoctorMainContract.IDoctorMainView {

    // Created in initView. Calls through the safe call do nothing while it is still null.
    var mAdapter: DoctorMainAdapter? = null
    // Registration status from the last doctor-info result: "passed", "pending" or empty. It is
    // handed to RegisterDoctorActivity from the add menu.
    var isPending = ""

    override fun getContentLayoutId(): Int {
        return R.layout.activity_doctor_main
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun createPresenter(): DoctorMainPresenter {
        return DoctorMainPresenter()
    }

    override fun initView() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
        iv_add.click {
            val popList = mPresenter.getPopListData()
            CommonPopUtil.showListPop(this, iv_add, popList) { position ->
                if (popList[position].title == getString(R.string.prison_doctor_register)) {
                    RegisterDoctorActivity.launch(this, isPending)
                }
            }
        }
        // Paging waits for an explicit pull-up, and the presenter can switch it off through
        // setLoadMoreEnable when no pages remain.
        gkfwtc_refreshLayout.setEnableAutoLoadMore(false)
        gkfwtc_refreshLayout.setEnableLoadMore(true)
        gkfwtc_refreshLayout.setEnableRefresh(true)
        gkfwtc_refreshLayout.setOnRefreshListener {
            // Refresh reloads the doctor info rather than the records; the records reload only
            // when that result's status is "passed".
            mPresenter.getDoctorInfo()
        }
        // 设置加载更多监听器=====================================
        gkfwtc_refreshLayout.setOnLoadMoreListener {
            mPresenter.loadDataMore()
        }
        gkfwtc_recyclerview.layoutManager = LinearLayoutManager(this);
        mAdapter = DoctorMainAdapter(this)
        gkfwtc_recyclerview.adapter = mAdapter

        iv_toolbar_back.click {
            finish()
        }

    }

    override fun initData() {
        mPresenter.getDoctorInfo()
    }

    override fun showToastMsg(msg: String?) {
        MyToastUtil.show(msg)
    }

    /**
     * 数据加载错误
     */
    override fun loadDataError(msg: String) {
        val activity = ActivityUtils.getTopActivity()
        val classNameTop = activity.componentName.className
        // The retry dialog appears only if the top activity's class name contains this class's
        // simple name, so an error arriving while another screen is in front is dropped. Retry
        // starts over from getDoctorInfo.
        if (classNameTop.contains(DoctorMainActivity::class.simpleName.toString())) {
            showMessageDialog(msg, "重试", "取消", { mPresenter.getDoctorInfo() }, {
                onBackPressed()
            })
        }
    }

    override fun setLoadMoreEnable(enable: Boolean) {
        gkfwtc_refreshLayout.setEnableLoadMore(enable)
    }

    override fun hideLoadMore(success: Boolean) {
        gkfwtc_refreshLayout.finishLoadMore(success)
    }

    override fun hideRefresh(success: Boolean) {
        gkfwtc_refreshLayout.finishRefresh(success)
    }

    override fun loadDataSuccess(datas: DoctorHistory) {
        gkfwtc_recyclerview.visibility = View.VISIBLE
        // A zero total shows the title without a count; a total of 5 shows the title followed by "
        // 5 条".
        if (datas.total == 0){
            doctor_main_history_total_text.text = "诊疗记录"
        }else{
            doctor_main_history_total_text.text = "诊疗记录 ${datas.total} 条"
        }
        mAdapter?.reSetList(datas.datas)
    }

    override fun loadMoreDataSuccess(datas: ArrayList<DoctorHistory.DoctorHistoryBean>) {
        mAdapter?.appendList(datas)
    }

    override fun loadDoctorInfoSuccess(datas: DoctorInfo?) {
        // 获取到监狱列表
        var prison = StringBuilder()
        var name = ""
        var topic = ""
        if (datas?.datas!=null){
            if (datas.datas!!.size>0){
                // Name and avatar end up taken from the last entry, while every entry's jailName
                // is appended with a trailing "、".
                for (i in datas.datas!!){
                    name = i.name.toString()
                    topic = i.avatarurl.toString()
                    prison.append(i.jailName).append("、")
                }
                doctor_main_name_text.text = name
                // This drops the final separator, so "A、B、" becomes "A、B". The size check above
                // guarantees the builder is not empty.
                doctor_main_register_prison_text.text = prison.toString().substring(0,prison.length-1)
            }else{
                doctor_main_name_text.text = ""
                doctor_main_register_prison_text.text = ""
            }
        }else{
            doctor_main_name_text.text = ""
            doctor_main_register_prison_text.text = ""
        }
        // The topic is still empty when there were no entries; the default head drawable serves as
        // both placeholder and error image.
        var topicUrl = GkUtils.getAvater(topic)
        GlideUtils.getInstance().picShowRound(this, topicUrl,
            R.drawable.common_member_default_head,
            R.drawable.common_member_default_head, doctor_main_topic_image)
        // 获取注册状态
        if (datas?.status=="passed"){
            // 已经注册
            isPending = "passed"
            // The same status string is also cached under this group and key, and an empty string
            // is stored in the fallback branch.
            MmkvUtil.putString("gkfwtc","user_user_jail_doctor","passed")
            doctor_main_register_state_image.setImageResource(R.drawable.prison_register_ok)
            // Treatment records are requested only for a passed registration.
            mPresenter.loadData()
        }else if (datas?.status=="pending"){
            // 提交注册申请，等待审核
            isPending = "pending"
            MmkvUtil.putString("gkfwtc","user_user_jail_doctor","pending")
            doctor_main_register_state_image.setImageResource(R.drawable.prison_register_no)
        }else{
            // 其他情况，全部置空
            isPending = ""
            MmkvUtil.putString("gkfwtc","user_user_jail_doctor","")
            doctor_main_register_state_image.setImageResource(R.drawable.prison_register_no)
        }
    }

    override fun getBundleExtras(extras: Bundle?) {

    }

    override fun onDestroy() {
        // This releases the presenter's subscriptions before the activity is torn down.
        mPresenter?.releaseDispose()
        super.onDestroy()
    }

}
