/*
 * Receives picks from the jail selection fragment. Province and city picks are only displayed. A
 * jail pick is stored on the activity and presenter and then loads that jail's configurations.
 */
package com.wellenor.prison.ui.activity

import android.widget.TextView
import com.wellenor.prison.R
import com.wellenor.prison.extension.toast
import com.wellenor.prison.ui.fragment.SelectJailFragment

class JailSelectCallback(private val activity: RegisterActivity) : SelectJailFragment.onJailItemClickListener {
    override fun itemProvinceClick(provinceId: Long, provinceName: String) {
        activity.findViewById<TextView>(R.id.tv_info_content5).text = provinceName
    }

    override fun itemCityClick(cityId: Long, cityName: String) {
        activity.findViewById<TextView>(R.id.tv_info_content6).text = cityName
    }

    override fun itemClick(jailId: Long, jailName: String) {
        // A jail id of 0 counts as no selection, so the user is only prompted to choose a jail.
        if (0L != jailId) {
            activity.jailId = jailId
            activity.presenter.jailName = jailName
            activity.findViewById<TextView>(R.id.tv_info_content7).text = jailName
            // This reads activity.jailId after it has been assigned above, so the configurations
            // requested are those of the new pick.
            activity.presenter.getJailConfigurations(activity.jailId)
        } else {
            activity.toast(activity.getString(R.string.please_select_jail))
        }
    }
}
