/*
 * Mutable holder for one trip's hotel stay and travel details, each a nullable string.
 */
package com.gk.app.gkhw.bean

/**
 * Only the implicit no-argument constructor exists, so callers fill fields after creation. Each
 * field starts as an empty string but may later be set to null.
 */
class GkhwMeetingTripBean {
    //酒店
    var hotelName:String?=""
    var stayStartTime:String?=""
    var roomRequire:String?=""
    var arriveTime:String?=""
    var arriveTrafficInfo:String?=""
    var returnTime:String?=""
    var returnTrafficInfo:String?=""
    var id:String?=""
    var roomNumber:String?=""
    var roomType:String?=""
    var settleHotelName:String?=""


}
