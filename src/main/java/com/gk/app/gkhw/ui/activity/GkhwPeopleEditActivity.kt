/*
 * Edits the name and position of a GkhwManagerBean that arrives in the launch intent; screens are
 * started through launchForResult with request code 1003. Both fields must be non-empty after
 * trimming. In create mode it builds a new bean from the edited name and job plus the original
 * phone, gkNumber, rceId and id, and returns it under KEY_MANAGER without calling the presenter.
 * Otherwise it asks the presenter to save, and addSuccess finishes with RESULT_OK. Phone and
 * gkNumber are only displayed, never edited.
 */
package com.gk.app.gkhw.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.gk.app.gkhw.R
import com.gk.app.gkhw.bean.GkhwManagerBean
import com.gk.app.gkhw.mvp.contract.GkhwPeopleEditContract
import com.gk.app.gkhw.mvp.presenter.GkhwPeopleEditPresenter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import kotlinx.android.synthetic.main.gkhw_activity_people_edit.*

class GkhwPeopleEditActivity :
    BaseMvpActivity<GkhwPeopleEditContract.IGkhwPeopleEditView, GkhwPeopleEditPresenter>(),
    GkhwPeopleEditContract.IGkhwPeopleEditView {

    companion object {
        const val KEY_MANAGER = "key_manager"
        const val IS_CREATE = "is_create"
        /**
         * The caller gets the outcome in onActivityResult under request code 1003. The bean is
         * read back with getSerializableExtra, so it goes through the Serializable overload of
         * putExtra.
         */
        fun launchForResult(activity: Activity, bean: GkhwManagerBean, isCreate: Boolean) {
            Intent(activity, GkhwPeopleEditActivity::class.java).apply {
                putExtra(IS_CREATE, isCreate)
                putExtra(KEY_MANAGER, bean)
            }.let {
                activity.startActivityForResult(it, 1003)
            }
        }
    }

    // The lazy cast throws if the extra is missing or of another type; it is first read when the
    // save click or the field setup in initView runs.
    private val gkhwManagerBean: GkhwManagerBean by lazy {
        intent.getSerializableExtra(KEY_MANAGER) as GkhwManagerBean
    }
    // Defaults to true, so a launch without IS_CREATE behaves as create mode.
    private val isCreate: Boolean by lazy {
        intent.getBooleanExtra(
            IS_CREATE,
            true
        )
    }

    override fun getContentLayoutId(): Int {
        return R.layout.gkhw_activity_people_edit
    }

    override fun initView() {
        iv_close.setOnClickListener {
            finish()
        }
        btn_save.setOnClickListener {
            val name = et_name.text.toString().trim()
            if (name.isEmpty()) {
                MyToastUtil.show("姓名不能为空")
                return@setOnClickListener
            }
            val job = et_job.text.toString().trim()
            if (job.isEmpty()) {
                MyToastUtil.show("职务不能为空")
                return@setOnClickListener
            }
            // Create mode answers locally with the rebuilt bean, while edit mode waits for the
            // presenter to call addSuccess before finishing.
            if (isCreate) {
                val intent = Intent().apply {
                    val info = GkhwManagerBean(
                        name,
                        gkhwManagerBean.phone,
                        gkhwManagerBean.gkNumber,
                        job,
                        gkhwManagerBean.rceId,
                        gkhwManagerBean.id
                    )
                    putExtra(KEY_MANAGER, info)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else mPresenter.save(gkhwManagerBean.id, job, name)
        }
        et_name.setText(gkhwManagerBean.name)
        // Puts the cursor at the end of the prefilled name; a null name gives position 0.
        et_name.setSelection(gkhwManagerBean.name?.length ?: 0)
        et_job.setText(gkhwManagerBean.position)
        et_job.setSelection(gkhwManagerBean.position?.length ?: 0)
        tv_phone.text = gkhwManagerBean.phone
        tv_gk_number.text = gkhwManagerBean.gkNumber
    }

    override fun initData() {
    }

    override fun createPresenter(): GkhwPeopleEditPresenter {
        return GkhwPeopleEditPresenter()

    }

    // The result is the launch intent itself, so its KEY_MANAGER extra holds the bean as it was
    // passed in, without the edited name and job.
    override fun addSuccess() {
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun getBundleExtras(extras: Bundle?) {

    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    // Calls the presenter's releaseDispose before the base class tears down.
    override fun onDestroy() {
        mPresenter.releaseDispose()
        super.onDestroy()
    }
}
