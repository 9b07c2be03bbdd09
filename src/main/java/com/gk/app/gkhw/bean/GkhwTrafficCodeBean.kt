/*
 * Three nullable mutable strings, each starting as an empty string.
 */
package com.gk.app.gkhw.bean

/**
 * 功能：连接返回bean
 */
class GkhwTrafficCodeBean {
    var attendName: String? = ""
    var message: String? = ""
    var typeCode: String? = ""

}
