/*
 * Holds a family's meeting history records and total count, all nullable.
 */
package com.wellenor.prison.bean.info

data class MeetingHistory(val familyId: Int?, val total: Int?, val history: List<History>?)
