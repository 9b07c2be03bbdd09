/*
 * Callback that appends five menu entries to the shared title and icon lists: bind, add family,
 * meeting history, family phone and guide.
 */
package com.wellenor.prison.mvp.presenter

import com.wellenor.prison.R
import com.dorvarex.lib.sdk.base.app.BaseApplication

class PopListBindAction constructor(private val listStr: MutableList<String>,
                                    private val iconRes: MutableList<Int>) : () -> Unit {

    override fun invoke() {
        // Titles and icons are appended in pairs, so index i of listStr matches index i of
        // iconRes; the first two entries share the add-people icon.
        var title = BaseApplication.getContext().getString(R.string.prison_bind)
        listStr.add(title)
        iconRes.add(R.drawable.prison_icon_add_people)
        title = BaseApplication.getContext().getString(R.string.prison_add_family)
        listStr.add(title)
        iconRes.add(R.drawable.prison_icon_add_people)
        title = BaseApplication.getContext().getString(R.string.prison_meeting_history)
        listStr.add(title)
        iconRes.add(R.drawable.prison_icon_history)
        title = BaseApplication.getContext().getString(R.string.prison_family_phone_title)
        listStr.add(title)
        iconRes.add(R.drawable.prison_ic_call_white)
        title = BaseApplication.getContext().getString(R.string.prison_guide)
        listStr.add(title)
        iconRes.add(R.drawable.prison_icon_guide)
    }
}
