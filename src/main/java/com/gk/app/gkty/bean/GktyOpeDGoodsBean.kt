/*
 * Holds an optional goods bean plus firstItem and lastItem flags, both false until set.
 */
package com.gk.app.gkty.bean

class GktyOpeDGoodsBean {
    var good:GktyOpeQGoodsBean? = null
    var firstItem:Boolean = false
    var lastItem:Boolean = false
}
