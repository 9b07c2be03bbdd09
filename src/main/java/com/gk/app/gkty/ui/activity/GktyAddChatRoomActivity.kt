/*
 * This screen creates a chat room inside a project module and returns RESULT_OK to its caller once
 * the room exists. launch passes the project uid and module id as extras. getBundleExtras hands
 * those extras to a GktyRoomListPresenter, and the create click later reads the ids back from that
 * presenter. A text watcher shows the create button only while a name is typed. The click sends
 * the trimmed name and two checkbox flags to createRoomRole. Of the room-list view callbacks, only
 * addRoom does anything here.
 */
package com.gk.app.gkty.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.blankj.utilcode.util.ToastUtils
import com.gk.app.gkty.R
import com.gk.app.gkty.mvp.bean.GktyRoomListGroup
import com.gk.app.gkty.mvp.contract.GktyRoomListContract
import com.gk.app.gkty.mvp.presenter.GktyRoomListPresenter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.sdk.ktext.click

class GktyAddChatRoomActivity : BaseMvpActivity<GktyRoomListContract.IRoomListView, GktyRoomListPresenter>(),
    GktyRoomListContract.IRoomListView {

    override fun createPresenter(): GktyRoomListPresenter {
        return GktyRoomListPresenter()
    }

    override fun getContentLayoutId(): Int = R.layout.gkty_activity_create_chat_room

    override fun getTitleString(): String = ""

    override fun getTitleId(): Int = 0

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    companion object {
        const val PROJECT_UID = "projectUid"
        const val MODULE_ID = "moduleId"
        /**
         * Starts the screen for a result under the request code. projectUid and moduleID go into
         * the extras under PROJECT_UID and MODULE_ID.
         */
        fun launch(
            activity: Activity,
            projectUid: String,
            moduleID: Int,
            code: Int,
        ) {
            val intent = Intent(activity, GktyAddChatRoomActivity::class.java)
            intent.putExtra(PROJECT_UID, projectUid)
            intent.putExtra(MODULE_ID, moduleID)
            activity.startActivityForResult(intent, code)
        }

    }


    /**
     * A null Bundle is ignored, so the presenter keeps whatever values it already had.
     */
    override fun getBundleExtras(extras: Bundle?) {
        if (extras != null) {
            mPresenter.handleBundleExtras(extras)
        }
    }

    override fun initData() {

    }

    override fun initView() {

        findViewById<AppCompatEditText>(R.id.name_et).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // This runs on every edit. While the field has at least one character, manage_tv is
            // shown, made clickable and given the active colour. Emptying the field hides it,
            // disables it and gives it the inactive colour.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    findViewById<AppCompatTextView>(R.id.manage_tv).visibility = View.VISIBLE
                    findViewById<AppCompatTextView>(R.id.manage_tv).isClickable = true
                    findViewById<AppCompatTextView>(R.id.manage_tv).setTextColor(Color.parseColor("#ff3f4755"))
                } else {
                    findViewById<AppCompatTextView>(R.id.manage_tv).visibility = View.GONE
                    findViewById<AppCompatTextView>(R.id.manage_tv).isClickable = false
                    findViewById<AppCompatTextView>(R.id.manage_tv).setTextColor(Color.parseColor("#ffbfc7d5"))
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        findViewById<AppCompatTextView>(R.id.manage_tv).click {
            // The text is trimmed here but not in the watcher. So a name of only spaces shows the
            // button, yet it is rejected at this point with a toast.
            val  name=findViewById<AppCompatEditText>(R.id.name_et).text.toString().trim()
            if (name.isEmpty()){
                ToastUtils.showShort("请输入聊天室名称！")
                return@click
            }
            // The two boxes map in opposite senses. A checked privacy box sends notificationPush
            // 0, while a checked verification box sends verificationPush 1. For example, with both
            // boxes checked the call gets verificationPush 1 and notificationPush 0.
            val notificationPush = if(findViewById<CheckBox>(R.id.gkty_chat_hall_privacy).isChecked) 0 else 1
            val verificationPush = if(findViewById<CheckBox>(R.id.gkty_chat_hall_verification).isChecked) 1 else 0
            // The project and module ids come from the presenter, not from this screen's views.
            mPresenter.createRoomRole(mPresenter.projectId, name, mPresenter.moduleId, verificationPush, notificationPush)

        }
        // The back icon follows the same path as the system back action.
        findViewById<AppCompatImageView>(R.id.iv_back).click { onBackPressed() }
    }

    /**
     * These list, refresh, no-data and toast callbacks belong to the shared room-list view
     * contract. They are left empty because this screen only creates a room.
     */
    override fun getRoomList(data: HashMap<String, ArrayList<GktyRoomListGroup>>?, isRefresh: Boolean) {
    }

    override fun getRoomOtherList(data: List<GktyRoomListGroup>, isRefresh: Boolean) {

    }

    override fun checkRoomRole(model: ArrayList<String>) {

    }

    /**
     * Called once the room has been created; the screen closes right after the toast with
     * RESULT_OK, on which the room list reloads.
     */
    override fun addRoom() {
        ToastUtils.showShort("创建成功")
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun hideRefresh(isShow: Boolean) {

    }

    override fun hideLoadMore(isShow: Boolean) {
    }

    override fun noData(tag: Int) {

    }

    override fun showToast(msg: String) {
    }
}
