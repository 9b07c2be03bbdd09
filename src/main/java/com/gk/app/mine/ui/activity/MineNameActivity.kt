/*
 * Edits the user's display name. initData fills the field from the cached staff info, puts the
 * cursor at the end and opens the keyboard. initView wires a live character counter, a back button
 * and a submit action that checks the text before handing it to the presenter. When modifySuc
 * runs, the page returns the new name to its caller under Const.NAME with RESULT_OK and closes.
 */
package com.gk.app.mine.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import cn.rongcloud.common.Const
import cn.rongcloud.rce.lib.CacheTask
import com.gk.app.mine.R
import com.gk.app.mine.mvp.contract.MineNameContract.IMineNameView
import com.gk.app.mine.mvp.presenter.MineNamePresenter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.ktext.click

/**
 * note 修改名称页面
 */
class MineNameActivity : BaseMvpActivity<IMineNameView, MineNamePresenter>(),
    IMineNameView {

    override fun getBundleExtras(extras: Bundle) {}

    override fun getContentLayoutId(): Int{
        return R.layout.mine_activity_name
    }

    override fun createPresenter(): MineNamePresenter {
        return MineNamePresenter()
    }

    override fun initData() {
        val name = CacheTask.getInstance().myStaffInfo.name
        findViewById<EditText>(R.id.mine_name_edit_text_content).setText(name)
        // Setting the selection to the text length puts the cursor after the last character; a
        // 4-letter name gives index 4.
        val length = findViewById<EditText>(R.id.mine_name_edit_text_content).text?.length?:0
        findViewById<EditText>(R.id.mine_name_edit_text_content).setSelection(length)
        // Posted with a 100 ms delay, so the focus and keyboard request runs after initData
        // returns and not during view setup.
        window.decorView.postDelayed({
            showSoftKeyboard(findViewById(R.id.mine_name_edit_text_content))
        }, 100)
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun initView() {
        findViewById<EditText>(R.id.mine_name_edit_text_content).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Typing "abcde" shows "5/20"; the 20 is only part of the label, and this listener
                // blocks no input.
                findViewById<AppCompatTextView>(R.id.tvNum).text =
                    "${s.length}/20"
            }

            override fun afterTextChanged(s: Editable) {
            }

        })
        findViewById<ImageButton>(R.id.mine_name_back).click {
            finish()
        }
        findViewById<TextView>(R.id.mine_name_option).click {
            val nickName =
                findViewById<EditText>(R.id.mine_name_edit_text_content).text.toString()
            if (nickName.isNotEmpty() &&
                nickName.matches(Regex("^[a-z0-9A-Z\u4e00-\u9fa5]+$"))
            ) {
                mPresenter.modifyNickName(nickName)
            } else {
                MyToastUtil.show(R.string.gk_visitor_modify_name_valid)
            }
        }
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun modifySuc(nickName: String) {
        MyToastUtil.show(this.getString(R.string.mine_nick_modify_suc))
        val intent = Intent()
        intent.putExtra(Const.NAME, nickName)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * 显示软键盘
     */
    private fun showSoftKeyboard(view: View) {
        // If the view cannot take focus, no keyboard is requested.
        if (view.requestFocus()) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

}
