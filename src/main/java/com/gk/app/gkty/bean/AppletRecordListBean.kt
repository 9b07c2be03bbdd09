/*
 * Mutable applet record holding ids, a type and two user ids, all empty by default.
 */
package com.gk.app.gkty.bean

class AppletRecordListBean {
    var id = 0

    //小程序id
    var appletId = ""

    //小程序类型
    var appletType = ""

    var requestUid = ""

    var creatorUid = ""
}
