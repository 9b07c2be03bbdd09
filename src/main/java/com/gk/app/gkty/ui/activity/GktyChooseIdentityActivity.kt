/*
 * Lets the user pick one role inside a project and passes it on to the join-project screen.
 * getBundleExtras fills the fields from the extras, initView wires the list and buttons, and
 * initData asks the presenter for data. The presenter answers through getProjectRolesSuccess or
 * userExistProjectSuccess. A row tap sets roleUid, which onClick appends to the incoming roles
 * before it starts GktyJoinProjectActivity with the same project extras. A bus subscription, held
 * from initView to onDestroy, also lets other screens close this one.
 */
package com.gk.app.gkty.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.rongcloud.rce.lib.model.GkRTCExistProject
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyProjectRolesBean
import com.gk.app.gkty.contans.GktyConstants
import com.gk.app.gkty.mvp.contract.GktyChooseIdentityContract
import com.gk.app.gkty.mvp.presenter.GktyChooseIdentityPresenter
import com.gk.app.gkty.ui.adapter.ChooseIdentityAdapter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.recycler.RecycleViewDivider
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.StatusBarUtils
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.dorvarex.lib.sdk.bus.RxSubscriptions
import com.dorvarex.lib.sdk.utils.SystemUtils
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.gkty_activity_choose_identity.*
import java.util.ArrayList

/**
 * Acts as its own MVP view and click listener, so button clicks and presenter callbacks all arrive
 * in this instance.
 */
class GktyChooseIdentityActivity : BaseMvpActivity<GktyChooseIdentityContract.IGktyChooseIdentityView, GktyChooseIdentityPresenter>(), View.OnClickListener, GktyChooseIdentityContract.IGktyChooseIdentityView {

    override fun getContentLayoutId(): Int {
        return R.layout.gkty_activity_choose_identity
    }

    override fun getBundleExtras(extras: Bundle?) {
        projectUid = extras?.getString("projectUid", null)
        // A missing extras bundle or a missing key both give -1, so mProjectType is never null.
        mProjectType = extras?.getInt(GktyConstants.PARAM_NAME_PROTYPE, -1) ?: -1
        // Without extras this becomes null, unlike the field's initial value of -1.
        source = extras?.getInt("source", -1)
        roles = extras?.getStringArrayList("roles")
        projectName = extras?.getString("projectName") ?: ""
        existProject = extras?.getSerializable("GkRTCExistProject") as GkRTCExistProject?
    }

    override fun initView() {
        StatusBarUtils.with(this).init()
        BarUtils.setStatusBarLightMode(this, true)
        // Posted so it runs after layout; the header's height is then set to the real status bar
        // height, which leaves room under the light status bar set just above.
        viewHead?.post {
            if (findViewById<View>(R.id.viewHead) != null) {
                val layoutParams = findViewById<View>(R.id.viewHead).layoutParams
                layoutParams.height = SystemUtils.getRealStatusBarHeight()
                findViewById<View>(R.id.viewHead).layoutParams = layoutParams
            }
        }
        registerRxBus()

        imgBack.setOnClickListener(this)
        tvNext.setOnClickListener(this)

        adapter.addChildClickViewIds(R.id.cltItem)
        // Single choice: every bean is unchecked, then each bean whose uid matches the tapped row
        // is checked and roleUid takes that uid. For example, a tap on the row with uid "b" leaves
        // only "b" checked, and the whole list is redrawn.
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.cltItem) {
                val uid = mList[position].uid
                for (bean in mList) {
                    bean.isCheck = false
                    if (bean.uid == uid) {
                        bean.isCheck = true
                        roleUid = uid
                    }
                }
                adapter.notifyDataSetChanged()
            }
        }
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        //设置分隔线
        rlv.addItemDecoration(RecycleViewDivider(this, RecyclerView.VERTICAL, SizeUtils.dp2px(10f), resources.getColor(R.color.white)))
        rlv.layoutManager = linearLayoutManager
        rlv.adapter = adapter
    }

    override fun initData() {
        // The role list is requested only when an existing-project object came in the extras;
        // otherwise only userExistProject is called, and its answer is stored.
        if (existProject == null) {
            projectUid?.let {
                mPresenter.userExistProject(it)
            }
        } else {
            projectUid?.let {
                mPresenter.getProjectRoles(it)
            }
        }
    }

    override fun createPresenter(): GktyChooseIdentityPresenter {
        return GktyChooseIdentityPresenter()
    }

    override fun getTitleId(): Int = 0

    override fun showCommonTitleLayout(): Boolean = false

    override fun onClick(v: View?) {
        if (v == imgBack) {
            finish()
        } else if (v == tvNext) {
            // roleUid stays null until a row is tapped, so the !! below cannot fail.
            if (roleUid == null) {
                MyToastUtil.show("请选择您的身份")
                return
            }
            // Incoming roles come first and the chosen one goes last: roles ["a"] plus a tap on
            // "b" sends ["a", "b"].
            val list = ArrayList<String>()
            roles?.let { list.addAll(it) }
            list.add(roleUid!!)
            val intent = Intent(this@GktyChooseIdentityActivity, GktyJoinProjectActivity::class.java)
            intent.putExtra("projectUid", projectUid)
            intent.putExtra(GktyConstants.PARAM_NAME_PROTYPE, mProjectType)
            intent.putExtra("projectName", projectName)
            intent.putExtra("GkRTCExistProject", existProject)
            intent.putStringArrayListExtra("roles", list)
            intent.putExtra("source", source)
            startActivity(intent)
        }
    }

    override fun getProjectRolesSuccess(bean: GktyProjectRolesBean) {
        mList.clear()
        bean.ordinaryRoles?.let { mList.addAll(it) }
        adapter.setList(mList)
        // With exactly one role there is nothing to choose, so the screen forwards at once. The
        // roles extra then holds only that role's uid, or nothing if that uid is null, and the
        // incoming roles are not included.
        if (mList.size == 1) {
            val list = ArrayList<String>()
            mList[0].uid?.let {elm ->
                list.add(elm)
            }
            val intent = Intent(this@GktyChooseIdentityActivity, GktyJoinProjectActivity::class.java)
            intent.putExtra("projectUid", projectUid)
            intent.putExtra(GktyConstants.PARAM_NAME_PROTYPE, mProjectType)
            intent.putExtra("projectName", projectName)
            intent.putExtra("GkRTCExistProject", existProject)
            intent.putStringArrayListExtra("roles", list)
            intent.putExtra("source", source)
            startActivity(intent)
        }
    }

    override fun userExistProjectSuccess(gkRTCExistProject: GkRTCExistProject) {
        // Stored so that both forwarding paths pass it on as the GkRTCExistProject extra.
        existProject = gkRTCExistProject
    }

    private var adapter = ChooseIdentityAdapter()
    /**
     * Backing data for the adapter, cleared and refilled on each roles result.
     */
    private var mList = ArrayList<GktyProjectRolesBean.RolesBean>()
    private var projectUid: String? = null
    private var projectName: String = ""
    private var existProject: GkRTCExistProject? = null
    private var mProjectType = -1
    private var source: Int? = -1
    private var roles: ArrayList<String>? = null
    /**
     * Set only by a row tap; null means no choice has been made yet.
     */
    private var roleUid: String? = null


    //注册事件
    private fun registerRxBus() {
        // If RxBus.default is null, disposable stays null. Among events, only type 25 is acted on
        // and every other type is ignored.
        disposable = RxBus.default?.toObservable(RxEventEntity::class.java)
            ?.subscribe { entity ->
                when (entity.type) {
                    // event asking this screen to close
                    25 -> {
                        finish()
                    }
                }
            }
        RxSubscriptions.add(disposable)
    }

    override fun onDestroy() {
        //生命周期结束，释放资源
        mPresenter?.run {
            // Presenter work is released before the activity is torn down, and the bus
            // subscription registered in initView is removed last.
            releaseDispose()
        }
        super.onDestroy()
        RxSubscriptions.remove(disposable)
    }

    private var disposable: Disposable? = null
}
