/*
 * Mutable holder whose page starts at 0, with uid and creatorUid starting empty.
 */
package com.gk.app.gkty.bean

class GktyCommentMoreBean {
    var page:Int=0
    var uid:String=""
    var creatorUid:String=""
}
