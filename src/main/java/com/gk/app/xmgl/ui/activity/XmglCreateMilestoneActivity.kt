/*
 * Collects a new milestone's title, description, manager and end time, then hands them to the
 * presenter so the milestone is created. Title and description are edited on a shared text-input
 * screen and the manager on a person-picker screen. Each of these returns through
 * onActivityResult, which stores the value in a field and shows it in a TextView. The end time
 * comes from a popup that writes straight into tv_end_time. The confirm button checks the visible
 * texts, builds a parameter map from the fields and calls addMilestone, and addMilestoneSuccess
 * then returns RESULT_OK and closes the screen.
 */
package com.gk.app.xmgl.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.gk.app.xmgl.R
import com.gk.app.xmgl.mvp.contract.XmglAddMilestoneContract
import com.gk.app.xmgl.mvp.presenter.XmglAddMilestonePresenter
import com.lxj.xpopup.XPopup
import com.dorvarex.lib.config.gkfwtc.widget.rich.gksq.GksqSelectTimePop
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.ui.activity.CommonTxtInputActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import kotlinx.android.synthetic.main.xmgl_activity_add_milestone.*

class XmglCreateMilestoneActivity:
    BaseMvpActivity<XmglAddMilestoneContract.IXmglAddMilestoneView, XmglAddMilestonePresenter>(),
    XmglAddMilestoneContract.IXmglAddMilestoneView {

    // Filled from the "projectUid" extra that lunch puts on the intent, or empty if that extra is
    // missing. It scopes the person picker and is sent with the new milestone.
    private var projectUid = ""
    // Set only from the picker result's "userUid". The matching "userName" is what tv_head shows.
    private var managerUid = ""
    private var time = ""

    private var milestoneTitle = ""
    // onActivityResult uses these request codes to tell which launched screen a result came from,
    // so the three codes must stay distinct.
    private val REQUEST_EDIT_MILESTONE_TITLE = 10053

    private var milestoneDesc = ""
    private val REQUEST_EDIT_MILESTONE_DESC = 10052

    private val REQUEST_EDIT_MILESTONE_SELECT = 10054

    override fun createPresenter(): XmglAddMilestonePresenter {
        return XmglAddMilestonePresenter()
    }

    override fun getContentLayoutId(): Int = R.layout.xmgl_activity_add_milestone

    override fun getTitleId(): Int = 0

    override fun showCommonTitleLayout(): Boolean = false


    // Reads the same key as initData, and both fall back to an empty string, so either one running
    // last leaves the same value.
    override fun getBundleExtras(extras: Bundle?) {
        extras?.apply {
            projectUid = getString("projectUid") ?: ""
        }
    }

    override fun initView() {

        iv_close.click {
            onBackPressed()
        }

        ll_title.click {
            actionDebounceHandle {
                // The edited text comes back under REQUEST_EDIT_MILESTONE_TITLE in the "value"
                // extra. The description launch below works the same way with its own request
                // code.
                CommonTxtInputActivity.navigator(this,"标题",
                    "请输入里程碑标题",100, milestoneTitle,
                    REQUEST_EDIT_MILESTONE_TITLE)
            }
        }


        ll_desc.click {
            actionDebounceHandle {
                CommonTxtInputActivity.navigator(this,"描述",
                    "请输入里程碑描述",5000, milestoneDesc,
                    REQUEST_EDIT_MILESTONE_DESC)
            }
        }


        ll_head.click {
            actionDebounceHandle {
                // The picker is given projectUid and answers with "userName" and "userUid" extras
                // under REQUEST_EDIT_MILESTONE_SELECT.
                XmglTaskPrincipalActivity.lunch(this,projectUid,"选择人员",
                    REQUEST_EDIT_MILESTONE_SELECT)
            }
        }

        ll_end_time.click {
            XPopup.Builder(this)
                .asCustom(GksqSelectTimePop(this) { text, y, m, d, hh, mm ->
                    var mTxt = if (mm < 10) "0$mm" else mm.toString()
                    var hTxt = if (hh < 10) "0$hh" else hh.toString()
                    tv_end_time.text = "$y/$m/$d $hTxt:$mTxt"
                })
                .show()
        }

        iv_right.click {
            actionDebounceHandle {
                // Validation reads the TextViews rather than the fields, in the order title,
                // manager, end time. The first empty one shows a toast and stops the submit.
                val title = tv_title.text.toString().trim()
                if (title.isEmpty()) {
                    MyToastUtil.show("请填写标题")
                    return@actionDebounceHandle
                }
                val head = tv_head.text.toString().trim()
                if (head.isEmpty()) {
                    MyToastUtil.show("请选择负责人")
                    return@actionDebounceHandle
                }
                val endTime = tv_end_time.text.toString().trim()
                if (endTime.isEmpty()) {
                    MyToastUtil.show("请设置截止时间")
                    return@actionDebounceHandle
                }

                // The values come from the fields set by the result handlers: name comes from
                // milestoneTitle and managerUid from the picker. Only endTime is taken from the
                // displayed text.
                val params = hashMapOf<String, Any>()
                params["projectUid"] = projectUid
                params["name"] = milestoneTitle
                params["managerUid"] = managerUid
                params["endTime"] = endTime
                params["milestoneDesc"] = milestoneDesc

                mPresenter.addMilestone(params)
            }
        }
    }


    override fun initData() {
        projectUid = intent.getStringExtra("projectUid") ?: ""
    }

    override fun addMilestoneSuccess() {
        MyToastUtil.show("创建成功")
        // The result is set before closing, so the activity or fragment that started this screen
        // through lunch receives RESULT_OK.
        setResult(Activity.RESULT_OK)
        onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that are not RESULT_OK, or that carry no data, leave all fields unchanged. A
        // missing extra becomes an empty string.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) return
            if (requestCode == REQUEST_EDIT_MILESTONE_TITLE) {
                val stringExtra = data.getStringExtra("value")
                milestoneTitle = stringExtra ?: ""
                tv_title.text = milestoneTitle
            } else if (requestCode == REQUEST_EDIT_MILESTONE_DESC) {
                val stringExtra = data.getStringExtra("value")
                milestoneDesc = stringExtra ?: ""
                tv_desc_content.text = milestoneDesc
            } else if (requestCode == REQUEST_EDIT_MILESTONE_SELECT) {
                val userName = data.getStringExtra("userName") ?: ""
                managerUid = data.getStringExtra("userUid") ?: ""
                tv_head.text = userName
            }
        }
    }

    companion object {

        /**
         * The two overloads route the result to either an activity's or a fragment's
         * onActivityResult, and both put the same "projectUid" extra.
         */
        fun lunch(activity: Activity, projectUid: String, code: Int) {
            val intent = Intent(activity, XmglCreateMilestoneActivity::class.java)
            intent.putExtra("projectUid", projectUid)
            activity.startActivityForResult(intent, code)
        }

        fun lunch(context: Context,fragment: Fragment, projectUid: String, requestCode: Int) {
            fragment.startActivityForResult(Intent(context,XmglCreateMilestoneActivity::class.java).apply {
                putExtra("projectUid", projectUid)
            }, requestCode)
        }
    }



}
