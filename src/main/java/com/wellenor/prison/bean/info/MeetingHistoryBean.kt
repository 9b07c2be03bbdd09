/*
 * Holds a nullable list of HistoryBean meeting records, initially null.
 */
package com.wellenor.prison.bean.info

class MeetingHistoryBean {
    var meetings: List<HistoryBean>? = null
        private set
}
