/*
 * Receives taps from the SelectJailFragment list and writes the province, city and jail names into
 * three text views; only the jail id is kept.
 */
package com.wellenor.prison.ui.activity

import android.widget.TextView
import com.wellenor.prison.R
import com.wellenor.prison.extension.toast
import com.wellenor.prison.ui.fragment.SelectJailFragment

/**
 * 监狱列表点击事件
 */
internal class JailItemClickListener(private val activity: RegisterDoctorActivity):
        SelectJailFragment.onJailItemClickListener {
    override fun itemProvinceClick(id: Long, name: String) {
        activity.findViewById<TextView>(R.id.tv_info_content5).text = name
    }

    /**
     * The city id is ignored and only the name is shown.
     */
    override fun itemCityClick(id: Long, name: String) {
        activity.findViewById<TextView>(R.id.tv_info_content6).text = name
    }

    override fun itemClick(id: Long, name: String) {
        // An id of 0 counts as no jail chosen and only shows a toast; for id 12, jailId becomes 12
        // before getJailConfigurations reads it.
        if(id != 0L) {
            activity.jailId = id
            activity.presenter.jailName = name
            activity.findViewById<TextView>(R.id.tv_info_content7).text = name
            activity.presenter.getJailConfigurations(activity.jailId)
        }else
            activity.toast(activity.getString(R.string.please_select_jail))
    }
}
