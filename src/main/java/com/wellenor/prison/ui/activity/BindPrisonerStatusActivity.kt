/*
 * Shows the family authorization state held in a LoginResponse and lets the user start or redo
 * registration. initView sets the layout and toolbar, then calls presenter.init. setData picks the
 * status text, icon and button from the response status, and for every status except PASSED it
 * asks the presenter for dictionary data. The button opens RegisterActivity for result under
 * BIND_STATUS_CODE, and a successful return makes onActivityResult ask the presenter for login
 * data again. The companion launchers start the screen plainly, for result, or as the root of a
 * cleared task.
 */
package com.wellenor.prison.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View

import com.wellenor.prison.R
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.base.PrisonReleaseApplication
import com.wellenor.prison.bean.info.LoginResponse
import com.wellenor.prison.di.module.ApiModule
import com.wellenor.prison.extension.dp2px
import com.wellenor.prison.mvp.presenter.BindPrisonerStatusPresenter
import com.wellenor.prison.utils.DateUtil
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.sdk.ktext.click
import kotlinx.android.synthetic.main.activity_bind_prisoner_status.*

import java.util.Locale

import javax.inject.Inject

/**
 * 家属授权
 */
class BindPrisonerStatusActivity : BaseActivity() {

    /**
     * Set by setupComponent; because it is lateinit, any use before that injection throws.
     */
    @Inject
    lateinit var presenter: BindPrisonerStatusPresenter

    var type: Int = 0
    /**
     * Request code shared by every RegisterActivity launch here and checked in onActivityResult.
     */
    val BIND_STATUS_CODE = 1

    override fun getStatusBar(): View? {
        return findViewById(R.id.status_bar)
    }

    override fun setupComponent() {
        PrisonReleaseApplication.instance.baseComponent
                .plus(ApiModule(this))
                .inject(this)
    }

    override fun setData(data: Any) {
        // Any other data type is ignored and leaves the views unchanged.
        if (data is LoginResponse) {
            val result: LoginResponse = data
            // The base date is the families creation time, or 0 when families or its createdAt is
            // null.
            var longer: Long = result.families?.createdAt ?: 0L
            val registration = result.registrations
            if (!(registration.isNullOrEmpty())) {
                // Only the first and last registrations are compared, not every entry: createdAt
                // values 100, 300, 200 give 200.
                longer = maxOf(registration[0].createdAt ?: 0L, registration[registration.size - 1].createdAt ?: 0L)
            }
            val str: String
            // Vietnam locale gets DateUtil.PATTERNyyyy_MM_dd; other countries use the default
            // pattern of formatDateFromMillis.
            str = if (Locale.getDefault().country == "VN") {
                DateUtil.formatDateFromMillis(longer, DateUtil.PATTERNyyyy_MM_dd)
            } else {
                DateUtil.formatDateFromMillis(longer)
            }
            // Any status other than PASSED, PENDING or DENIED falls to the else branch.
            when (result.status) {
                "PASSED" -> {// 审核通过
                    tv_bind_status.text = getString(R.string.authorized)
                    val drawable = resources.getDrawable(R.mipmap.had_authorized)
                    // setCompoundDrawables draws nothing without bounds, so they are set to the
                    // drawable's own minimum size.
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    tv_bind_status.setCompoundDrawables(null, null, drawable, null)
                    tv_bind_status.setCompoundDrawablePadding(3f.dp2px().toInt())
                    tv_switch_account.visibility = View.GONE
                    // Reports success to an activity that launched this one for result.
                    setResult(Activity.RESULT_OK)
                    MyEventUtils.post(CommonEvent.UpdatePrisonersBus(""))
                }
                "PENDING" -> {// 审核中
                    tv_bind_status.text = getString(R.string.pending_register, str)
                    tv_bind_status_icon.setBackgroundResource(R.drawable.bind_server_status_pending)
                    tv_switch_account.visibility = View.GONE
                    presenter.getDictionaryDict()
                }
                "DENIED" -> {// 审核未通过
                    tv_bind_status.text = getString(R.string.denied_register, str)
                    tv_switch_account.visibility = View.VISIBLE
                    tv_switch_account.text = getString(R.string.re_authorization)
                    // Both the DENIED and else branches set this handler, so the user can open
                    // registration again.
                    tv_switch_account.click {
                        RegisterActivity.launchForResult(this@BindPrisonerStatusActivity, BIND_STATUS_CODE)
                    }
                    presenter.getDictionaryDict()
                }
                else -> {
                    tv_bind_status.text = getString(R.string.had_no_authorized)
                    tv_switch_account.visibility = View.VISIBLE
                    tv_switch_account.text = getString(R.string.authorization_right_now)
                    tv_switch_account.click {
                        RegisterActivity.launchForResult(this@BindPrisonerStatusActivity, BIND_STATUS_CODE)
                    }
                    presenter.getDictionaryDict()
                }
            }
        }
    }

    /**
     * Applies the same view state as the else branch of setData without needing a LoginResponse.
     */
    fun unAuth() {
        tv_bind_status.text = getString(R.string.had_no_authorized)
        tv_switch_account.visibility = View.VISIBLE
        tv_switch_account.text = getString(R.string.authorization_right_now)
        tv_switch_account.click {
            RegisterActivity.launchForResult(this@BindPrisonerStatusActivity, BIND_STATUS_CODE)
        }
        presenter.getDictionaryDict()
    }

    override fun initView() {
        // The layout must be set before initToolbar touches the synthetic view references.
        setContentView(R.layout.activity_bind_prisoner_status)
        initToolbar()
        presenter.init()
    }

    private fun initToolbar() {
        rl_toolbar_back.setOnClickListener {
            close()
        }
        iv_toolbar_back.setImageResource(R.mipmap.icon_return_gray)
        tv_main_title.text = getString(R.string.family_authorization)

        tv_switch_account.click {
            RegisterActivity.launchForResult(this@BindPrisonerStatusActivity, BIND_STATUS_CODE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed registration leaves the shown status as it is.
        if (requestCode == BIND_STATUS_CODE && Activity.RESULT_OK == resultCode) {
            // 获取监狱登录信息
            presenter.getLoginResponse()
        }
    }

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, BindPrisonerStatusActivity::class.java))
        }


        /**
         * Starts the given intent unchanged; it is not forced to target this activity.
         */
        fun launch(context: Context, intent: Intent) {
            context.startActivity(intent)
        }

        fun launchForResult(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, BindPrisonerStatusActivity::class.java), requestCode)
        }

        /**
         * 清栈跳转
         */
        fun launchClearTask(context: Context) {
            val intent: Intent = Intent(context, BindPrisonerStatusActivity::class.java)
            // setFlags replaces any existing flags; CLEAR_TASK only takes effect together with
            // NEW_TASK, which is added next.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
