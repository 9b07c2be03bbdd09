package com.wellenor.prison.bean.info

/**探见须知对象*/
data class MeetingNotice(val notice: String?)
