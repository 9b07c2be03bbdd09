/*
 * Decides from the device location whether call booking may go on, then either reloads prisoners
 * or requests meeting rates. Country, province and city come from LocationUtil. When the
 * presenter's static mOverseasAllow flag is set, the location is ignored. Otherwise booking goes
 * on only when the country equals the localized china string or is empty, and none of the three
 * fields names Hong Kong, Macau or Taiwan. A rejected location shows an error and reports the
 * location to Apm under LocationEvent.
 */
package com.wellenor.prison.ui.activity

import android.text.TextUtils
import com.wellenor.prison.R
import com.wellenor.prison.base.BaseView
import com.wellenor.prison.extension.toast
import com.wellenor.prison.mvp.presenter.ApplyCallPresenter
import com.dorvarex.lib.apm.core.Apm
import com.dorvarex.lib.config.gkfwtc.utils.LocationUtil
import com.dorvarex.lib.config.platform.utils.MmkvUtil

class ApplyMeetingLocationCheck(private val activity: ApplyCallActivity) : () -> Unit {
    override fun invoke() {

        val country = LocationUtil.getInstance().getCountry()
        val province = LocationUtil.getInstance().getProvince()
        val city = LocationUtil.getInstance().getCity()

        if (ApplyCallPresenter.mOverseasAllow) {
            // While prisonerName is still null, the user is told to wait and prisoners are fetched
            // again instead of meeting rates; the branch below does the same.
            if (activity.prisonerName == null) {
                activity.toast(activity.getString(R.string.waiting_data_init))
                activity.presenter.getPrisoners(false)
            } else {
                activity.presenter.meetingRates()
            }
            // Returning here skips every location test below.
            return
        }

        val isChina = TextUtils.equals(country, activity.getString(R.string.china))
        val isEmptyCountry = TextUtils.isEmpty(country)
        // These are substring tests, so any value that contains one of these names matches. For
        // example, a country equal to R.string.china with a province containing 香港 is still
        // rejected, while an empty country with an ordinary province and city passes.
        val overseasCountry = country.contains("香港") || country.contains("澳门") || country.contains("台湾")
        val overseasProvince = province.contains("香港") || province.contains("澳门") || province.contains("台湾")
        val overseasCity = city.contains("香港") || city.contains("澳门") || city.contains("台湾")

        // The outcome is the same as the overseas-allowed branch above: no prisoner name means
        // refetch, otherwise meeting rates.
        if ((isChina || isEmptyCountry) && !(overseasCountry || overseasProvince || overseasCity)) {
            if (activity.prisonerName == null) {
                activity.toast(activity.getString(R.string.waiting_data_init))
                activity.presenter.getPrisoners(false)
            } else {
                activity.presenter.meetingRates()
            }
            return
        }

        (activity as BaseView).showErrorMessage(null, "有关部门要求，暂不支持预约")
        // The report uses the province, city and address saved under the gkfwtc MMKV id, each
        // defaulting to empty, not the live province and city read above.
        val provinceSave = MmkvUtil.getString("gkfwtc", "province_name", "")
        val citySave = MmkvUtil.getString("gkfwtc", "city_name", "")
        val addressSave = MmkvUtil.getString("gkfwtc", "location_address", "")
        val sb = StringBuilder("country:")
            .append(country)
            .append("---province:")
            .append(provinceSave)
            .append("---city:")
            .append(citySave)
            .append("---address:")
            .append(addressSave)

        // The text sent has the form country:…---province:…---city:…---address:…, tagged
        // LocationEvent.
        Apm.remitError(sb.toString(), "LocationEvent")
    }
}
