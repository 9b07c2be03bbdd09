/*
 * Mutable holder pairing an integer resource id and type with a title.
 */
package com.gk.app.gkty.bean

class GkspTriple {
    var resId:Int=0
    var type:Int=0
    var title: String = ""
}
