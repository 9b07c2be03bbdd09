/*
 * Shows a centred popup with a message in which the last matching number is singled out for
 * styling. Tapping confirm runs the caller's callback and then dismisses the popup.
 */
package com.wellenor.prison.ui.wedgit

import android.content.Context
import android.widget.TextView
import com.wellenor.prison.R
import com.lxj.xpopup.core.CenterPopupView
import com.dorvarex.lib.config.gkfwtc.utils.initBlackPrivacy
import com.dorvarex.lib.sdk.ktext.click
import java.util.regex.Pattern

class BlackReminderPop(private val ctx:Context,private val desc:String,private val func:()->Unit) : CenterPopupView(ctx)
 {
    override fun getImplLayoutId(): Int {
        return R.layout.prison_dialog_black
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_confirm).click {
            func()
            dismiss()
        }
        // This matches two digit runs joined by a hyphen, or any run of five or more digits.
        val blackRegex =  "[0-9]+-[0-9]+|[0-9]{5,}"
        val pattern = Pattern.compile(blackRegex)
        val matcher = pattern.matcher(desc)
        var tvDesc = ""
        var first = ""
        // the last matching number is highlighted
        while (matcher.find()) {
            tvDesc = matcher.group()
        }
        // The message is split around the match, and the text before it, the text after it and the
        // match itself go to initBlackPrivacy. If the match can't be located, the plain message is
        // shown.
        val startIndex = desc.indexOf(tvDesc)
         if (startIndex >= 0){
             first = desc.substring(0, startIndex)
             val second =  desc.substring(startIndex + tvDesc.length, desc.length)
             initBlackPrivacy(ctx, first,second,tvDesc,findViewById<TextView>(R.id.tv_desc))

         }else{
             findViewById<TextView>(R.id.tv_desc).text = desc
         }

    }
}
