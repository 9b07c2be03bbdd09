/*
 * Mutable group record: size and status start at zero, text fields empty, goods list null.
 */
package com.gk.app.gkty.bean

class GktyOpeDTGBean{
    var groupSize:Int = 0
    var groupStatus:Int = 0
    var groupDesc:String = ""
    var groupTimeFrame:String = ""
    var goods:ArrayList<GktyOpeQGoodsBean>?=null
}
