/*
 * Holds an ArrayList of Int values under familySendMsgType.
 */
package com.gk.app.gkdx.mvp.bean

data class GkdxSendTypeBean(
    val familySendMsgType: ArrayList<Int>
    )
