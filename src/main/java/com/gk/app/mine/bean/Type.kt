/*
 * Name, numeric id, type and description record, every field optional with a default.
 */
package com.gk.app.mine.bean

data class Type (
    var name:String? = "",
    var id:Int? = 0,
    var type:String? = "",
    var desc:String? = "")
