/*
 * Holds a single mutable nullable string, starting as null.
 */
package com.wellenor.prison.bean.info

/**
 * 会见账户信息
 *
 */
class MeetingAccountBean {
    var visible_phone_people_number: String? = null
}
