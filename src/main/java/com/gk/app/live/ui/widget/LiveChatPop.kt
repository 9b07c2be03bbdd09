/*
 * A full-screen, transparent popup holding the room chat input. The send button trims the text,
 * rejects blank input with a toast, hides the keyboard, passes the trimmed text to callback,
 * clears the field and dismisses. Tapping the surrounding area hides the keyboard and dismisses
 * without sending. show anchors the popup at the bottom of the parent and raises the keyboard 100
 * ms later. Every view is looked up again by id from contentView rather than kept in a field.
 */
package com.gk.app.live.ui.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.gk.app.live.R
import com.dorvarex.lib.config.platform.utils.MyToastUtil

/**
 * description: 房间聊天输入框
 */
class LiveChatPop(
    context: Context,
    callback: (msg: String) -> Unit
) : PopupWindow(context) {
    init {
        contentView = LayoutInflater.from(context).inflate(
            R.layout.live_pop_room_chat,
            null
        )
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        // Focus is needed so the EditText inside the popup window can receive keyboard input.
        isFocusable = true
        isOutsideTouchable = false // 点击外部不消失，全靠点击'其他区域'自己关闭/
        contentView.findViewById<AppCompatEditText>(R.id.live_meeting_pop_input).requestFocus() // 确保自动打开软键盘
        setBackgroundDrawable(
            ColorDrawable(0x00000000)
        ) // 透明背景
        // Together with SOFT_INPUT_ADJUST_RESIZE this lets the popup's layout shrink above the
        // keyboard.
        inputMethodMode = INPUT_METHOD_NEEDED
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE // 让软键盘将布局顶上来，不遮挡EditText
        contentView.findViewById<TextView>(R.id.live_meeting_pop_send)
            .setOnClickListener(View.OnClickListener { view ->
                val msg =
                    contentView.findViewById<AppCompatEditText>(R.id.live_meeting_pop_input).text.toString()
                // For example "  hi  " is sent as "hi", while "   " shows the toast and leaves the
                // popup open with its text.
                val trim = msg.trim()
                if (TextUtils.isEmpty(trim)) {
                    MyToastUtil.show("不能发送空白信息")
                    return@OnClickListener
                }
                // Any exception here is swallowed so a keyboard failure does not stop the message
                // from being sent.
                try { // 先隐藏软键盘再关闭弹窗
                    (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(view.windowToken, 0)
                } catch (ignor: Exception) {
                }

                if (!TextUtils.isEmpty(trim)) {
                    callback.invoke(trim)
                }
                // Clearing the field also triggers afterTextChanged with empty text, so the send
                // button is unselected for the next show.
                contentView.findViewById<AppCompatEditText>(R.id.live_meeting_pop_input).setText("")
                this@LiveChatPop.dismiss()
            })
        contentView.findViewById<AppCompatEditText>(R.id.live_meeting_pop_input)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                // Selected whenever any character is present, spaces included, so a
                // whitespace-only entry still looks sendable even though the send handler rejects
                // it.
                override fun afterTextChanged(s: Editable) {
                    contentView.findViewById<TextView>(R.id.live_meeting_pop_send).isSelected =
                        s.toString().length > 0
                }
            })

        // This path closes without calling callback and leaves the typed text in the field.
        contentView.findViewById<View>(R.id.live_meeting_pop_other)
            .setOnClickListener(View.OnClickListener { v: View ->
                try {
                    (v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(v.windowToken, 0)
                } catch (ignor: Exception) {
                }
                this@LiveChatPop.dismiss()
            })
    }

    /**
     * The keyboard request is posted with a delay so that it runs after showAtLocation has put the
     * popup window on screen.
     */
    public fun show(parentView: View) {
        showAtLocation(parentView, Gravity.BOTTOM, 0, 0)
        // 延时100毫秒再唤起软键盘
        contentView.findViewById<AppCompatEditText>(R.id.live_meeting_pop_input)
            .postDelayed(Runnable {
                (contentView.findViewById<AppCompatEditText>(R.id.live_meeting_pop_input).context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .showSoftInput(
                        contentView.findViewById(R.id.live_meeting_pop_input),
                        0
                    )
            }, 100)
    }
}
