/*
 * Callback that appends three menu entries to the shared title and icon lists: add jail, add
 * people and meeting history.
 */
package com.wellenor.prison.mvp.presenter

import com.wellenor.prison.R
import com.dorvarex.lib.sdk.base.app.BaseApplication

class PopListAddAction constructor(private val listStr: MutableList<String>,
                                   private val iconRes: MutableList<Int>) : () -> Unit {

    override fun invoke() {
        // Each title is added together with its icon, so the two lists stay index-aligned.
        var title = BaseApplication.getContext().getString(R.string.prison_add_jail)
        listStr.add(title)
        iconRes.add(R.drawable.prison_icon_add_jail)
        title = BaseApplication.getContext().getString(R.string.prison_add_people)
        listStr.add(title)
        iconRes.add(R.drawable.prison_icon_add_people)
        title = BaseApplication.getContext().getString(R.string.prison_meeting_history)
        listStr.add(title)
        iconRes.add(R.drawable.prison_icon_history)
    }
}
