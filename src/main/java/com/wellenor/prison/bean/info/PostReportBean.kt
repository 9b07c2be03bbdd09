package com.wellenor.prison.bean.info

/**
 * 报到提交: where the person checked in (address id, city, position, address text), the recorded
 * proof (video/audio names, read text and number), and the kind of report (reportType 0 normal
 * period while away, 1 normal period at home, 2 away outside the normal period, with the trip
 * and away application it belongs to).
 */
class PostReportBean {
    var addressId: String? = null
    var cityId: String? = null
    var lat: String? = null
    var lng: String? = null
    var detailAddress: String? = null
    var video: String? = null
    var audio: String? = null
    var readContent: String? = null
    var readNumber: String? = null
    /**
     * Only 0, 1 or 2 as listed above; tripId and awayApplyId name the trip and away application
     * the report belongs to.
     */
    var reportType: Int? = null
    var tripId: String? = null
    var awayApplyId: String? = null
}
