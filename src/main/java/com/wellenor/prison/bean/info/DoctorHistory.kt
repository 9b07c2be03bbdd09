/*
 * Pairs a total count with a list of jail-name and meet-time entries.
 */
package com.wellenor.prison.bean.info

data class DoctorHistory(
        var total: Int = 0,
        var datas: List<DoctorHistoryBean>){

        class DoctorHistoryBean(
                var jailName: String?,
                var meetTime: String?
        )
}
