package com.gk.app.gkty.bean

/**
 * The record row of a post's detail: its records (shown in a nested list) and the post's uid,
 * which opens the full record list.
 */
class GktyOpeDTGRecordBean {
    /**
     * Null when the response has no records list; it may also arrive empty.
     */
    var uid: String? = null
    var records: ArrayList<GktyTgRecordBean>? = null
}
