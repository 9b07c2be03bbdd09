/*
 * Shows a bottom popup for editing a room announcement and hands the entered text to
 * contentCallBack. onCreate fills the input with the existing notice, or starts the send button in
 * its grey style when there is none. A TextWatcher then switches the button between the grey and
 * blue styles as the input empties or fills. Tapping send passes the non-empty text to the
 * callback and closes the popup; tapping the spare area closes it without sending.
 */
package com.gk.app.live.ui.widget

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher

import com.gk.app.live.R
import com.lxj.xpopup.core.BottomPopupView

import kotlinx.android.synthetic.main.live_pop_room_announce.view.*

class LiveSendAnnouncePop(context: Context, private val noticeStr: String, val contentCallBack: (String)->Unit) :
    BottomPopupView(context)  {
    // The popup inflates this layout, and the synthetic view properties used below are looked up
    // in it.
    override fun getImplLayoutId(): Int {
        return R.layout.live_pop_room_announce
    }

    override fun onCreate() {
        super.onCreate()
        // With an existing notice, it is loaded as an Editable and the caret is placed after its
        // last character so typing continues at the end.
        if (!TextUtils.isEmpty(noticeStr)){
            live_announce_pop_input.text = Editable.Factory.getInstance().newEditable(noticeStr)
            live_announce_pop_input.setSelection(noticeStr.length)
        }else{
            live_pop_announce_send.isClickable = false
            live_pop_announce_send.background = context.getDrawable(R.drawable.live_bg_22corner_b2b2b2)
            live_pop_announce_send.setTextColor(context.resources.getColor(R.color.common_color_FFEEEEEE))
        }
        // The text is checked again here, so the callback never receives an empty string and the
        // popup stays open when nothing was typed.
        live_pop_announce_send.setOnClickListener {
            if (!TextUtils.isEmpty(live_announce_pop_input.text.toString())){
                contentCallBack.invoke(live_announce_pop_input.text.toString())
                dismiss()
            }

        }
        live_announce_pop_input.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

            // Runs after every edit. For example, deleting the last character switches to the grey
            // style and sets isClickable false, and typing one character restores the blue style.
            override fun afterTextChanged(s: Editable) {
                if (!TextUtils.isEmpty(s.toString())){
                    live_pop_announce_send.isClickable = true
                    live_pop_announce_send.background = context.getDrawable(R.drawable.live_bg_29b2fa_change_127bf3)
                    live_pop_announce_send.setTextColor(context.resources.getColor(R.color.common_color_FFFFFFFF))
                }else{
                    live_pop_announce_send.isClickable = false
                    live_pop_announce_send.background = context.getDrawable(R.drawable.live_bg_22corner_b2b2b2)
                    live_pop_announce_send.setTextColor(context.resources.getColor(R.color.common_color_FFEEEEEE))
                }
            }
        })
        // The spare area outside the panel closes the popup and discards the text.
        live_pop_other_spce.setOnClickListener {
            dismiss()
        }

    }
}
