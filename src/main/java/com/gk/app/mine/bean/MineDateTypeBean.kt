/*
 * Pairs an integer type and a name with a selection flag that starts false.
 */
package com.gk.app.mine.bean

data class MineDateTypeBean(
    var type:Int,
    var name:String,
    var select:Boolean=false
){}
