package com.wellenor.prison.bean.info

/**
 * 外出申请: why the person leaves (awayReasons), for how many days (duration) and the trip legs
 * (one for a single journey, two for there and back).
 */
class CorrApplyforBean {
    var awayReasons: String? = null
    var duration: String? = null
    /**
     * Starts empty rather than null, so legs can be added at once; entries themselves may be null.
     */
    var tripList: MutableList<Trip?> = mutableListOf()

    /**
     * One leg: roundtripType 0 there, 1 back; times "yyyy-MM-dd HH:mm"; vehicleType 0 plane,
     * 1 train, 2 car, 3 bus, vehicleNum the flight/train number.
     */
    class Trip {
        var roundtripType: Int? = null
        var fromcityName: String? = null
        var tocityName: String? = null
        var detailedAddress: String? = null
        var startTime: String? = null
        var endTime: String? = null
        var vehicleType: Int? = null
        var vehicleNum: String? = null
    }
}
