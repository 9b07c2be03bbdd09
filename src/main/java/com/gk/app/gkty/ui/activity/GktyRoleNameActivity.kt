/*
 * Edits the display names of four roles in one project, identified by the projectUid extra. On
 * start it asks the presenter for the current names and fills one text field per role by role
 * code. The save text in the base title bar checks that all four fields are filled and posts them
 * as one list. Loading and saving use the same code-to-field mapping: 1 manager, 2 auditor, 3
 * service staff, 4 user. After a successful save, an RxBus event with code 25 is posted and the
 * screen closes.
 */
package com.gk.app.gkty.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

import com.gk.app.gkty.R
import com.gk.app.gkty.mvp.bean.GktyRoleNameList
import com.gk.app.gkty.mvp.contract.GktyRoleNameContract
import com.gk.app.gkty.mvp.presenter.GktyRoleNamePresenter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.dorvarex.lib.sdk.ktext.click

/**
 * description :角色名称设置
 */
class GktyRoleNameActivity :
    BaseMvpActivity<GktyRoleNameContract.GktyRoleNameView, GktyRoleNamePresenter>(),
    GktyRoleNameContract.GktyRoleNameView {

    /**
     * Read on first use; a missing extra becomes the empty string, which initData treats as a
     * failure.
     */
    private val projectUid by lazy {
        intent.getStringExtra("projectUid")?:""
    }

    override fun getContentLayoutId(): Int = R.layout.gkty_activity_role_name

    override fun getRightTitleString(): String = getString(R.string.gkty_save)

    override fun showCommonTitleLayout(): Boolean = true

    override fun getTitleId() = R.string.gkty_role_name

    override fun getBundleExtras(extras: Bundle?) {
        intent.getStringExtra("projectUid")
    }

    override fun initView() {
        // The right-hand title text works as the save button.
        titleRightTextView.setTextColor(ContextCompat.getColor(this, R.color.common_color_FF0675FF))
        titleRightTextView.click {
            submitPreCheck()
        }
    }

    override fun initData() {
        // Without a project uid no request is made, and the screen closes after the toast.
        if (projectUid.isEmpty()){
            showToast("数据获取失败")
            finish()
            return
        }
        mPresenter?.getRoleName(projectUid)
    }

    private fun submitPreCheck(){
        // Built fresh on every tap; it holds only the "rolesList" entry passed to postSetRoleName.
        var maps = HashMap<String, Any>()
        maps.clear()
        val uid = projectUid
        val manager = findViewById<AppCompatEditText>(R.id.et_manager).text.toString()
        val operation_manager= findViewById<AppCompatEditText>(R.id.et_operation_manager).text.toString()
        val auditor = findViewById<AppCompatEditText>(R.id.et_auditor).text.toString()
        val user = findViewById<AppCompatEditText>(R.id.et_user).text.toString()

        //特有异常提示
        if (uid.isEmpty()){
            showToast("数据异常，请重试")
            return
        }
        // Checks run in field order and stop at the first empty field, so each tap shows at most
        // one toast; a field holding only spaces is not empty and passes.
        if (manager.isEmpty()){
            showToast("管理者不允许为空！")
            return
        }
        if (operation_manager.isEmpty()){
            showToast("服务人员不允许为空！")
            return
        }
        if (auditor.isEmpty()){
            showToast("审计人员不允许为空！")
            return
        }
        if (user.isEmpty()){
            showToast("用户不允许为空！")
            return
        }
        var mList = mutableListOf<GktyRoleNameList>()
        // Codes must match getRoleNameSuccess: manager 1, service staff 3, auditor 2, user 4; the
        // list is ordered manager, service staff, auditor, user.
        mList.add(GktyRoleNameList(uid,1,manager))
        mList.add(GktyRoleNameList(uid,3,operation_manager))
        mList.add(GktyRoleNameList(uid,2,auditor))
        mList.add(GktyRoleNameList(uid,4,user))
        maps.put("rolesList",mList)
        mPresenter.postSetRoleName(maps)
    }

    override fun createPresenter() = GktyRoleNamePresenter()

    override fun showToast(msg: String) {
        MyToastUtil.show(msg)
    }

    override fun postSetRoleNameSuccess() {
        // Event code 25 is posted on the default bus before closing, so any subscriber to that
        // code learns of the change.
        RxBus.getDefault()?.post(RxEventEntity(25))
        finish()
    }

    override fun getRoleNameSuccess(list: ArrayList<GktyRoleNameList>) {
        // Entries with codes other than 1 to 4 are ignored; if a code appears twice, the later
        // entry's name is the one shown.
        list.forEach {
            when(it.roleCode){
                1->{
                    findViewById<AppCompatEditText>(R.id.et_manager).setText(it.roleName.toString())
                }
                2->{
                    findViewById<AppCompatEditText>(R.id.et_auditor).setText(it.roleName.toString())

                }
                3->{
                    findViewById<AppCompatEditText>(R.id.et_operation_manager).setText(it.roleName.toString())

                }
                4->{
                    findViewById<AppCompatEditText>(R.id.et_user).setText(it.roleName.toString())
                }
            }
        }
    }
    override fun onDestroy() {
        mPresenter.releaseDispose()
        super.onDestroy()
    }

    companion object {
        /**
         * Stores projectUid under the same "projectUid" key that the lazy property reads.
         */
        fun launch(activity: Activity,projectUid:String) {
            val intent = Intent(activity, GktyRoleNameActivity::class.java).apply {
                putExtra("projectUid",projectUid)
            }
            activity.startActivity(intent)
        }
    }
}
