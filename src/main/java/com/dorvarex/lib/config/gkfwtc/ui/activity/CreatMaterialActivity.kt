/*
 * Edits the text of one work and hands it back to the screen that opened it. getBundleExtras reads
 * the work and its row before initView runs. initView then fills the text field, and the title
 * bar's right-hand button writes the typed text into the work and finishes with it.
 */
package com.dorvarex.lib.config.gkfwtc.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord
import com.dorvarex.lib.config.gkfwtc.ui.adapter.Constant
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.mvp.EmptyContract
import com.dorvarex.lib.config.platform.mvp.EmptyPresenter

/**
 * 编辑作品: the editor a work's row opens with the work (Constant.FX_MATE_BEAN), the edit flag
 * (Constant.ISEDIT) and its row (Constant.ISEDIT_POS). Saving returns RESULT_OK with the work,
 * its text changed, and the row; leaving without saving returns no result.
 */
class CreatMaterialActivity : BaseMvpActivity<EmptyContract.IEmptyView, EmptyPresenter>(), EmptyContract.IEmptyView {
    private var bean: PersonalFxDataRecord? = null
    /**
     * Stays -1 when no extras or no row came; saving passes it back unchanged.
     */
    private var position = -1

    override fun getContentLayoutId(): Int = R.layout.gkfwtc_activity_creat_material
    override fun showCommonTitleLayout(): Boolean = true
    override fun createPresenter(): EmptyPresenter = EmptyPresenter()
    override fun getTitleId(): Int = R.string.gkfwtc_creat_material_title
    override fun getRightTitleString(): String = resources.getString(R.string.gkfwtc_creat_material_save)

    override fun getBundleExtras(extras: Bundle?) {
        // A missing extra leaves this null, and the text field then starts empty.
        bean = extras?.getSerializable(Constant.FX_MATE_BEAN) as PersonalFxDataRecord?
        position = extras?.getInt(Constant.ISEDIT_POS, -1) ?: -1
    }

    override fun initView() {
        findViewById<EditText>(R.id.material_content_et).setText(bean?.content ?: "")
        titleRightTextView.setOnClickListener {
            // With no work passed in, a new record is filled instead, so a saved result always
            // carries a work.
            val work = bean ?: PersonalFxDataRecord()
            work.content = findViewById<EditText>(R.id.material_content_et).text.toString()
            // The result uses the same keys as the incoming extras, so the caller reads the work
            // and its row back under FX_MATE_BEAN and ISEDIT_POS.
            setResult(RESULT_OK, Intent().putExtra(Constant.FX_MATE_BEAN, work).putExtra(Constant.ISEDIT_POS, position))
            finish()
        }
    }

    override fun initData() {
    }
}
