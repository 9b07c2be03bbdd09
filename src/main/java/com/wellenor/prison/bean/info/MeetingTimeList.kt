/*
 * Groups MeetingTime lists into four mutable slots, each initially null.
 */
package com.wellenor.prison.bean.info

class MeetingTimeList {
    var add: List<MeetingTime>? = null
    var afternoon: List<MeetingTime>? = null
    var am: List<MeetingTime>? = null
    var night: List<MeetingTime>? = null
}
