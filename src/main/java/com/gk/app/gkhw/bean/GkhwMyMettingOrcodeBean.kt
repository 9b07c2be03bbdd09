/*
 * Plain, non-data class with three mutable, nullable strings for one meeting.
 */
package com.gk.app.gkhw.bean

class GkhwMyMettingOrcodeBean (
    var typeTv: String?,
    var mettingId: String?,
    var desc: String?,
)
