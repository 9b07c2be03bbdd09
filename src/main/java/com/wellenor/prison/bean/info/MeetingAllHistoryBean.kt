/*
 * Wraps a HistoryBean list that outside code can only read.
 */
package com.wellenor.prison.bean.info

class MeetingAllHistoryBean {

    var data: List<HistoryBean>? = null
        private set
}
