/*
 * Row holder for a layout with a title area and a name text. Both views are looked up once, while
 * the holder is built, and the get/set functions read or swap those stored references.
 */
package com.gk.app.gkdx.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.gk.app.gkdx.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class OpenBlackHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

    @JvmField var smsBlackTitle: View =
            getView(R.id.gkdx_hmd_ll)
                @JvmField var smsBlackName: TextView =
                        getView(R.id.gkdx_username) as TextView

    fun getSmsBlackTitle(): View = smsBlackTitle

    fun setSmsBlackTitle(smsBlackTitle: View) {
        this.smsBlackTitle = smsBlackTitle
    }

    fun getSmsBlackName(): TextView = smsBlackName

    fun setSmsBlackName(smsBlackName: TextView) {
        this.smsBlackName = smsBlackName
    }

}
