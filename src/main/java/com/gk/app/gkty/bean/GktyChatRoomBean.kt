/*
 * Mutable holder for a group uid and operator id, both starting empty.
 */
package com.gk.app.gkty.bean

class GktyChatRoomBean {
    var groupUid:String=""
    var operatorId :String=""
}
