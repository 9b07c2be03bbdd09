/*
 * Caches the views of one summary row, including a BadgeView for the count. The backing fields are
 * private, so the views are reachable only through the get/set functions. All views are resolved
 * once at construction, after BaseHolder has run.
 */
package com.gk.app.gkdx.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.gk.app.gkdx.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder
import com.dorvarex.lib.sdk.widgets.BadgeView

class SmsMainHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

    /**
     * The cast requires this id to hold a BadgeView; any other view type throws ClassCastException
     * when the holder is built.
     */
    private var smsMainNum: BadgeView = getView(R.id.sms_main_num) as BadgeView
    private var smsName: TextView = getView(R.id.sms_main_name_text) as TextView
    private var smsTime: TextView = getView(R.id.sms_main_time_text) as TextView
    private var smsState: ImageView = getView(R.id.sms_main_state) as ImageView
    private var smsContent: TextView = getView(R.id.sms_main_content_text) as TextView

    /**
     * SmsMainAdapter attaches the row click listener to this view. Replacing it through
     * setSmsGroup after binding leaves that listener on the old view.
     */
    private var smsGroup: View = getView(R.id.sms_main_group)

    fun getSmsMainNum(): BadgeView = smsMainNum

    fun setSmsMainNum(smsMainNum: BadgeView) {
        this.smsMainNum = smsMainNum
    }

    fun getSmsName(): TextView = smsName

    fun setSmsName(smsName: TextView) {
        this.smsName = smsName
    }

    fun getSmsTime(): TextView = smsTime

    fun setSmsTime(smsTime: TextView) {
        this.smsTime = smsTime
    }

    fun getSmsState(): ImageView = smsState

    fun setSmsState(smsState: ImageView) {
        this.smsState = smsState
    }

    fun getSmsContent(): TextView = smsContent

    fun setSmsContent(smsContent: TextView) {
        this.smsContent = smsContent
    }

    fun getSmsGroup(): View = smsGroup

    fun setSmsGroup(smsGroup: View) {
        this.smsGroup = smsGroup
    }

}
