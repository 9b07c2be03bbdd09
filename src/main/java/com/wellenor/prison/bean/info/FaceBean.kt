/*
 * Mutable face check-in state: four boolean flags and five settable string fields.
 */
package com.wellenor.prison.bean.info

/**
 * 刷脸签到的
 */
class FaceBean {

    var faceSuc = false
    var ignore = false
    var isApply = false
    var showConfirm = false
    var title = ""
    var name = ""
    var familyId = ""
    var url = ""
    var id = ""
}
