/*
 * Mutable holder pairing a task list, null until assigned, with userType defaulting to zero.
 */
package com.gk.app.xmgl.bean

class XmglTaskListAllBean {
    var data:ArrayList<XmglTaskListBean>? = null
    var userType: Int = 0
}
