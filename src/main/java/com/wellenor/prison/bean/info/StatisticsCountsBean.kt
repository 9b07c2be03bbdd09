/*
 * Mutable holder of report counts plus text fields; every field starts at zero or empty, never
 * null.
 */
package com.wellenor.prison.bean.info

class StatisticsCountsBean {
    var abnormalReport :Int = 0
    var awayApplyCount :Int = 0
    var awayReport :Int = 0
    var handoverTime :String =""
    var normalReport :Int = 0
    var normalReportRate :String =""
    var notReport :Int = 0
    var realName :String =""
    var reportingDay :String =""
    var shouldReport :String =""
}
